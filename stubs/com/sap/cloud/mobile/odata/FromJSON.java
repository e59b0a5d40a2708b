// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.FromJSON (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

/** Queries whose result is given as JSON text (read by a JsonEntityProvider), such as an entity written by ToJSON. */
public abstract class FromJSON {
    /** A query whose result is the entity in {@code json}; set its entity set and type before executing it. */
    @NonNull
    public static DataQuery entity(@NonNull String json) {
        DataQuery query = new DataQuery();
        query.setJsonText(json);
        query.setExpectSingle(true);
        return query;
    }
}
