package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import com.sap.cloud.mobile.odata.atom.AtomValue;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.NullableString;
import com.sap.cloud.mobile.odata.core.ObjectFunction;
import com.sap.cloud.mobile.odata.core.StringDefault;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.SystemClock;
import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.csdl.CsdlFetcher;
import com.sap.cloud.mobile.odata.file.FileManager;
import com.sap.cloud.mobile.odata.file.TextFileWriter;
import com.sap.cloud.mobile.odata.http.HttpAddress;
import com.sap.cloud.mobile.odata.http.HttpHeaders;
import com.sap.cloud.mobile.odata.http.HttpRequest;
import com.sap.cloud.mobile.odata.json.JsonElement;
import com.sap.cloud.mobile.odata.json.JsonObject;
import com.sap.cloud.mobile.odata.json.JsonValue;
import com.sap.cloud.mobile.odata.xml.XmlDocument;

import org.jetbrains.annotations.NotNull;

//
// Provides access to an OData data service using an online connection.
//
public class OnlineODataProvider implements DataServiceProvider
{
    @Nullable
    @org.jetbrains.annotations.Nullable
    private String _metadataText;
    /**
     * Session-specific service root found by pingServer; null until a redirect is seen.
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    private String _redirect;
    /**
     * Set only after metadata has been successfully read or parsed.
     */
    private boolean _hasMetadata = false;
    @NonNull
    @NotNull
    private String _location = "";
    /**
     * Zero until metadata is parsed.
     */
    private int _dataVersion = 0;

