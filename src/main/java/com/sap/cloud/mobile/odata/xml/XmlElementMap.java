/*
 * A string-keyed map of XmlElement values that wraps one MapFromString held in a private field.
 * Every public operation reaches that field through get_untyped and casts stored values back to
 * XmlElement. The entries, keys and values methods build new lists sized to the map and fill them
 * from the underlying map. The nested Entry class pairs a key with an element, and EntryList is a
 * typed list of entries built on ListBase's untyped list. Passing Integer.MIN_VALUE as the
 * capacity selects the empty backing used by the shared empty constants.
 */
package com.sap.cloud.mobile.odata.xml;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.ListBase;
import com.sap.cloud.mobile.odata.MapBase;
import com.sap.cloud.mobile.odata.StringList;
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
 * XmlElement map.
 *
 */
public class XmlElementMap extends MapBase {

    public XmlElementMap(
        int n
    ) {
        // Integer.MIN_VALUE works as a sentinel that picks an EmptyMapFromString instead of a
        // MapFromString with that capacity, and the static empty constant is built this way. Any
        // other n is passed on as the initial capacity.
        set_untyped(n == Integer.MIN_VALUE ? Any_as_core_MapFromString.cast(new EmptyMapFromString()) : new MapFromString(n));
    }

    public XmlElementMap() {
        // The default capacity hint is 16 entries.
        this(16);
    }

    /**
     * Delete the value for the given key.
     */
    public boolean delete(
        @NonNull @NotNull String key
    ) {
        return get_untyped().deleteWithString(key);
    }

    @NonNull @NotNull
    public EntryList entries(
    ) {
        // The result is presized to the map's size, and each entry is a new Entry object. Entry
        // holds no reference to this map, so setting a field on a returned entry leaves the map
        // unchanged.
        EntryList result_ = new EntryList(get_untyped().size());
        MapIteratorFromString iterator = get_untyped().iteratorFromString();
        // The loop runs while next() returns true and reads the current key and value after each
        // advance, so the list follows the underlying map's iteration order.
        while (iterator.next()) {
            String key_ = iterator.getKey();
            // createEntry takes the value first and the key second.
            result_.add(createEntry(Any_as_xml_XmlElement.cast(iterator.getValue()), key_));
        }
        return result_;
    }

    /**
     * Get the value for the given key or null if the key is not present.
     */
    @Nullable
    public XmlElement get(
        @NonNull @NotNull String key
    ) {
        Object v = get_untyped().getWithString(key);
        // A null lookup result, which means the key is absent, is returned as null without
        // casting. Any other stored value is cast to XmlElement.
        return (v != null) ? Any_as_xml_XmlElement.cast(v) : null;
    }

    /**
     * Get the value for the given key or throw if the key is not present.
     */
    public @NonNull @NotNull XmlElement getRequired(
        @NonNull @NotNull String key
    ) {
        // Unlike get, this method leaves the missing-key case to getRequiredWithString and casts
        // whatever that call returns.
        return Any_as_xml_XmlElement.cast(get_untyped().getRequiredWithString(key));
    }

    @Override
    public @NonNull @NotNull UntypedMap getUntypedMap() {
        // The method returns the backing map itself rather than a copy, so changes made through it
        // show up in this map.
        return get_untyped();
    }

    /**
     * Test if a value for the given key is in the map.
     */
    public boolean has(
        @NonNull @NotNull String key
    ) {
        return get_untyped().hasWithString(key);
    }

    @NonNull @NotNull
    public StringList keys(
    ) {
        // The list is presized from size(), and copyKeysTo fills its untyped list directly.
        StringList result_ = new StringList(size());
        get_untyped().copyKeysTo(result_.getUntypedList());
        return result_;
    }

    /**
     * Set the value for the given key.
     */
    public void set(
        @NonNull @NotNull String key,
        @NonNull @NotNull XmlElement element
    ) {
        get_untyped().setWithString(key, element);
    }

