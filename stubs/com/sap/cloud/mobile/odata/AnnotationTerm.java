// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.AnnotationTerm (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** A term (vocabulary term) that annotations apply. */
public class AnnotationTerm {
    @NonNull private String localName_ = "";
    @NonNull private String qualifiedName_ = "";
    @Nullable private DataType type_;
    @Nullable private String appliesTo_;

    public AnnotationTerm() {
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
    }

    @Nullable
    public DataType getType() {
        return type_;
    }

    public void setType(@Nullable DataType value) {
        type_ = value;
    }

}
