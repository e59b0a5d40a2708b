// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.DataContext (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.csdl.CsdlDocument;

/**
 * What reading and writing values (JSON, URLs) needs to know: the metadata, the OData version,
 * binding options (bit flags), the service root for relative links, and per-request state.
 */
public class DataContext {
    @Nullable private final CsdlDocument metadata_;
    private int versionCode_ = DataVersion.ODATA_V4;
    private int bindOptions_;
    private boolean inResponse_;
    private boolean followNext_;
    @Nullable private String avoidInPaths_;
    private boolean allowAlias_;
    @Nullable private DataValueMap aliasValues_;
    @Nullable private DataQuery topExpected_;
    @Nullable private String serviceRoot_;
    @Nullable private EntitySet expectedSet_;
    @Nullable private StructureType expectedType_;

    public DataContext(@Nullable CsdlDocument metadata) {
        metadata_ = metadata;
        if (metadata != null && metadata.getVersionCode() != 0) {
            versionCode_ = metadata.getVersionCode();
        }
    }

    /** A context for converting values to text (ToJSON, ConvertDataValue). */
    @NonNull
    public static DataContext forConversionToString() {
        return new DataContext(null);
    }

    @Nullable
    public CsdlDocument getMetadata() {
        return metadata_;
    }

    public int getVersionCode() { return versionCode_; }
    public void setVersionCode(int value) { versionCode_ = value; }

    /** Sets the version code; returns this context. */
    @NonNull
    public DataContext withVersion(int value) {
        versionCode_ = value;
        return this;
    }

    public int getBindOptions() { return bindOptions_; }
    public void setBindOptions(int value) { bindOptions_ = value; }
    public boolean inResponse() { return inResponse_; }
    public void setFollowNext(boolean value) { followNext_ = value; }
    /** The pattern (regular expression) of what must not appear unencoded in URL paths (ServiceOptions.getAvoidInPaths), or null. */
    @Nullable public String getAvoidInPaths() { return avoidInPaths_; }
    public void setAvoidInPaths(@Nullable String value) { avoidInPaths_ = value; }
    @Nullable public DataValueMap getAliasValues() { return aliasValues_; }
    public void setAliasValues(@Nullable DataValueMap value) { aliasValues_ = value; }

    /** Sets whether parameter aliases may be used in URLs; returns this context. */
    @NonNull
    public DataContext allowAlias(boolean value) {
        allowAlias_ = value;
        return this;
    }

    /** Sets the entity set (and optionally the type) the context reads or writes; returns this context. */
    @NonNull
    public DataContext withExpected(@Nullable EntitySet set) {
        return withExpected(set, null);
    }

    @NonNull
    public DataContext withExpected(@Nullable EntitySet set, @Nullable StructureType type) {
        expectedSet_ = set;
        expectedType_ = type;
        return this;
    }

    @Nullable public EntitySet getExpectedSet() { return expectedSet_; }

    /** Marks the context as writing a request body; returns this context. */
    @NonNull
    public DataContext inRequest() {
        inResponse_ = false;
        return this;
    }

    /** The query whose result is being read, or a new query. */
    @NonNull
    public DataQuery topExpected() {
        return topExpected_ == null ? new DataQuery() : topExpected_;
    }

    /** The service root (ending with "/") that links are relative to, or null. */
    @Nullable
    public String getServiceRoot() {
        return serviceRoot_;
    }

    public void setServiceRoot(@Nullable String value) {
        serviceRoot_ = value;
    }

    /** The link relative to the service root if it starts with it, else the link. */
    @NonNull
    public String makeRelative(@NonNull String link) {
        String root = getServiceRoot();
        return root != null && link.startsWith(root) ? link.substring(root.length()) : link;
    }
}
