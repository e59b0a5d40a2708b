/*
 * A data service provider that keeps a service name and one metadata document in memory and
 * reaches no server. Two fields, _metadata and _hasMetadata, change together only through
 * setMetadata and unloadMetadata. hasMetadata reads the flag, and getMetadata returns the held
 * document, which is empty until one is set. newIfNull supplies such a provider when a caller has
 * none. Every other operation, loadMetadata included, passes its arguments to Ignore.valueOf_any
 * and then throws, so metadata can only come in through setMetadata.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.NotImplementedException;
import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.http.HttpHeaders;

/**
 * Data service provider that holds only a metadata document.
 * <p>
 * Only getting the service name and getting, setting and unloading the metadata are implemented. All other
 * operations, including loading metadata, throw {@link NotImplementedException}.
 *
 * @see MetadataOnlyProvider#newIfNull(DataServiceProvider, String)
 */
public class MetadataOnlyProvider implements DataServiceProvider {
    /**
     * Only this flag tells whether a document was supplied, because _metadata holds an empty
     * document rather than null when none was set; setMetadata turns it on and unloadMetadata
     * turns it off.
     */
    private boolean _hasMetadata = false;

    /**
     * Starts as an empty CsdlDocument so that getMetadata has something to return before any
     * setMetadata call.
     */
    @NonNull
    private CsdlDocument _metadata = new CsdlDocument();

    /**
     * The empty initial value is always replaced by the constructor argument.
     */
    @NonNull
    private String _name = "";

    /**
     * The name is stored as given and returned unchanged by getServiceName; a new instance has no
     * metadata, so hasMetadata is false.
     */
    public MetadataOnlyProvider(
            @NonNull String name)
    {
        _name = name;
    }

    @Override
    public void createEntity(
            @NonNull EntityValue entity,
            @NonNull HttpHeaders headers,
            @NonNull RequestOptions options)
    {
        // Passing each parameter to Ignore.valueOf_any only marks it as used; nothing is read from
        // it before the throw, and the same pattern repeats in every unsupported operation below.
        Ignore.valueOf_any(entity);
        Ignore.valueOf_any(headers);
        Ignore.valueOf_any(options);
        throw new NotImplementedException();
    }

    @Override
    public void createLink(
            @NonNull EntityValue entity,
            @NonNull Property property,
            @NonNull EntityValue target,
            @NonNull HttpHeaders headers,
            @NonNull RequestOptions options)
    {
        Ignore.valueOf_any(entity);
        Ignore.valueOf_any(property);
        Ignore.valueOf_any(target);
        Ignore.valueOf_any(headers);
        Ignore.valueOf_any(options);
        throw new NotImplementedException();
    }

    @Override
    public void createMedia(
            @NonNull EntityValue self,
            @NonNull StreamBase stream,
            @NonNull HttpHeaders headers,
            @NonNull RequestOptions options)
    {
        Ignore.valueOf_any(self);
        Ignore.valueOf_any(stream);
        Ignore.valueOf_any(headers);
        Ignore.valueOf_any(options);
        throw new NotImplementedException();
    }

    @Override
    public void deleteByQuery(
            @NonNull DataQuery query,
            @NonNull HttpHeaders headers,
            @NonNull RequestOptions options)
    {
        Ignore.valueOf_any(query);
        Ignore.valueOf_any(headers);
        Ignore.valueOf_any(options);
        throw new NotImplementedException();
    }

    @Override
    public void deleteEntity(
            @NonNull EntityValue entity,
            @NonNull HttpHeaders headers,
            @NonNull RequestOptions options)
    {
        Ignore.valueOf_any(entity);
        Ignore.valueOf_any(headers);
        Ignore.valueOf_any(options);
        throw new NotImplementedException();
    }

    @Override
    public void deleteLink(
            @NonNull EntityValue entity,
            @NonNull Property property,
            @NonNull EntityValue target,
            @NonNull HttpHeaders headers,
            @NonNull RequestOptions options)
    {
        Ignore.valueOf_any(entity);
        Ignore.valueOf_any(property);
        Ignore.valueOf_any(target);
        Ignore.valueOf_any(headers);
        Ignore.valueOf_any(options);
        throw new NotImplementedException();
    }

    @Override
    public void deleteStream(
            @NonNull EntityValue entity,
            @NonNull StreamLink stream,
            @NonNull HttpHeaders headers,
            @NonNull RequestOptions options)
    {
        Ignore.valueOf_any(entity);
        Ignore.valueOf_any(stream);
        Ignore.valueOf_any(headers);
        Ignore.valueOf_any(options);
        throw new NotImplementedException();
    }

    @NonNull
    @Override
    public ByteStream downloadMedia(
            @NonNull EntityValue self,
            @NonNull HttpHeaders headers,
            @NonNull RequestOptions options)
    {
        Ignore.valueOf_any(self);
        Ignore.valueOf_any(headers);
        Ignore.valueOf_any(options);
        throw new NotImplementedException();
    }

    @NonNull
    @Override
    public ByteStream downloadStream(
            @NonNull EntityValue entity,
            @NonNull StreamLink stream,
            @NonNull HttpHeaders headers,
            @NonNull RequestOptions options)
    {
        Ignore.valueOf_any(entity);
        Ignore.valueOf_any(stream);
        Ignore.valueOf_any(headers);
        Ignore.valueOf_any(options);
        throw new NotImplementedException();
    }

