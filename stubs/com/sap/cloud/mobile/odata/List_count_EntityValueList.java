// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.List_count_EntityValueList (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.Function1;

/** Counts the items of a list that match a predicate. */
abstract class List_count_EntityValueList {
    public static int call(@NonNull EntityValueList values, @NonNull Function1<EntityValue, Boolean> predicate) {
        int count = 0;
        int size = values.length();
        for (int i = 0; i < size; i++) {
            if (predicate.call(values.get(i))) {
                count++;
            }
        }
        return count;
    }
}
