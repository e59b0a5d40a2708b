package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import com.sap.cloud.mobile.odata.atom.AtomValue;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.Logger;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.NullableString;
import com.sap.cloud.mobile.odata.core.SchemaFormat;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.SystemClock;
import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.http.HttpAddress;
import com.sap.cloud.mobile.odata.http.HttpCookies;
import com.sap.cloud.mobile.odata.http.HttpHeaders;
import com.sap.cloud.mobile.odata.http.HttpRequest;
import com.sap.cloud.mobile.odata.json.JsonElement;
import com.sap.cloud.mobile.odata.json.JsonObject;
import com.sap.cloud.mobile.odata.json.JsonValue;
import com.sap.cloud.mobile.odata.xml.XmlDocument;
import com.sap.cloud.mobile.odata.xml.XmlElement;

/**
 * A data service provider for an online OData service.
 */
public class OnlineODataProvider implements DataServiceProvider {

    /**
     * Return true if a CSDL document exists that describes the OData service exposed by this data
     * provider.
     *
     * @return true if a CSDL document exists, or false if not
     */
    @Override
    public boolean hasMetadata() {
        return _hasMetadata;
    }

    /**
     * Return the CSDL document describing the OData service exposed by this data provider.
     *
     * @return a CSDL document
     */
    @Override
    @NonNull
    public CsdlDocument getMetadata() {
        // The metadata check runs before the field is read, so callers never get the unset field
        // back.
        requiresMetadata();
        return get_metadata();
    }

    /**
     * Internal method to get CSDL document describing service.
     *
     * @return CSDL document object describing the OData service exposed by this provider
     */
    @NonNull
    private CsdlDocument get_metadata() {
        // Reads of the metadata field are synchronized on this provider.
        synchronized (this) {
            return (CsdlDocument) CheckProperty.isDefined(this, "OnlineODataProvider._metadata", _metadata_);
        }
    }

    /**
     * Internal method to call out to network service to retrieve Metadata.
     *
     * @param metaURL URL of the metadata document.
     * @return The Metadata returned from the network call to get Metadata.
     */
    @NonNull
    String getMetadata(@NonNull String metaURL) {
        // The start time is taken before the request is built, so fetch time includes request
        // setup, sending, reading and closing.
        long startTime = SystemClock.microTime();
        HttpRequest writer = getHttpRequest("GET", metaURL, RequestOptions.none);
        try {
            writer.setRequestHeader("Accept", "application/xml");
            sendHttpRequest(writer, HttpHeaders.empty);
            if (writer.getStatus() != 200) {
                // errorAfterClosing is called here, and the finally block then calls
                // closeHttpRequest on the same request again.
                throw errorAfterClosing(writer);
            }
            return writer.getResponseText();
        } finally {
            // The byte counts are added in the finally block, so a request that fails or returns a
            // non-200 status still counts toward this thread's fetch size and gzip totals.
            set_fetchGzip(get_fetchGzip() + writer.getResponseGzipCount());
            set_fetchSize(get_fetchSize() + writer.getResponseDataCount());
            // Closing is nested in its own try so the elapsed time is still added to the fetch
            // time when closing throws.
            try {
                closeHttpRequest(writer);
            } finally {
                long finishTime = SystemClock.microTime();
                set_fetchTime(get_fetchTime() + (finishTime - startTime));
            }
        }
    }

