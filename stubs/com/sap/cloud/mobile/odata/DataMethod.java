// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.DataMethod (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A function or action (or a version 2 function import): its parameters, return type, the
 * entity set of its result, and the HTTP method it is called with.
 */
public class DataMethod {
    @NonNull private String localName_ = "";
    @NonNull private String qualifiedName_ = "";
    @NonNull private final PropertyList parameters_ = new PropertyList();
    @Nullable private DataType returnType_;
    @Nullable private EntitySet entitySet_;
    @Nullable private String httpMethod_;
    @NonNull private final DataMethodMetrics metrics_ = new DataMethodMetrics();
    private boolean function_;
    private boolean bound_;
    private boolean composable_;

    public DataMethod() {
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

    @NonNull
    public String getName() {
        return localName_;
    }

    @NonNull
    public PropertyList getParameters() {
        return parameters_;
    }

    /** The return type, or null for a method without a result. */
    @Nullable
    public DataType getReturnType() {
        return returnType_;
    }

    public void setReturnType(@Nullable DataType value) {
        returnType_ = value;
    }

    @Nullable
    public EntitySet getEntitySet() {
        return entitySet_;
    }

    public void setEntitySet(@Nullable EntitySet value) {
        entitySet_ = value;
    }

    /** The HTTP method: "GET" for a function, "POST" for an action, or as the metadata says. */
    @NonNull
    public String getHttpMethod() {
        return httpMethod_ != null ? httpMethod_ : function_ ? "GET" : "POST";
    }

    public void setHttpMethod(@Nullable String value) {
        httpMethod_ = value;
    }

    public boolean isFunction() {
        return function_;
    }

    public void setFunction(boolean value) {
        function_ = value;
    }

    public boolean isAction() {
        return !function_;
    }

    public boolean isBound() {
        return bound_;
    }

    public void setBound(boolean value) {
        bound_ = value;
    }

    public void setComposable(boolean value) {
        composable_ = value;
    }

    @NonNull
    public DataMethodMetrics getMetrics() {
        return metrics_;
    }

    @Override
    @NonNull
    public String toString() {
        return qualifiedName_;
    }
}
