/*
 * Typed wrapper over the untyped list held by ListBase, for AggregateExpression items. Reads cast
 * each element back through Any_as_data_AggregateExpression, and writes go straight to the untyped
 * list, with add also passing the item through validate.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AggregateExpressionList extends ListBase implements Iterable<com.sap.cloud.mobile.odata.AggregateExpression> {

    public AggregateExpressionList() {
        this(4);
    }

    public AggregateExpressionList(int capacity) {
        super(capacity);
    }

    public void add(@NotNull com.sap.cloud.mobile.odata.AggregateExpression item) {
        getUntypedList().add(validate(item));
    }

    /**
     * Appends the other list's untyped contents after this list's own items.
     */
    public void addAll(@NotNull AggregateExpressionList list) {
        getUntypedList().addAll(list.getUntypedList());
    }

    public @NotNull AggregateExpressionList addThis(@NotNull com.sap.cloud.mobile.odata.AggregateExpression item) {
        add(item);
        return this;
    }

    /**
     * slice(0) runs to Integer.MAX_VALUE, so the copy covers every position endRange accepts, and
     * it is a new list object filled through addRange.
     */
    public @NotNull AggregateExpressionList copy() {
        return slice(0);
    }

    public @NotNull AggregateExpression first() {
        return com.sap.cloud.mobile.odata.Any_as_data_AggregateExpression.cast(getUntypedList().first());
    }

    /**
     * Wraps the Java list in a GenericList, converts it with toAnyList and hands the result to
     * share. Any element that is not an AggregateExpression is therefore left out of the result
     * and raises the needCheck flag there.
     */
    public static @NotNull AggregateExpressionList from(@NotNull List<com.sap.cloud.mobile.odata.AggregateExpression> list) {
        return share(new GenericList<com.sap.cloud.mobile.odata.AggregateExpression>(list).toAnyList());
    }

    public @NotNull AggregateExpression get(int index) {
        return com.sap.cloud.mobile.odata.Any_as_data_AggregateExpression.cast(getUntypedList().get(index));
    }

    public boolean includes(@NotNull com.sap.cloud.mobile.odata.AggregateExpression item) {
        // indexOf returns -1 only when the item is absent, so any other result, including 0, gives
        // true.
        return indexOf(item) != -1;
    }

    public int indexOf(@NotNull com.sap.cloud.mobile.odata.AggregateExpression item) {
        return indexOf(item, 0);
    }

    public int indexOf(@NotNull com.sap.cloud.mobile.odata.AggregateExpression item, int start) {
        return getUntypedList().indexOf(item, start);
    }

    public void insertAll(int index, @NotNull AggregateExpressionList list) {
        getUntypedList().insertAll(index, list.getUntypedList());
    }

    public void insertAt(int index, @NotNull com.sap.cloud.mobile.odata.AggregateExpression item) {
        getUntypedList().insertAt(index, item);
    }

    @Override
    public @NotNull Iterator<com.sap.cloud.mobile.odata.AggregateExpression> iterator() {
        return toGeneric().iterator();
    }

    public @NotNull AggregateExpression last() {
        return com.sap.cloud.mobile.odata.Any_as_data_AggregateExpression.cast(getUntypedList().last());
    }

    public int lastIndexOf(@NotNull com.sap.cloud.mobile.odata.AggregateExpression item) {
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    public int lastIndexOf(@NotNull com.sap.cloud.mobile.odata.AggregateExpression item, int start) {
        return getUntypedList().lastIndexOf(item, start);
    }

    public void set(int index, @NotNull com.sap.cloud.mobile.odata.AggregateExpression item) {
        getUntypedList().set(index, item);
    }

    /**
     * Builds a new list sized to the source length and copies each element that is an
     * AggregateExpression. Any other element is skipped but sets needCheck, and shareWith then
     * receives the source and that flag; a source of [expr, "x"] yields a copy holding only expr,
     * with needCheck true.
     */
    public static @NotNull AggregateExpressionList share(@NotNull ListBase baseObject) {
        UntypedList untyped = baseObject.getUntypedList();
        int length = untyped.length();
        AggregateExpressionList copy = new AggregateExpressionList(length);
        boolean needCheck = false;
        for (int i = 0; i < length; i++) {
            Object item = untyped.get(i);
            if (item instanceof com.sap.cloud.mobile.odata.AggregateExpression) {
                copy.add((com.sap.cloud.mobile.odata.AggregateExpression)item);
            } else {
                needCheck = true;
            }
        }
        copy.shareWith(baseObject, needCheck);
        return copy;
    }

    public @NotNull AggregateExpression single() {
        return com.sap.cloud.mobile.odata.Any_as_data_AggregateExpression.cast(getUntypedList().single());
    }

    public @NotNull AggregateExpressionList slice(int start) {
        return slice(start, Integer.MAX_VALUE);
    }

    /**
     * start and end first pass through startRange and endRange, and the new list's capacity is
     * their difference; addRange then copies that range from this list.
     */
    public @NotNull AggregateExpressionList slice(int start, int end) {
        UntypedList untyped = getUntypedList();
        start = untyped.startRange(start);
        end = untyped.endRange(end);
        AggregateExpressionList slice = new AggregateExpressionList(end - start);
        UntypedList sliceMember = slice.getUntypedList();
        sliceMember.addRange(untyped, start, end);
        return slice;
    }

    /**
     * Each call wraps this list in a new GenericList, and iterator() goes through this wrapper as
     * well.
     */
    public @NotNull List<com.sap.cloud.mobile.odata.AggregateExpression> toGeneric() {
        return new GenericList<com.sap.cloud.mobile.odata.AggregateExpression>(this);
    }

    /**
     * A shared static instance, built with capacity Integer.MIN_VALUE rather than through the
     * default constructor.
     */
    public final static @NotNull AggregateExpressionList empty =
        new AggregateExpressionList(Integer.MIN_VALUE);
}
