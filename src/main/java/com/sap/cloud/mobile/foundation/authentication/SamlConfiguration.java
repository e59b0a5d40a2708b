package com.sap.cloud.mobile.foundation.authentication;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.webkit.URLUtil;

import com.sap.cloud.mobile.foundation.common.SettingsParameters;

import java.util.Objects;

/**
 * Immutable. Instances come only from Builder.build(), which checks that both URLs are http or
 * https.
 */
public class SamlConfiguration {
    private final String challengeHeaderName;
    private final String challengeHeaderValue;
    private final String authUrl;
    private final String finishUrl;

    private SamlConfiguration(@NonNull String challengeHeaderName, @NonNull String challengeHeaderValue,
                              @NonNull String authUrl, @NonNull String finishUrl) {
        this.challengeHeaderName = challengeHeaderName;
        this.challengeHeaderValue = challengeHeaderValue;
        this.authUrl = authUrl;
        this.finishUrl = finishUrl;
    }

    @NonNull
    public String getChallengeHeaderName() {
        return challengeHeaderName;
    }

    @NonNull
    public String getChallengeHeaderValue() {
        return challengeHeaderValue;
    }

    @NonNull
    public String getAuthUrl() {
        return authUrl;
    }

    @NonNull
    public String getFinishUrl() {
        return finishUrl;
    }

    public static class Builder {
        private static final String SAML_AUTH_PATH = "SAMLAuthLauncher";
        /**
         * The fixed query parameter appended to the auth URL forms the default finish URL.
         */
        private static final String SAML_FINISHED_PARAM = "finishEndpointParam";
        private static final String SAML_FINISHED_PARAM_VALUE = "someUnusedValue";

        /**
         * The defaults match the challenge header defaults in SamlInterceptor.
         */
        private String builderChallengeHeaderName = "com.sap.cloud.security.login";
        private String builderChallengeHeaderValue = "login-request";
        private String builderAuthUrl = null;
        private String builderFinishUrl = null;

        /**
         * Default constructor.
         */
        public Builder() {}

        /**
         * Constructor deriving the auth and finish URLs from the backend URL.
         * @param parameters Backend host configuration.
         */
        public Builder(@NonNull SettingsParameters parameters) {
            Uri.Builder builder = Uri.parse(parameters.getBackendUrl().toString())
                    .buildUpon()
                    .appendPath(SAML_AUTH_PATH);
            builderAuthUrl = builder.build().toString();
            builderFinishUrl = builder
                    .appendQueryParameter(SAML_FINISHED_PARAM, SAML_FINISHED_PARAM_VALUE)
                    .build()
                    .toString();
        }

        /**
         * The name of the response header which designates that a SAML challenge response is being provided.
         *
         * @param challengeHeaderName The name of the response header.
         * @return builder object
         */
        @NonNull
        public Builder challengeHeaderName(@NonNull String challengeHeaderName) {
            this.builderChallengeHeaderName = challengeHeaderName;
            return this;
        }

        /**
         * The expected value (content) of the response header which designates that a SAML challenge response is being provided.
         *
         * @param challengeHeaderValue The value (content) of the response header.
         * @return builder object
         */
        @NonNull
        public Builder challengeHeaderValue(@NonNull String challengeHeaderValue) {
            this.builderChallengeHeaderValue = challengeHeaderValue;
            return this;
        }

        /**
         * Set the URL used to initiate the SAML logon process.
         *
         * @param url User initiated URL.
         * @return builder object
         */
        @NonNull
        public Builder authUrl(@NonNull String url) {
            builderAuthUrl = url;
            return this;
        }

        /**
         * Set the URL at which the SAML logon process completes.  This URL should appear in the redirection path once the login has completed.
         *
         * @param url URL at completion of user logon.
         * @return builder object
         */
        @NonNull
        public Builder finishUrl(@NonNull String url) {
            builderFinishUrl = url;
            return this;
        }

        /**
         * Build a new SamlConfiguration. Where required configuration parameters are missing, an exception will be
         * thrown.
         * @return new SamlConfiguration instance.
         */
        @NonNull
        public SamlConfiguration build() {
            // The auth URL is mandatory. Without it, build() throws NullPointerException with this
            // message.
            Objects.requireNonNull(builderAuthUrl, "AuthUrl was not set on SamlConfiguration.Builder before build() was called.");

            String finishUrl = builderFinishUrl;
            // If no finish URL was set, it is derived from the auth URL the same way the backend
            // constructor does it.
            if (finishUrl == null) {
                Uri finishUri = Uri.parse(builderAuthUrl)
                        .buildUpon()
                        .appendQueryParameter(SAML_FINISHED_PARAM, SAML_FINISHED_PARAM_VALUE).build();
                finishUrl = finishUri.toString();
            }

            if (!URLUtil.isNetworkUrl(builderAuthUrl)) {
                throw new IllegalArgumentException("Invalid auth URL.");
            }
            if (!URLUtil.isNetworkUrl(finishUrl)) {
                throw new IllegalArgumentException("Invalid finish URL.");
            }

            return new SamlConfiguration(builderChallengeHeaderName, builderChallengeHeaderValue, builderAuthUrl, finishUrl);
        }
    }
}
