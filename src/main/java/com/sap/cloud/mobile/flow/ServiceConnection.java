package com.sap.cloud.mobile.flow;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.SystemClock;

/**
 * <p>Class to handle service connection<p/>
 */
public class ServiceConnection implements android.content.ServiceConnection {

    /**
     * Flow manager service
     */
    private FlowManagerService flowManagerService;

    /**
     * Lock that the current thread waits till flow manager service is ready
     */
    private final Object LOCK = new Object();

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        synchronized (LOCK) {
            // The cast only succeeds for a FlowManagerService binder in the same process.
            flowManagerService = ((FlowManagerService.LocalBinder) service).getService();

            LOCK.notifyAll();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        synchronized (LOCK) {
            flowManagerService = null;
        }
    }

    /**
     * Get flow manager service
     * @param timeout time out when waits for the service to be ready
     * @return flow manager service
     * @throws InterruptedException interrupt exception
     */
    FlowManagerService getService(long timeout) throws InterruptedException {
        synchronized (LOCK) {
            long startTime = SystemClock.elapsedRealtime();

            while (flowManagerService == null) {
                // The loop absorbs spurious wakeups, and elapsed time counts from the first wait.
                // A timeout of 0 waits for the first notification.
                LOCK.wait(timeout);

                if (SystemClock.elapsedRealtime() - startTime >= timeout) {
                    break;
                }
            }

            // This is null if the timeout passed or the service disconnected.
            return flowManagerService;
        }
    }
}
