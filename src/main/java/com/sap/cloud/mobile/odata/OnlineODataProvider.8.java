package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import com.sap.cloud.mobile.odata.atom.AtomValue;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.DebugConsole;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.NullableString;
import com.sap.cloud.mobile.odata.core.ObjectFunction;
import com.sap.cloud.mobile.odata.core.StringDefault;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.SystemClock;
import com.sap.cloud.mobile.odata.core.UsageException;
import com.sap.cloud.mobile.odata.csdl.CsdlFetcher;
import com.sap.cloud.mobile.odata.csdl.CsdlParser;
import com.sap.cloud.mobile.odata.http.HttpHeaders;
import com.sap.cloud.mobile.odata.http.HttpRequest;
import com.sap.cloud.mobile.odata.json.JsonValue;

/**
 * DataServiceProvider for communication with an online OData service.
 */
public class OnlineODataProvider implements DataServiceProvider {

    /**
     * Data format code 1 selects Atom; any other value is treated as JSON.
     */
    private boolean useAtomFormat()
    {
        return getServiceOptions().getDataFormat() == 1;
    }

    @NonNull private String useContentType() {
        if (useAtomFormat()) {
            return "application/atom+xml";
        }

        // Verbose JSON is used only when the version code is exactly 300; every other version gets
        // plain JSON.
        return getSelectedVersionCode() == 300 ? "application/json;odata=verbose" : "application/json";
    }

    /**
     * Links use plain XML rather than the Atom entry type when Atom is selected; the JSON choice
     * matches useContentType.
     */
    @NonNull private String useContentTypeForLink() {
        if (useAtomFormat()) {
            return "application/xml";
        }

        return getSelectedVersionCode() == 300 ? "application/json;odata=verbose" : "application/json";
    }

