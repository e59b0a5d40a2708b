package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * A snapshot list of EntityType.
 */
public class EntityTypeList extends ListBase implements Iterable<EntityType> {
    /**
     * Create empty list.
     */
    public EntityTypeList() {
        // Default initial capacity of 4.
        this(4);
    }

    /**
     * Create empty list of given initial capacity.
     *
     * @param capacity Empty list of given initial capacity.
     */
    public EntityTypeList(final int capacity) {
        // Integer.MIN_VALUE is the capacity used for the shared empty list; other values go to
        // ListBase unchanged.
        super(capacity);
    }

    /**
     * Adds a single item to the end of this list.
     *
     * @param value Value to add to this list.
     */
    public void add(@NonNull final EntityType value) {
        // Only add and addThis pass the value through validate. addAll, insertAt, insertAll and
        // set store values without it.
        getUntypedList().add(validate(value));
    }

    /**
     * Adds multiple items to the end of this list.
     *
     * @param values Value list
     */
    public void addAll(@NonNull final EntityTypeList values) {
        // Appends the other list's underlying items as they are, without validate.
        getUntypedList().addAll(values.getUntypedList());
    }

    /**
     * Adds a single item to the end of this list and returns this.
     *
     * @param item Item to add
     * @return this
     */
    @NonNull
    public EntityTypeList addThis(@NonNull final EntityType item) {
        add(item);
        return this;
    }

    /**
     * Answers a new list with the same values as in the receiver.
     *
     * @return a new list with the same values as in the receiver
     */
    @NonNull
    public EntityTypeList copy() {
        // Slicing from 0 to Integer.MAX_VALUE yields a new list holding every item.
        return slice(0);
    }

    /**
     * Answers first item in this list.
     *
     * @return first item if any
     */
    @NonNull
    public EntityType first() {
        return Any_as_data_EntityType.cast(getUntypedList().first());
    }

    /**
     * Creates a new list from the given standard list and returns it.
     *
     * @param values the values to move to a new list
     * @return a new list from the given standard list
     */
    @NonNull
    public static EntityTypeList from(@NonNull final List<EntityType> values) {
        // Goes through share, which checks the type of each item.
        return share(new GenericList<>(values).toAnyList());
    }

    /**
     * Gets an item with given index number in this list.
     *
     * @param index 0-based index of this list.
     * @return item
     */
    @NonNull
    public EntityType get(final int index) {
        return Any_as_data_EntityType.cast(getUntypedList().get(index));
    }

    /**
     * My comparer.
     *
     * @return my comparer
     */
    @Override
    @NonNull
    public Comparer getComparer() {
        return SortByName.singleton;
    }

    /**
     * The join between this list and the given item.
     *
     * @param search Search for this value
     * @return true if this list contains the search value
     */
    public boolean includes(@NonNull final EntityType search) {
        // Found means indexOf returns anything other than -1; equality follows
        // UntypedList.indexOf.
        return indexOf(search) != -1;
    }

    /**
     * Answers the index of first occurrence of value in this list.
     *
     * @param search Search for value
     * @return the index, or -1 if not found in this list
     */
    public int indexOf(@NonNull final EntityType search) {
        return indexOf(search, 0);
    }

    /**
     * Answers the index of first occurrence of value in this list, starting the search at given start index.
     *
     * @param search Search for value
     * @param start  A valid positive start index
     * @return the index, or -1 if not found in this list
     * @see #lastIndexOf(EntityType)
     */
    public int indexOf(@NonNull final EntityType search, final int start) {
        return getUntypedList().indexOf(search, start);
    }

    /**
     * Inserts given values list to this list at index.
     *
     * @param index  Valid list index in the interval from 0 (inclusive) to list.size() (exclusive).
     * @param values Values to insert
     */
    @SuppressWarnings("WeakerAccess")
    public void insertAll(final int index, @NonNull final EntityTypeList values) {
        getUntypedList().insertAll(index, values.getUntypedList());
    }

    /**
     * Inserts a item to this list at index.
     *
     * @param index Valid list index in the interval from 0 (inclusive) to list.size() (exclusive).
     * @param value Value to insert
     */
    @SuppressWarnings("WeakerAccess")
    public void insertAt(final int index, @NonNull final EntityType value) {
        getUntypedList().insertAt(index, value);
    }

    /**
     * My iterator supports foreach iteration.
     *
     * @return my iterator
     */
    @NonNull
    @Override
    public Iterator<EntityType> iterator() {
        // A new GenericList wrapper is built for each iterator.
        return toGeneric().iterator();
    }

    /**
     * Answers last item in this list.
     *
     * @return last item
     */
    @NonNull
    public EntityType last() {
        return Any_as_data_EntityType.cast(getUntypedList().last());
    }

