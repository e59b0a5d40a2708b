package com.sap.cloud.mobile.onboarding.utility;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;

/**
 * Retained fragment that preserves an ActionHandlerTask across configuration changes and executes it in a worker thread.
 * A default implementation of ActionHandlerTask is provided: AbstractActionHandlerTask.
 * <p>
 * InterruptedException thrown by the task indicates cancellation. After execution, the task's after method is run on the UI thread.
 */
@SuppressWarnings("FieldCanBeLocal")
public class ActionHandlerTaskFragment extends Fragment {

    private static final String KEY_ACTION_HANDLER = "ActionHandler";
    private static final String TAG = "TaskFragment";

    /**
     * Guards ready, quiting, pending and task. Only the worker thread waits on it.
     */
    private final Object SYNC = new Object();
    private boolean ready = false;
    private boolean quiting = false;
    private boolean pending = false;
    private boolean cancelAfterTask = false;

    @Nullable
    private ActionHandlerTask task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        // Retained, so onCreate runs once per instance and the thread is started only once. A
        // second start would throw IllegalThreadStateException.
        setRetainInstance(true);
        thread.start();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.i(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        synchronized (SYNC) {
            // The worker neither runs a task nor calls after until the activity exists.
            ready = true;
            SYNC.notifyAll();
        }
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        synchronized (SYNC) {
            ready = false;
            // quiting makes both wait loops return, ending the thread. The interrupt also breaks a
            // running execute.
            quiting = true;
            thread.interrupt();
            SYNC.notify();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Log.i(TAG, "onDetach");
        synchronized (SYNC) {
            // Holds the worker at its next wait loop until reattached, so after never runs without
            // an activity.
            ready = false;
            SYNC.notifyAll();
        }
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Read once because the worker may reset task concurrently. Clearing pending lets the
        // worker go on to after.
        ActionHandlerTask actionHandlerTask = task;
        if (actionHandlerTask != null) {
            actionHandlerTask.onActivityResult(this, requestCode, resultCode, data);
            synchronized (SYNC) {
                pending = false;
                SYNC.notify();
            }
        }
    }

    @NonNull
    final Thread thread = new Thread() {
        @Override
        public void run() {
            boolean interrupted = false;
            // Repeat until the fragment is destroyed
            while (true) {

                // Wait for a task to come along, and for the hosting activity to be ready
                synchronized (SYNC) {
                    // Loops on the condition to survive spurious wakeups. quiting is checked on
                    // every pass, so destroy ends the thread.
                    while (!ready || task == null) {
                        if (quiting) return;
                        try {
                            SYNC.wait();
                        } catch (InterruptedException e) {
                            interrupted = true;
                        }
                    }
                }

                if (interrupted)
                    task.setCancelled(true);
                else try {
                    // pending is set only by restoreTask. The restored task already ran, so only
                    // its activity result is awaited.
                    if (!pending) task.execute(); // executes task unless it was restored
                    // otherwise, waits for the onActivityResult above to resume
                } catch (InterruptedException e) {
                    task.setCancelled(true);
                }

                // Wait until the hosting activity is ready and no activity result is pending
                synchronized (SYNC) {
                    // after needs an attached activity and, for a restored task, the result
                    // recorded by onActivityResult.
                    while (!ready || pending) {
                        if (quiting) return;
                        try {
                            SYNC.wait();
                        } catch (InterruptedException e) {
                            // ignored
                        }
                    }
                }

                // Snapshot so a task handed to start during after is not cleared below.
                ActionHandlerTask completedTask = task;

                // Execute the after task in the activity UI
                if (!cancelAfterTask) {
                    // The worker holds this lock while posting and releases it only inside wait.
                    // So After cannot notify before the worker is waiting.
                    Object synchronizer = new Object();
                    synchronized (synchronizer) {
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new After(task, synchronizer, ActionHandlerTaskFragment.this));
                            try {
                                synchronizer.wait();
                            } catch (InterruptedException ignored) {
                            }
                        }
                    }
                }

                // Reset for the next task
                interrupted = false;
                synchronized (SYNC) {
                    if (!cancelAfterTask && (completedTask == task)) {
                        task = null;
                        pending = false;
                    }
                    // With cancelAfterTask set, task is kept so a restarted restored task runs execute
                    // on the next pass.
                    cancelAfterTask = false;
                }
            }
        }
    };

    // Start the ActionHandlerTask.
    public void start(ActionHandlerTask task) {
        Log.i(TAG, "start");
        synchronized (SYNC) {
            this.task = task;
            SYNC.notifyAll();
        }
    }

    /**
     * Restore the ActionHandlerTask.
     * The restored task is not executed again; it waits for onActivityResult before its after method runs.
     */
    public void restoreTask(ActionHandlerTask task) {
        Log.i(TAG, "restoreTask");
        synchronized (SYNC) {
            this.task = task;
            // Makes the worker skip execute and wait for onActivityResult.
            pending = true;
            SYNC.notify();
        }
    }

    /**
     * Stops waiting for the restored task's result and skips its after method; the task is kept for another run.
     */
    public void restartRestoredTask() {
        Log.i(TAG, "restartRestoredTask");
        synchronized (SYNC) {
            cancelAfterTask = true;
            pending = false;
            SYNC.notify();
        }
    }

    /**
     * Interrupts the running task.
     */
    public void interrupt() {
        Log.i(TAG, "interrupt");
        synchronized (SYNC) {
            if (task != null) {
                pending = false;
                // Reaches execute as InterruptedException, which cancels the task. Clearing
                // pending stops the worker waiting for a result.
                thread.interrupt();
            }
        }
    }

    /**
     * Runnable that executes the task's after method in the UI thread.
     */
    private static class After implements Runnable {
        ActionHandlerTask task;
        Object sync;
        ActionHandlerTaskFragment fragment;

        After(ActionHandlerTask task, Object sync, ActionHandlerTaskFragment fragment) {
            this.task = task;
            this.sync = sync;
            this.fragment = fragment;
        }

        @Override
        public void run() {
            synchronized (sync) {
                try {
                    // finally releases the waiting worker even if after throws.
                    if (fragment.getActivity() != null)
                        task.after();
                } finally {
                    sync.notifyAll();
                }
            }
        }
    }
}
