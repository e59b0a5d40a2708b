// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.ObjectList (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** A list of objects. */
public class ObjectList extends ListBase {
    @NonNull public static final ObjectList empty = new ObjectList(Integer.MIN_VALUE);

    public ObjectList() {
        this(4);
    }

    public ObjectList(int capacity) {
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