    @Nullable
    @Override
    public DataValue executeMethod(
            @NonNull DataMethod method,
            @NonNull ParameterList parameters,
            @NonNull HttpHeaders headers,
            @NonNull RequestOptions options)
    {
        Ignore.valueOf_any(method);
        Ignore.valueOf_any(parameters);
        Ignore.valueOf_any(headers);
        Ignore.valueOf_any(options);
        // Declared @Nullable, but no value is ever returned, because the method always throws.
        throw new NotImplementedException();
    }

    @NonNull
    @Override
    public QueryResult executeQuery(
            @NonNull DataQuery query,
            @NonNull HttpHeaders headers,
            @NonNull RequestOptions options)
    {
        Ignore.valueOf_any(query);
        Ignore.valueOf_any(headers);
        Ignore.valueOf_any(options);
        // Queries are never answered; a caller receives NotImplementedException and no
        // QueryResult.
        throw new NotImplementedException();
    }

    @NonNull
    @Override
    public CsdlDocument getMetadata() {
        // Returns the held reference, not a copy, so changes a caller makes to it change this
        // provider's document; before setMetadata this is the initial empty document.
        return _metadata;
    }

    @NonNull
    @Override
    public String getServiceName() {
        return _name;
    }

    @Override
    public boolean hasMetadata() {
        // Reflects only setMetadata and unloadMetadata calls, not the content of _metadata, so an
        // empty document that was explicitly set still counts as present.
        return _hasMetadata;
    }

    @Override
    public void loadMetadata(
            @NonNull HttpHeaders headers,
            @NonNull RequestOptions options)
    {
        Ignore.valueOf_any(headers);
        Ignore.valueOf_any(options);
        // Loading is not supported, so hasMetadata stays false until setMetadata is called
        // directly.
        throw new NotImplementedException();
    }

    /**
     * Creates a new metadata-only provider instance if provider is null.
     * <p>
     * The new provider starts with an empty metadata document.
     *
     * @param provider The data service provider.
     * @param defaultName The service name of the new provider, used only if provider is null.
     *
     * @return The given provider if not null, otherwise a new metadata-only provider. Not null.
     */
    @NonNull
    public static DataServiceProvider newIfNull(
            @Nullable DataServiceProvider provider,
            @NonNull String defaultName)
    {
        // For example, newIfNull(null, "svc") returns a new provider whose getServiceName gives
        // "svc" and whose hasMetadata is false; a non-null provider is returned unchanged and
        // defaultName is unused.
        if (provider == null) {
            return new MetadataOnlyProvider(defaultName);
        } else {
            return provider;
        }
    }

    @Override
    public void pingServer(
            @NonNull HttpHeaders headers,
            @NonNull RequestOptions options)
    {
        Ignore.valueOf_any(headers);
        Ignore.valueOf_any(options);
        // Even a ping fails, so callers cannot use this provider to check connectivity.
        throw new NotImplementedException();
    }

    @Override
    public void processBatch(
            @NonNull RequestBatch batch,
            @NonNull HttpHeaders headers,
            @NonNull RequestOptions options)
    {
        Ignore.valueOf_any(batch);
        Ignore.valueOf_any(headers);
        Ignore.valueOf_any(options);
        // Batches are rejected as a whole before any request in them is looked at.
        throw new NotImplementedException();
    }

    @Override
    public void setMetadata(@NonNull CsdlDocument metadata) {
        // The given document is kept by reference, so later changes the caller makes to it are
        // visible through getMetadata.
        _metadata = metadata;
        // Set after the document is stored, so the flag is raised only once _metadata holds the
        // new value.
        _hasMetadata = true;
    }

    @Override
    public void unloadMetadata() {
        // A fresh empty document replaces the old one, so getMetadata still returns a document
        // after unloading and never returns the unloaded instance.
        _metadata = new CsdlDocument();
        // Clearing the flag brings the provider back to its newly constructed state, apart from
        // the service name.
        _hasMetadata = false;
    }

    @Override
    public void updateEntity(
            @NonNull EntityValue entity,
            @NonNull HttpHeaders headers,
            @NonNull RequestOptions options)
    {
        Ignore.valueOf_any(entity);
        Ignore.valueOf_any(headers);
        Ignore.valueOf_any(options);
        // Updates throw like every other write operation.
        throw new NotImplementedException();
    }

    @Override
    public void updateLink(
            @NonNull EntityValue entity,
            @NonNull Property property,
            @NonNull EntityValue target,
            @NonNull HttpHeaders headers,
            @NonNull RequestOptions options)
    {
        Ignore.valueOf_any(entity);
        Ignore.valueOf_any(property);
        Ignore.valueOf_any(target);
        Ignore.valueOf_any(headers);
        Ignore.valueOf_any(options);
        throw new NotImplementedException();
    }

    @Override
    public void uploadMedia(
            @NonNull EntityValue entity,
            @NonNull StreamBase stream,
            @NonNull HttpHeaders headers,
            @NonNull RequestOptions options)
    {
        Ignore.valueOf_any(entity);
        Ignore.valueOf_any(stream);
        Ignore.valueOf_any(headers);
        Ignore.valueOf_any(options);
        throw new NotImplementedException();
    }

    @Override
    public void uploadStream(
            @NonNull EntityValue entity,
            @NonNull StreamLink stream,
            @NonNull StreamBase value,
            @NonNull HttpHeaders headers,
            @NonNull RequestOptions options)
    {
        Ignore.valueOf_any(entity);
        Ignore.valueOf_any(stream);
        Ignore.valueOf_any(value);
        Ignore.valueOf_any(headers);
        Ignore.valueOf_any(options);
        // The last of the unsupported writes; as with the others, none of its five arguments is
        // examined before the exception.
        throw new NotImplementedException();
    }
}
