package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.Logger;
import com.sap.cloud.mobile.odata.core.NullableString;
import com.sap.cloud.mobile.odata.core.StringDefault;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.file.TextFileReader;
import com.sap.cloud.mobile.odata.http.HttpAddress;
import com.sap.cloud.mobile.odata.http.HttpCookies;
import com.sap.cloud.mobile.odata.http.HttpHandler;
import com.sap.cloud.mobile.odata.http.HttpHeaders;
import com.sap.cloud.mobile.odata.http.HttpRequest;

import org.jetbrains.annotations.NotNull;

/**
 * The OnlineODataProvider is used to communicate with remote servers using the HTTP and HTTPS
 * Internet protocols, with data transfers conforming to the OASIS OData standard.
 *
 * @see DataService
 */
public class OnlineODataProvider implements DataServiceProvider {

    @NonNull
    @NotNull
    private CsdlDocument _metadata_;
    @Nullable
    @org.jetbrains.annotations.Nullable
    private String _metadataText;
    private boolean _hasMetadata = false;

    @NonNull
    @NotNull
    private Logger logger_;

    @NonNull
    @NotNull
    private String _location = "";
    @Nullable
    @org.jetbrains.annotations.Nullable
    private String _redirect;

    private int _dataVersion = 0;

    @NonNull
    @NotNull
    private DataMetric _offlineMetadataLoadTime_;
    @NonNull
    @NotNull
    private DataMetric _onlineMetadataLoadTime_;
    @NonNull
    @NotNull
    private DataMetric _onlineMetadataParseTime_;
    @NonNull
    @NotNull
    private DataMetric _onlineMetadataFetchTime_;
    @NonNull
    @NotNull
    private DataMetric _onlineMetadataFetchSize_;
    @NonNull
    @NotNull
    private DataMetric _onlineMetadataFetchGzip_;
    @NonNull
    @NotNull
    private DataMetric _pingServerTime_;
    @NonNull
    @NotNull
    private com.sap.cloud.mobile.odata.core.ThreadLocal _fetchSize_ = new com.sap.cloud.mobile.odata.core.ThreadLocal();
    @NonNull
    @NotNull
    private com.sap.cloud.mobile.odata.core.ThreadLocal _fetchGzip_ = new com.sap.cloud.mobile.odata.core.ThreadLocal();
    @NonNull
    @NotNull
    private com.sap.cloud.mobile.odata.core.ThreadLocal _fetchTime_ = new com.sap.cloud.mobile.odata.core.ThreadLocal();

    @NonNull
    @NotNull
    private EntitySetMap dataTables_ = new EntitySetMap();

    private long debugAtomParseTime_ = 0;
    private long debugAtomValueTime_ = 0;
    private long debugJsonValueTime_ = 0;
    private long debugJsonParseTime_ = 0;

    @NonNull
    @NotNull
    private DataSession _currentSession_;

    private boolean prettyTracing_ = false;
    private boolean traceRequests_ = false;
    private boolean traceWithData_ = false;

    void setDataTables(@NonNull @NotNull EntitySetMap value) {
        dataTables_ = value;
    }

    void setDebugAtomParseTime(long value) {
        debugAtomParseTime_ = value;
    }

    void setDebugAtomValueTime(long value) {
        debugAtomValueTime_ = value;
    }

    void setDebugJsonParseTime(long value) {
        debugJsonParseTime_ = value;
    }

    void setDebugJsonValueTime(long value) {
        debugJsonValueTime_ = value;
    }

    private void setCurrentSession(@NonNull @NotNull DataSession value) {
        set_currentSession(value);
    }

    private void setLogger(@NonNull @NotNull Logger value) {
        logger_ = value;
    }

    void setCredentials(@NonNull @NotNull LoginCredentials credentials) {
        getCurrentSession().setLoginCredentials(credentials);
    }

