package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.ListBase;
import com.sap.cloud.mobile.odata.StringList;
import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.EmptyMapFromString;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.MapFromString;
import com.sap.cloud.mobile.odata.core.MapIteratorFromString;
import com.sap.cloud.mobile.odata.core.UnexpectedException;
import com.sap.cloud.mobile.odata.core.UntypedList;
import com.sap.cloud.mobile.odata.core.UntypedMap;

import java.util.Iterator;
import java.util.List;

/**
 * (Mutable) JSON element that is an object, as defined by JSON.
 * Accessor methods ending with the name "Object", "Array", or "String" are
 * provided; they throw a <code>JsonException</code> when the named element
 * is of another type.
 */
public class JsonObject extends JsonElement {

    /**
     * Static empty object.
     */
    public static final @NonNull JsonObject empty = new JsonObject(Integer.MIN_VALUE);

    /**
     * Construct a JSON object.
     *
     * @param initialCapacity the initial capacity.
     */
    public JsonObject(int initialCapacity) {
        // Integer.MIN_VALUE is a sentinel that selects an EmptyMapFromString, which the static
        // empty object relies on. Every other value, negatives included, goes to MapFromString as
        // a capacity.
        set_untyped((initialCapacity == Integer.MIN_VALUE) ? Any_as_core_MapFromString.cast(new EmptyMapFromString()) : new MapFromString(initialCapacity));
    }

    /**
     * Construct a JSON object.
     */
    public JsonObject() {
        // Default capacity is 16.
        this(16);
    }

    /**
     * A method that will clear all of the elements in the object.
     */
    public void clear() {
        get_untyped().clear();
    }

    /**
     * A method that will remove the value for a "datum"
     * given the "datum" name.  The name is often referred
     * to as a "key".
     * <p>
     * This returns boolean instead of the value of the key to indicate the success
     * of the removal.
     *
     * @param key the name or "key" on the datum to remove
     * @return whether the delete was successful
     */
    public boolean delete(@NonNull String key) {
        return get_untyped().deleteWithString(key);
    }

    /**
     * Returns the JSON elements for the object as an <code>EntryList</code>.
     *
     * @return an <code>EntryList</code> of the element for the object.
     */
    public @NonNull EntryList entries() {
        // Sized to the current key count. The order follows the map iterator, not insertion or
        // sort order.
        EntryList result = new EntryList(get_untyped().size());
        MapIteratorFromString iterator = get_untyped().iteratorFromString();
        while (iterator.next()) {
            String nextKey = iterator.getKey();
            // Each Entry is a new object holding the current value, which may be null. Calling
            // setKey or setValue on it later does not write back into the map.
            result.add(createEntry(Any_asNullable_json_JsonElement.cast(iterator.getValue()), nextKey));
        }
        return result;
    }

    /**
     * Coerce JSON value into JsonObject.
     *
     * @param value the value to coerce
     * @return the resulting JsonObject
     * @throws JsonException value cannot be coerced into JsonObject
     */
    public static @NonNull JsonObject fromElement(@Nullable JsonElement value) {
        // null is never an instance, so a null value also throws here.
        if (value instanceof JsonObject) {
            return (JsonObject) value;
        } else {
            throw JsonException.withCause(CastException.cannotCast(value, "com.sap.cloud.mobile.odata.json.JsonObject"));
        }
    }

    /**
     * Returns the JSON element with the given name within this object, or
     * <code>null</code> if the object does not contain an element with the given
     * name.
     *
     * @param name The name of the element
     * @return The element, or <code>null</code>
     */
    public @Nullable JsonElement get(@NonNull String name) {
        Object maybeResult = get_untyped().getWithString(name);
        // An absent key and a key stored with a null value both end up returning null. Use has or
        // getRequiredField to tell them apart.
        if (maybeResult != null) {
            return Any_asNullable_json_JsonElement.cast(maybeResult);
        } else {
            return null;
        }
    }

    /**
     * Returns the JSON array element with the given name within this object,
     * or fail if the object does not contain an array element with the given
     * name.
     *
     * @param name The name of the element
     * @return The array element
     * @throws JsonException if element is missing or element is not an array
     */
    public @NonNull JsonArray getArray(@NonNull String name) {
        JsonElement rawElement = get(name);
        if (rawElement == null) {
            // Null is checked before the type, so a missing field gets a "Missing required field"
            // message rather than a cast error. A key stored with a null value also lands here.
            throw JsonException.withMessage(CharBuffer.join3("Missing required field \"", name, "\" of type array."));
        }
        if (rawElement instanceof JsonArray) {
            return (JsonArray) rawElement;
        }
        throw JsonException.withCause(CastException.cannotCast(rawElement, "com.sap.cloud.mobile.odata.json.JsonArray"));
    }

