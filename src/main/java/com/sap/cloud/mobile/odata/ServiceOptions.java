package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.csdl.CsdlFetcher;

/**
 * Holds per-service settings as plain fields. Every field is read and written only inside
 * synchronized(this), so one instance may be shared between threads. Each single call is atomic,
 * but a getter followed by a setter is not.
 */
public class ServiceOptions {

    /**
     * Set only by the constructor and by setDataFormat. No range is enforced, so any int is kept
     * exactly as given.
     */
    private int dataFormat_;
    /**
     * The three metadata sources start as null. Nothing here makes them exclusive; each may be set
     * or left null on its own.
     */
    private @Nullable String metadataFile_;
    private @Nullable String metadataText_;
    private @Nullable String metadataURL_;

    /**
     * Stays zero until setDataVersion is called. No range is checked.
     */
    private int dataVersion_ = 0;
    /**
     * All checks and all logging are on unless they are switched off.
     */
    private boolean checkQueries_ = true;
    private boolean checkResults_ = true;
    private boolean checkVersion_ = true;
    private boolean databaseOnly_ = false;
    private boolean logErrors_ = true;
    private boolean logWarnings_ = true;

    /**
     * Null unless a fetcher is supplied through setCsdlFetcher.
     */
    private @Nullable CsdlFetcher csdlFetcher_;
    private int csdlOptions_ = 0;
    /**
     * Never null after construction, because the constructor assigns an empty list.
     * setIncludeSchemas stores the caller's list itself, so later changes made through that list
     * show up in getIncludeSchemas.
     */
    private @NonNull DataSchemaList includeSchemas_;
    /**
     * Null means no pattern is set.
     */
    private @Nullable String avoidInPaths_ = null;

    /**
     * Off by default.
     */
    private boolean cacheMetadata_ = false;
    private @NonNull String pingMethod_;
    private @NonNull String pingResource_;
    private @NonNull String pingAccept_;
    /**
     * Starts with a header name from the constructor. The annotation allows it to be cleared to
     * null.
     */
    private @Nullable String requiresToken_;
    private boolean requiresType_ = false;
    /**
     * Every supports flag starts as true. A service that lacks a feature is described by switching
     * that flag off.
     */
    private boolean supportsAlias_ = true;
    private boolean supportsBatch_ = true;
    private boolean supportsBind_ = true;
    private boolean supportsDelta_ = true;
    private boolean supportsPatch_ = true;
    private boolean supportsNext_ = true;
    private boolean supportsUnbind_ = true;
    /**
     * Both repairs are off by default, so deserialized data is left as received unless a caller
     * opts in.
     */
    private boolean fixMissingNullValues_ = false;
    private boolean fixMissingEmptyLists_ = false;
    /**
     * Both default to true.
     */
    private boolean createReturnsContent_ = true;
    private boolean updateReturnsContent_ = true;

    /**
     * Constructs a ServiceOptions object with default settings.
     */
    public ServiceOptions() {
        // This default format code stays in force until setDataFormat replaces it.
        dataFormat_ = 2;
        // Each instance gets its own empty list. Two options objects share a schema list only if a
        // caller passes the same list to both.
        includeSchemas_ = new DataSchemaList();
        // By default a PING is a HEAD request on the root path, accepting service-document, XML
        // and JSON content.
        pingMethod_ = "HEAD";
        pingResource_ = "/";
        pingAccept_ = "application/atomsvc+xml,application/xml,application/json";
        // The default names the CSRF token header. Passing null to setRequiresToken removes it.
        requiresToken_ = "X-CSRF-Token";
    }

    /**
     * Gets a RegEx which describes the names of paths that should be avoided when generating
     * metadata from the DataService.
     *
     * @return a regular expression
     */
    public @Nullable String getAvoidInPaths() {
        // Every accessor locks this object, so a value written by a setter on one thread is
        // visible to a getter on another.
        synchronized (this) {
            return avoidInPaths_;
        }
    }

    /**
     * Specifies whether or not the generated metadata should be cached locally,
     * for use in future sessions.
     *
     * @return true, if generated metadata should be cached locally
     */
    public boolean getCacheMetadata() {
        synchronized (this) {
            return cacheMetadata_;
        }
    }

