// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.ListConverter (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;

import java.util.List;

/** Views a list of one element type as a list of another (the caller knows every element has that type). */
public abstract class ListConverter {
    @SuppressWarnings("unchecked")
    @NonNull
    public static <T> List<T> convert(@NonNull List<?> list) {
        return (List<T>) list;
    }
}
