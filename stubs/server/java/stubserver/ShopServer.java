/*
 * Stand-in for the shop's backend, which can't be had: one in-process HTTP server on 127.0.0.1.
 * The app keeps its own URLs; the JVM's http.proxyHost/http.proxyPort send every request here,
 * whatever host the URL names, and requests are routed on the last segment of the path
 * (e.g. mbstoreinfo_login.action). Data lives in memory, seeded from seed.json; each endpoint
 * (the *Api classes) does the real work on it. Image paths answer an uploaded file or a
 * placeholder PNG.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopServer {
    /** One endpoint: takes the request's parameters, answers a JSON object. */
    public interface Route {
        JSONObject handle(Request request) throws Exception;
    }

    /** The parameters of one call: JSON body, query or multipart fields, and uploaded files (by part name and by file name). */
    public static class Request {
        public final JSONObject params;
        public final Map<String, List<byte[]>> files = new HashMap<>();

        Request(JSONObject params) {
            this.params = params;
        }

        public String get(String key) {
            return params.optString(key, "");
        }
    }

    private static ShopServer instance;

    public final JSONObject data;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final HttpServer http;
    private volatile int inFlight;
    private volatile long lastDone;
    public final int port;

    /** Starts the server once and points this JVM's HTTP proxy at it. */
    public static synchronized ShopServer start() throws IOException, JSONException {
        if (instance == null) {
            instance = new ShopServer();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(instance.port));
        }
        return instance;
    }

    private ShopServer() throws IOException, JSONException {
        data = new JSONObject(new String(read(ShopServer.class.getResourceAsStream("/seed.json")), StandardCharsets.UTF_8));
        HomeApi.register(this);
        StoreApi.register(this);
        PlaceApi.register(this);
        ProfitApi.register(this);
        AccountApi.register(this);
        GoodsApi.register(this);
        ServiceApi.register(this);
        OrderApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        port = http.getAddress().getPort();
    }

    public void route(String action, Route route) {
        routes.put(action, route);
    }

    /** True when no request is being answered and none was for the given time. */
    public boolean quietFor(long millis) {
        return inFlight == 0 && System.currentTimeMillis() - lastDone >= millis;
    }

    /** Keeps an uploaded file; its path then serves it. */
    public String keepUpload(byte[] file) {
        String path = "/shopResource/upload/" + (uploads.size() + 1) + ".jpg";
        uploads.put(path, file);
        return path;
    }

    /** The kept upload whose path the given one ends with (screens put their own prefix before it). */
    public byte[] upload(String path) {
        for (Map.Entry<String, byte[]> entry : uploads.entrySet()) {
            if (path.endsWith(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        inFlight++;
        try {
            String path = exchange.getRequestURI().getPath();
            String action = path.substring(path.lastIndexOf('/') + 1);
            Route route = routes.get(action);
            if (route != null) {
                JSONObject answer;
                int status = 200;
                try {
                    answer = route.handle(parse(exchange));
                } catch (Exception e) {
                    e.printStackTrace();
                    status = 500;
                    answer = fail("服务器错误: " + e);
                }
                send(exchange, status, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.contains("esource")) {
                byte[] file = upload(path);
                send(exchange, 200, "image/png", file != null ? file : read(ShopServer.class.getResourceAsStream("/placeholder.png")));
            } else {
                send(exchange, 404, "application/json; charset=utf-8", fail("no such action: " + action).toString().getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            lastDone = System.currentTimeMillis();
            inFlight--;
        }
    }

    private Request parse(HttpExchange exchange) throws IOException, JSONException {
        byte[] body = read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        JSONObject params = new JSONObject();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        Request request = new Request(params);
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else if (body.length > 0) {
            JSONObject json = new JSONObject(new String(body, StandardCharsets.UTF_8));
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, json.get(key));
            }
        }
        return request;
    }

    /** Splits a multipart body into its text fields and its files. */
    private static void multipart(byte[] body, String boundary, Request request) throws JSONException {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "name");
            if (attribute(headers, "filename") != null) {
                request.files.computeIfAbsent(name, k -> new ArrayList<>()).add(content);
                request.files.computeIfAbsent(attribute(headers, "filename"), k -> new ArrayList<>()).add(content);
            } else if (name != null) {
                request.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int from = at + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    // ---- helpers the endpoints share ----

    public static JSONObject ok() throws JSONException {
        return new JSONObject().put("success", true);
    }

    /** The answer to an order's payment by WeChat or Alipay: its trade number and what that SDK's stand-in is handed. */
    public static JSONObject payAnswer(String tn, String paytype) throws JSONException {
        JSONObject answer = ok().put("tn", tn);
        if ("wechat".equals(paytype)) {
            answer.put("appid", "wx-stand-in").put("partnerid", "stand-in").put("prepayid", tn)
                    .put("noncestr", Integer.toHexString(tn.hashCode())).put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                    .put("package", "Sign=WXPay").put("sign", Integer.toHexString((tn + "wechat").hashCode()));
        } else if ("alipay".equals(paytype)) {
            answer.put("partnerPrivKey", "stand-in");
        }
        return answer;
    }

    public static JSONObject fail(String message) {
        try {
            return new JSONObject().put("success", false).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first object of the array whose key holds the value, or null. */
    public static JSONObject find(JSONArray array, String key, String value) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null && value.equals(item.optString(key))) {
                return item;
            }
        }
        return null;
    }

    /** The objects of the array whose key holds the value. */
    public static JSONArray filter(JSONArray array, String key, String value) {
        JSONArray result = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null && value.equals(item.optString(key))) {
                result.put(item);
            }
        }
        return result;
    }

    /** One page of the array, from offset, at most limit long (all when limit is 0 or absent). */
    public static JSONArray page(JSONArray array, Request request) {
        int offset = request.params.optInt("offset", 0);
        int limit = request.params.optInt("limit", 0);
        JSONArray result = new JSONArray();
        for (int i = offset; i < array.length() && (limit <= 0 || i < offset + limit); i++) {
            result.put(array.opt(i));
        }
        return result;
    }

    /** The logged-in store named by the request's storeid (or wstoreid). */
    public JSONObject store(Request request) throws JSONException {
        String id = request.params.has("storeid") ? request.get("storeid") : request.get("wstoreid");
        return find(data.getJSONArray("stores"), "storeid", id);
    }

    public static void main(String[] args) throws Exception {
        ShopServer server = start();
        System.out.println("shop server stand-in on 127.0.0.1:" + server.port + " (use it as the HTTP proxy)");
        Thread.currentThread().join();
    }
}
