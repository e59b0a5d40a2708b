// Stand-in for the Mobile Services server (and its discovery service) that the SAP foundation
// classes talk to, on loopback with the JDK's HttpServer. Plain and for any user: it is no sign-in
// service. It answers from what it was sent and what it holds:
//  - OAuth2: GET /oauth2/api/v1/authorize redirects to the redirect_uri with a one-time code (and the
//    state); POST /oauth2/api/v1/token swaps a code (grant authorization_code, same client and
//    redirect_uri) or a refresh token (grant refresh_token) for an access and a refresh token.
//  - Sign-in pages: GET /SAMLAuthLauncher and POST /mobileservices/OTPForm (a passcode) start a
//    session cookie and redirect to the finish URL the processors watch for.
//  - Everything under /mobileservices/ needs a credential: a bearer token it issued, Basic
//    credentials of any user with a password, or its session cookie; without one it answers 401
//    with the Bearer/Basic, SAML and OTP challenges. A valid credential also starts a session cookie.
//    X-CSRF-Token: Fetch gets a token; a change (not GET/HEAD) signed in by the session cookie alone,
//    or sent with a token it did not issue, gets 403 and X-CSRF-Token: Required.
//  - Discovery: /config-api.svc/ApplicationConfigurations/getApplicationConfiguration(AppConfigID=..,
//    EmailAddress=..) answers the configuration held for that application id and the address's domain.
//  - Settings: .../Storage/v1/runtime/application/{app}/global|currentuser|device/{id}[/key/path]:
//    GET reads, PUT replaces an existing key (204, else 404), POST creates (201), DELETE removes;
//    GET .../currentuser/mobileservices/settingsExchange answers the application's client policy
//    (passcode policy and log settings; holdClientPolicy, else a default policy).
//  - Usage: POST .../clientusage/v1/runtime/clientusage/application/{app} keeps the uploaded file.
//  - Roles: GET .../roleservice/application/{app}/v2/Me answers the signed-in user and its roles.
//  - Client resources: GET .../bundles/v1/runtime/bundle/application/{app}[/list|/bundle/{n}/version/{v}].
//  - Push: PUT/POST/DELETE /mobileservices/push/v1/runtime/applications/{app}/os/{os}/devices/{id}
//    (PUT answers 404 for an unregistered device), PUT .../notifications/{id}/status/{status}.
//  - OData: the two sample services (SampleODataServer, seed.json) under their connection ids,
//    /com.sap.edm.sampleservice.v2/ and /sampleOdata/, the connections of the service URL url().
// Hosts the code names stay in the code: a run points its backend URL (settings parameters, managed
// configuration) at url(), and route() sends a client's requests for other hosts here.
package com.sap.cloud.mobile.foundation.standin;

import com.company.mysapcpsdkproject.sampleservice.SampleODataServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps every code, token, session and stored document in memory while the server runs, and none
 * of them lapses with time, whereas an OAuth2 server has codes and access tokens expire;
 * expireAccessTokens and revokeTokens stand in for that passing of time.
 */
public final class MobileServicesStandIn implements AutoCloseable {

    /** One request as the stand-in received it. */
    public static final class Received {
        public final String method;
        public final String path;
        public final Map<String, String> headers;
        public final byte[] body;