    /**
     * Specifies whether the service framework should check for malformed queries prior to sending
     * them to the OData service.
     *
     * @return true, if queries should be checked
     */
    public boolean getCheckQueries() {
        synchronized (this) {
            return checkQueries_;
        }
    }

    /**
     * Specifies whether the service framework should check for malformed results generated by the
     * OData service.
     *
     * @return true, if results should be checked
     */
    public boolean getCheckResults() {
        synchronized (this) {
            return checkResults_;
        }
    }

    /**
     * Specifies whether the service framework should check for mismatched OData versions when a
     * service generates results.
     *
     * @return true, if versions should be checked
     */
    public boolean getCheckVersion() {
        synchronized (this) {
            return checkVersion_;
        }
    }

    /**
     * When creating a new entity on the server, should the server return content?
     *
     * @return true, if entities created on the server will return content
     */
    public boolean getCreateReturnsContent() {
        synchronized (this) {
            return createReturnsContent_;
        }
    }

    /**
     * Gets the CSDL fetcher.
     *
     * @return the user-provided fetcher for fetching CSDL data from the service
     */
    public @Nullable CsdlFetcher getCsdlFetcher() {
        synchronized (this) {
            return csdlFetcher_;
        }
    }

    /**
     * Gets the CSDL options.
     *
     * @return the options when generating metadata
     */
    public int getCsdlOptions() {
        synchronized (this) {
            return csdlOptions_;
        }
    }

    /**
     * Gets the data format.
     *
     * @return the data format which the service expects to
     * use, or which was detected in use
     */
    public int getDataFormat() {
        synchronized (this) {
            return dataFormat_;
        }
    }

    /**
     * Gets the data version.
     *
     * @return the OData version which the service expects to use, or which was detected in use
     */
    public int getDataVersion() {
        synchronized (this) {
            return dataVersion_;
        }
    }

    /**
     * Specifies whether the remote OData service should only be used to generate metadata.
     *
     * @return true, if the service should only be used to generate metadata
     */
    public boolean getDatabaseOnly() {
        synchronized (this) {
            return databaseOnly_;
        }
    }

    /**
     * Gets the fix missing empty lists option.
     *
     * @return true, if deserialized lists should be repaired
     */
    public boolean getFixMissingEmptyLists() {
        synchronized (this) {
            return fixMissingEmptyLists_;
        }
    }

    /**
     * Gets the fix missing null values option.
     *
     * @return true, if deserialized entities should get null-valued properties
     */
    public boolean getFixMissingNullValues() {
        synchronized (this) {
            return fixMissingNullValues_;
        }
    }

    /**
     * Gets the must include schema list.
     *
     * @return the list of schemas that must be provided to generate metadata
     */
    public @NonNull DataSchemaList getIncludeSchemas() {
        synchronized (this) {
            // Returns the stored list, not a copy. Changes made to it alter these options
            // directly.
            return includeSchemas_;
        }
    }

    /**
     * Specifies whether the service framework should log errors and exceptions.
     *
     * @return true, if errors should be logged
     */
    public boolean getLogErrors() {
        synchronized (this) {
            return logErrors_;
        }
    }

    /**
     * Specifies whether the service framework should log warning messages.
     *
     * @return true, if warnings should be logged
     */
    public boolean getLogWarnings() {
        synchronized (this) {
            return logWarnings_;
        }
    }

    /**
     * Gets the local CSDL metadata file.
     *
     * @return the name of a local file, holding CSDL metadata
     */
    public @Nullable String getMetadataFile() {
        synchronized (this) {
            return metadataFile_;
        }
    }

    /**
     * Gets the CSDL metadata contents.
     *
     * @return a string containing CSDL metadata
     */
    public @Nullable String getMetadataText() {
        synchronized (this) {
            return metadataText_;
        }
    }

    /**
     * Gets the relative URL for metadata of the OData service.
     *
     * @return the relative path for fetching metadata from the OData service
     */
    public @Nullable String getMetadataURL() {
        synchronized (this) {
            return metadataURL_;
        }
    }

    /**
     * Gets the Accept header string used for service PING.
     *
     * @return a string containing MIME types for content that is acceptable to consumer
     */
    public @NonNull String getPingAccept() {
        synchronized (this) {
            return pingAccept_;
        }
    }