    /**
     * Load and parse ATOM XML document.
     * <p>
     * If specified, the URL can be either an absolute address, or a relative address which is
     * used to append to the provider web service root address to make an absolute address. If
     * no response text is passed in, it is fetched using the URL.
     *
     * @param url the URL
     * @param type the data type
     * @param text the response text (if null, fetch using the URL)
     * @param headers the header overrides to include in the request
     * @param options the option overrides to include in the request
     * @return root element of the parsed XML document (or null if there was no content)
     */
    @Nullable
    XmlElement getAtomValue(
            @Nullable String url,
            @NonNull DataType type,
            @Nullable String text,
            @NonNull HttpHeaders headers,
            @NonNull RequestOptions options) {
        // A relative URL is joined to the current service root. A null URL is only safe when text
        // is supplied, because the fetch branch reads the URL.
        if ((url != null) && (HttpAddress.isRelative(NullableString.getValue(url)))) {
            url = CharBuffer.join2(currentServiceRoot(), url);
        }
        String entityText;
        // When text is supplied, no request is made, and the fetch size, gzip and time totals are
        // left unchanged.
        if (text != null) {
            entityText = text;
        } else {
            long startTime = SystemClock.microTime();
            HttpRequest entityRequest = getHttpRequest("GET", NullableString.getValue(url), options);
            try {
                // Basic and complex values, and lists of them, ask for plain XML. Every other type
                // asks for an Atom feed or entry.
                entityRequest.setRequestHeader("Accept", (
                        type.isBasic() || type.isBasicList() || type.isComplex() || type.isComplexList()
                        ) ? "application/xml" : "application/atom+xml");
                setODataVersion(entityRequest);
                sendHttpRequest(entityRequest, headers);
                int status = entityRequest.getStatus();
                if (status == 200) {
                    entityText = NullableString.getValue(entityRequest.getResponseText());
                } else if (status == 204) {
                    return null;
                } else {
                    throw errorAfterClosing(entityRequest);
                }
            } finally {
                set_fetchSize(get_fetchSize() + entityRequest.getResponseDataCount());
                set_fetchGzip(get_fetchGzip() + entityRequest.getResponseGzipCount());
                try {
                    closeHttpRequest(entityRequest);
                } finally {
                    long finishTime = SystemClock.microTime();
                    set_fetchTime(get_fetchTime() + (finishTime - startTime));
                }
            }
        }
        // An empty body from a 200 response or from supplied text also yields null, not a parse
        // error.
        if (entityText.length() == 0) {
            return null;
        }
        long startTime = SystemClock.microTime();
        // Only parsing is timed here, and it is added to the Atom parse total, not to the fetch
        // time.
        XmlElement payloadRoot = XmlDocument.parse(entityText).getRootElement();
        long finishTime = SystemClock.microTime();
        setDebugAtomParseTime(getDebugAtomParseTime() + (finishTime - startTime));
        return payloadRoot;
    }

    /**
     * Internal method to get character stream for data associated with the provider.
     * The URL can specify a relative address  which is expected to be relative to the
     * provider service root.
     *
     * @param urlText Relative path (or absolute URL) for the content
     * @param headers Headers to add to HTTP request
     * @param options Request options
     * @param sizeMetric Metric handed to the returned stream
     * @param gzipMetric Metric handed to the returned stream
     * @param timeMetric Metric handed to the returned stream
     * @return Character stream for reading the response
     */
    @NonNull
    CharStream getCharStream(
            @NonNull String urlText,
            @NonNull HttpHeaders headers,
            @NonNull RequestOptions options,
            @NonNull DataMetric sizeMetric,
            @NonNull DataMetric gzipMetric,
            @NonNull DataMetric timeMetric) {
        String fullURL = urlText;
        if (HttpAddress.isRelative(fullURL)) {
            fullURL = CharBuffer.join2(currentServiceRoot(), fullURL);
        }
        long startTime = SystemClock.microTime();
        // Unlike the other fetch methods, this request is not closed here on success. It and its
        // start time are passed to the returned stream, and fetch totals are not updated here.
        HttpRequest reader = getHttpRequest("GET", fullURL, options);
        reader.setRequestHeader("Accept", useContentType());
        setODataVersion(reader);
        sendHttpRequest(reader, headers);
        // On a non-200 status the request is closed before the error is thrown. A 204 is also
        // treated as an error here.
        if (reader.getStatus() != 200) {
            throw errorAfterClosing(reader);
        }
        return _new5(
                this,
                sizeMetric,
                gzipMetric,
                reader,
                startTime,
                reader.getResponseChars(),
                timeMetric);
    }

    /**
     * Internal method to get the current session object.
     *
     * @return the current session
     */
    @NonNull
    private DataSession getCurrentSession() {
        return get_currentSession();
    }

    /**
     * Get a data method by name.
     *
     * @param name the data method name
     * @return the data method
     */
    @NonNull
    DataMethod getDataMethod(@NonNull String name) {
        // Metadata is checked first, then the method is looked up by name in the CSDL document.
        requiresMetadata();
        return get_metadata().getDataMethod(name);
    }

    /**
     * Return the data tables of this provider.
     * @return EntitySetMap
     */
    @NonNull
    EntitySetMap getDataTables() {
        return dataTables_;
    }

    /**
     * Internal accessor to get recursive parse time spent for Atom data (usec).
     *
     * @return Microseconds spent parsing Atom data
     */
    long getDebugAtomParseTime() {
        return debugAtomParseTime_;
    }

