package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import com.sap.cloud.mobile.odata.atom.AtomValue;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.InstanceLogger;
import com.sap.cloud.mobile.odata.core.Logger;
import com.sap.cloud.mobile.odata.core.LoggerFactory;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.ObjectFunction;
import com.sap.cloud.mobile.odata.core.StringDefault;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.SystemClock;
import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.http.HttpHandler;
import com.sap.cloud.mobile.odata.http.HttpHeaders;
import com.sap.cloud.mobile.odata.http.HttpRequest;
import com.sap.cloud.mobile.odata.http.OKHttpHandler;
import com.sap.cloud.mobile.odata.json.JsonValue;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

public class OnlineODataProvider implements DataServiceProvider {
    @NonNull @NotNull private static final String ACCEPT = "Accept";
    @NonNull @NotNull private static final String IF_MATCH = "If-Match";
    @NonNull @NotNull private static final String CONTENT_TYPE = "Content-Type";
    @NonNull @NotNull private static final String PREFER = "Prefer";
    @NonNull @NotNull private static final String CONTENT_LANGUAGE = "Content-Language";
    @NonNull @NotNull private static final String X_HTTP_METHOD = "X-HTTP-Method";
    @NonNull @NotNull private static final String ETAG = "ETag";
    @NonNull @NotNull private static final String ODATA_ENTITY_ID = "OData-EntityId";
    @NonNull @NotNull private static final String LOCATION = "Location";
    @NonNull @NotNull private static final String APPLICATION_ATOM = "application/atom+xml";
    @NonNull @NotNull private static final String APPLICATION_XML = "application/xml";
    @NonNull @NotNull private static final String APPLICATION_JSON = "application/json";
    @NonNull @NotNull private static final String APPLICATION_JSON_VERBOSE = "application/json;odata=verbose";
    @NonNull @NotNull private static final Logger staticLogger = LoggerFactory.getLogger("OData.Online");
    @NonNull @NotNull private Logger logger_;
    @NonNull @NotNull private DataMetric _pingServerTime_;
    @NonNull @NotNull private DataMetric _offlineMetadataLoadTime_;
    @NonNull @NotNull private DataMetric _onlineMetadataLoadTime_;
    @NonNull @NotNull private DataMetric _onlineMetadataFetchGzip_;
    @NonNull @NotNull private DataMetric _onlineMetadataFetchSize_;
    @NonNull @NotNull private DataMetric _onlineMetadataFetchTime_;
    @NonNull @NotNull private DataMetric _onlineMetadataParseTime_;
    @Nullable private String _redirect;
    @Nullable private String _metadataText;
    @NonNull @NotNull private CsdlDocument _metadata_;
    private boolean _hasMetadata = false;
    /**
     * Only an active request is closed. A handler of type 2 is attached to the request, which then
     * closes itself. Other handlers close it through the handler, and with no handler the request
     * closes itself. A failure while closing is logged, not thrown. The finally block always
     * detaches the request from the session and marks it inactive, even when closing fails.
     */
    void closeHttpRequest(@NonNull @NotNull final HttpRequest request) {
        try {
            if (request.isActive()) {
                final HttpHandler handler = getNetworkOptions().getHttpHandler();
                if (handler != null) {
                    if (handler.getType() == 2) {
                        request.setHandler(handler);
                        request.close();
                    } else {
                        handler.close(request);
                    }
                } else {
                    request.close();
                }
            }
        } catch (RuntimeException runtimeException) {
            getLogger().error("Error closing HTTP request", runtimeException);
        } finally {
            getCurrentSession().setCurrentRequest(null);
            request.setActive(false);
        }
    }
    /**
     * Removes every binding entity reachable through navigation properties, recursing into
     * non-binding entities. Properties without a data value are skipped. Each entity visited ends
     * with its changed-bindings flag cleared.
     */
    private void clearBindings(@NonNull @NotNull StructureBase base) {
        final PropertyList navigationProperties = base.getStructureType().getNavigationProperties();
        final int length = navigationProperties.length();
        for (int i = 0; 
                i < length; ++i) {
            final Property property = navigationProperties.get(i);
            if (base.hasDataValue(property)) {
                if (property.isCollection()) {
                    EntityValueList list = property.getEntityList(base);
                    // The list is rebuilt only when it holds at least one binding, so a list
                    // without bindings keeps its identity.
                    if (List_count_EntityValueList.call(list, new Function1<EntityValue, Boolean>() {
                        @Override
                        public Boolean call(
                            @NonNull @NotNull final EntityValue entity) {
                            return entity.isBinding();
                        }
                    }
                    ) != 0) {
                        // The filtered list is retyped to the property type before being stored
                        // back, keeping the collection's declared type.
                        list = List_filter_EntityValueList.call(list, new Function1<EntityValue, Boolean>() {
                            @Override
                            public Boolean call(
                                @NonNull @NotNull final EntityValue entity) {
                                return !(entity.isBinding());
                            }
                        }
                        ).withType(property.getType());
                        base.setDataValue(property, list);
                    }
                    // Recursion walks the list as it is now, so removed bindings are never
                    // visited.
                    final int listLength = list.length();
                    for (int j = 0; 
                            j < listLength; ++j) {
                        clearBindings(list.get(j));
                    }
                } else {
                    final EntityValue value = property.getNullableEntity(base);
                    if (value != null && value.isBinding()) {
                        base.unsetDataValue(property);
                    }
                }
            }
        }
        if (base instanceof EntityValue) {
            ((EntityValue)base).setChangedBindings(false);
        }
    }
    /**
     * A null entity is a no-op. The given bits are cleared on this entity and on every related
     * entity. For example, flags 5 with a mask of 1 leave 4.
     */
    private void clearSystemFlags(@Nullable @org.jetbrains.annotations.Nullable final EntityValue entity, final int flags) {
        if (entity != null) {
            entity.setSystemFlags(entity.getSystemFlags() & (~(flags)));
            final PropertyList navigationProperties = entity.getEntityType().getNavigationProperties();
            final int length = navigationProperties.length();
            for (int i = 0; 
                    i < length; ++i) {
                final Property property = navigationProperties.get(i);
                // Collection properties are walked without a hasDataValue check, while
                // single-valued ones need it.
                if (property.getType().isList()) {
                    final EntityValueList list = property.getEntityList(entity);
                    final int listLength = list.length();
                    for (int j = 0; 
                            j < listLength; ++j) {
                        clearSystemFlags(list.get(j), flags);
                    }
                } else if (entity.hasDataValue(property)) {
                    clearSystemFlags(property.getNullableEntity(entity), flags);
                }
            }
        }
    }
    /**
     * With an empty name, the last path segment of the service root becomes the name: "a/b/svc/"
     * gives "svc". One trailing slash is removed and then re-added, so the location ends in "/".
     * The handler may be null, in which case session cookies are always added and requests close
     * themselves.
     */
    public OnlineODataProvider(@NonNull @NotNull final String name, @NonNull @NotNull final String serviceRoot, @Nullable @org.jetbrains.annotations.Nullable final HttpHandler handler) {
        this._name = "";
        this._location = "";
        this._dataVersion = 0;
        this._fetchGzip_ = new com.sap.cloud.mobile.odata.core.ThreadLocal();
        this._fetchSize_ = new com.sap.cloud.mobile.odata.core.ThreadLocal();
        this._fetchTime_ = new com.sap.cloud.mobile.odata.core.ThreadLocal();
        this.dataTables_ = new EntitySetMap();
        this.debugAtomParseTime_ = 0L;
        this.debugAtomValueTime_ = 0L;
        this.debugJsonValueTime_ = 0L;
        this.debugJsonParseTime_ = 0L;
        this.networkOptions_ = new NetworkOptions();
        this.serviceOptions_ = new ServiceOptions();
        this.prettyTracing_ = false;
        this.traceRequests_ = false;
        this.traceWithData_ = false;
        final String serviceName = StringFunction.removeSuffix(serviceRoot, "/");
        String calculatedName = name;
        if (name.length() == 0) {
            calculatedName = StringFunction.afterLast(serviceName, "/");
        }
        this._name = calculatedName;
        this._location = CharBuffer.join2(serviceName, "/");
        setLogger(new InstanceLogger(calculatedName, OnlineODataProvider.staticLogger));
        this.getLogger().info(CharBuffer.join2("OData framework version: ", DataInternal.xsVersion));
        // Metric names are prefixed "offline:" or "online:" plus the resolved name, so providers
        // with the same name share metric names.
        final String offline = CharBuffer.join2("offline:", calculatedName);
        final String online = CharBuffer.join2("online:", calculatedName);
        this.set_pingServerTime(DataMetric.pingServerTime(online));
        this.set_offlineMetadataLoadTime(DataMetric.loadMetadataTime(offline));
        this.set_onlineMetadataLoadTime(DataMetric.loadMetadataTime(online));
        this.set_onlineMetadataFetchGzip(DataMetric.fetchMetadataSize_gzip(online));
        this.set_onlineMetadataFetchSize(DataMetric.fetchMetadataSize(online));
        this.set_onlineMetadataFetchTime(DataMetric.fetchMetadataTime(online));
        this.set_onlineMetadataParseTime(DataMetric.parseMetadataTime(online));
        this.set_currentSession(new SharedSession());
        this.getNetworkOptions().setHttpHandler(handler);
    }
    public OnlineODataProvider(@NonNull @NotNull final String name, @NonNull @NotNull final String serviceRoot) {
        this(name, serviceRoot, new OKHttpHandler());
    }
    public OnlineODataProvider(@NonNull @NotNull final String name, @NonNull @NotNull final String serviceRoot, @NonNull @NotNull final OkHttpClient client) {
        this(name, serviceRoot, new OKHttpHandler(client));
    }
    /**
     * Acts only when the required token header is "x-csrf-token", compared without regard to case.
     * A ping is sent when no value is held or the held value is "required". Any other held value
     * is reused as is.
     */
    public void acquireToken() {
        final ServiceOptions options = this.getServiceOptions();
        final String token = options.getRequiresToken();
        if (token != null && StringOperator.equal(StringFunction.toLowerCase(token), "x-csrf-token")) {
            final HttpHeaders headers = this.getHttpHeaders();
            final String header = headers.get(token);
            final String lowercase = StringFunction.toLowerCase(StringDefault.emptyIfNull(header));
            boolean required = false;
            if (StringOperator.equal(lowercase, "required")) {
                required = true;
                // The "required" marker is dropped so it is not sent and the ping result can be
                // detected.
                Ignore.valueOf_boolean(headers.delete(token));
            }
            // Fetch a token when none is present yet or the server demanded a fresh one.
            if (header == null || required) {
                // "Fetch" is set only if no value remains, so an existing header is not
                // overwritten.
                if (!headers.has(token)) {
                    headers.set(token, "Fetch");
                }
                this.pingServer(HttpHeaders.empty, RequestOptions.none);
                // If the token was demanded and the ping left no header, the failure is raised
                // here rather than on the later request.
                if (required && !headers.has(token)) {
                    throw this.errorWithMessage(CharBuffer.join7("Service requires security token (", token, ") but ping request (", options.getPingMethod(), " ", options.getPingResource(), ") did not return one."));
                }
            }
        }
    }
    private void addCookies(@NonNull @NotNull HttpRequest request) {
        final StringMap map = getCurrentSession().getHttpCookies();
        final StringMap.EntryList all = map.entries();
        final int length = all.length();
        for (int i = 0; i < length; ++i) {
            final StringMap.Entry entry = all.get(i);
            request.setRequestCookie(entry.getKey(), entry.getValue());
        }
    }
    private void addHttpCookies(@NonNull @NotNull HttpRequest request) {
        final HttpHandler handler = getNetworkOptions().getHttpHandler();
        if (handler != null) {
            // Session cookies are added only when there is no handler or the handler does not
            // manage cookies itself.
            if (handler.hasCookieHandling()) {
                Ignore.valueOf_any(request);
            } else {
                addCookies(request);
            }
        } else {
            addCookies(request);
        }
    }
    private void addHttpHeaders(@NonNull @NotNull HttpRequest request, @NonNull @NotNull HttpHeaders headers) {
        StringMap map = getCurrentSession().getHttpHeaders();
        StringMap.EntryList all = map.entries();
        int length = all.length();
        for (int i = 0; i < length; ++i) {
            StringMap.Entry entry = all.get(i);
            request.setRequestHeader(entry.getKey(), entry.getValue());
        }
        // Per-call headers are applied after session headers, so for the same name they are set
        // last.
        all = headers.entries();
        length = all.length();
        for (int i = 0; i < length; ++i) {
            final StringMap.Entry entry = all.get(i);
            request.setRequestHeader(entry.getKey(), entry.getValue());
        }
    }
    private void applyChanges(@NonNull @NotNull final ChangeSet changes) {
        this.applyChanges(changes, HttpHeaders.empty, RequestOptions.none);
    }
    private void applyChanges(@NonNull @NotNull final ChangeSet changes, @NonNull @NotNull final HttpHeaders headers) {
        this.applyChanges(changes, headers, RequestOptions.none);
    }
    /**
     * A single change set is sent as a one-entry batch. Its failure is read back from the change
     * set and rethrown here.
     */
    private void applyChanges(@NonNull @NotNull final ChangeSet changes, @NonNull @NotNull final HttpHeaders headers, @NonNull @NotNull final RequestOptions options) {
        final RequestBatch batch = new RequestBatch();
        batch.addChanges(changes);
        this.processBatch(batch, headers, options);
        final DataServiceException error = changes.getError();
        if (error != null) {
            throw error;
        }
    }
    private void applyNewEntityID(@NonNull @NotNull final EntityValue value, @Nullable @org.jetbrains.annotations.Nullable final String id) {
        // A null id, such as when the response lacks the header, leaves the current entity ID
        // unchanged.
        if (id != null) {
            value.setEntityID(id);
        }
    }
    private void checkAndClose(@NonNull @NotNull HttpRequest request) {
        final int status = request.getStatus();
        // Any status outside 200 to 299 inclusive is thrown as an error. Only success reaches the
        // close below.
        if (status < 200 || status > 299) {
            throw this.errorAfterClosing(request);
        }
        this.closeHttpRequest(request);
    }
    @Override public void createEntity(@NonNull @NotNull final EntityValue newEntity, @NonNull @NotNull final HttpHeaders headers, @NonNull @NotNull final RequestOptions options) {
        Ignore.valueOf_any(options);
        final ServiceOptions serviceOptions = this.getServiceOptions();
        this.requiresMetadata();
        final EntitySet entitySet = this.resolveEntitySet(newEntity);
        final EntityType type = entitySet.getEntityType();
        // Media entities are rejected before any token fetch or network call.
        if (type.isMedia()) {
            throw DataServiceException.withMessage("A media entity must be created by the createMedia function, not by the createEntity function.");
        }
        this.acquireToken();
        final boolean atomFormat = serviceOptions.getDataFormat() == 1;
        // The 0x40 bind option is added only when the service options require a type.
        DataContext context = this.entityContext(entitySet).inRequest();
        if (serviceOptions.getRequiresType()) {
            context.setBindOptions(context.getBindOptions() | 0x40);
        }
        int version = this.getSelectedVersionCode();
        final String content = atomFormat ? ObjectFunction.toString(AtomValue.entryDocument(newEntity, context)) : NullableObject.toString(JsonValue.fromEntityValue(newEntity, context));
        String accept = this.useContentType();
        String resourcePath = null;
        String linkPath = null;
        EntityValue owner = newEntity.getParentEntity();
        Property prop = newEntity.getParentProperty();
        // An entity with a parent is posted to the parent's edit link plus the navigation property
        // name. Otherwise it is posted to the service root plus the entity set path.
        if (owner != null && prop != null) {
            resourcePath = this.resolveEditLink(this.currentServiceRoot(), owner, context);
            linkPath = StringFunction.percentEncode(prop.getName());
            resourcePath = CharBuffer.join3(resourcePath, "/", linkPath);
        } else {
            resourcePath = this.currentServiceRoot();
            linkPath = StringFunction.percentEncode(entitySet.getResourcePath());
            resourcePath = CharBuffer.join2(resourcePath, linkPath);
        }
        final HttpRequest request = this.getHttpRequest("POST", resourcePath, options);
        final long startTime = SystemClock.microTime();
        try {
            request.setRequestHeader("Content-Type", accept);
            request.setRequestHeader("Accept", accept);
            boolean preferNoContent = options.getPreferNoContent();
            // Version codes of 400 and above use the "return=" Prefer values. Lower codes use the
            // older "return-content" forms.
            if (version >= 400) {
                request.setRequestHeader("Prefer", preferNoContent ? "return=minimal" : "return=representation");
            } else {
                request.setRequestHeader("Prefer", preferNoContent ? "return-no-content" : "return-content");
            }
            this.setODataVersion(request);
            request.setRequestText(content);
            this.sendHttpRequest(request, headers);
            final int status = request.getStatus();
            // The error is thrown before any local state changes, so a failed create leaves the
            // entity's flags as they were.
            if (status < 200 || status > 299) {
                throw this.errorAfterClosing(request);
            }
            // Bindings are cleared and system flag bit 1 is reset only after a 2xx response. The
            // entity ID is then taken from OData-EntityId, and Location is parsed after it.
            this.clearBindings(newEntity);
            this.clearSystemFlags(newEntity, 1);
            this.applyNewEntityID(newEntity, request.getResponseHeader("OData-EntityId"));
            this.parseNewLocation(newEntity, context, request.getResponseHeader("Location"));
            final String responseBody = request.getResponseText();
            if (responseBody.length() != 0) {
                this.mergeReturnedProperties(newEntity, this.getReturnEntity(responseBody, entitySet));
            } else if (!preferNoContent && this.getServiceOptions().getCreateReturnsContent()) {
                if (this.getServiceOptions().getLogWarnings()) {
                    this.getLogger().warn(CharBuffer.join4("Response payload is empty for created entity (", entitySet.getName(), ").", " As a result, any server-generated properties will not be available to this client."));
                }
                this.getServiceOptions().setCreateReturnsContent(false);
            }
            newEntity.setNew(false);
            newEntity.setCreated(true);
            newEntity.setUpdated(false);
            newEntity.setDeleted(false);
            this.rememberOldRecursively(newEntity);
        } finally {
            this.closeHttpRequest(request);
            final long endTime = SystemClock.microTime();
            entitySet.getMetrics().getOnlineCreateEntityTime().add(endTime - startTime);
        }
    }
    @Override public void createLink(@NonNull @NotNull final EntityValue entity, @NonNull @NotNull final Property property, @NonNull @NotNull final EntityValue target, @NonNull @NotNull final HttpHeaders headers, @NonNull @NotNull final RequestOptions options) {
        Ignore.valueOf_any(options);
        this.requiresMetadata();
        // A single-valued navigation property is handled as an update of that link.
        if (!property.getDataType().isList()) {
            this.updateLink(entity, property, target, headers, options);
            return;
        }
        final EntitySet entitySet = this.resolveEntitySet(entity);
        this.acquireToken();
        final boolean atomFormat = this.useAtomFormat();
        final String propertyName = StringFunction.percentEncode(property.getName());
        DataContext context = new JsonContext(this).withExpected(entitySet).inRequest();
        final String editLink = this.resolveEditLink(this.currentServiceRoot(), entity, context);
        String segmentPath = "";
        // Below version code 400 the path is editLink/$links/property. From 400 up it is
        // editLink/property/$ref.
        if (context.getVersionCode() < 400) {
            segmentPath = "/$links";
        }
        String linkSegment = "";
        if (context.getVersionCode() >= 400) {
            linkSegment = "/$ref";
        }
        final String requestPath = CharBuffer.join5(editLink, segmentPath, "/", propertyName, linkSegment);
        final String content = atomFormat ? AtomValue.formatLink(target, context).toString() : JsonValue.formatLink(target, context).toString();
        final HttpRequest request = this.getHttpRequest("POST", requestPath, options);
        request.setRequestHeader("Content-Type", this.useContentTypeForLink());
        this.setODataVersion(request);
        request.setRequestText(content);
        final long startTime = SystemClock.microTime();
        try {
            this.sendHttpRequest(request, headers);
            this.checkAndClose(request);
        } finally {
            final long duration = SystemClock.microTime() - startTime;
            entitySet.getMetrics().getOnlineCreateLinkTime().add(duration);
            final String metricName = CharBuffer.join6("online:", this.getServiceName(), ".", entitySet.getQualifiedName(), "/", property.getName());
            final DataMetric metric = DataMetric.createLinkTime(metricName);
            metric.add(duration);
        }
    }
    @NonNull @NotNull private EntitySetMap dataTables_;
    private long debugAtomParseTime_;
    private long debugAtomValueTime_;
    private long debugJsonValueTime_;
    private long debugJsonParseTime_;
    private int _dataVersion;
    @NonNull @NotNull private String _name;
    @NonNull @NotNull private String _location;
    @NonNull @NotNull private com.sap.cloud.mobile.odata.core.ThreadLocal _fetchGzip_;
    @NonNull @NotNull private com.sap.cloud.mobile.odata.core.ThreadLocal _fetchSize_;
    @NonNull @NotNull private com.sap.cloud.mobile.odata.core.ThreadLocal _fetchTime_;
    @NonNull @NotNull private ServiceOptions serviceOptions_;
    @NonNull @NotNull private NetworkOptions networkOptions_;
    @NonNull @NotNull private DataSession _currentSession_;
    private boolean prettyTracing_;
    private boolean traceRequests_;
    private boolean traceWithData_;
}
