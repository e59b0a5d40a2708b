package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Mutable list of local date and times.
 */
public class LocalDateTimeList extends ListBase implements Iterable<LocalDateTime> {
    /**
     * Immutable empty list.
     * <p>
     * Modifying this is an error.
     */
    @NonNull
    @NotNull
    public final static LocalDateTimeList empty = new LocalDateTimeList(Integer.MIN_VALUE);

    /**
     * Construct empty mutable list.
     * <p>
     * Use the {@code empty} list rather than constructing an empty list.
     */
    public LocalDateTimeList() {
        // The default initial capacity is 4 items.
        this(4);
    }

    /**
     * Constructor initializes {@code capacity}.
     *
     * @param capacity is initial capacity.
     */
    public LocalDateTimeList(int capacity) {
        super(capacity);
    }

    /**
     * Add value to list.
     * <p>
     * This is mutable method. Modifying a list that is shared is an error.
     *
     * @param item is value to add.
     */
    public void add(@NonNull @NotNull LocalDateTime item) {
        // The item passes through validate before it is stored.
        getUntypedList().add(validate(item));
    }

    /**
     * Add all items in list.
     * <p>
     * This is mutable method. Modifying a list that is shared is an error.
     *
     * @param items is items to add at end of this list.
     */
    public void addAll(@NonNull @NotNull LocalDateTimeList items) {
        // Appends the stored items of the other list, which already have the element type.
        getUntypedList().addAll(items.getUntypedList());
    }

    /**
     * Add value to list and return {@code this}.
     * <p>
     * This is mutable method. Modifying a list that is shared is an error.
     *
     * @param item is value to add.
     * @return {@code this} list.
     */
    @NonNull
    @NotNull
    public LocalDateTimeList addThis(@NonNull @NotNull LocalDateTime item) {
        add(item);
        return this;
    }

    /**
     * Return a new list with the same entries as this.
     * <p>
     * When making a copy of an immutable list the copy is a mutable list.
     *
     * @return copied list.
     */
    @NonNull
    @NotNull
    public LocalDateTimeList copy() {
        // Slicing the whole list builds a new list, so the copy never shares storage with this
        // one. The items are immutable, so copying their references is enough.
        return slice(0);
    }

    /**
     * Returns the first item of this array.
     *
     * @return first item of this array.
     */
    @NonNull
    @NotNull
    public LocalDateTime first() {
        return Any_as_data_LocalDateTime.cast(getUntypedList().first());
    }

    /**
     * Returns a mutable list of items all of type {@code LocalDateTime}.
     * <p>
     * The {@code values} list is shared and must not be modified.
     *
     * @param values is list with all items of type {@code LocalDateTime}.
     * @return a mutable list with all items of type {@code LocalDateTime}.
     */
    @NonNull
    @NotNull
    public static LocalDateTimeList from(@NonNull @NotNull List<LocalDateTime> values) {
        // The Java list is converted to an untyped list and then passed through share, which keeps
        // only LocalDateTime items.
        return LocalDateTimeList.share(new GenericList<>(values).toAnyList());
    }

    /**
     * Returns the value at {@code index}.
     *
     * @param index is position in list.
     * @return the value at {@code index}.
     */
    @NonNull
    @NotNull
    public LocalDateTime get(int index) {
        return Any_as_data_LocalDateTime.cast(getUntypedList().get(index));
    }

    /**
     * Search linearly and return {@code true} when value is found at any position in list.
     *
     * @param needle is value to look for.
     * @return {@code true} when value is found at any position in list.
     */
    public boolean includes(@NonNull @NotNull LocalDateTime needle) {
        // -1 is the not-found result of indexOf.
        return indexOf(needle) != -1;
    }

    /**
     * Search linearly and return index of {@code needle}.
     * <p>
     * Finds position of first search item that is equal to {@code needle}.
     *
     * @param needle is value to look for.
     * @return index position of {@code needle} or else -1 when not found.
     */
    public int indexOf(@NonNull @NotNull LocalDateTime needle) {
        return indexOf(needle, 0);
    }

    /**
     * Search linearly from {@code start} and return index of {@code needle}.
     * <p>
     * Finds position of first search item that is equal to {@code needle}.
     *
     * @param needle is value to look for.
     * @param start  is first position in range to search from.
     * @return index position of {@code needle}, or else -1 when not found.
     */
    public int indexOf(@NonNull @NotNull LocalDateTime needle, int start) {
        return getUntypedList().indexOf(needle, start);
    }

    /**
     * Insert all {@code items} in list at {@code position}.
     * <p>
     * This is mutable method. Modifying a list that is shared is an error.
     *
     * @param position is position to insert value at.
     * @param items    is items to insert.
     */
    public void insertAll(int position, @NonNull @NotNull LocalDateTimeList items) {
        getUntypedList().insertAll(position, items.getUntypedList());
    }

