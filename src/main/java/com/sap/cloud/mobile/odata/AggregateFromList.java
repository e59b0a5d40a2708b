/*
 * Same typed-list wrapper pattern as AggregateExpressionList, here for the AggregateFrom entries
 * that AggregateExpression.from() appends. Reads cast through Any_as_data_AggregateFrom; add
 * routes items through validate, while insertAt and set write to the untyped list directly.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AggregateFromList extends ListBase implements Iterable<com.sap.cloud.mobile.odata.AggregateFrom> {

    public AggregateFromList() {
        this(4);
    }

    public AggregateFromList(int capacity) {
        super(capacity);
    }

    public void add(@NotNull com.sap.cloud.mobile.odata.AggregateFrom item) {
        getUntypedList().add(validate(item));
    }

    public void addAll(@NotNull AggregateFromList list) {
        getUntypedList().addAll(list.getUntypedList());
    }

    /**
     * Same as add but returns this, which allows chained calls such as list.addThis(a).addThis(b).
     */
    public @NotNull AggregateFromList addThis(@NotNull com.sap.cloud.mobile.odata.AggregateFrom item) {
        add(item);
        return this;
    }

    /**
     * Equivalent to slice(0, Integer.MAX_VALUE); the result is a separate AggregateFromList, so
     * adding to it leaves this list unchanged.
     */
    public @NotNull AggregateFromList copy() {
        return slice(0);
    }

    public @NotNull AggregateFrom first() {
        return com.sap.cloud.mobile.odata.Any_as_data_AggregateFrom.cast(getUntypedList().first());
    }

    /**
     * Converts a java.util.List by wrapping it in GenericList, turning that into an untyped list
     * with toAnyList and passing it to share.
     */
    public static @NotNull AggregateFromList from(@NotNull List<com.sap.cloud.mobile.odata.AggregateFrom> list) {
        return share(new GenericList<com.sap.cloud.mobile.odata.AggregateFrom>(list).toAnyList());
    }

    public @NotNull AggregateFrom get(int index) {
        return com.sap.cloud.mobile.odata.Any_as_data_AggregateFrom.cast(getUntypedList().get(index));
    }

    public boolean includes(@NotNull com.sap.cloud.mobile.odata.AggregateFrom item) {
        return indexOf(item) != -1;
    }

    public int indexOf(@NotNull com.sap.cloud.mobile.odata.AggregateFrom item) {
        return indexOf(item, 0);
    }

    /**
     * start goes unchanged to UntypedList.indexOf, and the one-argument overload passes 0.
     */
    public int indexOf(@NotNull com.sap.cloud.mobile.odata.AggregateFrom item, int start) {
        return getUntypedList().indexOf(item, start);
    }

    public void insertAll(int index, @NotNull AggregateFromList list) {
        getUntypedList().insertAll(index, list.getUntypedList());
    }

    public void insertAt(int index, @NotNull com.sap.cloud.mobile.odata.AggregateFrom item) {
        getUntypedList().insertAt(index, item);
    }

    @Override
    public @NotNull Iterator<com.sap.cloud.mobile.odata.AggregateFrom> iterator() {
        return toGeneric().iterator();
    }

    public @NotNull AggregateFrom last() {
        return com.sap.cloud.mobile.odata.Any_as_data_AggregateFrom.cast(getUntypedList().last());
    }

    public int lastIndexOf(@NotNull com.sap.cloud.mobile.odata.AggregateFrom item) {
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    public int lastIndexOf(@NotNull com.sap.cloud.mobile.odata.AggregateFrom item, int start) {
        return getUntypedList().lastIndexOf(item, start);
    }

    public void set(int index, @NotNull com.sap.cloud.mobile.odata.AggregateFrom item) {
        getUntypedList().set(index, item);
    }

    /**
     * Walks the source by index and adds each AggregateFrom to a new list with the source length
     * as capacity; elements of any other type are left out and only set needCheck. shareWith then
     * gets the source and the flag, so three AggregateFrom entries give a copy of three with
     * needCheck false.
     */
    public static @NotNull AggregateFromList share(@NotNull ListBase baseObject) {
        UntypedList untyped = baseObject.getUntypedList();
        int length = untyped.length();
        AggregateFromList copy = new AggregateFromList(length);
        boolean needCheck = false;
        for (int i = 0; i < length; i++) {
            Object item = untyped.get(i);
            if (item instanceof com.sap.cloud.mobile.odata.AggregateFrom) {
                copy.add((com.sap.cloud.mobile.odata.AggregateFrom)item);
            } else {
                needCheck = true;
            }
        }
        copy.shareWith(baseObject, needCheck);
        return copy;
    }

    public @NotNull AggregateFrom single() {
        return com.sap.cloud.mobile.odata.Any_as_data_AggregateFrom.cast(getUntypedList().single());
    }

    public @NotNull AggregateFromList slice(int start) {
        return slice(start, Integer.MAX_VALUE);
    }

    /**
     * Both bounds are normalized with startRange and endRange before sizing, and the capacity is
     * end - start, for example 2 for bounds 1 and 3.
     */
    public @NotNull AggregateFromList slice(int start, int end) {
        UntypedList untyped = getUntypedList();
        start = untyped.startRange(start);
        end = untyped.endRange(end);
        AggregateFromList slice = new AggregateFromList(end - start);
        UntypedList sliceMember = slice.getUntypedList();
        sliceMember.addRange(untyped, start, end);
        return slice;
    }

    public @NotNull List<com.sap.cloud.mobile.odata.AggregateFrom> toGeneric() {
        return new GenericList<com.sap.cloud.mobile.odata.AggregateFrom>(this);
    }

    /**
     * A shared static instance, constructed with capacity Integer.MIN_VALUE instead of the default
     * 4.
     */
    public final static @NotNull AggregateFromList empty =
        new AggregateFromList(Integer.MIN_VALUE);
}
