// Stand-in for the service's server: answers the app's API (under /api/), the player library's
// entitlements, the speed-test file and images from seed.txt and its own state, on the loopback address.
package orange.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringJoiner;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * API: every call at /api/NAME takes form fields (or query parameters) and answers 200
 * {"status":true,"data":...}; 403 for an unknown subscriber or a token that is not his, 404 for an
 * unknown call. Subscribers are seed records whose fields tests may change with set(). A "{server}"
 * in a seed URL reads as this server's address; GET /img/NAME.png answers a generated 40x30 PNG.
 */
public class StandInServer {

    private static final List<String> SUBSCRIBER = Arrays.asList("number", "token", "name", "mobile", "campaign",
            "expiration", "ip", "email", "quota", "usage", "free", "fairUse");

    private final Map<String, Map<String, String>> subscribers = new LinkedHashMap<>();
    private final List<String[]> records = new ArrayList<>();
    private final List<String> messages = new ArrayList<>();
    private final HttpServer http;

    private StandInServer(int port) throws IOException {
        try (BufferedReader seed = new BufferedReader(new InputStreamReader(
                StandInServer.class.getResourceAsStream("seed.txt"), UTF_8))) {
            for (String line; (line = seed.readLine()) != null; ) {
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] f = line.split("\\|", -1);
                if (!f[0].equals("subscriber")) records.add(f);
                else {
                    Map<String, String> s = new HashMap<>();
                    for (int i = 0; i < SUBSCRIBER.size(); i++) s.put(SUBSCRIBER.get(i), f[i + 1]);
                    subscribers.put(f[1], s);
                }
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Changes a subscriber's field (a seed column: "ip", "fairUse", ...). */
    public synchronized void set(String number, String field, String value) {
        subscribers.get(number).put(field, value);
    }

    /** A subscriber's field, also "deviceToken" once addUser stored one. */
    public synchronized String get(String number, String field) {
        return subscribers.get(number).get(field);
    }

    /** The contact messages sent so far, as "phone|department|name|message". */
    public synchronized List<String> messages() {
        return new ArrayList<>(messages);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int code = 200;
        byte[] body;
        synchronized (this) {
            if (path.equals("/speedtest/file.jpg")) {
                body = new byte[1 << 20];
                for (int i = 0; i < body.length; i++) body[i] = (byte) (i * 31);
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
                body = png.toByteArray();
            } else if (path.startsWith("/entitlements/") && path.endsWith(".json")) {
                String[] e = find("entitlement", path.substring(14, path.length() - 5));
                code = e == null ? 404 : 200;
                body = (e == null ? "{}" : "{\"canPlayAds\":" + e[2] + "}").getBytes(UTF_8);
            } else {
                String data;
                try {
                    data = path.startsWith("/api/") ? api(path.substring(5), params(exchange),
                            exchange.getRemoteAddress().getAddress().getHostAddress()) : null;
                    code = data == null ? 404 : 200;
                } catch (NoSuchElementException e) {
                    data = null;
                    code = 403;
                }
                body = ("{\"status\":" + (data != null) + ",\"data\":" + data + "}")
                        .replace("{server}", "http://127.0.0.1:" + port()).getBytes(UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", path.startsWith("/img/") ? "image/png"
                : path.startsWith("/speedtest/") ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The answer's data as JSON, null for an unknown call; NoSuchElementException refuses the caller. */
    private String api(String call, Map<String, String> p, String callerIp) {
        Map<String, String> s;
        StringJoiner list = new StringJoiner(",", "[", "]");
        switch (call) {
            case "checkIp":
                for (Map<String, String> each : subscribers.values())
                    if (each.get("ip").equals(callerIp))
                        return object("user_number", each.get("number"), "user_token", each.get("token"),
                                "user_name", each.get("name"), "mobile_no", each.get("mobile"),
                                "campaign_type", each.get("campaign"), "expiration_date", each.get("expiration"),
                                "ip_address", each.get("ip"), "email", each.get("email"));
                return "false";
            case "getDownloadInfo":
                s = subscriber(p.get("username"), p.get("token"));
                return object("quota", amount(s.get("quota")), "usage", amount(s.get("usage")), "amount", amount(s.get("free")));
            case "checkBadUser":
                return subscriber(p.get("User"), p.get("token")).get("fairUse");
            case "removeBadUser":
                s = subscriber(p.get("User"), p.get("token"));
                if (!s.get("fairUse").equals("11")) return "0";
                s.put("fairUse", "0");
                return "1";
            case "getNewsItems":
                for (String[] f : records)
                    if (f[0].equals("movie") && f[1].equals(p.get("id")))
                        list.add(object("title", f[2], "date", f[3], "imageUrl", f[4], "url", f[5]));
                return list.toString();
            case "getLastOffers":
                for (String[] f : records)
                    if (f[0].equals("offer"))
                        list.add(object("title", f[1], "description", f[2], "imageUrl", f[3], "date", f[4], "link", f[5]));
                return list.toString();
            case "getChannels":
                for (String[] f : records) {
                    if (!f[0].equals("channel")) continue;
                    StringJoiner offers = new StringJoiner(",", "[", "]");
                    for (int i = 3; i + 1 < f.length; i += 2) offers.add(object("name", f[i], "value", f[i + 1]));
                    String channel = object("name", f[1], "subject", f[2]);
                    list.add(channel.substring(0, channel.length() - 1) + ",\"offers\":" + offers + "}");
                }
                return list.toString();
            case "sendEmail":
                if (!subscribers.containsKey(p.get("Phone"))) throw new NoSuchElementException();
                if (p.getOrDefault("Msg", "").trim().isEmpty()) return "false";
                messages.add(p.get("Phone") + "|" + p.get("DepID") + "|" + p.get("Name") + "|" + p.get("Msg"));
                return "true";
            case "addUser":
                if (!subscribers.containsKey(p.get("phone"))) return "false";
                subscribers.get(p.get("phone")).put("deviceToken", p.get("token"));
                return "true";
            default:
                return null;
        }
    }

    private Map<String, String> subscriber(String number, String token) {
        Map<String, String> s = subscribers.get(number);
        if (s == null || !s.get("token").equals(token)) throw new NoSuchElementException();
        return s;
    }

    private String[] find(String kind, String key) {
        for (String[] f : records) if (f[0].equals(kind) && f[1].equals(key)) return f;
        return null;
    }

    /** Kilobytes as the screens read them: one decimal and an Arabic unit word, e.g. "12.5 ميجا"; other text as it is. */
    private static String amount(String kilobytes) {
        if (!kilobytes.matches("[0-9.]+")) return kilobytes;
        double kb = Double.parseDouble(kilobytes);
        return kb >= 1e6 ? String.format(Locale.ROOT, "%.1f جيجا", kb / 1e6)
                : kb >= 1e3 ? String.format(Locale.ROOT, "%.1f ميجا", kb / 1e3)
                : String.format(Locale.ROOT, "%.1f كيلو", kb);
    }

    private static String object(String... pairs) {
        StringJoiner json = new StringJoiner(",", "{", "}");
        for (int i = 0; i < pairs.length; i += 2) json.add(quote(pairs[i]) + ":" + quote(pairs[i + 1]));
        return json.toString();
    }

    private static String quote(String text) {
        StringBuilder json = new StringBuilder("\"");
        for (char c : text.toCharArray())
            json.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return json.append('"').toString();
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String form = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        Map<String, String> params = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + form).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return params;
    }

    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in server on http://127.0.0.1:" + server.port() + "/api/");
    }
}
