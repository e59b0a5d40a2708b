package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.EmptyMapFromString;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.MapFromString;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A map of OData values by string keys.
 */
public class DataValueMap extends com.sap.cloud.mobile.odata.MapBase {

    /**
     * Results from {@link DataValueMap#entries()}.
     */
    public static class Entry {

        /** Default constructor. */
        public Entry() {
        }

        /** Member getter for key. */
        @NonNull @NotNull
        public String getKey() {
            return key_;
        }

        /** Member getter for value. */
        @Nullable
        public DataValue getValue() {
            return value_;
        }

        /** Member setter for key. */
        public void setKey(@NonNull String arg) {
            key_ = arg;
        }

        /** Member setter for value. */
        public void setValue(@Nullable DataValue arg) {
            value_ = arg;
        }

        /** {@link #getKey key}. */
        @NonNull @NotNull
        private String key_ = "";

        /** {@link #getValue value}. */
        @Nullable
        private DataValue value_;
    }

    /** A list of {@link Entry} items. */
    public static class EntryList extends ListBase implements Iterable<Entry> {

        /** Static empty instance. */
        @NonNull @NotNull
        public static final EntryList empty = new EntryList(Integer.MIN_VALUE);

        /** Default constructor. */
        public EntryList() {
            // Lists made with the no-argument constructor start with room for 4 entries.
            this(4);
        }

        /**
         * Constructor with initial capacity.
         * @param capacity the initial capacity
         */
        public EntryList(int capacity) {
            super(capacity);
        }

        public void add(@NonNull Entry item) {
            // Items pass through validate before they are stored.
            getUntypedList().add(validate(item));
        }

        public void addAll(@NonNull EntryList list) {
            getUntypedList().addAll(list.getUntypedList());
        }

        @NonNull @NotNull
        public EntryList addThis(@NonNull Entry item) {
            add(item);
            return this;
        }

        /**
         * Returns a shallow copy of this list.
         * @return the copy
         */
        @NonNull @NotNull
        public EntryList copy() {
            // slice(0) covers the whole list. The Entry objects are shared, not cloned.
            return slice(0);
        }

        @NonNull @NotNull
        public Entry first() {
            return Any_as_data_DataValueMap_Entry.cast(getUntypedList().first());
        }

        /**
         * Returns a new list with a copy of the values of the specified list.
         * @param list
         * @return the new list
         */
        @NonNull @NotNull
        public static EntryList from(@NonNull @NotNull List<Entry> list) {
            // The items are copied into a GenericList first. share then filters that list down to
            // Entry items.
            return share(new GenericList<>(list).toAnyList());
       }

        @NonNull @NotNull
        public Entry get(int index) {
            return Any_as_data_DataValueMap_Entry.cast(getUntypedList().get(index));
        }

        public boolean includes(@NonNull Entry item) {
            // indexOf returns -1 when the item is absent.
            return indexOf(item) != -1;
        }

        public int indexOf(@NonNull Entry item) {
            return indexOf(item, 0);
        }

        public int indexOf(@NonNull Entry item, int start) {
            return getUntypedList().indexOf(item, start);
        }

        public void insertAll(int index, @NonNull EntryList list) {
            getUntypedList().insertAll(index, list.getUntypedList());
        }

        public void insertAt(int index, @NonNull Entry item) {
            getUntypedList().insertAt(index, item);
        }

        /** Returns an iterator over the entries of this list. */
        @Override
        @NonNull @NotNull
        public java.util.Iterator<Entry> iterator() {
            return toGeneric().iterator();
        }

        @NonNull @NotNull
        public Entry last() {
            return Any_as_data_DataValueMap_Entry.cast(getUntypedList().last());
        }

        public int lastIndexOf(@NonNull Entry item) {
            // Integer.MAX_VALUE as the start means the backward search begins at the end of the
            // list.
            return lastIndexOf(item, Integer.MAX_VALUE);
        }

        public int lastIndexOf(@NonNull Entry item, int start) {
            return getUntypedList().lastIndexOf(item, start);
        }

        public void set(int index, @NonNull Entry item) {
            getUntypedList().set(index, item);
        }

        /**
         * Returns a new list that shares from {@code list}.
         * @param list source list to take values from
         * @return the new list
         */
        @NonNull @NotNull
        public static EntryList share(@NonNull com.sap.cloud.mobile.odata.ListBase list) {
            com.sap.cloud.mobile.odata.core.UntypedList untyped = list.getUntypedList();
            int length = untyped.length();
            EntryList result = new EntryList(length);
            boolean any = false;
            // Items that are not Entry are left out of the result. any records that at least one
            // was dropped and is passed on to shareWith.
            for (int i = 0; i < length; i = i + 1) {
                Object item = untyped.get(i);
                if (item instanceof Entry) {
                    result.add((Entry)item);
                }
                else {
                    any = true;
                }
            }
            result.shareWith(list, any);
            return result;
        }

        @NonNull @NotNull
        public Entry single() {
            return Any_as_data_DataValueMap_Entry.cast(getUntypedList().single());
        }

        /**
         * Returns a copy of the specified range of this list.
         * @param start the start index
         * @return the copy
         */
        @NonNull @NotNull
        public EntryList slice(int start) {
            return slice(start, Integer.MAX_VALUE);
        }