    /**
     * XmlElementMap this :
     * XmlElementMap.set plus return this.
     */
    @NonNull @NotNull
    public XmlElementMap setThis(
        @NonNull @NotNull String key,
        @NonNull @NotNull XmlElement element
    ) {
        // This writes the same way as set and then returns this, so several setThis calls can be
        // chained.
        get_untyped().setWithString(key, element);
        return this;
    }

    @NonNull @NotNull
    public XmlElementList values(
    ) {
        // The values are copied in the underlying map's order, which matches keys() only as far as
        // copyValuesTo and copyKeysTo walk the map the same way.
        XmlElementList result_ = new XmlElementList(size());
        get_untyped().copyValuesTo(result_.getUntypedList());
        return result_;
    }

    @NonNull @NotNull
    private MapFromString get_untyped(
    ) {
        // Every map method reads the backing map through this check rather than through the raw
        // field. The string names the property for CheckProperty.
        return (MapFromString) CheckProperty.isDefined(this, "XmlElementMap._untyped", _untyped_);
    }

    private void set_untyped(
        @NonNull @NotNull MapFromString value
    ) {
        _untyped_ = value;
    }

        @NonNull @NotNull
        private static Entry createEntry(
            @NonNull @NotNull XmlElement value,
            @NonNull @NotNull String key
        ) {
            // A new Entry starts with key "" and no value, and both are set here before it is
            // returned.
            Entry entry = new Entry();
            entry.setValue(value);
            entry.setKey(key);
            return entry;
        }

    /**
     * XML element map entry.
     *
     */
    public static class Entry {

        public @NonNull @NotNull String getKey(
        ) {
            return key_;
        }

        public @NonNull @NotNull XmlElement getValue(
        ) {
            // value_ has no initializer, so calling getValue on an Entry whose setValue was never
            // called goes through the CheckProperty.isDefined check. key_ defaults to "", so
            // getKey needs no such check.
            return (XmlElement) CheckProperty.isDefined(this, "XmlElementMap$Entry.value", value_);
        }

        public void setKey(
            @NonNull @NotNull String value
        ) {
            key_ = value;
        }

        public void setValue(
            @NonNull @NotNull XmlElement value
        ) {
            value_ = value;
        }

        @NonNull @NotNull private String key_ =
            "";

        @NonNull @NotNull private XmlElement value_;
    }

    /**
     * XML element map entry list.
     *
     */
    public static class EntryList extends ListBase implements Iterable<Entry> {

        public EntryList(
            int n
        ) {
            super(n);
        }

        public EntryList() {
            this(4);
        }

        public void add(
            @NonNull @NotNull XmlElementMap.Entry entry
        ) {
            // Only add passes the entry through validate before storing it. addAll, insertAll,
            // insertAt and set write straight to the untyped list.
            getUntypedList().add(validate(entry));
        }

        public void addAll(
            @NonNull @NotNull XmlElementMap.EntryList items
        ) {
            getUntypedList().addAll(items.getUntypedList());
        }

        public @NonNull @NotNull XmlElementMap.EntryList addThis(
            @NonNull @NotNull XmlElementMap.Entry entry
        ) {
            add(entry);
            return this;
        }

        public @NonNull @NotNull XmlElementMap.EntryList copy(
        ) {
            // A copy is a slice from index 0 to Integer.MAX_VALUE, which gives a new list with its
            // own untyped storage.
            return slice(0);
        }

        public @NonNull @NotNull XmlElementMap.Entry first(
        ) {
            return Any_as_xml_XmlElementMap_Entry.cast(getUntypedList().first());
        }

        public static @NonNull @NotNull XmlElementMap.EntryList from(
            @NonNull @NotNull List<XmlElementMap.Entry> list
        ) {
            // The Java list is wrapped in a GenericList and converted to an untyped list, and
            // share then builds the typed result from it.
            return share(new GenericList<>(list).toAnyList());
        }

        public @NonNull @NotNull XmlElementMap.Entry get(
            int index
        ) {
            return Any_as_xml_XmlElementMap_Entry.cast(getUntypedList().get(index));
        }

