// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.SimpleType (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

/** A type definition: a named basic type with facets (Edm.TypeDefinition). */
public class SimpleType extends DataType {
    @NonNull private String localName_ = "";
    @NonNull private String qualifiedName_ = "";
    @NonNull private TypeFacets facets_ = new TypeFacets();

    public SimpleType() {
    }

    @NonNull
    public String getLocalName() {
        return localName_;
    }

    public void setLocalName(@NonNull String value) {
        localName_ = value;
    }

    @NonNull
    public String getQualifiedName() {
        return qualifiedName_;
    }

    public void setQualifiedName(@NonNull String value) {
        qualifiedName_ = value;
        set_name(value);
    }

    @Override
    @NonNull
    public String getName() {
        return qualifiedName_;
    }

    /** Sets the underlying basic type; the type code is that of the underlying type. */
    public void setBaseType(@NonNull DataType value) {
        set_base(value);
        set_code(value.getCode());
    }

}
