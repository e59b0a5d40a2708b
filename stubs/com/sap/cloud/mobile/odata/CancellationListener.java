// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.CancellationListener (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

/** Told when a request is cancelled through its CancelToken. */
public interface CancellationListener {
    void onCancel(@NonNull CancelToken token);
}