    /**
     * Internal accessor to get recursive value conversion time for Atom data (usec).
     *
     * @return Microseconds spent converting Atom data
     */
    long getDebugAtomValueTime() {
        return debugAtomValueTime_;
    }

    /**
     * Internal accessor to get recursive parse time spent for Json data (usec).
     *
     * @return Microseconds spent parsing Json data
     */
    long getDebugJsonParseTime() {
        return debugJsonParseTime_;
    }

    /**
     * Internal accessor to get recursive value conversion time for Json data (usec).
     *
     * @return Microseconds spent converting Json data
     */
    long getDebugJsonValueTime() {
        return debugJsonValueTime_;
    }

    /**
     * Get an entity set by name.
     *
     * {@link EntitySet}
     *
     * @param name entity set name
     * @return named entity set within provider
     */
    @NonNull
    EntitySet getEntitySet(@NonNull String name) {
        // Metadata is checked first, then the entity set is looked up by name in the CSDL
        // document.
        requiresMetadata();
        return get_metadata().getEntitySet(name);
    }

    /**
     * Get the cookies for the session.
     *
     * @return the session cookies
     */
    @NonNull
    public HttpCookies getHttpCookies() {
        return getCurrentSession().getHttpCookies();
    }

    /**
     * Get the headers for the session.
     *
     * @return the session headers
     */
    @NonNull
    public HttpHeaders getHttpHeaders() {
        return getCurrentSession().getHttpHeaders();
    }

    /**
     * Utility to create a new HTTP request object for use in this provider.
     * @param method The HTTP method to make the request ("GET", "POST", "PUT", "DELETE", etc)
     * @param address The address to make the method request
     * @param options Request options
     * @return An HTTP request object configured to make the network call for the operation in this provider
     */
    @NonNull
    private HttpRequest getHttpRequest(
            @NonNull String method,
            @NonNull String address,
            @NonNull RequestOptions options) {
        HttpRequest request = new HttpRequest();
        request.setCompressResponse(getNetworkOptions().getCompressResponses());
        // Responses are not streamed, so the response text and data are available after sending.
        // getCharStream reads the response characters from the same kind of request.
        request.setStreamResponse(false);
        request.setRequestOptions(options);
        // Trace settings are only applied when request tracing is on. Pretty printing and data
        // tracing have no effect otherwise.
        if (getTraceRequests()) {
            request.enableTrace(
                    getServiceName(),
                    getTraceRequests(),
                    getTraceWithData(),
                    getTraceWithData(),
                    getPrettyTracing());
        }
        request.open(method, address);
        LoginCredentials credentials = getCurrentSession().getLoginCredentials();
        // Credentials are optional. Without them the request is sent with no login.
        if (credentials != null) {
            request.login(credentials.getUsername(), credentials.getPassword());
        }
        return request;
    }

    /**
     * Load and parse JSON document.
     * <p>
     * If specified, the URL can be either an absolute address, or a relative address which is
     * used to append to the provider web service root address to make an absolute address. If
     * no response text is passed in, it is fetched using the URL.
     *
     * @param url the URL to fetch
     * @param type the data type of the document
     * @param text the response text (if null, fetch using the URL)
     * @param headers the header overrides to include in the request
     * @param options the option overrides to include in the request
     * @return parsed JSON document (or null if there was no content)
     */
    @Nullable
    JsonElement getJsonValue(
            @Nullable String url,
            @NonNull DataType type,
            @Nullable String text,
            @NonNull HttpHeaders headers,
            @NonNull RequestOptions options) {
        // The type does not affect the request. JSON fetches always use the provider's content
        // type.
        Ignore.valueOf_any(type);
        if ((url != null) && (HttpAddress.isRelative(NullableString.getValue(url)))) {
            url = CharBuffer.join2(currentServiceRoot(), url);
        }
        String entityText;
        if (text != null) {
            entityText = text;
        } else {
            long startTime = SystemClock.microTime();
            HttpRequest entityRequest = getHttpRequest("GET", NullableString.getValue(url), options);
            try {
                entityRequest.setRequestHeader("Accept", useContentType());
                setODataVersion(entityRequest);
                sendHttpRequest(entityRequest, headers);
                int status = entityRequest.getStatus();
                if (status == 200) {
                    entityText = NullableString.getValue(entityRequest.getResponseText());
                } else if (status == 204) {
                    return null;
                } else {
                    throw errorAfterClosing(entityRequest);
                }
            } finally {
                set_fetchSize(get_fetchSize() + entityRequest.getResponseDataCount());
                set_fetchGzip(get_fetchGzip() + entityRequest.getResponseGzipCount());
                try {
                    closeHttpRequest(entityRequest);
                } finally {
                    long finishTime = SystemClock.microTime();
                    set_fetchTime(get_fetchTime() + (finishTime - startTime));
                }
            }
        }
        if (entityText.length() == 0) {
            return null;
        }
        long startTime = SystemClock.microTime();
        // The root must be a JSON object. The parse time goes to the JSON parse total.
        JsonObject entityRoot = JsonElement.parseObject(entityText);
        long finishTime = SystemClock.microTime();
        setDebugJsonParseTime(getDebugJsonParseTime() + (finishTime - startTime));
        return entityRoot;
    }

