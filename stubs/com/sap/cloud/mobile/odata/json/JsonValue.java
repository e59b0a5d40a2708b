// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.json.JsonValue (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.*;
import com.sap.cloud.mobile.odata.core.UndefinedException;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Base64;

/**
 * Converts between data values and JSON as OData services send and accept it: an entity or
 * complex value is an object of its property values; lists are arrays; version 2 services wrap
 * results in "d" (and collections in "results"), write 64-bit and decimal numbers as strings,
 * and date/times as "/Date(milliseconds)/".
 */
public abstract class JsonValue {
    // JSON from values.

    @NonNull
    public static JsonString fromString(@NonNull String value) {
        return JsonString.of(value);
    }

    @Nullable
    public static JsonElement fromEntityValue(@NonNull EntityValue entity, @NonNull DataContext context) {
        JsonObject object = fromStructure(entity, context);
        String tag = entity.getEntityTag();
        if (tag != null) {
            if (v4(context)) {
                object.set("@odata.etag", JsonString.of(tag));
            } else {
                JsonObject metadata = new JsonObject();
                metadata.set("etag", JsonString.of(tag));
                object.set("__metadata", metadata);
            }
        }
        return object;
    }

    @Nullable
    public static JsonElement fromComplexValue(@NonNull ComplexValue value, @NonNull DataContext context) {
        return fromStructure(value, context);
    }

    @NonNull
    public static JsonElement fromEntityList(@NonNull EntityValueList list, @NonNull DataContext context) {
        JsonArray array = new JsonArray(list.length());
        for (int i = 0; i < list.length(); i++) {
            EntityValue item = list.getNullable(i);
            array.add(item == null ? null : fromEntityValue(item, context));
        }
        return array;
    }

    @NonNull
    public static JsonElement fromComplexList(@NonNull ComplexValueList list, @NonNull DataContext context) {
        JsonArray array = new JsonArray(list.length());
        for (int i = 0; i < list.length(); i++) {
            ComplexValue item = list.getNullable(i);
            array.add(item == null ? null : fromComplexValue(item, context));
        }
        return array;
    }

    /**
     * An object of the property values that are set (structural, complex, expanded navigation);
     * with bind option 2 (a partial update), of an entity only those changed since its old values.
     */
    @NonNull
    private static JsonObject fromStructure(@NonNull StructureBase value, @NonNull DataContext context) {
        JsonObject object = new JsonObject();
        boolean partial = value instanceof EntityValue && (context.getBindOptions() & 2) != 0;
        PropertyList properties = value.getStructureType().getPropertyList();
        for (int i = 0; i < properties.length(); i++) {
            Property property = properties.get(i);
            if (property.isRemoved() || property.isStream() || !value.hasDataValue(property)) {
                continue;
            }
            if (partial && !((EntityValue) value).hasChangedProperty(property)) {
                continue;
            }
            object.set(property.getName(), fromDataValue(value.getDataValue(property), context));
        }
        if (value.hasDynamicProperties()) {
            DataValueMap.EntryList entries = value.getDynamicProperties().entries();
            for (int i = 0; i < entries.length(); i++) {
                object.set(entries.get(i).getKey(), fromDataValue(entries.get(i).getValue(), context));
            }
        }
        return object;
    }