    /**
     * Gets the HTTP method for service PING.
     *
     * @return verb to be used for service PING calls
     */
    public @NonNull String getPingMethod() {
        synchronized (this) {
            return pingMethod_;
        }
    }

    /**
     * Gets the OData resource path for service PING.
     *
     * @return an OData resource path
     */
    public @NonNull String getPingResource() {
        synchronized (this) {
            return pingResource_;
        }
    }

    /**
     * Gets the value of a required token.
     *
     * @return the name of a special request header which is required to be present on certain calls to the OData service
     */
    public @Nullable String getRequiresToken() {
        synchronized (this) {
            return requiresToken_;
        }
    }

    /**
     * Specifies whether OData resource paths require a type-cast; for example, "Orders(0000)/Freight"
     * requires the type "CompleteOrder", as in "Orders(0000)/Xyz.CompleteOrder/Freight".
     *
     * @return true, if type casts are always required
     */
    public boolean getRequiresType() {
        synchronized (this) {
            return requiresType_;
        }
    }

    /**
     * Specifies whether the OData service supports use of the "$as=" query option.
     *
     * @return true, if the service supports use of the "$as=" query option.
     */
    public boolean getSupportsAlias() {
        synchronized (this) {
            return supportsAlias_;
        }
    }

    /**
     * Specifies whether the OData service supports batching of POST/PUT/PATCH/DELETE requests.
     *
     * @return true, if the service supports batching
     */
    public boolean getSupportsBatch() {
        synchronized (this) {
            return supportsBatch_;
        }
    }

    /**
     * Specifies whether the OData service supports references from one entity to another, either
     * in a "Location" header or in a resource path.
     *
     * @return true, if the service supports "Location" headers and entity references
     */
    public boolean getSupportsBind() {
        synchronized (this) {
            return supportsBind_;
        }
    }

    /**
     * Specifies whether the OData service supports "$delta" references.
     *
     * @return true, if the service supports "$delta" responses
     */
    public boolean getSupportsDelta() {
        synchronized (this) {
            return supportsDelta_;
        }
    }

    /**
     * Specifies whether the OData service supports use of the "$next=" query option.
     *
     * @return true, if the service supports use of the "$next=" query option
     */
    public boolean getSupportsNext() {
        synchronized (this) {
            return supportsNext_;
        }
    }

    /**
     * Specifies whether the OData service supports PATCH as an alternative to PUT.
     *
     * @return true, if the service supports HTTP PATCH method
     */
    public boolean getSupportsPatch() {
        synchronized (this) {
            return supportsPatch_;
        }
    }

    /**
     * Specifies whether the OData service supports references to removal of references.
     *
     * @return true, if the service supports "$id" references to be DELETE'd
     */
    public boolean getSupportsUnbind() {
        synchronized (this) {
            return supportsUnbind_;
        }
    }

    /**
     * When updating an existing entity on the server, should the server return content?
     *
     * @return true, if entities in the service will return content after update
     */
    public boolean getUpdateReturnsContent() {
        synchronized (this) {
            return updateReturnsContent_;
        }
    }

    /**
     * Sets a RegEx which describes the names of paths that should be avoided when generating
     * metadata from the DataService.
     *
     * @param pattern regular expression, e.g. [.] for elements with "." in the name
     */
    public void setAvoidInPaths(@Nullable String pattern) {
        synchronized (this) {
            // Null clears the pattern. The string is stored as is and is neither compiled nor
            // checked here.
            avoidInPaths_ = pattern;
        }
    }

    /**
     * Specifies whether or not the generated metadata should be cached locally,
     * for use in future sessions.
     *
     * @param cache which, if true, indicates that generated metadata should be cached locally
     */
    public void setCacheMetadata(boolean cache) {
        synchronized (this) {
            cacheMetadata_ = cache;
        }
    }

    /**
     * Specifies whether the service framework should check for malformed queries prior to sending
     * them to the OData service.
     *
     * @param check which, if true, indicates that queries should be checked
     */
    public void setCheckQueries(boolean check) {
        synchronized (this) {
            checkQueries_ = check;
        }
    }

