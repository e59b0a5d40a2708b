package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

/**
 * Base class for OData aggregation transform values.
 * <p>
 * Chained transforms are collected in the list returned by {@link #getItems()}.
 */
public class TransformValue extends QueryValue {
    @NonNull
    public TransformValueList getItems() {
        return this.items_;
    }

    /**
     * Keeps the given list itself, so later changes to that list show up here.
     */
    public void setItems(@NonNull TransformValueList items) {
        this.items_ = items;
    }

    @NonNull
    public TransformValue chain(@NonNull TransformValue item) {
        getItems().add(item);
        return this;
    }

    @NonNull
    private TransformValueList items_ = new TransformValueList();
}