    /** The JSON of one value (null for null). */
    @Nullable
    public static JsonElement fromDataValue(@Nullable DataValue value, @NonNull DataContext context) {
        if (value == null) {
            return null;
        }
        boolean v4 = v4(context);
        switch (value.getTypeCode()) {
            case DataType.BOOLEAN:
                return JsonBoolean.of(BooleanValue.unwrap(value));
            case DataType.BYTE:
            case DataType.SHORT:
            case DataType.INT:
            case DataType.UNSIGNED_BYTE:
            case DataType.UNSIGNED_SHORT:
                return JsonNumber.of(value.toString());
            case DataType.LONG:
            case DataType.INTEGER:
            case DataType.DECIMAL:
                return v4 ? JsonNumber.of(value.toString()) : JsonString.of(value.toString());
            case DataType.FLOAT:
            case DataType.DOUBLE: {
                String text = value.toString();
                boolean finite = !text.contains("NaN") && !text.contains("INF");
                return finite ? JsonNumber.of(text) : JsonString.of(text);
            }
            case DataType.LOCAL_DATE_TIME:
                return v4 ? JsonString.of(value.toString()) : JsonString.of("/Date(" + millis((LocalDateTime) value) + ")/");
            case DataType.ENUM_VALUE:
                return JsonString.of(((EnumValue) value).getName());
            case DataType.COMPLEX_VALUE:
                return fromComplexValue((ComplexValue) value, context);
            case DataType.ENTITY_VALUE:
                return fromEntityValue((EntityValue) value, context);
            case DataType.COMPLEX_VALUE_LIST:
                return fromComplexList((ComplexValueList) value, context);
            case DataType.ENTITY_VALUE_LIST:
                return fromEntityList((EntityValueList) value, context);
            case DataType.DATA_VALUE_LIST: {
                DataValueList list = (DataValueList) value;
                JsonArray array = new JsonArray(list.length());
                for (int i = 0; i < list.length(); i++) {
                    array.add(fromDataValue(list.getNullable(i), context));
                }
                return array;
            }
            default:
                if (value instanceof GeospatialValue) {
                    return JsonElement.parse(GeoJson.format((GeospatialValue) value));
                }
                return JsonString.of(value.toString());
        }
    }

    /** The value of an entity (or one link, when only the link is to be sent): {"@odata.id":...} or {"uri":...}. */
    @NonNull
    public static JsonObject formatLink(@NonNull EntityValue target, @NonNull DataContext context) {
        String url = QueryFormatter.formatCanonicalURL(target, context);
        String root = context.getServiceRoot();
        JsonObject object = new JsonObject();
        object.set(v4(context) ? "@odata.id" : "uri", JsonString.of(root == null ? url : root + url));
        return object;
    }

    /** The body of an action call: an object of the parameter values. */
    @NonNull
    public static JsonObject formatCall(@NonNull DataMethodCall call, @NonNull DataContext context) {
        JsonObject object = new JsonObject();
        ParameterList parameters = call.getParameters();
        for (int i = 0; i < parameters.length(); i++) {
            object.set(parameters.get(i).getName(), fromDataValue(parameters.get(i).getValue(), context));
        }
        return object;
    }

    // Values from JSON.

    /**
     * The value of a response document of {@code type}: the JSON is unwrapped from "d" (version 2)
     * and from "value" (a version 4 collection or primitive) or "results" (version 2 collection).
     */
    @Nullable
    public static DataValue parseDocument(@Nullable JsonElement document, @NonNull DataType type, @NonNull DataContext context) {
        JsonElement json = document;
        if (json instanceof JsonObject && ((JsonObject) json).has("d")) {
            json = ((JsonObject) json).get("d");
        }
        if (json instanceof JsonObject) {
            JsonObject object = (JsonObject) json;
            if (type.isList() && object.has("results")) {
                json = object.get("results");
            } else if ((type.isList() || !type.isEntity() && !type.isComplex()) && object.has("value")) {
                json = object.get("value");
            } else if (!type.isEntity() && !type.isComplex() && object.keys().length() == 1) {
                json = object.get(object.keys().get(0));
            }
        }
        DataValue value = toDataValue(json, type, context);
        if (value instanceof EntityValueList && document instanceof JsonObject) {
            JsonObject outer = (JsonObject) document;
            JsonObject d = outer.has("d") && outer.get("d") instanceof JsonObject ? (JsonObject) outer.get("d") : outer;
            String next = d.has("@odata.nextLink") ? d.getString("@odata.nextLink") : d.has("__next") ? d.getString("__next") : null;
            ((EntityValueList) value).setNextLink(next);
        }
        return value;
    }

