// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.EmptySet (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.Nullable;

/** The immutable empty set behind the shared "empty" sets. */
public class EmptySet extends UntypedSet {
    public EmptySet() {
        super(0);
    }

    @Override
    public void add(@Nullable Object value) {
        throw ImmutableException.immutable("empty set");
    }

    @Override
    public boolean delete(@Nullable Object value) {
        throw ImmutableException.immutable("empty set");
    }

    @Override
    public void clear() {
        throw ImmutableException.immutable("empty set");
    }
}
