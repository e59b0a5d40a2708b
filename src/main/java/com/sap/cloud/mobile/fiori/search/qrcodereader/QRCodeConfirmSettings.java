package com.sap.cloud.mobile.fiori.search.qrcodereader;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * This class contains settings and methods for configuration of the QR code reader confirmation screen.
 */
public class QRCodeConfirmSettings {

    // Intent extra keys for the confirm screen settings
    @NonNull
    public static final String KEY_QR_CONFIRM_ACTION_HANDLER    = "QRCodeConfirmScreenActionHandler";
    /**
     * These keys are public so code reading the intent uses the same names. Renaming one breaks
     * its pairing with saveToIntent.
     */
    @NonNull
    public static final String KEY_QR_CONFIRM_HEADLINE          = "QRCodeConfirmScreenHeadline";
    @NonNull
    public static final String KEY_QR_CONFIRM_DETAIL            = "QRCodeConfirmScreenDetail";
    @NonNull
    public static final String KEY_QR_CONFIRM_CONTINUE          = "QRCodeConfirmScreenContinueButtonTitle";

    /**
     * Action handler string for the confirmation screen.
     */
    private String actionHandler;

    /**
     * Headline string of the confirmation screen.
     */
    private String qrCodeConfirmHeadline;

    /**
     * Detail string of the confirmation screen.
     */
    private String qrCodeConfirmDetail;

    /**
     * Continue button string of the confirmation screen.
     */
    private String qrCodeConfirmContinueTitle;


    /**
     * Constructs the QRCodeConfirmSettings object, which contains settings for configuration of the
     * confirmation screen.
     */
    public QRCodeConfirmSettings() {
        // Nothing done here.
    }


    /** Constructs the QRCodeConfirmSettings object from parent intent and set properties from intent extras
     * if present, {@code null} otherwise.
     * @param parentIntent Intent object which carries the settings as extras.
     */
    public QRCodeConfirmSettings(@NonNull Intent parentIntent) {
        // getStringExtra returns null for a missing key, so an absent extra leaves the field null,
        // as the no-arg constructor does.
        this.actionHandler = parentIntent.getStringExtra(KEY_QR_CONFIRM_ACTION_HANDLER);

        this.qrCodeConfirmHeadline = parentIntent.getStringExtra(KEY_QR_CONFIRM_HEADLINE);

        this.qrCodeConfirmDetail = parentIntent.getStringExtra(KEY_QR_CONFIRM_DETAIL);

        this.qrCodeConfirmContinueTitle = parentIntent.getStringExtra(KEY_QR_CONFIRM_CONTINUE);
    }


    /**
     * Returns the currently set action handler.
     * @return  Current action handler to be launched for confirmation.
     */
    @Nullable
    public String getActionHandler() {
        // Null when it was never set or was absent from the source intent.
        return this.actionHandler;
    }

    /**
     * Sets the action handler.
     * @param actionHandler Action handler string for the confirmation screen.
     */
    public void setActionHandler(@Nullable String actionHandler) {
        // Null clears it, and saveToIntent then omits the extra entirely.
        this.actionHandler = actionHandler;
    }

    /**
     * Returns the currently set headline string.
     * @return  Current headline string.
     */
    @Nullable
    public String getQrCodeConfirmHeadline() {
        return this.qrCodeConfirmHeadline;
    }

    /**
     * Sets the headline string.
     * @param qrCodeConfirmHeadline Headline string to be set.
     */
    public void setQrCodeConfirmHeadline(@Nullable String qrCodeConfirmHeadline) {
        this.qrCodeConfirmHeadline = qrCodeConfirmHeadline;
    }

    /**
     * Returns the currently set detail string.
     * @return  Current detail string.
     */
    @Nullable
    public String getQrCodeConfirmDetail() {
        return this.qrCodeConfirmDetail;
    }

    /**
     * Sets the detail string.
     * @param qrCodeConfirmDetail Detail string to be set.
     */
    public void setQrCodeConfirmDetail(@Nullable String qrCodeConfirmDetail) {
        this.qrCodeConfirmDetail = qrCodeConfirmDetail;
    }

    /**
     * Returns the currently set continue text.
     * @return Current continue text.
     */
    @Nullable
    public String getQrCodeConfirmContinueTitle() {
        return this.qrCodeConfirmContinueTitle;
    }

    /**
     * Sets the continue text.
     * @param qrCodeConfirmContinueTitle Continue text to be set.
     */
    public void setQrCodeConfirmContinueTitle(@Nullable String qrCodeConfirmContinueTitle) {
        this.qrCodeConfirmContinueTitle = qrCodeConfirmContinueTitle;
    }


    /**
     * Encode properties into given Intent.
     * @param intent    Intent which receives properties.
     */
    public void saveToIntent(@NonNull Intent intent) {
        // Null fields are left out. A settings object rebuilt from this intent gets null back for
        // them, so a round trip keeps every value.
        if (this.actionHandler != null) {
            intent.putExtra(KEY_QR_CONFIRM_ACTION_HANDLER, this.actionHandler);
        }
        if (this.qrCodeConfirmHeadline != null) {
            intent.putExtra(KEY_QR_CONFIRM_HEADLINE, this.qrCodeConfirmHeadline);
        }
        if (this.qrCodeConfirmDetail != null) {
            intent.putExtra(KEY_QR_CONFIRM_DETAIL, this.qrCodeConfirmDetail);
        }
        if (this.qrCodeConfirmContinueTitle != null) {
            intent.putExtra(KEY_QR_CONFIRM_CONTINUE, this.qrCodeConfirmContinueTitle);
        }
    }
}
