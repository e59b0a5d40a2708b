/*
 * Replaces the two sample OData services that SAPServiceManager opens under the service root the
 * sign-in gives (connection ids "com.sap.edm.sampleservice.v2" and "sampleOdata"; no registry serves
 * them): a small OData version 2 server on 127.0.0.1. $metadata is the proxies' own metadata text;
 * the entity sets live in memory, loaded from seed.json; query options, create, update, delete and
 * the function imports that the proxies call work on what it holds.
 */
package com.company.mysapcpsdkproject.sampleservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Start with {@code java ... com.company.mysapcpsdkproject.sampleservice.SampleODataServer [port] [seed file]};
 * the service root is {@code http://127.0.0.1:<port>/}, each service lives under its connection id.
 */
public class SampleODataServer {

    public static final String DEFAULT_SEED = "stubs/com/company/mysapcpsdkproject/sampleservice/seed.json";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final Map<String, ODataService> services = new LinkedHashMap<>();
    private final String csrfToken = java.util.UUID.randomUUID().toString();
    private HttpServer server;

    /** Holds one service per connection id, with the metadata text given and the part of the seed named by the id. */
    public SampleODataServer(Map<String, String> metadata, JsonObject seed) {
        for (Map.Entry<String, String> service : metadata.entrySet()) {
            JsonObject data = seed.has(service.getKey()) ? seed.getAsJsonObject(service.getKey()) : new JsonObject();
            services.put(service.getKey(), new ODataService(service.getKey(), new ODataModel(service.getValue()), data));
        }
    }

    /** The two sample services with the proxies' metadata texts and the given seed file. */
    public static SampleODataServer sampleServices(String seedFile) throws IOException {
        Map<String, String> metadata = new LinkedHashMap<>();
        metadata.put("com.sap.edm.sampleservice.v2",
                com.sap.cloud.android.odata.espmcontainer.internal.ESPMContainerMetadataText.XML);
        metadata.put("sampleOdata",
                com.sap.cloud.android.odata.demoservice.internal.DemoServiceMetadataText.XML);
        String seed = new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8);
        return new SampleODataServer(metadata, new JsonParser().parse(seed).getAsJsonObject());
    }

    /** Starts on the given port (0: any free one) and returns the service root, ending in "/". */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mount(server);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "odata-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Serves each service under "/" + its connection id of another server (so one root can serve sign-in and data). */
    public void mount(HttpServer target) {
        for (ODataService service : services.values()) {
            target.createContext("/" + service.name, exchange -> handle(service, exchange));
        }
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public ODataService service(String name) {
        return services.get(name);
    }

    // HTTP.

    private void handle(ODataService service, HttpExchange exchange) throws IOException {
        int status;
        // Every answer here is JSON in the verbose "d" wrapper, whatever the $format option or
        // Accept header asks for, whereas an OData version 2 service answers in Atom XML unless
        // JSON is requested.
        String type = "application/json;charset=utf-8";
        String body;
        try {
            String path = exchange.getRequestURI().getPath().substring(service.name.length() + 1);
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
            Map<String, String> options = options(exchange.getRequestURI().getRawQuery());
            String method = exchange.getRequestMethod();
            String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method");
            if ("POST".equals(method) && override != null) {
                method = override;
            }
            boolean head = "HEAD".equals(method);
            if (head) {
                method = "GET";
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            String root = "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort()) + "/" + service.name + "/";
            byte[] input = read(exchange.getRequestBody());
            Object[] answer;
            synchronized (service) {
                answer = answer(service, root, method, path, options, input);
            }
            status = (Integer) answer[0];
            if (answer.length > 2 && answer[2] != null) {
                type = (String) answer[2];
            }
            if (answer.length > 3) {
                exchange.getResponseHeaders().set("Location", (String) answer[3]);
            }
            body = head ? null : (String) answer[1];
        } catch (NotFound e) {
            status = 404;
            body = error(e.getMessage());
        } catch (IllegalStateException e) {
            status = 409;
            body = error(e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            body = error(String.valueOf(e.getMessage()));
        }
        exchange.getResponseHeaders().set("DataServiceVersion", "2.0");
        if ("fetch".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("X-CSRF-Token"))) {
            exchange.getResponseHeaders().set("X-CSRF-Token", csrfToken);
        }
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
        } else {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    /** The status, body (null for none), content type when not JSON, and Location of a created entity, of the answer to one request. */
    private Object[] answer(ODataService service, String root, String method, String path, Map<String, String> options, byte[] input) {
        if (path.isEmpty()) {
            JsonObject document = new JsonObject();
            JsonArray names = new JsonArray();
            service.model.entitySets.keySet().forEach(names::add);
            document.add("EntitySets", names);
            return new Object[]{200, wrap(document)};
        }
        if (path.equals("$metadata")) {
            return new Object[]{200, service.model.xml, "application/xml;charset=utf-8"};
        }
        List<String> segments = new ArrayList<>(Arrays.asList(path.split("/")));
        String first = segments.remove(0);
        int paren = first.indexOf('(');
        String name = paren < 0 ? first : first.substring(0, paren);
        ODataModel.FunctionImport function = service.model.functionImports.get(name);
        // A function import runs here for any HTTP method, including GET, POST or DELETE, whereas
        // OData version 2 metadata binds each function import to the one method its m:HttpMethod
        // attribute names.
        if (function != null) {
            return call(service, root, function, options);
        }
        if (!service.model.entitySets.containsKey(name)) {
            // A request for $batch also ends here as not found, because this stub has no batch
            // endpoint, while OData version 2 defines $batch at the service root.
            throw new NotFound("No resource " + name);
        }
        String set = name;
        Map<String, Object> entity = paren < 0 ? null : entity(service, set, first.substring(paren));
        List<Map<String, Object>> collection = entity == null ? service.sets.get(set) : null;
        // navigation: Set(key)/Nav[(key)]
        Map<String, Object> parent = null;
        ODataModel.Navigation via = null;
        String parentSet = null;
        while (!segments.isEmpty() && entity != null) {
            String segment = segments.get(0);
            int p = segment.indexOf('(');
            String step = p < 0 ? segment : segment.substring(0, p);
            ODataModel.Navigation navigation = service.model.entityTypeOfSet(set).navigations.get(step);
            if (navigation == null) {
                break;
            }
            segments.remove(0);
            List<Map<String, Object>> targets = service.navigate(set, entity, navigation);
            parent = entity;
            parentSet = set;
            via = navigation;
            set = service.model.targetSet(navigation);
            if (p >= 0) {
                Map<String, Object> key = service.parseKey(set, segment.substring(p));
                entity = null;
                for (Map<String, Object> target : targets) {
                    if (key.entrySet().stream().allMatch(k -> ODataExpression.compare(target.get(k.getKey()), k.getValue()) == 0)) {
                        entity = target;
                    }
                }
                if (entity == null) {
                    throw new NotFound("No " + step + " with key " + segment.substring(p));
                }
                collection = null;
            } else if (service.model.isCollection(navigation)) {
                entity = null;
                collection = targets;
            } else {
                entity = targets.isEmpty() ? null : targets.get(0);
                collection = null;
                if (entity == null && "GET".equals(method)) {
                    return new Object[]{200, wrap(null)};
                }
            }
        }
        List<String> select = options.containsKey("$select") ? Arrays.asList(options.get("$select").split(",")) : new ArrayList<>();
        Map<String, Map> expand = ODataService.expandTree(options.get("$expand"));
        if (collection != null) {
            if ("POST".equals(method)) {
                Map<String, Object> created;
                if (via != null) {
                    JsonObject body = body(input);
                    Map<String, Object> values = service.fromJson(body, service.model.entityTypeOfSet(set));
                    service.link(parentSet, parent, via, values);
                    ODataModel.StructuredType type = service.model.entityTypeOfSet(set);
                    for (ODataModel.Property property : type.properties.values()) {
                        if (values.get(property.name) != null && !body.has(property.name)) {
                            body.add(property.name, service.toJson(values.get(property.name), property.type));
                        }
                    }
                    created = service.create(set, body);
                    service.link(parentSet, parent, via, created);
                } else {
                    created = service.create(set, body(input));
                }
                return new Object[]{201, wrap(service.entityJson(root, set, created, select, expand)), null, root + set + service.keyText(set, created)};
            }
            requireGet(method);
            String setName = set;
            List<Map<String, Object>> result = service.query(set, collection, options.get("$filter"), options.get("$orderby"));
            if (!segments.isEmpty() && segments.get(0).equals("$count")) {
                return new Object[]{200, String.valueOf(result.size()), "text/plain;charset=utf-8"};
            }
            return new Object[]{200, list(service, root, setName, result, options, select, expand)};
        }
        if (entity == null) {
            throw new NotFound("No entity");
        }
        if (!segments.isEmpty()) {
            String property = segments.get(0);
            ODataModel.Property declared = service.model.entityTypeOfSet(set).properties.get(property);
            if (declared == null) {
                throw new NotFound("No property " + property);
            }
            requireGet(method);
            if (segments.size() > 1 && segments.get(1).equals("$value")) {
                return new Object[]{200, String.valueOf(entity.get(property)), "text/plain;charset=utf-8"};
            }
            JsonObject value = new JsonObject();
            value.add(property, service.toJson(entity.get(property), declared.type));
            return new Object[]{200, wrap(value)};
        }
        switch (method) {
            case "GET":
                return new Object[]{200, wrap(service.entityJson(root, set, entity, select, expand))};
            case "PUT":
                service.update(set, entity, body(input), false);
                return new Object[]{204, null};
            case "MERGE":
            case "PATCH":
                service.update(set, entity, body(input), true);
                return new Object[]{204, null};
            case "DELETE":
                service.delete(set, entity);
                return new Object[]{204, null};
            default:
                throw new IllegalArgumentException("Method " + method + " not allowed here");
        }
    }

    private String list(ODataService service, String root, String set, List<Map<String, Object>> result,
                        Map<String, String> options, List<String> select, Map<String, Map> expand) {
        JsonObject list = new JsonObject();
        // Both switches turn on __count here: $inlinecount=allpages, which OData version 2
        // defines, and $count=true, which only OData version 4 defines.
        if ("allpages".equals(options.get("$inlinecount")) || "true".equals(options.get("$count"))) {
            list.addProperty("__count", String.valueOf(result.size()));
        }
        int skip = options.containsKey("$skip") ? Integer.parseInt(options.get("$skip")) : 0;
        int top = options.containsKey("$top") ? Integer.parseInt(options.get("$top")) : Integer.MAX_VALUE;
        JsonArray results = new JsonArray();
        for (int i = skip; i < result.size() && i - skip < top; i++) {
            results.add(service.entityJson(root, set, result.get(i), select, expand));
        }
        list.add("results", results);
        return wrap(list);
    }

    private static void requireGet(String method) {
        if (!"GET".equals(method)) {
            throw new IllegalArgumentException("Method " + method + " not allowed here");
        }
    }

    private static Map<String, Object> entity(ODataService service, String set, String key) {
        Map<String, Object> entity = service.find(set, service.parseKey(set, key));
        if (entity == null) {
            throw new NotFound("No " + set + " with key " + key);
        }
        return entity;
    }

    // Function imports.

    private Object[] call(ODataService service, String root, ODataModel.FunctionImport function, Map<String, String> options) {
        Map<String, Object> parameters = new LinkedHashMap<>();
        for (String parameter : function.parameters.keySet()) {
            parameters.put(parameter, options.containsKey(parameter) ? ODataExpression.literal(options.get(parameter)) : null);
        }
        Object result;
        switch (function.name) {
            case "ResetSampleData":
                service.reset();
                result = true;
                break;
            case "GenerateSampleSalesOrders":
                result = generateSalesOrders(service);
                break;
            case "GenerateSamplePurchaseOrders":
                result = generatePurchaseOrders(service);
                break;
            case "UpdateSalesOrderStatus":
                result = updateSalesOrderStatus(service, (String) parameters.get("id"), (String) parameters.get("newStatus"));
                break;
            case "GetProductsByRating":
                Object rating = parameters.get("rating");
                List<Map<String, Object>> products = new ArrayList<>();
                for (Map<String, Object> product : service.sets.get(function.entitySet)) {
                    if (rating != null && ODataExpression.compare(product.get("Rating"), rating) == 0) {
                        products.add(product);
                    }
                }
                result = products;
                break;
            default:
                throw new NotFound("Function " + function.name + " is not served here");
        }
        if (result instanceof List) {
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> entities = (List<Map<String, Object>>) result;
            List<Map<String, Object>> queried = service.query(function.entitySet, entities, options.get("$filter"), options.get("$orderby"));
            List<String> select = options.containsKey("$select") ? Arrays.asList(options.get("$select").split(",")) : new ArrayList<>();
            return new Object[]{200, list(service, root, function.entitySet, queried, options, select, ODataService.expandTree(options.get("$expand")))};
        }
        JsonObject value = new JsonObject();
        value.add(function.name, service.toJson(result, function.returnType));
        return new Object[]{200, wrap(value)};
    }

    /** One new sales order for each customer, with two items of the held products, priced from them. */
    private static boolean generateSalesOrders(ODataService service) {
        List<Map<String, Object>> products = service.sets.get("Products");
        List<Map<String, Object>> customers = new ArrayList<>(service.sets.get("Customers"));
        if (products.isEmpty() || customers.isEmpty()) {
            return false;
        }
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS);
        for (int c = 0; c < customers.size(); c++) {
            JsonObject header = new JsonObject();
            header.addProperty("CustomerId", (String) customers.get(c).get("CustomerId"));
            header.addProperty("CreatedAt", now.toString());
            header.addProperty("LifeCycleStatus", "N");
            header.addProperty("LifeCycleStatusName", statusName(service, "N"));
            JsonArray items = new JsonArray();
            for (int i = 0; i < 2; i++) {
                Map<String, Object> product = products.get((c + i) % products.size());
                items.add(item(service, product, BigDecimal.valueOf(i + 1), (i + 1) * 10, now.plusDays(7)));
            }
            header.add("Items", items);
            total(header, items);
            service.create("SalesOrderHeaders", header);
        }
        return true;
    }

    /** One new purchase order for each supplier that has products, with an item for each of them. */
    private static boolean generatePurchaseOrders(ODataService service) {
        boolean any = false;
        for (Map<String, Object> supplier : new ArrayList<>(service.sets.get("Suppliers"))) {
            JsonArray items = new JsonArray();
            int number = 10;
            for (Map<String, Object> product : service.sets.get("Products")) {
                if (supplier.get("SupplierId").equals(product.get("SupplierId"))) {
                    items.add(item(service, product, BigDecimal.TEN, number, null));
                    number += 10;
                }
            }
            if (items.size() > 0) {
                JsonObject header = new JsonObject();
                header.addProperty("SupplierId", (String) supplier.get("SupplierId"));
                header.add("Items", items);
                total(header, items);
                service.create("PurchaseOrderHeaders", header);
                any = true;
            }
        }
        return any;
    }

    private static JsonObject item(ODataService service, Map<String, Object> product, BigDecimal quantity, int number, LocalDateTime delivery) {
        BigDecimal taxRate = new BigDecimal(service.settings.get("taxRate").getAsString());
        BigDecimal net = ((BigDecimal) product.get("Price")).multiply(quantity).setScale(3, RoundingMode.HALF_UP);
        BigDecimal tax = net.multiply(taxRate).setScale(3, RoundingMode.HALF_UP);
        JsonObject item = new JsonObject();
        item.addProperty("ItemNumber", number);
        item.addProperty("ProductId", (String) product.get("ProductId"));
        item.addProperty("Quantity", quantity.toPlainString());
        item.addProperty("QuantityUnit", (String) product.get("QuantityUnit"));
        item.addProperty("CurrencyCode", (String) product.get("CurrencyCode"));
        item.addProperty("NetAmount", net.toPlainString());
        item.addProperty("TaxAmount", tax.toPlainString());
        item.addProperty("GrossAmount", net.add(tax).toPlainString());
        if (delivery != null) {
            item.addProperty("DeliveryDate", delivery.toString());
        }
        return item;
    }

    private static void total(JsonObject header, JsonArray items) {
        for (String amount : new String[]{"NetAmount", "TaxAmount", "GrossAmount"}) {
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonElement item : items) {
                sum = sum.add(new BigDecimal(item.getAsJsonObject().get(amount).getAsString()));
            }
            header.addProperty(amount, sum.toPlainString());
        }
        header.addProperty("CurrencyCode", items.get(0).getAsJsonObject().get("CurrencyCode").getAsString());
    }

    private static boolean updateSalesOrderStatus(ODataService service, String id, String newStatus) {
        Map<String, Object> key = new LinkedHashMap<>();
        key.put("SalesOrderId", id);
        Map<String, Object> order = service.find("SalesOrderHeaders", key);
        if (order == null) {
            throw new NotFound("No sales order " + id);
        }
        order.put("LifeCycleStatus", newStatus);
        order.put("LifeCycleStatusName", statusName(service, newStatus));
        return true;
    }

    private static String statusName(ODataService service, String status) {
        JsonObject names = service.settings.getAsJsonObject("lifeCycleStatusNames");
        if (!names.has(status)) {
            throw new IllegalArgumentException("Unknown sales order status " + status);
        }
        return names.get(status).getAsString();
    }

    // Plumbing.

    private static String wrap(JsonElement d) {
        JsonObject document = new JsonObject();
        document.add("d", d);
        return GSON.toJson(document);
    }

    private static String error(String message) {
        JsonObject text = new JsonObject();
        text.addProperty("lang", "en");
        text.addProperty("value", message);
        JsonObject error = new JsonObject();
        error.addProperty("code", "");
        error.add("message", text);
        JsonObject document = new JsonObject();
        document.add("error", error);
        return GSON.toJson(document);
    }

    private static JsonObject body(byte[] input) {
        JsonObject body = new JsonParser().parse(new String(input, StandardCharsets.UTF_8)).getAsJsonObject();
        return body.has("d") && body.get("d").isJsonObject() ? body.getAsJsonObject("d") : body;
    }

    private static Map<String, String> options(String query) {
        Map<String, String> options = new LinkedHashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                try {
                    options.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8"),
                            equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return options;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static class NotFound extends RuntimeException {
        NotFound(String message) {
            super(message);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
        String seed = args.length > 1 ? args[1] : DEFAULT_SEED;
        System.out.println("Sample OData services at " + sampleServices(seed).start(port));
    }
}