    /**
     * Set the pretty tracing flag for this provider.
     *
     * Pretty tracing enables formatting of trace output data. Pretty tracing is disabled by default.
     *
     * @param value true enables pretty tracing output, false disables pretty tracing output.
     */
    public void setPrettyTracing(boolean value) {
        synchronized (this) {
            prettyTracing_ = value;
        }
    }

    /**
     * Enable/disable tracing of HTTP requests. By default, tracing is disabled.
     *
     * @param value true enables request tracing, false disables it.
     */
    public void setTraceRequests(boolean value) {
        synchronized (this) {
            traceRequests_ = value;
        }
    }

    /**
     * Set the raw data tracing flag for this provider. Data tracing is disabled by default.
     *
     * @param value if true, enables data tracing, which otherwise disabled.
     */
    public void setTraceWithData(boolean value) {
        synchronized (this) {
            traceWithData_ = value;
        }
    }

    /**
     * Set the service root URL, normalized to end with "/". Any previous redirect is discarded.
     *
     * @param serviceRoot the service root URL.
     */
    public void setServiceRoot(@NonNull @NotNull String serviceRoot) {
        _location = CharBuffer.join2(StringFunction.removeSuffix(serviceRoot, "/"), "/");
        _redirect = null;
    }

    @Override
    public void setMetadata(@NonNull @NotNull CsdlDocument value) {
        // The version is checked before any field is changed.
        ProxyInternal.checkVersion(value);
        // Ownership moves from the previous document to the new one, so the old document no longer
        // lists this provider.
        if (hasMetadata()) {
            getMetadata().removeOwner(this);
        }
        value.addOwner(this);
        set_metadata(value);
        _metadataText = value.getOriginalText();
        _hasMetadata = true;
        // The data version follows the document's version code and is 0 until metadata is set.
        _dataVersion = value.getVersionCode();
    }

    @Override
    public void unloadMetadata() {
        // Only the flag is cleared. The document stays referenced, and requiresMetadata reloads
        // metadata on its next use.
        _hasMetadata = false;
    }

    private void set_currentSession(@NonNull @NotNull DataSession value) {
        _currentSession_ = value;
    }

    private void set_fetchGzip(long value) {
        _fetchGzip_.set(LongValue.of(value));
    }

    private void set_fetchSize(long value) {
        _fetchSize_.set(LongValue.of(value));
    }

    private void set_fetchTime(long value) {
        _fetchTime_.set(LongValue.of(value));
    }

    private void set_metadata(@NonNull @NotNull CsdlDocument value) {
        synchronized (this) {
            _metadata_ = value;
        }
    }

    private void set_offlineMetadataLoadTime(@NonNull @NotNull DataMetric value) {
        _offlineMetadataLoadTime_ = value;
    }

    private void set_onlineMetadataFetchGzip(@NonNull @NotNull DataMetric value) {
        _onlineMetadataFetchGzip_ = value;
    }

    private void set_onlineMetadataFetchSize(@NonNull @NotNull DataMetric value) {
        _onlineMetadataFetchSize_ = value;
    }

    private void set_onlineMetadataFetchTime(@NonNull @NotNull DataMetric value) {
        _onlineMetadataFetchTime_ = value;
    }

    private void set_onlineMetadataLoadTime(@NonNull @NotNull DataMetric value) {
        _onlineMetadataLoadTime_ = value;
    }

    private void set_onlineMetadataParseTime(@NonNull @NotNull DataMetric value) {
        _onlineMetadataParseTime_ = value;
    }

    private void set_pingServerTime(@NonNull @NotNull DataMetric value) {
        _pingServerTime_ = value;
    }

