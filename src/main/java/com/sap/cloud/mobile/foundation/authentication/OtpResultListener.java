package com.sap.cloud.mobile.foundation.authentication;

import android.net.Uri;
import android.support.annotation.NonNull;

/**
 * OtpResponseActivity calls this while holding its lock, and only for a non-null intent Uri.
 */
interface OtpResultListener {
    /**
     * Callback to communicate the result of the Otp authentication flow.
     *
     * @param uri the Uri passed to OtpResponseActivity as intent data
     */
    void onOtpResult(@NonNull Uri uri);
}
