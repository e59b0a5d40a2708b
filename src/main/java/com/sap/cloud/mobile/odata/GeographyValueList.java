/*
 * Keeps a typed list of GeographyValue items on top of the untyped storage that ListBase exposes
 * through getUntypedList. Writes go straight to that storage, and reads pass each stored object
 * through the Any_as_data_GeographyValue cast helper before returning it. share and from build a
 * typed list from another list by copying only its GeographyValue items, while toGeneric and
 * toDynamic turn this list back into a java.util.List or a DataValueList.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class GeographyValueList extends ListBase implements Iterable<GeographyValue> {

    /**
     * Starts with a capacity of 4, which is passed on to ListBase.
     */
    public GeographyValueList() {
        super(4);
    }

    public GeographyValueList(int capacity) {
        super(capacity);
    }

    public void add(@NonNull GeographyValue value) {
        // The value goes through the inherited validate call before it reaches the untyped
        // storage.
        getUntypedList().add(validate(value));
    }

    public void addAll(@NonNull GeographyValueList list) {
        // Appends the other list's untyped items in one step, without passing each item through
        // validate or a cast.
        getUntypedList().addAll(list.getUntypedList());
    }

    @NonNull
    public GeographyValueList addThis(@NonNull GeographyValue value) {
        add(value);
        // Returns this list so calls can be chained, e.g. list.addThis(a).addThis(b).
        return this;
    }

    @NonNull
    public GeographyValueList copy() {
        // Slicing from 0 with the default end puts every item into a new list object, so adding or
        // removing items in the copy leaves this list unchanged; the items themselves are not
        // cloned.
        return this.slice(0);
    }

    @NonNull
    public GeographyValue first() {
        return Any_as_data_GeographyValue.cast(getUntypedList().first());
    }

    @NonNull
    public static GeographyValueList from(@NonNull List<GeographyValue> genericList) {
        // Wraps the java.util.List in a GenericList and turns that into an untyped list, then
        // share keeps only the items that are GeographyValue instances.
        return share(new GenericList<>(genericList).toAnyList());
    }

    @NonNull
    public GeographyValue get(int index) {
        return Any_as_data_GeographyValue.cast(getUntypedList().get(index));
    }

    public boolean includes(@NonNull GeographyValue value) {
        // indexOf reports -1 when the value is absent, so any other result means the list contains
        // it.
        return indexOf(value) != -1;
    }

    public int indexOf(@NonNull GeographyValue value) {
        return indexOf(value, 0);
    }

    public int indexOf(@NonNull GeographyValue value, int start) {
        return getUntypedList().indexOf(value, start);
    }

    public void insertAll(int idx, @NonNull GeographyValueList list) {
        getUntypedList().insertAll(idx, list.getUntypedList());
    }

    public void insertAt(int idx, @NonNull GeographyValue value) {
        getUntypedList().insertAt(idx, value);
    }

    @NonNull
    @Override
    public Iterator<GeographyValue> iterator() {
        // Each call builds a fresh GenericList through toGeneric and iterates over that.
        return this.toGeneric().iterator();
    }

    @NonNull
    public GeographyValue last() {
        return Any_as_data_GeographyValue.cast(getUntypedList().last());
    }

    public int lastIndexOf(@NonNull GeographyValue value) {
        // Integer.MAX_VALUE is passed as the start position, leaving UntypedList.lastIndexOf to
        // deal with a start past the end of the list.
        return lastIndexOf(value, Integer.MAX_VALUE);
    }

    public int lastIndexOf(@NonNull GeographyValue value, int start) {
        return getUntypedList().lastIndexOf(value, start);
    }

    public void set(int index, @NonNull GeographyValue value) {
        getUntypedList().set(index, value);
    }

    /**
     * Builds a new list sized to the source, adding each item that is a GeographyValue and
     * skipping any other object. The itemsAdded flag becomes true as soon as one item is skipped,
     * and it is handed to shareWith together with the source list. Example: a source holding
     * [geoA, "text", geoB] gives a result of length 2 with itemsAdded true.
     */
    @NonNull
    public static GeographyValueList share(@NonNull ListBase list) {
        UntypedList untyped = list.getUntypedList();

        int size = untyped.length();
        boolean itemsAdded = false;
        GeographyValueList result = new GeographyValueList(size);
        for (int i = 0; i < size; i++) {
            Object anyItem = untyped.get(i);
            if (anyItem instanceof GeographyValue) {
                result.add((GeographyValue)anyItem);
            } else {
                itemsAdded = true;
            }
        }

        result.shareWith(list, itemsAdded);
        return result;
    }

    @NonNull
    public GeographyValue single() {
        return Any_as_data_GeographyValue.cast(getUntypedList().single());
    }

    @NonNull
    public GeographyValueList slice(int start) {
        return this.slice(start, Integer.MAX_VALUE);
    }

    /**
     * startRange normalizes start, and endRange turns the size argument into an end position;
     * subtracting the normalized start gives the item count, which sizes the new list and bounds
     * addRange to the positions from start up to start + size.
     */
    @NonNull
    public GeographyValueList slice(int start, int size) {
        UntypedList untyped = getUntypedList();
        start = untyped.startRange(start);
        size = untyped.endRange(size) - start;
        GeographyValueList result = new GeographyValueList(size);
        result.getUntypedList().addRange(untyped, start, start + size);
        return result;
    }

    @Nullable
    @Override
    public ListBase toDynamic() {
        // Shares this list into a DataValueList and tags that list with BasicType.GEOGRAPHY_VALUE
        // as its item type.
        return DataValueList.share(this).withItemType(BasicType.GEOGRAPHY_VALUE);
    }

    @NonNull
    public List<GeographyValue> toGeneric() {
        // Wraps this list in a GenericList so it can be passed where a java.util.List is expected.
        return new GenericList<>(this);
    }

    @NonNull public static final GeographyValueList empty = new GeographyValueList(Integer.MIN_VALUE);
}