    /**
     * Answers the index of last occurrence of value in this list.
     *
     * @param search Search for value
     * @return the index, or -1 if not found in this list
     * @see #indexOf(EntityType, int)
     */
    public int lastIndexOf(@NonNull final EntityType search) {
        // Integer.MAX_VALUE as end sets no limit short of the list's own end.
        return lastIndexOf(search, Integer.MAX_VALUE);
    }

    /**
     * Answers the index of last occurrence of value in this list starting backward at given end.
     *
     * @param search Search for value
     * @param end    The end limit of search.
     * @return the index, or -1 if not found in this list
     * @see #indexOf(EntityType, int)
     */
    public int lastIndexOf(@NonNull final EntityType search, final int end) {
        return getUntypedList().lastIndexOf(search, end);
    }


    /**
     * Replace old item with new given item at given valid index, which must be in the range <code>0..size()-1</code>.
     *
     * @param index The index of the item to replace.
     * @param value The new item.
     */
    public void set(final int index, @NonNull final EntityType value) {
        getUntypedList().set(index, value);
    }

    /**
     * Answers a new list of same type as given list and shares implementation with given list.
     *
     * @param share Given list to share this list implementation with.
     * @return a new list of same type as given list shared implementation with given list
     */
    @NonNull
    public static EntityTypeList share(@NonNull final ListBase share) {
        // Step 1: Get given list as list of untyped.
        final UntypedList untyped = share.getUntypedList();
        // Step 2: Create properly typed list to return.
        final int capacity = untyped.length();
        // The result is sized to the source length even if some items turn out not to be
        // EntityType.
        final EntityTypeList result = new EntityTypeList(capacity);
        // Step 3: Verify that all untyped list items are the expected type.
        boolean share2 = false;
        for (int i = 0; i < capacity; i++) {
            final Object item = untyped.get(i);
            // Items of another type are left out of the copy but noted. For example, a source of 3
            // items with one foreign item adds 2 here and passes true to shareWith.
            if (item instanceof EntityType) {
                // Goes through add, so each copied item is validated.
                result.add((EntityType) item);
            } else {
                share2 = true;
            }
        }
        // Step 4: Share given list with the list under construction, passing whether any item was not of the
        // expected type.
        result.shareWith(share, share2);
        return result;
    }

    /**
     * Answers single item in this list if size is 1, otherwise throws exception.
     *
     * @return single item of this list
     */
    @NonNull
    public EntityType single() {
        return Any_as_data_EntityType.cast(getUntypedList().single());
    }

    /**
     * Answers a new list from values at index start of the list inclusive to end of the list.
     *
     * @param start List index start.
     * @return a new list from values at index start of the list inclusive
     * @see #slice(int, int)
     */
    @NonNull
    public EntityTypeList slice(final int start) {
        // Integer.MAX_VALUE relies on endRange to bound the end to the list.
        return slice(start, Integer.MAX_VALUE);
    }

    /**
     * Answers a new list from values at index start of the list inclusive to end of the list exclusive.
     *
     * @param start List index start inclusive.
     * @param end   List index end exclusive.
     * @return a new list from values at index start of the list inclusive to end of the list exclusive
     * @see #slice(int)
     */
    @NonNull
    public EntityTypeList slice(final int start, final int end) {
        // Step 1: Ensure that start..end range is valid.
        final UntypedList untyped = getUntypedList();
        final int startIndex = untyped.startRange(start);
        final int endIndex2 = untyped.endRange(end);
        // Range size after normalizing. For example, a 5-item list sliced with (1, 3) gets
        // capacity 2 and holds items 1 and 2.
        final int capacity = endIndex2 - startIndex;
        // Step 2: Get the range into result list.
        final EntityTypeList result = new EntityTypeList(capacity);
        // Copies items from start inclusive to end exclusive, without validate.
        result.getUntypedList().addRange(untyped, startIndex, endIndex2);
        return result;
    }

    /**
     * Gets items of this list as a generic List.
     *
     * @return a list of items of this list as a generic List
     */
    @NonNull
    public List<EntityType> toGeneric() {
        return new GenericList<>(this);
    }


    // Auxiliary.

    @NonNull
    public static final EntityTypeList empty = new EntityTypeList(Integer.MIN_VALUE);

    // Singleton comparer for sorting by name.
    static class SortByName extends Comparer {
        /**
         * One stateless comparer shared by all lists.
         */
        @NonNull
        public static final SortByName singleton = new SortByName();

        @Override
        public int compare(@Nullable final Object leftAny, @Nullable final Object rightAny) {
            final EntityType left = Any_as_data_EntityType.cast(leftAny);
            final EntityType right = Any_as_data_EntityType.cast(rightAny);
            // Orders by getName alone, so types with equal names compare as equal.
            return StringFunction.compareTo(left.getName(), right.getName());
        }
    }
}
