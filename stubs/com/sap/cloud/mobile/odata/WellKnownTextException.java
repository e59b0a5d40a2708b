// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.WellKnownTextException (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** Text that is not valid Well Known Text (WKT) for a geospatial value. */
public class WellKnownTextException extends DataFormatException {
    public WellKnownTextException() {
        super();
    }

    protected WellKnownTextException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }

    @NonNull
    public static WellKnownTextException withMessage(@NonNull String message) {
        WellKnownTextException result = new WellKnownTextException(message, null);
        result.setMessage(message);
        return result;
    }
}
