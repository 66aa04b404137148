package io.appwrite;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for the Appwrite SDK's Query: each query is a JSON string of method, attribute and
 * values, which the Backend evaluates. Values keep their JSON types.
 */
public class Query {

    public static final Query Companion = new Query();

    public String equal(String attribute, Object value) {
        return query("equal", attribute, value instanceof List ? new JSONArray((List<?>) value) : new JSONArray().put(value));
    }

    public String isNull(String attribute) {
        return query("isNull", attribute, null);
    }

    public String isNotNull(String attribute) {
        return query("isNotNull", attribute, null);
    }

    public String orderDesc(String attribute) {
        return query("orderDesc", attribute, null);
    }

    public String limit(int limit) {
        return query("limit", null, new JSONArray().put(limit));
    }

    private static String query(String method, String attribute, JSONArray values) {
        try {
            JSONObject query = new JSONObject().put("method", method);
            if (attribute != null) query.put("attribute", attribute);
            if (values != null) query.put("values", values);
            return query.toString();
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
