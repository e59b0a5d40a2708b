/*
 * Adapts a web view OAuth2 processor to the Authenticator interface and lets the caller choose the
 * OkHttpClient it uses. The outer class builds an inner wrapper from the configuration and an
 * optional certificate provider, forwards authenticate to it, and passes a client down through
 * setOkHttpClient. The wrapper then returns that client from its overridden getOKHttpClient.
 */
package com.sap.cloud.mobile.flow.onboarding.oauth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.flow.onboarding.Authenticator;
import com.sap.cloud.mobile.foundation.authentication.CertificateProvider;
import com.sap.cloud.mobile.foundation.authentication.OAuth2Configuration;
import com.sap.cloud.mobile.foundation.authentication.OAuth2Token;
import com.sap.cloud.mobile.foundation.authentication.OAuth2WebViewProcessor;

import java.io.IOException;

import okhttp3.OkHttpClient;

public class OAuth2WebViewProcessorWithOkHttpClient implements Authenticator {

    /**
     * Created once in the constructor and never replaced, so getOAuth2Processor always returns the
     * same instance that setOkHttpClient configures.
     */
    private OAuth2ProcessorWrapper wrapper;

    public OAuth2WebViewProcessorWithOkHttpClient(@NonNull OAuth2Configuration configuration) {
        super();
        wrapper = new OAuth2ProcessorWrapper(configuration);
    }

    public OAuth2WebViewProcessorWithOkHttpClient(@NonNull OAuth2Configuration configuration, @Nullable CertificateProvider certificateProvider) {
        super();
        wrapper = new OAuth2ProcessorWrapper(configuration, certificateProvider);
    }

    public OAuth2ProcessorWrapper getOAuth2Processor() {
        return wrapper;
    }

    /**
     * Call this before authenticate; until then the wrapper's client is null.
     */
    public void setOkHttpClient(OkHttpClient client) {
         wrapper.setOkHttpClient(client);
    }

    @Override
    public OAuth2Token authenticate() throws IOException {
        return wrapper.authenticate();
    }

    /**
     * Web view processor that uses the OkHttpClient set on it.
     */
    public static class OAuth2ProcessorWrapper extends OAuth2WebViewProcessor {

        private OkHttpClient okHttpClient;
        public OAuth2ProcessorWrapper(@NonNull OAuth2Configuration configuration) {
            super(configuration);
        }

        public OAuth2ProcessorWrapper(@NonNull OAuth2Configuration configuration, @Nullable CertificateProvider certificateProvider) {
            super(configuration, certificateProvider);
        }

        public void setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
        }

        /**
         * Returns the last client set, or null if none was set; it never creates one.
         */
        @Override
        protected OkHttpClient getOKHttpClient() {
            return okHttpClient;
        }
    }
}
