// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.Annotation (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** An annotation: a term applied to a model element, with a value and an optional qualifier. */
public class Annotation {
    @NonNull private AnnotationTerm term_ = new AnnotationTerm();
    @Nullable private DataValue value_;
    @Nullable private String qualifier_;

    public Annotation() {
    }

    @NonNull
    public AnnotationTerm getTerm() {
        return term_;
    }

    public void setTerm(@NonNull AnnotationTerm value) {
        term_ = value;
    }

    @Nullable
    public DataValue getValue() {
        return value_;
    }

    public void setValue(@Nullable DataValue value) {
        value_ = value;
    }

    /** The annotation's name: the term's qualified name, with "#qualifier" if it has one. */
    @NonNull
    public String getLocalName() {
        String name = term_.getQualifiedName();
        return qualifier_ == null ? name : name + "#" + qualifier_;
    }
}
