package com.sap.cloud.mobile.fiori.search.qrcodereader;

import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * This class contains settings and methods for configuration of the QR code reader functionality.
 */
public class QRCodeReaderSettings extends QRCodeConfirmSettings {

	/**
     * Default property for camera autofocus object detection setting.
     */
    private static final boolean DEFAULT_AUTO_FOCUS = true;


    /**
     * Default property for skipping the confirmation screen if skipping enabled.
     */
    private static final boolean DEFAULT_SKIP_CONFIRM_SCREEN = false;


    /**
     * Default text for display if the QR code type returned is not correct.
     */
	private static final String DEFAULT_QR_INVALID_TITLE = "Invalid registration";


    /**
     * Default string for missing or invalid QR code type returned.
     */
    private static final String DEFAULT_QR_INVALID_MESSAGE = "Registration failed. Please Try a different registration path or method.";

    /**
     * Default string for missing or invalid QR code type OK string.
     */
    private static final String DEFAULT_QR_INVALID_OK_BUTTON = "Continue";

    /**
     * Reader settings
     */
    // Default barcode format when reading QR code.
    private static final int DEFAULT_BARCODE_FORMAT  = 256;

    // ReaderSettings QR code reader settings intent extra keys
    static final String KEY_QR_AUTO_FOCUS              = "QRCodeAutoFocus";
    /**
     * Package-private, so only code in this package can use these names. The confirm-screen keys
     * in the superclass are public.
     */
    static final String KEY_SKIP_CONFIRM_SCREEN        = "QRCodeSkipConfirmScreen";
    static final String KEY_QR_INVALID_TITLE           = "QRInvalidTitle";
    static final String KEY_QR_INVALID_MESSAGE         = "QRInvalidMessage";
    static final String KEY_QR_INVALID_OK_BUTTON       = "QRInvalidOkButton";
    static final String KEY_BARCODE_FORMAT             = "ReaderBarcodeFormat";

    /**
     * Flag for camera object detection auto-focus.
     */
    private boolean autoFocus = DEFAULT_AUTO_FOCUS;


    /**
     * Flag to control immediate navigation to the next action screen without confirmation.
     */
    private boolean skipConfirmScreen = DEFAULT_SKIP_CONFIRM_SCREEN;


    /**
     * Invalid title string for display if the code encounters invalid QR code for the action.
     */
    private String invalidQRTitle = DEFAULT_QR_INVALID_TITLE;

    /**
     * Invalid string for display in an alert view dialog if the code encounters invalid QR code for the action.
     */
    private String invalidQRMessage = DEFAULT_QR_INVALID_MESSAGE;

    /**
     * OK button string for display for alert view if invalid QR code for the action.
     */
    private String invalidQROk = DEFAULT_QR_INVALID_OK_BUTTON;

    /**
     * Barcode format to scan.
     * Default is {@code DEFAULT_BARCODE_FORMAT}.
     */
    private int barcodeFormat = DEFAULT_BARCODE_FORMAT;

    /**
     * Constructs the QRCodeReaderSettings object, which contains
     * settings for configuration of the QR reader functions.
     */
    public QRCodeReaderSettings() {
    	// Nothing done here.
    }


    /** Constructs the QRCodeReaderSettings object from parent intent and set properties from intent extras
     * if present, default otherwise.
     * @param parentIntent Intent object which carries the settings as extras.
     */
    public QRCodeReaderSettings(@NonNull Intent parentIntent) {
		// The superclass reads the four confirm-screen extras first; the same intent carries both
		// sets.
		super(parentIntent);

		// Properties
        this.autoFocus = parentIntent.getBooleanExtra(KEY_QR_AUTO_FOCUS, DEFAULT_AUTO_FOCUS);
        // Missing booleans fall back to the defaults. These must stay equal to the values
        // saveToIntent compares against, or omitted values would read back differently.
        this.skipConfirmScreen = parentIntent.getBooleanExtra(KEY_SKIP_CONFIRM_SCREEN, DEFAULT_SKIP_CONFIRM_SCREEN);

        // Strings
        this.invalidQRTitle = parentIntent.getStringExtra(KEY_QR_INVALID_TITLE);
        // getStringExtra returns null for a missing key, so each string falls back to its default
        // here.
        if (this.invalidQRTitle == null) this.invalidQRTitle = DEFAULT_QR_INVALID_TITLE;

        this.invalidQRMessage = parentIntent.getStringExtra(KEY_QR_INVALID_MESSAGE);
        if (this.invalidQRMessage == null) this.invalidQRMessage = DEFAULT_QR_INVALID_MESSAGE;

        this.invalidQROk = parentIntent.getStringExtra(KEY_QR_INVALID_OK_BUTTON);
        if (this.invalidQROk == null) this.invalidQROk = DEFAULT_QR_INVALID_OK_BUTTON;


        // A missing format falls back to DEFAULT_BARCODE_FORMAT, the value that saveToIntent
        // leaves out.
        this.barcodeFormat = parentIntent.getIntExtra(KEY_BARCODE_FORMAT, DEFAULT_BARCODE_FORMAT);
    }

