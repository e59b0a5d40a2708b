// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.ExpandItem (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

/** An item of $expand: the path of a navigation property to read with the result. */
public class ExpandItem {
    @NonNull private final DataPath path_;

    private ExpandItem(@NonNull DataPath path) {
        path_ = path;
    }

    @NonNull
    public static ExpandItem of(@NonNull PropertyPath path) {
        return new ExpandItem(path.toPath());
    }

    @NonNull
    public DataPath getPath() {
        return path_;
    }
}