    //
    // Loads and parses service metadata, from a local (or cached) file, from
    // provided text, or from the remote service.
    //
    @Override
    public void loadMetadata(@NonNull @NotNull HttpHeaders headers, @NonNull @NotNull RequestOptions options) {
        synchronized (this) {
            Ignore.valueOf_any(options);
            ServiceOptions options_ = getServiceOptions();
            // A second call is a no-op apart from the optional warning; metadata is never
            // reloaded.
            if (hasMetadata()) {
                if (getServiceOptions().getLogWarnings()) {
                    getLogger().warn("The 'loadMetadata' function was called when service metadata had been previously loaded.");
                }
                return;
            }

            // Reset the counters so the metrics below reflect only this load.
            set_fetchGzip(0L);
            set_fetchSize(0L);
            set_fetchTime(0L);
            long startTime = SystemClock.microTime();

            String useFile = options_.getMetadataFile();
            String writeFile = null;
            if (options_.getCacheMetadata()) {
                if (useFile == null) {
                    useFile = CharBuffer.join2(getServiceName(), ".csdl");
                }
                // The cache name always ends in ".cache.xml". Example: service "Svc" with no
                // metadata file gives "Svc.csdl.cache.xml"; metadata file "m.xml" gives
                // "m.xml.cache.xml".
                useFile = CharBuffer.join2(useFile, ".cache.xml");
                if (!FileManager.fileExists(NullableString.getValue(useFile))) {
                    // no cache yet: write one after loading from the usual source
                    writeFile = useFile;
                    // Fall back to the configured file, which may be null, so loading takes the
                    // remote or provided-text path below and writeFile receives the cache.
                    useFile = options_.getMetadataFile();
                }
            }

            // Provided metadata text takes precedence over any local or cached file.
            if ((useFile != null) &&
                    (options_.getMetadataText() == null) &&
                    (FileManager.fileExists(useFile))) {
                if (getTraceRequests()) { getLogger().trace(CharBuffer.join2("Loading service metadata from local file: ", useFile)); }
                try {
                    readMetadata(useFile, writeFile);
                }
                finally {
                    // Load time is recorded even if reading fails, but _hasMetadata is set only on
                    // success.
                    get_offlineMetadataLoadTime().add(SystemClock.microTime() - startTime);
                }
                _hasMetadata = true;
                return;
            }

            String metadataPart = options_.getMetadataURL();
            if (metadataPart == null) {
                metadataPart = "$metadata";
            }

            String base = currentServiceRoot();
            // A root starting with "local:" is not an HTTP address, so the metadata part is used
            // as is rather than resolved against the root.
            String metadataAddress = NullableString.getValue(!StringFunction.startsWith(base, "local:")
                    ? HttpAddress.parse(NullableString.getValue(metadataPart), false).relativeTo(HttpAddress.parse(base, true)).toString()
                    : metadataPart);
            String metadataText;
            if (options_.getMetadataText() != null) {
                if (getTraceRequests()) { getLogger().trace("Loading service metadata from provided text."); }
                metadataText = options_.getMetadataText();
                String metadataFile = options_.getMetadataFile();
                if (metadataFile != null) {
                    // The configured file name, when present, becomes the base path for parsing
                    // the provided text.
                    metadataAddress = metadataFile;
                }
            }
            else {
                HttpRequest request = getHttpRequest("GET", metadataAddress, options);
                try {
                    if (getTraceRequests()) { getLogger().trace(CharBuffer.join2("Loading service metadata from remote service: ", metadataAddress)); }

                    request.setRequestHeader("Accept", "application/xml");

                    int useVersion = options_.getDataVersion();
                    if (useVersion != 0) {
                        // Swap in the requested version just for setODataVersion, then restore it,
                        // because _dataVersion is only set from the parsed document once metadata
                        // is loaded.
                        int saveVersion = _dataVersion;
                        _dataVersion = useVersion;
                        setODataVersion(request);
                        _dataVersion = saveVersion;
                    }

                    sendHttpRequest(request, headers);
                    // Only 200 is accepted for metadata; other 2xx codes are errors here.
                    if (request.getStatus() != 200) {
                        throw errorAfterClosing(request);
                    }

                    metadataText = request.getResponseText();
                }
                finally {
                    // Byte and time counters accumulate in finally, so they are updated even when
                    // the request fails. Fetch time is measured from startTime, not from request
                    // creation.
                    set_fetchGzip(get_fetchGzip() + request.getResponseGzipCount());
                    set_fetchSize(get_fetchSize() + request.getResponseDataCount());
                    try {
                        closeHttpRequest(request);
                    }
                    finally {
                        set_fetchTime(get_fetchTime() + (SystemClock.microTime() - startTime));
                    }
                }
            }

            parseMetadata(NullableString.getValue(metadataText), metadataAddress, writeFile);
            long loadTime = SystemClock.microTime() - startTime;
            // Parse time is whatever remains after fetching. Example: 500 µs load with 300 µs
            // fetch gives 200 µs parse. With provided text the fetch time stays 0, so the whole
            // load counts as parse.
            long parseTime = loadTime - get_fetchTime();
            get_onlineMetadataLoadTime().add(loadTime);
            // Gzip count is recorded only when some gzip data was received.
            if (get_fetchGzip() != 0L) { get_onlineMetadataFetchGzip().add(get_fetchGzip()); }
            get_onlineMetadataFetchSize().add(get_fetchSize());
            get_onlineMetadataFetchTime().add(get_fetchTime());
            get_onlineMetadataParseTime().add(parseTime);
        }
    }

    //
    // Provide user name and password authentication credentials to the HTTP
    // client.
    //
    // userName - The user name credential.
    //
    // password - the password credential.
    //
    void login(@NonNull @NotNull String userName, @NonNull @NotNull String password) {

        // Credentials are sent as basic authentication.
        setCredentials(LoginCredentials.getBasic(userName, password));
    }

    //
    // Finds an internal entity set collection by name and throws an error if
    // none is found.
    //
    @NonNull
    @NotNull
    private EntitySet lookupInternal(@NonNull @NotNull String name) {
        EntitySet result = get_metadata().getLookupSets().get(name);
        do {
            if (result != null) {
                break;
            }

            throw errorWithMessage(CharBuffer.join2("Cannot find internal entity set: ", name));
        } while (false);
        return result;
    }

