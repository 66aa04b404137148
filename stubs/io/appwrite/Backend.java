/*
 * All server state sits in static fields shared by every Client in the process until reset. Unlike
 * a real Appwrite project, it checks collection and function access only through the deny list
 * and, in queries, understands only equal, isNull, isNotNull, limit and orderDesc.
 */
package io.appwrite;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.appwrite.coroutines.CoroutineCallback;
import io.appwrite.exceptions.AppwriteException;
import io.appwrite.models.Document;
import io.appwrite.models.DocumentList;
import io.appwrite.models.Execution;
import io.appwrite.models.Session;
import io.appwrite.models.Subscriber;
import io.appwrite.models.Target;
import io.appwrite.models.User;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the Appwrite server, which can't run here: it does the server's work in-process for
 * every Client. It reads the schema (databases, collections and their attribute types, functions,
 * topics) from the app's asset appwrite.json, keeps accounts, the current session, documents, push
 * targets and topic subscribers in memory, and delivers each reply later on the main looper, like a
 * network reply.
 */
public final class Backend {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx");

    /** Account fields: $id, email, password, name, emailVerification. */
    private static final List<Map<String, Object>> accounts = new ArrayList<>();
    /** The signed-in account's id, or null: one session for the whole device. */
    private static String session;
    /** "databaseId/collectionId" -> attribute key -> attribute type, from appwrite.json. */
    private static final Map<String, Map<String, String>> collections = new HashMap<>();
    private static final List<String> databases = new ArrayList<>();
    private static final List<String> functions = new ArrayList<>();
    /** Topic id -> target ids of its subscribers. */
    private static final Map<String, List<String>> topics = new HashMap<>();
    /** Target id -> user id. */
    private static final Map<String, String> targets = new HashMap<>();
    /** Collection id -> documents in creation order, each with $id, $createdAt and $updatedAt. */
    private static final Map<String, List<Map<String, Object>>> documents = new HashMap<>();
    /** Collection and function ids that users have no permission on. */
    private static final Set<String> denied = new HashSet<>();

    private Backend() {}

    /** Test-only: forgets every account, session, document, target and subscriber. */
    public static synchronized void reset() {
        accounts.clear();
        session = null;
        targets.clear();
        documents.clear();
        topics.replaceAll((topic, subscribers) -> new ArrayList<>());
        denied.clear();
    }

    /** Test-only, the console's part: takes the users' permission on a collection or function away. */
    public static synchronized void deny(String id) {
        denied.add(id);
    }

    private static void checkPermission(String id) throws AppwriteException {
        if (denied.contains(id)) throw new AppwriteException("The current user is not authorized to perform the requested action.");
    }

    /** Test-only, the console's part: marks the account with this e-mail as verified. */
    public static synchronized void verifyEmail(String email) {
        for (Map<String, Object> account : accounts) {
            if (account.get("email").equals(email)) account.put("emailVerification", true);
        }
    }

    /** Test-only, the console's view: the target ids subscribed to a topic. */
    public static synchronized List<String> subscribers(String topicId) {
        return new ArrayList<>(topics.getOrDefault(topicId, List.of()));
    }

    static synchronized void loadSchema(Context context) {
        if (!databases.isEmpty()) return;
        try (InputStream in = context.getAssets().open("appwrite.json")) {
            JSONObject schema = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (JSONObject database : objects(schema.getJSONArray("databases"))) {
                databases.add(database.getString("$id"));
            }
            for (JSONObject collection : objects(schema.getJSONArray("collections"))) {
                Map<String, String> attributes = new LinkedHashMap<>();
                for (JSONObject attribute : objects(collection.getJSONArray("attributes"))) {
                    attributes.put(attribute.getString("key"), attribute.getString("type"));
                }
                collections.put(collection.getString("databaseId") + "/" + collection.getString("$id"), attributes);
            }
            for (JSONObject function : objects(schema.getJSONArray("functions"))) {
                functions.add(function.getString("$id"));
            }
            for (JSONObject topic : objects(schema.getJSONArray("topics"))) {
                topics.put(topic.getString("$id"), new ArrayList<>());
            }
        } catch (Exception e) {
            throw new IllegalStateException("appwrite.json: " + e.getMessage(), e);
        }
    }

