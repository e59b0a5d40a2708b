package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * Represents a strongly-typed mutable sequence of {@link Short} values.
 *
 * @see ListBase
 */
public class ShortList extends ListBase implements Iterable<Short> {

    /**
     * An empty list of 16-bit signed integers.
     */
    public static final @NonNull ShortList empty = new ShortList(Integer.MIN_VALUE);

    /**
     * Constructs an empty list of 16-bit signed integers.
     */
    public ShortList() {
        // The default starting capacity is 4.
        this(4);
    }

    /**
     * Constructs an empty list of 16-bit signed integers with a given capacity.
     * @param capacity is the initial capacity of the list.
     */
    public ShortList(int capacity) {
        super(capacity);
    }

    /**
     * Appends a value to the list.
     *
     * @param value as a 16-bit signed integer.
     */
    public void add(short value) {
        // Elements are stored boxed as ShortValue in the untyped list. get, first, last and single
        // all unwrap on that assumption.
        getUntypedList().add(validate(ShortValue.of(value)));
    }

    /**
     * Appends all values of another list to this list.
     *
     * @param other is a list of 16-bit signed integers.
     */
    public void addAll(@NonNull ShortList other) {
        getUntypedList().addAll(other.getUntypedList());
    }

    /**
     * Appends a value to this list, and returns this list.
     * <p/>
     * This may be used for method-chaining.
     *
     * @param value as a 16-bit signed integer.
     * @return this list.
     */
    public @NonNull ShortList addThis(short value) {
        this.add(value);
        return this;
    }

    /**
     * @return a copy of this list.
     */
    public @NonNull ShortList copy() {
        // A slice from 0 to the end gives the copy its own untyped list. The ShortValue elements
        // themselves are shared, which is harmless because they never change.
        return slice(0);
    }

    /**
     * Gets the first element of this list.
     *
     * @return the first element as a 16-bit signed integer.
     */
    public short first() {
        // unwrap throws CastException if the stored element is not a ShortValue, for example when
        // it is null.
        return ShortValue.unwrap(getUntypedList().first());
    }

    /**
     * Constructs a new list of 16-bit signed integer values
     * from another list of 16-bit signed integer values.
     *
     * @param values is a list of 16-bit signed integers.
     * @return a new list with the given values.
     */
    public static @NonNull ShortList from(@NonNull List<Short> values) {
        // Goes through share, so any element that does not come out as a ShortValue is dropped
        // rather than stored.
        return ShortList.share(new GenericList.OfShort(values).toAnyList());
    }

    /**
     * Indexes this list, yielding the value of an individual element.
     *
     * @param index is the zero-based index (position) of the requested element.
     * @return the list element's value as a 16-bit signed integer.
     */
    public short get(int index) {
        return ShortValue.unwrap(getUntypedList().get(index));
    }

    /**
     * Indicates whether this list contains an element.
     *
     * @param value as a 16-bit signed integer, expected as a list member.
     * @return true if this list contains the value.
     */
    public boolean includes(short value) {
        // indexOf returns -1 only when the value is absent.
        return indexOf(value) != -1;
    }

    /**
     * Searches this list for a value, starting at its first element.
     * <p/>
     * The search is performed sequentially.
     *
     * @param value as a 16-bit signed integer.
     * @return the zero-based position of the first matching element, or -1 if not found.
     */
    public int indexOf(short value) {
        return indexOf(value, 0);
    }

    /**
     * Searches this list for a value, starting at a given position.
     * <p/>
     * The search is performed sequentially.
     *
     * @param value as a 16-bit signed integer.
     * @param fromIndex is the zero-based index (position) at which to start searching.
     * @return the zero-based position of a matching element, or -1 if not found.
     */
    public int indexOf(short value, int fromIndex) {
        // A fresh ShortValue is searched for, so matching must go by value. ShortValue.equals
        // compares the held short, not identity.
        return getUntypedList().indexOf(ShortValue.of(value), fromIndex);
    }

    /**
     * Inserts all elements of a list at the given position in this list.
     *
     * @param index is the position of the insert point.
     * @param other is a list of 16-bit signed integers.
     */
    public void insertAll(int index, @NonNull ShortList other) {
        getUntypedList().insertAll(index, other.getUntypedList());
    }

    /**
     * Inserts a value at an indexed location in the list.
     * <p/>
     * The list is resized as necessary to contain the indexed element.
     *
     * @param index is the zero-based index (position) of the element to be inserted.
     * @param value as a 16-bit signed integer.
     */
    public void insertAt(int index, short value) {
        getUntypedList().insertAt(index, ShortValue.of(value));
    }

