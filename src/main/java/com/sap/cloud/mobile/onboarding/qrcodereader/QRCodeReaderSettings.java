/*
 * Holds the QR reader's configuration on top of the confirm-screen settings and moves it in and
 * out of an Intent's extras. The Intent constructor reads each key and falls back to a default
 * when the key is missing. saveToIntent writes a key only when the value is set or departs from
 * its default, so reading back what was saved restores the same values and keeps the Intent small.
 * Setters change only this object, and nothing reaches an Intent until saveToIntent is called.
 */
package com.sap.cloud.mobile.onboarding.qrcodereader;

import android.content.Intent;
import android.support.annotation.NonNull;

public class QRCodeReaderSettings extends QRCodeConfirmSettings {

    /**
     * Whether the auto focus should be enabled for the camera preview. (default: true)
     */
    private static final boolean DEFAULT_AUTO_FOCUS = true;

    /**
     * The default format with which the barcode detector is instantiated is FORMAT_QR_CODE (a
     * Google specific QR Code bitmask flag)
     */
    private static final int DEFAULT_BARCODE_FORMAT = 256;

    /**
     * Maximum time the barcode detector waits for it to switch to operational mode in seconds
     */
    private static final int DEFAULT_WAIT_FOR_BARCODE_DETECTOR_IN_SEC = 20;

    /**
     * Whether the confirmation activity should be skipped and the barcode data is sent to the
     * consumer app immediately. (default: false)
     */
    private static final boolean DEFAULT_SKIP_CONFIRM_SCREEN = false;

    /**
     * The name of the confirm QR code activity, fully qualified including the package name
     */
    private static final String DEFAULT_QR_CONFIRM_ACTIVITY_CLASSNAME = "com.sap.cloud.mobile.onboarding.qrcodereader.QRCodeConfirmActivity"; //$NON-NLS-1$

    /**
     * Keys of the extras read by the Intent constructor and written by saveToIntent; renaming one
     * stops Intents built with the old key from being read.
     */
    static final String KEY_QR_INVALID_TITLE = "QRInvalidTitle"; //$NON-NLS-1$

    static final String KEY_QR_INVALID_MESSAGE = "QRInvalidMessage"; //$NON-NLS-1$

    static final String KEY_QR_INVALID_OK_BUTTON = "QRInvalidOkButton"; //$NON-NLS-1$

    static final String KEY_QR_AUTO_FOCUS = "QRCodeAutoFocus"; //$NON-NLS-1$

    static final String KEY_BARCODE_FORMAT = "ReaderBarcodeFormat"; //$NON-NLS-1$

    static final String KEY_WAIT_FOR_BARCODE_DETECTOR_IN_SEC = "QRWaitForBarcodeDetectorInSec"; //$NON-NLS-1$

    /**
     * Public, unlike the other keys, so code outside this package can put the handler class name
     * into the launching Intent itself.
     */
    public static final String KEY_QR_READER_ACTION_HANDLER = "QRCodeReaderActionHandler"; //$NON-NLS-1$

    static final String KEY_SKIP_CONFIRM_SCREEN = "QRCodeSkipConfirmScreen"; //$NON-NLS-1$

    static final String KEY_QR_CONFIRM_ACTIVITY_CLASSNAME = "QRConfirmActivity"; //$NON-NLS-1$

    private boolean autoFocus = DEFAULT_AUTO_FOCUS;

    private boolean skipConfirmScreen = DEFAULT_SKIP_CONFIRM_SCREEN;

    /**
     * Null until a setter or the Intent supplies it, and a null value is never written to an
     * Intent.
     */
    private String invalidQRTitle;

    private String invalidQRMessage;

    private String invalidQROk;

    private int barcodeFormat = DEFAULT_BARCODE_FORMAT;

    private int waitForBarcodeDetectorInSec = DEFAULT_WAIT_FOR_BARCODE_DETECTOR_IN_SEC;

    /**
     * Stays null when neither the setter nor the Intent supplies it; the reader activity then
     * looks the handler up under its "action_handler" name instead.
     */
    private String qrCodeReaderActionHandler;

    private String qrCodeConfirmActivity = DEFAULT_QR_CONFIRM_ACTIVITY_CLASSNAME;

    /**
     * Every field keeps its default and the three dialog strings stay null, for callers that set
     * values and then call saveToIntent.
     */
    public QRCodeReaderSettings() {
    }

    /**
     * The superclass reads its own keys first; each key handled here that is missing from the
     * Intent falls back to its default.
     */
    public QRCodeReaderSettings(@NonNull final Intent intent) {
        super(intent);
        autoFocus = intent.getBooleanExtra(KEY_QR_AUTO_FOCUS, DEFAULT_AUTO_FOCUS);
        skipConfirmScreen = intent.getBooleanExtra(KEY_SKIP_CONFIRM_SCREEN, DEFAULT_SKIP_CONFIRM_SCREEN);
        invalidQRTitle = intent.getStringExtra(KEY_QR_INVALID_TITLE);
        invalidQRMessage = intent.getStringExtra(KEY_QR_INVALID_MESSAGE);
        invalidQROk = intent.getStringExtra(KEY_QR_INVALID_OK_BUTTON);
        barcodeFormat = intent.getIntExtra(KEY_BARCODE_FORMAT, DEFAULT_BARCODE_FORMAT);
        waitForBarcodeDetectorInSec = intent.getIntExtra(KEY_WAIT_FOR_BARCODE_DETECTOR_IN_SEC,
                DEFAULT_WAIT_FOR_BARCODE_DETECTOR_IN_SEC);
        // The Intent can carry any int, so a negative wait becomes the default: an extra of -5
        // yields 20, while 0 is kept and means the detector task does not wait at all.
        if (waitForBarcodeDetectorInSec < 0) {
            waitForBarcodeDetectorInSec = DEFAULT_WAIT_FOR_BARCODE_DETECTOR_IN_SEC;
        }

        if (intent.hasExtra(KEY_QR_READER_ACTION_HANDLER)) {
            qrCodeReaderActionHandler = intent.getStringExtra(KEY_QR_READER_ACTION_HANDLER);
        }
        // The hasExtra check keeps the default class name when the key is absent; getStringExtra
        // alone would return null and replace it.
        if (intent.hasExtra(KEY_QR_CONFIRM_ACTIVITY_CLASSNAME)) {
            qrCodeConfirmActivity = intent.getStringExtra(KEY_QR_CONFIRM_ACTIVITY_CLASSNAME);
        }
    }

