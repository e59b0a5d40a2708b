// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.QueryParser (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.json.JsonNumber;
import com.sap.cloud.mobile.odata.json.JsonString;
import com.sap.cloud.mobile.odata.json.JsonValue;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/** Reads URLs of the forms QueryFormatter writes. */
public abstract class QueryParser {
    /**
     * The entity that a canonical URL such as "Customers('C-1')" or "Items(Order=1,Item=2)" names:
     * a new entity of the set's type with its entity set and key values; null if the URL is not of
     * that form or names no entity set of the context's metadata.
     */
    @Nullable
    public static EntityValue parseCanonicalURL(@NonNull String url, @NonNull DataContext context) {
        CsdlDocument metadata = context.getMetadata();
        int open = url.indexOf('(');
        if (metadata == null || open <= 0 || !url.endsWith(")")) {
            return null;
        }
        String setName = url.substring(url.lastIndexOf('/', open) + 1, open);
        EntitySet set = metadata.getLookupSets().get(setName);
        if (set == null) {
            return null;
        }
        String keyText = decode(url.substring(open + 1, url.length() - 1));
        EntityType type = set.getEntityType();
        PropertyList keys = type.getKeyProperties();
        // Key predicate: one value, or name=value pairs separated by commas.
        QueryTokenList tokens = QueryToken.tokenize(keyText);
        EntityValue entity = EntityValue.ofType(type);
        entity.setEntitySet(set);
        int i = 0;
        int count = 0;
        while (i < tokens.length()) {
            Property property = keys.length() == 1 ? keys.get(0) : null;
            if (i + 1 < tokens.length() && tokens.get(i + 1).getText().equals("=")) {
                property = type.getPropertyMap().get(tokens.get(i).getText());
                i += 2;
            }
            if (property == null || i >= tokens.length()) {
                return null;
            }
            entity.setDataValue(property, literal(tokens.get(i).getText(), property.getType(), context));
            count++;
            i++;
            if (i < tokens.length()) {
                if (!tokens.get(i).getText().equals(",")) {
                    return null;
                }
                i++;
            }
        }
        if (count != keys.length()) {
            return null;
        }
        return entity;
    }

    @NonNull
    private static String decode(@NonNull String text) {
        try {
            return URLDecoder.decode(text.replace("+", "%2B"), StandardCharsets.UTF_8.name());
        } catch (java.io.UnsupportedEncodingException e) {
            return text;
        }
    }

    /** A URL literal ('text' with doubled quotes, prefixed forms like guid'...', numbers) as a value of {@code type}. */
    @Nullable
    private static DataValue literal(@NonNull String text, @NonNull DataType type, @NonNull DataContext context) {
        String value = text;
        int quote = value.indexOf('\'');
        if (quote >= 0 && value.endsWith("'")) {
            value = value.substring(quote + 1, value.length() - 1).replace("''", "'");
            return JsonValue.toDataValue(JsonString.of(value), type, context);
        }
        value = value.replaceAll("[LMmdDfF]$", "");
        return JsonValue.toDataValue(type.getCode() == DataType.STRING ? JsonString.of(value) : JsonNumber.of(value), type, context);
    }
}
