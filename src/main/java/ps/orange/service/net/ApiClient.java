/*
 * Each public call names an endpoint and supplies a parser for its data; request builds the
 * URL-encoded form, posts it over HttpURLConnection, reads the body on HTTP 200, and applies the
 * parser only when the status flag is true. list turns a JSON array into typed objects through an
 * Item factory, and checkIp also copies the subscriber's fields into a map of its own.
 */
package ps.orange.service.net;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ps.orange.service.model.Channel;
import ps.orange.service.model.DownloadInfo;
import ps.orange.service.model.Movie;
import ps.orange.service.model.NamedValue;
import ps.orange.service.model.Offer;

/**
 * Calls the service's API: each call is a form POST to the base URL plus the call's name, answered
 * with {"status": flag, "data": result}. Every map returned holds KEY_STATUS_CODE (the HTTP status,
 * 0 when no answer came); a 200 answer adds KEY_STATUS_DATA (the flag), KEY_RESULT_DATA (the data as
 * text) and, when the flag is true, KEY_RESULT (the data parsed for the call).
 */
public class ApiClient {

    public static final String KEY_RESULT = "result";
    public static final String KEY_RESULT_DATA = "result_data";
    public static final String KEY_STATUS_CODE = "status_code";
    public static final String KEY_STATUS_DATA = "status_data";
    /** checkIp for a subscriber: his details, keyed by the SettingsStore key names. */
    public static final String KEY_USER = "user";

    /**
     * Read from the orange.api.url system property when set, else the default; call names are
     * appended directly, so the value must end with a slash.
     */
    private final String baseUrl = System.getProperty("orange.api.url", "http://api.service.example/api/");

    /**
     * Turns the "data" value of a successful answer into the call's result; any exception it
     * throws leaves request with only KEY_STATUS_CODE set to 0.
     */
    private interface Parser<T> {
        T parse(Object data) throws Exception;
    }

    private interface Item<T> {
        T make(JSONObject item) throws Exception;
    }

    public HashMap<String, Object> checkIp(HashMap<String, String> params) {
        final HashMap<String, String> user = new HashMap<>();
        // The parser fills user as a side effect and returns true only when data is an object;
        // every value is read with getString.
        HashMap<String, Object> result = request("checkIp", params, data -> {
            if (!(data instanceof JSONObject)) return false;
            for (Iterator<String> keys = ((JSONObject) data).keys(); keys.hasNext(); ) {
                String key = keys.next();
                user.put(key, ((JSONObject) data).getString(key));
            }
            return true;
        });
        // user is attached only when the flag and the parser both gave true, so a missing KEY_USER
        // means no subscriber details came.
        if (Boolean.TRUE.equals(result.get(KEY_RESULT))) result.put(KEY_USER, user);
        return result;
    }

    public HashMap<String, Object> getDownloadInfo(HashMap<String, String> params) {
        // Expects data as an object with quota, usage and amount strings; a non-object or a
        // missing key throws, leaving status code 0.
        return request("getDownloadInfo", params, data -> new DownloadInfo(((JSONObject) data).getString("quota"),
                ((JSONObject) data).getString("usage"), ((JSONObject) data).getString("amount")));
    }

    public HashMap<String, Object> checkBadUser(HashMap<String, String> params) {
        return request("checkBadUser", params, data -> data);
    }

    public HashMap<String, Object> removeBadUser(HashMap<String, String> params) {
        return request("removeBadUser", params, data -> data);
    }

    public HashMap<String, Object> getChannels(HashMap<String, String> params) {
        // Each channel's offers array is also parsed with list, so one channel without offers
        // fails the whole call.
        return request("getChannels", params, data -> list(data, o -> new Channel(o.getString("name"), o.getString("subject"),
                list(o.get("offers"), v -> new NamedValue(v.getString("name"), v.getString("value"))))));
    }

    public HashMap<String, Object> getNewsItems(HashMap<String, String> params) {
        return request("getNewsItems", params, data -> list(data, o -> new Movie(o.getString("title"), o.getString("date"),
                o.getString("imageUrl"), o.getString("url"))));
    }

    public HashMap<String, Object> getLastOffers(HashMap<String, String> params) {
        return request("getLastOffers", params, data -> list(data, o -> new Offer(o.getString("title"),
                o.getString("description"), o.getString("imageUrl"), o.getString("date"), o.getString("link"))));
    }

    public HashMap<String, Object> sendEmail(HashMap<String, String> params) {
        // The cast throws when data is not a JSON boolean, so such an answer keeps only status
        // code 0.
        return request("sendEmail", params, data -> (Boolean) data);
    }

    public HashMap<String, Object> addUser(HashMap<String, Object> params) {
        return request("addUser", params, data -> (Boolean) data);
    }

    private static <T> ArrayList<T> list(Object data, Item<T> item) throws Exception {
        ArrayList<T> items = new ArrayList<>();
        // Throws ClassCastException when data is not a JSONArray; an empty array gives an empty
        // list.
        for (int i = 0; i < ((JSONArray) data).length(); i++) items.add(item.make(((JSONArray) data).getJSONObject(i)));
        return items;
    }

    private HashMap<String, Object> request(String call, Map<String, ?> params, Parser<?> parser) {
        HashMap<String, Object> result = new HashMap<>();
        // Preset to 0 so a failure before the response code is stored, including a parse failure,
        // reports 0 instead of the HTTP code.
        result.put(KEY_STATUS_CODE, 0);
        try {
            StringBuilder form = new StringBuilder();
            // Example: {a=1, b=x y} becomes a=1&b=x+y; pair order follows the map's iteration
            // order, and null params send an empty body.
            if (params != null)
                for (Map.Entry<String, ?> e : params.entrySet())
                    form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + call).openConnection();
            // Connecting and reading each time out after 15 seconds, throwing an exception that
            // leaves status code 0.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            // Non-200 codes are stored without reading the body, so only KEY_STATUS_CODE is set
            // for them.
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
                }
                // The body must be one JSON object with a boolean "status" and a "data" key, even
                // when status is false, or an exception leaves status code 0.
                JSONObject json = new JSONObject(body.toString("UTF-8"));
                boolean status = json.getBoolean("status");
                Object data = json.get("data");
                // Parsed before anything is stored, so an answer that can't be read counts as none.
                Object parsed = status ? parser.parse(data) : null;
                result.put(KEY_STATUS_DATA, status);
                result.put(KEY_RESULT_DATA, String.valueOf(data));
                if (status) result.put(KEY_RESULT, parsed);
            }
            result.put(KEY_STATUS_CODE, code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
