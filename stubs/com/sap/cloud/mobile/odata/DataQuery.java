// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.DataQuery (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.UsageException;

/**
 * A query of a data service: what it reads (an entity set, one entity by key, a property path,
 * or the result of a method call) and the query options ($select, $expand, $filter, $orderby,
 * $top, $skip, $count, $search). The fluent methods return this query. QueryFormatter turns it
 * into a URL relative to the service root.
 */
public class DataQuery {
    @Nullable private EntitySet entitySet_;
    @Nullable private EntityType entityType_;
    @Nullable private EntityType derivedType_;
    @Nullable private EntityKey entityKey_;
    @Nullable private DataPath propertyPath_;
    @Nullable private DataMethodCall methodCall_;
    @Nullable private EntityValue boundEntity_;
    @NonNull private final SelectItemList selectItems_ = new SelectItemList();
    @NonNull private final ExpandItemList expandItems_ = new ExpandItemList();
    @NonNull private final SortItemList sortItems_ = new SortItemList();
    @NonNull private final TransformValueList transformValues_ = new TransformValueList();
    @Nullable private QueryFilter queryFilter_;
    @Nullable private String searchText_;
    @Nullable private Integer topCount_;
    @Nullable private Integer skipCount_;
    @Nullable private Integer pageSize_;
    @Nullable private String url_;
    @Nullable private String jsonText_;
    private boolean countOnly_;
    private boolean inlineCount_;
    private boolean expectSingle_;
    private boolean trackChanges_;
    private boolean deltaResponse_;
    private boolean streamResponse_;

    public DataQuery() {
    }

    /** The query itself, or a new query if it is null. */
    @NonNull
    public static DataQuery newIfNull(@Nullable DataQuery query) {
        return query == null ? new DataQuery() : query;
    }

    /** Reads from {@code set}; returns this query. */
    @NonNull
    public DataQuery from(@NonNull EntitySet set) {
        entitySet_ = set;
        entityType_ = set.getEntityType();
        return this;
    }

    /** Reads from {@code set} unless the query already names an entity set or type (the provider finds the type's set); returns this query. */
    @NonNull
    public DataQuery fromDefault(@NonNull EntitySet set) {
        return entitySet_ == null && entityType_ == null ? from(set) : this;
    }

    /** Reads the entity with this key; returns this query. */
    @NonNull
    public DataQuery withKey(@NonNull EntityKey key) {
        entityKey_ = key;
        expectSingle_ = true;
        return this;
    }

    /** Reads the given entity (by its entity set and key); returns this query. */
    @NonNull
    public DataQuery load(@NonNull EntityValue entity) {
        boundEntity_ = entity;
        if (entity.hasEntitySet()) {
            from(entity.getEntitySet());
        }
        entityType_ = entity.getEntityType();
        return withKey(entity.getEntityKey());
    }

    /** Reads the value of a property (path) of the selected entity; returns this query. */
    @NonNull
    public DataQuery property(@NonNull PropertyPath path) {
        propertyPath_ = path.toPath();
        return this;
    }

    /** Calls {@code method} with no parameters; returns this query. */
    @NonNull
    public DataQuery invoke(@NonNull DataMethod method) {
        return invoke(method, ParameterList.empty);
    }

    /** Calls {@code method} with {@code parameters}; returns this query. */
    @NonNull
    public DataQuery invoke(@NonNull DataMethod method, @NonNull ParameterList parameters) {
        methodCall_ = new DataMethodCall(method, parameters);
        return this;
    }

    @NonNull
    public DataQuery select(@NonNull PropertyPath... paths) {
        for (PropertyPath path : paths) {
            selectItems_.add(SelectItem.of(path));
        }
        return this;
    }

    @NonNull
    public DataQuery expand(@NonNull PropertyPath... paths) {
        for (PropertyPath path : paths) {
            expandItems_.add(ExpandItem.of(path));
        }
        return this;
    }

    /** Adds a filter; several filters are combined with "and". */
    @NonNull
    public DataQuery filter(@NonNull QueryFilter filter) {
        queryFilter_ = queryFilter_ == null ? filter : queryFilter_.and(filter);
        return this;
    }

    @NonNull
    public DataQuery orderBy(@NonNull PropertyPath path) {
        return orderBy(path, SortOrder.ASCENDING);
    }

    @NonNull
    public DataQuery orderBy(@NonNull PropertyPath path, int order) {
        sortItems_.add(SortItem.of(path, order));
        return this;
    }

    @NonNull
    public DataQuery top(int count) {
        topCount_ = count;
        return this;
    }

    @NonNull
    public DataQuery skip(int count) {
        skipCount_ = count;
        return this;
    }

    /** Asks for the number of results only ($count). */
    @NonNull
    public DataQuery count() {
        countOnly_ = true;
        return this;
    }

    /** Checks that the query names what it reads (an entity set or type, or a method call). */
    public void check() {
        if (entitySet_ == null && entityType_ == null && methodCall_ == null && url_ == null && jsonText_ == null) {
            throw UsageException.withMessage("DataQuery: no entity set, method call or URL was given.");
        }
    }

    @Nullable public EntitySet getEntitySet() { return entitySet_; }
    public void setEntitySet(@Nullable EntitySet value) { entitySet_ = value; }

    @NonNull
    public EntitySet getRequiredEntitySet() {
        if (entitySet_ == null) {
            throw UsageException.withMessage("DataQuery: an entity set is required.");
        }
        return entitySet_;
    }

    @Nullable public EntityType getEntityType() { return entityType_; }
    public void setEntityType(@Nullable EntityType value) { entityType_ = value; }
    @Nullable public EntityType getDerivedType() { return derivedType_; }
    @Nullable public EntityKey getEntityKey() { return entityKey_; }
    @Nullable public DataPath getPropertyPath() { return propertyPath_; }
    @Nullable public DataMethodCall getMethodCall() { return methodCall_; }
    @NonNull public SelectItemList getSelectItems() { return selectItems_; }
    @NonNull public ExpandItemList getExpandItems() { return expandItems_; }
    @NonNull public SortItemList getSortItems() { return sortItems_; }
    @NonNull public TransformValueList getTransformValues() { return transformValues_; }
    @Nullable public QueryFilter getQueryFilter() { return queryFilter_; }
    @Nullable public String getSearchText() { return searchText_; }
    @Nullable public Integer getTopCount() { return topCount_; }
    @Nullable public Integer getSkipCount() { return skipCount_; }
    @Nullable public Integer getPageSize() { return pageSize_; }
    /** A URL (relative to the service root) that this query stands for instead of its parts. */
    @Nullable public String getUrl() { return url_; }
    public void setUrl(@Nullable String value) { url_ = value; }
    /** The JSON text of the result, for a query made by FromJSON (JsonEntityProvider reads it). */
    @Nullable public String getJsonText() { return jsonText_; }
    public void setJsonText(@Nullable String value) { jsonText_ = value; }
    public boolean getCountOnly() { return countOnly_; }
    public boolean getInlineCount() { return inlineCount_; }
    public boolean getExpectSingle() { return expectSingle_; }
    public void setExpectSingle(boolean value) { expectSingle_ = value; }
    public boolean getTrackChanges() { return trackChanges_; }
    public void setTrackChanges(boolean value) { trackChanges_ = value; }
    public boolean getDeltaResponse() { return deltaResponse_; }
    public boolean getStreamResponse() { return streamResponse_; }
    public void setStreamResponse(boolean value) { streamResponse_ = value; }
}
