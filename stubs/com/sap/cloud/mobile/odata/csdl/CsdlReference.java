// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.csdl.CsdlReference (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.csdl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/** A reference (edmx:Reference) to another metadata document, with the schemas it includes. */
public class CsdlReference {
    @NonNull private String uri_ = "";
    @NonNull private final List<Include> includes_ = new ArrayList<>();

    public CsdlReference() {
    }

    @NonNull
    public String getUri() {
        return uri_;
    }

    public void setUri(@NonNull String value) {
        uri_ = value;
    }

    @NonNull
    public List<Include> getIncludes() {
        return includes_;
    }

    /** An included schema (edmx:Include): its namespace and optional alias. */
    public static class Include {
        @NonNull private String namespace_ = "";
        @Nullable private String alias_;

        @NonNull
        public String getNamespace() {
            return namespace_;
        }

        public void setNamespace(@NonNull String value) {
            namespace_ = value;
        }

        @Nullable
        public String getAlias() {
            return alias_;
        }

        public void setAlias(@Nullable String value) {
            alias_ = value;
        }
    }
}
