// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.ImmutableRequestOptions (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.ImmutableException;

/** The shared default RequestOptions.none, which must not be changed. */
class ImmutableRequestOptions extends RequestOptions {
    ImmutableRequestOptions() {
    }

    @Override
    public void setCancelToken(@Nullable CancelToken cancelToken) {
        throw ImmutableException.immutable("RequestOptions.none");
    }

    @Override
    public void setPreferNoContent(boolean flag) {
        throw ImmutableException.immutable("RequestOptions.none");
    }

    @Override
    public void setSendEmptyUpdate(boolean flag) {
        throw ImmutableException.immutable("RequestOptions.none");
    }

    @Override
    public void setUpdateMode(@NonNull UpdateMode updateMode) {
        throw ImmutableException.immutable("RequestOptions.none");
    }
}