    private static List<JSONObject> objects(JSONArray array) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(array.getJSONObject(i));
        return list;
    }

    /** Runs the request later on the main looper and hands its result or error to the callback. */
    public static <T> void reply(CoroutineCallback<T> callback, Callable<T> request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            T result;
            synchronized (Backend.class) {
                try {
                    result = request.call();
                } catch (Throwable error) {
                    callback.onComplete(null, error);
                    return;
                }
            }
            callback.onComplete(result, null);
        });
    }

    private static String now() {
        return OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.MILLIS).format(DATE_TIME);
    }

    /**
     * Appwrite rejects passwords shorter than eight characters; this stub stores any password.
     */
    public static User createAccount(String userId, String email, String password, String name) throws AppwriteException {
        if (account("email", email) != null || account("$id", userId) != null) {
            throw new AppwriteException("A user with the same id, email, or phone already exists in this project.");
        }
        Map<String, Object> account = new HashMap<>(Map.of("$id", userId, "email", email, "password", password,
                "name", name, "emailVerification", false));
        accounts.add(account);
        return user(account);
    }

    public static Session createSession(String email, String password) throws AppwriteException {
        Map<String, Object> account = account("email", email);
        if (account == null || !account.get("password").equals(password)) {
            throw new AppwriteException("Invalid credentials. Please check the email and password.");
        }
        // Appwrite refuses to create a session while one is already active; this stub simply
        // replaces the current one.
        session = (String) account.get("$id");
        return new Session(session);
    }

    public static Session currentSession() throws AppwriteException {
        return new Session((String) currentAccount().get("$id"));
    }

    public static Object deleteSession() throws AppwriteException {
        currentAccount();
        session = null;
        return Map.of();
    }

    public static User currentUser() throws AppwriteException {
        return user(currentAccount());
    }

    public static Target createTarget(String targetId) throws AppwriteException {
        targets.put(targetId, (String) currentAccount().get("$id"));
        return new Target(targetId);
    }

    public static Subscriber subscribe(String topicId, String targetId) throws AppwriteException {
        if (!topics.containsKey(topicId)) throw new AppwriteException("Topic with the requested ID could not be found.");
        if (!targets.containsKey(targetId)) throw new AppwriteException("Target with the requested ID could not be found.");
        if (topics.get(topicId).contains(targetId)) throw new AppwriteException("Subscriber with the same ID already exists in this topic.");
        topics.get(topicId).add(targetId);
        return new Subscriber();
    }

    /** The one function: the e-mail verification state of every account, as a JSON array. */
    public static Execution execute(String functionId) throws Exception {
        if (!functions.contains(functionId)) throw new AppwriteException("Function with the requested ID could not be found.");
        checkPermission(functionId);
        // A real execution runs the function's deployed code; here every known function id returns
        // the same array of each account's verification state.
        JSONArray body = new JSONArray();
        for (Map<String, Object> account : accounts) {
            body.put(new JSONObject().put("userId", account.get("$id")).put("emailVerification", account.get("emailVerification")));
        }
        return new Execution(body.toString());
    }

    public static DocumentList<Map<String, Object>> listDocuments(String databaseId, String collectionId, List<String> queries) throws Exception {
        Map<String, String> attributes = collection(databaseId, collectionId);
        long[] total = new long[1];
        List<Document<Map<String, Object>>> found = new ArrayList<>();
        for (Map<String, Object> document : select(documents.getOrDefault(collectionId, List.of()), queries, total)) {
            found.add(model(attributes, document));
        }
        return new DocumentList<>(total[0], found);
    }

    public static Document<Map<String, Object>> getDocument(String databaseId, String collectionId, String documentId) throws AppwriteException {
        return model(collection(databaseId, collectionId), document(databaseId, collectionId, documentId));
    }

    public static Document<Map<String, Object>> createDocument(String databaseId, String collectionId, String documentId, Map<String, Object> data) throws AppwriteException {
        Map<String, String> attributes = collection(databaseId, collectionId);
        List<Map<String, Object>> stored = documents.computeIfAbsent(collectionId, id -> new ArrayList<>());
        for (Map<String, Object> document : stored) {
            if (document.get("$id").equals(documentId)) throw new AppwriteException("Document with the requested ID already exists.");
        }
        Map<String, Object> document = new HashMap<>(Map.of("$id", documentId, "$createdAt", now()));
        write(attributes, document, data);
        stored.add(document);
        return model(attributes, document);
    }

    public static Document<Map<String, Object>> updateDocument(String databaseId, String collectionId, String documentId, Map<String, Object> data) throws AppwriteException {
        Map<String, String> attributes = collection(databaseId, collectionId);
        Map<String, Object> document = document(databaseId, collectionId, documentId);
        write(attributes, document, data);
        return model(attributes, document);
    }

    /** Every attribute of the schema, null where none is stored, as the server returns them. */
    private static Document<Map<String, Object>> model(Map<String, String> attributes, Map<String, Object> document) {
        Map<String, Object> data = new HashMap<>();
        for (String key : attributes.keySet()) data.put(key, document.get(key));
        return new Document<>((String) document.get("$id"), data);
    }

    private static User user(Map<String, Object> account) {
        return new User((String) account.get("$id"), (String) account.get("name"), (String) account.get("email"),
                (Boolean) account.get("emailVerification"));
    }

    private static Map<String, Object> currentAccount() throws AppwriteException {
        Map<String, Object> account = session == null ? null : account("$id", session);
        if (account == null) throw new AppwriteException("User (role: guests) missing scope (account)");
        return account;
    }

    private static Map<String, Object> account(String field, Object value) {
        for (Map<String, Object> account : accounts) {
            if (account.get(field).equals(value)) return account;
        }
        return null;
    }

    private static Map<String, String> collection(String databaseId, String collectionId) throws AppwriteException {
        if (!databases.contains(databaseId)) throw new AppwriteException("Database not found");
        Map<String, String> attributes = collections.get(databaseId + "/" + collectionId);
        if (attributes == null) throw new AppwriteException("Collection with the requested ID could not be found.");
        checkPermission(collectionId);
        return attributes;
    }

    private static Map<String, Object> document(String databaseId, String collectionId, String documentId) throws AppwriteException {
        collection(databaseId, collectionId);
        for (Map<String, Object> document : documents.getOrDefault(collectionId, List.of())) {
            if (document.get("$id").equals(documentId)) return document;
        }
        throw new AppwriteException("Document with the requested ID could not be found.");
    }

    /** Checks each value against the attribute's type; "" in a datetime attribute stores the current time. */
    private static void write(Map<String, String> attributes, Map<String, Object> document, Map<String, Object> data) throws AppwriteException {
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            String type = attributes.get(entry.getKey());
            Object value = entry.getValue();
            if (type == null) throw new AppwriteException("Invalid document structure: Unknown attribute: \"" + entry.getKey() + "\"");
            if (value != null) {
                boolean valid;
                switch (type) {
                    case "boolean": valid = value instanceof Boolean; break;
                    case "double": valid = value instanceof Number; if (valid) value = ((Number) value).doubleValue(); break;
                    case "datetime":
                        valid = value instanceof String;
                        if (valid && ((String) value).isEmpty()) value = now();
                        else if (valid) value = OffsetDateTime.parse((String) value).format(DATE_TIME);
                        break;
                    default: valid = value instanceof String;
                }
                if (!valid) throw new AppwriteException("Invalid document structure: Attribute \"" + entry.getKey() + "\" has invalid type.");
            }
            document.put(entry.getKey(), value);
        }
        document.put("$updatedAt", now());
    }

    /** Evaluates the queries made by Query: filters first, then the order, then the limit (25 by default). */
    private static List<Map<String, Object>> select(List<Map<String, Object>> all, List<String> queries, long[] total) throws Exception {
        List<Map<String, Object>> found = new ArrayList<>();
        int limit = 25;
        List<JSONObject> parsed = new ArrayList<>();
        for (String query : queries) parsed.add(new JSONObject(query));
        for (Map<String, Object> document : all) {
            boolean match = true;
            for (JSONObject query : parsed) {
                Object value = document.get(query.optString("attribute"));
                switch (query.getString("method")) {
                    case "equal":
                        boolean any = false;
                        JSONArray values = query.getJSONArray("values");
                        for (int i = 0; i < values.length(); i++) any |= same(value, values.get(i));
                        match &= any;
                        break;
                    case "isNull": match &= value == null; break;
                    case "isNotNull": match &= value != null; break;
                    default: break;
                }
            }
            if (match) found.add(document);
        }
        for (JSONObject query : parsed) {
            String attribute = query.optString("attribute");
            switch (query.getString("method")) {
                case "limit": limit = query.getJSONArray("values").getInt(0); break;
                case "orderDesc":
                    // Among equal values the newer document comes first: reversed creation order, then a stable sort.
                    Collections.reverse(found);
                    found.sort(Comparator.comparing((Map<String, Object> document) -> String.valueOf(document.get(attribute))).reversed());
                    break;
                case "equal": case "isNull": case "isNotNull": break;
                // Any other method, such as offset, cursor or comparison queries that Appwrite
                // accepts, fails here with an error.
                default: throw new AppwriteException("Invalid query method: " + query.getString("method"));
            }
        }
        total[0] = found.size();
        return new ArrayList<>(found.subList(0, Math.min(limit, found.size())));
    }

    private static boolean same(Object stored, Object wanted) {
        if (stored instanceof Number && wanted instanceof Number) {
            return ((Number) stored).doubleValue() == ((Number) wanted).doubleValue();
        }
        return Objects.equals(stored, wanted);
    }
}
