// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.csdl.CsdlOwner (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.csdl;

import android.support.annotation.Nullable;

/** An owner (user) of a metadata document, such as a data service or provider. */
public class CsdlOwner {
    @Nullable private Object reference_;

    public CsdlOwner() {
    }

    @Nullable
    public Object getReference() {
        return reference_;
    }

    public void setReference(@Nullable Object value) {
        reference_ = value;
    }
}
