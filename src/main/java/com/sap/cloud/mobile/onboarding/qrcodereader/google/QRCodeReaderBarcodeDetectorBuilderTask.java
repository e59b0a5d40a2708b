/*
 * Builds the barcode detector in the reader fragment with the requested format and waits for it to
 * become operational, then tells the reader presenter that the detector has been created.
 */
package com.sap.cloud.mobile.onboarding.qrcodereader.google;

import android.support.v4.app.Fragment;

import com.sap.cloud.mobile.onboarding.utility.AbstractActionHandlerTask;

public class QRCodeReaderBarcodeDetectorBuilderTask extends AbstractActionHandlerTask {
    private int barcodeFormat;
    private int waitForBarcodeDetectorInSec;

    public QRCodeReaderBarcodeDetectorBuilderTask(final Fragment fragment, int barcodeFormat, int waitForBarcodeDetectorInSec) {
        super(fragment);
        this.barcodeFormat = barcodeFormat;
        this.waitForBarcodeDetectorInSec = waitForBarcodeDetectorInSec;
    }

    @Override
    public void execute() throws InterruptedException {
        ((QRCodeReaderFragment) fragment).build(barcodeFormat);
        // The waiting loop is skipped when the fragment holds no detector.
        if (((QRCodeReaderFragment) fragment).getBarcodeDetector() != null) {
            int loopCount = 0;
            // Wait until the barcode detector is operational, for at most
            // waitForBarcodeDetectorInSec seconds.
            while (!((QRCodeReaderFragment) fragment).getBarcodeDetector().isOperational() && loopCount < this.waitForBarcodeDetectorInSec) {
                // Polls once per second, so the wait is bounded by the setting: with 20 the loop
                // sleeps at most 20 times, about 20 seconds, and with 0 it never sleeps. The
                // presenter is told afterwards even if the detector never became operational.
                Thread.sleep(1000);
                loopCount++;
            }
        }
    }

    @Override
    public void after() {
        final QRCodeReaderActivity activity = (QRCodeReaderActivity) fragment.getActivity();
        if (activity != null) {
            final QRCodeReaderPresenter presenter = activity.presenter;
            presenter.onBarcodeDetectorCreated();
        }
    }
}