        Received(String method, String path, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private static final String SESSION_COOKIE = "MSSESSION";
    private static final int TOKEN_LIFETIME_SECONDS = 3600;
    private static final Pattern DISCOVERY = Pattern.compile(
            "/config-api\\.svc/ApplicationConfigurations/getApplicationConfiguration\\(AppConfigID='([^']*)',EmailAddress='([^']*)'\\)");
    private static final Pattern SETTINGS = Pattern.compile(
            "/mobileservices/application/([^/]+)/Storage/v1/runtime/application/([^/]+)/(global|currentuser|device/[^/]+)(/.*)?");
    private static final Pattern USAGE = Pattern.compile(
            "/mobileservices/application/([^/]+)/clientusage/v1/runtime/clientusage/application/([^/]+)");
    private static final Pattern ROLES = Pattern.compile(
            "/mobileservices/application/([^/]+)/roleservice/application/([^/]+)/v2/Me");
    private static final Pattern BUNDLES = Pattern.compile(
            "/mobileservices/application/([^/]+)/bundles/v1/runtime/bundle/application/([^/]+)(/list|/bundle/([^/]+)/version/([^/]+))?");
    private static final Pattern PUSH_DEVICE = Pattern.compile(
            "/mobileservices/push/v1/runtime/applications/([^/]+)/os/([^/]+)/devices/([^/]+)");
    private static final Pattern PUSH_STATUS = Pattern.compile(
            "/mobileservices/push/v1/runtime/applications/([^/]+)/notifications/([^/]+)/status/([^/]+)");

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();

    /** code -> {client_id, redirect_uri} */
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();
    /** access token -> user */
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    /** refresh token -> {client_id, user} */
    private final Map<String, String[]> refreshTokens = new ConcurrentHashMap<>();
    /** session cookie value -> user */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, Boolean> csrfTokens = new ConcurrentHashMap<>();
    /** application id @ e-mail domain -> configuration the discovery service answers */
    private final Map<String, JSONObject> applicationConfigurations = new ConcurrentHashMap<>();
    /** settings document per application and target ("global", "currentuser:user", "device/id") */
    private final Map<String, JSONObject> settings = new ConcurrentHashMap<>();
    /** application id -> client policy the settings exchange answers */
    private final Map<String, JSONObject> clientPolicies = new ConcurrentHashMap<>();
    /** user -> roles */
    private final Map<String, List<String>> roles = new ConcurrentHashMap<>();
    /** application id -> bundles, "name/version" -> {extension, isDefault, bytes} */
    private final Map<String, Map<String, Object[]>> bundles = new ConcurrentHashMap<>();
    /** "app/os/device" -> registration JSON */
    private final Map<String, JSONObject> pushRegistrations = new ConcurrentHashMap<>();
    /** "app/notification" -> status */
    private final Map<String, String> notificationStatus = new ConcurrentHashMap<>();
    private final List<byte[]> usageUploads = Collections.synchronizedList(new ArrayList<byte[]>());
    private final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());

    private MobileServicesStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        SampleODataServer.sampleServices(SampleODataServer.DEFAULT_SEED).mount(server);
        server.start();
    }

    /** Starts a stand-in on a free loopback port. */
    public static MobileServicesStandIn start() throws IOException {
        return new MobileServicesStandIn();
    }

