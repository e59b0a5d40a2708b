package com.sap.cloud.mobile.flow;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.sap.cloud.mobile.flow.utility.FlowManagerHelper;

import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

/**
 * The service to execute a <code>Flow</code>/<code>Step</code> in current process.
 */
public class FlowManagerService extends Service {

    private static final String TAG = "FlowManagerService";

    /**
     * Callback implementation class
     */
    private FlowManagerServiceCallback callbackImpl = new FlowManagerServiceCallbackImpl();

    /**
     * Binder for external service binding.
     */
    private IBinder mBinder = new LocalBinder();

    /**
     * Looper for the task running thread.
     */
    private Looper looper;

    /**
     * Handler for the task running thread.
     */
    private Handler serviceHandler;

    /**
     * Flow manager instance
     */
    private FlowManager flowManager;

    @Override
    public void onCreate() {
        super.onCreate();

        Log.i(TAG,"onCreate");

        // Its constructor receives callbackImpl, which posts leaf steps back onto serviceHandler.
        flowManager = createFlowManager("com.sap.cloud.mobile.flow.FlowManagerImpl");

        // All flow and step tasks run on this single thread, one at a time in posting order.
        HandlerThread thread = new HandlerThread(TAG + "Thread", 10);
        thread.start();

        looper = thread.getLooper();
        serviceHandler = new Handler(looper);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "Received start id " + startId + ": " + intent);

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");

        // Queued tasks are dropped without calling their handlers, so a flow in progress never
        // reports a result.
        if (serviceHandler != null) {
            serviceHandler.removeCallbacksAndMessages(null);
        }

        if (looper != null) {
            looper.quitSafely();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Asynchronously execute a whole <code>Flow</code>.
     * @param flow flow
     * @param flowContext flow context
     * @param flowActionHandler flow action handler
     */
    public void execute(@NotNull Flow flow, @NotNull FlowContext flowContext, @NotNull FlowActionHandler flowActionHandler) {
        // This requires onCreate to have run, since serviceHandler is null before that.
        serviceHandler.post(new BackgroundStartFlowTask(flow, flowContext, flowActionHandler));
    }

    public FlowManager getFlowManager() {
        return flowManager;
    }

    /**
     * Return looper for running tasks.
     * @return task running looper
     */
    public Looper getLooper() {
        return looper;
    }

    /**
     * FlowManagerService local binder class. Gets <code>FlowManagerService</code> instance.
     */
    public class LocalBinder extends Binder {
        /**
         * This returns the instance itself, which only works for clients in the same process.
         */
        public FlowManagerService getService() {
            return FlowManagerService.this;
        }
    }

    /**
     * Creates the flow manager through <code>FlowManagerHelper</code>, passing the service callback
     * to the flow manager constructor.
     * @param flowManagerClassName full qualified class name implementing the flow manager
     * @return the flow manager
     */
    private FlowManager createFlowManager(String flowManagerClassName) {
        Log.i(TAG, "Get flow manager");

        return FlowManagerHelper.initializeFlowManager(this, "flow_manager", FlowManager.class, flowManagerClassName,
                    new ComponentName(this, this.getClass()), new Class[]{FlowManagerServiceCallback.class}, new Object[]{callbackImpl});
    }

    /**
     * Flow manager service task callback implementation.
     */
    private class FlowManagerServiceCallbackImpl implements FlowManagerServiceCallback {

        @Override
        public void execute(Step step, FlowContext flowContext, StepActionHandler actionHandler) {
            // Posting instead of running inline starts each step in a fresh task after the current
            // one returns.
            serviceHandler.post(new BackgroundStartStepTask(step, flowContext, actionHandler));
        }
    }

    /**
     * Run flow task in background.
     */
    private class BackgroundStartFlowTask implements Runnable {
        private Flow flow;
        private FlowContext flowContext;
        private FlowActionHandler flowActionHandler;

        BackgroundStartFlowTask(Flow flow, FlowContext flowContext, FlowActionHandler flowActionHandler) {
            this.flow = flow;
            this.flowContext = flowContext;
            // Results are delivered on the main thread.
            this.flowActionHandler = new FlowActionHandler() {
                @Override
                public void onSuccess(FlowContext result) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            flowActionHandler.onSuccess(result);
                        }
                    });
                }

                @Override
                public void onFailure(Throwable t) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            flowActionHandler.onFailure(t);
                        }
                    });
                }
            };
        }

        public void run() {
            try {
                flowManager.execute(flow, flowContext, flowActionHandler);
            } catch(Throwable e) {
                // Errors thrown synchronously by execute also go through the wrapper, so they
                // reach the caller on the main thread too.
                flowActionHandler.onFailure(e);
            }
        }
    }

    /**
     * Run step task in background.
     */
    private class BackgroundStartStepTask implements Runnable {
        private Step step;
        private Method method;
        private FlowContext flowContext;
        private StepActionHandler stepActionHandler;

        BackgroundStartStepTask(Step step, FlowContext flowContext, StepActionHandler stepActionHandler) {
            this.step = step;
            this.flowContext = flowContext;
            // Step results are not redirected, so the handler runs on whatever thread the step
            // calls it from.
            this.stepActionHandler = stepActionHandler;
        }

        public void run() {
            try {
                // The service's own manager runs the step, so methods are chosen by the type of
                // the flow that manager last started or advanced.
                flowManager.execute(this.step, this.flowContext, this.stepActionHandler);

            } catch(Throwable e) {
                Log.e(TAG, "Invoke error", e);
                stepActionHandler.onFailure(e);
            }
        }
    }
}
