// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.AnyList (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** A list of any objects. */
public class AnyList extends ListBase {
    @NonNull public static final AnyList empty = new AnyList(Integer.MIN_VALUE);

    public AnyList() {
        this(4);
    }

    public AnyList(int capacity) {
        super(capacity);
    }

    public void add(@Nullable Object item) {
        getUntypedList().add(validate(item));
    }

    @Nullable
    public Object get(int index) {
        return getUntypedList().get(index);
    }

    public void set(int index, @Nullable Object item) {
        getUntypedList().set(index, item);
    }
}
