package com.sap.cloud.mobile.flow.onboarding;

import android.webkit.CookieManager;

import com.sap.cloud.mobile.foundation.common.SettingsParameters;
import com.sap.cloud.mobile.foundation.networking.AppHeadersInterceptor;
import com.sap.cloud.mobile.foundation.networking.WebkitCookieJar;

import okhttp3.CookieJar;
import okhttp3.Interceptor;

/**
 * Class to create and return the required instances to get access to the cookie store and interceptors.
 */

public abstract class AuthHelper {


    public AuthHelper() {

    }

    /*
    * Keep track of Cookies throughout the session
    * */
    public CookieManager getCookieManager() {
        // CookieManager.getInstance() returns the one process-wide WebView cookie store, so every
        // caller reads and changes the same cookies.
        return CookieManager.getInstance();
    }

    public CookieJar createCookieJar() {
        // Each call returns a new jar instance.
        return new WebkitCookieJar();
    }


    /*
    * Adds custom header for all kind of application requests
    * */

    public Interceptor getInterceptor(SettingsParameters settingsParameters) {
        // Each call returns a new interceptor built from the given settings parameters.
        return new AppHeadersInterceptor(settingsParameters);
    }

}
