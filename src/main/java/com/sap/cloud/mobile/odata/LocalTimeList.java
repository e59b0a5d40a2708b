/*
 * Holds an ordered list of LocalTime values on top of ListBase's untyped storage, with typed
 * accessors that cast each stored item back through Any_as_data_LocalTime. Lists built from other
 * lists come from share, which keeps only the LocalTime items and reports to shareWith whether any
 * other item was skipped. Copies and sublists come from slice, and the list is exposed to other
 * code through GenericList views or as a DataValueList tagged with LOCAL_TIME.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class LocalTimeList extends ListBase implements Iterable<LocalTime> {
    public @NonNull static final LocalTimeList empty = new LocalTimeList(Integer.MIN_VALUE);

    public LocalTimeList() {
        // The no-argument constructor starts with room for 4 items.
        this(4);
    }

    public LocalTimeList(int initialCapacity) {
        super(initialCapacity);
    }

    public void add(final @NonNull LocalTime item) {
        // Single items go through validate before they are stored.
        getUntypedList().add(validate(item));
    }

    public void addAll(final @NonNull LocalTimeList source) {
        getUntypedList().addAll(source.getUntypedList());
    }

    public @NonNull LocalTimeList addThis(final @NonNull LocalTime item) {
        add(item);
        return this;
    }

    public @NonNull LocalTimeList copy() {
        // Copies from index 0 to the end by way of slice.
        return slice(0);
    }

    public @NonNull LocalTime first() {
        return Any_as_data_LocalTime.cast(getUntypedList().first());
    }

    public static @NonNull LocalTimeList from(final @NonNull List<LocalTime> list) {
        // Wraps the Java list as an untyped list, then share copies its LocalTime items into a new
        // LocalTimeList.
        return share(new GenericList<>(list).toAnyList());
    }

    public @NonNull LocalTime get(int index) {
        return Any_as_data_LocalTime.cast(getUntypedList().get(index));
    }

    public boolean includes(final @NonNull LocalTime item) {
        // Relies on indexOf returning -1 when the item is absent.
        return indexOf(item) != -1;
    }

    public int indexOf(final @NonNull LocalTime item) {
        return indexOf(item, 0);
    }

    public int indexOf(final @NonNull LocalTime item, int startIndex) {
        return getUntypedList().indexOf(item, startIndex);
    }

    public void insertAll(int index, final @NonNull LocalTimeList source) {
        getUntypedList().insertAll(index, source.getUntypedList());
    }

    public void insertAt(int index, final @NonNull LocalTime item) {
        getUntypedList().insertAt(index, item);
    }

    @Override
    public @NonNull Iterator<LocalTime> iterator() {
        return toGeneric().iterator();
    }

    public @NonNull LocalTime last() {
        return Any_as_data_LocalTime.cast(getUntypedList().last());
    }

    public int lastIndexOf(final @NonNull LocalTime item) {
        // Passes Integer.MAX_VALUE as the start so the backward search begins from the end.
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    public int lastIndexOf(final @NonNull LocalTime item, int fromIndex) {
        return getUntypedList().lastIndexOf(item, fromIndex);
    }

    public void set(int index, final @NonNull LocalTime item) {
        getUntypedList().set(index, item);
    }

    /**
     * Builds a new list from the LocalTime items of source, in order. Any other item is left out
     * and sets the shared flag: for [t1, "x", t2] the result holds [t1, t2] and shareWith receives
     * true.
     */
    public static @NonNull LocalTimeList share(final @NonNull ListBase source) {
        UntypedList untyped = source.getUntypedList();

        int length = untyped.length();

        LocalTimeList list = new LocalTimeList(length);
        boolean shared = false;

        for (int index = 0; index < length; ++index) {
            Object sourceItem = untyped.get(index);

            if (sourceItem instanceof LocalTime) {
                list.add((LocalTime) sourceItem);
            }
            else {
                shared = true;
            }
        }
        list.shareWith(source, shared);
        return list;
    }

    public @NonNull LocalTime single() {
        return Any_as_data_LocalTime.cast(getUntypedList().single());
    }

    public @NonNull LocalTimeList slice(int startIndex) {
        return slice(startIndex, Integer.MAX_VALUE);
    }

    public @NonNull LocalTimeList slice(int startIndex, int endIndex) {
        UntypedList untyped = getUntypedList();

        // Both bounds are normalised by the untyped list before the new list is sized, so the
        // capacity endIndex - startIndex matches the range that gets copied.
        startIndex = untyped.startRange(startIndex);
        endIndex   = untyped.endRange(endIndex);

        LocalTimeList list = new LocalTimeList(endIndex - startIndex);

        list.getUntypedList().addRange(untyped, startIndex, endIndex);

        return list;
    }

    @Override
    public @Nullable ListBase toDynamic() {
        // Presents this list as a DataValueList whose item type is LOCAL_TIME.
        return DataValueList.share(this).withItemType(BasicType.LOCAL_TIME);
    }

    public @NonNull List<LocalTime> toGeneric() {
        return new GenericList<>(this);
    }
}
