// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.JsonEntityProvider (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.UsageException;
import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.http.HttpHeaders;
import com.sap.cloud.mobile.odata.json.JsonArray;
import com.sap.cloud.mobile.odata.json.JsonElement;
import com.sap.cloud.mobile.odata.json.JsonObject;
import com.sap.cloud.mobile.odata.json.JsonValue;

/**
 * A provider that reads query results from JSON text (queries made by FromJSON), such as an
 * entity written by ToJSON into a Parcel; it has metadata but no service to send changes to.
 */
public class JsonEntityProvider extends MetadataOnlyProvider {
    public JsonEntityProvider(@NonNull String name) {
        super(name);
    }

    @NonNull
    public static JsonEntityProvider withMetadata(@NonNull CsdlDocument metadata) {
        JsonEntityProvider provider = new JsonEntityProvider("json");
        provider.setMetadata(metadata);
        return provider;
    }

    /** The entity (or entity list, for a JSON array) in the query's JSON text, of the query's entity type. */
    @Override
    @NonNull
    public QueryResult executeQuery(@NonNull DataQuery query, @NonNull HttpHeaders headers, @NonNull RequestOptions options) {
        String text = query.getJsonText();
        if (text == null) {
            throw UsageException.withMessage("JsonEntityProvider can only execute queries made by FromJSON.");
        }
        EntityType type = query.getEntityType();
        if (type == null) {
            type = query.getRequiredEntitySet().getEntityType();
        }
        DataContext context = new JsonContext(this);
        JsonElement json = JsonElement.parse(text);
        DataValue result;
        if (json instanceof JsonArray) {
            EntityValueList list = (EntityValueList) JsonValue.toDataValue(json, DataType.listOf(type), context);
            for (int i = 0; i < list.length(); i++) {
                inSet(list.get(i), query.getEntitySet());
            }
            result = list;
        } else {
            result = inSet(JsonValue.toEntityValue(JsonObject.fromElement(json), type, context), query.getEntitySet());
        }
        return new QueryResult(query, result);
    }

    @NonNull
    private static EntityValue inSet(@NonNull EntityValue entity, @Nullable EntitySet set) {
        if (set != null) {
            entity.setEntitySet(set);
        }
        return entity;
    }
}