    //
    // Merges the returned properties of the source entity into the destination
    // entity. This overwrites any previous (and possibly still pending) property
    // changes that were made to the destination directly.
    //
    private void mergeReturnedProperties(@NonNull @NotNull EntityValue destination, @NonNull @NotNull EntityValue source) {
        EntityType type = destination.getEntityType();

        PropertyList a = type.getStructuralProperties();
        int an = a.length();
        for (int ai = 0; ai < an; ai++) {
            Property as = a.get(ai);
            do {
                // Only properties present in the source overwrite; absent ones leave destination
                // values as they are.
                if (!source.hasDataValue(as)) {
                    break;
                }

                destination.setDataValue(as, source.getDataValue(as));
            } while (false);
        }

        a = type.getNavigationProperties();
        an = a.length();
        for (int ai = 0; ai < an; ai++) {
            Property as = a.get(ai);
            do {
                if (!source.hasDataValue(as)) {
                    break;
                }

                do {
                    if (!as.isCollection()) {
                        // A single-valued navigation is merged recursively only when both sides
                        // hold an entity. Otherwise the source value replaces the destination's,
                        // including a null one.
                        if (destination.hasDataValue(as) && as.getNullableEntity(destination) != null) {
                            if (as.getNullableEntity(source) != null) {
                                mergeReturnedProperties(as.getEntity(destination), as.getEntity(source));
                            }
                        }
                        else {
                            destination.setDataValue(as, source.getDataValue(as));
                        }
                        break;
                    }
                    // usual case for collections

                    EntityValueList a_ = as.getEntityList(destination);
                    EntityValueList b = as.getEntityList(source);
                    int matchCount = 0;
                    int bn = b.length();
                    for (int bi = 0; bi < bn; bi++) {
                        EntityValue bs = b.get(bi);
                        do {
                            if (!bs.hasKey()) {
                                break;
                            }

                            int a_n = a_.length();
                            for (int a_i = 0; a_i < a_n; a_i++) {
                                EntityValue a_s = a_.get(a_i);
                                if (a_s.hasKey() && EntityValue.equalKeys(a_s, bs)) {
                                    mergeReturnedProperties(a_s, bs);
                                    matchCount++;
                                    break;
                                }
                            }
                        } while (false);
                    }

                    // If every keyed source item matched, the destination list keeps its own
                    // entities, already merged in place. Otherwise it is replaced wholesale by the
                    // source list, dropping the merges just made. Example: 3 source items with 2
                    // matches gives 2 != 3, so the source list wins. Source items without a key
                    // never match, so any one of them forces replacement.
                    if (matchCount != b.length()) {
                        as.setEntityList(destination, b);
                    }
                } while (false);
            } while (false);
        }
        // Entity ID, links and entity tag are always overwritten from the source.
        destination.setEntityID(source.getEntityID());
        destination.setReadLink(source.getReadLink());
        destination.setEditLink(source.getEditLink());
        destination.setEntityTag(source.getEntityTag());

        // Media stream metadata is copied only for media entity types.
        if (!type.isMedia()) {
            return;
        }

        destination.getMediaStream().setMediaType(source.getMediaStream().getMediaType());
        destination.getMediaStream().setEntityTag(source.getMediaStream().getEntityTag());
        destination.getMediaStream().setEditLink(source.getMediaStream().getEditLink());
        destination.getMediaStream().setReadLink(source.getMediaStream().getReadLink());
    }