    /**
     * Returns the JSON array element with the given name within this object, or
     * <code>null</code> if the object does not contain an array element with the given
     * name.
     *
     * @param name The name of the element
     * @return The array element, or <code>null</code>
     * @throws JsonException the element is not an array
     */
    public @Nullable JsonArray getNullableArray(@NonNull String name) {
        JsonElement rawElement = get(name);
        // Returns null both for an absent key and for a key stored with a null value. Only a
        // present, non-null, non-array value throws.
        if (rawElement == null) {
            return null;
        }
        if (rawElement instanceof JsonArray) {
            return (JsonArray) rawElement;
        }
        throw JsonException.withCause(CastException.cannotCast(rawElement, "com.sap.cloud.mobile.odata.json.JsonArray"));
    }

    /**
     * Returns the JSON object with the given name within this object, or
     * <code>null</code> if the object does not contain an object with the given
     * name.
     *
     * @param name The name of the element
     * @return The object element, or <code>null</code>
     * @throws JsonException the element is not an object
     */
    public @Nullable JsonObject getNullableObject(@NonNull String name) {
        JsonElement rawElement = get(name);
        if (rawElement == null) {
            return null;
        }
        if (rawElement instanceof JsonObject) {
            return (JsonObject) rawElement;
        }
        throw JsonException.withCause(CastException.cannotCast(rawElement, "com.sap.cloud.mobile.odata.json.JsonObject"));
    }

    /**
     * Returns the JSON string element with the given name within this object,
     * or <code>null</code> if the object does not contain an element with the
     * given name.
     *
     * @param name The name of the element
     * @return The string value, or <code>null</code>
     * @throws JsonException if element is not a string
     */
    public @Nullable String getNullableString(@NonNull String name) {
        JsonElement rawElement = get(name);
        if (rawElement == null) {
            return null;
        }
        if (rawElement instanceof JsonString) {
            return ((JsonString) rawElement).getValue();
        }
        throw JsonException.withCause(CastException.cannotCast(rawElement, "com.sap.cloud.mobile.odata.json.JsonString"));
    }

    /**
     * Returns the JSON object element with the given name within this object,
     * or fail if the object does not contain an object element with the given
     * name.
     *
     * @param name The name of the element
     * @return The object
     * @throws JsonException if element is missing or element is not an object
     */
    public @NonNull JsonObject getObject(@NonNull String name) {
        JsonElement rawElement = get(name);
        if (rawElement == null) {
            throw JsonException.withMessage(CharBuffer.join3("Missing required field \"", name, "\" of type object."));
        }
        if (rawElement instanceof JsonObject) {
            return (JsonObject) rawElement;
        }
        throw JsonException.withCause(CastException.cannotCast(rawElement, "com.sap.cloud.mobile.odata.json.JsonObject"));
    }

    /**
     * Return the properties as JSON key-value pairs.
     *
     * @return the JSON object properties
     */
    public @NonNull EntryList getProperties() {
        // properties_ is separate from the map. None of the setters or delete update it, and until
        // setProperties is called it is the shared EntryList.empty.
        return properties_;
    }

    /**
     * Returns the JSON element with the given name within this object, looked
     * up as a required entry of the underlying map.
     *
     * @param name The name of the element
     * @return The element
     */
    public @Nullable JsonElement getRequired(@NonNull String name) {
        // What happens for a missing key is decided by the map's getRequiredWithString, not by the
        // checks used in the other getters.
        return Any_asNullable_json_JsonElement.cast(get_untyped().getRequiredWithString(name));
    }

    /**
     * Returns the JSON element with the given name within this object, or
     * <code>null</code> if the element is present with no value.
     *
     * @param name The name of the element
     * @return The element or <code>null</code>
     * @throws JsonException missing require field
     */
    public @Nullable JsonElement getRequiredField(@NonNull String name) {
        JsonElement maybeResult = get(name);
        if (maybeResult == null) {
            // Tells a key present with a null value (returns null) apart from an absent key
            // (throws).
            if (!has(name)) {
                throw JsonException.withMessage(CharBuffer.join3("Missing required field \"", name, "\"."));
            }
            return null;
        }
        return maybeResult;
    }

    /**
     * Returns the JSON string element with the given name within this object,
     * or fail if the object does not contain a string element with the given
     * name.
     *
     * @param name The name of the element
     * @return The string value
     * @throws JsonException if element is missing or element is not a string
     */
    public @NonNull String getString(@NonNull String name) {
        JsonElement rawElement = get(name);
        if (rawElement == null) {
            throw JsonException.withMessage(CharBuffer.join3("Missing required field \"", name, "\" of type string."));
        }
        if (rawElement instanceof JsonString) {
            return ((JsonString) rawElement).getValue();
        }
        throw JsonException.withCause(CastException.cannotCast(rawElement, "com.sap.cloud.mobile.odata.json.JsonString"));
    }

