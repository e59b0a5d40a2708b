// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.EmptyMapFromString (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** The immutable empty map behind the shared "empty" maps. */
public class EmptyMapFromString extends MapFromString {
    public EmptyMapFromString() {
        super(0);
    }

    @Override
    public void clear() {
        throw ImmutableException.immutable("empty map");
    }

    @Override
    public boolean deleteWithString(@NonNull String key) {
        throw ImmutableException.immutable("empty map");
    }

    @Override
    public void setWithString(@NonNull String key, @Nullable Object value) {
        throw ImmutableException.immutable("empty map");
    }
}