    /**
     * Gets an iterator for this list.
     *
     * @return an iterator of 16-bit signed integer objects.
     */
    @Override
    @NonNull
    public Iterator<Short> iterator() {
        // Each call builds a new GenericList.OfShort over this list.
        return toGeneric().iterator();
    }

    /**
     * Gets the last element of this list.
     *
     * @return the last element as a 16-bit signed integer.
     */
    public short last() {
        return ShortValue.unwrap(getUntypedList().last());
    }

    /**
     * Searches this list for a value, starting at its last element.
     * <p/>
     * The search is performed sequentially.
     *
     * @param value as a 16-bit signed integer.
     * @return the zero-based position of the last matching element, or -1 if not found.
     */
    public int lastIndexOf(short value) {
        // Integer.MAX_VALUE as fromIndex starts the backward search at the last element.
        return lastIndexOf(value, Integer.MAX_VALUE);
    }

    /**
     * Searches this list for a value, starting at a given position.
     * <p/>
     * The search is performed sequentially.
     *
     * @param value as a 16-bit signed integer.
     * @param fromIndex is the zero-based index (position) at which to start searching.
     * @return the zero-based position of a matching element, or -1 if not found.
     */
    public int lastIndexOf(short value, int fromIndex) {
        return getUntypedList().lastIndexOf(ShortValue.of(value), fromIndex);
    }

    /**
     * Sets a list element to a value.
     *
     * @param index is a list index value.
     * @param value as a 16-bit signed integer, to be assigned to the element.
     */
    public void set(int index, short value) {
        getUntypedList().set(index, ShortValue.of(value));
    }

    /**
     * Internal operation to share dynamic elements of a given list.
     *
     * @param list is a list of boxed elements.
     * @return a strongly-typed list of original elements where possible, and boxed elements otherwise.
     */
    @NonNull
    public static ShortList share(@NonNull ListBase list) {
        UntypedList untyped = list.getUntypedList();
        int size = untyped.length();
        // Sized to the source length. The result can end up shorter if elements are skipped.
        ShortList result = new ShortList(size);
        boolean possible = false;
        for (int index = 0; index < size; index++) {
            Object element = untyped.get(index);
            // Only ShortValue elements are copied. Null or other elements are skipped, and
            // possible records that any were skipped before shareWith is called.
            if (element instanceof ShortValue) {
                result.add(ShortValue.unwrap(element));
            } else {
                possible = true;
            }
        }
        result.shareWith(list, possible);
        return result;
    }

    /**
     * Gets an element of this singleton list.
     *
     * @return the element as a 16-bit signed integer.
     */
    public short single() {
        return ShortValue.unwrap(getUntypedList().single());
    }

    /**
     * Yields a subsequence that begins at a given start position.
     *
     * @param start is the zero-based index (position) of the start position.
     * @return a subsequence of elements.
     */
    @NonNull
    public ShortList slice(int start) {
        // Integer.MAX_VALUE as end asks for every element from start onward.
        return slice(start, Integer.MAX_VALUE);
    }

    /**
     * Yields a subsequence that begins at a given start position.
     *
     * @param start is the zero-based index (position) of the start position.
     * @param end is the zero-based index (position) of the subsequent position.
     * @return a subsequence of elements.
     */
    @NonNull
    public ShortList slice(int start, int end) {
        UntypedList untyped = getUntypedList();
        // Both bounds are normalized by the untyped list first, so end - start is the exact
        // element count. For example, start 2 and end 5 give a capacity of 3 and copy elements 2,
        // 3 and 4.
        start = untyped.startRange(start);
        end = untyped.endRange(end);
        ShortList subList = new ShortList(end - start);
        subList.getUntypedList().addRange(untyped, start, end);
        return subList;
    }

    /**
     * Internal operation to translate a strongly-typed list to a dynamically-typed list.
     *
     * @return an unstructured list, or return null if not supported.
     */
    @Nullable
    @Override
    public ListBase toDynamic() {
        // The dynamic form is a DataValueList sharing these elements, tagged with BasicType.SHORT
        // as its item type.
        return DataValueList.share(this).withItemType(BasicType.SHORT);
    }

    /**
     * A generic cast to a list of 16-bit signed integer values.
     *
     * @return this list as a generic list of 16-bit signed integers.
     */
    @NonNull
    public List<Short> toGeneric() {
        return new GenericList.OfShort(this);
    }
}