    /**
     * Returns this object as <code>UntypedMap</code>.
     *
     * @return an untyped map representing this object
     */
    public @NonNull UntypedMap getUntypedMap() {
        return get_untyped();
    }

    /**
     * Get the untyped map, checking that it is defined.
     *
     * @return the untyped map.
     */
    private @NonNull MapFromString get_untyped() {
        // Every accessor goes through here, so an undefined map fails through CheckProperty
        // instead of with a bare NullPointerException.
        return (MapFromString) CheckProperty.isDefined(this, "JsonObject._untyped", _untyped_);
    }

    /**
     * Returns <code>true</code> if this object contains an element with the
     * given name.
     *
     * @param name The name of the element
     * @return <code>true</code> if this object contains the given element
     */
    public boolean has(@NonNull String name) {
        return get_untyped().hasWithString(name);
    }

    /**
     * Returns the keys in this object. If there are no keys, the result will
     * be empty.
     *
     * @return the keys in this JSON object.
     */
    public @NonNull StringList keys() {
        StringList result = new StringList(size());
        // Keys come in the map's order. Callers that need stable output sort the list, as the
        // writers do.
        get_untyped().copyKeysTo(result.getUntypedList());
        return result;
    }

    /**
     * Create a new entry, with the given name and value.
     *
     * @param name  The name of the element
     * @param value The value of the entry (can be null.).
     * @return entry with name and value.
     */
    @NonNull
    private static Entry createEntry(@Nullable JsonElement value, @NonNull String name) {
        // A fresh Entry on each call; it is not linked to the map.
        Entry entry = new Entry();
        entry.setValue(value);
        entry.setKey(name);
        return entry;
    }
    /**
     * Set the given element into this object.
     *
     * @param name  The name of the element
     * @param value The value of the entry.
     */
    public void set(@NonNull String name, @Nullable JsonElement value) {
        // A null value is stored as a present key: has returns true, get returns null, and the
        // writers emit null for it.
        get_untyped().setWithString(name, value);
    }

    /**
     * Set the given array element to the object.
     *
     * @param name  the name of the element
     * @param value the value of the entry
     */
    public void setArray(@NonNull String name, @NonNull JsonArray value) {
        set(name, value);
    }

    /**
     * Set the given object element to the object.
     *
     * @param name  the name of the element
     * @param value the value of the entry
     */
    public void setObject(@NonNull String name, @NonNull JsonObject value) {
        set(name, value);
    }

    /**
     * Set the properties of this object.
     *
     * @param properties the json properties to set.
     */
    public void setProperties(@NonNull EntryList properties) {
        // Stored by reference; later changes to the given list show through getProperties.
        this.properties_ = properties;
    }


    /**
     * Set the given string, as a JSON string element, into this object.
     *
     * @param name  the name of the element
     * @param value the string value of the entry
     */
    public void setString(@NonNull String name, @NonNull String value) {
        set(name, JsonValue.fromString(value));
    }

    /**
     * Set the given element into this object.
     *
     * @param name  The name of the element
     * @param value The value of the entry.
     * @return this object
     */
    public @NonNull JsonObject setThis(@NonNull String name, @Nullable JsonElement value) {
        // Same effect as set, but returns this so that calls can be chained.
        get_untyped().setWithString(name, value);
        return this;
    }

    /**
     * Set the untyped map.
     *
     * @param value the new untyped map value.
     */
    private void set_untyped(@NonNull MapFromString value) {
        this._untyped_ = value;
    }

    /**
     * Returns the number of keys in this object.
     *
     * @return the number of keys.
     */
    public int size() {
        return get_untyped().size();
    }


    /**
     * Returns this object written as a JSON string.
     *
     * @return the JSON string.
     */
    @Override
    public @NonNull String toString() {
        try {
            JsonOutputStream stream = JsonOutputStream.withBuffer();
            // Keys are written in sorted order, so equal contents give the same string whatever
            // the map order.
            stream.writeElement(this);
            return stream.toString();
        } catch (RuntimeException exception) {
            // Any RuntimeException raised while writing is rethrown wrapped as
            // UnexpectedException.
            throw UnexpectedException.withCause(exception);
        }
    }

    /**
     * Returns the values of the object as an list of json array
     *
     * @return the values.
     */
    public @NonNull JsonArray values() {
        JsonArray result = new JsonArray(size());
        get_untyped().copyValuesTo(result.getUntypedList());
        return result;
    }


    @Override
    public int getType() {
        // Type code 5 is the code JsonOutputStream.writeElement switches on to write an object.
        return 5;
    }

    /**
     * A list of <code>Entry</code> instance.
     */

    public static class EntryList extends ListBase implements Iterable<Entry> {
        /**
         * Shared instance, and the default properties_ of every JsonObject. Adding to it would
         * affect every object that never called setProperties.
         */
        public static final @NonNull EntryList empty = new EntryList(Integer.MIN_VALUE);

