package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.EmptyMapFromString;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.MapFromString;
import com.sap.cloud.mobile.odata.core.MapIteratorFromString;
import com.sap.cloud.mobile.odata.core.UntypedList;
import com.sap.cloud.mobile.odata.core.UntypedMap;

import java.util.Iterator;
import java.util.List;

/**
 * A map from string to EntityType.
 */
public class EntityTypeMap extends MapBase {
    /**
     * Create empty map.
     */
    public EntityTypeMap() {
        // Default size hint of 16.
        this(16);
    }

    /**
     * Create empty map of given initial capacity.
     *
     * @param hint Empty map of given initial capacity.
     */
    public EntityTypeMap(final int hint) {
        // Integer.MIN_VALUE selects an EmptyMapFromString, used by the shared empty map; any other
        // hint sizes a new MapFromString.
        set_untyped(hint == Integer.MIN_VALUE ? Any_as_core_MapFromString.cast(new EmptyMapFromString()) : new MapFromString(hint));
    }

    /**
     * Adds given value to this map.
     * <p>
     * <em>Note:</em> The key is the local name of the value.
     * </p>
     *
     * @param value Value to add
     */
    public void add(@NonNull final EntityType value) {
        set(value.getLocalName(), value);
    }

    /**
     * Deletes value for given key.
     *
     * @param key Key
     * @return true if value was deleted
     */
    public boolean delete(@NonNull final String key) {
        // Passes on the untyped map's result for the given key.
        return get_untyped().deleteWithString(key);
    }

    /**
     * Gets all entries of this map.
     *
     * @return entries of this map
     */
    @NonNull
    public EntryList entries() {
        // Sized to the current entry count. Entry order follows the map's iterator, not key order;
        // sortedEntries gives key order.
        final EntryList result = new EntryList(get_untyped().size());
        final MapIteratorFromString iterator = get_untyped().iteratorFromString();
        // next() both advances and reports whether an entry is available, so getKey and getValue
        // are read only after it returns true.
        while (iterator.next()) {
            final String key = iterator.getKey();
            // Each entry pairs the key as stored with its value. Because set accepts any key, the
            // key need not equal the value's local name.
            result.add(createEntry(Any_as_data_EntityType.cast(iterator.getValue()), key));
        }
        return result;
    }

    /**
     * Gets value for given key.
     *
     * @param key Key
     * @return value for given key if key is present in map, and otherwise null
     */
    @Nullable
    public EntityType get(@NonNull final String key) {
        // A null from the untyped map is returned as is rather than cast, and signals an absent
        // key.
        final Object untyped = get_untyped().getWithString(key);
        if (untyped != null) {
            return Any_as_data_EntityType.cast(untyped);
        } else {
            return null;
        }
    }

    /**
     * Gets required value for key from this map.
     *
     * @param key Key
     * @return value for given key
     */
    @NonNull
    public EntityType getRequired(@NonNull final String key) {
        // Unlike get, this does not return null; a missing key is left to getRequiredWithString.
        return Any_as_data_EntityType.cast(get_untyped().getRequiredWithString(key));
    }

    /**
     * Gets underlying implementation as generic map.
     *
     * @return underlying implementation as generic map
     */
    @Override
    @NonNull
    public UntypedMap getUntypedMap() {
        return get_untyped();
    }

    /**
     * Gets indicator that key is present in this map.
     *
     * @param key Key
     * @return true if key is present in this map, and otherwise false
     */
    public boolean has(@NonNull final String key) {
        return get_untyped().hasWithString(key);
    }

    /**
     * Gets all keys in this map.
     *
     * @return all keys in this map
     */
    @NonNull
    public StringList keys() {
        // Keys are copied straight into the result's untyped list, without going through
        // StringList methods.
        final StringList result = new StringList(size());
        final UntypedList resultUntyped = result.getUntypedList();
        get_untyped().copyKeysTo(resultUntyped);
        return result;
    }

    /**
     * Sets given value for given key.
     *
     * @param key   Key
     * @param value Value for key
     */
    public void set(@NonNull final String key, @NonNull final EntityType value) {
        // Any key is accepted here, whereas add always uses the value's local name.
        get_untyped().setWithString(key, value);
    }

    /**
     * Sets given value for given key and answers this map.
     *
     * @param key   Key
     * @param value Value for key
     * @return this
     */
    @NonNull
    public EntityTypeMap setThis(@NonNull final String key, @NonNull final EntityType value) {
        // Same as set, but returns this for chaining.
        get_untyped().setWithString(key, value);
        return this;
    }

    /**
     * Answers a new list of entries of this map sorted by key.
     *
     * @return a new list of entries of this map sorted by key
     * @see #sortedKeys()
     * @see #sortedValues()
     */
    @NonNull
    public EntryList sortedEntries() {
        // Key-ordered counterpart of entries().
        return Map_sortedEntries_EntityTypeMap.call(this);
    }