    //
    // Calls a data method and parses its result, if the method has a return
    // type.
    //
    @Nullable
    @org.jetbrains.annotations.Nullable
    DataValue methodResult(@NonNull @NotNull final String targetServiceRoot, @NonNull @NotNull DataMethodCall call, @NonNull @NotNull HttpHeaders headers, @NonNull @NotNull RequestOptions options) {
        DataValue result = null;
        do {
            DataMethod method = call.getMethod();
            DataType returnType = method.getReturnType();
            DataContext context = entityContext(EntitySet.undefinedIfNull(method.getEntitySet())).inRequest();
            // A version code of 200 or lower selects V2 behaviour, in which call parameters are
            // not sent as a request body.
            boolean useV2 = (context.getVersionCode() <= 200);
            boolean useAtom = useAtomFormat();

            int status = 0;
            String payloadText = null;
            do {
                {
                    String httpMethod = method.getHttpMethod();
                    do {
                        // For GET or an unspecified method no request is sent here; payloadText
                        // stays null and is passed on to getAtomValue or getJsonValue.
                        if ((httpMethod == null) || NullableString.hasValue(httpMethod, "GET")) {
                            break;
                        }

                        long opStart = SystemClock.microTime();
                        HttpRequest request = getHttpRequest(httpMethod, targetServiceRoot, options);
                        try {
                            String contentType = useContentType();

                            // Accept is set only when a result is expected. Atom entity results
                            // ask for atom+xml, other Atom results for plain XML.
                            if (returnType != DataType.unknown) {
                                boolean atomEntity = useAtom && (returnType.isEntity() || returnType.isEntityList());
                                request.setRequestHeader("Accept", useAtom ? (atomEntity ? "application/atom+xml" : "application/xml") : contentType);
                            }

                            if (!useV2) {
                                request.setRequestHeader("Content-Type", contentType);
                                request.setRequestText(ObjectFunction.toString(useAtom ? AtomValue.formatCall(call, context) : JsonValue.formatCall(call, context)));
                            }

                            setODataVersion(request);
                            sendHttpRequest(request, headers);
                            status = request.getStatus();
                            // Any 2xx status is accepted for a method call.
                            if (!(status >= 200) || !(status <= 299)) {
                                throw errorAfterClosing(request);
                            }

                            payloadText = request.getResponseText();
                        }
                        finally {
                            set_fetchSize(get_fetchSize() + request.getResponseDataCount());
                            set_fetchGzip(get_fetchGzip() + request.getResponseGzipCount());
                            try {
                                closeHttpRequest(request);
                            }
                            finally {
                                set_fetchTime(get_fetchTime() + (SystemClock.microTime() - opStart));
                            }
                        }
                    } while (false);
                }
            } while (false);

            if (returnType != DataType.unknown) {
                // Switch the context to response mode before parsing the result.
                context.inResponse();
                result = useAtom ? AtomValue.parseDocument(getAtomValue(targetServiceRoot, returnType, payloadText, headers, options), returnType, context) : JsonValue.parseDocument(getJsonValue(targetServiceRoot, returnType, payloadText, headers, options), returnType, context);
            }
        } while (false);
        return result;
    }

    //
    // Returns the extra offline link text, which is empty for this provider.
    //
    @NonNull
    @NotNull
    private String offlineLinks1() {
        // This provider has no offline links, so the result is always empty.
        return new CharBuffer().toString();
    }

    //
    // Parses service metadata resource content and prepares this object for
    // use, writing the original text to the cache file if one is given.
    //
    private void parseMetadata(@NonNull @NotNull String metadataText, @NonNull @NotNull String basePath, @Nullable @org.jetbrains.annotations.Nullable String cacheFile) {

        ServiceOptions options_ = getServiceOptions();
        CsdlFetcher csdlFetcher = options_.getCsdlFetcher();
        // A default fetcher is used when the options supply none.
        CsdlFetcher fetcher = (CsdlFetcher) NullableObject.getValue(csdlFetcher == null ? _new6(this) : csdlFetcher);
        int csdlOptions = options_.getCsdlOptions();
        DataSchemaList includeSchemas = options_.getIncludeSchemas();
        // ORed in, so the caller's CSDL options are kept.
        if (cacheFile != null) {
            // extra parser options used when the metadata is to be cached
            csdlOptions |= 6;
        }
        CsdlDocument document = _new7(fetcher, includeSchemas, getTraceRequests(), getServiceName(), csdlOptions).parse(metadataText, basePath);
        if (cacheFile != null) {
            if (getTraceRequests()) { getLogger().trace(CharBuffer.join2("Writing service metadata to local file: ", cacheFile)); }
            // The cache receives the document's original text, not the metadataText argument.
            TextFileWriter.writeFile(cacheFile, NullableString.getValue(document.getOriginalText()));
        }

        _metadataText = metadataText;
        // The data version comes from the parsed document and is used by later setODataVersion
        // calls.
        _dataVersion = document.getVersionCode();
        set_metadata(document);
        _hasMetadata = true;
    }