    /**
     * Specifies whether the service framework should check for malformed results
     * from the OData service.
     *
     * @param check which, if true, indicates that results should be checked
     */
    public void setCheckResults(boolean check) {
        synchronized (this) {
            checkResults_ = check;
        }
    }

    /**
     * Specifies whether the service framework should check for mismatched OData versions when a
     * service generates results.
     *
     * @param check which, if true, indicates that versions should be checked
     */
    public void setCheckVersion(boolean check) {
        synchronized (this) {
            checkVersion_ = check;
        }
    }

    /**
     * When creating a new entity on the server, should the server return content?
     *
     * @param create which, if true, indicates that entities created on the server return content
     */
    public void setCreateReturnsContent(boolean create) {
        synchronized (this) {
            createReturnsContent_ = create;
        }
    }

    /**
     * Associates a CsdlFetcher with the service, which may be used to optionally fetch
     * a CSDL metadata resource, instead of the framework including a built-in CSDL
     * request generator.
     *
     * @param fetcher the user-provided CsdlFetcher object
     */
    public void setCsdlFetcher(@Nullable CsdlFetcher fetcher) {
        synchronized (this) {
            // Passing null removes any fetcher set earlier.
            csdlFetcher_ = fetcher;
        }
    }

    /**
     * Sets the CSDL options.
     *
     * @param options the options to use when generating metadata
     */
    public void setCsdlOptions(int options) {
        synchronized (this) {
            // Stored as given; no bits are checked here.
            csdlOptions_ = options;
        }
    }

    /**
     * Sets the data format.
     *
     * @param format the data format which the service expects to use, or which was detected in use
     */
    public void setDataFormat(int format) {
        synchronized (this) {
            // Stored as given, with no range check, replacing the constructor default.
            dataFormat_ = format;
        }
    }

    /**
     * Sets the data version.
     *
     * @param version the OData version which the service expects to use, or which was detected in use
     */
    public void setDataVersion(int version) {
        synchronized (this) {
            // Stored as given, with no range check.
            dataVersion_ = version;
        }
    }

    /**
     * Specifies whether the remote OData service should only be used to generate metadata.
     *
     * @param onlyDatabase which, if true, indicates that the service should only be used to generate metadata
     */
    public void setDatabaseOnly(boolean onlyDatabase) {
        synchronized (this) {
            databaseOnly_ = onlyDatabase;
        }
    }

    /**
     * Sets the fix missing empty lists option.
     *
     * @param shouldFix which, if true, indicates that deserialized lists should be repaired
     */
    public void setFixMissingEmptyLists(boolean shouldFix) {
        synchronized (this) {
            fixMissingEmptyLists_ = shouldFix;
        }
    }

    /**
     * Sets the fix missing null values option.
     *
     * @param shouldFix which, if true, indicates that deserialized entities should get null-valued properties
     */
    public void setFixMissingNullValues(boolean shouldFix) {
        synchronized (this) {
            fixMissingNullValues_ = shouldFix;
        }
    }

    /**
     * Sets the must include schema list.
     *
     * @param schemaList a list of schemas that must be provided to generate metadata
     */
    public void setIncludeSchemas(@NonNull DataSchemaList schemaList) {
        synchronized (this) {
            // Keeps a reference to the caller's list rather than a copy. The annotation is not
            // checked at runtime.
            includeSchemas_ = schemaList;
        }
    }

    /**
     * Specifies whether the service framework should log errors and exceptions.
     *
     * @param shouldLog which, if true, indicates that errors should be logged
     */
    public void setLogErrors(boolean shouldLog) {
        synchronized (this) {
            logErrors_ = shouldLog;
        }
    }

    /**
     * Specifies whether the service framework should log warning messages.
     *
     * @param shouldLog which, if true, indicates that warning messages should be logged
     */
    public void setLogWarnings(boolean shouldLog) {
        synchronized (this) {
            logWarnings_ = shouldLog;
        }
    }

    /**
     * Sets the local CSDL metadata file.
     *
     * @param file the name of a local file, containing CSDL metadata
     */
    public void setMetadataFile(@Nullable String file) {
        synchronized (this) {
            // Setting one metadata source leaves the other two unchanged.
            metadataFile_ = file;
        }
    }

    /**
     * Sets the CSDL metadata contents.
     *
     * @param text a string containing CSDL metadata
     */
    public void setMetadataText(@Nullable String text) {
        synchronized (this) {
            metadataText_ = text;
        }
    }

