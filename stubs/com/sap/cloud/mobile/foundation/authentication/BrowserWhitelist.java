// Stand-in for the SAP SDK's missing BrowserWhitelist: which browsers OAuth2AuthorizationActivity may
// open for the sign-in. It travels in an Intent extra, so it is Serializable.
package com.sap.cloud.mobile.foundation.authentication;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class BrowserWhitelist implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Package names allowed; empty allows every browser. */
    private final Set<String> packageNames;

    public BrowserWhitelist(@NonNull String... packageNames) {
        this.packageNames = new HashSet<>(Arrays.asList(packageNames));
    }

    /** The whitelist that allows any browser on the device. */
    @NonNull
    public static BrowserWhitelist getDefault() {
        return new BrowserWhitelist();
    }

    public boolean isAllowed(@NonNull BrowserDetails browser) {
        return packageNames.isEmpty() || packageNames.contains(browser.getPackageName());
    }

    @Override
    public String toString() {
        return packageNames.isEmpty() ? "any browser" : Collections.unmodifiableSet(packageNames).toString();
    }
}
