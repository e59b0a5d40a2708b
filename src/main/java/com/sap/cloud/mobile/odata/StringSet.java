/*
 * Set of strings built on SetBase's untyped set. add, delete and has wrap each string as a
 * StringValue, so membership follows StringValue's equals and hashCode.
 */
package com.sap.cloud.mobile.odata;

import org.jetbrains.annotations.NotNull;

public class
StringSet extends SetBase {
    public
    StringSet() {
        // Uses 16 as the default capacity hint.
        this(16);
    }

    public
    StringSet(int hint) {
        super(hint);
    }

    public void
    add(@NotNull final String value) {
        getUntypedSet().add(StringValue.of(value));
    }

    public @NotNull StringSet
    addThis(@NotNull final String value) {
        add(value);
        return this;
    }

    public boolean
    delete(@NotNull final String value) {
        return getUntypedSet().delete(StringValue.of(value));
    }

    public boolean
    has (@NotNull final String value) {
        return getUntypedSet().has(StringValue.of(value));
    }

    public @NotNull StringList sortedValues() {
        // Sorts a fresh copy made by values, so the set itself is not reordered.
        return List_sort_static_StringList_StringOperator_compare.call(values());
    }

    public @NotNull StringList values() {
        final StringList result = new StringList(size());
        getUntypedSet().copyValuesTo(result.getUntypedList());
        return result;
    }

    /**
     * Shared empty set, built with the Integer.MIN_VALUE hint.
     */
    public static final @NotNull StringSet empty = new StringSet(Integer.MIN_VALUE);
}