    /** An entity of {@code type} from a JSON object (its set is the one the context expects, its values remembered as old). */
    @NonNull
    public static EntityValue toEntityValue(@NonNull JsonObject json, @NonNull EntityType type, @NonNull DataContext context) {
        EntityValue entity = EntityValue.ofType(type);
        EntitySet set = context.getExpectedSet();
        if (set != null && set.getEntityType() == type) {
            entity.setEntitySet(set);
        }
        readStructure(entity, json, context);
        if (json.has("@odata.etag")) {
            entity.setEntityTag(json.getString("@odata.etag"));
        }
        if (json.has("@odata.editLink")) {
            entity.setEditLink(json.getString("@odata.editLink"));
        }
        if (json.has("@odata.readLink")) {
            entity.setReadLink(json.getString("@odata.readLink"));
        }
        if (json.has("@odata.id")) {
            entity.setEntityID(json.getString("@odata.id"));
        }
        JsonObject metadata = json.getNullableObject("__metadata");
        if (metadata != null) {
            if (metadata.has("uri")) {
                String uri = metadata.getString("uri");
                entity.setEditLink(context.makeRelative(uri));
                entity.setEntityID(uri);
            }
            if (metadata.has("etag")) {
                entity.setEntityTag(metadata.getString("etag"));
            }
        }
        entity.rememberOld();
        return entity;
    }

    private static void readStructure(@NonNull StructureBase value, @NonNull JsonObject json, @NonNull DataContext context) {
        StructureType type = value.getStructureType();
        StringList keys = json.keys();
        for (int i = 0; i < keys.length(); i++) {
            String name = keys.get(i);
            if (name.startsWith("@") || name.startsWith("__") || name.contains("@")) {
                continue;
            }
            Property property = type.getPropertyMap().get(name);
            JsonElement element = json.get(name);
            if (property == null) {
                continue;
            }
            if (property.getType().isEntity() || property.getType().isEntityList()) {
                if (element instanceof JsonObject && ((JsonObject) element).has("__deferred")) {
                    continue;
                }
            }
            value.setDataValue(property, toDataValue(element, property.getType(), context));
        }
    }

    /** The value of {@code type} that a JSON element holds (null for null). */
    @Nullable
    public static DataValue toDataValue(@Nullable JsonElement json, @NonNull DataType type, @NonNull DataContext context) {
        if (json == null) {
            return null;
        }
        switch (type.getCode()) {
            case DataType.STRING:
                return StringValue.of(text(json));
            case DataType.BOOLEAN:
                return BooleanValue.of(json instanceof JsonBoolean ? ((JsonBoolean) json).getValue() : Boolean.parseBoolean(text(json)));
            case DataType.BYTE:
                return ByteValue.of(Byte.parseByte(text(json)));
            case DataType.SHORT:
                return ShortValue.of(Short.parseShort(text(json)));
            case DataType.INT:
                return IntValue.of(Integer.parseInt(text(json)));
            case DataType.LONG:
                return LongValue.of(Long.parseLong(text(json)));
            case DataType.INTEGER:
                return IntegerValue.of(new BigInteger(text(json)));
            case DataType.DECIMAL:
                return DecimalValue.of(new BigDecimal(text(json)));
            case DataType.FLOAT:
                return FloatValue.of(Float.parseFloat(text(json)));
            case DataType.DOUBLE:
                return DoubleValue.of(Double.parseDouble(text(json)));
            case DataType.UNSIGNED_BYTE:
                return UnsignedByte.of(Integer.parseInt(text(json)));
            case DataType.UNSIGNED_SHORT:
                return UnsignedShort.of(Integer.parseInt(text(json)));
            case DataType.BINARY:
                return BinaryValue.of(Base64.getDecoder().decode(text(json)));
            case DataType.GUID_VALUE:
                return GuidValue.parse(text(json));
            case DataType.LOCAL_DATE:
                return LocalDate.parse(text(json));
            case DataType.LOCAL_TIME:
                return LocalTime.parse(text(json));
            case DataType.LOCAL_DATE_TIME: {
                String text = text(json);
                Long ms = dateMillis(text);
                return ms != null ? ofMillis(ms) : LocalDateTime.parse(text);
            }
            case DataType.GLOBAL_DATE_TIME: {
                String text = text(json);
                Long ms = dateMillis(text);
                if (ms != null) {
                    LocalDateTime t = ofMillis(ms);
                    return GlobalDateTime.of(t.getYear(), t.getMonth(), t.getDay(), t.getHour(), t.getMinute(), t.getSecond(), t.getNano());
                }
                return GlobalDateTime.parse(text);
            }
            case DataType.DAY_TIME_DURATION:
                return DayTimeDuration.parse(text(json));
            case DataType.YEAR_MONTH_DURATION:
                return YearMonthDuration.parse(text(json));
            case DataType.ENUM_VALUE: {
                EnumValue member = ((EnumType) type).getMember(text(json));
                if (member == null) {
                    throw JsonException.withMessage("Unknown member '" + text(json) + "' of enum type " + type.getName() + ".");
                }
                return member;
            }
            case DataType.COMPLEX_VALUE: {
                ComplexValue value = ComplexValue.ofType((ComplexType) type);
                readStructure(value, JsonObject.fromElement(json), context);
                return value;
            }
            case DataType.ENTITY_VALUE:
                return toEntityValue(JsonObject.fromElement(json), (EntityType) type, context);
            case DataType.ENTITY_VALUE_LIST: {
                JsonArray array = array(json);
                EntityValueList list = new EntityValueList(array.length()).withType(type);
                for (int i = 0; i < array.length(); i++) {
                    JsonElement item = array.get(i);
                    list.addNullable(item == null ? null : toEntityValue(JsonObject.fromElement(item), (EntityType) type.getItemType(), context));
                }
                return list;
            }
            case DataType.COMPLEX_VALUE_LIST: {
                JsonArray array = array(json);
                ComplexValueList list = new ComplexValueList(array.length()).withType(type);
                for (int i = 0; i < array.length(); i++) {
                    list.addNullable((ComplexValue) toDataValue(array.get(i), type.getItemType(), context));
                }
                return list;
            }
            case DataType.DATA_VALUE_LIST: {
                JsonArray array = array(json);
                DataValueList list = new DataValueList(array.length()).withType(type);
                for (int i = 0; i < array.length(); i++) {
                    list.addNullable(toDataValue(array.get(i), type.getItemType(), context));
                }
                return list;
            }
            default:
                if (type.isGeospatial()) {
                    return GeoJson.parse(json.toString(), type);
                }
                throw UndefinedException.withMessage("Cannot read JSON value of type " + type.getName() + ".");
        }
    }

