/*
 * Validates one scanned barcode through the configured QR reader action handler and reports the
 * outcome to the reader activity's presenter. execute records success only when validateBarcode
 * returns normally, and after passes the barcode, success and cancelled to onValidationResult.
 */
package com.sap.cloud.mobile.onboarding.qrcodereader.google;

import android.support.v4.app.Fragment;

import com.google.android.gms.vision.barcode.Barcode;
import com.sap.cloud.mobile.onboarding.utility.AbstractActionHandlerTask;

public class QRCodeReaderActionHandlerReadingTask extends AbstractActionHandlerTask {

    private Barcode barcode;
    private boolean success = false;

    public QRCodeReaderActionHandlerReadingTask(final Fragment fragment, final Barcode barcode) {
        super(fragment);
        this.barcode = barcode;
    }

    @Override
    public void execute() throws InterruptedException {
        try {

            ((QRCodeReaderActionHandler) actionHandler).validateBarcode(fragment, barcode);
            success = true;
        } catch (BarcodeValidationException e) {
            success = false;
        }
    }

    @Override
    public void after() {
        final QRCodeReaderActivity activity = (QRCodeReaderActivity) fragment.getActivity();
        final QRCodeReaderPresenter presenter = activity.presenter;
        presenter.onValidationResult(barcode, success, cancelled);
    }
}