        public EntryList() {
            // Default capacity is 4.
            this(4);
        }

        public EntryList(int capacity) {
            super(capacity);
        }

        public void add(@NonNull Entry value) {
            getUntypedList().add(validate(value));
        }

        public void addAll(@NonNull EntryList other) {
            getUntypedList().addAll(other.getUntypedList());
        }

        public @NonNull EntryList addThis(@NonNull Entry value) {
            add(value);
            return this;
        }

        public @NonNull EntryList copy() {
            // A new list over the full range; the Entry objects themselves are shared with this
            // list.
            return slice(0);
        }

        public @NonNull Entry first() {
            return Any_as_json_JsonObject_Entry.cast(getUntypedList().first());
        }

        public static @NonNull EntryList from(@NonNull List<Entry> arrayList) {
            return share(new GenericList<>(arrayList).toAnyList());
        }

        public @NonNull Entry get(int index) {
            return Any_as_json_JsonObject_Entry.cast(getUntypedList().get(index));
        }

        public boolean includes(@NonNull Entry element) {
            // indexOf returns -1 when the element is absent.
            return indexOf(element) != -1;
        }

        public int indexOf(@NonNull Entry element) {
            return indexOf(element, 0);
        }

        public int indexOf(@NonNull Entry element, int from) {
            return getUntypedList().indexOf(element, from);
        }

        public void insertAll(int index, @NonNull EntryList other) {
            getUntypedList().insertAll(index, other.getUntypedList());
        }

        public void insertAt(int index, @NonNull Entry value) {
            getUntypedList().insertAt(index, value);
        }

        @Override
        public @NonNull Iterator<Entry> iterator() {
            return toGeneric().iterator();
        }

        public @NonNull Entry last() {
            return Any_as_json_JsonObject_Entry.cast(getUntypedList().last());
        }

        public int lastIndexOf(@NonNull Entry element) {
            // Integer.MAX_VALUE is passed as the start so that the search begins from the end of
            // the list.
            return lastIndexOf(element, Integer.MAX_VALUE);
        }

        public int lastIndexOf(@NonNull Entry element, int from) {
            return getUntypedList().lastIndexOf(element, from);
        }

        public void set(int index, @NonNull Entry value) {
            getUntypedList().set(index, value);
        }

        public static @NonNull EntryList share(@NonNull ListBase list) {
            UntypedList untyped = list.getUntypedList();
            int length = untyped.length();
            EntryList result = new EntryList(length);
            boolean wrongType = false;
            // Only Entry items are copied, so the result can be shorter than the source list.
            for (int count = 0; count < length; count++) {
                Object item = untyped.get(count);
                if (item instanceof Entry) {
                    result.add((Entry) item);
                } else {
                    wrongType = true;
                }
            }
            // wrongType records whether any item was skipped, and is passed on to shareWith.
            result.shareWith(list, wrongType);
            return result;
        }

        public @NonNull Entry single() {
            return Any_as_json_JsonObject_Entry.cast(getUntypedList().single());
        }

        public @NonNull EntryList slice(int startIndex) {
            // Integer.MAX_VALUE as the end index means up to the end of the list.
            return slice(startIndex, Integer.MAX_VALUE);
        }

        public @NonNull EntryList slice(int startIndex, int endIndex) {
            UntypedList untyped = getUntypedList();
            // Both bounds go through startRange and endRange first, so the length is taken from
            // the adjusted bounds, not from the raw arguments.
            int start = untyped.startRange(startIndex);
            int end = untyped.endRange(endIndex);
            int length = end - start;
            EntryList result = new EntryList(length);
            UntypedList resultUntyped = result.getUntypedList();
            resultUntyped.addRange(untyped, start, end);
            return result;
        }

        public @NonNull List<Entry> toGeneric() {
            // The iterator is obtained through a GenericList built over this list.
            return new GenericList<>(this);
        }
    } // end of class EntryList


    /**
     * An entry that has a key and a value. The value can be null.
     */
    public static class Entry {

        private @Nullable JsonElement value_;
        /**
         * A new Entry has an empty key and a null value until its setters are called.
         */
        private @NonNull String key_ = "";

        public @NonNull String getKey() {
            return key_;
        }

        public @Nullable JsonElement getValue() {
            return value_;
        }

        public void setKey(@NonNull String value) {
            this.key_ = value;
        }

        public void setValue(@Nullable JsonElement value) {
            this.value_ = value;
        }

    } // end of class Entry

    /**
     * Untyped hash map.
     */
    private @NonNull MapFromString _untyped_;
    /**
     * Properties in JSON objects.
     */
    private @NonNull EntryList properties_ = JsonObject.EntryList.empty;

} // end of class JsonObject
