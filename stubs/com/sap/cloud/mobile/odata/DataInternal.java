// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.DataInternal (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

/** Facts about this runtime. */
public abstract class DataInternal {
    /** The runtime version; generated proxies name the version they were made for (CsdlDocument.getProxyVersion). */
    @NonNull public static final String xsVersion = "18.11.0";
}
