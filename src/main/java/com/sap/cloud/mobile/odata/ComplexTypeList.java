/*
 * A typed list of ComplexType built on the untyped storage of ListBase. Each accessor forwards to
 * the untyped list and casts the results back with Any_as_data_ComplexType. Only add goes through
 * validate; addAll, insertAt, insertAll and set forward their values directly. getComparer
 * supplies SortByName, which orders types by name. share builds a typed list from any ListBase,
 * and slice copies a normalized range into a new list.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ComplexTypeList
    extends ListBase
    implements Iterable<ComplexType> {
    static class SortByName extends Comparer {
        @Override
        public int compare(
            @SuppressWarnings("deprecation") @Nullable Object a,
            @SuppressWarnings("deprecation") @Nullable Object b) {
            ComplexType thisValue = Any_as_data_ComplexType.cast(a);
            ComplexType that = Any_as_data_ComplexType.cast(b);
            // Orders two types by comparing their getName strings.
            return StringFunction.compareTo(
                thisValue.getName(),
                that.getName());
        }
        static public final @NonNull @NotNull SortByName singleton
            = new SortByName();
    }
    public ComplexTypeList() {
        // A new list starts with room for four items.
        this(4);
    }
    public ComplexTypeList(int capacity) {
        super(capacity);
    }
    public void add(@NonNull @NotNull ComplexType item) {
        getUntypedList().add(validate(item));
    }
    public void addAll(@NonNull @NotNull ComplexTypeList items) {
        getUntypedList().addAll(items.getUntypedList());
    }
    public @NonNull @NotNull ComplexTypeList addThis(@NonNull @NotNull ComplexType item) {
        add(item);
        return this;
    }
    public @NonNull @NotNull ComplexTypeList copy() {
        // Slicing from index 0 to the end copies every element into a new list, so changing the
        // copy leaves this list unchanged.
        return slice(0);
    }
    public @NonNull @NotNull ComplexType first() {
        return Any_as_data_ComplexType.cast(getUntypedList().first());
    }
    static public @NonNull @NotNull
    ComplexTypeList from(@NonNull @NotNull List<ComplexType> list) {
        // The Java list is wrapped as a GenericList and converted to an untyped list, and share
        // then filters it into a typed list.
        return share(new GenericList<ComplexType>(list).toAnyList());
    }
    public @NonNull @NotNull ComplexType get(int index) {
        return Any_as_data_ComplexType.cast(getUntypedList().get(index));
    }
    @Override public @NonNull @NotNull
    Comparer getComparer() {
        return SortByName.singleton;
    }
    public boolean includes(@NonNull @NotNull ComplexType value) {
        // indexOf returns -1 when the value is absent.
        return indexOf(value, 0) != -1;
    }
    public int indexOf(@NonNull @NotNull ComplexType value) {
        return indexOf(value, 0);
    }
    public int indexOf(@NonNull @NotNull ComplexType value, int fromIndex) {
        return getUntypedList().indexOf(value, fromIndex);
    }
    public void insertAll(int index, @NonNull @NotNull ComplexTypeList items) {
        getUntypedList().insertAll(index, items.getUntypedList());
    }
    public void insertAt(int index, @NonNull @NotNull ComplexType value) {
        getUntypedList().insertAt(index, value);
    }
    @Override public @NonNull @NotNull
    Iterator<ComplexType> iterator() {
        return toGeneric().iterator();
    }
    public @NonNull @NotNull ComplexType last() {
        return Any_as_data_ComplexType.cast(getUntypedList().last());
    }
    public int lastIndexOf(@NonNull @NotNull ComplexType value) {
        // Passes Integer.MAX_VALUE as the start index, so the backward search begins at the end of
        // the list.
        return lastIndexOf(value, Integer.MAX_VALUE);
    }
    public int lastIndexOf(@NonNull @NotNull ComplexType value, int fromIndex) {
        return getUntypedList().lastIndexOf(value, fromIndex);
    }
    public void set(int index, @NonNull @NotNull ComplexType value) {
        getUntypedList().set(index, value);
    }
    static public @NonNull @NotNull
    ComplexTypeList share(@NonNull @NotNull ListBase source) {
        UntypedList untypedList = source.getUntypedList();
        int n/*int*/ = untypedList.length();
        // Presized to the source length, which is an upper bound because elements may be skipped.
        ComplexTypeList self = new ComplexTypeList(n/*int*/);
        boolean shared = false;
        for (int i/*int*/ = 0; i/*int*/ < n/*int*/; ++i/*int*/) {
            Object object = untypedList.get(i/*int*/);
            if (object instanceof ComplexType) {
                self.add((ComplexType)object);
            }
            else {
                // Example: a source holding [typeA, "x"] gives [typeA] with shared set to true,
                // and that flag is passed to shareWith.
                shared = true;
            }
        }
        self.shareWith(source, shared);
        return self;
    }
    public @NonNull @NotNull ComplexType single() {
        return Any_as_data_ComplexType.cast(getUntypedList().single());
    }
    public @NonNull @NotNull ComplexTypeList slice(int rangeStart) {
        return slice(rangeStart, Integer.MAX_VALUE);
    }
    public @NonNull @NotNull
    ComplexTypeList slice(int rangeStart, int rangeEnd) {
        UntypedList untypedList = getUntypedList();
        // The range bounds go through startRange and endRange first, so rangeEnd - rangeStart
        // sizes the new list to exactly the copied span.
        rangeStart = untypedList.startRange(rangeStart);
        rangeEnd = untypedList.endRange(rangeEnd);
        ComplexTypeList self = new ComplexTypeList(rangeEnd - rangeStart);
        self.getUntypedList().addRange(untypedList, rangeStart, rangeEnd);
        return self;
    }
    public @NonNull @NotNull
    List<ComplexType> toGeneric() {
        // iterator goes through this wrapper, so iteration reads the live list.
        return new GenericList<ComplexType>(this);
    }
    static public final @NonNull @NotNull
    ComplexTypeList empty = new ComplexTypeList(Integer.MIN_VALUE);
}
