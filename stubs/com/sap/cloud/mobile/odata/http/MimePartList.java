// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.http.MimePartList (missing from the project), generated in the form of TransformValueList.
package com.sap.cloud.mobile.odata.http;

import com.sap.cloud.mobile.odata.ListBase;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * Specialized list for holding transform values.
 */
public class MimePartList extends ListBase implements Iterable<MimePart> {
    /**
     * Static empty list (cannot be appended to).
     */
    @NonNull
    public static final MimePartList empty = new MimePartList(Integer.MIN_VALUE);

    /**
     * Default constructor.
     */
    public MimePartList() {
        // Default capacity of 4.
        this(4);
    }

    /**
     * Constructor with initial capacity.
     *
     * @param capacity Initial capacity
     */
    public MimePartList(int capacity) {
        super(capacity);
    }

    /**
     * Appends a value to the end.
     *
     * @param value MimePart
     */
    public void add(@NonNull MimePart value) {
        // The value passes through validate before it is stored.
        getUntypedList().add(validate(value));
    }

    /**
     * Appends values to the end.
     *
     * @param values MimePartList
     */
    public void addAll(@NonNull MimePartList values) {
        // Appends all items of values after the existing ones, keeping their order.
        getUntypedList().addAll(values.getUntypedList());
    }

    /**
     * Appends a value to the end, returning the list.
     *
     * @param value MimePart
     */
    @NonNull
    public MimePartList addThis(@NonNull MimePart value) {
        add(value);
        return this;
    }

    /**
     * Returns a copy of the list.
     * <p> This is a shallow copy and modifiable copy, but does not cause a deep copy of its common values.
     *
     * @return A new MimePartList with the same elements as this.
     */
    @NonNull
    public MimePartList copy() {
        // slice(0) spans the whole list. The result is a new list holding the same element
        // references.
        return slice(0);
    }

    /**
     * Returns the first element of the list.
     *
     * @return The first element.
     */
    @NonNull
    public MimePart first() {
        return (MimePart) getUntypedList().first();
    }

    /**
     * Constructs and returns a list with items from a generic list.
     *
     * @return A new MimePartList that contains a copy of its items.
     */
    @NonNull
    public static MimePartList from(@NonNull List<MimePart> items) {
        // Items are first copied into a generic list and then taken over through share.
        return share(new GenericList<MimePart>(items).toAnyList());
    }

    /**
     * Returns an element of the list.
     *
     * @param index The 0-based index of the element to return.
     * @return The element at {@code index}.
     */
    @NonNull
    public MimePart get(int index) {
        return (MimePart) getUntypedList().get(index);
    }

    /**
     * Tests if an item is in the list.
     *
     * @param value The value to test for.
     * @return true if the value is in the list.
     */
    public boolean includes(@NonNull MimePart value) {
        return indexOf(value) != -1;
    }

    /**
     * Returns the index of an element in the list.
     *
     * @param value The value to search for.
     * @return The lowest index of {@code value} in the list, or -1 if not found.
     */
    public int indexOf(@NonNull MimePart value) {
        return indexOf(value, 0);
    }

    /**
     * Returns the index of an element in the list.
     *
     * @param value The value to search for.
     * @param fromIndex The lowest index to start searching.
     * @return The lowest index of {@code value} greater than or equal to {@code fromIndex} in the list, or -1 if not found.
     */
    public int indexOf(@NonNull MimePart value, int fromIndex) {
        return getUntypedList().indexOf(value, fromIndex);
    }

    /**
     * Inserts all items from another list into the list.
     *
     * @param index The 0-based location where the first value will be insert to, the rest following in order.
     * @param values The values to be inserted.
     */
    public void insertAll(int index, @NonNull MimePartList values) {
        getUntypedList().insertAll(index, values.getUntypedList());
    }

    /**
     * Inserts an item into the list.
     *
     * @param index The 0-based location where the value will be inserted to.
     * @param value The value to be inserted.
     */
    public void insertAt(int index, @NonNull MimePart value) {
        getUntypedList().insertAt(index, value);
    }