    @Override
    public void updateEntity(@NonNull EntityValue entity, @NonNull HttpHeaders headers, @NonNull RequestOptions options) {
        Ignore.valueOf_any(options);
        // No request is sent unless some property changed or the caller asks for an empty update.
        if (entity.hasChangedPropertiesForUpdate() || options.getSendEmptyUpdate()) {
            requiresMetadata();
            EntitySet source = resolveEntitySet(entity);
            acquireToken();
            int version = getSelectedVersionCode();
            ServiceOptions opts = getServiceOptions();
            NetworkOptions netOpts = getNetworkOptions();
            boolean supportsPatch = opts.getSupportsPatch();
            // Partial updates need both service support and a non-REPLACE mode. They use MERGE up
            // to version 300 and PATCH above it; otherwise the whole entity is sent with PUT.
            String httpMethod = (supportsPatch && options.getUpdateMode() != UpdateMode.REPLACE) ? version <= 300 ? "MERGE" : "PATCH" : "PUT";
            // MERGE is always tunneled through POST, as is any method listed in the tunneled
            // methods.
            boolean tunnelMethod = StringOperator.equal(httpMethod, "MERGE") || netOpts.getTunneledMethods().includes(httpMethod);
            // PATCH is also tunneled when no HTTP handler is configured.
            if (!tunnelMethod && StringOperator.equal(httpMethod, "PATCH") && netOpts.getHttpHandler() == null) { tunnelMethod = true; }
            boolean noBatch = netOpts.getAllowTunneling() || version <= 300;
            // A tunneled update goes into a batch only if the service supports batch, tunneling is
            // not allowed, and the version is above 300.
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
                // Set only for MERGE and PATCH, never for PUT.
                context.setBindOptions(context.getBindOptions() | 2);
            }
            if (opts.getRequiresType()) { context.setBindOptions(context.getBindOptions() | 0x40); }
            String base = resolveEditLink(currentServiceRoot(), entity, context);
            HttpRequest request;
            if (tunnelMethod) {
                request = getHttpRequest("POST", base, options);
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
                // Version 400 and above use the return=minimal and return=representation forms;
                // older versions use return-no-content and return-content.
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
                // Any status outside 200..299 throws, so none of the state changes below happen on
                // failure.
                if (responseStatus < 200 || responseStatus > 299) { throw errorAfterClosing(request); }

                // Bindings are cleared only after a successful response.
                this.clearBindings(entity);

                // A non-empty response is parsed and its properties merged into the caller's
                // entity.
                if (request.getResponseText().length() != 0) {
                    EntityValue retval = getReturnEntity(request.getResponseText(), source);
                    this.mergeReturnedProperties(entity, retval);
                }
                else if (!noContent && getServiceOptions().getUpdateReturnsContent()) {
                    // the server sent no content, so stop expecting it for later updates
                    if (getServiceOptions().getLogWarnings()) { getLogger().warn("Response payload is empty for updated entity (" + source.getName() + ")."
                        + " As a result, any server-generated properties will not be available to this client."); }
                    // This flag lives on the shared service options, so it affects every later
                    // update through this provider.
                    getServiceOptions().setUpdateReturnsContent(false);
                }

                // After a successful update the entity is marked as updated only; the other flags
                // are reset.
                entity.setNew(false);
                entity.setCreated(false);
                entity.setUpdated(true);
                entity.setDeleted(false);

                // Runs last, after the flags are set, and only on success.
                rememberOldRecursively(entity);
            }
            finally {
                // Runs on both success and failure, so the request is always closed and the
                // elapsed time is always recorded.
                closeHttpRequest(request);
                long diff = SystemClock.microTime() - start;
                source.getMetrics().getOnlineUpdateEntityTime().add(diff);
            }
        } else {
            // Nothing is sent and no exception is thrown; the caller gets only this warning.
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
        // Only single-valued navigation properties are allowed here.
        if (sourceProperty.getDataType().isList()) { throw UsageException.withMessage("The updateLink function cannot be used with one-to-many relationship '" + sourceProperty.getName() + "' in entity type '" + sourceEntity.getEntityType().getName() + "'."); }
        EntitySet entitySet = resolveEntitySet(sourceEntity);
        acquireToken();
        ServiceOptions opts = getServiceOptions();
        NetworkOptions netOpts = getNetworkOptions();
        boolean includes = netOpts.getTunneledMethods().includes("PUT");
        // Unlike updateEntity, this batch choice does not depend on the version code.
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
            // The two parts differ by version. For edit link "Employees(1)" and property
            // "Manager", below 400 the endpoint is "Employees(1)/$links/Manager"; from 400 it is
            // "Employees(1)/Manager/$ref".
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
                // The metric key has the form "online:<service>.<qualified set name>/<property>".
                DataMetric.updateLinkTime("online:" + getServiceName() + "." + entitySet.getQualifiedName() + "/" + sourceProperty.getName()).add(diff);
            }
        }
    }

    @Override
    public void uploadMedia(
        @NonNull EntityValue entity,
        @NonNull StreamBase source,
        @NonNull HttpHeaders headers,
        @NonNull RequestOptions options)
    {
        // Media uploads target the entity's own media stream link.
        this.uploadStream(entity, entity.getMediaStream(), source, headers, options);
    }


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
        // The resolved set is not used; the call only makes sure one can be resolved.
        Ignore.valueOf_any(resolveEntitySet(entity));
        // Paths are resolved on the entity before its stream link's edit link is read below.
        PathResolver.resolvePaths(getMetadata(), queryContext(), entity);
        EntityType entityType = entity.getEntityType();
        ServiceOptions opts = getServiceOptions();
        NetworkOptions netOpts = getNetworkOptions();
        boolean includes = netOpts.getTunneledMethods().includes("PUT");
        // Batch is never used for streams, so this case only logs a warning and falls through to
        // tunneling.
        if (includes && opts.getSupportsBatch() && !netOpts.getAllowTunneling()) { getLogger().warn("Stream uploading via batch requests is not yet supported; will try " + netOpts.getTunnelingHeader() + " tunneling."); }

        String link = streamLink.getEditLink();
        // The edit link is preferred, with the value path as the fallback. The link is joined to
        // the service root, so it is used as a relative path.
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
        // The upload counts as media only when this link's property is the very same object as the
        // type's media property.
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
                // Content type precedence is the stream's own media type, then the link's, then
                // "application/binary".
                contentType = StringDefault.ifNull(media.getMediaType(), StringDefault.ifNull(streamLink.getMediaType(), "application/binary"));

                request.setRequestBytes(media);
            }
            else if (source instanceof CharStream) {

                CharStream media = (CharStream) source;
                // The default text type is UTF-8 plain text.
                contentType = StringDefault.ifNull(media.getMediaType(), StringDefault.ifNull(streamLink.getMediaType(), "text/plain;charset=utf-8"));

                request.setRequestChars(media);
            }
            else {
                // No other stream types are accepted.
                throw errorWithMessage("The content stream passed to DataService.uploadStream must have type ByteStream or CharStream.");
            }

            // Whether the body is streamed follows the network options' stream-uploads setting.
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
            // The content type is recorded on the link and the source only after a 2xx response.
            source.setMediaType(contentType);
        }
        finally {
            closeHttpRequest(request);
            // Upload time is recorded even when the upload fails.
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
    @NonNull private static CsdlParser _new7(@Nullable CsdlFetcher csdlFetcher, @NonNull DataSchemaList includeSchemas, boolean traceRequests, @Nullable String serviceName, int csdlOptions) {
        final CsdlParser p = new CsdlParser();
        p.setCsdlFetcher(csdlFetcher);
        p.setIncludeSchemas(includeSchemas);
        p.setTraceRequests(traceRequests);
        p.setServiceName(serviceName);
        p.setCsdlOptions(csdlOptions);
        return p;
    }

    @NonNull private static GetByteStream _new2(@NonNull OnlineODataProvider dataService, @Nullable DataMetric timeTaken, @NonNull HttpRequest request, @Nullable String mediaType, long startTime, @NonNull ByteStream innerStream, @Nullable String entityTag) {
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

    @NonNull private static GetCharStream _new5(@NonNull OnlineODataProvider dataService, @Nullable DataMetric timeTaken, @Nullable DataMetric bytesRead, @NonNull HttpRequest request, long startTime, @NonNull CharStream innerStream, @Nullable DataMetric gzipBytes) {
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

    @NonNull private static GetMetadata _new6(@NonNull OnlineODataProvider provider) {
        GetMetadata obj = new GetMetadata();
        obj.setProvider(provider);
        return obj;
    }

    @NonNull private static CloseRequest _new1(@NonNull OnlineODataProvider provider, @NonNull HttpRequest request) {
        CloseRequest obj = new CloseRequest();
        obj.setDataService(provider);
        obj.setHttpRequest(request);
        return obj;
    }

    @NonNull private static ErrorResponse _new3(@NonNull String code, @Nullable String lang, @NonNull String message, @Nullable String target) {
        ErrorResponse obj = new ErrorResponse();
        obj.setCode(code);
        obj.setLanguage(lang);
        obj.setMessage(message);
        obj.setTarget(target);
        return obj;
    }

    @NonNull private static ErrorResponse _new4(@NonNull String code, @Nullable String lang, @NonNull String message) {
        ErrorResponse obj = new ErrorResponse();
        obj.setCode(code);
        obj.setLanguage(lang);
        obj.setMessage(message);
        return obj;
    }

    private void mergeInternal() {}

    private void offlineLinks2() {}

    /**
     * Through the unchecked cast, a checked throwable can be thrown without being declared. The
     * RuntimeException return type lets callers write "throw rethrow$(e)" so the compiler sees the
     * path end.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