    /**
     * Copies the token only when the requiresToken option names "x-csrf-token", ignoring case. The
     * token is stored in the session headers under the option's own spelling. A response without
     * the header leaves the previously stored value in place.
     */
    private void processResponseHeaders(@NonNull @NotNull HttpRequest request) {
        HttpHeaders headerValues = getCurrentSession().getHttpHeaders();
        ServiceOptions options = getServiceOptions();
        String requiresToken = options.getRequiresToken();
        if (requiresToken != null && StringOperator.equal(StringFunction.toLowerCase(requiresToken), "x-csrf-token")) {
            String tokenValue = request.getResponseHeaders().get(requiresToken);
            if (tokenValue != null) {
                headerValues.set(requiresToken, tokenValue);
            }
        }
    }

    /**
     * Create the DataContext object that identifies the rules for generating URLs and OASIS OData
     * standard payloads using the protocol version returned by getSelectedVersionCode().
     *
     * @return the newly-created DataContext for OASIS OData standard compliant payload formats.
     */
    @NonNull
    @NotNull
    public DataContext queryContext() {
        return queryContext(0);
    }

    /**
     * Create the DataContext object that identifies the rules for generating URLs and OASIS OData
     * standard payloads using the specified protocol version.
     * <p>
     * Alias values are allowed if the service options say the service supports them.
     *
     * @param versionCode specifies the protocol version to be used to generate URLs and OASIS OData standard
     *                    payloads. If zero is specified, queryContext uses the value returned by
     *                    getSelectedVersionCode().
     * @return the newly-created DataContext for OASIS OData standard compliant payload formats.
     */
    @NonNull
    @NotNull
    public DataContext queryContext(int versionCode) {
        // A version code of 0 means the provider's selected version. Alias support and the
        // avoidInPaths setting come from the service options.
        int selectedVersion = versionCode == 0 ? getSelectedVersionCode() : versionCode;
        boolean allowAlias = getServiceOptions().getSupportsAlias();
        DataContext context = new JsonContext(this);
        context = context.withVersion(selectedVersion);
        context = context.allowAlias(allowAlias);
        context.setAvoidInPaths(getServiceOptions().getAvoidInPaths());
        return context;
    }

    /**
     * Each response cookie overwrites a session cookie of the same name. Cookies not in the
     * response are kept.
     */
    private void processResponseCookies(@NonNull @NotNull HttpRequest request) {
        HttpCookies cookies = getCurrentSession().getHttpCookies();
        StringMap.EntryList items = request.getResponseCookies().entries();
        for (int index = 0, count = items.length(); index < count; ++index) {
            StringMap.Entry item = items.get(index);
            cookies.set(item.getKey(), item.getValue());
        }
    }

    private void readMetadata(@NonNull @NotNull String filePath, @Nullable @org.jetbrains.annotations.Nullable String encodingName) {
        parseMetadata(TextFileReader.readFile(filePath), filePath, encodingName);
    }

    /**
     * Visits every navigation property that holds a value, both collections and single entities,
     * so related entities loaded with this one also remember their old state.
     */
    private void rememberOldRecursively(@NonNull @NotNull EntityValue entity) {
        entity.rememberOld();
        PropertyList navigationProperties = entity.getEntityType().getNavigationProperties();
        for (int index = 0, count = navigationProperties.length(); index < count; ++index) {
            Property navigationProperty = navigationProperties.get(index);
            if (entity.hasDataValue(navigationProperty)) {
                if (navigationProperty.isCollection()) {
                    EntityValueList entityList = navigationProperty.getEntityList(entity);
                    for (int entityIndex = 0, entityCount = entityList.length(); entityIndex < entityCount; ++entityIndex) {
                        rememberOldRecursively(entityList.get(entityIndex));
                    }
                } else {
                    EntityValue related = navigationProperty.getNullableEntity(entity);
                    if (related != null) {
                        rememberOldRecursively(related);
                    }
                }
            }
        }
    }

    private void requiresMetadata() {
        if (!hasMetadata()) {
            // Loads metadata with empty headers and no request options when none is loaded.
            loadMetadata(HttpHeaders.empty, RequestOptions.none);
        }
    }

