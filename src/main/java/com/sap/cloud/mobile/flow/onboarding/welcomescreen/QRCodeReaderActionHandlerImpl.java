/*
 * Validates a scanned QR code by handing its display value to the current WelcomeScreenStep on the
 * flow manager service's looper thread. The calling thread then blocks until wakeActionHandler
 * reports a boolean outcome. The two methods share result and isWaitForResult under the SYNC
 * monitor. A false outcome becomes a BarcodeValidationException, and the service is unbound on
 * every exit.
 */
package com.sap.cloud.mobile.flow.onboarding.welcomescreen;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.google.android.gms.vision.barcode.Barcode;
import com.sap.cloud.mobile.flow.FlowManagerService;
import com.sap.cloud.mobile.flow.FlowManagerServiceHelper;
import com.sap.cloud.mobile.flow.ServiceConnection;
import com.sap.cloud.mobile.onboarding.qrcodereader.google.BarcodeValidationException;
import com.sap.cloud.mobile.onboarding.qrcodereader.google.QRCodeReaderActionHandler;

/**
 * It implements the onboarding form user action within the onboarding dialog.
 **/

public class QRCodeReaderActionHandlerImpl implements QRCodeReaderActionHandler {
    /**
     * Outcome stored by wakeActionHandler and read once the wait ends.
     */
    private boolean                    result;
    private ServiceConnection          serviceConnection        = new ServiceConnection();
    private FlowManagerServiceHelper   flowManagerServiceHelper = new FlowManagerServiceHelper(serviceConnection);

    private boolean isWaitForResult = true;
    private final Object SYNC = new Object();

    private static final long TIMEOUT = 10000;

    @Override
    public void validateBarcode(Fragment fragment, Barcode barcode) throws BarcodeValidationException, InterruptedException {
        Intent eventTrackingIntent = new Intent();

        try {
            FlowManagerService  flowManagerService = flowManagerServiceHelper.getFlowManagerService(fragment.getActivity(), eventTrackingIntent, TIMEOUT);
            WelcomeScreenStep step = (WelcomeScreenStep)flowManagerService.getFlowManager().getCurrentStep();

            try {
                synchronized (SYNC) {
                    // The post happens while SYNC is held, so a wakeActionHandler call from the
                    // looper thread blocks on SYNC until this thread enters wait. The later flag
                    // assignment therefore cannot undo an earlier wake.
                    new Handler(flowManagerService.getLooper()).post(() -> {
                        step.onQrCodeResult(barcode.displayValue, QRCodeReaderActionHandlerImpl.this);
                    });

                    isWaitForResult = true;
                    while (isWaitForResult) {
                        SYNC.wait();
                    }
                }
            } catch (InterruptedException e) {
                // On interruption the step's configuration loader is stopped before the exception
                // propagates.
                step.stopConfigurationLoader(e);
                throw e;
            }
            if (!result)
            {
                throw new BarcodeValidationException("Failed barcode");
            }
        }
        finally
        {
            fragment.getContext().unbindService(serviceConnection);
        }


    }

    /**
     * Takes SYNC so the result write and the flag clear are seen by the thread waiting in
     * validateBarcode, which notify then wakes.
     */
    void wakeActionHandler(boolean result){
        synchronized (SYNC) {
            this.result = result;
            isWaitForResult = false;
            SYNC.notify();
        }
    }
}
