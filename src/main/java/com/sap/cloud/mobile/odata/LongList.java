/*
 * Stores long numbers in a list built on ListBase's untyped storage by boxing each one as a
 * LongValue on the way in and unwrapping it on the way out. Reads go through LongValue.unwrap, so
 * a stored item that is not a LongValue throws CastException. share builds a LongList from any
 * ListBase, keeps only its LongValue items and reports to shareWith whether any other item was
 * skipped, while slice produces copies and sublists.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class LongList extends ListBase implements Iterable<Long> {
    public @NonNull static final LongList empty = new LongList(Integer.MIN_VALUE);

    public LongList() {
        this(4);
    }

    public LongList(int initialCapacity) {
        super(initialCapacity);
    }

    public void add(final long item) {
        // Each long becomes a new LongValue, which then goes through validate before it is stored.
        getUntypedList().add(validate(LongValue.of(item)));
    }

    public void addAll(final @NonNull LongList source) {
        getUntypedList().addAll(source.getUntypedList());
    }

    public @NonNull LongList addThis(final long item) {
        add(item);
        return this;
    }

    public @NonNull LongList copy() {
        return slice(0);
    }

    public long first() {
        return LongValue.unwrap(getUntypedList().first());
    }

    public static @NonNull LongList from(final @NonNull List<Long> list) {
        // GenericList.OfLong wraps the boxed Java list, and share then unwraps each element into a
        // fresh LongList.
        return share(new GenericList.OfLong(list).toAnyList());
    }

    public long get(int index) {
        return LongValue.unwrap(getUntypedList().get(index));
    }

    public boolean includes(final long item) {
        return indexOf(item) != -1;
    }

    public int indexOf(final long item) {
        return indexOf(item, 0);
    }

    public int indexOf(final long item, int startIndex) {
        // Searches with a newly built LongValue, so matching depends on the value equality of
        // LongValue.equals rather than on instance identity.
        return getUntypedList().indexOf(LongValue.of(item), startIndex);
    }

    public void insertAll(int index, final @NonNull LongList source) {
        getUntypedList().insertAll(index, source.getUntypedList());
    }

    public void insertAt(int index, final long item) {
        getUntypedList().insertAt(index, LongValue.of(item));
    }

    @Override
    public @NonNull Iterator<Long> iterator() {
        return toGeneric().iterator();
    }

    public long last() {
        return LongValue.unwrap(getUntypedList().last());
    }

    public int lastIndexOf(final long item) {
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    public int lastIndexOf(final long item, int fromIndex) {
        return getUntypedList().lastIndexOf(LongValue.of(item), fromIndex);
    }

    public void set(int index, final long item) {
        getUntypedList().set(index, LongValue.of(item));
    }

    /**
     * Copies only the LongValue items of source. For [1, "a", 2] the result holds [1, 2] and
     * shared is true when it reaches shareWith.
     */
    public static @NonNull LongList share(final @NonNull ListBase source) {
        UntypedList untyped = source.getUntypedList();

        int length = untyped.length();

        LongList list = new LongList(length);
        boolean shared = false;

        for (int index = 0; index < length; ++index) {
            Object sourceItem = untyped.get(index);

            if (sourceItem instanceof LongValue) {
                list.add(LongValue.unwrap(sourceItem));
            }
            else {
                shared = true;
            }
        }
        list.shareWith(source, shared);
        return list;
    }

    public long single() {
        return LongValue.unwrap(getUntypedList().single());
    }

    public @NonNull LongList slice(int startIndex) {
        return slice(startIndex, Integer.MAX_VALUE);
    }

    /**
     * Both bounds are normalised first, so the new list is sized to exactly the range that
     * addRange copies.
     */
    public @NonNull LongList slice(int startIndex, int endIndex) {
        UntypedList untyped = getUntypedList();

        startIndex = untyped.startRange(startIndex);
        endIndex   = untyped.endRange(endIndex);

        LongList list = new LongList(endIndex - startIndex);

        list.getUntypedList().addRange(untyped, startIndex, endIndex);

        return list;
    }

    @Override
    public @Nullable ListBase toDynamic() {
        // Presents this list as a DataValueList whose item type is LONG.
        return DataValueList.share(this).withItemType(BasicType.LONG);
    }

    public @NonNull List<Long> toGeneric() {
        return new GenericList.OfLong(this);
    }
}
