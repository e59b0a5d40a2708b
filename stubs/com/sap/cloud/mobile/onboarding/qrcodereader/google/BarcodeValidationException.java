// Stand-in for the SAP SDK's com.sap.cloud.mobile.onboarding.qrcodereader.google.BarcodeValidationException (not
// served by any registry), written from its callers: thrown by a QR reader action handler that rejects a code.
package com.sap.cloud.mobile.onboarding.qrcodereader.google;

/**
 * The scanned barcode holds no usable configuration.
 */
public class BarcodeValidationException extends Exception {

    public BarcodeValidationException(String message) {
        super(message);
    }
}
