/*
 * Typed list of SelectItem on top of the untyped storage of ListBase. Reads cast each element
 * through Any_as_data_SelectItem, and add passes items through validate. share builds a new list
 * from any ListBase by keeping only SelectItem elements, and from routes a java.util.List through
 * share. slice copies a normalized range into a fresh list, with copy being slice(0). Iteration
 * goes through a GenericList view made by toGeneric.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class SelectItemList extends ListBase implements Iterable<SelectItem> {
    public static final @NonNull SelectItemList empty = new SelectItemList(Integer.MIN_VALUE);

    /**
     * The no-argument constructor starts with a capacity of 4.
     */
    public SelectItemList() {
        this(4);
    }

    public SelectItemList(int capacity) {
        super(capacity);
    }

    /**
     * Only add goes through validate; set, insertAt, addAll and insertAll hand items straight to
     * the untyped list.
     */
    public void add(@NonNull SelectItem item) {
        getUntypedList().add(validate(item));
    }

    public void addAll(@NonNull SelectItemList items) {
        getUntypedList().addAll(items.getUntypedList());
    }

    public @NonNull SelectItemList addThis(@NonNull SelectItem item) {
        add(item);
        return this;
    }

    public @NonNull SelectItemList copy() {
        return slice(0);
    }

    public @NonNull SelectItem first() {
        return Any_as_data_SelectItem.cast(getUntypedList().first());
    }

    /**
     * Scans from index 0 and returns the first item whose toProperty() matches under
     * NullableObject.hasValue. Items whose path has a parent resolve to null and so never match.
     */
    public @Nullable SelectItem forProperty(@NonNull Property property) {
        for (int index = 0, count = length(); index < count; index++) {
            SelectItem item = get(index);
            if (NullableObject.hasValue(item.toProperty(), property)) {
                return item;
            }
        }
        return null;
    }

    public static @NonNull SelectItemList from(@NonNull List<SelectItem> source) {
        return SelectItemList.share(new GenericList<>(source).toAnyList());
    }

    public @NonNull SelectItem get(int index) {
        return Any_as_data_SelectItem.cast(getUntypedList().get(index));
    }

    public boolean hasProperty(@NonNull Property property) {
        return forProperty(property) != null;
    }

    /**
     * Lookups use the untyped list's indexOf, and -1 means not found.
     */
    public boolean includes(@NonNull SelectItem value) {
        return indexOf(value) != -1;
    }

    public int indexOf(@NonNull SelectItem value) {
        return indexOf(value, 0);
    }

    public int indexOf(@NonNull SelectItem value, int index) {
        return getUntypedList().indexOf(value, index);
    }

    public void insertAll(int index, @NonNull SelectItemList items) {
        getUntypedList().insertAll(index, items.getUntypedList());
    }

    public void insertAt(int index, @NonNull SelectItem item) {
        getUntypedList().insertAt(index, item);
    }

    @Override
    public @NonNull Iterator<SelectItem> iterator() {
        return toGeneric().iterator();
    }

    public @NonNull SelectItem last() {
        return Any_as_data_SelectItem.cast(getUntypedList().last());
    }

    public int lastIndexOf(@NonNull SelectItem value) {
        // Passes Integer.MAX_VALUE as the start index so the backward search starts from the
        // highest position the untyped list accepts.
        return lastIndexOf(value, Integer.MAX_VALUE);
    }

    public int lastIndexOf(@NonNull SelectItem value, int index) {
        return getUntypedList().lastIndexOf(value, index);
    }

    public void set(int index, @NonNull SelectItem item) {
        getUntypedList().set(index, item);
    }

    /**
     * Elements that are not SelectItem are skipped rather than cast. For example, a source holding
     * [item, "x", item] gives a two-item list with foreign set to true, and that flag is passed to
     * shareWith.
     */
    public static @NonNull SelectItemList share(@NonNull ListBase source) {
        UntypedList src = source.getUntypedList();
        int count = src.length();
        SelectItemList list = new SelectItemList(count);
        // Set when the source holds elements that are not select items.
        boolean foreign = false;
        for (int index = 0; index < count; index++) {
            Object obj = src.get(index);
            if (obj instanceof SelectItem) {
                list.add((SelectItem)obj);
            } else {
                foreign = true;
            }
        }
        list.shareWith(source, foreign);
        return list;
    }

    public @NonNull SelectItem single() {
        return Any_as_data_SelectItem.cast(getUntypedList().single());
    }

    public @NonNull SelectItemList slice(int first) {
        return slice(first, Integer.MAX_VALUE);
    }

    public @NonNull SelectItemList slice(int first, int afterLast) {
        UntypedList src = getUntypedList();
        // The bounds are normalized by startRange and endRange before the capacity afterLast -
        // first is computed from them.
        first = src.startRange(first);
        afterLast = src.endRange(afterLast);
        SelectItemList list = new SelectItemList(afterLast - first);
        // The new list holds the same SelectItem references in its own storage, so later adds or
        // removals on either list do not affect the other.
        list.getUntypedList().addRange(src, first, afterLast);
        return list;
    }

    /**
     * Each call wraps this list in a new GenericList, and iterator() relies on that view.
     */
    public @NonNull List<SelectItem> toGeneric() {
        return new GenericList<>(this);
    }
}
