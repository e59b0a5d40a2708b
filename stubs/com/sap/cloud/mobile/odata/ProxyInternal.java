// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.ProxyInternal (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.VersionMismatchException;
import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.csdl.CsdlFetcher;
import com.sap.cloud.mobile.odata.http.HttpHeaders;

/** Runtime services for generated proxy classes. */
public abstract class ProxyInternal {
    /**
     * Checks that proxies made for {@code document} fit this runtime: proxies generated for a
     * newer year.month version than DataInternal.xsVersion are refused.
     */
    public static void checkVersion(@NonNull CsdlDocument document) {
        String proxyVersion = document.getProxyVersion();
        if (proxyVersion == null) {
            return;
        }
        if (versionNumber(proxyVersion) > versionNumber(DataInternal.xsVersion)) {
            throw VersionMismatchException.withMessage("Proxy classes were generated for version " + proxyVersion
                    + ", newer than this runtime (" + DataInternal.xsVersion + ").");
        }
    }

    private static int versionNumber(@NonNull String version) {
        String[] parts = version.split("[.-]");
        try {
            return Integer.parseInt(parts[0]) * 100 + (parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Loads the service's current metadata through the service's provider (which replaces the
     * provider's metadata document). {@code fetcher} and {@code csdlOptions} are those the proxies
     * were generated with; a provider that fetches metadata uses its own.
     */
    public static void refreshMetadata(@NonNull DataService service, @Nullable CsdlFetcher fetcher, int csdlOptions) {
        com.sap.cloud.mobile.odata.core.Ignore.valueOf_any(fetcher);
        com.sap.cloud.mobile.odata.core.Ignore.valueOf_any(csdlOptions);
        service.getProvider().unloadMetadata();
        service.getProvider().loadMetadata(HttpHeaders.empty, RequestOptions.none);
    }
}
