/*
 * Holds the response header name and value that signal an OTP challenge. It also holds the URL
 * that starts the OTP flow in a browser and the URL whose arrival marks the flow as finished.
 * Values are fixed once built. The nested Builder supplies default challenge header values and can
 * derive both URLs from a backend URL in SettingsParameters. It refuses to build while either URL
 * is empty.
 */
package com.sap.cloud.mobile.foundation.authentication;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.sap.cloud.mobile.foundation.common.SettingsParameters;

/**
 * Configuration defining how to recognize an OTP challenge response and what user interface shall be used to perform the OTP flow.
 */
public class OtpConfiguration
{
    // OTP challenge header.
    private final String challengeHeaderName;
    private final String challengeHeaderValue;

    private final String finishEndpointUrl;             // Completion URL to terminate browser
    private final String authorizationEndpointUrl;      // Browser URI to initiate OTP flow

    private OtpConfiguration(@NonNull String challengeHeaderName,
                             @NonNull String challengeHeaderValue,
                             @NonNull String finishEndpointUrl,
                             @NonNull String authorizationEndpointUrl)
    {
        this.challengeHeaderName = challengeHeaderName;
        this.challengeHeaderValue = challengeHeaderValue;
        this.finishEndpointUrl = finishEndpointUrl;
        this.authorizationEndpointUrl = authorizationEndpointUrl;
    }

    public @NonNull String getChallengeHeaderName()
    {
        return challengeHeaderName;
    }

    public @NonNull String getChallengeHeaderValue()
    {
        return challengeHeaderValue;
    }

    public @NonNull String getFinishEndpointUrl()
    {
        return finishEndpointUrl;
    }

    public @NonNull String getAuthorizationEndpointUrl()
    {
        return authorizationEndpointUrl;
    }

    public static class Builder
    {
        // Default challenge header name and value that trigger the OTP flow.
        private String builderChallengeHeaderName = "x-smp-authentication";
        /**
         * A response counts as a challenge when the named header carries exactly this value; both
         * can be overridden through the setters.
         */
        private String builderChallengeHeaderValue = "otp-challenge";

        /**
         * Empty defaults mean the no-argument constructor leaves both URLs unset, so build() fails
         * unless the setters fill them.
         */
        private String builderFinishEndpointUrl = "";
        private String builderAuthorizationEndpointUrl = "";

        public Builder()
        {
        }

        /**
         * Appended as encoded path segments, so it is added after the backend path rather than
         * replacing it.
         */
        private static final String OTP_AUTH_PATH = "mobileservices/OTPForm";

        public Builder(@NonNull SettingsParameters settingsParameters)
        {
            // For example, a backend path of /app gives an authorization path of
            // /app/mobileservices/OTPForm and a finish URL with the same path plus ?finished=true.
            Uri.Builder urlBuilder = Uri.parse(settingsParameters.getBackendUrl().toString())
                    .buildUpon()
                    .appendEncodedPath(OTP_AUTH_PATH);
            builderAuthorizationEndpointUrl  = urlBuilder.build().toString();
            // This must run after the authorization URL is built, because appendQueryParameter
            // changes the shared builder; reversing the order would put finished=true on both
            // URLs.
            builderFinishEndpointUrl = urlBuilder.appendQueryParameter("finished", "true").build().toString();
        }

        public @NonNull Builder challengeHeaderName(@NonNull String challengeHeaderName)
        {
            this.builderChallengeHeaderName = challengeHeaderName;
            return this;
        }

        public @NonNull Builder challengeHeaderValue(@NonNull String challengeHeaderValue)
        {
            this.builderChallengeHeaderValue = challengeHeaderValue;
            return this;
        }

        public @NonNull Builder finishEndpointUrl(@NonNull String finishEndpointUrl)
        {
            this.builderFinishEndpointUrl = finishEndpointUrl;
            return this;
        }

        public @NonNull Builder authorizationEndpointUrl(@NonNull String authorizationEndpointUrl)
        {
            this.builderAuthorizationEndpointUrl = authorizationEndpointUrl;
            return this;
        }

        public @NonNull OtpConfiguration build()
        {
            // The null checks cover setters called with null despite the annotation; an empty
            // string, which is the default, is rejected the same way.
            if (null == builderAuthorizationEndpointUrl || builderAuthorizationEndpointUrl.isEmpty())
            {
                throw new IllegalStateException("Required parameter authorizationEndpointUrl not set before build() was invoked.");
            }

            if (null == builderFinishEndpointUrl || builderFinishEndpointUrl.isEmpty())
            {
                throw new IllegalStateException("Required parameter finishEndpointUrl not set before build() was invoked.");
            }

            return new OtpConfiguration(builderChallengeHeaderName, builderChallengeHeaderValue, builderFinishEndpointUrl, builderAuthorizationEndpointUrl);
        }
    }
}
