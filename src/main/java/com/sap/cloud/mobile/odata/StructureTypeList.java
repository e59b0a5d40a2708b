/*
 * Typed list of StructureType built on ListBase's untyped list. Reads cast the stored object back
 * through Any_as_data_StructureType, add checks values through validate, and slice builds new
 * lists from a clamped range. share and from build a list from another ListBase or java.util.List,
 * keeping only StructureType elements and telling shareWith whether any others were dropped.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class
StructureTypeList extends ListBase implements Iterable<StructureType> {
    public StructureTypeList() {
        // Uses 4 as the default capacity hint.
        this(4);
    }

    public
    StructureTypeList(int hint) {
        super(hint);
    }

    public void
    add(@NotNull final StructureType value) {
        // Only add, and addThis through it, passes values through validate; insertAt, set and the
        // bulk methods store values as given.
        getUntypedList().add(validate(value));
    }

    public void
    addAll(@NotNull final StructureTypeList list) {
        getUntypedList().addAll(list.getUntypedList());
    }

    public @NotNull StructureTypeList
    addThis(@NotNull final StructureType value) {
        add(value);
        return this;
    }

    public @NotNull StructureTypeList
    copy() {
        // slice(0) takes the range from index 0 to Integer.MAX_VALUE, copying it into a new
        // StructureTypeList.
        return slice(0);
    }

    public @NotNull StructureType
    first() {
        return Any_as_data_StructureType.cast(getUntypedList().first());
    }

    public @NotNull StructureType
    get(final int index) {
        return Any_as_data_StructureType.cast(getUntypedList().get(index));
    }

    public boolean
    includes(@NotNull final StructureType value) {
        // indexOf returns -1 for a type that is not in the list.
        return indexOf(value) != -1;
    }

    public int
    indexOf(@NotNull final StructureType value) {
        return indexOf(value, 0);
    }

    public int
    indexOf(@NotNull final StructureType value, final int startIndex) {
        return getUntypedList().indexOf(value, startIndex);
    }

    public void
    insertAll(final int index, @NotNull final StructureTypeList list) {
        getUntypedList().insertAll(index, list.getUntypedList());
    }

    public void
    insertAt(final int index, @NotNull final StructureType value) {
        getUntypedList().insertAt(index, value);
    }

    @Override
    public @NotNull Iterator<StructureType>
    iterator() {
        // Iteration goes through the GenericList view made by toGeneric.
        return toGeneric().iterator();
    }

    public @NotNull StructureType
    last() {
        return Any_as_data_StructureType.cast(getUntypedList().last());
    }

    public int
    lastIndexOf(@NotNull final StructureType value) {
        // Passing Integer.MAX_VALUE as endIndex leaves the search unbounded at the end of the
        // list.
        return lastIndexOf(value, Integer.MAX_VALUE);
    }

    public int
    lastIndexOf(@NotNull final StructureType value, final int endIndex) {
        return getUntypedList().lastIndexOf(value, endIndex);
    }

    public void
    set(final int index, @NotNull final StructureType value) {
        getUntypedList().set(index, value);
    }

    public @NotNull StructureType
    single() {
        return Any_as_data_StructureType.cast(getUntypedList().single());
    }

    public @NotNull StructureTypeList
    slice(final int begin) {
        return slice(begin, Integer.MAX_VALUE);
    }

    public @NotNull StructureTypeList
    slice(final int begin, final int end) {
        final UntypedList source = getUntypedList();
        // startRange and endRange turn the requested bounds into indexes into source. The result
        // is presized to e - b, so b = 1 and e = 4 presize it for 3 types, and then filled with
        // that range.
        final int b = source.startRange(begin);
        final int e = source.endRange(end);
        final StructureTypeList result = new StructureTypeList(e - b);
        result.getUntypedList().addRange(source, b, e);
        return result;
    }

    /**
     * Converts this StructureTypeList to a List<StructureType>.
     */
    public @NotNull List<StructureType>
    toGeneric() {
        return new GenericList<>(this);
    }

    public @NotNull static StructureTypeList
    from(@NotNull final List<StructureType> list) {
        // Wraps the java.util.List in a GenericList and converts it to a ListBase, so share can
        // filter its elements by type.
        return share(new GenericList<>(list).toAnyList());
    }

    public @NotNull static StructureTypeList
    share(@NotNull final ListBase list) {
        final UntypedList source = list.getUntypedList();
        final int size = source.length();
        final StructureTypeList result = new StructureTypeList(size);
        boolean
            invalidValuesFound = false;

        // Only StructureType elements are copied. Any other element is skipped and sets
        // invalidValuesFound, which is passed to shareWith together with the source list.
        for (int i = 0; i < size; ++i) {
            Object valueIn = source.get(i);
            if (valueIn instanceof StructureType)
                result.add((StructureType)valueIn);
            else
                invalidValuesFound = true;
        }

        result.shareWith(list, invalidValuesFound);
        return result;
    }

    /**
     * Shared empty list, built with the Integer.MIN_VALUE hint.
     */
    public static final @NotNull StructureTypeList empty = new StructureTypeList(Integer.MIN_VALUE);
}
