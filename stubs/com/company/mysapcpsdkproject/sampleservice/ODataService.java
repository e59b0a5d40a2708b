/*
 * Part of the stand-in for the two sample OData services that SAPServiceManager opens (no registry
 * serves them): one service's entity sets held in memory, with queries, navigation, create, update
 * and delete, and the conversion between held values and OData version 2 JSON.
 */
package com.company.mysapcpsdkproject.sampleservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An entity is a map of property name to value (String, BigDecimal, Boolean, LocalDateTime in UTC, a
 * map for a complex value, or null); links of navigation properties without a referential
 * constraint are kept under {@link #LINKS} as the keys of the entities they lead to.
 */
public class ODataService {

    public static final String LINKS = "@links";
    private static final Pattern DATE = Pattern.compile("/Date\\((-?\\d+)([+-]\\d+)?\\)/");

    public final String name;
    public final ODataModel model;
    private final JsonObject seed;
    public final Map<String, List<Map<String, Object>>> sets = new LinkedHashMap<>();
    /** Service settings of the seed file (everything besides its entity sets). */
    public JsonObject settings;

    public ODataService(String name, ODataModel model, JsonObject seed) {
        this.name = name;
        this.model = model;
        this.seed = seed;
        reset();
    }

    /** Puts back the entity sets of the seed file. */
    public synchronized void reset() {
        sets.clear();
        for (String set : model.entitySets.keySet()) {
            sets.put(set, new ArrayList<>());
        }
        settings = seed.has("settings") ? seed.getAsJsonObject("settings") : new JsonObject();
        JsonObject seeded = seed.getAsJsonObject("sets");
        for (Map.Entry<String, List<Map<String, Object>>> set : sets.entrySet()) {
            if (seeded != null && seeded.has(set.getKey())) {
                for (JsonElement item : seeded.getAsJsonArray(set.getKey())) {
                    set.getValue().add(fromJson(item.getAsJsonObject(), model.entityTypeOfSet(set.getKey())));
                }
            }
        }
    }

    // Reading held values.

    public Map<String, Object> find(String set, Map<String, Object> key) {
        for (Map<String, Object> entity : sets.get(set)) {
            if (matches(entity, key)) {
                return entity;
            }
        }
        return null;
    }

    public Map<String, Object> keyOf(String set, Map<String, Object> entity) {
        Map<String, Object> key = new LinkedHashMap<>();
        for (String name : model.entityTypeOfSet(set).keys) {
            key.put(name, entity.get(name));
        }
        return key;
    }

    /** The key of an URL segment: "('x')", "(1)" or "(A=1,B='x')". */
    public Map<String, Object> parseKey(String set, String text) {
        List<String> parts = splitOutsideQuotes(text.substring(1, text.length() - 1));
        Map<String, Object> key = new LinkedHashMap<>();
        ODataModel.StructuredType type = model.entityTypeOfSet(set);
        for (String part : parts) {
            int equals = part.indexOf('=');
            if (equals < 0 || part.startsWith("'")) {
                key.put(type.keys.get(0), ODataExpression.literal(part));
            } else {
                key.put(part.substring(0, equals).trim(), ODataExpression.literal(part.substring(equals + 1)));
            }
        }
        return key;
    }

    public String keyText(String set, Map<String, Object> entity) {
        ODataModel.StructuredType type = model.entityTypeOfSet(set);
        StringBuilder text = new StringBuilder("(");
        for (String name : type.keys) {
            if (text.length() > 1) {
                text.append(',');
            }
            if (type.keys.size() > 1) {
                text.append(name).append('=');
            }
            text.append(literalText(entity.get(name), type.properties.get(name).type));
        }
        return text.append(')').toString();
    }

    private static String literalText(Object value, String type) {
        switch (type) {
            case "Edm.String": return "'" + String.valueOf(value).replace("'", "''") + "'";
            case "Edm.Int64": return ((BigDecimal) value).toPlainString() + "L";
            case "Edm.Decimal": return ((BigDecimal) value).toPlainString() + "M";
            case "Edm.DateTime": return "datetime'" + value + "'";
            case "Edm.Guid": return "guid'" + value + "'";
            // Key types not listed here, such as Edm.Double, Edm.Single, Edm.DateTimeOffset and
            // Edm.Time, come out as bare text in this stub. OData version 2 key literals write
            // them with a suffix or a prefix instead, as in 2.5d, 2.5f, datetimeoffset'…' and
            // time'…'.
            default: return value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : String.valueOf(value);
        }
    }

    /** The entities a navigation property of {@code entity} (in {@code set}) leads to. */
    public List<Map<String, Object>> navigate(String set, Map<String, Object> entity, ODataModel.Navigation navigation) {
        String target = model.targetSet(navigation);
        ODataModel.Association association = model.associations.get(navigation.relationship);
        List<Map<String, Object>> result = new ArrayList<>();
        if (association.principalRole != null) {
            boolean toDependent = association.principalRole.equals(navigation.fromRole);
            List<String> from = toDependent ? association.principalProperties : association.dependentProperties;
            List<String> to = toDependent ? association.dependentProperties : association.principalProperties;
            for (Map<String, Object> candidate : sets.get(target)) {
                boolean same = true;
                for (int i = 0; i < from.size(); i++) {
                    same &= ODataExpression.compare(entity.get(from.get(i)), candidate.get(to.get(i))) == 0;
                }
                if (same) {
                    result.add(candidate);
                }
            }
            return result;
        }
        List<Map<String, Object>> links = links(entity).get(navigation.name);
        if (links != null) {
            for (Map<String, Object> key : links) {
                Map<String, Object> found = find(target, key);
                if (found != null) {
                    result.add(found);
                }
            }
            return result;
        }
        ODataModel.Navigation partner = partner(navigation);
        if (partner != null) {
            Map<String, Object> key = keyOf(set, entity);
            for (Map<String, Object> candidate : sets.get(target)) {
                List<Map<String, Object>> back = links(candidate).get(partner.name);
                if (back != null && back.stream().anyMatch(k -> matches(k, key))) {
                    result.add(candidate);
                }
            }
        }
        return result;
    }

    /** Makes {@code target} one of the entities that the navigation property of {@code source} leads to. */
    public void link(String set, Map<String, Object> source, ODataModel.Navigation navigation, Map<String, Object> target) {
        String targetSet = model.targetSet(navigation);
        ODataModel.Association association = model.associations.get(navigation.relationship);
        if (association.principalRole != null) {
            boolean toDependent = association.principalRole.equals(navigation.fromRole);
            for (int i = 0; i < association.principalProperties.size(); i++) {
                if (toDependent) {
                    target.put(association.dependentProperties.get(i), source.get(association.principalProperties.get(i)));
                } else {
                    source.put(association.dependentProperties.get(i), target.get(association.principalProperties.get(i)));
                }
            }
            return;
        }
        ODataModel.Navigation partner = partner(navigation);
        if (links(source).get(navigation.name) == null && partner != null) {
            links(target).computeIfAbsent(partner.name, k -> new ArrayList<>()).add(keyOf(set, source));
        } else {
            List<Map<String, Object>> keys = links(source).computeIfAbsent(navigation.name, k -> new ArrayList<>());
            if (!model.isCollection(navigation)) {
                keys.clear();
            }
            keys.add(keyOf(targetSet, target));
        }
    }

    private ODataModel.Navigation partner(ODataModel.Navigation navigation) {
        ODataModel.StructuredType targetType = model.entityTypeOfSet(model.targetSet(navigation));
        for (ODataModel.Navigation candidate : targetType.navigations.values()) {
            if (candidate.relationship.equals(navigation.relationship) && candidate.fromRole.equals(navigation.toRole)) {
                return candidate;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, List<Map<String, Object>>> links(Map<String, Object> entity) {
        return (Map<String, List<Map<String, Object>>>) entity.computeIfAbsent(LINKS, k -> new LinkedHashMap<>());
    }

    private static boolean matches(Map<String, Object> entity, Map<String, Object> key) {
        for (Map.Entry<String, Object> part : key.entrySet()) {
            if (ODataExpression.compare(entity.get(part.getKey()), part.getValue()) != 0) {
                return false;
            }
        }
        return true;
    }

    // Queries.

    /** The value of a property path ("Name", "Address/City", "CustomerDetails/LastName") of an entity. */
    @SuppressWarnings("unchecked")
    public Object member(String set, Map<String, Object> entity, String path) {
        String[] steps = path.split("/");
        Object current = entity;
        String currentSet = set;
        for (String step : steps) {
            if (!(current instanceof Map)) {
                return null;
            }
            Map<String, Object> map = (Map<String, Object>) current;
            ODataModel.StructuredType type = currentSet == null ? null : model.entityTypeOfSet(currentSet);
            ODataModel.Navigation navigation = type == null ? null : type.navigations.get(step);
            if (navigation != null) {
                List<Map<String, Object>> targets = navigate(currentSet, map, navigation);
                current = targets.isEmpty() ? null : targets.get(0);
                currentSet = model.targetSet(navigation);
            } else {
                current = map.get(step);
                currentSet = null;
            }
        }
        return current;
    }

    /** Applies $filter and $orderby; the caller counts, then skips and takes. */
    public List<Map<String, Object>> query(String set, List<Map<String, Object>> entities, String filter, String orderBy) {
        List<Map<String, Object>> result = new ArrayList<>();
        ODataExpression expression = filter == null ? null : ODataExpression.parse(filter);
        for (Map<String, Object> entity : entities) {
            if (expression == null || Boolean.TRUE.equals(expression.evaluate(path -> member(set, entity, path)))) {
                result.add(entity);
            }
        }
        if (orderBy != null) {
            Comparator<Map<String, Object>> order = null;
            for (String item : orderBy.split(",")) {
                String[] words = item.trim().split(" +");
                Comparator<Map<String, Object>> next = (a, b) -> ODataExpression.compare(member(set, a, words[0]), member(set, b, words[0]));
                if (words.length > 1 && words[1].equals("desc")) {
                    next = next.reversed();
                }
                order = order == null ? next : order.thenComparing(next);
            }
            result.sort(order);
        }
        return result;
    }

    // Changes.

    /** Adds an entity (with a new key where the body has none) and the entities of a deep insert. */
    public Map<String, Object> create(String set, JsonObject body) {
        ODataModel.StructuredType type = model.entityTypeOfSet(set);
        Map<String, Object> entity = fromJson(body, type);
        for (String keyName : type.keys) {
            if (entity.get(keyName) == null || "".equals(entity.get(keyName))) {
                entity.put(keyName, newKey(set, keyName));
            }
        }
        if (find(set, keyOf(set, entity)) != null) {
            throw new IllegalStateException("An entity with key " + keyText(set, entity) + " exists in " + set);
        }
        sets.get(set).add(entity);
        for (ODataModel.Navigation navigation : type.navigations.values()) {
            JsonElement nested = body.get(navigation.name);
            if (nested != null && !nested.isJsonNull()) {
                if (nested.isJsonObject() && nested.getAsJsonObject().has("results")) {
                    nested = nested.getAsJsonObject().get("results");
                }
                JsonArray items = nested.isJsonArray() ? nested.getAsJsonArray() : new JsonArray();
                if (nested.isJsonObject()) {
                    items.add(nested);
                }
                for (JsonElement item : items) {
                    JsonObject object = item.getAsJsonObject();
                    if (object.has("__deferred")) {
                        continue;
                    }
                    String targetSet = model.targetSet(navigation);
                    Map<String, Object> target = null;
                    String uri = object.has("__metadata") && object.getAsJsonObject("__metadata").has("uri")
                            ? object.getAsJsonObject("__metadata").get("uri").getAsString() : null;
                    if (uri != null) {
                        target = find(targetSet, parseKey(targetSet, uri.substring(uri.lastIndexOf('('))));
                    }
                    if (target == null) {
                        target = create(targetSet, withValues(object, entity, navigation));
                    }
                    link(set, entity, navigation, target);
                }
            }
        }
        return entity;
    }

    /** A nested body with the properties a referential constraint takes from the entity being created. */
    private JsonObject withValues(JsonObject object, Map<String, Object> entity, ODataModel.Navigation navigation) {
        JsonObject copy = object.deepCopy();
        ODataModel.Association association = model.associations.get(navigation.relationship);
        if (association.principalRole != null && association.principalRole.equals(navigation.fromRole)) {
            ODataModel.StructuredType type = model.entityTypeOfSet(model.targetSet(navigation));
            for (int i = 0; i < association.principalProperties.size(); i++) {
                String dependent = association.dependentProperties.get(i);
                copy.add(dependent, toJson(entity.get(association.principalProperties.get(i)), type.properties.get(dependent).type));
            }
        }
        return copy;
    }

    private Object newKey(String set, String keyName) {
        String keyType = model.entityTypeOfSet(set).properties.get(keyName).type;
        BigDecimal max = BigDecimal.ZERO;
        for (Map<String, Object> entity : sets.get(set)) {
            Object value = entity.get(keyName);
            try {
                BigDecimal number = value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(String.valueOf(value));
                max = number.compareTo(max) > 0 ? number : max;
            } catch (NumberFormatException e) {
                // a key that is no number does not count
            }
        }
        BigDecimal next = max.add(BigDecimal.ONE);
        return keyType.equals("Edm.String") ? next.toPlainString() : next;
    }

    /** Sets the properties of the body (merge) or every non-key property (replace). */
    public void update(String set, Map<String, Object> entity, JsonObject body, boolean merge) {
        ODataModel.StructuredType type = model.entityTypeOfSet(set);
        Map<String, Object> values = fromJson(body, type);
        for (ODataModel.Property property : type.properties.values()) {
            if (type.keys.contains(property.name)) {
                continue;
            }
            if (body.has(property.name) || !merge) {
                entity.put(property.name, values.get(property.name));
            }
        }
    }

    public void delete(String set, Map<String, Object> entity) {
        sets.get(set).remove(entity);
    }

    // JSON.

    /** Held values from JSON: a seed entry or a request body (dates as "/Date(ms)/" or ISO text, numbers as text or numbers). */
    public Map<String, Object> fromJson(JsonObject json, ODataModel.StructuredType type) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (ODataModel.Property property : type.properties.values()) {
            values.put(property.name, json.has(property.name) ? value(json.get(property.name), property.type) : null);
        }
        for (ODataModel.Navigation navigation : type.navigations.values()) {
            JsonElement link = json.get(navigation.name);
            if (link != null && link.isJsonPrimitive() || link != null && link.isJsonArray() && link.getAsJsonArray().size() > 0
                    && link.getAsJsonArray().get(0).isJsonPrimitive()) {
                // seed form: the key value(s) of the entities the navigation property leads to
                String targetSet = model.targetSet(navigation);
                ODataModel.StructuredType targetType = model.entityTypeOfSet(targetSet);
                String keyName = targetType.keys.get(0);
                List<Map<String, Object>> keys = new ArrayList<>();
                for (JsonElement item : link.isJsonArray() ? link.getAsJsonArray() : single(link)) {
                    Map<String, Object> key = new LinkedHashMap<>();
                    key.put(keyName, value(item, targetType.properties.get(keyName).type));
                    keys.add(key);
                }
                links(values).put(navigation.name, keys);
            }
        }
        return values;
    }

    private static JsonArray single(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private Object value(JsonElement json, String type) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        ODataModel.StructuredType complex = model.complexTypes.get(type);
        if (complex != null) {
            return fromJson(json.getAsJsonObject(), complex);
        }
        switch (type) {
            case "Edm.Boolean":
                return json.getAsBoolean();
            case "Edm.DateTime":
            case "Edm.DateTimeOffset":
                String text = json.getAsString();
                Matcher date = DATE.matcher(text);
                if (date.matches()) {
                    return LocalDateTime.ofInstant(Instant.ofEpochMilli(Long.parseLong(date.group(1))), ZoneOffset.UTC);
                }
                return text.endsWith("Z") || text.matches(".*[+-]\\d\\d:\\d\\d$")
                        ? java.time.OffsetDateTime.parse(text).withOffsetSameInstant(ZoneOffset.UTC).toLocalDateTime()
                        : LocalDateTime.parse(text);
            case "Edm.Int16":
            case "Edm.Int32":
            case "Edm.Int64":
            case "Edm.Byte":
            case "Edm.SByte":
            case "Edm.Decimal":
            case "Edm.Double":
            case "Edm.Single":
                return new BigDecimal(json.getAsString());
            default:
                return json.getAsString();
        }
    }

    /** OData version 2 JSON of a held value. */
    @SuppressWarnings("unchecked")
    public JsonElement toJson(Object value, String type) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        ODataModel.StructuredType complex = model.complexTypes.get(type);
        if (complex != null) {
            JsonObject object = new JsonObject();
            JsonObject metadata = new JsonObject();
            metadata.addProperty("type", complex.qualifiedName);
            object.add("__metadata", metadata);
            for (ODataModel.Property property : complex.properties.values()) {
                object.add(property.name, toJson(((Map<String, Object>) value).get(property.name), property.type));
            }
            return object;
        }
        switch (type) {
            case "Edm.Boolean":
                return new JsonPrimitive((Boolean) value);
            case "Edm.DateTime":
                return new JsonPrimitive("/Date(" + ((LocalDateTime) value).toInstant(ZoneOffset.UTC).toEpochMilli() + ")/");
            case "Edm.DateTimeOffset":
                return new JsonPrimitive("/Date(" + ((LocalDateTime) value).toInstant(ZoneOffset.UTC).toEpochMilli() + "+0000)/");
            case "Edm.Int16":
            case "Edm.Int32":
            case "Edm.Byte":
            case "Edm.SByte":
                return new JsonPrimitive(((BigDecimal) value).intValueExact());
            case "Edm.Double":
            case "Edm.Single":
                return new JsonPrimitive(((BigDecimal) value).doubleValue());
            case "Edm.Int64":
            case "Edm.Decimal":
                return new JsonPrimitive(((BigDecimal) value).toPlainString());
            default:
                return new JsonPrimitive(String.valueOf(value));
        }
    }

    /**
     * An entity in OData version 2 JSON: "__metadata", the selected properties (all when none are
     * selected), navigation properties expanded inline or deferred.
     */
    public JsonObject entityJson(String root, String set, Map<String, Object> entity, List<String> select, Map<String, Map> expand) {
        ODataModel.StructuredType type = model.entityTypeOfSet(set);
        String uri = root + set + keyText(set, entity);
        JsonObject object = new JsonObject();
        JsonObject metadata = new JsonObject();
        metadata.addProperty("id", uri);
        metadata.addProperty("uri", uri);
        metadata.addProperty("type", type.qualifiedName);
        object.add("__metadata", metadata);
        for (ODataModel.Property property : type.properties.values()) {
            if (select.isEmpty() || select.contains(property.name) || select.contains("*")) {
                object.add(property.name, toJson(entity.get(property.name), property.type));
            }
        }
        for (ODataModel.Navigation navigation : type.navigations.values()) {
            if (expand.containsKey(navigation.name)) {
                @SuppressWarnings("unchecked")
                Map<String, Map> nested = expand.get(navigation.name);
                String targetSet = model.targetSet(navigation);
                // Expanded entities are always written with an empty selection below, so every
                // property of an inline entity appears. In OData version 2, a $select path through
                // the expanded navigation property, such as Orders/Amount, narrows those entities;
                // this stub does not do that.
                List<Map<String, Object>> targets = navigate(set, entity, navigation);
                if (model.isCollection(navigation)) {
                    JsonArray results = new JsonArray();
                    for (Map<String, Object> target : targets) {
                        results.add(entityJson(root, targetSet, target, new ArrayList<>(), nested));
                    }
                    JsonObject list = new JsonObject();
                    list.add("results", results);
                    object.add(navigation.name, list);
                } else {
                    object.add(navigation.name, targets.isEmpty() ? JsonNull.INSTANCE
                            : entityJson(root, targetSet, targets.get(0), new ArrayList<>(), nested));
                }
            } else if (select.isEmpty() || select.contains(navigation.name)) {
                JsonObject deferred = new JsonObject();
                JsonObject link = new JsonObject();
                link.addProperty("uri", uri + "/" + navigation.name);
                deferred.add("__deferred", link);
                object.add(navigation.name, deferred);
            }
        }
        return object;
    }

    /** "A/B,C" as a tree {A: {B: {}}, C: {}}. */
    public static Map<String, Map> expandTree(String expand) {
        Map<String, Map> tree = new LinkedHashMap<>();
        if (expand != null) {
            for (String path : expand.split(",")) {
                Map<String, Map> level = tree;
                for (String step : path.trim().split("/")) {
                    @SuppressWarnings("unchecked")
                    Map<String, Map> next = level.computeIfAbsent(step, k -> new LinkedHashMap<String, Map>());
                    level = next;
                }
            }
        }
        return tree;
    }

    public static List<String> splitOutsideQuotes(String text) {
        List<String> parts = new ArrayList<>();
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\'') {
                quoted = !quoted;
            } else if (c == ',' && !quoted) {
                parts.add(text.substring(start, i));
                start = i + 1;
            }
        }
        parts.add(text.substring(start));
        return parts;
    }
}
