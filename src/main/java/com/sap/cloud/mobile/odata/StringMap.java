/*
 * Maps strings to strings. Each value is stored as a StringValue in an untyped MapFromString held
 * in _untyped_, and is unwrapped again on every read. Writes go through StringValue.of, and reads
 * such as get, getRequired and entries go through StringValue.unwrap, so the store only ever holds
 * wrapped values. Inversion and the sorted views are handed to separate helper classes. The nested
 * Entry carries one key/value pair, and EntryList is a typed list of entries built on ListBase's
 * untyped list, which casts elements back to Entry when they are read.
 */
package com.sap.cloud.mobile.odata;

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

public class
StringMap extends MapBase {
    public
    StringMap() {
        // Uses 16 as the default capacity hint.
        this(16);
    }

    public
    StringMap(int hint) {
        // Integer.MIN_VALUE is a sentinel that selects an EmptyMapFromString instead of a sized
        // MapFromString, and the shared StringMap.empty is built this way. Any other hint goes to
        // MapFromString as a sizing hint.
        set_untyped((hint == Integer.MIN_VALUE) ? Any_as_core_MapFromString.cast(new EmptyMapFromString()) :
            new MapFromString(hint));
    }

    public boolean
    delete(@NotNull final String key) {
        // The key is passed as a plain string; only values are wrapped. The result is whatever
        // deleteWithString reports.
        return get_untyped().deleteWithString(key);
    }

    public @NotNull EntryList
    entries() {
        // The result is presized to the current map size, and the loop adds one Entry per stored
        // key.
        final EntryList result = new EntryList(get_untyped().size());
        final MapIteratorFromString iterator = get_untyped().iteratorFromString();
        // next() both advances the iterator and reports whether there is a current entry, so
        // getKey and getValue are only read after it returns true.
        while (iterator.next()) {
            final String dataKey = iterator.getKey();
            // unwrap throws CastException if a stored value is not a StringValue.
            final String dataValue = StringValue.unwrap(iterator.getValue());
            // createEntry takes the value first and the key second.
            result.add(createEntry(dataValue, dataKey));
        }
        return result;
    }

    public @Nullable String
    get(@NotNull final String key) {
        // A missing key gives null here and null is returned. Calling unwrap on that null would
        // throw instead.
        final Object t = get_untyped().getWithString(key);
        return (t != null) ? StringValue.unwrap(t) : null;
    }

    public @NotNull String
    getRequired(@NotNull final String key) {
        // Unlike get, a missing key is not turned into null; getRequiredWithString deals with it
        // and the result is then unwrapped.
        return StringValue.unwrap(get_untyped().getRequiredWithString(key));
    }

    @Override
    public @NotNull UntypedMap
    getUntypedMap() {
        return get_untyped();
    }

    private @NotNull MapFromString
    get_untyped() {
        // _untyped_ is assigned only through set_untyped in the constructor. isDefined reports an
        // error if it is still unset, then the result is cast to MapFromString.
        return (MapFromString) CheckProperty.isDefined(this, "StringMap._untyped", _untyped_);
    }

    public boolean
    has(@NotNull final String key) {
        return get_untyped().hasWithString(key);
    }

    public @NotNull StringMap
    inverse() {
        // Building the inverted map, including what happens when two keys share a value, is done
        // by Map_invert_StringMap_StringMap.
        return Map_invert_StringMap_StringMap.call(this);
    }

    public @NotNull StringList
    keys() {
        // The list is presized with size() from MapBase, and copyKeysTo writes the keys directly
        // into its backing untyped list.
        final StringList result = new StringList(size());
        get_untyped().copyKeysTo(result.getUntypedList());
        return result;
    }

    public void
    set(@NotNull final String key, @NotNull final String value) {
        // StringValue.of throws UsageException when value is null, so nothing is stored in that
        // case.
        get_untyped().setWithString(key, StringValue.of(value));
    }

    public @NotNull StringMap
    setThis(@NotNull final String key, @NotNull final String value) {
        // Stores the value the same way as set, but returns this so calls can be chained.
        get_untyped().setWithString(key, StringValue.of(value));
        return this;
    }

    private void
    set_untyped(@NotNull final MapFromString value) {
        _untyped_ = value;
    }

    public @NotNull EntryList sortedEntries() {
        return Map_sortedEntries_StringMap.call(this);
    }

    public @NotNull StringList sortedKeys() {
        return Map_sortedKeys_StringMap.call(this);
    }

    public @NotNull StringList sortedValues() {
        return Map_sortedValues_StringMap.call(this);
    }

    public @NotNull StringList
    values() {
        final StringList result = new StringList(size());
        // The stored values are copied as they sit in the map, directly into the StringList's
        // backing list, with no unwrapping in this method.
        get_untyped().copyValuesTo(result.getUntypedList());
        return result;
    }

    private @NotNull static Entry
    createEntry(@NotNull final String value, @NotNull final String key) {
        final Entry entry = new Entry();
        entry.setValue(value);
        entry.setKey(key);
        return entry;
    }

    /**
     * Shared empty instance, built with the Integer.MIN_VALUE sentinel so it is backed by
     * EmptyMapFromString.
     */
    public static final @NotNull StringMap empty = new StringMap(Integer.MIN_VALUE);

    /**
     * Backing store; every accessor reaches it through get_untyped.
     */
    private @NotNull MapFromString _untyped_;


    /**
     * Mutable key/value pair; both fields start as empty strings until they are set.
     */
    public static class
    Entry {
        public @NotNull String
        getKey() {
            return key_;
        }

        public @NotNull String
        getValue() {
            return value_;
        }

        public void
        setKey(@NotNull final String value) {
            key_ = value;
        }

        public void
        setValue(@NotNull final String value) {
            value_ = value;
        }

        @NotNull
        private String key_ = "";

        @NotNull
        private String value_ = "";
    }


    /**
     * Typed list of Entry over ListBase's untyped list; first, get, last and single cast the
     * stored object back to Entry.
     */
    static public class
    EntryList
    extends ListBase
    implements Iterable<Entry> {
        public EntryList() {
            this(4);
        }

        public
        EntryList(int hint) {
            super(hint);
        }

        public void
        add(@NotNull final Entry value) {
            // Only add, and addThis through it, passes values through validate; insertAt, set and
            // the bulk methods store values as given.
            getUntypedList().add(validate(value));
        }

        public void
        addAll(@NotNull final EntryList list) {
            getUntypedList().addAll(list.getUntypedList());
        }

        public @NotNull EntryList
        addThis(@NotNull final Entry value) {
            add(value);
            return this;
        }

        public @NotNull EntryList
        copy() {
            // slice(0) takes the range from index 0 to Integer.MAX_VALUE, copying it into a new
            // EntryList.
            return slice(0);
        }

        public @NotNull Entry
        first() {
            return Any_as_data_StringMap_Entry.cast(getUntypedList().first());
        }

        public @NotNull Entry
        get(final int index) {
            return Any_as_data_StringMap_Entry.cast(getUntypedList().get(index));
        }

        public boolean
        includes(@NotNull final Entry value) {
            // indexOf returns -1 for an entry that is not found.
            return indexOf(value) != -1;
        }

        public int
        indexOf(@NotNull final Entry value) {
            return indexOf(value, 0);
        }

        public int
        indexOf(@NotNull final Entry value, final int startIndex) {
            return getUntypedList().indexOf(value, startIndex);
        }

        public void
        insertAll(final int index, @NotNull final EntryList list) {
            getUntypedList().insertAll(index, list.getUntypedList());
        }

        public void
        insertAt(final int index, @NotNull final Entry value) {
            getUntypedList().insertAt(index, value);
        }

        @Override
        public @NotNull Iterator<Entry>
        iterator() {
            // Iteration goes through the GenericList view made by toGeneric.
            return toGeneric().iterator();
        }

        public @NotNull Entry
        last() {
            return Any_as_data_StringMap_Entry.cast(getUntypedList().last());
        }

        public int
        lastIndexOf(@NotNull final Entry value) {
            // Passing Integer.MAX_VALUE as endIndex leaves the search unbounded at the end of the
            // list.
            return lastIndexOf(value, Integer.MAX_VALUE);
        }

        public int
        lastIndexOf(@NotNull final Entry value, final int endIndex) {
            return getUntypedList().lastIndexOf(value, endIndex);
        }

        public void
        set(final int index, @NotNull final Entry value) {
            getUntypedList().set(index, value);
        }

        public @NotNull Entry
        single() {
            return Any_as_data_StringMap_Entry.cast(getUntypedList().single());
        }

        public @NotNull EntryList
        slice(final int begin) {
            return slice(begin, Integer.MAX_VALUE);
        }

        public @NotNull EntryList
        slice(final int begin, final int end) {
            final UntypedList source = getUntypedList();
            // startRange and endRange turn the requested bounds into indexes into source. The
            // result is presized to e - b, so b = 2 and e = 5 presize it for 3 entries, and then
            // filled with that range.
            final int b = source.startRange(begin);
            final int e = source.endRange(end);
            final EntryList result = new EntryList(e - b);
            result.getUntypedList().addRange(source, b, e);
            return result;
        }

        /**
         * Converts this EntryList to a List<Entry>.
         */
        public @NotNull List<Entry>
        toGeneric() {
            return new GenericList<>(this);
        }

        public @NotNull static EntryList
        from(@NotNull final List<Entry> list) {
            // Wraps the java.util.List in a GenericList and converts it to a ListBase, so share
            // can then filter its elements by type.
            return share(new GenericList<>(list).toAnyList());
        }

        public @NotNull static EntryList
        share(@NotNull final ListBase list) {
            final UntypedList source = list.getUntypedList();
            final int size = source.length();
            final EntryList result = new EntryList(size);
            boolean
                invalidValuesFound = false;

            // Only elements that are Entry instances are copied. Any other element is skipped and
            // sets invalidValuesFound, which is passed to shareWith together with the source list.
            for (int i = 0; i < size; ++i) {
                Object valueIn = source.get(i);
                if (valueIn instanceof Entry)
                    result.add((Entry) valueIn);
                else
                    invalidValuesFound = true;
            }

            result.shareWith(list, invalidValuesFound);
            return result;
        }

        /**
         * Shared empty list, built with the Integer.MIN_VALUE hint.
         */
        public static final @NotNull EntryList empty = new EntryList(Integer.MIN_VALUE);
    }
}
