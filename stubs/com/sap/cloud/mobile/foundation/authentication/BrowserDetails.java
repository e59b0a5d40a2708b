// Stand-in for the SAP SDK's missing BrowserDetails: what OAuth2AuthorizationActivity knows of a
// browser it found (package and version), handed to BrowserWhitelist.isAllowed.
package com.sap.cloud.mobile.foundation.authentication;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class BrowserDetails {
    private final String packageName;
    private final String version;

    public BrowserDetails(@NonNull ResolveInfo info, @NonNull Context context) {
        packageName = info.activityInfo.packageName;
        String v = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            v = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // unknown version
        }
        version = v;
    }

    @NonNull
    public String getPackageName() {
        return packageName;
    }

    @Nullable
    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return packageName + " " + version;
    }
}
