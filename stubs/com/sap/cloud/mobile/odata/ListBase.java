// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.ListBase (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.UntypedList;

/**
 * Base of the typed lists: the items are held in an UntypedList. A list is also a data value
 * (a list-typed property holds one), of the list type set by its owner (default: list).
 */
public abstract class ListBase extends DataValue {
    @NonNull private UntypedList untyped_;
    @NonNull private DataType type_ = BasicType.DATA_VALUE_LIST;

    /** Integer.MIN_VALUE as capacity makes the shared immutable empty list. */
    protected ListBase(int capacity) {
        untyped_ = new UntypedList(capacity);
    }

    @NonNull
    public UntypedList getUntypedList() {
        return untyped_;
    }

    @Override
    @NonNull
    public DataType getDataType() {
        return type_;
    }

    void setDataType(@NonNull DataType type) {
        type_ = type;
    }

    public int length() {
        return untyped_.length();
    }

    public boolean isEmpty() {
        return untyped_.length() == 0;
    }

    public void clear() {
        untyped_.clear();
    }

    public void removeAt(int index) {
        untyped_.removeAt(index);
    }

    public void removeFirst() {
        untyped_.removeAt(0);
    }

    public void removeRange(int start, int end) {
        untyped_.removeRange(start, end);
    }

    public void reverse() {
        untyped_.reverse();
    }

    /** Sorts the items with this list's comparer. */
    public void sort() {
        untyped_.sort(getComparer());
    }

    public void sortWith(@NonNull Comparer comparer) {
        untyped_.sort(comparer);
    }

    /** The order of the items for sort(); lists whose items have an order override this. */
    @NonNull
    public Comparer getComparer() {
        return Comparer.undefined;
    }

    /** The item, checked before it is added: add takes no null (addNullable does). */
    @NonNull
    protected static <T> T validate(@Nullable T item) {
        if (item == null) {
            throw new com.sap.cloud.mobile.odata.core.NullValueException();
        }
        return item;
    }

    /** This list as a list of data values (for lists of basic items), or null if it has none. */
    @Nullable
    public ListBase toDynamic() {
        return null;
    }

    /**
     * Makes this list share the items of {@code source} (changes through either list show in the
     * other), unless some item of the source could not be taken into this list ({@code complex}),
     * in which case this list keeps its own copy.
     */
    protected void shareWith(@NonNull ListBase source, boolean complex) {
        if (!complex) {
            untyped_ = source.getUntypedList();
        }
    }

    @Override
    @NonNull
    public String toString() {
        return untyped_.toString();
    }
}
