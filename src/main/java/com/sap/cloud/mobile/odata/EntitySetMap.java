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

import org.jetbrains.annotations.NotNull;

/**
 * Map from string keys to EntitySet values, held in a MapFromString. Both constructors go through
 * set_untyped, so _untyped_ is assigned before any other method can read it.
 */
public class EntitySetMap extends MapBase {

    public EntitySetMap() {
        this(16);
    }

    public EntitySetMap(int capacity) {
        // Integer.MIN_VALUE is a sentinel, not a size. It selects an EmptyMapFromString instead of
        // a sized MapFromString. Any other value, including zero or a negative one, is passed to
        // MapFromString as given.
        set_untyped(capacity == Integer.MIN_VALUE ? Any_as_core_MapFromString.cast(new EmptyMapFromString()) : new MapFromString(capacity));
    }

    /**
     * The key is the set's local name, so two sets with the same local name are stored under the
     * same key.
     */
    public void add(@NonNull @NotNull EntitySet value) {
        set(value.getLocalName(), value);
    }

    public boolean delete(@NonNull @NotNull String key) {
        return get_untyped().deleteWithString(key);
    }

    @NonNull
    @NotNull
    public EntryList entries() {
        // A fresh list per call, sized to the current entry count.
        EntryList entries = new EntryList(get_untyped().size());
        MapIteratorFromString iterator = get_untyped().iteratorFromString();
        // next() advances and returns false once the entries run out, so it must run before getKey
        // and getValue. An empty map yields an empty list. The order is the map's own iteration
        // order; use sortedEntries for a sorted one.
        while (iterator.next()) {
            String key = iterator.getKey();
            // Each pair gets its own new Entry, so entries already returned are separate objects
            // from the map.
            entries.add(EntitySetMap.newEntry(Any_as_data_EntitySet.cast(iterator.getValue()), key));
        }
        return entries;
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    public EntitySet get(@NonNull @NotNull String key) {
        // A missing key gives null here. Use getRequired when absence should be raised by
        // getRequiredWithString instead.
        Object result = get_untyped().getWithString(key);
        if (result != null) {
            return Any_as_data_EntitySet.cast(result);
        }
        return null;
    }

    @NonNull
    @NotNull
    public EntitySet getRequired(@NonNull @NotNull String key) {
        return Any_as_data_EntitySet.cast(get_untyped().getRequiredWithString(key));
    }

    @Override
    @NonNull
    @NotNull
    public UntypedMap getUntypedMap() {
        // Returns the backing map itself, not a copy, so changes made through it show up in this
        // map.
        return get_untyped();
    }

    public boolean has(@NonNull @NotNull String key) {
        return get_untyped().hasWithString(key);
    }

    @NonNull
    @NotNull
    public StringList keys() {
        StringList keys = new StringList(size());
        get_untyped().copyKeysTo(keys.getUntypedList());
        return keys;
    }

    public void set(@NonNull @NotNull String key, @NonNull @NotNull EntitySet value) {
        get_untyped().setWithString(key, value);
    }

    @NonNull
    @NotNull
    public EntitySetMap setThis(@NonNull @NotNull String key, @NonNull @NotNull EntitySet value) {
        // Stores the same way as set, but returns this so calls can be chained.
        get_untyped().setWithString(key, value);
        return this;
    }

    @NonNull
    @NotNull
    public EntryList sortedEntries() {
        return Map_sortedEntries_EntitySetMap.call(this);
    }

    @NonNull
    @NotNull
    public StringList sortedKeys() {
        return Map_sortedKeys_EntitySetMap.call(this);
    }

    @NonNull
    @NotNull
    public EntitySetList sortedValues() {
        return Map_sortedValues_EntitySetMap.call(this);
    }

    @NonNull
    @NotNull
    public EntitySetList values() {
        EntitySetList values = new EntitySetList(size());
        get_untyped().copyValuesTo(values.getUntypedList());
        return values;
    }

    @NonNull
    @NotNull
    private MapFromString get_untyped() {
        // Every access goes through CheckProperty.isDefined. The label "EntitySetMap._untyped"
        // names the field in whatever that check reports.
        return (MapFromString) CheckProperty.isDefined(this, "EntitySetMap._untyped", _untyped_);
    }

    private void set_untyped(@NonNull @NotNull MapFromString value) {
        this._untyped_ = value;
    }

    @NonNull
    @NotNull
    private static EntitySetMap.Entry newEntry(@NonNull @NotNull EntitySet value, @NonNull @NotNull String key) {
        // Builds a standalone Entry. Value is set before key, but neither setter depends on the
        // other.
        EntitySetMap.Entry entry = new EntitySetMap.Entry();
        entry.setValue(value);
        entry.setKey(key);
        return entry;
    }

    /**
     * An entry in an entity set map.
     */
    public static class Entry {

        /**
         * Get the key of the map entry.
         *
         * @return The key
         */
        @NonNull
        @NotNull
        public String getKey() {
            return key_;
        }

        /**
         * Get the value of the map entry.
         *
         * @return The value
         */
        @NonNull
        @NotNull
        public EntitySet getValue() {
            return (EntitySet) CheckProperty.isDefined(this, "EntitySetMap$Entry.value", value_);
        }

        /**
         * Set the key of the map entry.
         *
         * @param key The key
         */
        public void setKey(@NonNull @NotNull String key) {
            this.key_ = key;
        }

        /**
         * Set the value of the map entry.
         *
         * @param value The value
         */
        public void setValue(@NonNull @NotNull EntitySet value) {
            this.value_ = value;
        }

        /**
         * The key starts as "" and value_ starts as null. An Entry read before setValue hands null
         * to the defined-check in getValue, while getKey returns "" with no check.
         */
        @NonNull
        @NotNull
        private String key_ = "";

        @NonNull
        @NotNull
        private EntitySet value_;
    }

    /**
     * A list of map entry objects.
     */
    public static class EntryList extends ListBase implements Iterable<Entry> {

        public EntryList() {
            this(4);
        }

        public EntryList(int capacity) {
            super(capacity);
        }

        public void add(@NonNull @NotNull Entry value) {
            // Single adds go through validate. addAll, insertAt, insertAll and set hand items to
            // the untyped list directly.
            getUntypedList().add(validate(value));
        }

        /**
         * Add all of the specified entry list objects to the receiver.
         */
        public void addAll(@NonNull @NotNull EntryList sortedList) {
            getUntypedList().addAll(sortedList.getUntypedList());
        }

        @NonNull
        @NotNull
        public EntryList addThis(@NonNull @NotNull Entry value) {
            this.add(value);
            return this;
        }

        /**
         * Create a copy of this entry list. Shares the entry objects.
         */
        @NonNull
        @NotNull
        public EntryList copy() {
            // Slicing from 0 to the end gives a new list holding the same Entry objects, so
            // editing an entry through the copy edits it in the original too.
            return slice(0);
        }

        /**
         * Return the first entry object in the list.
         */
        @NonNull
        @NotNull
        public Entry first() {
            return Any_as_data_EntitySetMap_Entry.cast(getUntypedList().first());
        }

        /**
         * Create a new entry list from a generic list of entry objects.
         */
        @NonNull
        @NotNull
        public static EntryList from(@NonNull @NotNull List<Entry> generic) {
            // Goes through share, so the result is built the same way as one made from any untyped
            // list.
            return EntryList.share(new GenericList<Entry>(generic).toAnyList());
        }

        /**
         * Return the entry object at a specified index position.
         */
        @NonNull
        @NotNull
        public Entry get(int index) {
            return Any_as_data_EntitySetMap_Entry.cast(getUntypedList().get(index));
        }

        /**
         * Return true if the list includes the entry object specified.
         */
        public boolean includes(@NonNull @NotNull Entry item) {
            return indexOf(item) != -1;
        }

        /**
         * Return the index of the first occurrence of entry object in the list or -1 if it is not present.
         */
        public int indexOf(@NonNull @NotNull Entry item) {
            return indexOf(item, 0);
        }

        /**
         * Return the index of the specified entry object in the list starting search at a specified index position or
         * -1 if the item is not present.
         */
        public int indexOf(@NonNull @NotNull Entry item, int fromIndex) {
            return getUntypedList().indexOf(item, fromIndex);
        }

        /**
         * Insert the entry object(s) in a specified entry list at a given index position in the list.
         */
        public void insertAll(int index, @NonNull @NotNull EntryList sortedList) {
            getUntypedList().insertAll(index, sortedList.getUntypedList());
        }

        /**
         * Insert the specified entry object into the list at a given index position.
         */
        public void insertAt(int index, @NonNull @NotNull Entry item) {
            getUntypedList().insertAt(index, item);
        }

        /**
         * Get an iterator for the entry objects in the list.
         */
        @NonNull
        @NotNull
        public Iterator<Entry> iterator() {
            return toGeneric().iterator();
        }

        /**
         * Return the last entry object in the list.
         */
        @NonNull
        @NotNull
        public Entry last() {
            return Any_as_data_EntitySetMap_Entry.cast(getUntypedList().last());
        }

        /**
         * Return the index of the last occurrence of the specified entry object in a list or -1 if the object is not
         * contained.
         */
        public int lastIndexOf(@NonNull @NotNull Entry item) {
            // Integer.MAX_VALUE as the start position asks the reverse search to begin from the
            // end of the list.
            return lastIndexOf(item, Integer.MAX_VALUE);
        }

        /**
         * Return the index of the specified entry object in the list starting search at a specified index position or
         * -1 if the item is not present. Searches in reverse order.
         */
        public int lastIndexOf(@NonNull @NotNull Entry item, int fromIndex) {
            return getUntypedList().lastIndexOf(item, fromIndex);
        }

        /**
         * Set the entry object at a specified index position in the list.
         */
        public void set(int index, @NonNull @NotNull Entry item) {
            getUntypedList().set(index, item);
        }

        /**
         * Create a new list from an untyped list. Any list items that are not instances of the target data type in the
         * untyped list are in the new list only untyped.
         */
        @NonNull
        @NotNull
        public static EntryList share(@NonNull @NotNull ListBase untyped) {
            // Items that are Entry objects are added typed, in source order. Any other item only
            // sets flag, which is handed to shareWith along with the source. For example, a source
            // of [entry, "x", entry] gives two typed adds and flag true.
            UntypedList list = untyped.getUntypedList();
            int n = list.length();
            EntryList share = new EntryList(n);
            boolean flag = false;
            for (int i = 0; i < n; i += 1) {
                Object value = list.get(i);
                if (value instanceof Entry) {
                    share.add((Entry)value);
                } else {
                    flag = true;
                }
            }
            share.shareWith(untyped, flag);
            return share;
        }

        /**
         * Return the single entry object in the list.
         */
        @NonNull
        @NotNull
        public Entry single() {
            return Any_as_data_EntitySetMap_Entry.cast(getUntypedList().single());
        }

        /**
         * Create a new entry list by slicing this list. Shares the entry objects.
         */
        @NonNull
        @NotNull
        public EntryList slice(int fromIndex) {
            // Integer.MAX_VALUE stands for "to the end", and endRange adjusts it before use.
            return slice(fromIndex, Integer.MAX_VALUE);
        }

        /**
         * Create a new entry list by slicing this list. Shares the entry objects.
         */
        @NonNull
        @NotNull
        public EntryList slice(int fromIndex, int toIndex) {
            UntypedList list = getUntypedList();
            // Both bounds are adjusted by startRange and endRange before the capacity toIndex -
            // fromIndex is computed, so the capacity comes from the adjusted range, not the raw
            // arguments.
            fromIndex = list.startRange(fromIndex);
            toIndex = list.endRange(toIndex);
            EntryList copy = new EntryList(toIndex - fromIndex);
            copy.getUntypedList().addRange(list, fromIndex, toIndex);
            return copy;
        }

        /**
         * Create a (shallow) generic list of the entry objects in the list.
         */
        @NonNull
        @NotNull
        public List<Entry> toGeneric() {
            return new GenericList<Entry>(this);
        }

        /**
         * Built with the same Integer.MIN_VALUE sentinel as EntitySetMap.empty, here passed on to
         * ListBase as the capacity.
         */
        public static final EntryList empty = new EntryList(Integer.MIN_VALUE);
    }

    @NonNull
    @NotNull
    private MapFromString _untyped_;

    /**
     * Shared static instance built with the sentinel, so it is backed by an EmptyMapFromString
     * rather than a sized MapFromString.
     */
    public static final EntitySetMap empty = new EntitySetMap(Integer.MIN_VALUE);
}
