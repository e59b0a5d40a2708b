package com.sap.cloud.mobile.flow;

import android.content.Context;
import android.content.Intent;

/**
 * Helper class to get <code>FlowManagerService</code>.
 */
public class FlowManagerServiceHelper {

    /**
     * Service connection callback
     */
    private ServiceConnection serviceConnection;

    /**
     * Constructor
     * @param serviceConnection service connection
     */
    public FlowManagerServiceHelper(ServiceConnection serviceConnection) {
        this.serviceConnection = serviceConnection;
    }

    /**
     * Get flow manager service.
     * @param context context
     * @param intent intent
     * @param timeout timeout
     * @return flow manager service
     * @throws InterruptedException interrupt exception
     */
    public FlowManagerService getFlowManagerService(Context context, Intent intent, long timeout) throws InterruptedException {
        intent.setClass(context, FlowManagerService.class);
        // Flag 0 omits BIND_AUTO_CREATE, so the service must already be running. Otherwise
        // getService waits out the timeout and returns null.
        context.bindService(intent, serviceConnection, 0);
        // Do not call this on the main thread, because onServiceConnected is delivered there.
        return serviceConnection.getService(timeout);
    }
}
