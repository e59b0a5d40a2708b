/*
 * Creates the OAuth pieces that the OAuth step wires together: a web view processor from a
 * configuration, an OAuth2Interceptor built from that processor's inner wrapper and a token store,
 * and a parsed Uri.
 */
package com.sap.cloud.mobile.flow.onboarding.oauth;

import android.net.Uri;

import com.sap.cloud.mobile.flow.onboarding.AuthHelper;
import com.sap.cloud.mobile.foundation.authentication.OAuth2Configuration;
import com.sap.cloud.mobile.foundation.authentication.OAuth2Interceptor;
import com.sap.cloud.mobile.foundation.authentication.OAuth2TokenStore;

import okhttp3.Interceptor;

class OAuthHelper extends AuthHelper {

    OAuth2WebViewProcessorWithOkHttpClient getOAuth2WebViewProcessor(OAuth2Configuration oAuth2Configuration) {
        return new OAuth2WebViewProcessorWithOkHttpClient(oAuth2Configuration);
    }

    Interceptor getInterceptor(OAuth2WebViewProcessorWithOkHttpClient processorWithOkHttpClient, OAuth2TokenStore oAuth2TokenStore) {
        // The interceptor gets the inner wrapper, so it uses the same wrapper that a later
        // setOkHttpClient on the outer object configures.
        return new OAuth2Interceptor(processorWithOkHttpClient.getOAuth2Processor(), oAuth2TokenStore);
    }

    Uri getUri(String uri) {
        return Uri.parse(uri);
    }
}