    /**
     * Returns current camera autofocus setting.
     */
    public boolean isAutoFocus() {
        return this.autoFocus;
    }


    /**
     * Set camera autofocus property.
     * @param autoFocus True is camera detection has an auto-focus feature
     */
    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }


    /**
     * Returns current skipping confirmation screen setting.
     */
    public boolean isSkipConfirmScreen() {
        return this.skipConfirmScreen;
    }

    /**
     * {@code true} if confirmation screen skipping is enabled, {@code false} otherwise.
     */
    public void setSkipConfirmScreen(boolean skipConfirmScreen) {
        this.skipConfirmScreen = skipConfirmScreen;
    }


    /**
     * Returns current global invalid QR code title setting.
     */
    @NonNull
    public String getInvalidQRTitle() {
        return this.invalidQRTitle;
    }

    /**
     * Sets current global invalid QR code title setting.
     */
    public void setInvalidQRTitle(@NonNull String invalidQRTitle) {
        // A null passed here is written as a null extra, and the reading constructor turns it back
        // into the default.
        this.invalidQRTitle = invalidQRTitle;
    }


    /**
     * Returns current global invalid QR code display message setting.
     */
    @NonNull
    public String getInvalidQRMessage() {
        return this.invalidQRMessage;
    }

    /**
     * Sets current global invalid QR code display message setting in an alert view dialog if the
	 * code encounters invalid QR code for the action.
     */
    public void setInvalidQRMessage(@NonNull String invalidQRMessage) {
        this.invalidQRMessage = invalidQRMessage;
    }

    /**
     * Returns current global invalid QR code display button setting.
     */
    @NonNull
    public String getOkButtonString() {
        return this.invalidQROk;
    }

    /**
     * Sets current global invalid QR code button label string setting.
     */
    public void setOkButtonString(@NonNull String invalidQROk) {
        this.invalidQROk = invalidQROk;
    }

    /**
     * Barcode format setting.
     * Required format for barcode scanning.
     */
    public void setBarcodeFormat(int format) {
        // There is no range check: any int is stored and passed on as is.
        this.barcodeFormat = format;
    }
    public int getBarcodeFormat() {
        return this.barcodeFormat;
    }

    /**
     * Encode properties into given Intent.
     * @param intent    Intent which receives properties.
     */
    @Override
    public void saveToIntent(@NonNull Intent intent) {
        // Confirm-screen extras are written first. The two key sets do not overlap, so the order
        // does not change the result.
        super.saveToIntent(intent);
        // Boolean settings
        if (this.autoFocus != DEFAULT_AUTO_FOCUS) {
            intent.putExtra(KEY_QR_AUTO_FOCUS, this.autoFocus);
        }
        if (this.skipConfirmScreen != DEFAULT_SKIP_CONFIRM_SCREEN) {
            intent.putExtra(KEY_SKIP_CONFIRM_SCREEN, this.skipConfirmScreen);
        }

        // Strings
        if (this.invalidQRTitle != DEFAULT_QR_INVALID_TITLE) {
            intent.putExtra(KEY_QR_INVALID_TITLE, this.invalidQRTitle);
        }
        if (this.invalidQRMessage != DEFAULT_QR_INVALID_MESSAGE) {
            intent.putExtra(KEY_QR_INVALID_MESSAGE, this.invalidQRMessage);
        }
        if (this.invalidQROk != DEFAULT_QR_INVALID_OK_BUTTON) {
            intent.putExtra(KEY_QR_INVALID_OK_BUTTON, this.invalidQROk);
        }
        if (this.barcodeFormat != DEFAULT_BARCODE_FORMAT) {
            intent.putExtra(KEY_BARCODE_FORMAT, this.barcodeFormat);
        }
    }
}
