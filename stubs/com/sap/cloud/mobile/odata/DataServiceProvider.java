// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.DataServiceProvider (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.http.HttpHeaders;

/** Where a DataService reads and writes its data: an online service, a JSON text, metadata only, ... */
public interface DataServiceProvider {
    void createEntity(@NonNull EntityValue entity, @NonNull HttpHeaders headers, @NonNull RequestOptions options);

    void createLink(@NonNull EntityValue entity, @NonNull Property property, @NonNull EntityValue target,
            @NonNull HttpHeaders headers, @NonNull RequestOptions options);

    void createMedia(@NonNull EntityValue entity, @NonNull StreamBase stream, @NonNull HttpHeaders headers,
            @NonNull RequestOptions options);

    void deleteByQuery(@NonNull DataQuery query, @NonNull HttpHeaders headers, @NonNull RequestOptions options);

    void deleteEntity(@NonNull EntityValue entity, @NonNull HttpHeaders headers, @NonNull RequestOptions options);

    void deleteLink(@NonNull EntityValue entity, @NonNull Property property, @NonNull EntityValue target,
            @NonNull HttpHeaders headers, @NonNull RequestOptions options);

    void deleteStream(@NonNull EntityValue entity, @NonNull StreamLink link, @NonNull HttpHeaders headers,
            @NonNull RequestOptions options);

    @NonNull
    ByteStream downloadMedia(@NonNull EntityValue entity, @NonNull HttpHeaders headers, @NonNull RequestOptions options);

    @NonNull
    ByteStream downloadStream(@NonNull EntityValue entity, @NonNull StreamLink link, @NonNull HttpHeaders headers,
            @NonNull RequestOptions options);

    @Nullable
    DataValue executeMethod(@NonNull DataMethod method, @NonNull ParameterList parameters, @NonNull HttpHeaders headers,
            @NonNull RequestOptions options);

    @NonNull
    QueryResult executeQuery(@NonNull DataQuery query, @NonNull HttpHeaders headers, @NonNull RequestOptions options);

    @NonNull
    CsdlDocument getMetadata();

    @NonNull
    String getServiceName();

    boolean hasMetadata();

    void loadMetadata(@NonNull HttpHeaders headers, @NonNull RequestOptions options);

    void pingServer(@NonNull HttpHeaders headers, @NonNull RequestOptions options);

    void processBatch(@NonNull RequestBatch batch, @NonNull HttpHeaders headers, @NonNull RequestOptions options);

    void setMetadata(@NonNull CsdlDocument metadata);

    void unloadMetadata();

    void updateEntity(@NonNull EntityValue entity, @NonNull HttpHeaders headers, @NonNull RequestOptions options);

    void updateLink(@NonNull EntityValue entity, @NonNull Property property, @NonNull EntityValue target,
            @NonNull HttpHeaders headers, @NonNull RequestOptions options);

    void uploadMedia(@NonNull EntityValue entity, @NonNull StreamBase stream, @NonNull HttpHeaders headers,
            @NonNull RequestOptions options);

    void uploadStream(@NonNull EntityValue entity, @NonNull StreamLink link, @NonNull StreamBase stream,
            @NonNull HttpHeaders headers, @NonNull RequestOptions options);
}
