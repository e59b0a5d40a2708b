// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.json.GeoJson (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.DataType;
import com.sap.cloud.mobile.odata.DataValue;
import com.sap.cloud.mobile.odata.GeographyValue;
import com.sap.cloud.mobile.odata.GeometryValue;
import com.sap.cloud.mobile.odata.GeospatialValue;

/**
 * GeoJSON for geospatial values, such as {"type":"Point","coordinates":[1,2]}. The conversion
 * goes through Well Known Text, which the value classes read and write: "Point(1 2)" and
 * {"type":"Point","coordinates":[1,2]} hold the same nesting of coordinates.
 */
public abstract class GeoJson {
    /** The value as GeoJSON text. */
    @NonNull
    public static String format(@NonNull GeospatialValue value) {
        String wkt = value instanceof GeographyValue ? ((GeographyValue) value).formatWKT(false)
                : ((GeometryValue) value).formatWKT(false);
        return toGeoJson(wkt.trim()).toString();
    }

    @NonNull
    private static JsonObject toGeoJson(@NonNull String wkt) {
        int open = wkt.indexOf('(');
        if (open < 0) {
            throw JsonException.withMessage("Invalid geospatial text: " + wkt);
        }
        String kind = wkt.substring(0, open).trim();
        String body = wkt.substring(open + 1, wkt.lastIndexOf(')'));
        JsonObject object = new JsonObject();
        if (kind.equalsIgnoreCase("GeometryCollection") || kind.equalsIgnoreCase("GeographyCollection")
                || kind.equalsIgnoreCase("Collection")) {
            object.set("type", JsonString.of("GeometryCollection"));
            JsonArray geometries = new JsonArray();
            for (String part : splitTop(body)) {
                geometries.add(toGeoJson(part.trim()));
            }
            object.set("geometries", geometries);
        } else {
            object.set("type", JsonString.of(kind));
            object.set("coordinates", coordinates("(" + body + ")", kind.equalsIgnoreCase("Point")));
        }
        return object;
    }

    /** "(1 2,3 4)" to [[1,2],[3,4]]; a point's "(1 2)" to [1,2]. */
    @NonNull
    private static JsonElement coordinates(@NonNull String text, boolean point) {
        String t = text.trim();
        if (t.startsWith("(") && t.endsWith(")")) {
            String inner = t.substring(1, t.length() - 1).trim();
            if (point || (inner.indexOf('(') < 0 && inner.indexOf(',') < 0)) {
                return numbers(inner);
            }
            JsonArray array = new JsonArray();
            for (String part : splitTop(inner)) {
                String p = part.trim();
                array.add(p.startsWith("(") ? coordinates(p, false) : numbers(p));
            }
            return array;
        }
        return numbers(t);
    }

    @NonNull
    private static JsonArray numbers(@NonNull String text) {
        JsonArray array = new JsonArray();
        for (String number : text.trim().split("\\s+")) {
            array.add(JsonNumber.of(number));
        }
        return array;
    }

    @NonNull
    private static java.util.List<String> splitTop(@NonNull String text) {
        java.util.List<String> parts = new java.util.ArrayList<>();
        int depth = 0;
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '(') depth++;
            else if (c == ')') depth--;
            else if (c == ',' && depth == 0) {
                parts.add(text.substring(start, i));
                start = i + 1;
            }
        }
        if (!text.trim().isEmpty()) {
            parts.add(text.substring(start));
        }
        return parts;
    }

    /** Reads GeoJSON text as a value of {@code type} (a geography or geometry type). */
    @NonNull
    public static DataValue parse(@NonNull String text, @NonNull DataType type) {
        JsonObject object = JsonElement.parseObject(text);
        String wkt = toWKT(object);
        return type.isGeography() ? GeographyValue.parseAnyWKT(wkt) : GeometryValue.parseAnyWKT(wkt);
    }

    @NonNull
    private static String toWKT(@NonNull JsonObject object) {
        String kind = object.getString("type");
        if (kind.equals("GeometryCollection")) {
            JsonArray geometries = object.getArray("geometries");
            StringBuilder b = new StringBuilder("GeometryCollection(");
            for (int i = 0; i < geometries.length(); i++) {
                b.append(i == 0 ? "" : ",").append(toWKT(JsonObject.fromElement(geometries.get(i))));
            }
            return b.append(')').toString();
        }
        JsonElement coordinates = object.getRequired("coordinates");
        String body = wktCoordinates(coordinates);
        return kind.equals("Point") ? kind + "(" + body + ")" : kind + body;
    }

    /** [1,2] to "1 2"; [[1,2],[3,4]] to "(1 2,3 4)". */
    @NonNull
    private static String wktCoordinates(JsonElement element) {
        JsonArray array = (JsonArray) element;
        if (array.length() == 0 || !(array.get(0) instanceof JsonArray)) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < array.length(); i++) {
                b.append(i == 0 ? "" : " ").append(array.get(i).toString());
            }
            return b.toString();
        }
        StringBuilder b = new StringBuilder("(");
        for (int i = 0; i < array.length(); i++) {
            b.append(i == 0 ? "" : ",").append(wktCoordinates(array.get(i)));
        }
        return b.append(')').toString();
    }
}