    /**
     * Insert value in list at {@code position}.
     * <p>
     * This is mutable method. Modifying a list that is shared is an error.
     *
     * @param position is position to insert value at.
     * @param item     is value to insert.
     */
    public void insertAt(int position, @NonNull @NotNull LocalDateTime item) {
        getUntypedList().insertAt(position, item);
    }

    /**
     * Returns an iterator over the values of this list.
     *
     * @return iterator over the values.
     */
    @NonNull
    @NotNull
    @Override
    public Iterator<LocalDateTime> iterator() {
        return toGeneric().iterator();
    }

    /**
     * Returns the last item of this array.
     *
     * @return last item of this array.
     */
    @NonNull
    @NotNull
    public LocalDateTime last() {
        return Any_as_data_LocalDateTime.cast(getUntypedList().last());
    }

    /**
     * Search linearly and return index of {@code needle} beginning from the last.
     *
     * @param needle is value to look for.
     * @return index position of {@code needle} or else -1 when not found.
     */
    public int lastIndexOf(@NonNull @NotNull LocalDateTime needle) {
        // Integer.MAX_VALUE as end starts the search from the last item.
        return this.lastIndexOf(needle, Integer.MAX_VALUE);
    }

    /**
     * Search linearly backwards from {@code end} and return index of {@code needle}.
     *
     * @param needle is value to look for.
     * @param end    is first position in range to search from.
     * @return index position of {@code needle}, or else -1 when not found.
     */
    public int lastIndexOf(@NonNull @NotNull LocalDateTime needle, int end) {
        return getUntypedList().lastIndexOf(needle, end);
    }

    /**
     * Set {@code item} in list at {@code position}.
     * <p>
     * This is mutable method. Modifying a list that is shared is an error.
     *
     * @param position is position to set value at.
     * @param item     is value to set.
     */
    public void set(int position, @NonNull @NotNull LocalDateTime item) {
        getUntypedList().set(position, item);
    }

    /**
     * Returns a mutable list of items all of type {@code LocalDateTime}.
     * <p>
     * The {@code items} list is shared and must not be modified.
     *
     * @param items is a list with all items of type {@code LocalDateTime}.
     * @return a mutable list with all items of type {@code LocalDateTime}.
     */
    @NonNull
    @NotNull
    public static LocalDateTimeList share(@NonNull @NotNull ListBase items) {
        // Items of any other type are left out of result, and diff records that result no longer
        // matches items one for one. shareWith receives that flag.
        UntypedList untyped = items.getUntypedList();
        int count = untyped.length();
        // count is an upper bound, reached when every item has the right type.
        LocalDateTimeList result = new LocalDateTimeList(count);
        boolean diff = false;
        for (int i = 0; i < count; ++i) {
            Object item = untyped.get(i);
            if (item instanceof LocalDateTime) {
                result.add((LocalDateTime)item);
            }
            else {
                diff = true;
            }
        }
        result.shareWith(items, diff);
        return result;
    }

    /**
     * Returns the first and only item of this array.
     * <p>
     * When this array is empty, or has more than one item, then it is an error.
     *
     * @return first and only item of this array.
     */
    @NonNull
    @NotNull
    public LocalDateTime single() {
        return Any_as_data_LocalDateTime.cast(getUntypedList().single());
    }

    /**
     * Extract subset of this array starting from {@code start} and return it.
     *
     * @param start is position of first item included in the resulting array.
     * @return a subset array of this list starting at {@code start}.
     */
    @NonNull
    @NotNull
    public LocalDateTimeList slice(int start) {
        // Integer.MAX_VALUE as end takes everything through the last item.
        return this.slice(start, Integer.MAX_VALUE);
    }

    /**
     * Extract subset of this array starting from {@code start} and return it.
     *
     * @param start is position of first item included in the resulting array.
     * @param end   is position of last item plus one included in the resulting array.
     * @return a subset array of this list starting at {@code start} until (not including) {@code end}.
     */
    @NonNull
    @NotNull
    public LocalDateTimeList slice(int start, int end) {
        UntypedList list = getUntypedList();
        // Both bounds come from the list's own range handling, so to - from is the number of items
        // copied.
        int from = list.startRange(start);
        int to = list.endRange(end);
        LocalDateTimeList result = new LocalDateTimeList(to - from);
        // The result gets its own storage; only references to the immutable items are copied.
        result.getUntypedList().addRange(list, from, to);
        return result;
    }

    /**
     * Returns a dynamic data value list with this data.
     *
     * @return new dynamic data value list with this data.
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public ListBase toDynamic() {
        // The dynamic list is tagged with the local date and time item type.
        return DataValueList.share(this).withItemType(BasicType.LOCAL_DATE_TIME);
    }

    /**
     * Returns a generic list for {@code this}.
     *
     * @return generic list for {@code this}.
     */
    @NonNull
    @NotNull
    public List<LocalDateTime> toGeneric() {
        return new GenericList<LocalDateTime>(this);
    }
}