    private void setODataVersion(@NonNull @NotNull HttpRequest request) {
        // Codes of 400 and above use the OData-Version headers, and lower codes use
        // DataServiceVersion. Both the version and the max version are set to the selected
        // version.
        if (getSelectedVersionCode() >= 400) {
            request.setRequestHeader("OData-Version", DataVersion.asText(getSelectedVersionCode()));
            request.setRequestHeader("OData-MaxVersion", DataVersion.asText(getSelectedVersionCode()));
        } else {
            request.setRequestHeader("DataServiceVersion", DataVersion.asText(getSelectedVersionCode()));
            request.setRequestHeader("MaxDataServiceVersion", DataVersion.asText(getSelectedVersionCode()));
        }
    }

    @NonNull
    @NotNull
    private String resolveEditLink(@NonNull @NotNull String baseUrl, @NonNull @NotNull EntityValue entity, @NonNull @NotNull DataContext context) {
        return resolveEditLink(baseUrl, entity, context, false);
    }

    @NonNull
    @NotNull
    private String resolveEditLink(@NonNull @NotNull String baseUrl, @NonNull @NotNull EntityValue entity, @NonNull @NotNull DataContext context, boolean inBatch) {
        String editLink = entity.getEditLink();
        if (editLink != null) {
            if (HttpAddress.isAbsolute(editLink)) {
                return editLink;
            }
            return inBatch ? editLink : CharBuffer.join2(baseUrl, editLink);
        }
        // Alias values and bind options on the shared context are saved, replaced only while the
        // canonical URL is formatted, then restored, so the caller's context is unchanged on
        // return.
        DataValueMap saveAliasValues = context.getAliasValues();
        final int saveBindOptions = context.getBindOptions();
        context.setAliasValues(null);
        context.setBindOptions(saveBindOptions | 0x100);
        String result = inBatch ? QueryFormatter.formatCanonicalURL(entity, context) : CharBuffer.join2(baseUrl, QueryFormatter.formatCanonicalURL(entity, context));
        DataValueMap gotAliasValues = context.getAliasValues();
        context.setAliasValues(saveAliasValues);
        context.setBindOptions(saveBindOptions);
        // Aliases collected during formatting become query parameters: the first is prefixed with
        // "?" and the rest with "&", for example "?@p1=1&@p2='a'".
        if (gotAliasValues != null) {
            // Append the alias values collected while formatting as query parameters.
            CharBuffer aliases = new CharBuffer();
            DataValueMap.EntryList items = gotAliasValues.entries();
            for (int index = 0, count = items.length(); index < count; ++index) {
                DataValueMap.Entry item = items.get(index);
                String name = item.getKey();
                DataValue value = item.getValue();
                aliases.add(aliases.getLength() == 0 ? '?' : '&');
                aliases.add('@');
                aliases.append(name);
                aliases.add('=');
                aliases.append(QueryFormatter.formatDataValue(value, context));
            }
            result = CharBuffer.join2(result, aliases.toString());
        }
        return result;
    }

    @NonNull
    @NotNull
    private EntitySet resolveEntitySet(@NonNull @NotNull EntityValue entity) {
        getMetadata().resolveEntity(entity);
        return entity.getEntitySet();
    }

    @NonNull
    @NotNull
    private String resolveReadLink(@NonNull @NotNull String baseUrl, @NonNull @NotNull EntityValue entity, @NonNull @NotNull DataContext context) {
        return resolveReadLink(baseUrl, entity, context, false);
    }

    @NonNull
    @NotNull
    private String resolveReadLink(@NonNull @NotNull String baseUrl, @NonNull @NotNull EntityValue entity, @NonNull @NotNull DataContext context, boolean inBatch) {
        String readLink = entity.getReadLink();
        if (readLink != null) {
            if (HttpAddress.isAbsolute(readLink)) {
                return readLink;
            }
            return inBatch ? readLink : CharBuffer.join2(baseUrl, readLink);
        }
        return resolveEditLink(baseUrl, entity, context, inBatch);
    }

