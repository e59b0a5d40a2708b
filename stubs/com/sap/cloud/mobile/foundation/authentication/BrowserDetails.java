// Stand-in for the SAP SDK's missing BrowserDetails: what OAuth2AuthorizationActivity knows of a
// browser it found, handed to BrowserWhitelist.isAllowed.
package com.sap.cloud.mobile.foundation.authentication;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;

public class BrowserDetails {
    private final String packageName;

    public BrowserDetails(@NonNull ResolveInfo info, @NonNull Context context) {
        packageName = info.activityInfo.packageName;
    }

    @NonNull
    public String getPackageName() {
        return packageName;
    }
}
