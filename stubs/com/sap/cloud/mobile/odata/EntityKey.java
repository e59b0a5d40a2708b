// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.EntityKey (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** The key of an entity: the values of its key properties, by property name, in key order. */
public class EntityKey {
    @NonNull private final DataValueMap values_ = new DataValueMap();

    public EntityKey() {
    }

    /** Adds a key property value; returns this key. */
    @NonNull
    public EntityKey with(@NonNull String name, @NonNull DataValue value) {
        values_.set(name, value);
        return this;
    }

    @Nullable
    public DataValue get(@NonNull String name) {
        return values_.get(name);
    }

    @NonNull
    public DataValueMap getValues() {
        return values_;
    }

    @NonNull
    public StringList getNames() {
        return values_.keys();
    }

    public int size() {
        return values_.size();
    }

    public boolean isEmpty() {
        return values_.size() == 0;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (!(other instanceof EntityKey)) {
            return false;
        }
        EntityKey that = (EntityKey) other;
        if (that.size() != size()) {
            return false;
        }
        StringList names = getNames();
        for (int i = 0; i < names.length(); i++) {
            DataValue a = get(names.get(i));
            DataValue b = that.get(names.get(i));
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        StringList names = getNames();
        for (int i = 0; i < names.length(); i++) {
            DataValue value = get(names.get(i));
            hash = hash * 31 + names.get(i).hashCode() * 7 + (value == null ? 0 : value.hashCode());
        }
        return hash;
    }

    /** The key in URL form, such as "('X')" or "(A=1,B='x')" (QueryFormatter). */
    @Override
    @NonNull
    public String toString() {
        return QueryFormatter.formatKeyValues(this);
    }
}