    /**
     * Answers a new list of all keys (entry names) in this map sorted by key.
     *
     * @return a new list of all keys (entry names) in this map sorted by key
     * @see #sortedEntries()
     * @see #sortedValues()
     */
    @NonNull
    public StringList sortedKeys() {
        return Map_sortedKeys_EntityTypeMap.call(this);
    }

    /**
     * Answers a new list of values of this map sorted by key.
     *
     * @return a new list of values of this map sorted by key
     * @see #sortedEntries()
     * @see #sortedKeys()
     */
    @NonNull
    public EntityTypeList sortedValues() {
        return Map_sortedValues_EntityTypeMap.call(this);
    }

    /**
     * Gets all values in this map.
     *
     * @return all values in this map
     */
    @NonNull
    public EntityTypeList values() {
        // Values are copied straight into the untyped list, so EntityTypeList.add and its validate
        // are not used.
        final EntityTypeList result = new EntityTypeList(size());
        final UntypedList resultUntyped = result.getUntypedList();
        get_untyped().copyValuesTo(resultUntyped);
        return result;
    }

    // Accessors.

    @NonNull
    private MapFromString get_untyped() {
        // Every map operation reads the backing map through this check.
        return (MapFromString) CheckProperty.isDefined(this, "EntityTypeMap._untyped", _untyped_);
    }

    private void set_untyped(@NonNull final MapFromString value) {
        _untyped_ = value;
    }

    // Auxiliary.

    @NonNull
    public static final EntityTypeMap empty = new EntityTypeMap(Integer.MIN_VALUE);

    /**
     * Builds an entry the way entries() needs it, storing value and key as given.
     */
    @NonNull
    private static Entry createEntry(@NonNull final EntityType value, @NonNull final String key) {
        final Entry entry = new Entry();
        entry.setValue(value);
        entry.setKey(key);
        return entry;
    }

    @NonNull
    private MapFromString _untyped_;


    // Contained data types.

    /**
     * Entry.
     */
    public static class Entry {
        /**
         * The key starts as an empty string. The value stays null until setValue, and getValue
         * goes through CheckProperty.isDefined.
         */
        public Entry() {
            key_ = "";
        }

        /**
         * Gets key.
         *
         * @return key
         */
        @NonNull
        public String getKey() {
            return key_;
        }

        /**
         * Gets value.
         *
         * @return value
         */
        @NonNull
        public EntityType getValue() {
            return (EntityType) CheckProperty.isDefined(this, "EntityTypeMap$Entry.value", value_);
        }

        public void setKey(@NonNull final String value) {
            key_ = value;
        }

        public void setValue(@NonNull final EntityType value) {
            value_ = value;
        }

        // Properties.

        @NonNull
        private String key_;
        @NonNull
        private EntityType value_;
    }

    /**
     * A snapshot list of Entry.
     */
    public static class EntryList extends ListBase implements Iterable<Entry> {
        /**
         * Create empty list.
         */
        public EntryList() {
            // Default initial capacity of 4, as in EntityTypeList.
            this(4);
        }

        /**
         * Create empty list of given initial capacity.
         *
         * @param capacity Empty list of given initial capacity.
         */
        public EntryList(final int capacity) {
            // Integer.MIN_VALUE is the capacity used for the shared empty list.
            super(capacity);
        }

        /**
         * Adds a single item to the end of this list.
         *
         * @param value Value to add to this list.
         */
        public void add(@NonNull final Entry value) {
            // Only add and addThis validate; addAll, insertAt, insertAll and set store entries as
            // given.
            getUntypedList().add(validate(value));
        }

        /**
         * Adds multiple items to the end of this list.
         *
         * @param values Value list
         */
        public void addAll(@NonNull final EntryList values) {
            getUntypedList().addAll(values.getUntypedList());
        }

        /**
         * Adds a single item to the end of this list and returns this.
         *
         * @param item Item to add
         * @return this
         */
        @NonNull
        public EntryList addThis(@NonNull final Entry item) {
            add(item);
            return this;
        }

        /**
         * Answers a new list with the same values as in the receiver.
         *
         * @return a new list with the same values as in the receiver
         */
        @NonNull
        public EntryList copy() {
            // A new list holding every entry.
            return slice(0);
        }

        /**
         * Answers first item in this list.
         *
         * @return first item if any
         */
        @NonNull
        public Entry first() {
            return Any_as_data_EntityTypeMap_Entry.cast(getUntypedList().first());
        }

