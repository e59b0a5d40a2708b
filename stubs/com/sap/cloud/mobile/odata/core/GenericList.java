// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.GenericList (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.AnyList;
import com.sap.cloud.mobile.odata.DoubleValue;
import com.sap.cloud.mobile.odata.ListBase;
import com.sap.cloud.mobile.odata.LongValue;
import com.sap.cloud.mobile.odata.ShortValue;
import com.sap.cloud.mobile.odata.StringValue;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A java.util.List view of a typed list (ListBase), or of a java.util.List to be turned into an
 * untyped list (toAnyList). The Of* variants wrap/unwrap items of primitive element types, which
 * typed lists store as DataValues.
 */
public class GenericList<T> extends AbstractList<T> {
    @Nullable private final ListBase base_;
    @Nullable private final List<T> list_;

    public GenericList(@NonNull ListBase base) {
        base_ = base;
        list_ = null;
    }

    public GenericList(@NonNull List<T> list) {
        base_ = null;
        list_ = list;
    }

    /** The item as the list stores it. */
    @Nullable
    protected Object wrap(@Nullable T item) {
        return item;
    }

    /** The stored item as an element of this view. */
    @SuppressWarnings("unchecked")
    @Nullable
    protected T unwrap(@Nullable Object item) {
        return (T) item;
    }

    @Override
    public T get(int index) {
        return base_ != null ? unwrap(base_.getUntypedList().get(index)) : list_.get(index);
    }

    @Override
    public int size() {
        return base_ != null ? base_.getUntypedList().length() : list_.size();
    }

    @Override
    public T set(int index, T item) {
        if (base_ == null) {
            return list_.set(index, item);
        }
        T old = get(index);
        base_.getUntypedList().set(index, wrap(item));
        return old;
    }

    @Override
    public void add(int index, T item) {
        if (base_ == null) {
            list_.add(index, item);
        } else {
            base_.getUntypedList().insertAt(index, wrap(item));
        }
    }

    @Override
    public T remove(int index) {
        if (base_ == null) {
            return list_.remove(index);
        }
        T old = get(index);
        base_.getUntypedList().removeAt(index);
        return old;
    }

    /** An untyped list holding the (wrapped) items of this list. */
    @NonNull
    public AnyList toAnyList() {
        AnyList result = new AnyList(size());
        UntypedList items = result.getUntypedList();
        for (T item : new ArrayList<>(this)) {
            items.add(wrap(item));
        }
        return result;
    }

    public static class OfDouble extends GenericList<Double> {
        public OfDouble(@NonNull ListBase base) { super(base); }
        public OfDouble(@NonNull List<Double> list) { super(list); }
        @Override protected Object wrap(Double item) { return item == null ? null : DoubleValue.of(item); }
        @Override protected Double unwrap(Object item) { return item == null ? null : DoubleValue.unwrap(item); }
    }

    public static class OfLong extends GenericList<Long> {
        public OfLong(@NonNull ListBase base) { super(base); }
        public OfLong(@NonNull List<Long> list) { super(list); }
        @Override protected Object wrap(Long item) { return item == null ? null : LongValue.of(item); }
        @Override protected Long unwrap(Object item) { return item == null ? null : LongValue.unwrap(item); }
    }

    public static class OfShort extends GenericList<Short> {
        public OfShort(@NonNull ListBase base) { super(base); }
        public OfShort(@NonNull List<Short> list) { super(list); }
        @Override protected Object wrap(Short item) { return item == null ? null : ShortValue.of(item); }
        @Override protected Short unwrap(Object item) { return item == null ? null : ShortValue.unwrap(item); }
    }

    public static class OfString extends GenericList<String> {
        public OfString(@NonNull ListBase base) { super(base); }
        public OfString(@NonNull List<String> list) { super(list); }
        @Override protected Object wrap(String item) { return item == null ? null : StringValue.of(item); }
        @Override protected String unwrap(Object item) { return item == null ? null : StringValue.unwrap(item); }
    }
}
