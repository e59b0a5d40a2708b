// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.ErrorResponse (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/** The error a service sent: code, message, language, target, details and inner details. */
public class ErrorResponse {
    @NonNull private String code_ = "";
    @NonNull private String message_ = "";
    @Nullable private String language_;
    @Nullable private String target_;
    @Nullable private String innerDetails_;
    @NonNull private final List<ErrorResponse> details_ = new ArrayList<>();

    public ErrorResponse() {
    }

    @NonNull public String getCode() { return code_; }
    public void setCode(@NonNull String value) { code_ = value; }
    @NonNull public String getMessage() { return message_; }
    public void setMessage(@NonNull String value) { message_ = value; }
    @Nullable public String getLanguage() { return language_; }
    public void setLanguage(@Nullable String value) { language_ = value; }
    @Nullable public String getTarget() { return target_; }
    public void setTarget(@Nullable String value) { target_ = value; }
    public void setInnerDetails(@Nullable String value) { innerDetails_ = value; }
    @NonNull public List<ErrorResponse> getDetails() { return details_; }
}
