// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.csdl.CsdlNavigation (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.csdl;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.EntityType;
import com.sap.cloud.mobile.odata.Property;

/** A version 2 navigation property waiting for its association to give its target type. */
class CsdlNavigation {
    @NonNull final EntityType owner;
    @NonNull final Property property;

    CsdlNavigation(@NonNull EntityType owner, @NonNull Property property) {
        this.owner = owner;
        this.property = property;
    }
}