    /** The stand-in's root URL, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** An interceptor that sends a client's requests, whatever host they name, to this stand-in. */
    public Interceptor route() {
        final HttpUrl target = HttpUrl.parse(url());
        return chain -> {
            Request request = chain.request();
            HttpUrl url = request.url().newBuilder()
                    .scheme(target.scheme()).host(target.host()).port(target.port()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        };
    }

    /** The configuration the discovery service answers for an application id and the e-mail addresses of a domain. */
    public void holdApplicationConfiguration(String applicationId, String emailDomain, JSONObject configuration) {
        applicationConfigurations.put(applicationId + "@" + emailDomain, configuration);
    }

    /** The client policy (e.g. "passwordPolicy", "logSettings") the settings exchange answers for an application. */
    public void holdClientPolicy(String applicationId, JSONObject policy) {
        clientPolicies.put(applicationId, policy);
    }

    public void holdRoles(String user, String... userRoles) {
        List<String> list = new ArrayList<>();
        Collections.addAll(list, userRoles);
        roles.put(user, list);
    }

    public void holdBundle(String applicationId, String name, String version, String extension,
                           boolean isDefault, byte[] content) {
        bundles.computeIfAbsent(applicationId, k -> new LinkedHashMap<>())
                .put(name + "/" + version, new Object[]{extension, isDefault, content});
    }

    /** The files uploaded to the usage service, in order. */
    public List<byte[]> usageUploads() {
        synchronized (usageUploads) {
            return new ArrayList<>(usageUploads);
        }
    }

    /** The push registration held for a device, or null. */
    public JSONObject pushRegistration(String applicationId, String os, String deviceId) {
        return pushRegistrations.get(applicationId + "/" + os + "/" + deviceId);
    }

    public String notificationStatus(String applicationId, String notificationId) {
        return notificationStatus.get(applicationId + "/" + notificationId);
    }

    /** Every request received so far, in order. */
    public List<Received> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            // Repeated slashes count as one, as a backend URL ending in "/" plus a path starting
            // with "/" gives them (the JDK reads a path "//a/b" as authority "a" and path "/b").
            java.net.URI uri = exchange.getRequestURI();
            String rawPath = uri.getScheme() == null && uri.getRawAuthority() != null
                    ? "//" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
            String path = rawPath.replaceAll("/{2,}", "/");
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
                headers.put(e.getKey().toLowerCase(), String.join(",", e.getValue()));
            }
            Received request = new Received(exchange.getRequestMethod(), path, headers, body);
            received.add(request);
            dispatch(exchange, request);
        } catch (JSONException | RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void dispatch(HttpExchange exchange, Received request) throws IOException, JSONException {
        String path = request.path;
        String method = request.method;
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        if (path.equals("/oauth2/api/v1/authorize") && method.equals("GET")) {
            authorize(exchange, query);
            return;
        }
        if (path.equals("/oauth2/api/v1/token") && method.equals("POST")) {
            token(exchange, query, parseForm(request.bodyText()));
            return;
        }
        if (path.equals("/SAMLAuthLauncher") && method.equals("GET")) {
            if (query.containsKey("finishEndpointParam")) {
                send(exchange, 200, "text/html", "<html><body>Signed in.</body></html>".getBytes(StandardCharsets.UTF_8));
            } else {
                startSession(exchange, "saml-user");
                redirect(exchange, url() + "SAMLAuthLauncher?finishEndpointParam=someUnusedValue");
            }
            return;
        }
        if (path.equals("/mobileservices/OTPForm")) {
            otp(exchange, request, query);
            return;
        }
        Matcher m = DISCOVERY.matcher(URLDecoder.decode(path, "UTF-8"));
        if (m.matches()) {
            JSONObject configuration = applicationConfigurations.get(m.group(1) + m.group(2).replaceAll("^[^@]*", ""));
            if (configuration == null || !m.group(2).contains("@")) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                sendJson(exchange, 200, configuration);
            }
            return;
        }
        if (!path.startsWith("/mobileservices/")) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String user = signedInUser(request);
        if (user == null) {
            exchange.getResponseHeaders().add("WWW-Authenticate",
                    "Bearer realm=\"mobile-services\", Basic realm=\"mobile-services\"");
            exchange.getResponseHeaders().add("com.sap.cloud.security.login", "login-request");
            exchange.getResponseHeaders().add("x-smp-authentication", "otp-challenge");
            send(exchange, 401, "text/plain", new byte[0]);
            return;
        }
        if (request.header("Cookie") == null || !request.header("Cookie").contains(SESSION_COOKIE + "=")) {
            startSession(exchange, user);
        }
        String csrf = request.header("X-CSRF-Token");
        if ("Fetch".equalsIgnoreCase(csrf)) {
            String token = newToken();
            csrfTokens.put(token, Boolean.TRUE);
            exchange.getResponseHeaders().add("X-CSRF-Token", token);
        } else if ((csrf != null || signedInBySessionOnly(request)) && !csrfTokens.containsKey(String.valueOf(csrf))
                && !method.equals("GET") && !method.equals("HEAD")) {
            exchange.getResponseHeaders().add("X-CSRF-Token", "Required");
            send(exchange, 403, "text/plain", new byte[0]);
            return;
        }
        if ((m = SETTINGS.matcher(path)).matches()) {
            settings(exchange, request, m, user);
        } else if ((m = USAGE.matcher(path)).matches() && method.equals("POST")) {
            usageUploads.add(request.body);
            send(exchange, 201, "text/plain", new byte[0]);
        } else if ((m = ROLES.matcher(path)).matches() && method.equals("GET")) {
            JSONObject me = new JSONObject().put("id", user).put("userName", user);
            me.put("roles", new JSONArray(roles.containsKey(user) ? roles.get(user) : new ArrayList<String>()));
            sendJson(exchange, 200, me);
        } else if ((m = BUNDLES.matcher(path)).matches() && method.equals("GET")) {
            bundle(exchange, m);
        } else if ((m = PUSH_DEVICE.matcher(path)).matches()) {
            push(exchange, request, m.group(1) + "/" + m.group(2) + "/" + m.group(3));
        } else if ((m = PUSH_STATUS.matcher(path)).matches() && method.equals("PUT")) {
            notificationStatus.put(m.group(1) + "/" + m.group(2), m.group(3));
            send(exchange, 200, "text/plain", new byte[0]);
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /**
     * Any client_id and redirect_uri are accepted with no registration to compare against, and a
     * code is issued at once with no sign-in page, where an OAuth2 server checks the redirect URI
     * registered for the client and has the user sign in before it issues a code.
     */
    private void authorize(HttpExchange exchange, Map<String, String> query) throws IOException {
        String redirectUri = query.get("redirect_uri");
        String clientId = query.get("client_id");
        if (redirectUri == null || clientId == null) {
            send(exchange, 400, "text/plain", "redirect_uri and client_id are required".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder location = new StringBuilder(redirectUri).append(redirectUri.contains("?") ? '&' : '?');
        if (!"code".equals(query.get("response_type"))) {
            location.append("error=unsupported_response_type");
        } else {
            String code = newToken();
            // The code stays valid until it is swapped, however long that takes, unlike OAuth2,
            // where an authorization code expires shortly after it is issued.
            codes.put(code, new String[]{clientId, redirectUri});
            location.append("code=").append(code);
        }
        if (query.get("state") != null) {
            location.append("&state=").append(URLEncoder.encode(query.get("state"), "UTF-8"));
        }
        redirect(exchange, location.toString());
    }

    private void token(HttpExchange exchange, Map<String, String> query, Map<String, String> form)
            throws IOException, JSONException {
        String grant = form.get("grant_type");
        String clientId = form.get("client_id");
        String user;
        if ("authorization_code".equals(grant)) {
            String[] issued = form.get("code") == null ? null : codes.remove(form.get("code"));
            String redirectUri = form.containsKey("redirect_uri") ? form.get("redirect_uri") : query.get("redirect_uri");
            if (issued == null || !issued[0].equals(clientId) || !issued[1].equals(redirectUri)) {
                sendJson(exchange, 400, new JSONObject().put("error", "invalid_grant"));
                return;
            }
            // Whoever holds the code becomes the same user, named after the client id (client
            // "app" gives "user-app"), since no person signed in at the authorize step.
            user = "user-" + clientId;
        } else if ("refresh_token".equals(grant)) {
            String[] issued = form.get("refresh_token") == null ? null : refreshTokens.remove(form.get("refresh_token"));
            if (issued == null || !issued[0].equals(clientId)) {
                sendJson(exchange, 400, new JSONObject().put("error", "invalid_grant"));
                return;
            }
            user = issued[1];
        } else {
            sendJson(exchange, 400, new JSONObject().put("error", "unsupported_grant_type"));
            return;
        }
        String access = newToken();
        String refresh = newToken();
        accessTokens.put(access, user);
        refreshTokens.put(refresh, new String[]{clientId, user});
        // expires_in announces an hour, yet nothing removes the access token when that hour
        // passes: it keeps working until expireAccessTokens or revokeTokens clears it, whereas an
        // OAuth2 server refuses a token once its lifetime is over.
        sendJson(exchange, 200, new JSONObject()
                .put("access_token", access)
                .put("refresh_token", refresh)
                .put("token_type", "Bearer")
                .put("expires_in", TOKEN_LIFETIME_SECONDS));
    }

    /** Expires an access token it issued, as time would; the refresh token stays valid. */
    public void expireAccessTokens() {
        accessTokens.clear();
    }

    /** Revokes every token it issued, access and refresh, as a sign-out on the server does. */
    public void revokeTokens() {
        accessTokens.clear();
        refreshTokens.clear();
    }

    private void otp(HttpExchange exchange, Received request, Map<String, String> query) throws IOException {
        if (request.method.equals("POST")) {
            String passcode = parseForm(request.bodyText()).get("passcode");
            if (passcode == null || passcode.isEmpty()) {
                send(exchange, 400, "text/html", "<html><body>Passcode required.</body></html>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            startSession(exchange, "otp-user");
            redirect(exchange, url() + "mobileservices/OTPForm?finished=true");
        } else if ("true".equals(query.get("finished"))) {
            send(exchange, 200, "text/html", "<html><body>Signed in.</body></html>".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "text/html", ("<html><body><form method=\"post\" action=\"" + url()
                    + "mobileservices/OTPForm\"><input name=\"passcode\"/><input type=\"submit\"/></form></body></html>")
                    .getBytes(StandardCharsets.UTF_8));
        }
    }

    private void settings(HttpExchange exchange, Received request, Matcher m, String user)
            throws IOException, JSONException {
        if (m.group(3).equals("currentuser") && "/mobileservices/settingsExchange".equals(m.group(4))
                && request.method.equals("GET")) {
            JSONObject policy = clientPolicies.get(m.group(2));
            sendJson(exchange, 200, policy != null ? policy : new JSONObject()
                    .put("passwordPolicy", new JSONObject()
                            .put("passwordPolicyEnabled", true)
                            .put("passwordPolicyMinLength", 8)
                            .put("passwordPolicyDigitRequired", false)
                            .put("passwordPolicyFingerprintEnabled", true)
                            .put("passwordPolicyRetryLimit", 10)
                            .put("passwordPolicyLockTimeout", 300)
                            .put("passwordPolicyExpiresInNDays", 0))
                    .put("logSettings", new JSONObject()
                            .put("logEnabled", false)
                            .put("logLevel", "WARN")));
            return;
        }
        String target = m.group(3).equals("currentuser") ? "currentuser:" + user : m.group(3);
        String documentKey = m.group(2) + "/" + target;
        JSONObject document = settings.computeIfAbsent(documentKey, k -> new JSONObject());
        String[] keys = m.group(4) == null ? new String[0] : m.group(4).substring(1).split("/");
        synchronized (document) {
            JSONObject parent = document;
            for (int i = 0; i < keys.length - 1; i++) {
                parent = parent.optJSONObject(keys[i]);
                if (parent == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                    return;
                }
            }
            String last = keys.length == 0 ? null : keys[keys.length - 1];
            switch (request.method) {
                case "GET":
                    Object value = last == null ? document : parent.opt(last);
                    if (value == null) {
                        send(exchange, 404, "text/plain", new byte[0]);
                    } else if (value instanceof JSONObject) {
                        sendJson(exchange, 200, (JSONObject) value);
                    } else {
                        sendJson(exchange, 200, new JSONObject().put(last, value));
                    }
                    return;
                case "PUT":
                    if (last == null) {
                        settings.put(documentKey, new JSONObject(request.bodyText()));
                    } else if (!parent.has(last)) {
                        send(exchange, 404, "text/plain", new byte[0]);
                        return;
                    } else {
                        parent.put(last, new JSONObject(request.bodyText()));
                    }
                    send(exchange, 204, "text/plain", null);
                    return;
                case "POST":
                    if (last == null) {
                        settings.put(documentKey, new JSONObject(request.bodyText()));
                    } else {
                        parent.put(last, new JSONObject(request.bodyText()));
                    }
                    send(exchange, 201, "text/plain", new byte[0]);
                    return;
                case "DELETE":
                    if (last == null) {
                        settings.remove(documentKey);
                    } else if (parent.remove(last) == null) {
                        send(exchange, 404, "text/plain", new byte[0]);
                        return;
                    }
                    send(exchange, 200, "text/plain", new byte[0]);
                    return;
                default:
                    send(exchange, 405, "text/plain", new byte[0]);
            }
        }
    }

    private void bundle(HttpExchange exchange, Matcher m) throws IOException, JSONException {
        Map<String, Object[]> held = bundles.containsKey(m.group(2)) ? bundles.get(m.group(2)) : new LinkedHashMap<String, Object[]>();
        if ("/list".equals(m.group(3))) {
            JSONArray list = new JSONArray();
            for (Map.Entry<String, Object[]> e : held.entrySet()) {
                String[] nameVersion = e.getKey().split("/", 2);
                list.put(new JSONObject().put("BundleName", nameVersion[0]).put("BundleVersion", nameVersion[1])
                        .put("BundleExtension", e.getValue()[0]).put("IsDefault", e.getValue()[1]));
            }
            sendJson(exchange, 200, new JSONObject().put("ResourceBundles", list));
            return;
        }
        Object[] found = null;
        if (m.group(4) != null) {
            found = held.get(m.group(4) + "/" + m.group(5));
        } else {
            for (Object[] b : held.values()) {
                if ((Boolean) b[1]) {
                    found = b;
                }
            }
        }
        if (found == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, "application/octet-stream", (byte[]) found[2]);
        }
    }

    private void push(HttpExchange exchange, Received request, String key) throws IOException, JSONException {
        switch (request.method) {
            case "PUT":
                if (!pushRegistrations.containsKey(key)) {
                    send(exchange, 404, "text/plain", new byte[0]);
                    return;
                }
                pushRegistrations.put(key, new JSONObject(request.bodyText()));
                send(exchange, 200, "text/plain", new byte[0]);
                return;
            case "POST":
                pushRegistrations.put(key, new JSONObject(request.bodyText()));
                send(exchange, 201, "text/plain", new byte[0]);
                return;
            case "DELETE":
                send(exchange, pushRegistrations.remove(key) == null ? 404 : 200, "text/plain", new byte[0]);
                return;
            default:
                send(exchange, 405, "text/plain", new byte[0]);
        }
    }

    private String signedInUser(Received request) {
        String authorization = request.header("Authorization");
        if (authorization != null && authorization.startsWith("Bearer ")) {
            return accessTokens.get(authorization.substring(7).trim());
        }
        if (authorization != null && authorization.startsWith("Basic ")) {
            String[] credentials = new String(Base64.getDecoder().decode(authorization.substring(6).trim()),
                    StandardCharsets.UTF_8).split(":", 2);
            return credentials.length == 2 && !credentials[0].isEmpty() && !credentials[1].isEmpty() ? credentials[0] : null;
        }
        String cookies = request.header("Cookie");
        if (cookies != null) {
            for (String cookie : cookies.split("[;,]")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(SESSION_COOKIE) && sessions.containsKey(pair[1])) {
                    return sessions.get(pair[1]);
                }
            }
        }
        return null;
    }

    private static boolean signedInBySessionOnly(Received request) {
        return request.header("Authorization") == null && request.header("Cookie") != null
                && request.header("Cookie").contains(SESSION_COOKIE + "=");
    }

    private void startSession(HttpExchange exchange, String user) {
        String session = newToken();
        sessions.put(session, user);
        exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + session + "; Path=/");
    }

    private String newToken() {
        byte[] bytes = new byte[18];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> values = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return values;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            values.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return values;
    }

    private static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().add("Location", location);
        send(exchange, 302, "text/plain", new byte[0]);
    }

    private static void sendJson(HttpExchange exchange, int status, JSONObject json) throws IOException {
        send(exchange, status, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", contentType);
        if (body == null || body.length == 0) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
