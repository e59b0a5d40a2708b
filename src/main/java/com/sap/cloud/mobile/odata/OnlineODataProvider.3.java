package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.atom.AtomDeltaStream;
import com.sap.cloud.mobile.odata.atom.AtomValue;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.ClassName;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.NullableInt;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.NullableString;
import com.sap.cloud.mobile.odata.core.StringDefault;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.SystemClock;
import com.sap.cloud.mobile.odata.http.HttpAddress;
import com.sap.cloud.mobile.odata.http.HttpHeaders;
import com.sap.cloud.mobile.odata.http.HttpRequest;
import com.sap.cloud.mobile.odata.http.HttpStatusText;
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

import org.jetbrains.annotations.NotNull;

public class OnlineODataProvider implements DataServiceProvider {

        /** Creates an exception from an error HTTP response, closing the request. */
        @NonNull @NotNull private DataServiceException errorAfterClosing(@NonNull @NotNull HttpRequest request) {
            int status = request.getStatus();
            String statusText = request.getStatusText();
            // An empty status text falls back to the standard reason phrase for the code.
            if (statusText.length() == 0) {
                statusText = HttpStatusText.forCode(status);
            }
            // The body is read before closeHttpRequest, so the raw text is still available for
            // parsing and for the fallback exception.
            String text = StringFunction.trim(request.getResponseText());
            closeHttpRequest(request);
            DataServiceException exception = DataServiceException.withStatus(status, text);
            String errorLang = request.getResponseHeader("Content-Language");
            boolean looksLikeJson = StringFunction.startsWith(text, "{");
            boolean looksLikeXml = StringFunction.startsWith(text, "<");
            if (looksLikeXml) {
                int start = 0;
                // A leading "<?xml ... ?>" declaration is skipped so the test below sees the first
                // real element. For "<?xml version=\"1.0\"?><m:error>", start moves past "?>" to
                // the "<" of "<m:error>". If there is no "?>", or no "<" after it, the body is not
                // treated as XML.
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
                    // A JSON body with a top-level "Message" but no "error" is rewrapped into the
                    // {"error":{"message":...,"innererror":...}} shape. "Message" is deleted
                    // first, so innererror holds only the remaining fields. For
                    // {"Message":"m","x":1} this gives
                    // {"error":{"message":"m","innererror":{"x":1}}}.
                    if (!body.has("error") && body.has("Message")) {
                        String message = body.getString("Message"); Ignore.valueOf_boolean(body.delete("Message"));
                        JsonObject error = new JsonObject(); error.setString("message", message);
                        JsonObject wrapper = new JsonObject(); wrapper.setObject("error", error);
                        error.setObject("innererror", body);
                        body = wrapper;
                    }
                    JsonObject errorObject = body.getObject("error");
                    // A message given as an object with "lang" and "value" is flattened to its
                    // value. Its lang replaces the Content-Language header value, even when lang
                    // is absent and so null.
                    if (errorObject.get("message") instanceof JsonObject) {
                        JsonObject message = errorObject.getObject("message");
                        errorLang = message.getNullableString("lang");
                        errorObject.setString("message", message.getString("value"));
                    }
                    // A missing code becomes an empty string, and target stays null when absent.
                    // Any RuntimeException while reading these is caught below, and the exception
                    // then keeps only the status and raw text.
                    ErrorResponse errorResponse = _new3(
                        StringDefault.emptyIfNull(errorObject.getNullableString("code")), errorLang,
                        errorObject.getString("message"), errorObject.getNullableString("target"));
                    JsonArray details = errorObject.getNullableArray("details");
                    if (details != null) {
                        for (int ix = 0, end = details.length(); ix < end; ++ix) {
                            JsonElement element = details.get(ix);
                            // Non-object entries in "details" are skipped.
                            if (element instanceof JsonObject) {
                                JsonObject detailObject = (JsonObject) element;
                                if (detailObject.get("message") instanceof JsonObject) {
                                    JsonObject message = detailObject.getObject("message");
                                    // errorLang is reassigned here and not reset. A detail whose
                                    // message is a plain string therefore takes the language last
                                    // seen, from the error or from an earlier detail.
                                    errorLang = message.getNullableString("lang");
                                    detailObject.setString("message", message.getString("value"));
                                }
                                ErrorResponse detailResponse = _new3(
                                    StringDefault.emptyIfNull(detailObject.getNullableString("code")), errorLang,
                                    detailObject.getString("message"), detailObject.getNullableString("target"));
                                errorResponse.getDetails().add(detailResponse);
                            }
                        }
                    }
                    JsonObject inner = errorObject.getNullableObject("innererror");
                    if (inner != null)
                        errorResponse.setInnerDetails(inner.toString());
                    // The exception message holds the error object only, printed indented when
                    // pretty tracing is on and compact otherwise.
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
                    XmlDocument document = XmlDocument.parse(text);
                    XmlElement document_element = document.getRootElement();
                    if (StringOperator.equal(document_element.getName(), "error")) {
                        // In XML, code and message are required elements, while target, details
                        // and innererror are optional.
                        ErrorResponse errorResponse = _new4(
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
                                ErrorResponse detailResponse = _new4(
                                    element.getRequiredElement("code").getText(), errorLang,
                                    element.getRequiredElement("message").getText());
                                // element is reused for the detail's target. The next iteration
                                // reloads it from items, so the loop is not affected.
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
            // The first exception only collects the status, parsed message and ErrorResponse. A
            // new exception carrying the combined message is returned.
            return DataServiceException.withResponse(exception.getStatus(), message, exception.getResponse());
        }

        /** Creates an exception with a plain error message. */
        @NonNull @NotNull private DataServiceException errorWithMessage(@NonNull @NotNull String message) {
            if (getServiceOptions().getLogErrors())
                getLogger().error(message);
            return DataServiceException.withMessage(message);
        }

        /** Creates an exception with a status and optional message/details. */
        @NonNull @NotNull private DataServiceException errorWithStatus(int status, @Nullable @org.jetbrains.annotations.Nullable String message) {
            if (getServiceOptions().getLogErrors()) {
                // A null or empty message logs only "Error <status> (<reason>)". Otherwise the
                // message follows on a new line.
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
            DataQuery query = new DataQuery().invoke(method);
            // For a bound method, the first parameter is the binding target. It is loaded into the
            // query as the bound entity and removed from the parameters sent with the call. A
            // bound method with no parameters is sent without a binding.
            if (method.isBound() && parameters.length() != 0) {
                // Relocate leading parameter to boundEntity of query.
                DataValue value = parameters.get(0).getValue();
                // Only an EntityValue can serve as the binding parameter. Any other type throws
                // before a request is made.
                if (value instanceof EntityValue)
                    Ignore.valueOf_any(query.load((EntityValue) value));
                else
                    throw errorWithMessage(CharBuffer.join3("Unsupported: executeMethod with bound parameter of type '", ClassName.of(value), "'."));
                parameters = parameters.slice(1);
            }
            ((DataMethodCall) NullableObject.getValue(query.getMethodCall())).setParameters(parameters);
            // The result may be null, for example for a method with no return value.
            return executeQuery(query, headers, options).getResult();
        }

        /** Executes a query against the online service. */
        @Override
        @NonNull @NotNull public QueryResult executeQuery(@NonNull @NotNull DataQuery query, @NonNull @NotNull HttpHeaders headers, @NonNull @NotNull RequestOptions options) {
            try {
                Ignore.valueOf_any(options);
                if (getServiceOptions().getCheckQueries())
                    query.check();
                // Metadata must be loaded before the query is resolved and formatted below.
                requiresMetadata();
                // Initialize query metrics.
                set_fetchGzip(0L);
                set_fetchSize(0L);
                set_fetchTime(0L);
                EntityKey entityKey = query.getEntityKey();
                EntitySet entitySet = query.getEntitySet();
                EntityType entityType = query.getEntityType();
                DataMethodCall methodCall = query.getMethodCall();
                // A query naming only an entity type gets its entity set by resolving a blank
                // entity of that type against the metadata.
                if (entitySet == null && methodCall == null && entityType != null) {
                    EntityValue entity = EntityValue.ofType(entityType);
                    getMetadata().resolveEntity(entity);
                    entitySet = entity.getEntitySet();
                    query.setEntitySet(entitySet);
                }
                DataValue result = null;
                if (methodCall != null) {
                    DataMethod method = methodCall.getMethod();
                    // A token is acquired for every method whose HTTP method is not given as GET,
                    // including when no HTTP method is set.
                    if (!NullableString.hasValue(method.getHttpMethod(), "GET")) {
                        // Acquire a token before non-GET requests.
                        acquireToken();
                    }
                    DataContext readContext = entityContext(Default_undefined_EntitySet.ifNull(method.getEntitySet()));
                    String requestURL = CharBuffer.join2(currentServiceRoot(), QueryFormatter.format(query, readContext));
                    long startTime = SystemClock.microTime();
                    // Metrics are recorded in finally, so a failed call still adds its elapsed
                    // time and the bytes fetched before the failure.
                    try {
                        result = methodResult(requestURL, methodCall, headers, options);
                    }
                    finally {
                        long elapsed = SystemClock.microTime() - startTime;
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
                        EntityType entityType1 = entitySet.getEntityType();
                        DataType resultType = Any_as_data_DataType.cast(entityType1);
                        DataPath propertyPath = query.getPropertyPath();
                        if (propertyPath != null) {
                            String path = propertyPath.toString();
                            Property property = entityType1.getProperty(path);
                            DataType propertyType = property.getType();
                            // A property path without key or index reads the property itself. With
                            // a key on an entity list, or an index on a complex list, it reads one
                            // item. Any other combination throws.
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
                        // Headers are copied before the Prefer header is extended, so the caller's
                        // headers are left unchanged. An existing "return=minimal" becomes
                        // "return=minimal,odata.track-changes".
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
                            // With page size 50 and no earlier Prefer, the header becomes
                            // "odata.maxpagesize=50". Following next links is turned off, so only
                            // one page is returned and the caller drives paging.
                            headers.set("Prefer", CharBuffer.join3(preferHeader.length() != 0 ? CharBuffer.join2(preferHeader, ",") : preferHeader, "odata.maxpagesize=", IntFunction.toString(pageLimit)));
                            readContext.setFollowNext(false);
                        }
                        if (query.getCountOnly()) {
                            // Special query to only read the count of the resulting collection.
                            result = getRawValue(requestURL, BasicType.LONG, null, headers, options);
                        }
                        else if (query.getStreamResponse()) {
                            // Stream rows from the HTTP connection.
                            DataMetric metricTime = entitySet.getMetrics().getOnlineExecuteQueryTime();
                            DataMetric metricBytes = entitySet.getMetrics().getOnlineQueryResultBytes();
                            DataMetric metricZip = entitySet.getMetrics().getOnlineQueryResultBytes_gzip();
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
                                // Next links are followed only when no page size was set and the
                                // service supports them. Pages are appended in order until a page
                                // has no next link, and the list's next link then ends as null.
                                for (boolean more = query.getPageSize() == null && getServiceOptions().getSupportsNext(); more; ) {
                                    String nextLink = entities.getNextLink();
                                    if (nextLink != null) {
                                        // A relative next link is resolved against the current
                                        // service root.
                                        if (!HttpAddress.isAbsolute(nextLink))
                                            nextLink = CharBuffer.join2(currentServiceRoot(), nextLink);
                                        EntityValueList nextEntities = Any_as_data_EntityValueList.cast(AtomValue.parseDocument(getAtomValue(nextLink, resultType, null, headers, options), resultType, readContext));
                                        entities.addAll(nextEntities);
                                        entities.setNextLink(nextEntities.getNextLink());
                                        // Each followed page is counted on the entity set of the
                                        // read context's top expected value.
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
                            JsonElement jsonValue = getJsonValue(requestURL, resultType, null, headers, options);
                            // Only parsing is timed here. The fetch time is excluded from the
                            // debug JSON timing.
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
                        // The elapsed time covers every followed page. It counts as a select when
                        // the query has an entity key, and as a query otherwise.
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
                            // Rows are counted only for list results, after all pages have been
                            // appended. A failure before a list is parsed records no rows.
                            entitySet.getMetrics().getOnlineQueryResultRows().add(entities.length());
                        }
                    }
                }
                QueryResult queryResult = new QueryResult(query, result);
                TransformValueList transforms = query.getTransformValues();
                // Results are checked only for queries without transforms, and only when checking
                // is enabled in the service options.
                if (transforms == null || transforms.length() == 0)
                    if (getServiceOptions().getCheckResults())
                        // Check flags: 1 fixes missing null values, 2 fixes missing empty lists.
                        queryResult.check(
                                (getServiceOptions().getFixMissingNullValues() ? 1 : 0) |
                                        (getServiceOptions().getFixMissingEmptyLists() ? 2 : 0));
                return queryResult;
            }
            catch (Throwable undeclared$) {
                // Every throwable, checked or not, is passed to rethrow$, and its result is
                // thrown, so the method declares no checked exceptions.
                throw rethrow$(undeclared$);
            }
        }
}