    /**
     * Sets the relative URL for metadata of the OData service.
     *
     * @param path the relative path for fetching metadata from the OData service
     */
    public void setMetadataURL(@Nullable String path) {
        synchronized (this) {
            metadataURL_ = path;
        }
    }

    /**
     * Sets the Accept header string used for service PING.
     *
     * @param listOfTypes a string containing MIME types for content that is acceptable to consumer
     */
    public void setPingAccept(@NonNull String listOfTypes) {
        synchronized (this) {
            // The @NonNull annotation is not checked at runtime. A null passed here would be
            // stored and then returned by getPingAccept.
            pingAccept_ = listOfTypes;
        }
    }

    /**
     * Sets the HTTP method for service PING.
     *
     * @param verb to be used for PING calls, e.g. "HEAD" or "GET"
     */
    public void setPingMethod(@NonNull String verb) {
        synchronized (this) {
            // As with the other PING settings, the value is stored unchecked and replaces the
            // "HEAD" default.
            pingMethod_ = verb;
        }
    }

    /**
     * Sets the OData resource path for service PING.
     *
     * @param resourcePath an OData resource path
     */
    public void setPingResource(@NonNull String resourcePath) {
        synchronized (this) {
            // Stored unchecked, replacing the "/" default.
            pingResource_ = resourcePath;
        }
    }

    /**
     * Sets the name of a required token.
     *
     * @param name the name of a special request header which is required to be present on
     *             certain calls to the OData service
     */
    public void setRequiresToken(@Nullable String name) {
        synchronized (this) {
            // Null is accepted and replaces the default header name.
            requiresToken_ = name;
        }
    }

    /**
     * Specifies whether OData resource paths require a type-cast.
     *
     * @param require which, if true, indicates that type casts are always required
     */
    public void setRequiresType(boolean require) {
        synchronized (this) {
            requiresType_ = require;
        }
    }

    /**
     * Specifies whether the OData service supports use of the "$as=" query option.
     *
     * @param support which, if true, indicates that the service supports use of the "$as=" query option.
     */
    public void setSupportsAlias(boolean support) {
        synchronized (this) {
            supportsAlias_ = support;
        }
    }

    /**
     * Specifies whether the OData service supports batching of POST/PUT/PATCH/DELETE requests.
     *
     * @param support which, if true, indicates that the service supports batching
     */
    public void setSupportsBatch(boolean support) {
        synchronized (this) {
            supportsBatch_ = support;
        }
    }

    /**
     * Specifies whether the OData service supports references from one entity to another.
     *
     * @param support which, if true, indicates that the service supports "Location" headers and entity references
     */
    public void setSupportsBind(boolean support) {
        synchronized (this) {
            supportsBind_ = support;
        }
    }

    /**
     * Specifies whether the OData service supports "$delta" reference.
     *
     * @param support which, if true, indicates that the service supports return of "$delta" responses
     */
    public void setSupportsDelta(boolean support) {
        synchronized (this) {
            supportsDelta_ = support;
        }
    }

    /**
     * Specifies whether the OData service supports use of the "$next=" query option.
     *
     * @param support which, if true, indicates that the service supports use of the "$next=" query option.
     */
    public void setSupportsNext(boolean support) {
        synchronized (this) {
            supportsNext_ = support;
        }
    }

    /**
     * Specifies whether the OData service supports PATCH as an alternative to PUT.
     *
     * @param support which, if true, indicates that the service supports HTTP PATCH method
     */
    public void setSupportsPatch(boolean support) {
        synchronized (this) {
            supportsPatch_ = support;
        }
    }

    /**
     * Specifies whether the OData service supports references to removal of references.
     *
     * @param support which, if true, indicates that the service supports "$id" references to be DELETE'd
     */
    public void setSupportsUnbind(boolean support) {
        synchronized (this) {
            supportsUnbind_ = support;
        }
    }

    /**
     * When updating an existing entity on the server, should the server return content?
     *
     * @param update which, if true, indicates that entities in the service will return content after update
     */
    public void setUpdateReturnsContent(boolean update) {
        synchronized (this) {
            updateReturnsContent_ = update;
        }
    }
}