    @NonNull
    private Logger getLogger() {
        return (Logger) CheckProperty.isDefined(this, "OnlineODataProvider.logger", logger_);
    }

    /**
     * Return the NetworkOptions object used to configure networking behavior.
     * @return The NetworkOptions object used to configure network interactions
     */
    @NonNull
    public final NetworkOptions getNetworkOptions() {
        return networkOptions_;
    }

    /**
     * The service supports pretty printing for HTTP traffic trace output.
     *
     * @return Pretty printing traffic value
     */
    public boolean getPrettyTracing() {
        // Synchronized on this provider, like the other trace flags.
        synchronized (this) {
            return prettyTracing_;
        }
    }

    /**
     * Fetch a raw data value.
     * <p>
     * If no response text is passed in, it is fetched using the locator, which may be
     * relative to the provider service root. Binary data is returned as fetched; text is
     * parsed as a long value.
     *
     * @param locator the path locator
     * @param type the data type
     * @param text the response text (if null, fetch using the locator)
     * @param headers the header overrides to include in the request
     * @param options the option overrides to include in the request
     * @return the data value (or null if there was no content)
     */
    @Nullable
    DataValue getRawValue(
            @Nullable String locator,
            @NonNull DataType type,
            @Nullable String text,
            @NonNull HttpHeaders headers,
            @NonNull RequestOptions options) {
        // As with the other fetch methods, a null locator is only usable when text is supplied.
        if ((locator != null) && (HttpAddress.isRelative(NullableString.getValue(locator)))) {
            locator = CharBuffer.join2(currentServiceRoot(), locator);
        }
        if (text == null) {
            long startTime = SystemClock.microTime();
            HttpRequest dataReader = getHttpRequest("GET", NullableString.getValue(locator), options);
            try {
                String contentType = "text/plain";
                // Type code 2 asks for binary data and returns the bytes as they arrive. All other
                // types ask for text/plain.
                if (type.getCode() == 2) {
                    contentType = "application/binary";
                }
                dataReader.setRequestHeader("Accept", contentType);
                setODataVersion(dataReader);
                sendHttpRequest(dataReader, headers);
                int status = dataReader.getStatus();
                // Only 200 and 204 are accepted. A 204 returns null, and any other status throws
                // after closing.
                if (status != 200) {
                    if (status != 204) {
                        throw errorAfterClosing(dataReader);
                    }
                    return null;
                }
                // The binary value is returned from inside the try, so the finally block still
                // records the counts and closes the request.
                if (type.getCode() == 2) {
                    return BinaryValue.of(dataReader.getResponseData());
                }
                text = dataReader.getResponseText();
            } finally {
                set_fetchSize(get_fetchSize() + dataReader.getResponseDataCount());
                set_fetchGzip(get_fetchGzip() + dataReader.getResponseGzipCount());
                try {
                    closeHttpRequest(dataReader);
                } finally {
                    long finishTime = SystemClock.microTime();
                    set_fetchTime(get_fetchTime() + (finishTime - startTime));
                }
            }
        }
        // Text reaching this point comes either from the caller or from a 200 text response. Empty
        // text yields null, not a parse error.
        String textValue = NullableString.getValue(text);
        if (textValue.length() == 0) {
            return null;
        }
        // Strip a leading byte order mark.
        if (textValue.charAt(0) == '\uFEFF') {
            textValue = StringFunction.slice(textValue, 1);
        }
        LongValue result = null;
        // Only type code 8 is parsed, as a long. Any other type leaves result null and ends in the
        // error below.
        if (type.getCode() == 8) {
            result = LongValue.ofNullable(SchemaFormat.parseLong(textValue));
        }
        // Result is also null when the text is not a valid long, for example "4x2".
        if (result == null) {
            // The message quotes the text as received, including any byte order mark.
            throw errorWithMessage(
                    CharBuffer.join5("Cannot parse raw value '", text, "' as type '", type.getName(), "'."));
        }
        return result;
    }