        /**
         * Returns a copy of the specified range of this list.
         * @param start the start index
         * @param end the end index, the excluded value
         * @return the copy
         */
        @NonNull @NotNull
        public EntryList slice(int start, int end) {
            com.sap.cloud.mobile.odata.core.UntypedList list = getUntypedList();
            // startRange and endRange bring the bounds into range, so an end of Integer.MAX_VALUE
            // means "to the end".
            int first = list.startRange(start);
            int stop = list.endRange(end);
            // stop - first is the exact number of items copied, e.g. slice(2, 5) copies 3.
            EntryList result = new EntryList(stop - first);
            result.getUntypedList().addRange(list, first, stop);
            return result;
        }

        /**
         * Return a copy of this list except using the standard Java list class.
         * @return the copy
         */
        @NonNull @NotNull
        public List<Entry> toGeneric() {
            return new GenericList<Entry>(this);
        }

    }

    /** Static empty instance. */
    @NonNull @NotNull
    public static final DataValueMap empty = new DataValueMap(Integer.MIN_VALUE);

    /** Default constructor. */
    public DataValueMap() {
        this(16);
    }

    /**
     * Constructor with initial capacity.
     * @param capacity the initial capacity
     */
    public DataValueMap(int capacity) {
        // Integer.MIN_VALUE is the sentinel that selects an EmptyMapFromString, which is how the
        // shared empty instance is built. Any other capacity gives a new MapFromString.
        set_untyped((capacity == Integer.MIN_VALUE ? Any_as_core_MapFromString.cast(new EmptyMapFromString()) : (new MapFromString(capacity))));
    }

    /**
     * Deletes the specified entry, return whether successful.
     * @param key
     * @return whether successful
     */
    public boolean delete(@NonNull @NotNull String key) {
        return get_untyped().deleteWithString(key);
    }

    /**
     * Returns an entry list in no specific order that can be iterated using {@link EntryList#iterator()}.
     * @return list of entry items
     */
    @NonNull @NotNull
    public EntryList entries() {
        // The list is presized to the map size and filled in the map's own iteration order.
        EntryList list = new EntryList(get_untyped().size());
        com.sap.cloud.mobile.odata.core.MapIteratorFromString iterator = get_untyped().iteratorFromString();
        while (iterator.next()) {
            String key = iterator.getKey();
            Object value = iterator.getValue();
            // Each Entry is a new object holding the key and the possibly null value. Changing it
            // does not change the map.
            list.add(newEntry(Any_asNullable_data_DataValue.cast(value), key));
        }
        return list;
    }

    /**
     * Returns the value for the specified key, or null if no such entry.
     * @param key
     * @return the value
     */
    @Nullable
    public DataValue get(@NonNull @NotNull String key) {
        Object value = get_untyped().getWithString(key);
        // A missing key and a key set to null both give null here, because set accepts a null
        // value. Use has() to tell them apart.
        return (value != null ? Any_asNullable_data_DataValue.cast(value) : null);
    }

    /**
     * Returns the value for the specified key, or throws an exception if no such entry.
     * @param key
     * @return the value
     */
    @Nullable
    public DataValue getRequired(@NonNull @NotNull String key) {
        // The result is still nullable: a key that is present may hold a null value.
        return Any_asNullable_data_DataValue.cast(get_untyped().getRequiredWithString(key));
    }

    @Override
    @NonNull @NotNull
    public com.sap.cloud.mobile.odata.core.UntypedMap getUntypedMap() {
        return get_untyped();
    }

    @NonNull @NotNull
    private com.sap.cloud.mobile.odata.core.MapFromString get_untyped() {
        // Every constructor assigns this field, so the check only reports under the given name if
        // it is ever read while unset.
        return (com.sap.cloud.mobile.odata.core.MapFromString)CheckProperty.isDefined(this, "DataValueMap._untyped", _untyped_);
    }

    /**
     * Indicates whether the specified key is in the map.
     * @param key
     * @return true if there is entry for the specified key
     */
    public boolean has(@NonNull @NotNull String key) {
        return get_untyped().hasWithString(key);
    }

    /**
     * Returns a string list of keys in no specific order.
     * @return list of keys
     */
    @NonNull @NotNull
    public StringList keys() {
        // Keys come out in the map's own order, not sorted.
        StringList list = new StringList(size());
        get_untyped().copyKeysTo(list.getUntypedList());
        return list;
     }

    /**
     * Sets the entry for the specified key to the specified value. If there is already a value for the key,
     * then the previous value is replaced.
     * @param key
     * @param value
     */
    public void set(@NonNull @NotNull String key, @Nullable DataValue value) {
        get_untyped().setWithString(key, value);
    }

    /**
     * Sets the entry for the specified key to the specified value. If there is already a value for the key,
     * then the previous value is replaced.
     * @param key
     * @param value
     * @return this modified map
     */
    @NonNull @NotNull
    public DataValueMap setThis(@NonNull @NotNull String key, @Nullable DataValue value) {
        // Same as set, but returns this so calls can be chained.
        get_untyped().setWithString(key, value);
        return this;
    }

    private void set_untyped(@NonNull @NotNull com.sap.cloud.mobile.odata.core.MapFromString arg) {
        _untyped_ = arg;
    }

    /**
     * Returns a list of values in no specific order.
     * @return list of values
     */
    @NonNull @NotNull
    public DataValueList values() {
        DataValueList list = new DataValueList(size());
        get_untyped().copyValuesTo(list.getUntypedList());
        return list;
    }

    @NonNull @NotNull
    private static Entry newEntry(@Nullable DataValue value, @NonNull @NotNull String key) {
        Entry result = new Entry();
        result.setValue(value);
        result.setKey(key);
        return result;
    }

    /** Underlying untyped map. */
    @NonNull @NotNull
    private com.sap.cloud.mobile.odata.core.MapFromString _untyped_;

}
