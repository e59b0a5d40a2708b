// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.json.JsonDeltaStream (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.*;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a JSON delta response: changed entities, deleted entities ("@odata.removed" or
 * "@removed", marked deleted), and added or deleted links ("@odata.context" ending in "$link" or
 * "$deletedLink", with source, relationship and target), plus the next and delta links.
 */
public class JsonDeltaStream extends DeltaStream {
    @NonNull private final List<Object> items_;
    private int index_ = -1;

    private JsonDeltaStream(@NonNull List<Object> items) {
        items_ = items;
    }

    /** Reads the whole response from {@code stream}; entities are of the context's expected entity set. */
    @NonNull
    public static JsonDeltaStream fromStream(@NonNull CharStream stream, @NonNull DataContext context) {
        String text = stream.readString();
        JsonObject document = JsonElement.parseObject(text == null ? "{}" : text);
        if (document.has("d") && document.get("d") instanceof JsonObject) {
            document = (JsonObject) document.get("d");
        }
        EntitySet set = context.getExpectedSet();
        List<Object> items = new ArrayList<>();
        JsonArray values = document.has("value") ? document.getArray("value")
                : document.has("results") ? document.getArray("results") : new JsonArray();
        for (int i = 0; i < values.length(); i++) {
            JsonObject item = JsonObject.fromElement(values.get(i));
            String itemContext = item.has("@odata.context") ? item.getString("@odata.context") : "";
            if (itemContext.endsWith("$link") || itemContext.endsWith("$deletedLink")) {
                EntityValue source = QueryParser.parseCanonicalURL(item.getString("source"), context);
                EntityValue target = QueryParser.parseCanonicalURL(item.getString("target"), context);
                if (source == null || target == null) {
                    continue;
                }
                Property property = source.getEntityType().getProperty(item.getString("relationship"));
                ChangedLink link = new ChangedLink(source, property, target);
                if (itemContext.endsWith("$deletedLink")) {
                    link.setDeleted(true);
                } else {
                    link.setCreated(true);
                }
                items.add(link);
                continue;
            }
            if (set == null) {
                throw JsonException.withMessage("Delta response read without an expected entity set.");
            }
            boolean removed = item.has("@odata.removed") || item.has("@removed");
            EntityValue entity;
            if (removed && item.has("@odata.id") && !item.has(set.getEntityType().getKeyProperties().get(0).getName())) {
                String id = item.getString("@odata.id");
                entity = QueryParser.parseCanonicalURL(context.makeRelative(id), context);
                if (entity == null) {
                    continue;
                }
            } else {
                entity = JsonValue.toEntityValue(item, set.getEntityType(), context);
            }
            entity.setEntitySet(set);
            entity.setDeleted(removed);
            items.add(entity);
        }
        JsonDeltaStream result = new JsonDeltaStream(items);
        result.setNextLink(link(document, "@odata.nextLink", "__next"));
        result.setDeltaLink(link(document, "@odata.deltaLink", "__delta"));
        return result;
    }

    @Nullable
    private static String link(@NonNull JsonObject document, @NonNull String v4, @NonNull String v2) {
        return document.has(v4) ? document.getString(v4) : document.has(v2) ? document.getString(v2) : null;
    }

    @Override
    public boolean next() {
        if (index_ + 1 < items_.size()) {
            index_++;
            setDeltaItem(items_.get(index_));
            return true;
        }
        setDeltaItem(null);
        return false;
    }
}
