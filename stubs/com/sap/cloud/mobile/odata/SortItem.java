// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.SortItem (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

/** An item of $orderby: a path and a direction (SortOrder). */
public class SortItem {
    @NonNull private final DataPath path_;
    private final int order_;

    private SortItem(@NonNull DataPath path, int order) {
        path_ = path;
        order_ = order;
    }

    @NonNull
    public static SortItem of(@NonNull PropertyPath path, int order) {
        return new SortItem(path.toPath(), order);
    }

    @NonNull
    public DataPath getPath() {
        return path_;
    }

    public int getOrder() {
        return order_;
    }
}
