package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.atom.AtomDeltaStream;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.NullableString;
import com.sap.cloud.mobile.odata.core.StringDefault;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.SystemClock;
import com.sap.cloud.mobile.odata.core.UsageException;
import com.sap.cloud.mobile.odata.http.HttpHeaders;
import com.sap.cloud.mobile.odata.http.HttpRequest;
import com.sap.cloud.mobile.odata.json.JsonDeltaStream;

import org.jetbrains.annotations.NotNull;

/**
 * Data provider for consuming services via OData.
 */
public class OnlineODataProvider implements DataServiceProvider {

    /** Redirected service root, if any. Takes precedence over the location. */
    @Nullable
    @org.jetbrains.annotations.Nullable
    private String _redirect;

    /** Configured service root. */
    @NonNull
    @NotNull
    private String _location = "";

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

        // Snapshot taken before the POST, because merging the server's response below overwrites
        // the caller's values; the loop after the request restores them from this copy.
        EntityValue copy = entity.copyEntity();

        // An entity with a parent is posted to the parent's navigation property.
        DataContext context = entityContext(entitySet);
        EntityValue parentEntity = entity.getParentEntity();
        Property parentProperty = entity.getParentProperty();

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
                // Media type fallback: the stream's own type, then the entity's media stream type,
                // then "application/binary".
                mediaType = StringDefault.ifNull(binary.getMediaType(), StringDefault.ifNull(entity.getMediaStream().getMediaType(), "application/binary"));
                request.setRequestBytes(binary);
            } else if (mediaStream instanceof CharStream) {
                CharStream text = (CharStream) mediaStream;
                // Same fallback for text, ending with UTF-8 plain text.
                mediaType = StringDefault.ifNull(text.getMediaType(), StringDefault.ifNull(entity.getMediaStream().getMediaType(), "text/plain;charset=utf-8"));
                request.setRequestChars(text);
            } else {
                throw errorWithMessage("The content stream passed to DataService.createMedia must be a ByteStream or a CharStream.");
            }

            String acceptType = useContentType();

            request.setStreamRequest(getNetworkOptions().getStreamUploads());
            request.setRequestHeader("Content-Type", mediaType);
            request.setRequestHeader("Accept", acceptType);
            setODataVersion(request);
            sendHttpRequest(request, headers);
            // The upload stream is closed once sent, before the status is checked.
            mediaStream.close();
            int statusCode = request.getStatus();
            // Any 2xx status counts as success.
            boolean success = (statusCode >= 200) && (statusCode <= 299);
            if (!success) {
                throw errorAfterClosing(request);
            }
            streamLink.setMediaType(mediaType);
            mediaStream.setMediaType(mediaType);

            // Clear system-defined flags as they may change as a result of the POST.
            clearSystemFlags(entity, 1);

            // The entity ID and Location headers are applied before the body is merged.
            applyNewEntityID(entity, request.getResponseHeader("OData-EntityId"));
            parseNewLocation(entity, context, request.getResponseHeader("Location"));

            // Merge the returned entity to catch any server generated values.
            String data = request.getResponseText();
            // An empty body is legal; nothing is merged, and the missing server values are only
            // logged if warnings are enabled.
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

            // Records the post-create state as the baseline that the restore loop below edits
            // through getOldEntity.
            entity.rememberOld();
            PathResolver.resolvePaths(getMetadata(), queryContext(), entity);
        } finally {
            closeHttpRequest(request);
            metric.add(SystemClock.microTime() - start);
        }

        // The copy taken before the POST still holds every value the caller set. Each non-key
        // structural value it holds is written back over whatever the server returned. The value
        // is also unset in the old entity, so it counts as a change, and a follow-up update then
        // sends it to the server.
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

        // The flags are set again after the optional follow-up update, so the entity always ends
        // up marked as created and not updated.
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

    @NonNull
    @NotNull
    String currentServiceRoot() {
        // Synchronized so that a concurrent change of redirect or location is never read half-way;
        // a redirect always wins over the configured location.
        synchronized (this) {
            return StringDefault.ifNull(_redirect, _location);
        }
    }

    @Override
    public void deleteByQuery(@NonNull @NotNull DataQuery query, @NonNull @NotNull HttpHeaders headers, @NonNull @NotNull RequestOptions options) {
        requiresMetadata();
        acquireToken();

        // Execute the input query.
        QueryResult entities = executeQuery(query, headers, options);

        // Delete entities, either using batch change set, or performing a serial sequence of deletes.
        EntityValueList entityList = entities.getEntityList();
        // With batch the deletes go in one change set; otherwise they run one by one, and a
        // failure part-way leaves the earlier deletes done.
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
        // DELETE is configured for tunneling, but tunneling is not allowed and the service
        // supports batch, so the delete goes inside a change set. Otherwise it is sent directly,
        // either as a tunneled POST or as a plain DELETE.
        if (usePost && hasBatch && !allowTunneling) {
            ChangeSet changeSet = new ChangeSet();
            changeSet.deleteEntity(entity, headers, options);
            applyChanges(changeSet);
        } else {
            DataContext context = entityContext(entitySet).inRequest();
            String link = resolveEditLink(currentServiceRoot(), entity, context);
            HttpRequest request;
            // A tunneled DELETE is a POST that names the real method in the configured tunneling
            // header.
            if (usePost) {
                request = getHttpRequest("POST", link, options);
                request.setRequestHeader(getNetworkOptions().getTunnelingHeader(), "DELETE");
            } else {
                request = getHttpRequest("DELETE", link, options);
            }
            request = (HttpRequest) NullableObject.getValue(request);
            long start = SystemClock.microTime();
            try {
                // If-Match is sent only when the entity has an ETag; otherwise the delete is
                // unconditional.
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
                // Flags change only after a 2xx response.
                entity.setNew(false);
                entity.setCreated(false);
                entity.setUpdated(false);
                entity.setDeleted(true);
            } finally {
                // Timing is recorded in the finally block, so failed deletes are counted too.
                closeHttpRequest(request);
                long end = SystemClock.microTime();
                entitySet.getMetrics().getOnlineDeleteEntityTime().add(end - start);
            }
        }
    }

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
            // For a collection the target must be identified in the URL, so an undefined target
            // entity type is rejected before any request is built.
            if (isCollection && relatedEntity.getEntityType() == EntityType.undefined) {
                throw UsageException.withMessage(CharBuffer.join5("The deleteLink function cannot be used with one-to-many relationship '",
                        navigationProperty.getName(), "' in entity type '", entity.getEntityType().getName(),
                        "' when the target entity is undefined."));
            }

            // Version codes of 400 and above select the OData 4 URL shape.
            boolean v4 = context.getVersionCode() >= 400;
            // OData 4 form: edit link + "/" + nav + "/$ref", plus "?$id=" and the target's
            // canonical URL for collections. Older form: edit link + "/$links/" + nav, plus the
            // target's formatted key for collections. Single-valued links get no target suffix.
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
                // The same duration goes to both the entity set's metrics and the named
                // delete-link metric.
                long finish = SystemClock.microTime();
                long duration = finish - start;
                entitySet.getMetrics().getOnlineDeleteLinkTime().add(duration);
                DataMetric.deleteLinkTime(CharBuffer.join6("online:", getServiceName(), ".", entitySet.getQualifiedName(),"/", navigationProperty.getName())).add(duration);
            }
        }
    }

    @Override
    public void deleteStream(@NonNull @NotNull EntityValue entity, @NonNull @NotNull StreamLink stream, @NonNull @NotNull HttpHeaders headers, @NonNull @NotNull RequestOptions options) {
        Ignore.valueOf_any(options);

        // Deleting the media stream of a media entity is refused here; the entity itself has to be
        // deleted instead.
        if (entity.getEntityType().isMedia() && entity.getMediaStream() == stream) {
            throw errorWithMessage(CharBuffer.join3("Calling deleteStream is not allowed for mediaStream for entity type ",
                    entity.getEntityType().getQualifiedName(), ". If you would like to delete the media entity, call the deleteEntity method."));
        }

        PropertyList properties = entity.getEntityType().getStreamProperties();
        // there should only be one property in the list filtered by stream.getStreamProperty().getQualifiedName()
        PropertyList filteredPropertyList = List_filter_PropertyList.call(properties, new Function1<Property, Boolean>() {
            @Override
            public Boolean call(@NonNull @NotNull Property property) {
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
        // Stream deletes never take the batch route. Even when other deletes would use a change
        // set, this one goes on to send the tunneled POST.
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

        // Stream links are relative; the current service root is prepended.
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
            // If-Match is sent only when the stream has an ETag.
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
            // After a successful delete the stored ETag no longer applies.
            stream.setEntityTag(null);
        } finally {
            closeHttpRequest(request);
            metric.add(SystemClock.microTime() - start);
        }
    }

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
        // On success the request is deliberately left open, because the returned stream reads from
        // it. Closing is deferred to the stream's close action. Any RuntimeException closes it
        // here and rethrows.
        try {
            // Set the odata version header
            setODataVersion(httpRequest);

            sendHttpRequest(httpRequest, HttpHeaders.empty);
            // Only status 200 is accepted; any other status, including other 2xx codes, is an
            // error.
            if (httpRequest.getStatus() != 200) {
                throw errorAfterClosing(httpRequest);
            }
            // Create delta stream.
            CharStream requestChars = httpRequest.getResponseChars();
            DeltaStream stream = Any_as_data_DeltaStream.cast(useAtomFormat()
                    ? AtomDeltaStream.fromStream(requestChars, context)
                    : JsonDeltaStream.fromStream(requestChars, context));
            // Remember close action.
            stream.setCloseAction(_new1(this, httpRequest));
            // Remember function name. No metrics for streams.
            getCurrentSession().setCurrentFunction("deltaStream");
            return stream;
        } catch (RuntimeException e) {
            closeHttpRequest(httpRequest);
            throw e;
        }
    }

    @Override
    @NonNull
    @NotNull
    public ByteStream downloadMedia(@NonNull @NotNull EntityValue entity, @NonNull @NotNull HttpHeaders headers, @NonNull @NotNull RequestOptions options) {
        ByteStream stream = downloadStream(entity, entity.getMediaStream(), headers, options);
        // Replace function name. and no metrics for streams.
        getCurrentSession().setCurrentFunction("downloadMedia");
        return stream;
    }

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

        // Link preference: read link, then edit link, then value path; if none exists the call
        // fails.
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

        // The media-download metric is used only for an entity's own media property; any other
        // stream uses the stream-download metric.
        DataMetric metric = entityType.isMedia() && (stream.getStreamProperty() == entityType.getMediaProperty())
                ? DataMetric.downloadMediaTime(CharBuffer.join4("online:", getServiceName(), "/", stream.metricBaseName()))
                : DataMetric.downloadStreamTime(CharBuffer.join4("online:", getServiceName(),"/", stream.metricBaseName()));
        long start = SystemClock.microTime();
        request.setStreamResponse(getNetworkOptions().getStreamDownloads());
        setODataVersion(request);
        // The request is not closed on success, because the returned stream wraps it along with
        // the metric and start time. Failures record the elapsed time here before rethrowing.
        try {
            sendHttpRequest(request, headers);
        } catch (RuntimeException e) {
            metric.add(SystemClock.microTime() - start);
            throw e;
        }

        int code = request.getStatus();
        // 204 is accepted alongside 200; a 204 response carries no content.
        if (code != 200 && code != 204) {
            metric.add(SystemClock.microTime() - start);
            throw errorAfterClosing(request);
        }

        // Get the media type from the response. Get the media content.
        String mediaType = request.getResponseHeader("Content-Type");
        ByteStream data = ByteStream.empty;

        // Buffered response data takes precedence over the response byte stream.
        if (request.hasResponseData()) {
            data = ByteStream.fromBinary(request.getResponseData());
        } else {
            data = request.getResponseBytes();
        }

        getCurrentSession().setCurrentFunction("downloadStream");
        String newTag = request.getResponseHeader("ETag");
        String oldTag = stream.getEntityTag();
        // Example: with old tag "abc", a new tag of "abc" or "W/abc" keeps "abc", while "W/xyz"
        // becomes "xyz". A missing new tag keeps the old one, which may be null.
        if ((newTag != null) && ((oldTag == null) || (StringOperator.notEqual(newTag, oldTag) && StringOperator.notEqual(newTag, CharBuffer.join2("W/", oldTag))))) {
            // Take the new tag unless it matches the old one, with or without the weak prefix.
            newTag = StringFunction.removePrefix(newTag, "W/");
        } else {
            // Keep the old tag when the new one is absent or matches it.
            newTag = oldTag;
        }

        stream.setEntityTag(newTag);
        stream.setMediaType(mediaType);
        return _new2(this, metric, request, mediaType, start, data, newTag);
    }

    @NonNull
    @NotNull
    public DataContext entityContext(@NonNull @NotNull EntitySet entitySet) {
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
        ServiceOptions so = getServiceOptions();
        // A version of 0 means the selected version code; format code 1 or an Atom-configured
        // service gives an Atom context, anything else JSON.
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

    @NonNull
    @NotNull
    public EntityStream entityStream(@NonNull @NotNull DataQuery request) {
        EntityStream stream = new EntityStream(deltaStream(request));
        // Replaces the function name set by deltaStream.
        getCurrentSession().setCurrentFunction("entityStream");
        return stream;
    }
}