    public boolean isAutoFocus() {
        return autoFocus;
    }

    public void setAutoFocus(final boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public boolean isSkipConfirmScreen() {
        return skipConfirmScreen;
    }

    public void setSkipConfirmScreen(boolean skipConfirmScreen) {
        this.skipConfirmScreen = skipConfirmScreen;
    }

    public String getInvalidQRTitle() {
        return invalidQRTitle;
    }

    public void setInvalidQRTitle(final String invalidQRTitle) {
        this.invalidQRTitle = invalidQRTitle;
    }

    public String getInvalidQRMessage() {
        return invalidQRMessage;
    }

    public void setInvalidQRMessage(final String invalidQRMessage) {
        this.invalidQRMessage = invalidQRMessage;
    }

    /**
     * Returns the invalid-code dialog's button text, the value stored under
     * KEY_QR_INVALID_OK_BUTTON.
     */
    public String getOkButtonString() {
        return invalidQROk;
    }
    public void setOkButtonString(final String invalidQROk) {
        this.invalidQROk = invalidQROk;
    }

    public void setBarcodeFormat(final int barcodeFormat) {
        this.barcodeFormat = barcodeFormat;
    }

    public int getBarcodeFormat() {
        return barcodeFormat;
    }

    /**
     * Stores the value as given, even a negative one; only the Intent constructor replaces a
     * negative wait with the default.
     */
    public void setBarcodeDetectorBuilderTimeout(final int waitForBarcodeDetectorInSec) {
        this.waitForBarcodeDetectorInSec = waitForBarcodeDetectorInSec;
    }

    public int getBarcodeDetectorBuilderTimeout() {
        return waitForBarcodeDetectorInSec;
    }

    public String getQrCodeReaderActionHandler() {
        return qrCodeReaderActionHandler;
    }

    public void setQrCodeReaderActionHandler(String qrCodeReaderActionHandler) {
        this.qrCodeReaderActionHandler = qrCodeReaderActionHandler;
    }


    public String getQrCodeConfirmActivity() {
        return qrCodeConfirmActivity;
    }

    public void setQrCodeConfirmActivity(String qrCodeConfirmActivity) {
        this.qrCodeConfirmActivity = qrCodeConfirmActivity;
    }

    /**
     * Writes the superclass values first, then only the reader values that need storing. For
     * example, with every default untouched and only skipConfirmScreen set to true, the one extra
     * added here is KEY_SKIP_CONFIRM_SCREEN.
     */
    @Override
    public void saveToIntent(@NonNull final Intent intent) {
        super.saveToIntent(intent);
        // autoFocus defaults to true, so only false needs storing, and an absent key reads back as
        // true.
        if (!autoFocus) {
            intent.putExtra(KEY_QR_AUTO_FOCUS, autoFocus);
        }
        if (skipConfirmScreen) {
            intent.putExtra(KEY_SKIP_CONFIRM_SCREEN, skipConfirmScreen);
        }
        if (invalidQRTitle != null) {
            intent.putExtra(KEY_QR_INVALID_TITLE, invalidQRTitle);
        }

        if (invalidQRMessage != null) {
            intent.putExtra(KEY_QR_INVALID_MESSAGE, invalidQRMessage);
        }

        if (invalidQROk != null) {
            intent.putExtra(KEY_QR_INVALID_OK_BUTTON, invalidQROk);
        }
        // A number equal to its default is left out because the reading side falls back to the
        // same default.
        if (barcodeFormat != DEFAULT_BARCODE_FORMAT) {
            intent.putExtra(KEY_BARCODE_FORMAT, barcodeFormat);
        }
        if (waitForBarcodeDetectorInSec != DEFAULT_WAIT_FOR_BARCODE_DETECTOR_IN_SEC) {
            intent.putExtra(KEY_WAIT_FOR_BARCODE_DETECTOR_IN_SEC, waitForBarcodeDetectorInSec);
        }
        if (qrCodeReaderActionHandler != null) {
            intent.putExtra(KEY_QR_READER_ACTION_HANDLER, qrCodeReaderActionHandler);
        }
        if (qrCodeConfirmActivity != null && qrCodeConfirmActivity != DEFAULT_QR_CONFIRM_ACTIVITY_CLASSNAME) {
            intent.putExtra(KEY_QR_CONFIRM_ACTIVITY_CLASSNAME, qrCodeConfirmActivity);
        }
    }
}