    /**
     * Sends the request on the current session, following metadata redirects and retrying once
     * after a CSRF token refresh. Any runtime exception closes the request before it is rethrown,
     * so the caller never gets back an open request that failed.
     */
    private void sendHttpRequest(@NonNull @NotNull HttpRequest request, @NonNull @NotNull HttpHeaders headers) {
        DataSession session = getCurrentSession();
        // A session has only one current request. A leftover one is closed here, with a warning,
        // before this request takes its place.
        HttpRequest currentRequest = session.mustCloseRequest();
        if (currentRequest != null) {
            String currentFunction = session.getCurrentFunction();
            getLogger().warn(CharBuffer.join5("The previous request for this session/thread was not closed. Closing it now. ", "This situation suggests improper use of requests and/or response streams by the application. ", "To avoid this warning in future, ensure that all requests and streams are closed", currentFunction != null ? CharBuffer.join3(" (e.g. the stream returned by DataService.", currentFunction, ")") : " (there might be a bug in the OData framework)", "."));
            closeHttpRequest(currentRequest);
        }
        ServiceOptions options = getServiceOptions();
        HttpHandler handler = getNetworkOptions().getHttpHandler();
        boolean tracing = getTraceRequests();
        int attempts = 1;
        int attempt = 0;
        // Recorded as current so the next call on this session can detect it if it is left open.
        // The function name is cleared because it is only used in that warning.
        session.setCurrentRequest(request);
        session.setCurrentFunction(null);
        try {
            while (true) {
                // Cookies and headers are added again on every pass because the request is
                // reopened after a token refresh or redirect, and the session may hold a new token
                // or cookie by then.
                addHttpCookies(request);
                addHttpHeaders(request, headers);
                if (handler != null) {
                    if (handler.getType() != 2) {
                        handler.send(request);
                        request.setActive(true);
                    } else {
                        request.setHandler(handler);
                        request.send();
                    }
                } else {
                    request.send();
                }
                // Response cookies and the CSRF token are stored in the session before any status
                // check, so they are kept even when a later check throws.
                processResponseCookies(request);
                processResponseHeaders(request);
                int status = request.getStatus();
                if (status == 200) {
                    // A 200 response carrying this login header is reported as status 401 rather
                    // than parsed as data.
                    String secureLogin = request.getResponseHeader("com.sap.cloud.security.login");
                    if (secureLogin != null && StringFunction.includes(StringFunction.toLowerCase(secureLogin), "login-request")) {
                        throw errorWithStatus(401, "The server responded with an SAP Cloud Security Login Request (status 200 with a custom login page). No handler/interceptor has been registered with the DataService to handle this case, so the response status has been changed to 401.");
                    }
                }
                // The version check runs only for 2xx responses and only when checkVersion is
                // enabled. It compares the version header sent with the one returned, trying the
                // other protocol's header name if the first is absent. For example, a request with
                // "4.0" matches a response of "4.0;foo", because only the text before ";" is
                // compared after trimming.
                if (options.getCheckVersion() && status >= 200 && status <= 299) {
                    String responseKey = "DataServiceVersion";
                    String fallbackKey = "OData-Version";
                    if (getSelectedVersionCode() >= 400) {
                        responseKey = "OData-Version";
                        fallbackKey = "DataServiceVersion";
                    }
                    String requestVersion = request.getRequestHeader(responseKey);
                    String responseVersion;
                    // key names the header that was actually read, so the error message can name
                    // it.
                    String key = String.valueOf(responseKey);
                    if (requestVersion != null) {
                        responseVersion = request.getResponseHeader(responseKey);
                        if (responseVersion == null) {
                            key = String.valueOf(fallbackKey);
                            responseVersion = request.getResponseHeader(fallbackKey);
                        }
                        String foundVersion = StringFunction.trim(StringFunction.beforeFirst(StringDefault.emptyIfNull(responseVersion), ";"));
                        if (StringOperator.notEqual(foundVersion, requestVersion)) {
                            String detail = " This error can be disabled by setting serviceOptions.checkVersion = false. But first, the provider URL should be checked in case this client is accidentally communicating with the wrong service version.";
                            // With neither header present, the empty string never equals the
                            // requested version, so this branch reports the missing header.
                            if (responseVersion == null) {
                                throw DataServiceException.withMessage(CharBuffer.join6("Expected response with ", responseKey, " ", requestVersion, ", header not found!", detail));
                            } else if (StringOperator.equal(foundVersion, "1.0")) {
                                detail = CharBuffer.join2(detail, " Also please note: this OData client framework does not support parsing of OData 1.0 responses.");
                                if (StringOperator.equal(requestVersion, "2.0") || StringOperator.equal(requestVersion, "3.0")) {
                                    detail = CharBuffer.join4(detail, " It might be necessary to have the server fixed to correctly return OData ", requestVersion, " responses.");
                                }
                            }
                            throw DataServiceException.withMessage(CharBuffer.join2(CharBuffer.join5("Expected response with ", responseKey, " ", requestVersion, ", found "), CharBuffer.join5(key, " ", foundVersion, ".", detail)));
                        }
                    }
                }
                // The first 403 asking for a CSRF token closes the request, acquires a token and
                // reopens the same method and URL. A second such 403 in one call throws, so at
                // most one token refresh is attempted.
                if (status == 403 && StringFunction.equalsIgnoreCase(StringDefault.emptyIfNull(request.getResponseHeader("X-CSRF-Token")), "required")) {
                    if (attempt == 1) {
                        throw errorWithMessage("Failed to fetch a valid CSRF token.");
                    } else {
                        closeHttpRequest(request);
                        acquireToken();
                        request.open(request.getMethod(), request.getUrl());
                        ++attempt;
                    }
                } else {
                    // Only statuses 301 to 307 are treated as redirects. 304 and 305 are returned
                    // to the caller as they are, like every status outside that range.
                    if (status < 301 || status > 307) {
                        break;
                    }
                    if (status == 304 || status == 305) {
                        break;
                    }
                    String location = request.getResponseHeader("Location");
                    if (location == null) {
                        throw errorWithMessage("Missing redirect location.");
                    }
                    // attempts starts at 1 and grows after every pass that does not break,
                    // including token retries. The fifth response asking for a redirect therefore
                    // throws, so at most four redirects are followed.
                    if (attempts == 5) {
                        throw errorWithMessage(CharBuffer.join2("Possible redirect loop: ", location));
                    }
                    if (tracing) {
                        getLogger().trace(CharBuffer.join2("redirect: ", location));
                    }
                    if (!StringFunction.endsWith(location, "$metadata")) {
                        throw errorWithMessage(CharBuffer.join2("Cannot handle redirect as it is not for service metadata: ", location));
                    }
                    if (tracing) {
                        getLogger().trace(CharBuffer.join2("Received location redirect in headers: ", location));
                    }
                    String path = StringFunction.substring(location, 0, location.length() - "$metadata".length());
                    // A relative location is resolved against the service root with path replaced
                    // and query and fragment dropped. For example "/svc2/$metadata" keeps the
                    // scheme and host and gives path "/svc2/".
                    if (HttpAddress.isRelative(location)) {
                        HttpAddress address = HttpAddress.parse(getServiceRoot());
                        address.setPath(path);
                        address.setQuery(null);
                        address.setFragment(null);
                        _redirect = address.toString();
                        address.setPath(location);
                    } else {
                        _redirect = path;
                    }
                    closeHttpRequest(request);
                    // The request is reopened with the same method at the stored redirect root.
                    // _redirect stays set until setServiceRoot clears it.
                    request.open(request.getMethod(), NullableString.getValue(_redirect));
                }
                ++attempts;
            }
        } catch (RuntimeException e) {
            closeHttpRequest(request);
            throw e;
        }
    }
}
