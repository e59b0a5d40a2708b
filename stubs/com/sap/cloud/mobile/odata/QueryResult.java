// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.QueryResult (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.UsageException;

/** The result of executing a query: a value (entity list, entity, ...) or an error, and the HTTP status. */
public class QueryResult {
    @NonNull private final DataQuery query_;
    @Nullable private final DataValue result_;
    private final int status_;
    @Nullable private final DataServiceException error_;

    public QueryResult(@NonNull DataQuery query, @Nullable DataValue result) {
        this(query, result, 200, null);
    }

    public QueryResult(@NonNull DataQuery query, @Nullable DataValue result, int status) {
        this(query, result, status, null);
    }

    public QueryResult(@NonNull DataQuery query, @Nullable DataValue result, int status, @Nullable DataServiceException error) {
        query_ = query;
        result_ = result;
        status_ = status;
        error_ = error;
    }

    @NonNull public DataQuery getQuery() { return query_; }
    public int getStatus() { return status_; }
    @Nullable public DataServiceException getError() { return error_; }

    /** Throws the error of a failed query. */
    private void throwError() {
        if (error_ != null) {
            throw error_;
        }
    }

    /**
     * Fixes what a service left out of the result entities: with flag 1, properties without a
     * value get null (if nullable); with flag 2, list properties without a value get an empty list.
     */
    public void check(int flags) {
        if (!(result_ instanceof EntityValue) && !(result_ instanceof EntityValueList)) {
            return;
        }
        EntityValueList list = getEntityList();
        for (int i = 0; i < list.length(); i++) {
            EntityValue entity = list.get(i);
            PropertyList properties = entity.getEntityType().getStructuralProperties();
            for (int p = 0; p < properties.length(); p++) {
                Property property = properties.get(p);
                if (entity.hasDataValue(property)) {
                    continue;
                }
                if ((flags & 2) != 0 && property.getType().isList()) {
                    entity.setDataValue(property, property.getType().isComplexList()
                            ? new ComplexValueList().withType(property.getType())
                            : new DataValueList().withType(property.getType()));
                } else if ((flags & 1) != 0 && property.isNullable() && !property.getType().isList()) {
                    entity.setDataValue(property, null);
                }
            }
        }
    }

    /** The result value (null for none); throws the error of a failed query. */
    @Nullable
    public DataValue getResult() {
        throwError();
        return result_;
    }

    /** The entities of the result (a single entity gives a list of one). */
    @NonNull
    public EntityValueList getEntityList() {
        DataValue result = getResult();
        if (result instanceof EntityValueList) {
            return (EntityValueList) result;
        }
        EntityValueList list = new EntityValueList();
        if (result instanceof EntityValue) {
            list.add((EntityValue) result);
        } else if (result != null) {
            throw UsageException.withMessage("Query result is not an entity list: " + result.getDataType().getName() + ".");
        }
        return list;
    }

    /** The one entity of the result; UsageException if there is none or more than one. */
    @NonNull
    public EntityValue getRequiredEntity() {
        EntityValueList list = getEntityList();
        if (list.length() != 1) {
            throw UsageException.withMessage("Query result has " + list.length() + " entities; one was required.");
        }
        return list.get(0);
    }

}