    /**
     * Parses the text of a single returned entity into a value of the entity set's type, using
     * Atom or JSON depending on the provider format.
     */
    @NonNull
    EntityValue getReturnEntity(
            @NonNull String entityText,
            @NonNull EntitySet entitySet) {
        DataContext entityContext = entityContext(entitySet);
        int entityVersion = getSelectedVersionCode();
        EntityType entityType = entitySet.getEntityType();
        EntityValue entityValue;
        if (useAtomFormat()) {
            XmlElement entityElement = XmlDocument.parse(entityText).getRootElement();
            entityValue = AtomValue.toEntityValue(entityElement, entityType, entityContext);
        } else {
            JsonObject parsedValue = JsonElement.parseObject(entityText);
            // The version comes from getSelectedVersionCode. For example, 400 or more reads the
            // entity from the JSON root, and 300 reads it from "d".
            if (entityVersion >= 400) {
                entityValue = JsonValue.toEntityValue(parsedValue, entityType, entityContext);
            } else {
                // Versions below 4.0 wrap the entity in a "d" object.
                JsonObject entityRoot = parsedValue.getObject("d");
                entityValue = JsonValue.toEntityValue(entityRoot, entityType, entityContext);
            }
        }
        return (EntityValue) NullableObject.getValue(entityValue);
    }

    /**
     * Report currently selected version code: the service options data version if set,
     * otherwise the current document data version.
     */
    int getSelectedVersionCode() {
        // A data version of 0 in the service options means none is set, so the document data
        // version is used instead.
        int optionVersion = getServiceOptions().getDataVersion();
        if (optionVersion != 0) {
            return optionVersion;
        }
        return _dataVersion;
    }

    @Override
    @NonNull
    public String getServiceName() {
        return _name;
    }

    /**
     * Return the ServiceOptions object used to configure service behavior.
     * @return The ServiceOptions object used to configure service behavior
     */
    @NonNull
    public final ServiceOptions getServiceOptions() {
        return serviceOptions_;
    }

    /**
     * Gets the service location.
     *
     * @return the service location
     */
    @NonNull
    public String getServiceRoot() {
        return _location;
    }

    /**
     * The service supports tracing of HTTP traffic.
     *
     * @return True if tracing traffic to the provider
     */
    public boolean getTraceRequests() {
        // When false, getHttpRequest skips all trace setup.
        synchronized (this) {
            return traceRequests_;
        }
    }

    /**
     * The service trace output includes full content body data (as well as the header information).
     *
     * @return True if tracing body data
     */
    public boolean getTraceWithData() {
        synchronized (this) {
            return traceWithData_;
        }
    }

    @NonNull
    private DataSession get_currentSession() {
        // Every request built by getHttpRequest reads its credentials through this session.
        return (DataSession) CheckProperty.isDefined(this, "OnlineODataProvider._currentSession", _currentSession_);
    }

    /**
     * Each thread starts its total at 0 on first use. This keeps byte counts from concurrent
     * requests on different threads separate.
     */
    private long get_fetchGzip() {
        Object fetchGzip = _fetchGzip_.get();
        if (fetchGzip == null) {
            fetchGzip = LongValue.of(0L);
            _fetchGzip_.set(fetchGzip);
        }
        return LongValue.unwrap(fetchGzip);
    }

    /**
     * Same per-thread lazy start at 0 as the gzip total.
     */
    private long get_fetchSize() {
        Object fetchSize = _fetchSize_.get();
        if (fetchSize == null) {
            fetchSize = LongValue.of(0L);
            _fetchSize_.set(fetchSize);
        }
        return LongValue.unwrap(fetchSize);
    }

    /**
     * Per-thread total in microseconds. It starts at 0 on first read on each thread.
     */
    private long get_fetchTime() {
        Object fetchTime = _fetchTime_.get();
        if (fetchTime == null) {
            fetchTime = LongValue.of(0L);
            _fetchTime_.set(fetchTime);
        }
        return LongValue.unwrap(fetchTime);
    }

    @NonNull
    private DataMetric get_offlineMetadataLoadTime() {
        return (DataMetric) CheckProperty.isDefined(this, "OnlineODataProvider._offlineMetadataLoadTime", _offlineMetadataLoadTime_);
    }

