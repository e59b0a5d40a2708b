/*
 * Carries the QR confirm screen's four optional texts between activities as intent extras, on top
 * of what the Settings base class stores. The intent constructor reads each extra and leaves null
 * when it is missing. saveToIntent writes only non-null values, so an unset text stays absent from
 * the intent and the view falls back to its default.
 */
package com.sap.cloud.mobile.onboarding.qrcodereader;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.sap.cloud.mobile.onboarding.utility.Settings;

/**
 * Carries settings and configuration data for QR Code Confirm Activity.
 */
public class QRCodeConfirmSettings extends Settings {

    /**
     * Public keys let callers put these extras on an intent directly instead of going through the
     * setters.
     */
    public static final String KEY_QR_CONFIRM_HEADLINE = "QRCodeConfirmScreenHeadline";
    public static final String KEY_QR_CONFIRM_DETAIL = "QRCodeConfirmScreenDetail";

    public static final String KEY_QR_CONFIRM_CONTINUE = "QRCodeConfirmScreenContinueButtonTitle";
    public static final String KEY_QR_CONFIRM_DESTINATION_PATH = "QRCodeConfirmScreenDestinationPath";

    /**
     * Used to build settings from scratch and then write them with saveToIntent.
     */
    public QRCodeConfirmSettings() {
    }

    public QRCodeConfirmSettings(@NonNull Intent intent) {
        // The base class reads its own values from the same intent first.
        super(intent);
        qrCodeConfirmHeadline = intent.getStringExtra(KEY_QR_CONFIRM_HEADLINE);
        qrCodeConfirmDetail = intent.getStringExtra(KEY_QR_CONFIRM_DETAIL);
        qrCodeConfirmContinueTitle = intent.getStringExtra(KEY_QR_CONFIRM_CONTINUE);
        qrCodeConfirmDestinationPath = intent.getStringExtra(KEY_QR_CONFIRM_DESTINATION_PATH);
    }

    private String qrCodeConfirmHeadline;

    private String qrCodeConfirmDetail;

    private String qrCodeConfirmContinueTitle;

    private String qrCodeConfirmDestinationPath;

    public String getQrCodeConfirmHeadline() {
        return qrCodeConfirmHeadline;
    }

    public void setQrCodeConfirmHeadline(String qrCodeConfirmHeadline) {
        this.qrCodeConfirmHeadline = qrCodeConfirmHeadline;
    }

    public String getQrCodeConfirmDetail() {
        return qrCodeConfirmDetail;
    }

    public void setQrCodeConfirmDetail(String qrCodeConfirmDetail) {
        this.qrCodeConfirmDetail = qrCodeConfirmDetail;
    }

    public String getQrCodeConfirmDestinationPath() {
        return qrCodeConfirmDestinationPath;
    }

    public void setQrCodeConfirmDestinationPath(String qrCodeConfirmDestinationPath) {
        this.qrCodeConfirmDestinationPath = qrCodeConfirmDestinationPath;
    }

    public String getQrCodeConfirmContinueTitle() {
        return qrCodeConfirmContinueTitle;
    }

    public void setQrCodeConfirmContinueTitle(String qrCodeConfirmContinueTitle) {
        this.qrCodeConfirmContinueTitle = qrCodeConfirmContinueTitle;
    }

    @Override
    public void saveToIntent(@NonNull Intent intent) {
        // Base values are written first, then only the non-null texts of this screen.
        super.saveToIntent(intent);
        // Skipping null keeps the key absent rather than storing a null extra, so a reader sees
        // the same null either way.
        if (qrCodeConfirmHeadline != null)
            intent.putExtra(KEY_QR_CONFIRM_HEADLINE, qrCodeConfirmHeadline);

        if (qrCodeConfirmDetail != null)
            intent.putExtra(KEY_QR_CONFIRM_DETAIL, qrCodeConfirmDetail);

        if (qrCodeConfirmContinueTitle != null)
            intent.putExtra(KEY_QR_CONFIRM_CONTINUE, qrCodeConfirmContinueTitle);

        if (qrCodeConfirmDestinationPath != null)
            intent.putExtra(KEY_QR_CONFIRM_DESTINATION_PATH, qrCodeConfirmDestinationPath);

    }
}
