/*
 * Wraps a string-keyed untyped map so callers can store, read and enumerate values of any type,
 * and pairs it with an Entry record and an EntryList of entries. Every public map operation
 * reaches the backing MapFromString through get_untyped, which runs the CheckProperty guard first;
 * the constructor sets that field once. Reads pass stored values through ObjectAsAny.cast, and
 * entries() walks the map's iterator to build one Entry per key in iteration order. EntryList
 * keeps entries in the untyped list it inherits from ListBase and casts them back to Entry when
 * reading.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.EmptyMapFromString;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.MapFromString;
import com.sap.cloud.mobile.odata.core.MapIteratorFromString;
import com.sap.cloud.mobile.odata.core.ObjectAsAny;
import com.sap.cloud.mobile.odata.core.UntypedList;
import com.sap.cloud.mobile.odata.core.UntypedMap;

import java.util.Iterator;
import java.util.List;

@SuppressWarnings("Duplicates")
public class AnyMap extends MapBase {
    /**
     * Shared instance built with the Integer.MIN_VALUE marker, so it is backed by an
     * EmptyMapFromString rather than a sized MapFromString.
     */
    @NonNull
    public static final AnyMap empty = new AnyMap(Integer.MIN_VALUE);

    // Integer.MIN_VALUE selects an empty map instead of a sized one.
    public AnyMap(int size) {
        this.set_untyped(size == Integer.MIN_VALUE ? Any_as_core_MapFromString.cast(new EmptyMapFromString()) : new MapFromString(size));
    }

    public AnyMap() {
        this(16);
    }

    public boolean delete(@NonNull String key) {
        return this.get_untyped().deleteWithString(key);
    }

    @NonNull
    public EntryList entries() {
        // Presizes the list to the current entry count, so one slot is reserved per entry before
        // the iterator fills it.
        EntryList list = new EntryList(this.get_untyped().size());

        MapIteratorFromString iterator = this.get_untyped().iteratorFromString();
        // next() both advances and reports whether an entry remains, so getKey and getValue are
        // read only after it returns true.
        while (iterator.next()) {
            String entryKey = iterator.getKey();
            // Each value is cast through ObjectAsAny before wrapping; newEntry takes the value
            // first and the key second.
            list.add(AnyMap.newEntry(ObjectAsAny.cast(iterator.getValue()), entryKey));
        }

        return list;
    }

    @Nullable
    public Object get(@NonNull String key) {
        // The cast is skipped for a null result, so a null from getWithString is returned as null
        // unchanged.
        Object value = this.get_untyped().getWithString(key);
        return value != null ? ObjectAsAny.cast(value) : null;
    }

    @Nullable
    public Object getRequired(@NonNull String key) {
        // Unlike get, the raw result goes straight to ObjectAsAny.cast with no null check; what
        // counts as a required key is decided by getRequiredWithString.
        return ObjectAsAny.cast(this.get_untyped().getRequiredWithString(key));
    }

    @Override
    @NonNull
    public UntypedMap getUntypedMap() {
        return this.get_untyped();
    }

    @NonNull
    private MapFromString get_untyped() {
        // Single access point for the backing map, so the CheckProperty guard covers every public
        // method; the cast to MapFromString holds because set_untyped accepts only that type.
        return (MapFromString) CheckProperty.isDefined(this, "AnyMap._untyped", this._untyped_);
    }

    public boolean has(@NonNull String key) {
        return this.get_untyped().hasWithString(key);
    }

    @NonNull
    public StringList keys() {
        // Sized from size(), then filled in one call that copies the keys straight into the list's
        // untyped storage.
        StringList list = new StringList(this.size());
        this.get_untyped().copyKeysTo(list.getUntypedList());
        return list;
    }

    public void set(@NonNull String key, @Nullable Object value) {
        this.get_untyped().setWithString(key, value);
    }

    @NonNull
    public AnyMap setThis(@NonNull String key, @Nullable Object value) {
        this.get_untyped().setWithString(key, value);
        return this;
    }

    private void set_untyped(@NonNull MapFromString _untyped) {
        this._untyped_ = _untyped;
    }

    @NonNull
    public EntryList sortedEntries() {
        // Sorting is delegated to Map_sortedEntries_AnyMap; entries() keeps iteration order
        // instead.
        return Map_sortedEntries_AnyMap.call(this);
    }

    @NonNull
    public AnyList values() {
        AnyList list = new AnyList(this.size());
        this.get_untyped().copyValuesTo(list.getUntypedList());
        return list;
    }

    @NonNull
    private static AnyMap.Entry newEntry(@Nullable Object v, @NonNull String k) {
        AnyMap.Entry entry = new AnyMap.Entry();
        entry.setValue(v);
        entry.setKey(k);
        return entry;
    }

    /**
     * Plain key/value holder produced by entries(); it keeps no reference to the map, so changing
     * an Entry does not write back to it.
     */
    public static class Entry {
        public Entry() {
            // Key starts non-null so getKey keeps its @NonNull promise before setKey is called.
            this.key_ = "";
        }

        @NonNull
        public String getKey() {
            return this.key_;
        }

        @Nullable
        public Object getValue() {
            return this.value_;
        }

        public void setKey(@NonNull String key) {
            this.key_ = key;
        }

        public void setValue(@Nullable Object value) {
            this.value_ = value;
        }

        @NonNull
        private String key_;
        @Nullable
        private Object value_;

    }

    /**
     * Typed list of Entry over the untyped storage kept by ListBase; get, first, last and single
     * cast elements back with Any_as_data_AnyMap_Entry.
     */
    public static class EntryList extends ListBase implements Iterable<AnyMap.Entry> {
        @NonNull
        public static final EntryList empty = new EntryList(Integer.MIN_VALUE);

        public EntryList(int size) {
            super(size);
        }

        public EntryList() {
            this(4);
        }

        public void add(@NonNull Entry value) {
            // Runs the element through the inherited validate before storing it; addThis goes
            // through this same path.
            this.getUntypedList().add(validate(value));
        }

        public void addAll(@NonNull EntryList other) {
            this.getUntypedList().addAll(other.getUntypedList());
        }

        @NonNull
        public EntryList addThis(@NonNull Entry value) {
            this.add(value);
            return this;
        }

        @NonNull
        public EntryList copy() {
            // A full copy is a slice from index 0 to Integer.MAX_VALUE, with bounding the end left
            // to endRange.
            return this.slice(0);
        }

        @NonNull
        public Entry first() {
            return Any_as_data_AnyMap_Entry.cast(this.getUntypedList().first());
        }

        @NonNull
        public static EntryList from(@NonNull List<Entry> elements) {
            // Wraps the Java list in a GenericList, converts it to an untyped list and hands it to
            // share, which keeps only Entry elements.
            return EntryList.share(new GenericList<>(elements).toAnyList());
        }

        @NonNull
        public Entry get(int i) {
            return Any_as_data_AnyMap_Entry.cast(this.getUntypedList().get(i));
        }

        public boolean includes(@NonNull Entry value) {
            // Relies on indexOf returning -1 when the entry is absent.
            return this.indexOf(value) != -1;
        }

        public int indexOf(@NonNull Entry value) {
            return this.indexOf(value, 0);
        }

        public int indexOf(@NonNull Entry value, int from) {
            return this.getUntypedList().indexOf(value, from);
        }

        public void insertAll(int index, @NonNull EntryList other) {
            this.getUntypedList().insertAll(index, other.getUntypedList());
        }

        public void insertAt(int index, @NonNull Entry value) {
            this.getUntypedList().insertAt(index, value);
        }

        @Override
        @NonNull
        public Iterator<Entry> iterator() {
            // Iterates through a new GenericList view that toGeneric builds on each call.
            return this.toGeneric().iterator();
        }

        @NonNull
        public Entry last() {
            return Any_as_data_AnyMap_Entry.cast(this.getUntypedList().last());
        }

        public int lastIndexOf(@NonNull Entry value) {
            return this.lastIndexOf(value, Integer.MAX_VALUE);
        }

        public int lastIndexOf(@NonNull Entry value, int from) {
            return this.getUntypedList().lastIndexOf(value, from);
        }

        public void set(int i, @NonNull Entry value) {
            this.getUntypedList().set(i, value);
        }

        // Copies the matching elements and shares the list, flagging validation if any element is not an Entry.
        @NonNull
        public static EntryList share(@NonNull ListBase list) {
            UntypedList untypedList = list.getUntypedList();
            int listSize = untypedList.length();
            EntryList newList = new EntryList(listSize);
            boolean validateNeeded = false;
            // Elements that are not Entry are skipped rather than copied; a three-element list
            // holding one string yields two adds and sets validateNeeded to true.
            for (int i = 0; i < listSize; ++i) {
                final Object elem = untypedList.get(i);
                if (elem instanceof Entry)
                    newList.add((Entry)elem);
                else
                    validateNeeded = true;
            }
            // Runs after the copy loop, so newList already holds the filtered entries when it is
            // linked to the source list with the flag.
            newList.shareWith(list, validateNeeded);

            return newList;
        }

        @NonNull
        public Entry single() {
            return Any_as_data_AnyMap_Entry.cast(this.getUntypedList().single());
        }

        @NonNull
        public EntryList slice(int start) {
            return this.slice(start, Integer.MAX_VALUE);
        }

        @NonNull
        public EntryList slice(int start, int end) {
            final UntypedList untypedList = this.getUntypedList();
            // startRange and endRange turn the requested bounds into positions for this list; the
            // new list is presized to their difference before addRange copies that span.
            int newBegin = untypedList.startRange(start);
            int newEnd = untypedList.endRange(end);

            EntryList list = new EntryList(newEnd - newBegin);
            list.getUntypedList().addRange(untypedList, newBegin, newEnd);
            return list;
        }

        @NonNull
        public List<Entry> toGeneric() {
            return new GenericList<>(this);
        }

    }

    /**
     * Backing store for all map operations, assigned only through set_untyped in the constructor.
     */
    @NonNull
    private MapFromString _untyped_;
}