    @NonNull
    private DataMetric get_onlineMetadataFetchGzip() {
        return (DataMetric) CheckProperty.isDefined(this, "OnlineODataProvider._onlineMetadataFetchGzip", _onlineMetadataFetchGzip_);
    }

    @NonNull
    private DataMetric get_onlineMetadataFetchSize() {
        return (DataMetric) CheckProperty.isDefined(this, "OnlineODataProvider._onlineMetadataFetchSize", _onlineMetadataFetchSize_);
    }

    @NonNull
    private DataMetric get_onlineMetadataFetchTime() {
        return (DataMetric) CheckProperty.isDefined(this, "OnlineODataProvider._onlineMetadataFetchTime", _onlineMetadataFetchTime_);
    }

    @NonNull
    private DataMetric get_onlineMetadataLoadTime() {
        return (DataMetric) CheckProperty.isDefined(this, "OnlineODataProvider._onlineMetadataLoadTime", _onlineMetadataLoadTime_);
    }

    @NonNull
    private DataMetric get_onlineMetadataParseTime() {
        return (DataMetric) CheckProperty.isDefined(this, "OnlineODataProvider._onlineMetadataParseTime", _onlineMetadataParseTime_);
    }

    @NonNull
    private DataMetric get_pingServerTime() {
        return (DataMetric) CheckProperty.isDefined(this, "OnlineODataProvider._pingServerTime", _pingServerTime_);
    }

    /**
     * The current document data version.
     */
    private int _dataVersion = 0;

    /**
     * Per-thread accumulated response gzip count.
     */
    @NonNull
    private com.sap.cloud.mobile.odata.core.ThreadLocal _fetchGzip_ = new com.sap.cloud.mobile.odata.core.ThreadLocal();

    /**
     * Per-thread accumulated response data count.
     */
    @NonNull
    private com.sap.cloud.mobile.odata.core.ThreadLocal _fetchSize_ = new com.sap.cloud.mobile.odata.core.ThreadLocal();

    /**
     * Per-thread accumulated time spent fetching server responses (microseconds).
     */
    @NonNull
    private com.sap.cloud.mobile.odata.core.ThreadLocal _fetchTime_ = new com.sap.cloud.mobile.odata.core.ThreadLocal();

    @NonNull
    private DataSession _currentSession_;

    /**
     * Stores the data tables within the provider.
     */
    @NonNull
    private EntitySetMap dataTables_ = new EntitySetMap();

    /**
     * Recursive parse time of Atom data.
     */
    private long debugAtomParseTime_ = 0L;

    /**
     * Recursive value conversion time of Atom data.
     */
    private long debugAtomValueTime_ = 0L;

    /**
     * Recursive value conversion time of JSON data.
     */
    private long debugJsonValueTime_ = 0L;

    /**
     * Recursive parse time of JSON data.
     */
    private long debugJsonParseTime_ = 0L;

    /**
     * The service location.
     */
    @NonNull
    private String _location = "";

    @NonNull
    private DataMetric _offlineMetadataLoadTime_;

    @NonNull
    private DataMetric _onlineMetadataFetchGzip_;

    @NonNull
    private DataMetric _onlineMetadataFetchSize_;

    @NonNull
    private DataMetric _onlineMetadataFetchTime_;

    @NonNull
    private DataMetric _onlineMetadataLoadTime_;

    @NonNull
    private DataMetric _onlineMetadataParseTime_;

    @NonNull
    private DataMetric _pingServerTime_;

    /**
     * The service name.
     */
    @NonNull
    private String _name = "";

    /**
     * Reported by hasMetadata. getMetadata, getDataMethod and getEntitySet all check for metadata
     * before reading it.
     */
    private boolean _hasMetadata = false;

    @NonNull
    private CsdlDocument _metadata_;

    /**
     * The network options.
     */
    @NonNull
    private NetworkOptions networkOptions_ = new NetworkOptions();

    /**
     * The service options.
     */
    @NonNull
    private ServiceOptions serviceOptions_ = new ServiceOptions();

    /**
     * The service supports pretty printing for HTTP traffic trace output.
     */
    private boolean prettyTracing_ = false;

    /**
     * The service supports tracing of HTTP traffic.
     */
    private boolean traceRequests_ = false;

    /**
     * The service trace output includes full content body data (as well as the header information).
     */
    private boolean traceWithData_ = false;

    @NonNull
    private Logger logger_;
}