    //
    // Updates the key or edit link of a newly created entity from the location
    // returned by the server.
    //
    private void parseNewLocation(@NonNull @NotNull EntityValue target, @NonNull @NotNull DataContext context, @Nullable @org.jetbrains.annotations.Nullable String location) {

        do {
            if (location != null) {
                break;
            }

            // A created entity must come with a Location header; without it the creation result
            // cannot be applied.
            throw errorWithMessage("Server did not return the required HTTP Location header for a created entity.");
        } while (false);
        String editLink = context.makeRelative(location);
        do {
            if (editLink != null) {
                break;
            }

            // If the location cannot be made relative, the absolute form is used, with a warning
            // only when warnings are enabled.
            editLink = location;
            ServiceOptions options_ = getServiceOptions();
            if (!options_.getLogWarnings()) {
                break;
            }

            getLogger().warn(CharBuffer.join5("Unable to resolve created entity location (", location, ") to a relative path.", " Will use an absolute path but in some cases (e.g. where the target server is unaware of reverse proxies)", " the use of an absolute path may result in this client being unable to update or delete the entity."));
        } while (false);
        EntityValue fromPath = QueryParser.parseCanonicalURL(editLink, context);
        // Singletons, and locations that do not parse as a canonical entity URL, keep the link as
        // edit link; otherwise only the key is copied.
        if ((fromPath == null) || target.getEntitySet().isSingleton()) {
            target.setEditLink(editLink);
        }
        else {
            target.copyKey(fromPath);
        }
    }

