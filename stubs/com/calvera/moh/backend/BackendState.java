/*
 * Replaces the app's backend (app-backend.example): the in-memory state of the stand-in served by
 * BackendServer, loaded from a seed file, and the answer to each REST path of NetworkServiceBuilder.
 */
package com.calvera.moh.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Pilgrims and organisers (one record per hajj number), their contacts and contact requests,
 * incidents with attachments, chat messages, meal choices, schedule preferences, feedback and the
 * master data (schedules, buses, trains, establishments, offices, countries). Every answer is the
 * envelope {"message", "output"}; an unknown user or record is refused with 404.
 */
public class BackendState {

    /** One HTTP answer. */
    public static class Reply {
        public final int status;
        public final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    /** An attachment as it arrived with its incident. */
    public static class Attachment {
        public final String fileName;
        public final String contentType;
        public final byte[] content;

        Attachment(String fileName, String contentType, byte[] content) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.content = content;
        }
    }

    private final Gson gson = new Gson();
    private final JsonObject seed;
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final List<JsonObject> contacts = new CopyOnWriteArrayList<>();
    private final List<JsonObject> pendingContacts = new CopyOnWriteArrayList<>();
    private final List<JsonObject> incidents = new CopyOnWriteArrayList<>();
    private final Map<String, Attachment> attachments = new ConcurrentHashMap<>();
    private final List<JsonObject> messages = new CopyOnWriteArrayList<>();
    private final Map<String, JsonObject> meals = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> preferences = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> feedback = new ConcurrentHashMap<>();
    private final Map<String, List<BackendServer.ChatSocket>> sockets = new ConcurrentHashMap<>();
    private int nextIncidentId = 1;
    private int nextAttachmentId = 1;