    /**
     * Gets an iterator of values.
     *
     * @return The iterator.
     */
    @Override
    @NonNull
    public Iterator<MimePart> iterator() {
        return toGeneric().iterator();
    }

    /**
     * Returns the last element of the list.
     *
     * @return The last element.
     */
    @NonNull
    public MimePart last() {
        return (MimePart) getUntypedList().last();
    }

    /**
     * Returns the index of an item in the list.
     *
     * @param value The value to search for.
     * @return The highest index of {@code value} in the list, or -1 if not found.
     */
    public int lastIndexOf(@NonNull MimePart value) {
        // Integer.MAX_VALUE as the highest start index makes the backward search cover the whole
        // list.
        return lastIndexOf(value, Integer.MAX_VALUE);
    }

    /**
     * Returns the index of an element in the list.
     *
     * @param value The value to search for.
     * @param fromIndex The highest index to start searching.
     * @return The highest index of {@code value} less than or equal to {@code fromIndex} in the list, or -1 if not found.
     */
    public int lastIndexOf(@NonNull MimePart value, int fromIndex) {
        return getUntypedList().lastIndexOf(value, fromIndex);
    }

    /**
     * Sets an item in the list.
     *
     * @param index The 0-based location whose value to update.
     * @param value The new value.
     */
    public void set(int index, @NonNull MimePart value) {
        getUntypedList().set(index, value);
    }

    /**
     * Creates a new list holding the transform values of another list and sharing with it.
     *
     * @param base A list whose transform values are taken over.
     * @return A new list with the transform values from {@code base}.
     */
    @NonNull
    public static MimePartList share(@NonNull ListBase base) {
        UntypedList baseList = base.getUntypedList();
        // Set when base holds any item that is not a MimePart. Such items are left out of
        // the result.
        boolean hasUncommon = false;
        // Sized to base, so keeping every item needs no regrowth.
        MimePartList result = new MimePartList(baseList.length());

        for (int i = 0; i < baseList.length(); ++i) {
            Object item = baseList.get(i);

            if (item instanceof MimePart) {
                result.add((MimePart)item);
            } else {
                hasUncommon = true;
            }
        }

        // Runs after the loop so the flag reflects every item of base.
        result.shareWith(base, hasUncommon);
        return result;
    }

    /**
     * Returns the only element of the list.
     *
     * @return The only element.
     */
    @NonNull
    public MimePart single() {
        return (MimePart) getUntypedList().single();
    }

    /**
     * Returns a portion of the list as a new list.
     *
     * <p> {@code list.slice(n)} is synonymous with {@code list.slice(n, Integer.MAX_VALUE)}.
     *
     * @param start Where to start, negative means relative to end.
     * @return The new list of items in the slice.
     */
    @NonNull
    public MimePartList slice(int start) {
        // Integer.MAX_VALUE as end means up to the end of the list.
        return slice(start, Integer.MAX_VALUE);
    }

    /**
     * Returns a portion of the list as a new list.
     *
     * @param start Where to start, negative means relative to end.
     * @param end Where to end, negative means relative to end.
     *
     * @return The new list of items in the slice.
     */
    @NonNull
    public MimePartList slice(int start, int end) {
        UntypedList baseList = getUntypedList();

        // Negative bounds count from the end. On a 5-item list, slice(-2) runs from index 3 up to
        // 5 and yields 2 items.
        start = baseList.startRange(start);
        end = baseList.endRange(end);

        // end - start is the exact number of items copied, so the capacity fits.
        MimePartList result = new MimePartList(end-start);
        result.getUntypedList().addRange(baseList, start, end);
        return result;
    }

    /**
     * Returns the list as a new generic list.
     *
     * <p> Changes to the returned list do not affect this list.
     *
     * @return The shallow copy as a MimePart generic list.
     */
    @NonNull
    public List<MimePart> toGeneric() {
        return new GenericList<>(this);
    }
}
