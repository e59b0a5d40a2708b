// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.ChangeSet (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.http.HttpHeaders;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * Changes sent together (an OData batch change set): entity updates and deletes, link changes
 * and action calls, each with its own headers and options. After processing it holds the HTTP
 * status, the error if it failed, and the results of the actions.
 */
public class ChangeSet {
    private final List<Object> items_ = new ArrayList<>();
    private final List<HttpHeaders> headers_ = new ArrayList<>();
    private final List<RequestOptions> options_ = new ArrayList<>();
    private final IdentityHashMap<DataQuery, QueryResult> actionResults_ = new IdentityHashMap<>();
    @Nullable private DataServiceException error_;
    private int status_;

    public ChangeSet() {
    }

    private void add(@NonNull Object item, @NonNull HttpHeaders headers, @NonNull RequestOptions options) {
        items_.add(item);
        headers_.add(headers);
        options_.add(options);
    }

    public void updateEntity(@NonNull EntityValue entity, @NonNull HttpHeaders headers, @NonNull RequestOptions options) {
        entity.setUpdated(true);
        add(entity, headers, options);
    }

    public void deleteEntity(@NonNull EntityValue entity, @NonNull HttpHeaders headers, @NonNull RequestOptions options) {
        entity.setDeleted(true);
        add(entity, headers, options);
    }

    public void updateLink(@NonNull EntityValue source, @NonNull Property property, @NonNull EntityValue target,
            @NonNull HttpHeaders headers, @NonNull RequestOptions options) {
        ChangedLink link = new ChangedLink(source, property, target);
        link.setUpdated(true);
        add(link, headers, options);
    }

    public void deleteLink(@NonNull EntityValue source, @NonNull Property property, @NonNull EntityValue target,
            @NonNull HttpHeaders headers, @NonNull RequestOptions options) {
        ChangedLink link = new ChangedLink(source, property, target);
        link.setDeleted(true);
        add(link, headers, options);
    }

    public int size() {
        return items_.size();
    }

    public boolean isEntity(int index) { return items_.get(index) instanceof EntityValue; }
    public boolean isLink(int index) { return items_.get(index) instanceof ChangedLink; }
    public boolean isAction(int index) { return items_.get(index) instanceof DataQuery; }
    @NonNull public EntityValue getEntity(int index) { return (EntityValue) items_.get(index); }
    @NonNull public ChangedLink getLink(int index) { return (ChangedLink) items_.get(index); }
    @NonNull public DataQuery getAction(int index) { return (DataQuery) items_.get(index); }
    @NonNull public HttpHeaders getHeaders(int index) { return headers_.get(index); }
    @NonNull public RequestOptions getOptions(int index) { return options_.get(index); }

    public void addActionResult(@NonNull DataQuery action, @NonNull QueryResult result) {
        actionResults_.put(action, result);
    }

    @Nullable public DataServiceException getError() { return error_; }
    public void setError(@Nullable DataServiceException value) { error_ = value; }
    public int getStatus() { return status_; }
    public void setStatus(int value) { status_ = value; }
}