        public boolean includes(
            @NonNull @NotNull XmlElementMap.Entry entry
        ) {
            // includes searches from index 0 and treats -1 as not found.
            return indexOf(entry) != -1;
        }

        public int indexOf(
            @NonNull @NotNull XmlElementMap.Entry entry
        ) {
            return indexOf(entry, 0);
        }

        public int indexOf(
            @NonNull @NotNull XmlElementMap.Entry entry,
            int start
        ) {
            return getUntypedList().indexOf(entry, start);
        }

        public void insertAll(
            int index,
            @NonNull @NotNull XmlElementMap.EntryList items
        ) {
            getUntypedList().insertAll(index, items.getUntypedList());
        }

        public void insertAt(
            int index,
            @NonNull @NotNull XmlElementMap.Entry entry
        ) {
            getUntypedList().insertAt(index, entry);
        }

        @Override
        public @NonNull @NotNull Iterator<Entry> iterator(
        ) {
            // Iteration goes through toGeneric, a GenericList over this list.
            return toGeneric().iterator();
        }

        public @NonNull @NotNull XmlElementMap.Entry last(
        ) {
            return Any_as_xml_XmlElementMap_Entry.cast(getUntypedList().last());
        }

        public int lastIndexOf(
            @NonNull @NotNull XmlElementMap.Entry entry
        ) {
            // Integer.MAX_VALUE as the start makes the backward search begin at the end of the
            // list.
            return lastIndexOf(entry, Integer.MAX_VALUE);
        }

        public int lastIndexOf(
            @NonNull @NotNull XmlElementMap.Entry entry,
            int start
        ) {
            return getUntypedList().lastIndexOf(entry, start);
        }

        public void set(
            int index,
            @NonNull @NotNull XmlElementMap.Entry entry
        ) {
            getUntypedList().set(index, entry);
        }

        public static @NonNull @NotNull XmlElementMap.EntryList share(
            @NonNull @NotNull ListBase list
        ) {
            UntypedList untypedList = list.getUntypedList();
            int n = untypedList.length();
            XmlElementMap.EntryList result = new XmlElementMap.EntryList(n);
            boolean containsForeignInstances = false;
            // Only items that are Entry instances are copied into the result. Items of any other
            // type are skipped and recorded in the flag that shareWith receives along with the
            // source list.
            for (int i = 0; i < n; i++) {
                Object item = untypedList.get(i);
                if (item instanceof Entry) {
                    result.add((Entry) item);
                } else {
                    containsForeignInstances = true;
                }
            }
            result.shareWith(list, containsForeignInstances);
            return result;
        }

        public @NonNull @NotNull XmlElementMap.Entry single(
        ) {
            return Any_as_xml_XmlElementMap_Entry.cast(getUntypedList().single());
        }

        public @NonNull @NotNull XmlElementMap.EntryList slice(
            int start
        ) {
            return slice(start, Integer.MAX_VALUE);
        }

        public @NonNull @NotNull XmlElementMap.EntryList slice(
            int start,
            int end
        ) {
            UntypedList untypedList = getUntypedList();
            // startRange and endRange turn start and end into bounds a and b, and b - a sizes the
            // new list before that range is copied.
            int a = untypedList.startRange(start);
            int b = untypedList.endRange(end);
            XmlElementMap.EntryList result = new XmlElementMap.EntryList(b - a);
            result.getUntypedList().addRange(untypedList, a, b);
            return result;
        }

        public @NonNull @NotNull List<XmlElementMap.Entry> toGeneric(
        ) {
            return new GenericList<>(this);
        }

        /**
         * This list is built with the same Integer.MIN_VALUE sentinel as the map's empty constant
         * below.
         */
        public final static @NonNull @NotNull XmlElementMap.EntryList empty = new XmlElementMap.EntryList(Integer.MIN_VALUE);
    }

    /**
     * This shared instance is backed by an EmptyMapFromString through the sentinel constructor.
     */
    public static final @NonNull @NotNull XmlElementMap empty = new XmlElementMap(Integer.MIN_VALUE);

    @NonNull @NotNull private MapFromString _untyped_;
}
