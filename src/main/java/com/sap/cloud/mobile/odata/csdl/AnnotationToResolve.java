/*
 * Holds one annotation together with the XML element and annotation term it belongs to, as a
 * mutable record filled through setters. The fields have no initial value, so each is null until
 * its setter runs; getters route every read through CheckProperty.isDefined.
 */
package com.sap.cloud.mobile.odata.csdl;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.Annotation;
import com.sap.cloud.mobile.odata.AnnotationTerm;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.xml.XmlElement;

class AnnotationToResolve {
    private @NonNull Annotation ann_;
    private @NonNull XmlElement element_;
    private @NonNull AnnotationTerm term_;

    /**
     * Passes this object, a property label and the field to CheckProperty.isDefined, then casts
     * the result back; before setAnn is called the field is null.
     */
    public @NonNull Annotation getAnn() {
        return (Annotation) CheckProperty.isDefined(this, "AnnotationToResolve.ann", ann_);
    }

    public @NonNull XmlElement getElement() {
        return (XmlElement) CheckProperty.isDefined(this, "AnnotationToResolve.element", element_);
    }

    public @NonNull AnnotationTerm getTerm() {
        return (AnnotationTerm) CheckProperty.isDefined(this, "AnnotationToResolve.term", term_);
    }

    public void setAnn(@NonNull Annotation value) {
        ann_ = value;
    }

    public void setElement(@NonNull XmlElement value) {
        element_ = value;
    }

    public void setTerm(@NonNull AnnotationTerm value) {
        term_ = value;
    }
}