    public BackendState(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : array(seed, "users")) {
            JsonObject user = e.getAsJsonObject();
            users.put(str(user, "hajjNumber"), user);
        }
        for (JsonElement e : array(seed, "contacts")) {
            contacts.add(e.getAsJsonObject());
        }
        for (JsonElement e : array(seed, "pendingContacts")) {
            pendingContacts.add(e.getAsJsonObject());
        }
        for (JsonElement e : array(seed, "meals")) {
            JsonObject day = e.getAsJsonObject();
            meals.put(str(day, "nationalId") + "/" + str(day, "day"), day);
        }
        for (JsonElement e : array(seed, "messages")) {
            messages.add(e.getAsJsonObject());
        }
    }

    public static BackendState load(String seedFile) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8);
        return new BackendState(new JsonParser().parse(json).getAsJsonObject());
    }

    // ---- reading the state (for a run's own checks) ----

    public JsonObject user(String hajjNumber) {
        return users.get(hajjNumber);
    }

    public List<JsonObject> incidents() {
        return new ArrayList<>(incidents);
    }

    public Attachment attachment(String attachmentId) {
        return attachments.get(attachmentId);
    }

    public List<JsonObject> contacts() {
        return new ArrayList<>(contacts);
    }

    public List<JsonObject> pendingContacts() {
        return new ArrayList<>(pendingContacts);
    }

    // ---- REST ----

    public synchronized Reply handle(String method, String path, Map<String, String> query, String contentType, byte[] body) {
        String[] p = path.split("/");
        String text = new String(body, StandardCharsets.UTF_8);
        boolean get = method.equals("GET");
        boolean post = method.equals("POST");
        try {
            switch (p[0]) {
                case "schedule":
                    if (post && p.length == 2 && p[1].equals("preference")) return savePreferences(text);
                    if (get && p.length == 3 && p[1].equals("preference")) return ok(preferencesOf(p[2]));
                    if (get && p.length == 2) return schedule(p[1]);
                    break;
                case "masterdata":
                    if (get && p.length == 2 && p[1].equals("bus")) return ok(array(seed, "buses"));
                    if (get && p.length == 2 && p[1].equals("train")) return ok(array(seed, "trains"));
                    if (post && p.length == 2 && p[1].equals("registration")) return register(text, false);
                    break;
                case "user":
                    if (post && p.length == 2 && p[1].equals("register")) return register(text, true);
                    break;
                case "profile":
                    if (get && p.length == 2) return profile(p[1]);
                    break;
                case "chat":
                    if (get && p.length == 2) return conversations(p[1]);
                    if (get && p.length == 3) return chatMessages(p[1], p[2]);
                    break;
                case "incident":
                    if (post && p.length == 1) return postIncident(text);
                    if (post && p.length == 2 && p[1].equals("attachment")) return postAttachment(query, contentType, body);
                    if (get && p.length == 2) return incidentsOf(p[1]);
                    break;
                case "alerts":
                    if (get && p.length == 2) return alertsFor(p[1]);
                    break;
                case "contact":
                    if (post && p.length == 1) return requestContact(text);
                    if (post && p.length == 2 && p[1].equals("approve")) return approve(query.get("targetHajjNumber"), query.get("sourceHajjNumber"));
                    if (post && p.length == 2 && p[1].equals("decline")) return decline(query.get("targetHajjNumber"), query.get("sourceHajjNumber"));
                    if (get && p.length == 3 && p[1].equals("pending")) return pendingFor(p[2]);
                    if (get && p.length == 2) return contactsOf(p[1]);
                    if (method.equals("DELETE") && p.length == 3) return deleteContact(p[1], p[2]);
                    break;
                case "logout":
                    if (post) return reply(200, "Logged out", null);
                    break;
                case "feedback":
                    if (post && p.length == 1) return postFeedback(text);
                    if (get && p.length == 2) return users.containsKey(p[1]) ? ok(feedback.get(p[1])) : notFound("Unknown user");
                    break;
                case "meals":
                    if (post && p.length == 1) return postMeals(text);
                    if (get && p.length == 2) return ok(mealsOf(p[1]));
                    break;
                case "validate":
                    if (get && p.length == 2 && p[1].equals("login")) return findUser(query.get("email"), "emailId");
                    if (get && p.length == 1) return validate(query.get("id"));
                    break;
                case "establishment":
                    if (get && p.length == 1) return ok(array(seed, "establishments"));
                    if (get && p.length == 3 && p[2].equals("office")) return ok(filter(array(seed, "offices"), "establishmentId", p[1]));
                    break;
                case "country":
                    if (get && p.length == 1) return ok(array(seed, "countries"));
                    break;
                case "location":
                    if (get && p.length == 2) return location(p[1]);
                    if (post && p.length == 2) return saveLocation(p[1], text);
                    break;
                default:
                    break;
            }
        } catch (RuntimeException e) {
            return reply(400, "Bad request: " + e.getMessage(), null);
        }
        return notFound("No such path: " + method + " /" + path);
    }

    private Reply schedule(String hajjNumber) {
        JsonObject user = users.get(hajjNumber);
        if (user == null) return notFound("Unknown user");
        return ok(filter(array(seed, "schedules"), "groupNumber", str(user, "groupNumber")));
    }

    /** Keeps one preferred slot per user and stoning day: a new choice for the day replaces the old one. */
    private Reply savePreferences(String text) {
        for (JsonElement e : new JsonParser().parse(text).getAsJsonArray()) {
            JsonObject pref = e.getAsJsonObject();
            preferences.put(str(pref, "hajjNumber") + "/" + str(pref, "stoningDay"), pref);
        }
        return reply(200, "Preferences saved", null);
    }

    private JsonArray preferencesOf(String hajjNumber) {
        JsonArray list = new JsonArray();
        for (JsonObject pref : preferences.values()) {
            if (hajjNumber.equals(str(pref, "hajjNumber"))) list.add(pref);
        }
        return list;
    }

    /** Stores the registered user under the hajj number, over what was known of them before. */
    private Reply register(String text, boolean echo) {
        JsonObject posted = new JsonParser().parse(text).getAsJsonObject();
        String hajjNumber = str(posted, "hajjNumber");
        if (hajjNumber == null || hajjNumber.isEmpty()) return reply(400, "A hajj number is required", null);
        JsonObject user = users.containsKey(hajjNumber) ? users.get(hajjNumber) : new JsonObject();
        for (Map.Entry<String, JsonElement> field : posted.entrySet()) {
            user.add(field.getKey(), field.getValue());
        }
        users.put(hajjNumber, user);
        return reply(200, "User registered", echo ? user : new JsonPrimitive(hajjNumber));
    }

    private Reply profile(String hajjNumber) {
        JsonObject user = users.get(hajjNumber);
        if (user == null) return notFound("Unknown user");
        JsonObject profile = user.deepCopy();
        if (user.has("groupNumber")) profile.addProperty("group", str(user, "groupNumber"));
        return ok(profile);
    }

    private Reply validate(String id) {
        String key = id == null ? "" : id.trim();
        for (JsonObject user : users.values()) {
            if (key.equals(str(user, "nationalID")) || key.equals(str(user, "hajjNumber"))) return ok(user);
        }
        return notFound("No pilgrim with this ID");
    }

    private Reply findUser(String value, String field) {
        String key = value == null ? "" : value.trim();
        for (JsonObject user : users.values()) {
            if (key.equalsIgnoreCase(str(user, field))) return ok(user);
        }
        return notFound("Unknown user");
    }

    private Reply location(String hajjNumber) {
        JsonObject user = users.get(hajjNumber);
        if (user == null || !user.has("latitude")) return notFound("No location");
        JsonObject location = new JsonObject();
        location.addProperty("hajjNumber", hajjNumber);
        location.addProperty("latitude", str(user, "latitude"));
        location.addProperty("longitude", str(user, "longitude"));
        return ok(location);
    }

    /** The user's last position, as the app's location service sends it. */
    private Reply saveLocation(String hajjNumber, String text) {
        JsonObject user = users.get(hajjNumber);
        if (user == null) return notFound("Unknown user");
        JsonObject posted = new JsonParser().parse(text).getAsJsonObject();
        user.addProperty("latitude", str(posted, "latitude"));
        user.addProperty("longitude", str(posted, "longitude"));
        return reply(200, "Location saved", null);
    }

    // ---- contacts ----

    /** The user's contacts, each with the other person's name, phone and role. */
    private Reply contactsOf(String hajjNumber) {
        if (!users.containsKey(hajjNumber)) return notFound("Unknown user");
        JsonArray list = new JsonArray();
        for (JsonObject contact : contacts) {
            if (!hajjNumber.equals(str(contact, "sourceHajjNumber"))) continue;
            String target = str(contact, "targetHajjNumber");
            JsonObject other = users.getOrDefault(target, new JsonObject());
            JsonObject item = new JsonObject();
            item.addProperty("sourceHajjNumber", hajjNumber);
            item.addProperty("targetHajjNumber", target);
            item.addProperty("firstName", str(other, "firstName"));
            item.addProperty("lastName", str(other, "lastName"));
            item.addProperty("phoneNumber", str(other, "mobileNumber"));
            item.addProperty("targetRelationShip", str(other, "role"));
            list.add(item);
        }
        return ok(list);
    }

    /** Keeps one request per person and target; one to an existing contact is answered CONTACT_ADDED and not kept. */
    private Reply requestContact(String text) {
        JsonObject request = new JsonParser().parse(text).getAsJsonObject();
        String source = str(request, "sourceHajjNumber");
        String target = str(request, "targetHajjNumber");
        if (!users.containsKey(source) || !users.containsKey(target)) return notFound("Unknown user");
        JsonObject pending = new JsonObject();
        pending.addProperty("sourceHajjNumber", source);
        pending.addProperty("targetHajjNumber", target);
        pending.addProperty("isRelatedAs", str(request, "isRelatedAs"));
        pending.addProperty("isFavourite", str(request, "isFavourite"));
        boolean added = contacts.contains(link(source, target));
        boolean asked = false;
        for (JsonObject p : pendingContacts) {
            asked |= source.equals(str(p, "sourceHajjNumber")) && target.equals(str(p, "targetHajjNumber"));
        }
        if (!added && !asked) pendingContacts.add(pending);
        JsonObject output = pending.deepCopy();
        output.addProperty("relationshipStatus", added ? "CONTACT_ADDED" : "PENDING");
        return reply(200, added ? "Already a contact" : "Request sent", output);
    }

    /** Requests waiting for the user's answer, with the requester's name. */
    private Reply pendingFor(String hajjNumber) {
        JsonArray list = new JsonArray();
        for (JsonObject pending : pendingContacts) {
            if (!hajjNumber.equals(str(pending, "targetHajjNumber"))) continue;
            JsonObject source = users.getOrDefault(str(pending, "sourceHajjNumber"), new JsonObject());
            JsonObject item = new JsonObject();
            item.addProperty("targetHajjNumber", hajjNumber);
            item.addProperty("sourceHajjNumber", str(pending, "sourceHajjNumber"));
            item.addProperty("firstName", str(source, "firstName"));
            item.addProperty("lastName", str(source, "lastName"));
            list.add(item);
        }
        return ok(list);
    }

    private JsonObject takePending(String target, String source) {
        for (JsonObject pending : pendingContacts) {
            if (str(pending, "targetHajjNumber").equals(target) && str(pending, "sourceHajjNumber").equals(source)) {
                pendingContacts.remove(pending);
                return pending;
            }
        }
        return null;
    }

    /** Moves the request into the contacts of both people. */
    private Reply approve(String target, String source) {
        JsonObject pending = takePending(target, source);
        if (pending == null) return notFound("No such request");
        contacts.add(link(source, target));
        contacts.add(link(target, source));
        return reply(200, "Request has been accepted", null);
    }

    private Reply decline(String target, String source) {
        JsonObject pending = takePending(target, source);
        if (pending == null) return notFound("No such request");
        return reply(200, "Request has been declined", new JsonPrimitive(target));
    }

    private Reply deleteContact(String target, String source) {
        boolean removed = false;
        for (JsonObject contact : contacts) {
            String s = str(contact, "sourceHajjNumber");
            String t = str(contact, "targetHajjNumber");
            if ((s.equals(source) && t.equals(target)) || (s.equals(target) && t.equals(source))) {
                contacts.remove(contact);
                removed = true;
            }
        }
        return removed ? reply(200, "Contact deleted", null) : notFound("No such contact");
    }

    private static JsonObject link(String source, String target) {
        JsonObject contact = new JsonObject();
        contact.addProperty("sourceHajjNumber", source);
        contact.addProperty("targetHajjNumber", target);
        return contact;
    }

    // ---- incidents ----

    private Reply postIncident(String text) {
        JsonObject posted = new JsonParser().parse(text).getAsJsonObject();
        String raisedBy = str(posted, "alertRaisedBy");
        if (!users.containsKey(raisedBy)) return notFound("Unknown user");
        int id = nextIncidentId++;
        JsonObject incident = posted.deepCopy();
        incident.addProperty("alertId", String.valueOf(id));
        incident.addProperty("userId", raisedBy);
        incident.addProperty("alertType", "OPEN");
        incident.addProperty("alertStatus", "OPEN");
        incident.addProperty("createdOn", now());
        incidents.add(incident);
        return reply(200, "Incident created", new JsonPrimitive((double) id));
    }

    /** Stores the multipart file with the incident named by incidentId; answers its id. */
    private Reply postAttachment(Map<String, String> query, String contentType, byte[] body) {
        JsonObject incident = null;
        for (JsonObject i : incidents) {
            if (str(i, "alertId").equals(query.get("incidentId"))) incident = i;
        }
        if (incident == null) return notFound("No such incident");
        Attachment attachment = Multipart.firstFile(contentType, body);
        if (attachment == null) return reply(400, "No file", null);
        String id = String.valueOf(nextAttachmentId++);
        attachments.put(id, attachment);
        incident.addProperty("attachmentId", id);
        return reply(200, "Attachment created", new JsonPrimitive(id));
    }

    private Reply incidentsOf(String hajjNumber) {
        return ok(filter(toArray(incidents), "alertRaisedBy", hajjNumber));
    }

    /** Incidents raised by the user's contacts and by the user. */
    private Reply alertsFor(String hajjNumber) {
        if (!users.containsKey(hajjNumber)) return notFound("Unknown user");
        List<String> watched = new ArrayList<>();
        watched.add(hajjNumber);
        for (JsonObject contact : contacts) {
            if (hajjNumber.equals(str(contact, "sourceHajjNumber"))) watched.add(str(contact, "targetHajjNumber"));
        }
        JsonArray list = new JsonArray();
        for (JsonObject incident : incidents) {
            if (watched.contains(str(incident, "alertRaisedBy"))) list.add(incident);
        }
        return ok(list);
    }

    // ---- meals, feedback ----

    /** Stores each posted day; the date (yyyy-MM-dd) is kept in milliseconds, the editable flag as text. */
    private Reply postMeals(String text) {
        JsonObject posted = new JsonParser().parse(text).getAsJsonObject();
        String nationalId = str(posted, "nationalId");
        for (JsonElement e : array(posted, "days")) {
            JsonObject day = e.getAsJsonObject();
            JsonObject stored = new JsonObject();
            stored.addProperty("nationalId", nationalId);
            for (String field : new String[]{"day", "breakfast", "lunch", "dinner", "diet"}) {
                stored.addProperty(field, str(day, field));
            }
            stored.addProperty("flag", String.valueOf(day.has("isEditable") && day.get("isEditable").getAsBoolean()));
            stored.addProperty("date", millis(str(day, "date")));
            meals.put(nationalId + "/" + str(day, "day"), stored);
        }
        return reply(200, "Meals saved", posted);
    }

    private JsonArray mealsOf(String nationalId) {
        JsonArray list = new JsonArray();
        for (JsonObject day : meals.values()) {
            if (nationalId.equals(str(day, "nationalId"))) list.add(day);
        }
        return list;
    }

    private Reply postFeedback(String text) {
        JsonObject posted = new JsonParser().parse(text).getAsJsonObject();
        feedback.put(str(posted, "hajjNumber"), posted);
        return reply(200, "Feedback saved", posted);
    }

    // ---- chat ----

    /** One entry per person the user has messages with, carrying the latest message. */
    private Reply conversations(String hajjNumber) {
        Map<String, JsonObject> latest = new java.util.LinkedHashMap<>();
        for (JsonObject m : messages) {
            String sender = str(m, "senderHajjNumber");
            String receiver = str(m, "reciverHajjNumber");
            if (hajjNumber.equals(sender)) latest.put(receiver, m);
            else if (hajjNumber.equals(receiver)) latest.put(sender, m);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonObject> e : latest.entrySet()) {
            JsonObject other = users.getOrDefault(e.getKey(), new JsonObject());
            JsonObject item = new JsonObject();
            item.addProperty("senderHajjNumber", hajjNumber);
            item.addProperty("receiverHajjNumber", e.getKey());
            item.addProperty("conversationName", (str(other, "firstName") + " " + str(other, "lastName")).trim());
            item.addProperty("firstname", str(other, "firstName"));
            item.addProperty("lastName", str(other, "lastName"));
            item.addProperty("lastMessage", str(e.getValue(), "message"));
            item.addProperty("receivedTime", str(e.getValue(), "receivedTime"));
            list.add(item);
        }
        return ok(list);
    }

    /** The messages between the two, newest first. */
    private Reply chatMessages(String a, String b) {
        JsonArray list = new JsonArray();
        for (int i = messages.size() - 1; i >= 0; i--) {
            JsonObject m = messages.get(i);
            String sender = str(m, "senderHajjNumber");
            String receiver = str(m, "reciverHajjNumber");
            if ((sender.equals(a) && receiver.equals(b)) || (sender.equals(b) && receiver.equals(a))) list.add(m);
        }
        return ok(list);
    }

    void openSocket(String hajjNumber, BackendServer.ChatSocket socket) {
        sockets.computeIfAbsent(hajjNumber, k -> new CopyOnWriteArrayList<>()).add(socket);
    }

    void closeSocket(String hajjNumber, BackendServer.ChatSocket socket) {
        List<BackendServer.ChatSocket> list = sockets.get(hajjNumber);
        if (list != null) list.remove(socket);
    }

    void closeSockets() {
        for (List<BackendServer.ChatSocket> list : sockets.values()) {
            for (BackendServer.ChatSocket socket : list) socket.close();
        }
    }

    /**
     * A message sent on the socket of hajjNumber, as JSON {senderHajjNumber, receiverHajjNumber,
     * message}: stored, then written to every open socket of the receiver.
     */
    void chatMessage(String hajjNumber, String text) {
        JsonObject in = new JsonParser().parse(text).getAsJsonObject();
        JsonObject message = new JsonObject();
        message.addProperty("senderHajjNumber", in.has("senderHajjNumber") ? str(in, "senderHajjNumber") : hajjNumber);
        message.addProperty("reciverHajjNumber", str(in, "receiverHajjNumber"));
        message.addProperty("message", str(in, "message"));
        message.addProperty("receivedTime", now());
        message.addProperty("isRead", "false");
        message.addProperty("isDelivered", "false");
        synchronized (this) {
            messages.add(message);
        }
        List<BackendServer.ChatSocket> receivers = sockets.get(str(in, "receiverHajjNumber"));
        if (receivers == null) return;
        byte[] frame = message.toString().getBytes(StandardCharsets.UTF_8);
        for (BackendServer.ChatSocket socket : receivers) {
            try {
                socket.send(0x2, frame);
                message.addProperty("isDelivered", "true");
            } catch (IOException e) {
                closeSocket(str(in, "receiverHajjNumber"), socket);
            }
        }
    }

    // ---- helpers ----

    private Reply ok(JsonElement output) {
        return reply(200, "Success", output);
    }

    private Reply notFound(String message) {
        return reply(404, message, null);
    }

    private Reply reply(int status, String message, JsonElement output) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("message", message);
        envelope.add("output", output == null ? JsonNull.INSTANCE : output);
        return new Reply(status, gson.toJson(envelope));
    }

    private static JsonArray array(JsonObject object, String name) {
        return object.has(name) && object.get(name).isJsonArray() ? object.getAsJsonArray(name) : new JsonArray();
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject o : list) array.add(o);
        return array;
    }

    private static JsonArray filter(JsonArray array, String field, String value) {
        JsonArray list = new JsonArray();
        for (JsonElement e : array) {
            if (value != null && value.equals(str(e.getAsJsonObject(), field))) list.add(e);
        }
        return list;
    }

    private static String str(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    private static long millis(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("date " + date);
        }
    }
}