        /**
         * Creates a new list from the given standard list and returns it.
         *
         * @param values the values to move to a new list
         * @return a new list from the given standard list
         */
        @NonNull
        public static EntryList from(@NonNull final List<Entry> values) {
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
        public Entry get(final int index) {
            return Any_as_data_EntityTypeMap_Entry.cast(getUntypedList().get(index));
        }

        /**
         * The join between this list and the given item.
         *
         * @param search Search for this value
         * @return true if this list contains the search value
         */
        public boolean includes(@NonNull final Entry search) {
            // Entry defines no equals of its own, so the same key and value do not make two
            // entries equal under Object.equals.
            return indexOf(search) != -1;
        }

        /**
         * Answers the index of first occurrence of value in this list.
         *
         * @param search Search for value
         * @return the index, or -1 if not found in this list
         */
        public int indexOf(@NonNull final Entry search) {
            return indexOf(search, 0);
        }

        /**
         * Answers the index of first occurrence of value in this list, starting the search at given start index.
         *
         * @param search Search for value
         * @param start  A valid positive start index
         * @return the index, or -1 if not found in this list
         * @see #lastIndexOf(Entry)
         */
        public int indexOf(@NonNull final Entry search, final int start) {
            return getUntypedList().indexOf(search, start);
        }

        /**
         * Inserts given values list to this list at index.
         *
         * @param index  Valid list index in the interval from 0 (inclusive) to list.size() (exclusive).
         * @param values Values to insert
         */
        @SuppressWarnings("WeakerAccess")
        public void insertAll(final int index, @NonNull final EntryList values) {
            getUntypedList().insertAll(index, values.getUntypedList());
        }

        /**
         * Inserts a item to this list at index.
         *
         * @param index Valid list index in the interval from 0 (inclusive) to list.size() (exclusive).
         * @param value Value to insert
         */
        @SuppressWarnings("WeakerAccess")
        public void insertAt(final int index, @NonNull final Entry value) {
            getUntypedList().insertAt(index, value);
        }

        /**
         * My iterator supports foreach iteration.
         *
         * @return my iterator
         */
        @NonNull
        @Override
        public Iterator<Entry> iterator() {
            // A new GenericList wrapper is built for each iterator.
            return toGeneric().iterator();
        }

        /**
         * Answers last item in this list.
         *
         * @return last item
         */
        @NonNull
        public Entry last() {
            return Any_as_data_EntityTypeMap_Entry.cast(getUntypedList().last());
        }

        /**
         * Answers the index of last occurrence of value in this list.
         *
         * @param search Search for value
         * @return the index, or -1 if not found in this list
         * @see #indexOf(Entry, int)
         */
        public int lastIndexOf(@NonNull final Entry search) {
            // Integer.MAX_VALUE as end sets no limit short of the list's own end.
            return lastIndexOf(search, Integer.MAX_VALUE);
        }

        /**
         * Answers the index of last occurrence of value in this list starting backward at given end.
         *
         * @param search Search for value
         * @param end    The end limit of search.
         * @return the index, or -1 if not found in this list
         * @see #indexOf(Entry, int)
         */
        public int lastIndexOf(@NonNull final Entry search, final int end) {
            return getUntypedList().lastIndexOf(search, end);
        }


        /**
         * Replace old item with new given item at given valid index, which must be in the range <code>0..size()-1</code>.
         *
         * @param index The index of the item to replace.
         * @param value The new item.
         */
        public void set(final int index, @NonNull final Entry value) {
            getUntypedList().set(index, value);
        }

        /**
         * Answers a new list of same type as given list and shares implementation with given list.
         *
         * @param share Given list to share this list implementation with.
         * @return a new list of same type as given list shared implementation with given list
         */
        @NonNull
        public static EntryList share(@NonNull final ListBase share) {
            // Step 1: Get given list as list of untyped.
            final UntypedList untyped = share.getUntypedList();
            // Step 2: Create properly typed list to return.
            final int capacity = untyped.length();
            // Sized to the source length even when some items are not Entry.
            final EntryList result = new EntryList(capacity);
            // Step 3: Verify that all untyped list items are the expected type.
            boolean share2 = false;
            for (int i = 0; i < capacity; i++) {
                final Object item = untyped.get(i);
                // Items of another type are left out of the copy and reported to shareWith. For
                // example, 4 source items with one non-Entry add 3 here and pass true.
                if (item instanceof Entry) {
                    // Goes through add, so each copied entry is validated.
                    result.add((Entry) item);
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
        public Entry single() {
            return Any_as_data_EntityTypeMap_Entry.cast(getUntypedList().single());
        }

        /**
         * Answers a new list from values at index start of the list inclusive to end of the list.
         *
         * @param start List index start.
         * @return a new list from values at index start of the list inclusive
         * @see #slice(int, int)
         */
        @NonNull
        public EntryList slice(final int start) {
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
        public EntryList slice(final int start, final int end) {
            // Step 1: Ensure that start..end range is valid.
            final UntypedList untyped = getUntypedList();
            final int startIndex = untyped.startRange(start);
            final int endIndex2 = untyped.endRange(end);
            // For example, a 6-entry list sliced with (2, 5) gets capacity 3 and holds entries 2,
            // 3 and 4.
            final int capacity = endIndex2 - startIndex;
            // Step 2: Get the range into result list.
            final EntryList result = new EntryList(capacity);
            // Copies the range without validate.
            result.getUntypedList().addRange(untyped, startIndex, endIndex2);
            return result;
        }

        /**
         * Gets items of this list as a generic List.
         *
         * @return a list of items of this list as a generic List
         */
        @NonNull
        public List<Entry> toGeneric() {
            return new GenericList<>(this);
        }


        // Auxiliary.

        @NonNull
        public static final EntryList empty = new EntryList(Integer.MIN_VALUE);
    }
}
