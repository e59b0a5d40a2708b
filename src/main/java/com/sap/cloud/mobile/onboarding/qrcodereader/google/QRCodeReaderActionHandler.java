package com.sap.cloud.mobile.onboarding.qrcodereader.google;

import android.support.v4.app.Fragment;

import com.google.android.gms.vision.barcode.Barcode;
import com.sap.cloud.mobile.onboarding.utility.ActionHandler;

/**
 * Action handler that accepts or rejects a scanned barcode. The reading task treats a thrown
 * BarcodeValidationException as an invalid barcode.
 */
public interface QRCodeReaderActionHandler extends ActionHandler {
    /**
     * QR Code barcodes are validated.
     *
     * @param taskFragment
     *            must be non-null
     * @param barcode
     *            the scanned Barcode
     * @exception BarcodeValidationException
     *                if the barcode can not be validated
     */
    public void validateBarcode(final Fragment taskFragment, final Barcode barcode) throws BarcodeValidationException, InterruptedException;
}
