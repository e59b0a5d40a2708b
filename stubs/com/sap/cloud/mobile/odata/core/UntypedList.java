// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.UntypedList (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The storage of every typed list (ListBase): a growable list of objects. Range arguments are
 * clamped by startRange/endRange, so Integer.MAX_VALUE means "to the end".
 */
public class UntypedList {
    @NonNull private final ArrayList<Object> items_;
    private final boolean immutable_;

    public UntypedList() {
        this(4);
    }

    /** Integer.MIN_VALUE as capacity gives an immutable empty list (the shared "empty" lists). */
    public UntypedList(int capacity) {
        immutable_ = capacity == Integer.MIN_VALUE;
        items_ = new ArrayList<>(Math.max(capacity, 0));
    }

    private void checkMutable() {
        if (immutable_) {
            throw ImmutableException.withMessage("Cannot modify an immutable (empty) list.");
        }
    }

    private void checkIndex(int index, int limit) {
        if (index < 0 || index >= limit) {
            throw UndefinedException.withMessage("List index out of bounds (index = " + index + ", length = " + items_.size() + ").");
        }
    }

    public void add(@Nullable Object value) {
        checkMutable();
        items_.add(value);
    }

    public void addAll(@NonNull UntypedList source) {
        checkMutable();
        items_.addAll(new ArrayList<>(source.items_));
    }

    public void addNulls(int count) {
        checkMutable();
        for (int i = 0; i < count; i++) {
            items_.add(null);
        }
    }

    /** Adds the items of {@code source} from {@code start} (inclusive) to {@code end} (exclusive). */
    public void addRange(@NonNull UntypedList source, int start, int end) {
        checkMutable();
        items_.addAll(new ArrayList<>(source.items_.subList(start, end)));
    }

    public void clear() {
        checkMutable();
        items_.clear();
    }

    /** Clamps {@code end} to the list length (and to the range 0 .. length). */
    public int endRange(int end) {
        return Math.max(0, Math.min(end, items_.size()));
    }

    /** Clamps {@code start} to the range 0 .. length. */
    public int startRange(int start) {
        return Math.max(0, Math.min(start, items_.size()));
    }

    @Nullable
    public Object first() {
        if (items_.isEmpty()) {
            throw UndefinedException.withMessage("List is empty: cannot get first item.");
        }
        return items_.get(0);
    }

    @Nullable
    public Object last() {
        if (items_.isEmpty()) {
            throw UndefinedException.withMessage("List is empty: cannot get last item.");
        }
        return items_.get(items_.size() - 1);
    }

    /** The only item: the list must have exactly one. */
    @Nullable
    public Object single() {
        if (items_.size() != 1) {
            throw UndefinedException.withMessage("List must have a single item, but has " + items_.size() + ".");
        }
        return items_.get(0);
    }

    @Nullable
    public Object get(int index) {
        checkIndex(index, items_.size());
        return items_.get(index);
    }

    public void set(int index, @Nullable Object value) {
        checkMutable();
        checkIndex(index, items_.size());
        items_.set(index, value);
    }

    public int indexOf(@Nullable Object value, int start) {
        for (int i = startRange(start); i < items_.size(); i++) {
            if (same(items_.get(i), value)) {
                return i;
            }
        }
        return -1;
    }

    public int lastIndexOf(@Nullable Object value, int start) {
        for (int i = Math.min(start, items_.size() - 1); i >= 0; i--) {
            if (same(items_.get(i), value)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean same(@Nullable Object a, @Nullable Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public void insertAll(int index, @NonNull UntypedList source) {
        checkMutable();
        checkIndex(index, items_.size() + 1);
        items_.addAll(index, new ArrayList<>(source.items_));
    }

    public void insertAt(int index, @Nullable Object value) {
        checkMutable();
        checkIndex(index, items_.size() + 1);
        items_.add(index, value);
    }

    public int length() {
        return items_.size();
    }

    public int size() {
        return items_.size();
    }

    public boolean isEmpty() {
        return items_.isEmpty();
    }

    public void removeAt(int index) {
        checkMutable();
        checkIndex(index, items_.size());
        items_.remove(index);
    }

    public void removeRange(int start, int end) {
        checkMutable();
        items_.subList(startRange(start), endRange(end)).clear();
    }

    public void reverse() {
        checkMutable();
        Collections.reverse(items_);
    }

    /** Stable sort with the given comparer. */
    public void sort(@NonNull final Comparer comparer) {
        checkMutable();
        Collections.sort(items_, comparer::compare);
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder buffer = new StringBuilder("[");
        for (int i = 0; i < items_.size(); i++) {
            if (i > 0) {
                buffer.append(",");
            }
            Object item = items_.get(i);
            buffer.append(item == null ? "null" : ObjectFunction.toJSON(item));
        }
        return buffer.append("]").toString();
    }
}
