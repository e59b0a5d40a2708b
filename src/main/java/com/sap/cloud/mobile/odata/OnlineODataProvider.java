/*
 * Implements the online data-service provider: it turns entity creates, reads, updates, deletes,
 * link changes, stream transfers, method calls and batches into HTTP requests against the service
 * root, and parses the JSON or Atom responses back into entity values. Most public operations
 * first call requiresMetadata, which loads the CSDL document once, and acquireToken, then build a
 * request through getHttpRequest and send it through sendHttpRequest. The sender applies session
 * cookies and headers, follows metadata redirects and retries once when the server demands a CSRF
 * token. Each sent request becomes the session's current request and must be released through
 * closeHttpRequest, either directly or by a stream handed to the caller. Per-thread counters
 * collect fetched bytes and time for the metrics recorded after each call.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import com.sap.cloud.mobile.odata.atom.AtomDeltaStream;
import com.sap.cloud.mobile.odata.atom.AtomValue;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.ClassName;
import com.sap.cloud.mobile.odata.core.DebugConsole;
import com.sap.cloud.mobile.odata.core.ErrorFunction;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.GUID;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.InstanceLogger;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.Logger;
import com.sap.cloud.mobile.odata.core.LoggerFactory;
import com.sap.cloud.mobile.odata.core.NullableInt;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.NullableString;
import com.sap.cloud.mobile.odata.core.ObjectFunction;
import com.sap.cloud.mobile.odata.core.SchemaFormat;
import com.sap.cloud.mobile.odata.core.StringDefault;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.SystemClock;
import com.sap.cloud.mobile.odata.core.UndefinedException;
import com.sap.cloud.mobile.odata.core.UsageException;
import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.csdl.CsdlFetcher;
import com.sap.cloud.mobile.odata.csdl.CsdlParser;
import com.sap.cloud.mobile.odata.file.FileManager;
import com.sap.cloud.mobile.odata.file.TextFileReader;
import com.sap.cloud.mobile.odata.file.TextFileWriter;
import com.sap.cloud.mobile.odata.http.HttpAddress;
import com.sap.cloud.mobile.odata.http.HttpCookies;
import com.sap.cloud.mobile.odata.http.HttpHandler;
import com.sap.cloud.mobile.odata.http.HttpHeaders;
import com.sap.cloud.mobile.odata.http.HttpRequest;
import com.sap.cloud.mobile.odata.http.HttpStatusText;
import com.sap.cloud.mobile.odata.http.MimePart;
import com.sap.cloud.mobile.odata.http.MimePartList;
import com.sap.cloud.mobile.odata.http.OKHttpHandler;
import com.sap.cloud.mobile.odata.json.JsonArray;
import com.sap.cloud.mobile.odata.json.JsonDeltaStream;
import com.sap.cloud.mobile.odata.json.JsonElement;
import com.sap.cloud.mobile.odata.json.JsonObject;
import com.sap.cloud.mobile.odata.json.JsonPretty;
import com.sap.cloud.mobile.odata.json.JsonValue;
import com.sap.cloud.mobile.odata.xml.XmlDocument;
import com.sap.cloud.mobile.odata.xml.XmlElement;
import com.sap.cloud.mobile.odata.xml.XmlElementList;
import com.sap.cloud.mobile.odata.xml.XmlPretty;
import okhttp3.OkHttpClient;
import org.jetbrains.annotations.NotNull;

/**
 * Data provider for consuming services via OData.
 */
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
    /**
     * Shared parent logger; the constructor wraps it in an InstanceLogger tagged with the service
     * name, so each provider's messages carry that name.
     */
    @NonNull @NotNull private static final Logger staticLogger = LoggerFactory.getLogger("OData.Online");
    @NonNull @NotNull private Logger logger_;
    /**
     * Metric handles created once in the constructor under the names 'online:<name>' or
     * 'offline:<name>'; pingServer adds ping durations, and loadMetadata adds load, fetch and
     * parse figures.
     */
    @NonNull @NotNull private DataMetric _pingServerTime_;
    @NonNull @NotNull private DataMetric _offlineMetadataLoadTime_;
    @NonNull @NotNull private DataMetric _onlineMetadataLoadTime_;
    @NonNull @NotNull private DataMetric _onlineMetadataFetchGzip_;
    @NonNull @NotNull private DataMetric _onlineMetadataFetchSize_;
    @NonNull @NotNull private DataMetric _onlineMetadataFetchTime_;
    @NonNull @NotNull private DataMetric _onlineMetadataParseTime_;
    /**
     * Session root learned from a ping response or a metadata redirect. While it is set,
     * currentServiceRoot returns it instead of _location, so every URL built afterwards uses it;
     * setServiceRoot clears it.
     */
    @Nullable private String _redirect;
    /**
     * Raw CSDL text of the current metadata, stored by parseMetadata and setMetadata.
     */
    @Nullable private String _metadataText;
    @NonNull @NotNull private CsdlDocument _metadata_;
    /**
     * Becomes true once a document has been parsed or assigned. requiresMetadata reads it to
     * decide whether to load lazily, and unloadMetadata resets only this flag, leaving the
     * document itself in place.
     */
    private boolean _hasMetadata = false;
    /**
     * Releases a request and detaches it from the session. Only an active request is closed: a
     * handler of type 2 is attached to the request and the request closes itself, other handlers
     * close it on its behalf, and with no handler the request closes directly. A runtime error
     * while closing is logged, not thrown. The finally block clears the session's current request
     * and marks the request inactive in every case, so sendHttpRequest no longer sees it as
     * pending, and a second call on the same request does nothing but clear the session slot
     * again.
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
     * Removes binding-only entities, those whose isBinding is true, from every navigation property
     * that holds a value, and then clears the changed-bindings flag of the entity. It is called
     * only after a create or update has succeeded, so the binding markers used to build that
     * payload do not stay attached as related entities. Example: a collection of three entities,
     * one of them a binding, is replaced by a new list of the other two, retyped to the property
     * type; a single-valued binding is unset.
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
                    // The list is filtered and retyped only when at least one member is a binding;
                    // otherwise the existing list instance is kept unchanged.
                    if (List_count_EntityValueList.call(list, new Function1<EntityValue, Boolean>() {
                        @Override
                        public Boolean call(
                            @NonNull @NotNull final EntityValue entity) {
                            return entity.isBinding();
                        }
                    }
                    ) != 0) {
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
                    // Recursion reaches only the remaining non-binding members of collections; a
                    // single-valued related entity that is not a binding is left as is and not
                    // descended into.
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
     * Clears the given bits from the entity's system flags and repeats this for every related
     * entity it can reach. Example: flags 1 applied to a value of 5 leave 4. Collection properties
     * are walked without a hasDataValue check, while single-valued ones are followed only when a
     * value is present; a null entity ends the recursion. createEntity, createMedia and
     * processBatch pass 1 once the server has accepted a change.
     */
    private void clearSystemFlags(@Nullable @org.jetbrains.annotations.Nullable final EntityValue entity, final int flags) {
        if (entity != null) {
            entity.setSystemFlags(entity.getSystemFlags() & (~(flags)));
            final PropertyList navigationProperties = entity.getEntityType().getNavigationProperties();
            final int length = navigationProperties.length();
            for (int i = 0; 
                    i < length; ++i) {
                final Property property = navigationProperties.get(i);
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
     * Derives the service name and normalised root, then creates the logger and the named metrics.
     * Example: an empty name and a root 'H/svc/' (H standing for scheme and host) give serviceName
     * 'H/svc', name 'svc' and location 'H/svc/', and metric names 'online:svc' and 'offline:svc'.
     * The handler is stored last in the network options; with a null handler, sendHttpRequest and
     * closeHttpRequest let each request send and close itself.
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
        // The trailing slash is removed first so afterLast picks the last path segment, then added
        // back exactly once for _location.
        final String serviceName = StringFunction.removeSuffix(serviceRoot, "/");
        String calculatedName = name;
        if (name.length() == 0) {
            calculatedName = StringFunction.afterLast(serviceName, "/");
        }
        this._name = calculatedName;
        this._location = CharBuffer.join2(serviceName, "/");
        setLogger(new InstanceLogger(calculatedName, OnlineODataProvider.staticLogger));
        this.getLogger().info(CharBuffer.join2("OData framework version: ", DataInternal.xsVersion));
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
    /**
     * Sends through a new default OKHttpHandler.
     */
    public OnlineODataProvider(@NonNull @NotNull final String name, @NonNull @NotNull final String serviceRoot) {
        this(name, serviceRoot, new OKHttpHandler());
    }
    /**
     * Wraps the caller's OkHttpClient in an OKHttpHandler, so every request goes through that
     * client and its configuration.
     */
    public OnlineODataProvider(@NonNull @NotNull final String name, @NonNull @NotNull final String serviceRoot, @NonNull @NotNull final OkHttpClient client) {
        this(name, serviceRoot, new OKHttpHandler(client));
    }
    /**
     * Makes sure the session headers hold a CSRF token when the service options name one; the
     * check is case-insensitive and applies only to the name x-csrf-token. The current value is
     * read from the session headers, where processResponseHeaders copies the token header of every
     * response. A 'required' value, which is how a server rejection arrives there, is deleted and
     * forces a new fetch; a missing value also forces one. The fetch sends pingServer with the
     * header 'Fetch', and the token returned in that response is copied into the session by
     * processResponseHeaders.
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
                Ignore.valueOf_boolean(headers.delete(token));
            }
            // Fetch a token when none is present yet or the server demanded a fresh one.
            if (header == null || required) {
                // A value already present is kept; after a 'required' answer the header was just
                // deleted, so 'Fetch' is set.
                if (!headers.has(token)) {
                    headers.set(token, "Fetch");
                }
                this.pingServer(HttpHeaders.empty, RequestOptions.none);
                // Only a 'required' answer must yield a token. A first fetch that returns none is
                // tolerated: the header keeps the value 'Fetch', which later calls treat as
                // present and which goes out with the following requests.
                if (required && !headers.has(token)) {
                    throw this.errorWithMessage(CharBuffer.join7("Service requires security token (", token, ") but ping request (", options.getPingMethod(), " ", options.getPingResource(), ") did not return one."));
                }
            }
        }
    }
    /**
     * Copies every session cookie onto the request as a request cookie.
     */
    private void addCookies(@NonNull @NotNull HttpRequest request) {
        final StringMap map = getCurrentSession().getHttpCookies();
        final StringMap.EntryList all = map.entries();
        final int length = all.length();
        for (int i = 0; i < length; ++i) {
            final StringMap.Entry entry = all.get(i);
            request.setRequestCookie(entry.getKey(), entry.getValue());
        }
    }
    /**
     * When the handler reports its own cookie handling, cookies are left to it; otherwise,
     * including when there is no handler, the session cookies are added explicitly.
     * sendHttpRequest calls this before every send, including retries and redirects.
     */
    private void addHttpCookies(@NonNull @NotNull HttpRequest request) {
        final HttpHandler handler = getNetworkOptions().getHttpHandler();
        if (handler != null) {
            if (handler.hasCookieHandling()) {
                Ignore.valueOf_any(request);
            } else {
                addCookies(request);
            }
        } else {
            addCookies(request);
        }
    }
    /**
     * Session headers are applied first and the per-call headers afterwards, so a per-call header
     * with the same name as a session header is set after it. Both are re-applied on every pass of
     * the send loop.
     */
    private void addHttpHeaders(@NonNull @NotNull HttpRequest request, @NonNull @NotNull HttpHeaders headers) {
        StringMap map = getCurrentSession().getHttpHeaders();
        StringMap.EntryList all = map.entries();
        int length = all.length();
        for (int i = 0; i < length; ++i) {
            StringMap.Entry entry = all.get(i);
            request.setRequestHeader(entry.getKey(), entry.getValue());
        }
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
     * Sends a single change set as a one-item batch. processBatch stores a per-change-set failure
     * on the ChangeSet instead of throwing it (only a whole-batch failure is thrown), so the
     * stored error is thrown here to give the caller the same failure behaviour as a direct
     * request.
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
    /**
     * Only a present OData-EntityId header overwrites the entity ID; an absent header leaves the
     * current ID as it was.
     */
    private void applyNewEntityID(@NonNull @NotNull final EntityValue value, @Nullable @org.jetbrains.annotations.Nullable final String id) {
        if (id != null) {
            value.setEntityID(id);
        }
    }
    /**
     * For a status outside 200-299 errorAfterClosing builds the error and closes the request
     * itself; otherwise the request is closed here. Either way the request ends closed.
     */
    private void checkAndClose(@NonNull @NotNull HttpRequest request) {
        final int status = request.getStatus();
        if (status < 200 || status > 299) {
            throw this.errorAfterClosing(request);
        }
        this.closeHttpRequest(request);
    }
    /**
     * Posts a new non-media entity and folds the server's answer back into it. After a 2xx status,
     * bindings and system flag 1 are cleared, the OData-EntityId and Location headers are applied,
     * any returned body is merged, the state flags are set to created, and old values are
     * remembered through all related entities. The finally block closes the request and records
     * the create time whether the call succeeded or failed.
     */
    @Override public void createEntity(@NonNull @NotNull final EntityValue newEntity, @NonNull @NotNull final HttpHeaders headers, @NonNull @NotNull final RequestOptions options) {
        Ignore.valueOf_any(options);
        final ServiceOptions serviceOptions = this.getServiceOptions();
        this.requiresMetadata();
        final EntitySet entitySet = this.resolveEntitySet(newEntity);
        final EntityType type = entitySet.getEntityType();
        if (type.isMedia()) {
            throw DataServiceException.withMessage("A media entity must be created by the createMedia function, not by the createEntity function.");
        }
        this.acquireToken();
        // A data format of 1 selects Atom. Bind option 0x40 is added when the service requires
        // type information in payloads.
        final boolean atomFormat = serviceOptions.getDataFormat() == 1;
        DataContext context = this.entityContext(entitySet).inRequest();
        if (serviceOptions.getRequiresType()) {
            context.setBindOptions(context.getBindOptions() | 0x40);
        }
        // The selected version decides the Prefer syntax below: codes of 400 or more use
        // return=minimal or return=representation, lower codes use return-no-content or
        // return-content.
        int version = this.getSelectedVersionCode();
        final String content = atomFormat ? ObjectFunction.toString(AtomValue.entryDocument(newEntity, context)) : NullableObject.toString(JsonValue.fromEntityValue(newEntity, context));
        String accept = this.useContentType();
        String resourcePath = null;
        String linkPath = null;
        EntityValue owner = newEntity.getParentEntity();
        Property prop = newEntity.getParentProperty();
        // Example: an entity with parent edit link "Customers('A')" and parent property 'Orders'
        // is posted to the root plus "Customers('A')/Orders"; without a parent, an entity set with
        // resource path 'Orders' is posted to the root plus 'Orders'. Property and resource names
        // are percent-encoded.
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
            if (version >= 400) {
                request.setRequestHeader("Prefer", preferNoContent ? "return=minimal" : "return=representation");
            } else {
                request.setRequestHeader("Prefer", preferNoContent ? "return-no-content" : "return-content");
            }
            this.setODataVersion(request);
            request.setRequestText(content);
            this.sendHttpRequest(request, headers);
            // The status is checked here instead of through checkAndClose because the request must
            // stay open to read the response headers and body.
            final int status = request.getStatus();
            if (status < 200 || status > 299) {
                throw this.errorAfterClosing(request);
            }
            // Bindings and flags are cleared only after success, so a failed POST leaves the
            // entity exactly as the caller built it.
            this.clearBindings(newEntity);
            this.clearSystemFlags(newEntity, 1);
            this.applyNewEntityID(newEntity, request.getResponseHeader("OData-EntityId"));
            // parseNewLocation throws when the Location header is absent, so a successful POST
            // without that header still ends in an error after the entity ID has been applied.
            this.parseNewLocation(newEntity, context, request.getResponseHeader("Location"));
            final String responseBody = request.getResponseText();
            // With an empty body while a representation was requested, the createReturnsContent
            // option is switched off for the whole service after one optional warning, so later
            // creates neither expect content nor warn again.
            if (responseBody.length() != 0) {
                this.mergeReturnedProperties(newEntity, this.getReturnEntity(responseBody, entitySet));
            } else if (!preferNoContent && this.getServiceOptions().getCreateReturnsContent()) {
                if (this.getServiceOptions().getLogWarnings()) {
                    this.getLogger().warn(CharBuffer.join4("Response payload is empty for created entity (", entitySet.getName(), ").", " As a result, any server-generated properties will not be available to this client."));
                }
                this.getServiceOptions().setCreateReturnsContent(false);
            }
            // All four state flags are set together so the entity is marked created and not new,
            // updated or deleted.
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
    /**
     * Adds a target to a collection navigation property; a single-valued property is handed to
     * updateLink, which sends a PUT instead. The path is the source edit link plus
     * '/$links/<prop>' below version 400 or '/<prop>/$ref' from 400 on, and the body is the
     * target's link in Atom or JSON form. Example at version 400 with property Orders: edit link
     * plus '/Orders/$ref'. The elapsed time goes to the entity set metric and to a DataMetric
     * named 'online:<service>.<qualified set>/<prop>'.
     */
    @Override public void createLink(@NonNull @NotNull final EntityValue entity, @NonNull @NotNull final Property property, @NonNull @NotNull final EntityValue target, @NonNull @NotNull final HttpHeaders headers, @NonNull @NotNull final RequestOptions options) {
        Ignore.valueOf_any(options);
        this.requiresMetadata();
        if (!property.getDataType().isList()) {
            this.updateLink(entity, property, target, headers, options);
            return;
        }
        final EntitySet entitySet = this.resolveEntitySet(entity);
        this.acquireToken();
        final boolean atomFormat = this.useAtomFormat();
        final String propertyName = StringFunction.percentEncode(property.getName());
        // A JSON context is built even when Atom is selected; only its version code is used to
        // choose the path form, while the payload format follows the service's data format.
        DataContext context = new JsonContext(this).withExpected(entitySet).inRequest();
        final String editLink = this.resolveEditLink(this.currentServiceRoot(), entity, context);
        String segmentPath = "";
        if (context.getVersionCode() < 400) {
            segmentPath = "/$links";
        }
        String linkSegment = "";
        if (context.getVersionCode() >= 400) {
            linkSegment = "/$ref";
        }
        // Exactly one of the two segments is non-empty: version codes below 400 give the '/$links'
        // prefix, 400 or more give the '/$ref' suffix.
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
     * The current document data version.
     */
    private int _dataVersion = 0;

    /**
     * The service name.
     */
    @NonNull
    private String _name = "";

    /** Configured service root. */
    @NonNull
    @NotNull
    private String _location = "";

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

    /**
     * The service options.
     */
    @NonNull
    private ServiceOptions serviceOptions_ = new ServiceOptions();

    /**
     * The network options.
     */
    @NonNull
    private NetworkOptions networkOptions_ = new NetworkOptions();
    /**
     * Session object holding login credentials, cookies, headers, the current open request and the
     * current function name; requests read and update it through getCurrentSession.
     */
    @NonNull @NotNull private DataSession _currentSession_;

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

    /**
     * Creates a media entity by posting the raw stream, then merges the server's answer and sends
     * the non-key structural values the caller had set as a follow-up update, since the POST body
     * carries only the stream content. The media type comes from the stream itself, then from the
     * entity's media stream, then from a default for bytes or characters. The request is closed
     * and the create-media time recorded in the finally block.
     */
    @Override
    public void createMedia(@NonNull @NotNull EntityValue entity, @NonNull @NotNull StreamBase mediaStream, @NonNull @NotNull HttpHeaders headers, @NonNull @NotNull RequestOptions options) {
        Ignore.valueOf_any(options);

        // We cannot create when metadata is not available. It initializes metadata if necessary.
        requiresMetadata();

        acquireToken();
        StreamLink streamLink = entity.getMediaStream();
        final EntitySet entitySet = resolveEntitySet(entity);

        /*
        In case the input entity contains freshly parsed navigation properties of type EntityValue,
        resolve paths to ensure that relationships are correctly represented via entity pointers.
        */
        PathResolver.resolvePaths(getMetadata(), queryContext(), entity);

        EntityType entityType = entitySet.getEntityType();
        if (!entityType.isMedia()) {
            throw DataServiceException.withMessage("A non-media entity must be created by the createEntity function, not by the createMedia function.");
        }

        // Snapshot of the caller's values taken before the POST; the merge after the POST replaces
        // the entity's properties with the returned ones.
        EntityValue copy = entity.copyEntity();

        // An entity with a parent is posted to the parent's navigation property.
        DataContext context = entityContext(entitySet);
        EntityValue parentEntity = entity.getParentEntity();
        Property parentProperty = entity.getParentProperty();

        // The target path follows the same rule as createEntity: the parent's edit link plus the
        // parent property when the entity has a parent, else the root plus the entity set's
        // resource path.
        final HttpRequest request = getHttpRequest("POST",
                ((parentEntity != null) && (parentProperty != null)) ?
                        CharBuffer.join3(
                            resolveEditLink(currentServiceRoot(), parentEntity, context),
                                    "/",
                            StringFunction.percentEncode(parentProperty.getName())) :
                        CharBuffer.join2(currentServiceRoot(), StringFunction.percentEncode(entitySet.getResourcePath())),
                options);

        DataMetric metric = DataMetric.createMediaTime(CharBuffer.join4("online:", getServiceName(), "/", entitySet.getName()));
        long start = SystemClock.microTime();
        try {
            String mediaType;
            if (mediaStream instanceof ByteStream) {
                ByteStream binary = (ByteStream) mediaStream;
                // Example: a ByteStream without a media type, on an entity whose media stream has
                // none either, is sent as 'application/binary'; a CharStream in the same case is
                // sent as 'text/plain;charset=utf-8'. Any other stream type is rejected before
                // sending.
                mediaType = StringDefault.ifNull(binary.getMediaType(), StringDefault.ifNull(entity.getMediaStream().getMediaType(), "application/binary"));
                request.setRequestBytes(binary);
            } else if (mediaStream instanceof CharStream) {
                CharStream text = (CharStream) mediaStream;
                mediaType = StringDefault.ifNull(text.getMediaType(), StringDefault.ifNull(entity.getMediaStream().getMediaType(), "text/plain;charset=utf-8"));
                request.setRequestChars(text);
            } else {
                throw errorWithMessage("The content stream passed to DataService.createMedia must be a ByteStream or a CharStream.");
            }

            String acceptType = useContentType();

            // Upload streaming follows the network option. The source stream is closed as soon as
            // the send returns, before the status is checked; a send that throws leaves it open.
            request.setStreamRequest(getNetworkOptions().getStreamUploads());
            request.setRequestHeader("Content-Type", mediaType);
            request.setRequestHeader("Accept", acceptType);
            setODataVersion(request);
            sendHttpRequest(request, headers);
            mediaStream.close();
            int statusCode = request.getStatus();
            boolean success = (statusCode >= 200) && (statusCode <= 299);
            if (!success) {
                throw errorAfterClosing(request);
            }
            streamLink.setMediaType(mediaType);
            mediaStream.setMediaType(mediaType);

            // Clear system-defined flags as they may change as a result of the POST.
            clearSystemFlags(entity, 1);

            applyNewEntityID(entity, request.getResponseHeader("OData-EntityId"));
            parseNewLocation(entity, context, request.getResponseHeader("Location"));

            // Merge the returned entity to catch any server generated values.
            String data = request.getResponseText();
            // The returned entity's media stream tag is copied onto the caller's stream object
            // only when a body came back.
            if (data.length() != 0) {
                EntityValue returned = getReturnEntity(data, entitySet);
                mergeReturnedProperties(entity, returned);
                // Copy etag from the streamlink. Media content type is already set.
                mediaStream.setEntityTag(streamLink.getEntityTag());
            } else if (getServiceOptions().getLogWarnings()) {
                getLogger().warn(CharBuffer.join4("Did not receive a return representation for created entity (", entitySet.getName(), ").", " As a result, any server-generated properties will not be available to this client."));
            }

            entity.setNew(false);
            entity.setCreated(true);
            entity.setUpdated(false);
            entity.setDeleted(false);

            // Only the entity itself, not its related entities, remembers its old values here;
            // paths are then re-resolved on the updated entity.
            entity.rememberOld();
            PathResolver.resolvePaths(getMetadata(), queryContext(), entity);
        } finally {
            closeHttpRequest(request);
            metric.add(SystemClock.microTime() - start);
        }

        // The old snapshot is the one taken by rememberOld above. Example: the caller set Title
        // and Price before creating; the merge replaced them with server values, so this loop
        // writes the caller's values back and removes them from the snapshot, which then lacks
        // them while the entity holds them, and one updateEntity call sends them. Key properties
        // are skipped because the server assigned or confirmed them.
        EntityValue oldEntity = (EntityValue) NullableObject.getValue(entity.getOldEntity());
        PropertyList properties = entityType.getStructuralProperties();
        boolean update = false;
        for (int i = 0, n = properties.length(); i < n; i++) {
            Property p = properties.get(i);
            if (!p.isKey() && copy.hasDataValue(p)) {
                update = true;
                oldEntity.unsetDataValue(p);
                entity.setDataValue(p, copy.getDataValue(p));
            }
        }

        if (update) {
            updateEntity(entity, headers, options);
        }

        // The flags are reset after the optional update because updateEntity marks the entity as
        // updated.
        entity.setNew(false);
        entity.setCreated(true);
        entity.setUpdated(false);
        entity.setDeleted(false);
    }

    /**
     * Returns the service path.
     *
     * The service path is the current service root without the scheme and host.
     * So, for example, if the current service root is https://example.com/path/,
     * this function will simply return "/path/".
     */
    @NonNull
    @NotNull
    String currentServicePath() {
        // Another example: a root without '://', such as 'svc', becomes '/svc/', and a root with
        // scheme and host but no path yields '/'.
        String root = currentServiceRoot();
        int s = StringFunction.indexOf(root, "://");
        String path;
        if (s != -1) {
            s = StringFunction.indexOf(root, "/", s+3);
            if (s != -1) {
               path = StringFunction.substring(root, s);
            } else {
                path = "/";
            }
        } else {
            path = root;
        }
        if (!StringFunction.startsWith(path, "/")) {
            path = CharBuffer.join2("/", path);
        }
        if (!StringFunction.endsWith(path, "/")) {
            path = CharBuffer.join2(path, "/");
        }
        return path;
    }

    /**
     * Prefers the redirect root learned from a ping or a metadata redirect over the configured
     * location; both fields are read under the provider lock.
     */
    @NonNull
    @NotNull
    String currentServiceRoot() {
        synchronized (this) {
            return StringDefault.ifNull(_redirect, _location);
        }
    }

    /**
     * Runs the query, then deletes every returned entity: as one change set in a single batch when
     * the service supports batch, so applyChanges throws the change set's error, or as one request
     * per entity otherwise, where the first failure stops the loop after the earlier deletes were
     * sent.
     */
    @Override
    public void deleteByQuery(@NonNull @NotNull DataQuery query, @NonNull @NotNull HttpHeaders headers, @NonNull @NotNull RequestOptions options) {
        requiresMetadata();
        acquireToken();

        // Execute the input query.
        QueryResult entities = executeQuery(query, headers, options);

        // Delete entities, either using batch change set, or performing a serial sequence of deletes.
        EntityValueList entityList = entities.getEntityList();
        if (getServiceOptions().getSupportsBatch()) {
            ChangeSet changeSet = new ChangeSet();
            for (int i = 0, n = entityList.length(); i < n; i++) {
                changeSet.deleteEntity(entityList.get(i), headers, options);
            }
            applyChanges(changeSet);
        } else {
            for (int i = 0, n = entityList.length(); i < n; i++) {
                deleteEntity(entityList.get(i), headers, options);
            }
        }
    }

    /**
     * Deletes one entity. When DELETE is among the tunneled methods, batch is supported and plain
     * tunneling is not allowed, the delete goes inside a one-change batch; otherwise a POST
     * carrying the tunneling header, or a plain DELETE, is sent to the resolved edit link. The
     * entity tag, if any, becomes If-Match. On a 2xx status the entity is marked deleted and not
     * new, created or updated.
     */
    @Override
    public void deleteEntity(@NonNull @NotNull EntityValue entity, @NonNull @NotNull HttpHeaders headers, @NonNull @NotNull RequestOptions options) {
        Ignore.valueOf_any(options);

        // We cannot delete when metadata is not available. It initializes metadata if necessary.
        requiresMetadata();
        EntitySet entitySet = resolveEntitySet(entity);

        acquireToken();

        boolean hasBatch = getServiceOptions().getSupportsBatch(),
                allowTunneling = getNetworkOptions().getAllowTunneling(),
                usePost = getNetworkOptions().getTunneledMethods().includes("DELETE");
        // Example: DELETE tunneled, batch supported and tunneling allowed sends a POST to the edit
        // link with the tunneling header set to DELETE; DELETE not tunneled sends a plain DELETE
        // whatever the batch setting.
        if (usePost && hasBatch && !allowTunneling) {
            ChangeSet changeSet = new ChangeSet();
            changeSet.deleteEntity(entity, headers, options);
            applyChanges(changeSet);
        } else {
            DataContext context = entityContext(entitySet).inRequest();
            String link = resolveEditLink(currentServiceRoot(), entity, context);
            HttpRequest request;
            if (usePost) {
                request = getHttpRequest("POST", link, options);
                request.setRequestHeader(getNetworkOptions().getTunnelingHeader(), "DELETE");
            } else {
                request = getHttpRequest("DELETE", link, options);
            }
            // The request is unwrapped through NullableObject so the following lines work on a
            // non-null reference.
            request = (HttpRequest) NullableObject.getValue(request);
            long start = SystemClock.microTime();
            try {
                String tag = entity.getEntityTag();
                if (tag != null) {
                    request.setRequestHeader("If-Match", tag);
                }
                setODataVersion(request);
                sendHttpRequest(request, headers);

                int code = request.getStatus();
                if (code < 200 || code > 299) {
                    throw errorAfterClosing(request);
                }
                entity.setNew(false);
                entity.setCreated(false);
                entity.setUpdated(false);
                entity.setDeleted(true);
            } finally {
                closeHttpRequest(request);
                long end = SystemClock.microTime();
                entitySet.getMetrics().getOnlineDeleteEntityTime().add(end - start);
            }
        }
    }

    /**
     * Removes a relationship; the batch route follows the same rule as deleteEntity. The URL
     * starts at the source edit link: version 400 or more adds '/<prop>/$ref', plus '?$id=<target
     * canonical URL>' for collections, while lower versions add '/$links/<prop>' followed by the
     * formatted target key for collections. A single-valued link gets no suffix at all. Timing
     * goes to the entity set metric and to a per-property DataMetric.
     */
    @Override
    public void deleteLink(@NonNull @NotNull EntityValue entity, @NonNull @NotNull Property navigationProperty, @NonNull @NotNull EntityValue relatedEntity, @NonNull @NotNull HttpHeaders headers, @NonNull @NotNull RequestOptions options) {
        Ignore.valueOf_any(options);

        // We cannot delete when metadata is not available. It initializes metadata if necessary.
        requiresMetadata();
        EntitySet entitySet = resolveEntitySet(entity);

        acquireToken();

        boolean hasBatch = getServiceOptions().getSupportsBatch(),
                allowTunneling = getNetworkOptions().getAllowTunneling(),
                usePost = getNetworkOptions().getTunneledMethods().includes("DELETE");
        if (usePost && hasBatch && !allowTunneling) {
            ChangeSet changeSet = new ChangeSet();
            changeSet.deleteLink(entity, navigationProperty, relatedEntity, headers, options);
            applyChanges(changeSet);
        } else {
            // Delete the relationship pointed to by the nav property.
            String navigationName = StringFunction.percentEncode(navigationProperty.getName());
            DataContext context = new JsonContext(this).withExpected(entitySet).inRequest();
            String link = resolveEditLink(currentServiceRoot(), entity, context);

            boolean isCollection = navigationProperty.getDataType().isList();
            // A collection link must identify its target, so a target with the undefined entity
            // type is refused before any request is built.
            if (isCollection && relatedEntity.getEntityType() == EntityType.undefined) {
                throw UsageException.withMessage(CharBuffer.join5("The deleteLink function cannot be used with one-to-many relationship '",
                        navigationProperty.getName(), "' in entity type '", entity.getEntityType().getName(),
                        "' when the target entity is undefined."));
            }

            boolean v4 = context.getVersionCode() >= 400;
            link = CharBuffer.join5(
                    link,
                    "/",
                    v4 ? navigationName: CharBuffer.join2("$links/", navigationName),
                    v4 ? "/$ref": "",
                    isCollection ? v4 ?
                            CharBuffer.join2("?$id=", QueryFormatter.formatCanonicalURL(relatedEntity,context)) :
                            QueryFormatter.formatEntityKey(relatedEntity.getEntityKey(), relatedEntity.getEntityType(), context) :
                            "");

            HttpRequest request;
            if (usePost) {
                request = getHttpRequest("POST", link, options);
                request.setRequestHeader(getNetworkOptions().getTunnelingHeader(), "DELETE");
            } else {
                request = getHttpRequest("DELETE", link, options);
            }
            request = (HttpRequest) NullableObject.getValue(request);
            setODataVersion(request);
            long start = SystemClock.microTime();
            try {
                sendHttpRequest(request, headers);
                checkAndClose(request);
            } finally {
                long finish = SystemClock.microTime();
                long duration = finish - start;
                entitySet.getMetrics().getOnlineDeleteLinkTime().add(duration);
                DataMetric.deleteLinkTime(CharBuffer.join6("online:", getServiceName(), ".", entitySet.getQualifiedName(),"/", navigationProperty.getName())).add(duration);
            }
        }
    }

    /**
     * Deletes the content of a named stream property. The media stream of a media entity, compared
     * by identity, is refused because deleteEntity removes such entities; a stream whose property
     * is missing from the type or is not nullable is refused too. These checks run before metadata
     * is loaded. The URL is the root plus the stream's edit link or value path; the stream tag
     * becomes If-Match and is cleared after a 2xx status.
     */
    @Override
    public void deleteStream(@NonNull @NotNull EntityValue entity, @NonNull @NotNull StreamLink stream, @NonNull @NotNull HttpHeaders headers, @NonNull @NotNull RequestOptions options) {
        Ignore.valueOf_any(options);

        if (entity.getEntityType().isMedia() && entity.getMediaStream() == stream) {
            throw errorWithMessage(CharBuffer.join3("Calling deleteStream is not allowed for mediaStream for entity type ",
                    entity.getEntityType().getQualifiedName(), ". If you would like to delete the media entity, call the deleteEntity method."));
        }

        PropertyList properties = entity.getEntityType().getStreamProperties();
        // there should only be one property in the list filtered by stream.getStreamProperty().getQualifiedName()
        PropertyList filteredPropertyList = List_filter_PropertyList.call(properties, new Function1<Property, Boolean>() {
            @Override
            public Boolean call(@NonNull @NotNull Property property) {
                // The match is by qualified name, so at most the properties sharing the stream
                // property's name remain; only the first one is checked for nullability.
                return StringOperator.equal(property.getQualifiedName(), stream.getStreamProperty().getQualifiedName());
            }
        });

        // stream property not found in the entity type
        if (filteredPropertyList.length() == 0) {
            throw errorWithMessage(CharBuffer.join5("Entity type ", entity.getEntityType().getQualifiedName(), " does not have a stream link ", stream.getStreamProperty().getQualifiedName(), "."));
        }
        // stream property is a non nullable property
        if (!filteredPropertyList.get(0).isNullable()) {
            throw errorWithMessage(CharBuffer.join3("Calling deleteStream for the property ", stream.getStreamProperty().getQualifiedName(), " is not allowed as it is not nullable."));
        }

        // We cannot delete when metadata is not available. It initializes metadata if necessary.
        requiresMetadata();
        acquireToken();

        Ignore.valueOf_any(resolveEntitySet(entity));
        PathResolver.resolvePaths(getMetadata(), queryContext(), entity);

        ServiceOptions serviceOptions = getServiceOptions();
        NetworkOptions networkOptions = getNetworkOptions();
        boolean usePost = networkOptions.getTunneledMethods().includes("DELETE");
        boolean hasBatch = serviceOptions.getSupportsBatch();
        boolean allowTunneling = networkOptions.getAllowTunneling();
        // Stream deletes never go through a batch; the setting that would batch elsewhere only
        // logs a warning and the request falls through to tunneling or a plain DELETE.
        if (usePost && hasBatch && !allowTunneling) {
            getLogger().warn(CharBuffer.join3("Stream delete via batch requests is not yet supported; will try ", networkOptions.getTunnelingHeader(), " tunneling."));
        }

        String link = stream.getEditLink();
        if (link == null) {
            link = stream.getValuePath();
        }
        if (link == null) {
            throw errorWithMessage("deleteStream: no edit link!");
        }

        link = CharBuffer.join2(currentServiceRoot(), NullableString.getValue(link));
        HttpRequest request;
        if (usePost) {
            request = getHttpRequest("POST", link, options);
            request.setRequestHeader(getNetworkOptions().getTunnelingHeader(), "DELETE");
        } else {
            request = getHttpRequest("DELETE", link, options);
        }
        request = (HttpRequest) NullableObject.getValue(request);

        long start;
        DataMetric metric = DataMetric.deleteStreamTime(CharBuffer.join4("online:", getServiceName(),"/", stream.metricBaseName()));
        start = SystemClock.microTime();
        try {
            String tag = stream.getEntityTag();
            if (tag != null) {
                request.setRequestHeader("If-Match", tag);
            }
            setODataVersion(request);
            sendHttpRequest(request, headers);

            int code = request.getStatus();
            if (code < 200 || code > 299) {
                throw errorAfterClosing(request);
            }
            stream.setEntityTag(null);
        } finally {
            closeHttpRequest(request);
            metric.add(SystemClock.microTime() - start);
        }
    }

    /**
     * Opens a GET for the query and returns a parser reading from the live response, so the
     * request stays open after return. Only status 200 is accepted. The stream's close action is a
     * CloseRequest bound to this provider and the request, which is what releases it; any failure
     * before return closes the request here and rethrows. The current function name is set after
     * sending, since sendHttpRequest resets it, so the unclosed-request warning can name
     * deltaStream.
     */
    @NonNull
    @NotNull
    public DeltaStream deltaStream(@NonNull @NotNull DataQuery request) {
        DataContext context = entityContext(request.getRequiredEntitySet());
        String path = QueryFormatter.format(request, context);
        String targetURL = CharBuffer.join2(currentServiceRoot(), path);
        HttpRequest httpRequest = getHttpRequest("GET", targetURL, RequestOptions.none);
        // Set stream response flag and Accept header
        httpRequest.setStreamResponse(getNetworkOptions().getStreamDownloads());
        String acceptString = useContentType();
        httpRequest.setRequestHeader("Accept", acceptString);
        try {
            // Set the odata version header
            setODataVersion(httpRequest);

            sendHttpRequest(httpRequest, HttpHeaders.empty);
            if (httpRequest.getStatus() != 200) {
                throw errorAfterClosing(httpRequest);
            }
            // Create delta stream.
            CharStream requestChars = httpRequest.getResponseChars();
            DeltaStream stream = Any_as_data_DeltaStream.cast(useAtomFormat()
                    ? AtomDeltaStream.fromStream(requestChars, context)
                    : JsonDeltaStream.fromStream(requestChars, context));
            // Remember close action.
            stream.setCloseAction(newCloseRequest(this, httpRequest));
            // Remember function name. No metrics for streams.
            getCurrentSession().setCurrentFunction("deltaStream");
            return stream;
        } catch (RuntimeException e) {
            closeHttpRequest(httpRequest);
            throw e;
        }
    }

    /**
     * Delegates to downloadStream with the entity's media stream and only renames the session's
     * current function for the unclosed-request warning.
     */
    @Override
    @NonNull
    @NotNull
    public ByteStream downloadMedia(@NonNull @NotNull EntityValue entity, @NonNull @NotNull HttpHeaders headers, @NonNull @NotNull RequestOptions options) {
        ByteStream stream = downloadStream(entity, entity.getMediaStream(), headers, options);
        // Replace function name. and no metrics for streams.
        getCurrentSession().setCurrentFunction("downloadMedia");
        return stream;
    }

    /**
     * Starts a GET for a stream and returns a GetByteStream wrapping the still-open request, the
     * metric and the start time, so the caller must close the returned stream to release the
     * request. Status 200 and 204 are accepted; a failed send or any other status records the
     * elapsed time before throwing, and errorAfterClosing closes the request.
     */
    @Override
    @NonNull
    @NotNull
    public ByteStream downloadStream(@NonNull @NotNull EntityValue entity, @NonNull @NotNull StreamLink stream, @NonNull @NotNull HttpHeaders headers, @NonNull @NotNull RequestOptions options) {
        Ignore.valueOf_any(options);

        // We cannot perform download this when metadata is not available. It initializes metadata if necessary.
        requiresMetadata();

        // Ensure that entity type and stream are valid. Also resolve paths of related entities.
        Ignore.valueOf_any(resolveEntitySet(entity));
        PathResolver.resolvePaths(getMetadata(), queryContext(), entity);
        EntityType entityType = entity.getEntityType();

        // The link is chosen in order: read link, edit link, value path; it is always prefixed
        // with the current service root.
        String link = stream.getReadLink();
        if (link == null) {
            link = stream.getEditLink();
        }
        if (link == null) {
            link = stream.getValuePath();
        }
        if (link == null) {
            throw errorWithMessage("downloadStream: no read link!");
        }

        link = CharBuffer.join2(currentServiceRoot(), NullableString.getValue(link));
        HttpRequest request = getHttpRequest("GET", link, options);

        // The media-download metric is used only for the media property of a media entity; every
        // other stream uses the stream-download metric.
        DataMetric metric = entityType.isMedia() && (stream.getStreamProperty() == entityType.getMediaProperty())
                ? DataMetric.downloadMediaTime(CharBuffer.join4("online:", getServiceName(), "/", stream.metricBaseName()))
                : DataMetric.downloadStreamTime(CharBuffer.join4("online:", getServiceName(),"/", stream.metricBaseName()));
        long start = SystemClock.microTime();
        request.setStreamResponse(getNetworkOptions().getStreamDownloads());
        setODataVersion(request);
        try {
            sendHttpRequest(request, headers);
        } catch (RuntimeException e) {
            metric.add(SystemClock.microTime() - start);
            throw e;
        }

        int code = request.getStatus();
        if (code != 200 && code != 204) {
            metric.add(SystemClock.microTime() - start);
            throw errorAfterClosing(request);
        }

        // Get the media type from the response. Get the media content.
        String mediaType = request.getResponseHeader("Content-Type");
        ByteStream data = ByteStream.empty;

        // Response data already buffered by the request is wrapped directly; otherwise the
        // response byte stream is handed over.
        if (request.hasResponseData()) {
            data = ByteStream.fromBinary(request.getResponseData());
        } else {
            data = request.getResponseBytes();
        }

        getCurrentSession().setCurrentFunction("downloadStream");
        // Example: old tag t1 and new tag W/t1 count as the same, so t1 is kept; a new tag W/t2 is
        // stored as t2 without the weak prefix; no ETag header keeps the old tag.
        String newTag = request.getResponseHeader("ETag");
        String oldTag = stream.getEntityTag();
        if ((newTag != null) && ((oldTag == null) || (StringOperator.notEqual(newTag, oldTag) && StringOperator.notEqual(newTag, CharBuffer.join2("W/", oldTag))))) {
            // Take the new tag unless it matches the old one, with or without the weak prefix.
            newTag = StringFunction.removePrefix(newTag, "W/");
        } else {
            // Keep the old tag when the new one is absent or matches it.
            newTag = oldTag;
        }

        stream.setEntityTag(newTag);
        stream.setMediaType(mediaType);
        return newGetByteStream(this, metric, request, mediaType, start, data, newTag);
    }

    @NonNull
    @NotNull
    public DataContext entityContext(@NonNull @NotNull EntitySet entitySet) {
        // No expected result type, format code 0 and version 0, which means the selected version
        // and the service's own data format.
        return entityContext(entitySet, null, 0, 0);
    }

    @NonNull
    @NotNull
    public DataContext entityContext(@NonNull @NotNull EntitySet entitySet, @Nullable @org.jetbrains.annotations.Nullable StructureType expectedResultType) {
        return entityContext(entitySet, expectedResultType, 0, 0);
    }

    @NonNull
    @NotNull
    public DataContext entityContext(@NonNull @NotNull EntitySet entitySet, @Nullable @org.jetbrains.annotations.Nullable StructureType expectedResultType, int formatCode) {
        return entityContext(entitySet, expectedResultType, formatCode, 0);
    }

    /**
     * Returns a conversion context suitable for use with the given entity set.
     * @param entitySet the entity set to be used within the returned conversion context.
     * @param expectedResultType the (nullable) primary result type expected by the operation in question.
     * @param formatCode integer format code (0: JSON, 1: Atom)
     * @param version version code, or 0 for the selected version code.
     * @see #getServiceOptions()
     */
    @NonNull
    @NotNull
    public DataContext entityContext(@NonNull @NotNull EntitySet entitySet, @Nullable @org.jetbrains.annotations.Nullable StructureType expectedResultType, int formatCode, int version) {
        // Atom is used when formatCode is 1 or when the service is set to Atom, so formatCode 0
        // does not force JSON. Example: version 0 with an options version of 0 and a document
        // version of 400 gives a context at version 400.
        ServiceOptions so = getServiceOptions();
        int versionCode = version == 0 ? getSelectedVersionCode(): version;
        boolean makeAtom = ((formatCode == 1) || useAtomFormat());
        DataContext result = ((makeAtom) ?
                new AtomContext(this).withExpected(entitySet, expectedResultType):
                new JsonContext(this).withExpected(entitySet, expectedResultType))
                .withVersion(versionCode)
                .allowAlias(so.getSupportsAlias() ? true: false);
        result.setAvoidInPaths(so.getAvoidInPaths());
        return result;
    }

    /**
     * Wraps deltaStream's open-request stream, so closing the EntityStream is what releases the
     * HTTP request; the function name is overwritten for the unclosed-request warning.
     */
    @NonNull
    @NotNull
    public EntityStream entityStream(@NonNull @NotNull DataQuery request) {
        EntityStream stream = new EntityStream(deltaStream(request));
        getCurrentSession().setCurrentFunction("entityStream");
        return stream;
    }

        /** Creates an exception from an error HTTP response, closing the request. */
        @NonNull @NotNull private DataServiceException errorAfterClosing(@NonNull @NotNull HttpRequest request) {
            // Reads status, status text and body, closes the request, then tries to recognise an
            // OData error payload: text starting with '{' as JSON, or XML whose first element
            // after an optional declaration is named 'error' or '<prefix>:error'. A recognised
            // payload fills an ErrorResponse and the exception message; a parse failure is only
            // logged. The exception is returned, not thrown, so callers write 'throw
            // errorAfterClosing(...)', and batch code can store it instead.
            int status = request.getStatus();
            String statusText = request.getStatusText();
            if (statusText.length() == 0) {
                // An empty status text is replaced by the text HttpStatusText gives for the code.
                statusText = HttpStatusText.forCode(status);
            }
            String text = StringFunction.trim(request.getResponseText());
            closeHttpRequest(request);
            DataServiceException exception = DataServiceException.withStatus(status, text);
            String errorLang = request.getResponseHeader("Content-Language");
            boolean looksLikeJson = StringFunction.startsWith(text, "{");
            boolean looksLikeXml = StringFunction.startsWith(text, "<");
            if (looksLikeXml) {
                int start = 0;
                // Example: a body starting with an XML declaration followed by '<m:error ...>'
                // skips past '?>' to the next '<', takes the name up to '>' or the first space,
                // 'm:error', and accepts it because it ends with ':error'. A declaration without
                // '?>' turns XML detection off.
                if (StringFunction.startsWith(text, "<?xml")) {
                    start = 5;
                    // Eat through XML <?...?> declaration?
                    int limit = StringFunction.indexOf(text,  "?>", start);
                    if (limit != -1) {
                        start = limit + 2;
                        limit = StringFunction.indexOf(text,  "<", start);
                        looksLikeXml = limit >= 0;
                        start = limit;
                    } else {
                        start = 0;
                        looksLikeXml = false;
                    }
                }
                if (looksLikeXml) {
                    // Is next XML element named 'error' or 'prefix:error'?
                    int limit = StringFunction.indexOf(text, ">", start + 1);
                    if (limit != -1) {
                        String element = StringFunction.substring(text, start + 1, limit);
                        element = StringFunction.beforeFirst(element, " ");
                        looksLikeXml = StringOperator.equal(element, "error") || StringFunction.endsWith(element, ":error");
                    } else
                        looksLikeXml = false;
                }
            }
            if (looksLikeJson) {
                try {
                    JsonObject body = JsonElement.parseObject(text);
                    // Bodies that use a top-level 'Message' instead of an 'error' object are
                    // rewritten to the standard shape. Example: {"Message":"Bad key","Code":7}
                    // becomes {"error":{"message":"Bad key","innererror":{"Code":7}}}.
                    if (!body.has("error") && body.has("Message")) {
                        String message = body.getString("Message"); Ignore.valueOf_boolean(body.delete("Message"));
                        JsonObject error = new JsonObject(); error.setString("message", message);
                        JsonObject wrapper = new JsonObject(); wrapper.setObject("error", error);
                        error.setObject("innererror", body);
                        body = wrapper;
                    }
                    JsonObject errorObject = body.getObject("error");
                    // Example: a message object {"lang":"en","value":"Boom"} yields language en
                    // and message Boom; a plain string message keeps the Content-Language header
                    // as the language.
                    if (errorObject.get("message") instanceof JsonObject) {
                        JsonObject message = errorObject.getObject("message");
                        errorLang = message.getNullableString("lang");
                        errorObject.setString("message", message.getString("value"));
                    }
                    ErrorResponse errorResponse = newErrorResponse(
                        StringDefault.emptyIfNull(errorObject.getNullableString("code")), errorLang,
                        errorObject.getString("message"), errorObject.getNullableString("target"));
                    // Only object entries of details produce ErrorResponse items. A detail with a
                    // message object also replaces errorLang, which later details without their
                    // own language reuse.
                    JsonArray details = errorObject.getNullableArray("details");
                    if (details != null) {
                        for (int ix = 0, end = details.length(); ix < end; ++ix) {
                            JsonElement element = details.get(ix);
                            if (element instanceof JsonObject) {
                                JsonObject detailObject = (JsonObject) element;
                                if (detailObject.get("message") instanceof JsonObject) {
                                    JsonObject message = detailObject.getObject("message");
                                    errorLang = message.getNullableString("lang");
                                    detailObject.setString("message", message.getString("value"));
                                }
                                ErrorResponse detailResponse = newErrorResponse(
                                    StringDefault.emptyIfNull(detailObject.getNullableString("code")), errorLang,
                                    detailObject.getString("message"), detailObject.getNullableString("target"));
                                errorResponse.getDetails().add(detailResponse);
                            }
                        }
                    }
                    JsonObject inner = errorObject.getNullableObject("innererror");
                    if (inner != null)
                        errorResponse.setInnerDetails(inner.toString());
                    // Pretty tracing changes only the layout of the message text, not its content.
                    if (getPrettyTracing())
                        exception.setMessage(StringFunction.trim(JsonPretty.print(errorObject)));
                    else
                        exception.setMessage(errorObject.toString());
                    exception.setResponse(errorResponse);
                }
                catch (RuntimeException exc) {
                    getLogger().warn("Cannot parse JSON error response", exc);
                }
            }
            else if (looksLikeXml) {
                try {
                    // The root element must be named exactly 'error' as reported by getName;
                    // otherwise no ErrorResponse is attached and only the status line message is
                    // built.
                    XmlDocument document = XmlDocument.parse(text);
                    XmlElement document_element = document.getRootElement();
                    if (StringOperator.equal(document_element.getName(), "error")) {
                        ErrorResponse errorResponse = newErrorResponse(
                            document_element.getRequiredElement("code").getText(), errorLang,
                            document_element.getRequiredElement("message").getText());
                        XmlElement element = document_element.getElement("target");
                        if (element != null)
                            errorResponse.setTarget(element.getText());
                        element = document_element.getElement("details");
                        if (element != null) {
                            XmlElementList items = element.elementsNamed("detail");
                            for (int ix = 0, end = items.length(); ix < end; ++ix) {
                                element = items.get(ix);
                                ErrorResponse detailResponse = newErrorResponse(
                                    element.getRequiredElement("code").getText(), errorLang,
                                    element.getRequiredElement("message").getText());
                                element = element.getElement("target");
                                if (element != null)
                                    detailResponse.setTarget(element.getText());
                                errorResponse.getDetails().add(detailResponse);
                            }
                        }
                        element = document_element.getElement("innererror");
                        if (element != null)
                            errorResponse.setInnerDetails(element.toString());
                        if (getPrettyTracing())
                            exception.setMessage(StringFunction.trim(XmlPretty.printElement(document_element)));
                        else
                            exception.setMessage(document_element.toString());
                        exception.setResponse(errorResponse);
                    }
                }
                catch (RuntimeException exc) {
                    getLogger().warn("Cannot parse XML error response", exc);
                }
            }
            // Construct an overall message.
            String message = CharBuffer.join4(CharBuffer.join2("Error ", IntFunction.toString(status)), " (", statusText, ")");
            if (StringDefault.emptyIfNull(exception.getMessage()).length() != 0)
                message = CharBuffer.join3(message, "\n", exception.getMessage());
            if (getServiceOptions().getLogErrors())
                getLogger().error(message);
            return DataServiceException.withResponse(exception.getStatus(), message, exception.getResponse());
        }

        /** Creates an exception with a plain error message. */
        @NonNull @NotNull private DataServiceException errorWithMessage(@NonNull @NotNull String message) {
            // Logs only when error logging is enabled and returns the exception for the caller to
            // throw.
            if (getServiceOptions().getLogErrors())
                getLogger().error(message);
            return DataServiceException.withMessage(message);
        }

        /** Creates an exception with a status and optional message/details. */
        @NonNull @NotNull private DataServiceException errorWithStatus(int status, @Nullable @org.jetbrains.annotations.Nullable String message) {
            // The code and standard status text are added only to the logged line; the returned
            // exception carries just the given status and message.
            if (getServiceOptions().getLogErrors()) {
                if (StringDefault.emptyIfNull(message).length() == 0)
                    getLogger().error(CharBuffer.join4(CharBuffer.join2("Error ", IntFunction.toString(status)), " (", HttpStatusText.forCode(status), ")"));
                else
                    getLogger().error(CharBuffer.join5(CharBuffer.join2("Error ", IntFunction.toString(status)), " (", HttpStatusText.forCode(status), ")\n", message));
            }
            return DataServiceException.withStatus(status, message);
        }

        /** Executes a method by running a query that invokes it. */
        @Override
        @Nullable @org.jetbrains.annotations.Nullable public DataValue executeMethod(@NonNull @NotNull DataMethod method, @NonNull @NotNull ParameterList parameters, @NonNull @NotNull HttpHeaders headers, @NonNull @NotNull RequestOptions options) {
            // Turns a method call into a query that invokes it. For a bound method with
            // parameters, the first parameter must be an EntityValue and becomes the bound entity
            // through load, and the rest are passed on. Example: bound method with parameters
            // (order, 3) loads order and passes (3). Any other leading value type raises an error
            // before a request is made.
            DataQuery query = new DataQuery().invoke(method);
            if (method.isBound() && parameters.length() != 0) {
                // Relocate leading parameter to boundEntity of query.
                DataValue value = parameters.get(0).getValue();
                if (value instanceof EntityValue)
                    Ignore.valueOf_any(query.load((EntityValue) value));
                else
                    throw errorWithMessage(CharBuffer.join3("Unsupported: executeMethod with bound parameter of type '", ClassName.of(value), "'."));
                parameters = parameters.slice(1);
            }
            ((DataMethodCall) NullableObject.getValue(query.getMethodCall())).setParameters(parameters);
            return executeQuery(query, headers, options).getResult();
        }

        /** Executes a query against the online service. */
        @Override
        @NonNull @NotNull public QueryResult executeQuery(@NonNull @NotNull DataQuery query, @NonNull @NotNull HttpHeaders headers, @NonNull @NotNull RequestOptions options) {
            // Runs a query. The per-thread fetch counters are zeroed first, so the metrics at the
            // end cover only this call's requests. Method calls go to methodResult; entity reads
            // choose a result type, adjust Prefer headers, and are read as a count, a stream, Atom
            // or JSON, following next links where allowed. Any exception, checked or not, leaves
            // through rethrow$ unchanged.
            try {
                Ignore.valueOf_any(options);
                if (getServiceOptions().getCheckQueries())
                    query.check();
                requiresMetadata();
                // Initialize query metrics.
                set_fetchGzip(0L);
                set_fetchSize(0L);
                set_fetchTime(0L);
                EntityKey entityKey = query.getEntityKey();
                EntitySet entitySet = query.getEntitySet();
                EntityType entityType = query.getEntityType();
                DataMethodCall methodCall = query.getMethodCall();
                // A query that names only an entity type gets its entity set by resolving a blank
                // entity of that type against the metadata; the set is written back into the
                // query.
                if (entitySet == null && methodCall == null && entityType != null) {
                    EntityValue entity = EntityValue.ofType(entityType);
                    getMetadata().resolveEntity(entity);
                    entitySet = entity.getEntitySet();
                    query.setEntitySet(entitySet);
                }
                DataValue result = null;
                if (methodCall != null) {
                    DataMethod method = methodCall.getMethod();
                    // A token is acquired only for methods whose HTTP method is not GET, since
                    // only those change data on the server.
                    if (!NullableString.hasValue(method.getHttpMethod(), "GET")) {
                        // Acquire a token before non-GET requests.
                        acquireToken();
                    }
                    // The method URL is formatted with a context for the method's entity set, or
                    // the undefined set when it has none.
                    DataContext readContext = entityContext(Default_undefined_EntitySet.ifNull(method.getEntitySet()));
                    String requestURL = CharBuffer.join2(currentServiceRoot(), QueryFormatter.format(query, readContext));
                    long startTime = SystemClock.microTime();
                    try {
                        result = methodResult(requestURL, methodCall, headers, options);
                    }
                    finally {
                        long elapsed = SystemClock.microTime() - startTime;
                        // Method metrics are recorded in the finally block, so failed calls also
                        // add their bytes and time; the gzip figure is added only when non-zero.
                        method.getMetrics().getOnlineMethodResultBytes().add(get_fetchSize());
                        if (get_fetchGzip() != 0L)
                            method.getMetrics().getOnlineMethodResultBytes_gzip().add(get_fetchGzip());
                        method.getMetrics().getOnlineExecuteMethodTime().add(elapsed);
                    }
                }
                else {
                    if (entitySet == null)
                        throw errorWithMessage("Either entitySet or methodCall must be non-null to execute query.");
                    DataContext readContext = entityContext(entitySet, query.getDerivedType());
                    boolean parseAtom = useAtomFormat();
                    String requestURL = CharBuffer.join2(currentServiceRoot(), QueryFormatter.format(query, readContext));
                    long startTime = SystemClock.microTime();
                    try {
                        // The result type is the entity type for single reads (a singleton,
                        // expectSingle or a key) and a list of it otherwise. With a property path
                        // and no key or item index, the property's own type is read; a key into an
                        // entity list or an index into a complex list reads one item; any other
                        // combination raises an error. The context is then rebuilt for the entity
                        // set bound at that path.
                        EntityType entityType1 = entitySet.getEntityType();
                        DataType resultType = Any_as_data_DataType.cast(entityType1);
                        DataPath propertyPath = query.getPropertyPath();
                        if (propertyPath != null) {
                            String path = propertyPath.toString();
                            Property property = entityType1.getProperty(path);
                            DataType propertyType = property.getType();
                            if (propertyPath.getEntityKey() == null && propertyPath.getItemIndex() == null) {
                                // Read of value property.
                                resultType = property.getType();
                            }
                            else if ((propertyType.isEntityList() && propertyPath.getEntityKey() != null)
                                || (propertyType.isComplexList() && propertyPath.getItemIndex() != null))
                                // Read of member of Edm.List property.
                                resultType = propertyType.getItemType();
                            else
                                throw errorWithMessage(CharBuffer.join6("Datapath '", path, "'", " resolves to a property which has wrong entityKey/itemIndex set to the property type '", property.getType().toString(), "'."));
                            // Rebuild readContext after resolving navigation property at a path.
                            readContext = entityContext(Default_undefined_EntitySet.ifNull(entitySet.getPathBindings().get(path)));
                        }
                        else if (entitySet.isSingleton() || query.getExpectSingle() || entityKey != null)
                            // Single entity/complex read.
                            ;
                        else
                            // Read of entity/complex bag/list
                            resultType = DataType.listOf(resultType);
                        // Change tracking adds odata.track-changes to Prefer. The headers are
                        // copied first so the caller's header object is left untouched.
                        if (query.getTrackChanges()) {
                            // Request change tracking.
                            headers = headers.copy();
                            String preferHeader = StringDefault.emptyIfNull(headers.get("Prefer"));
                            headers.set("Prefer", CharBuffer.join2(preferHeader.length() != 0 ? CharBuffer.join2(preferHeader, ",") : preferHeader, "odata.track-changes"));
                        }
                        Integer pageSize = query.getPageSize();
                        if (pageSize != null) {
                            // Set maximum page size on query.
                            int pageLimit = NullableInt.getValue(pageSize);
                            headers = headers.copy();
                            String preferHeader = StringDefault.emptyIfNull(headers.get("Prefer"));
                            // Example: a Prefer value of odata.track-changes from the previous
                            // step and a page size of 50 give
                            // 'odata.track-changes,odata.maxpagesize=50'; with no earlier Prefer
                            // only the size item is sent.
                            headers.set("Prefer", CharBuffer.join3(preferHeader.length() != 0 ? CharBuffer.join2(preferHeader, ",") : preferHeader, "odata.maxpagesize=", IntFunction.toString(pageLimit)));
                            // With an explicit page size the server's next link is left for the
                            // caller: neither the context nor the loops below follow it.
                            readContext.setFollowNext(false);
                        }
                        // A count-only query reads the raw response text and parses it as a long.
                        if (query.getCountOnly()) {
                            // Special query to only read the count of the resulting collection.
                            result = getRawValue(requestURL, BasicType.LONG, null, headers, options);
                        }
                        else if (query.getStreamResponse()) {
                            // Stream rows from the HTTP connection.
                            DataMetric metricTime = entitySet.getMetrics().getOnlineExecuteQueryTime();
                            DataMetric metricBytes = entitySet.getMetrics().getOnlineQueryResultBytes();
                            DataMetric metricZip = entitySet.getMetrics().getOnlineQueryResultBytes_gzip();
                            // Streaming reads pick metrics by mode: delta download when tracking
                            // changes on a delta response, initial download when tracking changes
                            // otherwise, query metrics without tracking. The request stays open
                            // behind the returned stream until that stream is closed.
                            if (query.getTrackChanges()) {
                                if (query.getDeltaResponse()) {
                                    metricTime = entitySet.getMetrics().getDeltaDownloadTime();
                                    metricBytes = entitySet.getMetrics().getDeltaDownloadBytes();
                                    metricZip = entitySet.getMetrics().getDeltaDownloadBytes_gzip();
                                }
                                else {
                                    metricTime = entitySet.getMetrics().getInitialDownloadTime();
                                    metricBytes = entitySet.getMetrics().getInitialDownloadBytes();
                                    metricZip = entitySet.getMetrics().getInitialDownloadBytes_gzip();
                                }
                            }
                            // getCharStream passes its metric arguments on by position as time,
                            // bytes and gzip, which is the order used here.
                            CharStream stream = getCharStream(requestURL, headers, options, metricTime, metricBytes, metricZip).withUndo();
                            if (parseAtom)
                                result = AtomDeltaStream.fromStream(stream, readContext);
                            else
                                result = JsonDeltaStream.fromStream(stream, readContext);
                        }
                        else if (parseAtom) {
                            // Read response in Atom format.
                            result = AtomValue.parseDocument(getAtomValue(requestURL, resultType, null, headers, options), resultType, readContext);
                            if (result instanceof EntityValueList) {
                                // Follow next-links?
                                EntityValueList entities = (EntityValueList) result;
                                // Next links are followed only without a page size and when the
                                // service supports them; relative links are resolved against the
                                // current root. Each page's items are appended and its next link
                                // carried over, so the loop ends at the first page without one and
                                // the combined list ends with a null next link. Each followed page
                                // counts once in the followed-next metric of the context's top
                                // expected entity set.
                                for (boolean more = query.getPageSize() == null && getServiceOptions().getSupportsNext(); more; ) {
                                    String nextLink = entities.getNextLink();
                                    if (nextLink != null) {
                                        if (!HttpAddress.isAbsolute(nextLink))
                                            nextLink = CharBuffer.join2(currentServiceRoot(), nextLink);
                                        EntityValueList nextEntities = Any_as_data_EntityValueList.cast(AtomValue.parseDocument(getAtomValue(nextLink, resultType, null, headers, options), resultType, readContext));
                                        entities.addAll(nextEntities);
                                        entities.setNextLink(nextEntities.getNextLink());
                                        EntitySet entitySet2 = readContext.topExpected().getEntitySet();
                                        entitySet2.getMetrics().getOnlineFollowedNextCount().add(1L);
                                    }
                                    else {
                                        entities.setNextLink(null);
                                        more = false;
                                    }
                                }
                            }
                        }
                        else {
                            // Read response in JSON format (default).
                            long parseStart, parseEnd;
                            // Conversion time from parsed JSON to values goes to the debug JSON
                            // value time; parse time is added separately inside getJsonValue.
                            JsonElement jsonValue = getJsonValue(requestURL, resultType, null, headers, options);
                            parseStart = SystemClock.microTime();
                            result = JsonValue.parseDocument(jsonValue, resultType, readContext);
                            parseEnd = SystemClock.microTime();
                            setDebugJsonValueTime(getDebugJsonValueTime() + (parseEnd - parseStart));
                            if (result instanceof EntityValueList) {
                                // Follow next-links?
                                EntityValueList entities = (EntityValueList) result;
                                for (boolean more = query.getPageSize() == null && getServiceOptions().getSupportsNext(); more; ) {
                                    String nextLink = entities.getNextLink();
                                    if (nextLink != null) {
                                        if (!HttpAddress.isAbsolute(nextLink))
                                            nextLink = CharBuffer.join2(currentServiceRoot(), nextLink);
                                        JsonElement nextValue = getJsonValue(nextLink, resultType, null, headers, options);
                                        parseStart = SystemClock.microTime();
                                        EntityValueList nextEntities = Any_as_data_EntityValueList.cast(JsonValue.parseDocument(nextValue, resultType, readContext));
                                        parseEnd = SystemClock.microTime();
                                        setDebugJsonValueTime(getDebugJsonValueTime() + (parseEnd - parseStart));
                                        entities.addAll(nextEntities);
                                        entities.setNextLink(nextEntities.getNextLink());
                                        EntitySet entitySet2 = readContext.topExpected().getEntitySet();
                                        entitySet2.getMetrics().getOnlineFollowedNextCount().add(1L);
                                    }
                                    else {
                                        entities.setNextLink(null);
                                        more = false;
                                    }
                                }
                            }
                        }
                    }
                    finally {
                        // Runs even on failure: a key lookup records select time and any other
                        // read records query time. Bytes come from the per-thread counters that
                        // the fetch helpers add to, and the row count is added only for list
                        // results.
                        long elapsed = SystemClock.microTime() - startTime;
                        if (query.getEntityKey() != null)
                            entitySet.getMetrics().getOnlineSelectEntityTime().add(elapsed);
                        else
                            entitySet.getMetrics().getOnlineExecuteQueryTime().add(elapsed);
                        entitySet.getMetrics().getOnlineQueryResultBytes().add(get_fetchSize());
                        if (get_fetchGzip() != 0L) {
                            entitySet.getMetrics().getOnlineQueryResultBytes_gzip().add(get_fetchGzip());
                        }
                        if (result instanceof EntityValueList) {
                            EntityValueList entities = (EntityValueList) result;
                            entitySet.getMetrics().getOnlineQueryResultRows().add(entities.length());
                        }
                    }
                }
                QueryResult queryResult = new QueryResult(query, result);
                TransformValueList transforms = query.getTransformValues();
                // Queries with transforms are never checked; other results are checked only when
                // the service options ask for it.
                if (transforms == null || transforms.length() == 0)
                    if (getServiceOptions().getCheckResults())
                        // Check flags: 1 fixes missing null values, 2 fixes missing empty lists.
                        queryResult.check(
                                (getServiceOptions().getFixMissingNullValues() ? 1 : 0) |
                                        (getServiceOptions().getFixMissingEmptyLists() ? 2 : 0));
                return queryResult;
            }
            catch (Throwable undeclared$) {
                // rethrow$ throws the original throwable unchecked, so callers see the same
                // exception type without wrapping.
                throw rethrow$(undeclared$);
            }
        }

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
        synchronized (this) {
            // Read under the provider lock, the same lock set_metadata writes under; the field has
            // no initializer, so the value passes through CheckProperty.isDefined.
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
        // Fetches a metadata document as text with Accept application/xml and requires exactly
        // status 200; no OData version headers are set. Response bytes, gzip count and elapsed
        // time are added to the per-thread counters in the finally block, even on failure, and
        // errorAfterClosing closes the request on a bad status.
        long startTime = SystemClock.microTime();
        HttpRequest writer = getHttpRequest("GET", metaURL, RequestOptions.none);
        try {
            writer.setRequestHeader("Accept", "application/xml");
            sendHttpRequest(writer, HttpHeaders.empty);
            if (writer.getStatus() != 200) {
                throw errorAfterClosing(writer);
            }
            return writer.getResponseText();
        } finally {
            set_fetchGzip(get_fetchGzip() + writer.getResponseGzipCount());
            set_fetchSize(get_fetchSize() + writer.getResponseDataCount());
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
        // Relative URLs are resolved against the current root. Basic and complex types and their
        // lists are requested as plain XML, everything else as Atom. Status 204 and an empty body
        // both return null, and any status other than 200 or 204 throws. Counters are updated as
        // in getMetadata(String), and the XML parse time goes to the debug Atom parse time. Given
        // text skips the request entirely.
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
        if (entityText.length() == 0) {
            return null;
        }
        long startTime = SystemClock.microTime();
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
        // Opens a GET whose body is read later through the returned GetCharStream; on success the
        // request is not closed here but handed to that stream, and only a status other than 200
        // closes it through errorAfterClosing. The metric arguments are passed on by position: the
        // fourth becomes the stream's time metric, the fifth its bytes-read metric and the sixth
        // its gzip metric. The start time is taken before the request is opened.
        String fullURL = urlText;
        if (HttpAddress.isRelative(fullURL)) {
            fullURL = CharBuffer.join2(currentServiceRoot(), fullURL);
        }
        long startTime = SystemClock.microTime();
        HttpRequest reader = getHttpRequest("GET", fullURL, options);
        reader.setRequestHeader("Accept", useContentType());
        setODataVersion(reader);
        sendHttpRequest(reader, headers);
        if (reader.getStatus() != 200) {
            throw errorAfterClosing(reader);
        }
        return newGetCharStream(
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
        // Loads metadata on first use before looking the method up by name.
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
        // Loads metadata on first use before looking the entity set up by name.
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
        // Returns the session's live cookie map; values added here are sent with later requests
        // unless the handler manages cookies itself.
        return getCurrentSession().getHttpCookies();
    }

    /**
     * Get the headers for the session.
     *
     * @return the session headers
     */
    @NonNull
    public HttpHeaders getHttpHeaders() {
        // Returns the session's live header map; acquireToken, pingServer and
        // processResponseHeaders write to it, and every request copies it.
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
        // Builds and opens a request without sending it. Compression follows the network option,
        // streaming is off (callers turn it on), the caller's options are attached, and tracing is
        // enabled when requests are traced, with the data-tracing flag driving both data switches.
        // Basic login is applied after open when the session holds credentials; sendHttpRequest
        // does the sending.
        HttpRequest request = new HttpRequest();
        request.setCompressResponse(getNetworkOptions().getCompressResponses());
        request.setStreamResponse(false);
        request.setRequestOptions(options);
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
        // Follows the same rules as getAtomValue: relative URLs are resolved, given text skips the
        // request, status 204 or an empty body returns null, and counters are updated in the
        // finally block. The Accept header comes from useContentType, the type argument is not
        // used, and the body is parsed as a JSON object, with the parse time added to the debug
        // JSON parse time.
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
        // Fetches or takes raw text. For BINARY, application/binary is requested and the response
        // bytes are returned as they came, without any text handling; 204 returns null. Otherwise
        // text/plain is requested and the text must parse as a long for type LONG. Any other type,
        // or text that does not parse, raises an error. Example: '42' preceded by a byte order
        // mark yields 42.
        if ((locator != null) && (HttpAddress.isRelative(NullableString.getValue(locator)))) {
            locator = CharBuffer.join2(currentServiceRoot(), locator);
        }
        if (text == null) {
            long startTime = SystemClock.microTime();
            HttpRequest dataReader = getHttpRequest("GET", NullableString.getValue(locator), options);
            try {
                String contentType = "text/plain";
                // Type code BINARY asks for binary data and returns the bytes as they arrive. All other
                // types ask for text/plain.
                if (type.getCode() == DataType.BINARY) {
                    contentType = "application/binary";
                }
                dataReader.setRequestHeader("Accept", contentType);
                setODataVersion(dataReader);
                sendHttpRequest(dataReader, headers);
                int status = dataReader.getStatus();
                if (status != 200) {
                    if (status != 204) {
                        throw errorAfterClosing(dataReader);
                    }
                    return null;
                }
                if (type.getCode() == DataType.BINARY) {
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
        String textValue = NullableString.getValue(text);
        if (textValue.length() == 0) {
            return null;
        }
        // Strip a leading byte order mark.
        if (textValue.charAt(0) == '\uFEFF') {
            textValue = StringFunction.slice(textValue, 1);
        }
        LongValue result = null;
        // Only type code LONG is parsed, as a long. Any other type leaves result null and ends in the
        // error below.
        if (type.getCode() == DataType.LONG) {
            result = LongValue.ofNullable(SchemaFormat.parseLong(textValue));
        }
        if (result == null) {
            throw errorWithMessage(
                    CharBuffer.join5("Cannot parse raw value '", text, "' as type '", type.getName(), "'."));
        }
        return result;
    }

    /**
     * Parses a single entity from a response body in the service's format. Example: at version 200
     * the JSON body {"d":{"ID":1}} is read from the inner {"ID":1}; at 400 the top-level object is
     * read directly.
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
        // Example: options version 0 and document version 400 give 400; an options version of 200
        // overrides any document version.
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
        return (DataSession) CheckProperty.isDefined(this, "OnlineODataProvider._currentSession", _currentSession_);
    }

    /**
     * The per-thread counters start at zero the first time a thread reads them; each thread sees
     * only its own totals, so concurrent calls on one provider do not mix their byte and time
     * figures.
     */
    private long get_fetchGzip() {
        Object fetchGzip = _fetchGzip_.get();
        if (fetchGzip == null) {
            fetchGzip = LongValue.of(0L);
            _fetchGzip_.set(fetchGzip);
        }
        return LongValue.unwrap(fetchGzip);
    }

    private long get_fetchSize() {
        Object fetchSize = _fetchSize_.get();
        if (fetchSize == null) {
            fetchSize = LongValue.of(0L);
            _fetchSize_.set(fetchSize);
        }
        return LongValue.unwrap(fetchSize);
    }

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

    //
    // Loads and parses service metadata, from a local (or cached) file, from
    // provided text, or from the remote service.
    //
    @Override
    public void loadMetadata(@NonNull @NotNull HttpHeaders headers, @NonNull @NotNull RequestOptions options) {
        // Runs under the provider lock, so concurrent callers load only once; a later call only
        // warns. The source is, in order: a cache or metadata file when it exists and no metadata
        // text is given, otherwise the given metadata text, otherwise a GET of the metadata URL
        // (default '$metadata') relative to the current root. Fetch counters are reset first; file
        // loads report only the offline load time, other loads report load, fetch size, gzip,
        // fetch time and parse time.
        synchronized (this) {
            Ignore.valueOf_any(options);
            ServiceOptions options_ = getServiceOptions();
            if (hasMetadata()) {
                if (getServiceOptions().getLogWarnings()) {
                    getLogger().warn("The 'loadMetadata' function was called when service metadata had been previously loaded.");
                }
                return;
            }

            set_fetchGzip(0L);
            set_fetchSize(0L);
            set_fetchTime(0L);
            long startTime = SystemClock.microTime();

            String useFile = options_.getMetadataFile();
            String writeFile = null;
            // Example: service 'svc', no metadata file and caching on give the cache name
            // 'svc.csdl.cache.xml'. If that file exists it is read below; if not, it becomes the
            // write target and the normal source is used, after which parseMetadata writes the
            // document's original text into it.
            if (options_.getCacheMetadata()) {
                if (useFile == null) {
                    useFile = CharBuffer.join2(getServiceName(), ".csdl");
                }
                useFile = CharBuffer.join2(useFile, ".cache.xml");
                if (!FileManager.fileExists(NullableString.getValue(useFile))) {
                    // no cache yet: write one after loading from the usual source
                    writeFile = useFile;
                    useFile = options_.getMetadataFile();
                }
            }

            // Given metadata text always takes precedence over any file, even an existing cache.
            if ((useFile != null) &&
                    (options_.getMetadataText() == null) &&
                    (FileManager.fileExists(useFile))) {
                if (getTraceRequests()) { getLogger().trace(CharBuffer.join2("Loading service metadata from local file: ", useFile)); }
                try {
                    readMetadata(useFile, writeFile);
                }
                finally {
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
            // A root starting with 'local:' is not an HTTP address, so the metadata part is used
            // as is; otherwise the part is resolved against the root as base.
            String metadataAddress = NullableString.getValue(!StringFunction.startsWith(base, "local:")
                    ? HttpAddress.parse(NullableString.getValue(metadataPart), false).relativeTo(HttpAddress.parse(base, true)).toString()
                    : metadataPart);
            String metadataText;
            if (options_.getMetadataText() != null) {
                if (getTraceRequests()) { getLogger().trace("Loading service metadata from provided text."); }
                metadataText = options_.getMetadataText();
                // With provided text, the metadata file name, when set, is passed to the parser as
                // the base path instead of the metadata URL.
                String metadataFile = options_.getMetadataFile();
                if (metadataFile != null) {
                    metadataAddress = metadataFile;
                }
            }
            else {
                HttpRequest request = getHttpRequest("GET", metadataAddress, options);
                try {
                    if (getTraceRequests()) { getLogger().trace(CharBuffer.join2("Loading service metadata from remote service: ", metadataAddress)); }

                    request.setRequestHeader("Accept", "application/xml");

                    // Version headers are sent only when the options fix a data version;
                    // _dataVersion is set to it around setODataVersion and restored right after.
                    int useVersion = options_.getDataVersion();
                    if (useVersion != 0) {
                        int saveVersion = _dataVersion;
                        _dataVersion = useVersion;
                        setODataVersion(request);
                        _dataVersion = saveVersion;
                    }

                    sendHttpRequest(request, headers);
                    if (request.getStatus() != 200) {
                        throw errorAfterClosing(request);
                    }

                    metadataText = request.getResponseText();
                }
                finally {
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
            // Parse time is the total load time minus the fetch time collected on this thread.
            // Example: a load of 900 microseconds with 600 spent fetching records 300 as parse
            // time.
            long loadTime = SystemClock.microTime() - startTime;
            long parseTime = loadTime - get_fetchTime();
            get_onlineMetadataLoadTime().add(loadTime);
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

        // Stores basic credentials in the session; getHttpRequest applies them to every request
        // created afterwards.
        setCredentials(LoginCredentials.getBasic(userName, password));
    }

    //
    // Finds an internal entity set collection by name and throws an error if
    // none is found.
    //
    @NonNull
    @NotNull
    private EntitySet lookupInternal(@NonNull @NotNull String name) {
        // Throws, after optional logging, when the metadata has no lookup set of that name.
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
        // Copies every structural value the server returned over the destination. Navigation
        // values merge recursively: a single related entity merges into an existing one or
        // replaces a missing one, and in collections each keyed returned item merges into the
        // destination item with equal keys. Example: destination keys {1,2}, returned {2,3}: item
        // 2 merges, 3 finds no match, so the list becomes the returned {2,3}; returned {2} alone
        // merges and the list stays {1,2}.
        EntityType type = destination.getEntityType();

        PropertyList a = type.getStructuralProperties();
        int an = a.length();
        for (int ai = 0; ai < an; ai++) {
            Property as = a.get(ai);
            do {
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
                        // When the destination already holds a related entity and the source has
                        // none, the destination keeps its entity.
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

                    // Returned items without a key never match, so any of them makes the
                    // destination take the returned list as a whole.
                    if (matchCount != b.length()) {
                        as.setEntityList(destination, b);
                    }
                } while (false);
            } while (false);
        }
        // ID, links and tag are taken from the source unconditionally, also when the source
        // carries none.
        destination.setEntityID(source.getEntityID());
        destination.setReadLink(source.getReadLink());
        destination.setEditLink(source.getEditLink());
        destination.setEntityTag(source.getEntityTag());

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
        // Runs a data method call. Non-GET methods are sent here: Accept is set only when there is
        // a return type (Atom or XML for Atom services, the JSON content type otherwise), and for
        // version codes above 200 the parameters are sent as the body. GET or unset methods send
        // nothing here: the result parser fetches the URL through getJsonValue or getAtomValue, so
        // such a method without a return type sends no request at all.
        DataValue result = null;
        do {
            DataMethod method = call.getMethod();
            DataType returnType = method.getReturnType();
            DataContext context = entityContext(EntitySet.undefinedIfNull(method.getEntitySet())).inRequest();
            // Version codes of 200 or less send the call without a body or Content-Type.
            boolean useV2 = (context.getVersionCode() <= 200);
            boolean useAtom = useAtomFormat();

            int status = 0;
            String payloadText = null;
            do {
                {
                    String httpMethod = method.getHttpMethod();
                    do {
                        if ((httpMethod == null) || NullableString.hasValue(httpMethod, "GET")) {
                            break;
                        }

                        long opStart = SystemClock.microTime();
                        HttpRequest request = getHttpRequest(httpMethod, targetServiceRoot, options);
                        try {
                            String contentType = useContentType();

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

            // A non-GET payload is handed over as text, so the parse helper makes no second
            // request; for GET the text is null and the helper performs the GET.
            if (returnType != DataType.unknown) {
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
        return new CharBuffer().toString();
    }

    //
    // Parses service metadata resource content and prepares this object for
    // use, writing the original text to the cache file if one is given.
    //
    private void parseMetadata(@NonNull @NotNull String metadataText, @NonNull @NotNull String basePath, @Nullable @org.jetbrains.annotations.Nullable String cacheFile) {

        // Builds a CsdlParser with the configured fetcher or, by default, a GetMetadata bound to
        // this provider, and parses the text against the base path. The text, version and document
        // are stored and the flag set last, so hasMetadata turns true only after the document is
        // in place.
        ServiceOptions options_ = getServiceOptions();
        CsdlFetcher csdlFetcher = options_.getCsdlFetcher();
        CsdlFetcher fetcher = (CsdlFetcher) NullableObject.getValue(csdlFetcher == null ? newGetMetadata(this) : csdlFetcher);
        int csdlOptions = options_.getCsdlOptions();
        DataSchemaList includeSchemas = options_.getIncludeSchemas();
        // When a cache file is named, the value 6 is or-ed into the CSDL options, and the
        // document's original text, not the input, is written to that file.
        if (cacheFile != null) {
            // extra parser options used when the metadata is to be cached
            csdlOptions |= 6;
        }
        CsdlDocument document = newCsdlParser(fetcher, includeSchemas, getTraceRequests(), getServiceName(), csdlOptions).parse(metadataText, basePath);
        if (cacheFile != null) {
            if (getTraceRequests()) { getLogger().trace(CharBuffer.join2("Writing service metadata to local file: ", cacheFile)); }
            TextFileWriter.writeFile(cacheFile, NullableString.getValue(document.getOriginalText()));
        }

        _metadataText = metadataText;
        _dataVersion = document.getVersionCode();
        set_metadata(document);
        _hasMetadata = true;
    }

    //
    // Updates the key or edit link of a newly created entity from the location
    // returned by the server.
    //
    private void parseNewLocation(@NonNull @NotNull EntityValue target, @NonNull @NotNull DataContext context, @Nullable @org.jetbrains.annotations.Nullable String location) {

        // The Location header is required. When the context can make it relative to the service
        // root that path is used; otherwise the absolute value is kept, with an optional warning.
        // If the path parses as a canonical entity URL and the set is not a singleton, the key
        // values are copied into the entity; otherwise the path becomes its edit link. Example: a
        // location of the root plus 'Orders(7)' becomes 'Orders(7)', and key 7 is copied.
        do {
            if (location != null) {
                break;
            }

            throw errorWithMessage("Server did not return the required HTTP Location header for a created entity.");
        } while (false);
        String editLink = context.makeRelative(location);
        do {
            if (editLink != null) {
                break;
            }

            editLink = location;
            ServiceOptions options_ = getServiceOptions();
            if (!options_.getLogWarnings()) {
                break;
            }

            getLogger().warn(CharBuffer.join5("Unable to resolve created entity location (", location, ") to a relative path.", " Will use an absolute path but in some cases (e.g. where the target server is unaware of reverse proxies)", " the use of an absolute path may result in this client being unable to update or delete the entity."));
        } while (false);
        EntityValue fromPath = QueryParser.parseCanonicalURL(editLink, context);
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
        // Sends the configured ping request under the provider lock. The given headers are first
        // copied into the session headers, so they stay for later requests. A 4xx or 5xx answer to
        // a first HEAD switches the ping method to GET in the service options and retries once;
        // any final status other than 200 throws. When the ping targets the root and a body came
        // back, a session redirect in the JSON context URL or the XML base is stored as _redirect.
        synchronized (this) {
            Ignore.valueOf_any(options);

            StringMap.EntryList headerEntries = headers.entries();
            int headerCount = headerEntries.length();
            for (int headerIndex = 0; headerIndex < headerCount; headerIndex++) {
                StringMap.Entry add = headerEntries.get(headerIndex);
                getHttpHeaders().set(add.getKey(), add.getValue());
            }

            ServiceOptions options_ = getServiceOptions();
            String pingAccept = options_.getPingAccept();
            String pingMethod = options_.getPingMethod();
            // Example: a ping resource of '/' becomes '', so the ping URL is the current root
            // itself.
            String pingResource = StringFunction.removePrefix(options_.getPingResource(), "/");
            String pingUrl = CharBuffer.join2(currentServiceRoot(), pingResource);
            HttpRequest request = getHttpRequest(pingMethod, pingUrl, options);

            long opStart = SystemClock.microTime();
            try {
                if (getTraceRequests()) { getLogger().trace("Pinging server..."); }

                // The loop runs at most twice: the second pass exists only for the GET fallback,
                // and every path out of a pass ends in a break, a continue after the switch, or a
                // throw.
                int retryCount = 1;
                while (retryCount <= 2) {
                    request.setRequestHeader("Accept", pingAccept);
                    sendHttpRequest(request, headers);
                    int status = request.getStatus();
                    String text = StringFunction.trim(request.getResponseText());
                    String contentType = StringFunction.toLowerCase(StringDefault.emptyIfNull(request.getResponseHeader("Content-Type")));

                    // A failure with a method other than HEAD, or on the second pass, only warns
                    // here and then throws below because the status is not 200.
                    if ((status >= 400) && (status <= 599) && (retryCount == 1)) {
                        if (StringOperator.equal(pingMethod, "HEAD")) {
                            pingMethod = "GET";
                            getLogger().warn(CharBuffer.join5("Could not ping server at URL < ", pingUrl, " > using a HEAD request, falling back to ", "GET", " now. If you want to change this behavior, please use provider.serviceOptions.pingMethod to set another HTTP method or set provider.serviceOptions.pingResource to another resource path; if you do not need a security token, you can also disable this ping request by setting provider.serviceOptions.requiresToken to null."));
                            options_.setPingMethod("GET");
                            closeHttpRequest(request);
                            request = getHttpRequest("GET", pingUrl, options);
                            retryCount++;
                            continue;
                        }
                        else {
                            getLogger().warn(CharBuffer.join5("Could not ping server at URL < ", pingUrl, " > using a ", pingMethod, " request. If you want to change this behavior, please use provider.serviceOptions.pingMethod to set another HTTP method or set provider.serviceOptions.pingResource to another resource path; if you do not need a security token, you can also disable this ping request by setting provider.serviceOptions.requiresToken to null."));
                        }
                    }

                    do {
                        do {
                            if (status != 200) {
                                throw errorAfterClosing(request);
                            }

                            // Parsing happens only for a ping of the root with a non-empty body,
                            // and a format is chosen only when both the Accept value and the
                            // response Content-Type mention json, or both mention xml.
                            if (!(pingResource.length() == 0) || !(text.length() != 0)) {
                                break;
                            }

                            if (StringFunction.includes(pingAccept, "json") && StringFunction.includes(contentType, "json")) {
                                JsonElement parsed = JsonElement.parse(text);
                                if (parsed instanceof JsonObject) {
                                    JsonObject parsedObject = (JsonObject) parsed;
                                    String serviceRoot = StringDefault.emptyIfNull(parsedObject.getNullableString("@odata.context"));
                                    if (StringFunction.indexOf(serviceRoot, "/(S(") != -1) {
                                        if (getTraceRequests()) { getLogger().trace(CharBuffer.join2("Received session redirect: ", serviceRoot)); }

                                        // Example: a context 'H/svc/(S(k))/$metadata' gives the
                                        // path '/svc/(S(k))/$metadata', trimmed to '/svc/(S(k))/',
                                        // then prefixed with the scheme and authority of the
                                        // configured location, giving 'H/svc/(S(k))/'. Only values
                                        // containing '/(S(' count as redirects.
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

                                // The XML base path is trimmed only of a trailing slash and
                                // re-terminated; no '$metadata' suffix is removed here.
                                base = CharBuffer.join2(StringFunction.removeSuffix(StringDefault.emptyIfNull(HttpAddress.parse(base).getPath()), "/"), "/");
                                base = CharBuffer.join2(HttpAddress.parse(_location).schemeAndAuthority(), base);
                                _redirect = base;
                            }
                        } while (false);
                    } while (false);
                    break;
                }
            }
            finally {
                // The request is closed even after a throw, and the ping time is recorded in every
                // case.
                try {
                    closeHttpRequest(request);
                }
                finally {
                    get_pingServerTime().add(SystemClock.microTime() - opStart);
                }
            }
        }
    }
	/**
	 * Submit a list of operations and queries to the server in a single
	 * batch using the current data session.
	 * @param batch list of operations batch (parts).
	 * @param headers HTTP headers for the batch request.
	 * @param options batch options.
	 */
	@Override
	public void processBatch(@NonNull @NotNull final RequestBatch batch, @NonNull @NotNull HttpHeaders headers,
		@NonNull @NotNull RequestOptions options)
	{
		Ignore.valueOf_any(options);

		final ServiceOptions so = getServiceOptions();

		// Part-by-part trace output, which re-parses each body for pretty printing, is produced
		// only when request tracing, data tracing and pretty tracing are all on.
		final boolean tracing = getTraceRequests() && getTraceWithData() && getPrettyTracing();

		// Metadata is required before entities are resolved and formatted below, and before the
		// version is read, since loading it sets the document's version. These two calls run even
		// for an empty batch.
		requiresMetadata();
		acquireToken();
		final int version = getSelectedVersionCode();

		// Check for empty batch.
		final int batchSize = batch.size();
		if (batchSize == 0)
		{
			if (getServiceOptions().getLogWarnings())
			{
				getLogger().warn("Ignored empty request batch.");
			}
			return;
		}

		// Check entities in each (non empty) change set of the batch,
		// and assign temporary IDs for created entities.
		// Also pick up any entities (reference or template) that
		// were missing an entity set reference.
		if (tracing) getLogger().trace(CharBuffer.join2("Formatting batch request: # parts = ", IntFunction.toString(batchSize)));
		for (int batchIndex = 0; batchIndex < batchSize; batchIndex++)
		{
			if (batch.isChangeSet(batchIndex))
			{
				// Check entities in this change set ...
				final ChangeSet changeSet = batch.getChangeSet(batchIndex);
				final int size = changeSet.size();
				for (int changeIndex = 0; changeIndex < size; changeIndex++)
				{
					if (changeSet.isEntity(changeIndex))
					{
						final EntityValue entity = changeSet.getEntity(changeIndex);
						// Ensure that entity is created with a temporary ID.
						if (entity.isCreated())
						{
							// Example: the created entity at change index 2 gets '$3', matching
							// the Content-ID written for that part below; the finally block clears
							// it whether or not the batch succeeded.
							entity.set_canon(CharBuffer.join2("$", IntFunction.toString(changeIndex + 1)));
						}
						// Resolve entity set membership of the entity or template as
						// necessary for path formatting later on.
						Ignore.valueOf_any(resolveEntitySet(entity));
					}
					else if (changeSet.isLink(changeIndex))
					{
						final EntityValue source = changeSet.getLink(changeIndex).getSource();
						// Resolve entity set membership of the link source as
						// necessary for path formatting later on.
						Ignore.valueOf_any(resolveEntitySet(source));
					}
				}
			}
			else if (batch.isDataQuery(batchIndex))
			{
				final DataQuery query = batch.getDataQuery(batchIndex);
				// Queries are checked before anything is sent, so an invalid query aborts the
				// whole batch without a request.
				query.check();
			}
		}

		// The data format is read once, so every part of this batch and the parsing of query
		// results use the same format.
		final boolean atom = useAtomFormat();
		// Create an HTTP request for the batch upload.
		final HttpRequest request = getHttpRequest("POST", 
			CharBuffer.join2(currentServiceRoot(), "$batch"), options);
		final CharBuffer buffer = new CharBuffer();

		// Some properties of the request are required regardless
		// of traffic trace settings.
		final String boundary = CharBuffer.join2("B_", GUID.newRandom().toString32()); 
		request.setRequestHeader("Content-Type", 
			CharBuffer.join2("multipart/mixed; boundary=", boundary));

		String versionHeader = "DataServiceVersion: ";
		String maxVersionHeader = "\r\nMaxDataServiceVersion: ";
		if (version >= 400)
		{
			versionHeader = "OData-Version: ";
			maxVersionHeader = "\r\nOData-MaxVersion: ";
		}
		// Example at version 400: 'OData-Version: <text>', CRLF, 'OData-MaxVersion: <text>', CRLF,
		// with the same text in both; lower versions use the DataServiceVersion and
		// MaxDataServiceVersion names. This block is copied into every inner request.
		final String versionHeaders =
			CharBuffer.join5(versionHeader, DataVersion.asText(version),
				maxVersionHeader, DataVersion.asText(version), "\r\n");

		for (int batchIndex = 0; batchIndex < batchSize; batchIndex++) 
		{
			final int partNumber = batchIndex + 1;

			// Each top-level part opens with '--' plus the boundary and CRLF; a change set nests
			// its own multipart/mixed body and closes it with '--' plus its boundary plus '--'.
			buffer.append("--"); buffer.append(boundary); buffer.append("\r\n");

			if (batch.isChangeSet(batchIndex))
			{
				// Each change set is sent as a nested multipart/mixed part.
				final String changeBoundary = CharBuffer.join2("C_", GUID.newRandom().toString32()); 
				final ChangeSet changeSet = batch.getChangeSet(batchIndex);
				// Per-part headers of a change set go into the nested multipart header block, not
				// into each inner request.
				final HttpHeaders partHeaders = batch.getHeaders(batchIndex);
				final int size = changeSet.size();
				buffer.append("Content-Type: multipart/mixed; boundary=");
				buffer.append(changeBoundary); buffer.append("\r\n");
				{
					final StringMap.EntryList entries = partHeaders.entries();
					final int length = entries.length();
					for (int headerIndex = 0; headerIndex < length; headerIndex++)
					{
						final StringMap.Entry header = entries.get(headerIndex);
						buffer.append(CharBuffer.join4(header.getKey(), ": ", header.getValue(), "\r\n"));
					}
				}
				buffer.append("\r\n");
				for (int changeIndex = 0; changeIndex < size; changeIndex++)
				{
					// Change content ID is 1-based within a changeset.
					final int contentID = changeIndex + 1;
					if (changeSet.isEntity(changeIndex))
					{
						// ------------------------------------------------------
						// Upload an entity as a part of a change set ...
						// ------------------------------------------------------

						final EntityValue entity = changeSet.getEntity(changeIndex);

						// Add entity metadata, which may add structural properties.
						getMetadata().resolveEntity(entity);

						// Get the Entity Set containing the entity.
						final EntitySet entitySet = entity.getEntitySet();

						// Prepare context for the request.
						final DataContext entityContext = entityContext(entitySet).inRequest();

						buffer.append("--"); buffer.append(changeBoundary); buffer.append("\r\n");
						buffer.append("Content-Type: application/http\r\n");
						buffer.append("Content-Transfer-Encoding: binary\r\n");
						// For updates and deletes the tag is written both in this MIME part header
						// block and, further below, among the inner request's headers.
						if (entity.isUpdated() || entity.isDeleted())
						{
							final String tag = entity.getEntityTag();
							if (tag != null) buffer.append(CharBuffer.join4("If-Match", ": ", tag, "\r\n"));
						}
						// Content-IDs restart at 1 in each change set, so the same ID can occur in
						// different change sets of one batch.
						buffer.append("Content-ID: "); buffer.append(IntFunction.toString(contentID)); buffer.append("\r\n\r\n");
						final RequestOptions itemOptions = changeSet.getOptions(changeIndex);
						final boolean preferNoContent = itemOptions.getPreferNoContent();
						final String verb;
						final String path;
						final boolean sendData;
						final boolean partial; // true for MERGE / PATCH.
						if (entity.isCreated())
						{
							// Target path for creation could be root-based, or link-based.
							final EntityValue target = entity.getParentEntity();
							final Property prop = entity.getParentProperty();
							if (target != null && prop != null)
							{
								// With inBatch set, resolveEditLink adds no base, so a relative
								// edit link or canonical URL is used as is. Example: parent edit
								// link "Customers('A')" and property 'Orders' give
								// "Customers('A')/Orders".
								path = CharBuffer.join3(resolveEditLink(currentServicePath(),
									target, entityContext, true), "/", StringFunction.percentEncode(prop.getName()));
							}
							else
							{
								// Entity has no parent; target for creation is the root entity set.
								path = StringFunction.percentEncode(entitySet.getResourcePath());
							}
							verb = "POST";
							sendData = true;
							partial = false;
						}
						else if (entity.isUpdated())
						{
							// Target path for update is the entity self-link.
							path = resolveEditLink(currentServicePath(), entity, entityContext, true);
							// Example: patch supported and mode not REPLACE give MERGE below
							// version 300 and PATCH from 300, both with bind option 2; otherwise
							// PUT with bind option 0.
							if (so.getSupportsPatch() && itemOptions.getUpdateMode() != UpdateMode.REPLACE)
							{
								if (version < 300)
								{
									verb = "MERGE";
								}
								else
								{
									verb = "PATCH";
								}
								partial = true;
							}
							else
							{
								verb = "PUT";
								partial = false;
							}
							sendData = true;
						}
						else if (entity.isDeleted())
						{
							// Target path for deletion is the entity self-link.
							path = resolveEditLink(currentServicePath(), entity, entityContext, true);
							verb = "DELETE";
							sendData = false;
							partial = false;
						}
						else
						{
							throw errorWithMessage("Bad EntityValue in ChangeSet (not created, updated or deleted).");
						}
						// The inner request line is '<verb> <path> HTTP/1.1', followed by the
						// version headers, the session headers and the change's own headers, each
						// written as 'Name: value' and CRLF.
						buffer.append(verb); buffer.add(' '); buffer.append(path); buffer.append(" HTTP/1.1\r\n");
						buffer.append(versionHeaders);
						{
							final StringMap.EntryList entries = getCurrentSession().getHttpHeaders().entries();
							final int length = entries.length();
							for (int headerIndex = 0; headerIndex < length; headerIndex++)
							{
								final StringMap.Entry header = entries.get(headerIndex);
								final String headerName = header.getKey();
								final String headerString = header.getValue();
								buffer.append(headerName); buffer.append(": "); buffer.append(headerString); buffer.append("\r\n");
							}
						}
						{
							final StringMap.EntryList entries = changeSet.getHeaders(changeIndex).entries();
							final int length = entries.length();
							for (int headerIndex = 0; headerIndex < length; headerIndex++)
							{
								final StringMap.Entry header = entries.get(headerIndex);
								final String headerName = header.getKey();
								final String headerString = header.getValue();
								buffer.append(headerName); buffer.append(": "); buffer.append(headerString); buffer.append("\r\n");
							}
						}
						if ((entity.isUpdated() || entity.isDeleted()) && (entity.getEntityTag() != null))
						{
							buffer.append("If-Match: "); buffer.append(entity.getEntityTag()); buffer.append("\r\n");
						}
						if (sendData)
						{
							final String itemContent;

							// Bind options are set afresh for each part: 2 for partial updates, 0
							// otherwise, plus 0x40 when the service requires type information.
							entityContext.setBindOptions(partial ? 2 : 0);
							if (so.getRequiresType())
							{
								// Bind option flag 0x40: type information required.
								entityContext.setBindOptions(entityContext.getBindOptions() | 0x40);
							}
							final String requestAccept = useContentType();

							if (atom)
							{
								itemContent = ObjectFunction.toString(AtomValue.entryDocument(entity, entityContext));
							}
							else
							{
								itemContent = NullableObject.toString(JsonValue.fromEntityValue(entity, entityContext));
							}

							buffer.append(CharBuffer.join3("Accept: ", requestAccept, "\r\n"));
							{
								String preferString;
								if (version >= 400)
								{
									preferString = preferNoContent ? "return=minimal" : "return=representation";
								}
								else
								{
									preferString = preferNoContent ? "return-no-content" : "return-content";
								}

								buffer.append(CharBuffer.join3("Prefer: ", preferString, "\r\n"));
							}
							buffer.append(CharBuffer.join3("Content-Type: ", requestAccept, "\r\n\r\n"));

							buffer.append(itemContent); buffer.append("\r\n\r\n");
							if (tracing) getLogger().trace(CharBuffer.join7(CharBuffer.join3(CharBuffer.join2("Batch request part ", IntFunction.toString(partNumber)), ".", IntFunction.toString(contentID)), ": ", verb, " ", path, "\n",
									atom ? XmlPretty.printDocument(XmlDocument.parse(itemContent)) : JsonPretty.print(JsonElement.parse(itemContent))));
						}
						else
						{
							buffer.append("\r\n\r\n");
							if (tracing) getLogger().trace(CharBuffer.join5(CharBuffer.join3(CharBuffer.join2("Batch request part ", IntFunction.toString(partNumber)), ".", IntFunction.toString(contentID)), ": ", verb, " ", path));
						}
					}
					else if (changeSet.isLink(changeIndex))
					{
						// ------------------------------------------------------
						// Upload a link as a part of a change set ...
						// ------------------------------------------------------
						final ChangedLink link = changeSet.getLink(changeIndex);
						final EntitySet sourceSet = link.getSource().getEntitySet();

						final String property = StringFunction.percentEncode(link.getSourceProperty().getName());

						// Prepare context for the request.
						final DataContext linkContext = entityContext(EntitySet.undefinedIfNull(sourceSet)).inRequest();

						// This changes the ChangedLink itself, so after the batch it stays marked
						// as updated instead of created.
						if (link.isCreated() && !link.getSourceProperty().getDataType().isList())
						{
							// A created link for a single-valued navigation property
							// is sent as an update of that link.
							link.setCreated(false);
							link.setUpdated(true);
						}

						final String path;
						final String verb;
						final String prop;
						final String link_content;
						final boolean sendData;

						buffer.append("--"); buffer.append(changeBoundary); buffer.append("\r\n");
						buffer.append("Content-Type: application/http\r\n");
						buffer.append("Content-Transfer-Encoding: binary\r\n");
						buffer.append("Content-ID: "); buffer.append(IntFunction.toString(contentID)); buffer.append("\r\n\r\n");

						// Example at version 400: a created link on Orders gives '/Orders/$ref';
						// below 400 it gives '/$links/Orders'. The result is appended to the
						// source's canonical URL.
						if (link.isCreated())
						{
							prop = CharBuffer.join4(
								version < 400 ? "/$links" : "",
								"/",
								property,
								version >= 400 ? "/$ref" : "");

							link_content = atom ?
									AtomValue.formatLink(link.getTarget(), linkContext).toString() :
									JsonValue.formatLink(link.getTarget(), linkContext).toString();

							verb = "POST";
							sendData = true;
						}
						else if (link.isUpdated())
						{
							prop = CharBuffer.join4(
								version < 400 ? "/$links" : "",
								"/",
								property,
								version >= 400 ? "/$ref" : "");
							link_content = atom ?
									AtomValue.formatLink(link.getTarget(), linkContext).toString() :
									JsonValue.formatLink(link.getTarget(), linkContext).toString();

							verb = "PUT";
							sendData = true;
						}
						else if (link.isDeleted())
						{
							// Path depends on whether we're dealing with $ref or the older
							// $links in the path.
							String qsp = "";
							final boolean multiValued = link.getSourceProperty().getDataType().isList();

							// A deleted collection link names its target: '?$id=<canonical URL>'
							// from version 400, the formatted key below; single-valued links carry
							// no target.
							if (linkContext.getVersionCode() >= 400)
							{
								prop = CharBuffer.join4(
									"/",
									property,
									"/$ref",
									multiValued ? CharBuffer.join2("?$id=", QueryFormatter.formatCanonicalURL(link.getTarget(), linkContext)) : qsp);
							}
							else
							{
								prop = CharBuffer.join3(
									"/$links/",
									property,
									multiValued ? QueryFormatter.formatEntityKey(link.getTarget().getEntityKey(), link.getTarget().getEntityType(), linkContext) : qsp);
							}
							link_content = "";

							verb = "DELETE";
							sendData = false;
						}
						else
						{
							throw errorWithMessage("Bad ChangedLink in ChangeSet (not created, updated or deleted).");
						}
						// Link paths use the source's canonical URL, not its edit link.
						path = CharBuffer.join2(
							QueryFormatter.formatCanonicalURL(link.getSource(), linkContext),
							prop);
						buffer.append(verb); buffer.add(' ');
						buffer.append(path); buffer.append(" HTTP/1.1\r\n");
						buffer.append(versionHeaders);
						{
							final StringMap.EntryList entries = getCurrentSession().getHttpHeaders().entries();
							final int length = entries.length();
							for (int headerIndex = 0; headerIndex < length; headerIndex++)
							{
								final StringMap.Entry header = entries.get(headerIndex);
								final String headerName = header.getKey();
								final String headerString = header.getValue();
								buffer.append(headerName); buffer.append(": "); buffer.append(headerString); buffer.append("\r\n");
							}
						}
						{
							final StringMap.EntryList entries = changeSet.getHeaders(changeIndex).entries();
							final int length = entries.length();
							for (int headerIndex = 0; headerIndex < length; headerIndex++)
							{
								final StringMap.Entry header = entries.get(headerIndex);
								final String headerName = header.getKey();
								final String headerString = header.getValue();
								buffer.append(headerName); buffer.append(": "); buffer.append(headerString); buffer.append("\r\n");
							}
						}
						if (sendData)
						{
							final String requestAccept = useContentTypeForLink();
							buffer.append(CharBuffer.join3("Content-Type: ", requestAccept, "\r\n\r\n"));
							buffer.append(link_content); buffer.append("\r\n\r\n");
							if (tracing) getLogger().trace(CharBuffer.join7(CharBuffer.join3(CharBuffer.join2("Batch request part ", IntFunction.toString(partNumber)), ".", IntFunction.toString(contentID)), ": ", verb, " ", path, "\n",
									atom ? XmlPretty.printDocument(XmlDocument.parse(link_content)) : JsonPretty.print(JsonElement.parse(link_content))));
						}
						else
						{
							buffer.append("\r\n\r\n");
							if (tracing) getLogger().trace(CharBuffer.join5(CharBuffer.join3(CharBuffer.join2("Batch request part ", IntFunction.toString(partNumber)), ".", IntFunction.toString(contentID)), ": ", verb, " ", path));
						}
					}
					else if (changeSet.isAction(changeIndex))
					{
						final DataQuery query = changeSet.getAction(changeIndex);
						final DataMethodCall call = query.getMethodCall();
						if (call != null)
						{
							buffer.append("--"); buffer.append(changeBoundary); buffer.append("\r\n");
							buffer.append("Content-Type: application/http\r\n");
							buffer.append("Content-Transfer-Encoding: binary\r\n");
							buffer.append("Content-ID: "); buffer.append(IntFunction.toString(contentID)); buffer.append("\r\n\r\n");
							// Path depends on the method / function being formatted
							String methodVerb = call.getMethod().getHttpMethod();
							// The method's HTTP verb is used as given; an unset verb leaves an
							// empty method token at the start of the request line.
							if (methodVerb == null) methodVerb = "";

							// Get the Entity Set containing the query / action
							final EntitySet sourceSet = query.getEntitySet();

							// Prepare context for the request.
							final DataContext actionContext = entityContext(EntitySet.undefinedIfNull(sourceSet)).inRequest();

							buffer.append(CharBuffer.join2(methodVerb, " "));
							buffer.append(QueryFormatter.format(query, actionContext));
							buffer.append(" HTTP/1.1\r\n");

							buffer.append(versionHeaders);
							buffer.append(CharBuffer.join3("Content-Type: ", useContentType(), "\r\n"));
							// Serialize the method call parameters.
							String call_content = ObjectFunction.toString(
									useAtomFormat() ? 
									AtomValue.formatCall(call, actionContext) : 
									JsonValue.formatCall(call, actionContext));

							// Firstly, ensure that the body starts after at least one
							// empty line. 
							final int endOfHeader = buffer.getLength();
							// Example: the buffer ends with the CRLF of the Content-Type line, so
							// one more CRLF is added to form the blank line; a buffer already
							// ending with two CRLFs is left alone, and any other ending gets two.
							if (StringOperator.notEqual(buffer.getRange(endOfHeader - 4, endOfHeader), "\r\n\r\n"))
							{
								if (StringOperator.equal(buffer.getRange(endOfHeader - 2, endOfHeader), "\r\n"))
								{
									buffer.append("\r\n"); 
								}
								else
								{
									buffer.append("\r\n\r\n");
								}
							}
							// Secondly, add any serialized parameters.
							if (call_content.length() != 0)
							{
								// Parameters are appended only when the serialised call is
								// non-empty. An action without a method call writes no part at
								// all, although its index still counts in the change count checked
								// against the response.
								buffer.append(call_content); buffer.append("\r\n\r\n");
							}
						}
					}
				}
				buffer.append("--"); buffer.append(changeBoundary); buffer.append("--\r\n");
			}
			else if (batch.isDataQuery(batchIndex))
			{
				// A query part is a single application/http part: a blank line, the GET line (or
				// the function's own verb), the version headers, the part's headers and Accept,
				// then blank lines.
				final DataQuery query = batch.getDataQuery(batchIndex);
				final HttpHeaders partHeaders = batch.getHeaders(batchIndex);
				final EntitySet sourceSet = query.getEntitySet();
				final String requestAccept = useContentType();
				final DataContext context = entityContext(EntitySet.undefinedIfNull(sourceSet)).inRequest();

				buffer.append("Content-Type: application/http\r\n");
				buffer.append("Content-Transfer-Encoding: binary\r\n");

				// Path / resource needs to be formatted next ...
				final String prop = QueryFormatter.format(query, context);

				if (batch.isFunction(batchIndex))
				{
					String methodVerb = "";

					final DataMethodCall call = query.getMethodCall();
					if (call != null)
					{
						methodVerb = call.getMethod().getHttpMethod();
						if (methodVerb == null) methodVerb = "";
					}
					buffer.append("\r\n"); buffer.append(methodVerb); buffer.add(' ');
				}
				else
				{
					buffer.append("\r\nGET ");
				}
				buffer.append(prop); buffer.append(" HTTP/1.1\r\n");
				buffer.append(versionHeaders);
				{
					final StringMap.EntryList entries = partHeaders.entries();
					final int length = entries.length();
					for (int headerIndex = 0; headerIndex < length; headerIndex++)
					{
						final StringMap.Entry header = entries.get(headerIndex);
						buffer.append(CharBuffer.join4(header.getKey(), ": ", header.getValue(), "\r\n"));
					}
				}
				// Accept is followed by three CRLFs, closing the inner header block and leaving an
				// empty body before the next boundary.
				buffer.append(CharBuffer.join3("Accept: ", requestAccept, "\r\n\r\n\r\n"));

				if (tracing) getLogger().trace(CharBuffer.join3(CharBuffer.join2("Batch request part ", IntFunction.toString(partNumber)), ": GET ", prop));
			}
			else
			{
				// Every batch item must be a change set or a query; anything else stops formatting
				// with UndefinedException before a request is sent.
				throw new UndefinedException();
			}
		}

		buffer.append("--"); buffer.append(boundary); buffer.append("--\r\n");
		request.setRequestText(buffer.toString());
		setODataVersion(request);

		// The batch status and error are cleared before each send, then set from this response.
		try
		{
			// Handle response.
			batch.setStatus(0);
			batch.setError(null);
			sendHttpRequest(request, headers);
			final int requestStatus = request.getStatus();
			batch.setStatus(requestStatus);
			// Only 200, 201 and 202 count as success for the whole batch. Any other status becomes
			// the batch error, is copied to every change set and into a failed QueryResult for
			// every query, and is then thrown.
			if (requestStatus != 200 &&
				requestStatus != 201 &&
				requestStatus != 202)
			{
				batch.setError(errorAfterClosing(request));
			}
			// If the request failed on the gateway, attach the error to
			// all change sets and queries.
			if (batch.getError() != null)
			{
				final DataServiceException exception = 
					(DataServiceException)ErrorFunction.getValue(batch.getError());
				for (int batchIndex = 0; batchIndex < batchSize; batchIndex++)
				{
					if (batch.isChangeSet(batchIndex))
					{
						final ChangeSet changeSet = batch.getChangeSet(batchIndex);
						changeSet.setStatus(batch.getStatus());
						changeSet.setError(exception);
					}
					else if (batch.isDataQuery(batchIndex))
					{
						final DataQuery query = batch.getDataQuery(batchIndex);
						final QueryResult result = new QueryResult(query, null, batch.getStatus(), exception);
						batch.addQueryResult(query, result);
					}
				}
				throw exception;
			}

			// We get a MIME list from the network.
			final MimePartList batchResults = MimePart.parseList(request.getResponseHeaders(), request.getResponseText());
			final int resultsSize = batchResults.length();

			// The number of top-level MIME parts must equal the number of batch items; otherwise
			// an error is thrown before any result is assigned.
			if (resultsSize != batchSize)
			{
				throw errorWithMessage("OData Batch Error: "
					+ "# MIME parts = " + IntFunction.toString(resultsSize) + "; "
					+ "# batch items = " + IntFunction.toString(batchSize));
			}
			else if (tracing)
			{
				getLogger().trace("Parsing batch response: # parts = " + IntFunction.toString(resultsSize));
			}

			int batchError = 0;

			for (int batchIndex = 0; batchIndex < resultsSize; batchIndex++)
			{
				final int partNumber = batchIndex + 1;
				final MimePart partResults = batchResults.get(batchIndex);

				if (batch.isChangeSet(batchIndex))
				{
					// Decompose multi-part results into single-part results ...
					final ChangeSet changeSet = batch.getChangeSet(batchIndex);
					final int changeCount = changeSet.size();
					MimePartList changeResults = MimePartList.empty;
					boolean error = false;
					MimePart singlePartResult = null;
					// A multipart answer is checked part by part: the first non-2xx inner status
					// empties the list and keeps that failed part as the single result for the
					// change set. A single-part answer with a 2xx status only warns and leaves the
					// list empty; with a non-2xx status it marks the whole change set failed.
					if (MimePart.isMultipart(partResults.getHeaders()))
					{
						changeResults = MimePart.parseList(partResults.getHeaders(), partResults.getContent());
						final int resultsCount = changeResults.length();
						for (int index = 0; index < resultsCount; index++)
						{
							final MimePart nestedPart = changeResults.get(index);
							singlePartResult = MimePart.parse(
								nestedPart.getHeaders(), nestedPart.getContent());

							final HttpHeaders headerMap = singlePartResult.getHeaders();
							final int partStatus = SchemaFormat.toInt(NullableString.getValue(headerMap.get("status")));
							final String contentType = headerMap.get("Content-Type");
							if (partStatus >= 200 && partStatus <= 299)
							{
								// OK, still a successful change set ...
							}
							else
							{
								if (getServiceOptions().getLogWarnings())
								{
									getLogger().warn(CharBuffer.join3("Detected non-standard OData server behaviour (found Content-Type ",
										contentType,
										" for change set failure response, expected Content-Type application/http)."));
								}
								// The failed part alone is used as the result for this change set.
								changeResults = MimePartList.empty;
								error = true;
								break;
							}
						}
					}
					else
					{
						singlePartResult = MimePart.parse(partResults.getHeaders(), partResults.getContent());

						final HttpHeaders headerMap = singlePartResult.getHeaders();
						final int partStatus = SchemaFormat.toInt(NullableString.getValue(headerMap.get("status")));
						final String contentType = headerMap.get("Content-Type");
						if (partStatus >= 200 && partStatus <= 299)
						{
							// Success response without the expected multipart content.
							error = false;
							if (getServiceOptions().getLogWarnings())
							{
								getLogger().warn(CharBuffer.join3("Detected non-standard OData server behaviour (found Content-Type ",
									contentType,
									" for change set success response, expected Content-Type multipart/mixed)."));
							}
						}
						else
						{
							// Failure response for the whole change set.
							error = true;
						}
					}

					// Without an error, the number of inner results must equal the change count; a
					// single-part success leaves the list empty, so this check fails for any
					// change set with changes.
					if (changeResults.length() != changeCount && !error)
					{
						throw errorWithMessage("OData Batch Error: "
							+ "change count = " + IntFunction.toString(changeCount) + ", "
							+ "result count = " + IntFunction.toString(changeResults.length()));
					}

					for (int changeIndex = 0; changeIndex < changeCount; changeIndex++)
					{
						String resultID = null;
						// In the normal case, the change results have the same length
						// as the changes. Where an OData server has returned a format
						// error, the result list is empty, and we have saved a
						// single MIME part result from which we decode a single response
						// to the failed change set.
						if (!changeResults.isEmpty())
						{
							final MimePart changeResult = changeResults.get(changeIndex);
							singlePartResult = MimePart.parse(
								changeResult.getHeaders(), changeResult.getContent());
							final HttpHeaders headerMap = changeResult.getHeaders();
							resultID = headerMap.get("Content-ID");
						}
						// When the list was emptied, the saved failed part is used for every
						// change, which ends the loop at the first pass with an error.
						final MimePart result = (MimePart)NullableObject.getValue(singlePartResult);
						final HttpHeaders headerMap = result.getHeaders();
						final int status = SchemaFormat.toInt(NullableString.getValue(headerMap.get("status")));
						final String statusText = NullableString.getValue(headerMap.get("statusText"));
						changeSet.setStatus(status);
						changeSet.setError(null);
						if (tracing)
						{
							getLogger().trace(CharBuffer.join3(CharBuffer.join3(
								CharBuffer.join2("Batch response part ", IntFunction.toString(partNumber)), ": ", 
								IntFunction.toString(status)), " ", statusText));
						}

						if (status >= 200 && status <= 299)
						{
							// Example: an inner response with Content-ID 3 applies to change index
							// 2 whatever its position; without a Content-ID the position is used,
							// so the third response applies to index 2.
							int contentID = SchemaFormat.toInt(StringDefault.ifNull(resultID, "0"));
							if (contentID == 0)
							{
								// In the presence of multiple CUD requests in a changeset and a
								// missing "Content-ID" header in the response, there is no way to
								// infer which response applies to which request, but we assume the 
								// ordering as a fall-back option.
								if (getServiceOptions().getLogWarnings() && version >= 400)
								{
									getLogger().warn(
										"Detected non-standard OData server behaviour " +
										"(missing Content-ID in change set response); " +
										"assuming that the response ordering matches the request ordering.");
								}
								contentID = changeIndex + 1;	
							}
							final String itemContent = StringFunction.trim(result.getContent());
							final int contentIndex = contentID - 1;
							// Only structural properties of the returned body are copied;
							// navigation values are not merged here, unlike
							// mergeReturnedProperties.
							if (changeSet.isEntity(contentIndex))
							{
								final EntityValue entity = changeSet.getEntity(contentIndex);
								final boolean prefers = changeSet.getOptions(contentIndex).getPreferNoContent();
								final EntitySet entitySet = entity.getEntitySet();
								final EntityType entityType = entity.getEntityType();

								final DataContext dataContext = entityContext(entitySet);

								// Prepare to integrate response values into current instance ...
								clearSystemFlags(entity, 1);

								// An empty body for a create or update, when content was wanted,
								// switches the matching returnsContent option off for the service,
								// as the direct create and update do.
								if (itemContent.length() != 0)
								{
									final EntityValue returnEntity = getReturnEntity(itemContent, entitySet);

									final PropertyList structuralProperties = entityType.getStructuralProperties();
									final int propertyCount = structuralProperties.length();
									for (int propertyIndex = 0; propertyIndex < propertyCount; propertyIndex++)
									{
										final Property p = structuralProperties.get(propertyIndex);
										if (returnEntity.hasDataValue(p))
										{
											final DataValue value = returnEntity.getDataValue(p);
											entity.setDataValue(p, value);
										}
									}
								}
								else
								{
									if (entity.isCreated())
									{
										if (!prefers && getServiceOptions().getCreateReturnsContent())
										{
											if (getServiceOptions().getLogWarnings())
											{
												getLogger().warn("Response payload is empty for created entity in batch (" 
													+ entitySet.getName()+ ")."
													+ " As a result, any server-generated properties will not " 
													+ "be available to this client.");
											}
											getServiceOptions().setCreateReturnsContent(false);
										}
									}
									else if (entity.isUpdated())
									{
										if (!prefers && getServiceOptions().getUpdateReturnsContent())
										{
											if (getServiceOptions().getLogWarnings())
											{
												getLogger().warn("Response payload is empty for updated entity in batch (" 
													+ entitySet.getName() + ")."
													+ " As a result, any server-generated properties will not "
													+ "be available to this client.");
											}
											getServiceOptions().setUpdateReturnsContent(false);
										}
									}
								}

								// The HTTP response headers can contain an absolute ID and
								// relative location URI (outside the Web Service root).
								if (entity.isCreated() || entity.isUpdated())
								{
									// Created entities also take their ID and key from the
									// response headers; both created and updated entities then
									// remember their values as old.
									if (entity.isCreated())
									{
										applyNewEntityID(entity, headerMap.get("OData-EntityId"));
										parseNewLocation(entity, dataContext, headerMap.get("Location"));
									}
									// Successful update - entity value becomes old value.
									entity.rememberOld();
								}
								if (tracing && itemContent.length() != 0)
								{
									getLogger().trace(CharBuffer.join3(CharBuffer.join3(
										CharBuffer.join2("Batch response part ", IntFunction.toString(partNumber)), 
										".", IntFunction.toString(contentID)), ":\n",
										atom ? 
											XmlPretty.printDocument(XmlDocument.parse(itemContent)) : 
											JsonPretty.print(JsonElement.parse(itemContent))));
								}
							}
							else if (changeSet.isAction(contentIndex))
							{
								// Action results are parsed with the method's return type when
								// there is a method call, else with the required set's entity
								// type.
								final DataQuery action = changeSet.getAction(contentIndex);
								final EntitySet requiredSet = action.getRequiredEntitySet();
								DataType responseType = Any_as_data_DataType.cast(requiredSet.getEntityType());
								final DataMethodCall call = action.getMethodCall();
								if (call != null)
								{
									responseType = call.getMethod().getReturnType();
								}

								final DataContext context = entityContext(requiredSet);
								final String contentType = headerMap.get("Content-Type");
								// Atom parsing is chosen from this part's own Content-Type, not
								// from the service format.
								final boolean atomResponse = contentType != null && 
									StringFunction.includes(StringFunction.toLowerCase(contentType), "application/atom+xml");
								final DataValue value = atomResponse ?
									AtomValue.parseDocument(
										getAtomValue(null, responseType, result.getContent(), HttpHeaders.empty, RequestOptions.none), 
										responseType, context) :
									JsonValue.parseDocument(
										getJsonValue(null, responseType, result.getContent(), HttpHeaders.empty, RequestOptions.none), 
										responseType, context);
								final QueryResult actionResult = new QueryResult(action, value, status);
								changeSet.addActionResult(action, actionResult);
							}
						}
						else
						{
							// Single-part HTTP result for the mutation ...
							final HttpRequest failure = new HttpRequest();
							// A detached HttpRequest carries the inner status, text and body so
							// errorAfterClosing builds the same error as for a direct request. The
							// change set keeps that error, the failure counts once, and the
							// remaining responses of this change set are skipped.
							failure.setStatus(status);
							failure.setStatusText(statusText);
							failure.setResponseText("");
							failure.setResponseText(result.getContent());
							final DataServiceException exception = errorAfterClosing(failure);
							changeSet.setError(exception);
							batchError++;
							break;
						}
					}
				}
				else if (batch.isDataQuery(batchIndex))
				{
					final DataQuery query = batch.getDataQuery(batchIndex);
					final MimePart result = MimePart.parse(partResults.getHeaders(), partResults.getContent());
					final HttpHeaders headerMap = result.getHeaders();
					final int status = SchemaFormat.toInt(NullableString.getValue(headerMap.get("status")));
					final String statusText = NullableString.getValue(headerMap.get("statusText"));
					// Only status 200 counts as success for a query part. The value type follows
					// the shape rules of executeQuery, except that a method call's return type is
					// used only for singleton or keyed reads.
					if (status == 200)
					{
						EntitySet requiredSet = query.getRequiredEntitySet();
						final EntityType entityType = requiredSet.getEntityType();
						DataType valueType = Any_as_data_DataType.cast(entityType);
						final DataPath path = query.getPropertyPath();
						if (path != null)
						{
							final String property = path.toString();
							final Property prop = entityType.getProperty(property);
							valueType = prop.getType();
							requiredSet = Default_undefined_EntitySet.ifNull(requiredSet.getPathBindings().get(property));
						}
						else
						{
							if (requiredSet.isSingleton() || query.getEntityKey() != null)
							{
								final DataMethodCall call = query.getMethodCall();
								if (call != null)
								{
									valueType = call.getMethod().getReturnType();
								}
							}
							else
							{
								valueType = DataType.listOf(valueType);
							}
						}

						final DataContext context = entityContext(requiredSet);
						// Provide a type for decoding dynamic properties.
						final DataValue value = atom ?
							AtomValue.parseDocument(
								getAtomValue(null, valueType, result.getContent(), HttpHeaders.empty, RequestOptions.none), 
								valueType, context) :
							JsonValue.parseDocument(
								getJsonValue(null, valueType, result.getContent(), HttpHeaders.empty, RequestOptions.none), 
								valueType, context);
						final QueryResult queryResult = new QueryResult(query, value, status);
						batch.addQueryResult(query, queryResult);
						if (tracing) 
						{
							getLogger().trace(CharBuffer.join5(CharBuffer.join3(
									CharBuffer.join2("Batch response part ", IntFunction.toString(partNumber)), 
									": ", IntFunction.toString(status)), 
									" ", statusText, "\n",
									atom ?
										XmlPretty.printDocument(XmlDocument.parse(result.getContent())) :
										JsonPretty.print(JsonElement.parse(result.getContent()))));
						}
					}
					else
					{
						// Single-part HTTP result for the query ...
						final HttpRequest failure = new HttpRequest();
						failure.setStatus(status);
						failure.setStatusText(statusText);
						failure.setResponseText(result.getContent());
						final DataServiceException exception = errorAfterClosing(failure);
						final QueryResult queryResult = new QueryResult(query, null, status, exception);
						batch.addQueryResult(query, queryResult);
						batchError++;
						if (tracing)
						{
							getLogger().trace(CharBuffer.join3(CharBuffer.join3(
								CharBuffer.join2("Batch response part ", IntFunction.toString(partNumber)), 
								": ", IntFunction.toString(status)), 
								" ", statusText));
						}
					}
				}
			}
			// The summary counts failed change sets and queries; a failed change set counts once
			// because its loop stops at the first failure.
			if (batchError > 0 && so.getLogErrors())
			{
				final String description =
					"Online request batch: request count = " + IntFunction.toString(batchSize) + ", " +
					"failure count = " + IntFunction.toString(batchError) + ", " +
					"success count = " + IntFunction.toString(batchSize - batchError);
				getLogger().error(description);
			}
		}
		finally
		{
			// Clean up temporary canonical keys used to identify created
			// items (non-null values could persist due to premature 
			// cancellation, network error or HTTP error) ...
			for (int batchIndex = 0; batchIndex < batchSize; batchIndex++)
			{
				if (batch.isChangeSet(batchIndex))
				{
					final ChangeSet changeSet = batch.getChangeSet(batchIndex);
					final int changeCount = changeSet.size();
					for (int changeIndex = 0; changeIndex < changeCount; changeIndex++)
					{
						if (changeSet.isEntity(changeIndex))
						{
							final EntityValue entity = changeSet.getEntity(changeIndex);
							entity.set_canon(null);
						}
					}
				}
			}
			// Closed last, after the temporary IDs are cleared, whether the batch succeeded or
			// threw.
			closeHttpRequest(request);
		}
	}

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

    /**
     * Credentials live in the session and are applied by getHttpRequest to each new request.
     */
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
        // Example: 'H/svc' and 'H/svc/' both become 'H/svc/'. The redirect is dropped so
        // currentServiceRoot returns the new root; the service name and metric names chosen by the
        // constructor stay as they were.
        _location = CharBuffer.join2(StringFunction.removeSuffix(serviceRoot, "/"), "/");
        _redirect = null;
    }

    @Override
    public void setMetadata(@NonNull @NotNull CsdlDocument value) {
        // The document is accepted only after ProxyInternal.checkVersion. Ownership moves from a
        // previously loaded document to the new one, and the data version follows the document
        // unless the service options fix one.
        ProxyInternal.checkVersion(value);
        if (hasMetadata()) {
            getMetadata().removeOwner(this);
        }
        value.addOwner(this);
        set_metadata(value);
        _metadataText = value.getOriginalText();
        _hasMetadata = true;
        _dataVersion = value.getVersionCode();
    }

    @Override
    public void unloadMetadata() {
        // Only the flag is cleared; the document, text and version stay, and the next operation
        // that needs metadata loads it again through loadMetadata.
        _hasMetadata = false;
    }

    private void set_currentSession(@NonNull @NotNull DataSession value) {
        _currentSession_ = value;
    }

    /**
     * Each setter boxes the value into this thread's slot only.
     */
    private void set_fetchGzip(long value) {
        _fetchGzip_.set(LongValue.of(value));
    }

    private void set_fetchSize(long value) {
        _fetchSize_.set(LongValue.of(value));
    }

    private void set_fetchTime(long value) {
        _fetchTime_.set(LongValue.of(value));
    }

    /**
     * Written under the provider lock, matching get_metadata.
     */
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
     * After every response, copies the token header named by requiresToken (only when that name is
     * x-csrf-token, compared case-insensitively) into the session headers, so later requests send
     * it. A 'required' value is copied too, which is what makes acquireToken fetch a new token.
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
        // Unlike entityContext, this always builds a JSON context without an expected entity set,
        // whatever the data format; version 0 means the selected version.
        int selectedVersion = versionCode == 0 ? getSelectedVersionCode() : versionCode;
        boolean allowAlias = getServiceOptions().getSupportsAlias();
        DataContext context = new JsonContext(this);
        context = context.withVersion(selectedVersion);
        context = context.allowAlias(allowAlias);
        context.setAvoidInPaths(getServiceOptions().getAvoidInPaths());
        return context;
    }

    private void processResponseCookies(@NonNull @NotNull HttpRequest request) {
        // Stores every response cookie in the session cookie map, even when the handler manages
        // cookies; addHttpCookies decides whether they are sent back.
        HttpCookies cookies = getCurrentSession().getHttpCookies();
        StringMap.EntryList items = request.getResponseCookies().entries();
        for (int index = 0, count = items.length(); index < count; ++index) {
            StringMap.Entry item = items.get(index);
            cookies.set(item.getKey(), item.getValue());
        }
    }

    /**
     * Reads the whole file as text and parses it with the file path as base; the second argument
     * is handed to parseMetadata as the cache file to write.
     */
    private void readMetadata(@NonNull @NotNull String filePath, @Nullable @org.jetbrains.annotations.Nullable String encodingName) {
        parseMetadata(TextFileReader.readFile(filePath), filePath, encodingName);
    }

    /**
     * Remembers old values on the entity and on every related entity reached through populated
     * navigation properties, depth first.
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

    /**
     * The flag is checked without the lock; loadMetadata checks it again under the lock, so
     * concurrent first calls load once.
     */
    private void requiresMetadata() {
        if (!hasMetadata()) {
            loadMetadata(HttpHeaders.empty, RequestOptions.none);
        }
    }

    /**
     * Example: version 400 sends OData-Version and OData-MaxVersion, both with the text
     * DataVersion.asText gives for 400; lower versions send DataServiceVersion and
     * MaxDataServiceVersion.
     */
    private void setODataVersion(@NonNull @NotNull HttpRequest request) {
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
        DataValueMap saveAliasValues = context.getAliasValues();
        final int saveBindOptions = context.getBindOptions();
        context.setAliasValues(null);
        context.setBindOptions(saveBindOptions | 0x100);
        String result = inBatch ? QueryFormatter.formatCanonicalURL(entity, context) : CharBuffer.join2(baseUrl, QueryFormatter.formatCanonicalURL(entity, context));
        DataValueMap gotAliasValues = context.getAliasValues();
        context.setAliasValues(saveAliasValues);
        context.setBindOptions(saveBindOptions);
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

    /**
     * Lets the metadata fill in the entity's set and type information and returns the set;
     * getMetadata loads the metadata first when needed.
     */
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

    /**
     * The read link is preferred, with the same absolute, relative and inBatch rules as edit
     * links; without one the edit link rules apply.
     */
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
     * Sends a request and handles the protocol's follow-ups in a loop. Each pass re-applies
     * cookies and headers, sends, stores response cookies and tokens, and checks for a login page,
     * a version mismatch, a CSRF 403 and redirects. Any runtime exception closes the request
     * before rethrowing; on a normal return the request stays open and registered for the caller
     * to read and close.
     */
    private void sendHttpRequest(@NonNull @NotNull HttpRequest request, @NonNull @NotNull HttpHeaders headers) {
        DataSession session = getCurrentSession();
        // A request of this session that was never closed is closed here with a warning naming the
        // function that returned it, if one was recorded.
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
        // The new request becomes the session's current one and the function name is reset;
        // stream-returning methods set it again after this call returns.
        session.setCurrentRequest(request);
        session.setCurrentFunction(null);
        try {
            while (true) {
                addHttpCookies(request);
                addHttpHeaders(request, headers);
                if (handler != null) {
                    // A handler of type 2 is attached and the request sends itself, matching
                    // closeHttpRequest; other handlers send it and the request is then marked
                    // active.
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
                processResponseCookies(request);
                processResponseHeaders(request);
                int status = request.getStatus();
                if (status == 200) {
                    // A 200 response carrying a login-request marker header holds a login page
                    // instead of data, so it is turned into a 401 error.
                    String secureLogin = request.getResponseHeader("com.sap.cloud.security.login");
                    if (secureLogin != null && StringFunction.includes(StringFunction.toLowerCase(secureLogin), "login-request")) {
                        throw errorWithStatus(401, "The server responded with an SAP Cloud Security Login Request (status 200 with a custom login page). No handler/interceptor has been registered with the DataService to handle this case, so the response status has been changed to 401.");
                    }
                }
                // Example: a request sent with version header value V matches a response value
                // 'V;...' because only the trimmed part before ';' is compared. The check runs
                // only for 2xx statuses and when the request carried the header. A missing
                // expected header falls back to the other name; if neither is present the error
                // says the header was not found, and a found '1.0' adds a note to the message.
                if (options.getCheckVersion() && status >= 200 && status <= 299) {
                    String responseKey = "DataServiceVersion";
                    String fallbackKey = "OData-Version";
                    if (getSelectedVersionCode() >= 400) {
                        responseKey = "OData-Version";
                        fallbackKey = "DataServiceVersion";
                    }
                    String requestVersion = request.getRequestHeader(responseKey);
                    String responseVersion;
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
                // A 403 whose X-CSRF-Token header says 'required' in any case closes the request,
                // refreshes the token through acquireToken and reopens the same method and URL.
                // processResponseHeaders has already put 'required' into the session headers,
                // which makes acquireToken fetch. A second such answer fails.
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
                    // Statuses outside 301-307, and 304 and 305, end the loop and return the
                    // response to the caller.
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
                    // attempts counts every pass, token retries included; at the fifth pass a
                    // further redirect is reported as a loop, so at most four redirects are
                    // followed.
                    if (attempts == 5) {
                        throw errorWithMessage(CharBuffer.join2("Possible redirect loop: ", location));
                    }
                    if (tracing) {
                        getLogger().trace(CharBuffer.join2("redirect: ", location));
                    }
                    // Only redirects whose location ends in '$metadata' are followed; any other
                    // redirect raises an error.
                    if (!StringFunction.endsWith(location, "$metadata")) {
                        throw errorWithMessage(CharBuffer.join2("Cannot handle redirect as it is not for service metadata: ", location));
                    }
                    if (tracing) {
                        getLogger().trace(CharBuffer.join2("Received location redirect in headers: ", location));
                    }
                    // Example: a Location 'H/svc2/$metadata' sets _redirect to 'H/svc2/'. A
                    // relative Location '/svc2/$metadata' keeps the scheme and host of the
                    // configured root with the path '/svc2/' and no query or fragment. The request
                    // is reopened at that redirect root, which then serves as the root of later
                    // URLs.
                    String path = StringFunction.substring(location, 0, location.length() - "$metadata".length());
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
                    request.open(request.getMethod(), NullableString.getValue(_redirect));
                }
                ++attempts;
            }
        } catch (RuntimeException e) {
            closeHttpRequest(request);
            throw e;
        }
    }

    /**
     * Data format 1 means Atom, matching entityContext's format code; any other value is treated
     * as JSON.
     */
    private boolean useAtomFormat()
    {
        return getServiceOptions().getDataFormat() == 1;
    }

    /**
     * Atom services use the Atom type; JSON uses the verbose form only at version 300.
     */
    @NonNull private String useContentType() {
        if (useAtomFormat()) {
            return "application/atom+xml";
        }

        return getSelectedVersionCode() == 300 ? "application/json;odata=verbose" : "application/json";
    }

    /**
     * Link bodies in Atom mode use plain XML instead of Atom; JSON follows the same version rule
     * as useContentType.
     */
    @NonNull private String useContentTypeForLink() {
        if (useAtomFormat()) {
            return "application/xml";
        }

        return getSelectedVersionCode() == 300 ? "application/json;odata=verbose" : "application/json";
    }

    /**
     * Sends the changed values, or an empty update when requested, and merges any returned
     * representation. The method is MERGE up to version 300 and PATCH above when patch is
     * supported and the mode is not REPLACE, else PUT. MERGE is always tunneled, PATCH is tunneled
     * when no HTTP handler is set, and so is any method in the tunneled list. A tunneled method
     * uses a one-change batch when batch is supported, tunneling is not allowed and the version is
     * above 300; otherwise a POST with the tunneling header is sent.
     */
    @Override
    public void updateEntity(@NonNull EntityValue entity, @NonNull HttpHeaders headers, @NonNull RequestOptions options) {
        Ignore.valueOf_any(options);
        if (entity.hasChangedPropertiesForUpdate() || options.getSendEmptyUpdate()) {
            requiresMetadata();
            EntitySet source = resolveEntitySet(entity);
            acquireToken();
            int version = getSelectedVersionCode();
            ServiceOptions opts = getServiceOptions();
            NetworkOptions netOpts = getNetworkOptions();
            boolean supportsPatch = opts.getSupportsPatch();
            // Example: version 400, patch supported, a non-REPLACE mode, PATCH not in the tunneled
            // list and a handler set give a direct PATCH; the same at version 200 gives MERGE,
            // tunneled, with no batch, so a POST with the tunneling header.
            String httpMethod = (supportsPatch && options.getUpdateMode() != UpdateMode.REPLACE) ? version <= 300 ? "MERGE" : "PATCH" : "PUT";
            boolean tunnelMethod = StringOperator.equal(httpMethod, "MERGE") || netOpts.getTunneledMethods().includes(httpMethod);
            if (!tunnelMethod && StringOperator.equal(httpMethod, "PATCH") && netOpts.getHttpHandler() == null) { tunnelMethod = true; }
            boolean noBatch = netOpts.getAllowTunneling() || version <= 300;
            boolean batchMethod = tunnelMethod && opts.getSupportsBatch() && !noBatch;
            boolean useAtomFormat = getServiceOptions().getDataFormat() == 1;

            if (batchMethod) {
                // Batch request
                ChangeSet changeSet = new ChangeSet();
                changeSet.updateEntity(entity, headers, options);
                this.applyChanges(changeSet);
                return;
            }

            DataContext context = entityContext(source).inRequest();
            if (StringOperator.notEqual(httpMethod, "PUT")) {
                // Any method other than PUT adds bind option 2, as partial updates in a batch do.
                context.setBindOptions(context.getBindOptions() | 2);
            }
            if (opts.getRequiresType()) { context.setBindOptions(context.getBindOptions() | 0x40); }
            String base = resolveEditLink(currentServiceRoot(), entity, context);
            HttpRequest request;
            if (tunnelMethod) {
                request = getHttpRequest("POST", base, options);
                // At exactly version 300 the tunneling header carries MERGE whatever method was
                // chosen; at other versions it carries the chosen method.
                String tunneledMethod = version == 300 ? "MERGE" : httpMethod;
                request.setRequestHeader(netOpts.getTunnelingHeader(), tunneledMethod);
            } else {
                request = getHttpRequest(httpMethod, base, options);
            }
            request = (HttpRequest) NullableObject.getValue(request);
            String payload = useAtomFormat ? ObjectFunction.toString(AtomValue.entryDocument(entity, context)) :
                    NullableObject.toString(JsonValue.fromEntityValue(entity, context));
            final String contentType = this.useContentType();
            long start = SystemClock.microTime();
            try {
                request.setRequestHeader("Content-Type", contentType);
                request.setRequestHeader("Accept", contentType);
                String etag = entity.getEntityTag();
                if (etag != null) { request.setRequestHeader("If-Match", etag); }
                boolean noContent = options.getPreferNoContent();
                request.setRequestHeader("Prefer",
                    version >= 400 ?
                        (noContent ? "return=minimal" : "return=representation")
                    :
                        (noContent ? "return-no-content" : "return-content")
                );
                setODataVersion(request);

                request.setRequestText(payload);

                sendHttpRequest(request, headers);

                int responseStatus = request.getStatus();
                if (responseStatus < 200 || responseStatus > 299) { throw errorAfterClosing(request); }

                // Bindings are cleared only after a 2xx status; the returned body is then merged,
                // and the flags and old values updated.
                this.clearBindings(entity);

                if (request.getResponseText().length() != 0) {
                    EntityValue retval = getReturnEntity(request.getResponseText(), source);
                    this.mergeReturnedProperties(entity, retval);
                }
                else if (!noContent && getServiceOptions().getUpdateReturnsContent()) {
                    // the server sent no content, so stop expecting it for later updates
                    if (getServiceOptions().getLogWarnings()) { getLogger().warn("Response payload is empty for updated entity (" + source.getName() + ")."
                        + " As a result, any server-generated properties will not be available to this client."); }
                    getServiceOptions().setUpdateReturnsContent(false);
                }

                entity.setNew(false);
                entity.setCreated(false);
                entity.setUpdated(true);
                entity.setDeleted(false);

                rememberOldRecursively(entity);
            }
            finally {
                closeHttpRequest(request);
                long diff = SystemClock.microTime() - start;
                source.getMetrics().getOnlineUpdateEntityTime().add(diff);
            }
        } else {
            // An entity without changed properties and without the empty-update option is skipped
            // with only a console warning: no request and no metric.
            DebugConsole.warn("Skipped update for unchanged " + entity.getEntityType().getQualifiedName() + ".");
        }
    }

    @Override
    public void updateLink(
        @NonNull EntityValue sourceEntity,
        @NonNull Property sourceProperty,
        @NonNull EntityValue targetEntity,
        @NonNull HttpHeaders headers,
        @NonNull RequestOptions options)
    {
        Ignore.valueOf_any(options);
        requiresMetadata();
        if (sourceProperty.getDataType().isList()) { throw UsageException.withMessage("The updateLink function cannot be used with one-to-many relationship '" + sourceProperty.getName() + "' in entity type '" + sourceEntity.getEntityType().getName() + "'."); }
        EntitySet entitySet = resolveEntitySet(sourceEntity);
        acquireToken();
        ServiceOptions opts = getServiceOptions();
        NetworkOptions netOpts = getNetworkOptions();
        boolean includes = netOpts.getTunneledMethods().includes("PUT");
        boolean batchFunctions = includes && opts.getSupportsBatch() && !netOpts.getAllowTunneling();
        if (batchFunctions) {
            ChangeSet changeSet = new ChangeSet();
            changeSet.updateLink(sourceEntity, sourceProperty, targetEntity, headers, options);
            this.applyChanges(changeSet);
        } else {
            boolean useAtomFormat = useAtomFormat();
            String propertyName = StringFunction.percentEncode(sourceProperty.getName());
            DataContext context = new JsonContext(this).withExpected(entitySet).inRequest();
            String editLink = resolveEditLink(currentServiceRoot(), sourceEntity, context);
            String v3 = context.getVersionCode() < 400 ? "/$links/" : "/";
            String v4 = context.getVersionCode() >= 400 ? "/$ref" : "";
            String endpoint = CharBuffer.join4(editLink, v3, propertyName, v4);
            String method = "PUT";
            HttpRequest request;
            if (includes) {
                request = getHttpRequest("POST", endpoint, options);
                request.setRequestHeader(netOpts.getTunnelingHeader(), method);
            } else {
                request = getHttpRequest(method, endpoint, options);
            }
            request = (HttpRequest) NullableObject.getValue(request);
            request.setRequestHeader("Content-Type", useContentTypeForLink());
            setODataVersion(request);

            String content = useAtomFormat ? AtomValue.formatLink(targetEntity, context).toString() :
                    JsonValue.formatLink(targetEntity, context).toString();

            request.setRequestText(content);

            long start = SystemClock.microTime();
            try {
                sendHttpRequest(request, headers);
                checkAndClose(request);
            }
            finally
            {
                long diff = SystemClock.microTime() - start;
                entitySet.getMetrics().getOnlineUpdateLinkTime().add(diff);
                DataMetric.updateLinkTime("online:" + getServiceName() + "." + entitySet.getQualifiedName() + "/" + sourceProperty.getName()).add(diff);
            }
        }
    }

    /**
     * Uploads into the entity's main media stream through uploadStream.
     */
    @Override
    public void uploadMedia(
        @NonNull EntityValue entity,
        @NonNull StreamBase source,
        @NonNull HttpHeaders headers,
        @NonNull RequestOptions options)
    {
        this.uploadStream(entity, entity.getMediaStream(), source, headers, options);
    }


    /**
     * Replaces stream content with a PUT, or a tunneled POST, to the root plus the stream's edit
     * link or value path; a batch is never used, only warned about. The tag comes from the source
     * stream, else from the link, and is sent as If-Match. The media type is chosen as in
     * createMedia and recorded on the link and the source after a 2xx status. The source is closed
     * once the send returns, and the request and metric are finalised in every case.
     */
    @Override
    public void uploadStream(
        @NonNull EntityValue entity,
        @NonNull StreamLink streamLink,
        @NonNull StreamBase source,
        @NonNull HttpHeaders headers,
        @NonNull RequestOptions options)
    {
        Ignore.valueOf_any(options);
        requiresMetadata();
        acquireToken();
        Ignore.valueOf_any(resolveEntitySet(entity));
        PathResolver.resolvePaths(getMetadata(), queryContext(), entity);
        EntityType entityType = entity.getEntityType();
        ServiceOptions opts = getServiceOptions();
        NetworkOptions netOpts = getNetworkOptions();
        boolean includes = netOpts.getTunneledMethods().includes("PUT");
        if (includes && opts.getSupportsBatch() && !netOpts.getAllowTunneling()) { getLogger().warn("Stream uploading via batch requests is not yet supported; will try " + netOpts.getTunnelingHeader() + " tunneling."); }

        String link = streamLink.getEditLink();
        if (link == null) { link = streamLink.getValuePath(); }
        if (link == null) { throw errorWithMessage("uploadStream: no edit link!"); }
        String endpoint = CharBuffer.join2(currentServiceRoot(), NullableString.getValue(link));
        String method = "PUT";
        HttpRequest request;
        if (includes) {
            request = getHttpRequest("POST", endpoint, options);
            request.setRequestHeader(netOpts.getTunnelingHeader(), method);
        } else {
            request = getHttpRequest(method, endpoint, options);
        }
        request = (HttpRequest) NullableObject.getValue(request);

        DataMetric metric;
        // The upload-media metric is used only for the media property of a media entity; every
        // other stream uses the upload-stream metric.
        if (entityType.isMedia() && streamLink.getStreamProperty() == entityType.getMediaProperty()) {
            metric = DataMetric.uploadMediaTime("online:" + getServiceName() + "/" + streamLink.metricBaseName());
        }
        else {
            metric = DataMetric.uploadStreamTime("online:" + getServiceName() + "/" + streamLink.metricBaseName());
        }
        long start = SystemClock.microTime();
        try {
            String etag = source.getEntityTag();
            if (etag == null) { etag = streamLink.getEntityTag(); }
            if (etag != null) { request.setRequestHeader("If-Match", etag); }
            String contentType;
            if (source instanceof ByteStream) {
                ByteStream media = (ByteStream) source;
                contentType = StringDefault.ifNull(media.getMediaType(), StringDefault.ifNull(streamLink.getMediaType(), "application/binary"));

                request.setRequestBytes(media);
            }
            else if (source instanceof CharStream) {

                CharStream media = (CharStream) source;
                contentType = StringDefault.ifNull(media.getMediaType(), StringDefault.ifNull(streamLink.getMediaType(), "text/plain;charset=utf-8"));

                request.setRequestChars(media);
            }
            else {
                throw errorWithMessage("The content stream passed to DataService.uploadStream must have type ByteStream or CharStream.");
            }

            request.setStreamRequest(getNetworkOptions().getStreamUploads());

            request.setRequestHeader("Content-Type", contentType);

            setODataVersion(request);

            sendHttpRequest(request, headers);

            // Close the source stream after sending
            source.close();

            // Throw an error if the upload failed
            int responseStatus = request.getStatus();
            if (responseStatus < 200 || responseStatus > 299) { throw errorAfterClosing(request); }

            // Record the content type that was sent
            streamLink.setMediaType(contentType);
            source.setMediaType(contentType);
        }
        finally {
            closeHttpRequest(request);
            metric.add(SystemClock.microTime() - start);
        }
    }

    /**
     * Creates an initialized CsdlParser instance.
     * This method is intended for internal use.
     *
     * @param csdlFetcher the CSDL fetcher or null
     * @param includeSchemas additional linked schema documents
     * @param traceRequests the trace requests flag
     * @param serviceName the service name
     * @param csdlOptions the CSDL options
     */
    @NonNull private static CsdlParser newCsdlParser(@Nullable CsdlFetcher csdlFetcher, @NonNull DataSchemaList includeSchemas, boolean traceRequests, @Nullable String serviceName, int csdlOptions) {
        // Sets every parser input in one place; parseMetadata uses the parser for a single parse.
        final CsdlParser p = new CsdlParser();
        p.setCsdlFetcher(csdlFetcher);
        p.setIncludeSchemas(includeSchemas);
        p.setTraceRequests(traceRequests);
        p.setServiceName(serviceName);
        p.setCsdlOptions(csdlOptions);
        return p;
    }

    /**
     * Hands the open request, metric, start time, media type and tag to a GetByteStream;
     * downloadStream leaves closing the request to that stream.
     */
    @NonNull private static GetByteStream newGetByteStream(@NonNull OnlineODataProvider dataService, @Nullable DataMetric timeTaken, @NonNull HttpRequest request, @Nullable String mediaType, long startTime, @NonNull ByteStream innerStream, @Nullable String entityTag) {
        GetByteStream stream = new GetByteStream();
        stream.setDataService(dataService);
        stream.setTimeTaken(timeTaken);
        stream.setHttpRequest(request);
        stream.setMediaType(mediaType);
        stream.setStartTime(startTime);
        stream.setInnerStream(innerStream);
        stream.setEntityTag(entityTag);
        return stream;
    }

    /**
     * The parameter order here is time metric, bytes metric, request, start time, stream, gzip
     * metric, which getCharStream follows by position.
     */
    @NonNull private static GetCharStream newGetCharStream(@NonNull OnlineODataProvider dataService, @Nullable DataMetric timeTaken, @Nullable DataMetric bytesRead, @NonNull HttpRequest request, long startTime, @NonNull CharStream innerStream, @Nullable DataMetric gzipBytes) {
        GetCharStream stream = new GetCharStream();
        stream.setDataService(dataService);
        stream.setTimeTaken(timeTaken);
        stream.setBytesRead(bytesRead);
        stream.setHttpRequest(request);
        stream.setStartTime(startTime);
        stream.setInnerStream(innerStream);
        stream.setGzipBytes(gzipBytes);
        return stream;
    }

    /**
     * Binds a GetMetadata to this provider; parseMetadata uses it as the default CSDL fetcher when
     * the options set none.
     */
    @NonNull private static GetMetadata newGetMetadata(@NonNull OnlineODataProvider provider) {
        GetMetadata obj = new GetMetadata();
        obj.setProvider(provider);
        return obj;
    }

    /**
     * Pairs the provider with the request so deltaStream's close action can release that request
     * later.
     */
    @NonNull private static CloseRequest newCloseRequest(@NonNull OnlineODataProvider provider, @NonNull HttpRequest request) {
        CloseRequest obj = new CloseRequest();
        obj.setDataService(provider);
        obj.setHttpRequest(request);
        return obj;
    }

    /**
     * This form also sets the target; the three-argument form leaves it unset for callers that set
     * it afterwards.
     */
    @NonNull private static ErrorResponse newErrorResponse(@NonNull String code, @Nullable String lang, @NonNull String message, @Nullable String target) {
        ErrorResponse obj = new ErrorResponse();
        obj.setCode(code);
        obj.setLanguage(lang);
        obj.setMessage(message);
        obj.setTarget(target);
        return obj;
    }

    /**
     * Used for XML error payloads, where the target element is optional and set separately.
     */
    @NonNull private static ErrorResponse newErrorResponse(@NonNull String code, @Nullable String lang, @NonNull String message) {
        ErrorResponse obj = new ErrorResponse();
        obj.setCode(code);
        obj.setLanguage(lang);
        obj.setMessage(message);
        return obj;
    }

    private void mergeInternal() {}

    private void offlineLinks2() {}

    /**
     * T is inferred as an unchecked type at the call site, so any Throwable, checked or not, is
     * thrown unchanged without wrapping; the declared RuntimeException return only lets callers
     * write 'throw rethrow$(...)'.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