    //
    // Sends a ping request to the server to see whether it is available and
    // reachable, and records any session redirect that it returns.
    //
    @Override
    public void pingServer(@NonNull @NotNull HttpHeaders headers, @NonNull @NotNull RequestOptions options) {
        synchronized (this) {
            Ignore.valueOf_any(options);

            StringMap.EntryList headerEntries = headers.entries();
            int headerCount = headerEntries.length();
            for (int headerIndex = 0; headerIndex < headerCount; headerIndex++) {
                StringMap.Entry add = headerEntries.get(headerIndex);
                // Caller headers are stored in the provider's own headers, so they apply beyond
                // this ping.
                getHttpHeaders().set(add.getKey(), add.getValue());
            }

            ServiceOptions options_ = getServiceOptions();
            String pingAccept = options_.getPingAccept();
            String pingMethod = options_.getPingMethod();
            // The resource is appended to the service root, which ends in "/", so a leading "/"
            // would double it. Example: "/ping" becomes "ping".
            String pingResource = StringFunction.removePrefix(options_.getPingResource(), "/");
            String pingUrl = CharBuffer.join2(currentServiceRoot(), pingResource);
            HttpRequest request = getHttpRequest(pingMethod, pingUrl, options);

            long opStart = SystemClock.microTime();
            try {
                if (getTraceRequests()) { getLogger().trace("Pinging server..."); }

                // At most two attempts. A retry happens only on the first attempt, after a 4xx or
                // 5xx reply to a HEAD request.
                int retryCount = 1;
                while (retryCount <= 2) {
                    request.setRequestHeader("Accept", pingAccept);
                    sendHttpRequest(request, headers);
                    int status = request.getStatus();
                    String text = StringFunction.trim(request.getResponseText());
                    String contentType = StringFunction.toLowerCase(StringDefault.emptyIfNull(request.getResponseHeader("Content-Type")));

                    if ((status >= 400) && (status <= 599) && (retryCount == 1)) {
                        if (StringOperator.equal(pingMethod, "HEAD")) {
                            pingMethod = "GET";
                            getLogger().warn(CharBuffer.join5("Could not ping server at URL < ", pingUrl, " > using a HEAD request, falling back to ", "GET", " now. If you want to change this behavior, please use provider.serviceOptions.pingMethod to set another HTTP method or set provider.serviceOptions.pingResource to another resource path; if you do not need a security token, you can also disable this ping request by setting provider.serviceOptions.requiresToken to null."));
                            // The fallback is saved in the options, so later pings go straight to
                            // GET.
                            options_.setPingMethod("GET");
                            // The failed request is closed here; the finally block closes only the
                            // replacement.
                            closeHttpRequest(request);
                            request = getHttpRequest("GET", pingUrl, options);
                            retryCount++;
                            continue;
                        }
                        else {
                            // Other methods are not retried; the warning is followed by the error
                            // thrown below.
                            getLogger().warn(CharBuffer.join5("Could not ping server at URL < ", pingUrl, " > using a ", pingMethod, " request. If you want to change this behavior, please use provider.serviceOptions.pingMethod to set another HTTP method or set provider.serviceOptions.pingResource to another resource path; if you do not need a security token, you can also disable this ping request by setting provider.serviceOptions.requiresToken to null."));
                        }
                    }

                    do {
                        do {
                            if (status != 200) {
                                throw errorAfterClosing(request);
                            }

                            // A session redirect is looked for only when pinging the service root
                            // itself and the body is not empty.
                            if (!(pingResource.length() == 0) || !(text.length() != 0)) {
                                break;
                            }

                            if (StringFunction.includes(pingAccept, "json") && StringFunction.includes(contentType, "json")) {
                                JsonElement parsed = JsonElement.parse(text);
                                if (parsed instanceof JsonObject) {
                                    JsonObject parsedObject = (JsonObject) parsed;
                                    String serviceRoot = StringDefault.emptyIfNull(parsedObject.getNullableString("@odata.context"));
                                    // A context containing "/(S(" marks a session-specific root
                                    // that later requests must use.
                                    if (StringFunction.indexOf(serviceRoot, "/(S(") != -1) {
                                        if (getTraceRequests()) { getLogger().trace(CharBuffer.join2("Received session redirect: ", serviceRoot)); }

                                        // Strip "/$metadata" and any trailing "/", then add one
                                        // "/". Example: path "/svc/(S(x))/$metadata" gives
                                        // "/svc/(S(x))/", which is then prefixed with the scheme
                                        // and authority of _location.
                                        serviceRoot = CharBuffer.join2(StringFunction.removeSuffix(StringFunction.removeSuffix(StringDefault.emptyIfNull(HttpAddress.parse(serviceRoot).getPath()), "/$metadata"), "/"), "/");
                                        serviceRoot = CharBuffer.join2(HttpAddress.parse(_location).schemeAndAuthority(), serviceRoot);
                                        _redirect = serviceRoot;
                                    }
                                }
                                break;
                            }

                            if (!StringFunction.includes(pingAccept, "xml") || !StringFunction.includes(contentType, "xml")) {
                                break;
                            }

                            XmlDocument parsed = XmlDocument.parse(text);
                            String base = parsed.getRootElement().getAttribute("xml:base");
                            if ((base != null) && StringFunction.indexOf(base, "/(S(") != -1) {
                                if (getTraceRequests()) { getLogger().trace(CharBuffer.join2("Received session redirect: ", base)); }

                                // The XML base carries no "/$metadata" suffix, so only the
                                // trailing slash is normalised.
                                base = CharBuffer.join2(StringFunction.removeSuffix(StringDefault.emptyIfNull(HttpAddress.parse(base).getPath()), "/"), "/");
                                base = CharBuffer.join2(HttpAddress.parse(_location).schemeAndAuthority(), base);
                                _redirect = base;
                            }
                        } while (false);
                    } while (false);
                    // Leave the loop once a response has been handled; only the HEAD fallback
                    // loops again.
                    break;
                }
            }
            finally {
                try {
                    closeHttpRequest(request);
                }
                finally {
                    // Ping time is recorded even when the ping fails.
                    get_pingServerTime().add(SystemClock.microTime() - opStart);
                }
            }
        }
    }

}
