package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.EmptySet;
import com.sap.cloud.mobile.odata.core.UntypedSet;

/**
 * Abstract base class for untyped OData update sets.
 */
public abstract class SetBase {

    private @NonNull UntypedSet _untyped_;

    /**
     * Integer.MIN_VALUE is a sentinel capacity. It selects an EmptySet instead of a new UntypedSet
     * sized to the capacity.
     */
    public SetBase(int capacity) {
        set_untyped(
            (capacity == Integer.MIN_VALUE) ? Any_as_core_UntypedSet.cast(new EmptySet()) : new UntypedSet(capacity)
        );
    }

    /**
     * Removes all elements from this set.
     */
    public void clear() {
        get_untyped().clear();
    }

    /**
     * Gets the internal {@link UntypedSet} value.
     *
     * @return this set as an instance of {@link UntypedSet}.
     */
    public @NonNull UntypedSet getUntypedSet() {
        return get_untyped();
    }

    private @NonNull UntypedSet get_untyped() {
        // All reads go through CheckProperty.isDefined, under the name "SetBase._untyped", rather
        // than touching the field directly.
        return (UntypedSet) CheckProperty.isDefined(this, "SetBase._untyped", _untyped_);
    }

    /**
     * Indicates whether this set contains no elements.
     *
     * @return true, if this set is empty.
     */
    public boolean isEmpty() {
        return get_untyped().size() == 0;
    }

    private void set_untyped(@NonNull UntypedSet value) {
        _untyped_ = value;
    }

    /**
     * Gets the number of elements in this set.
     *
     * @return the number of elements in this set.
     */
    public int size() {
        return get_untyped().size();
    }

    /**
     * Gets the string representation of this object.
     *
     * @return the string representation of this object.
     */
    @NonNull
    @Override
    public String toString() {
        return get_untyped().toString();
    }
}