    @NonNull
    private static JsonArray array(@NonNull JsonElement json) {
        if (json instanceof JsonObject && ((JsonObject) json).has("results")) {
            json = ((JsonObject) json).get("results");
        }
        if (!(json instanceof JsonArray)) {
            throw JsonException.withMessage("Expected JSON array, found " + json + ".");
        }
        return (JsonArray) json;
    }

    @NonNull
    private static String text(@NonNull JsonElement json) {
        if (json instanceof JsonString) {
            return ((JsonString) json).getValue();
        }
        if (json instanceof JsonArray || json instanceof JsonObject) {
            throw JsonException.withMessage("Expected JSON scalar value, found " + json + ".");
        }
        return json.toString();
    }

    private static boolean v4(@NonNull DataContext context) {
        return context.getVersionCode() >= DataVersion.ODATA_V4;
    }

    /** The milliseconds of a version 2 "/Date(ms)/" or "/Date(ms+offset)/" value, or null. */
    @Nullable
    private static Long dateMillis(@NonNull String text) {
        if (!text.startsWith("/Date(") || !text.endsWith(")/")) {
            return null;
        }
        String body = text.substring(6, text.length() - 2);
        int sign = Math.max(body.lastIndexOf('+'), body.lastIndexOf('-'));
        if (sign > 0) {
            body = body.substring(0, sign);
        }
        return Long.parseLong(body);
    }

    @NonNull
    private static LocalDateTime ofMillis(long millis) {
        java.time.LocalDateTime t = java.time.LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneOffset.UTC);
        return LocalDateTime.of(t.getYear(), t.getMonthValue(), t.getDayOfMonth(), t.getHour(), t.getMinute(), t.getSecond(), t.getNano());
    }

    private static long millis(@NonNull LocalDateTime value) {
        return java.time.LocalDateTime.of(value.getYear(), value.getMonth(), value.getDay(), value.getHour(),
                value.getMinute(), value.getSecond(), value.getNano()).toInstant(ZoneOffset.UTC).toEpochMilli();
    }
}
