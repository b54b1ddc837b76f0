/*
 * Stand-in for the app's PHP web service (webservice/client.php, pushclient.php and the pages under
 * webservice/includes/), which can't be had here. A small working server on 127.0.0.1: the app reaches it
 * through the JVM's http.proxyHost / http.proxyPort setting (useAsProxy), whatever host the app names.
 * Each area of the app registers its actions (StartActions, CommodityActions, ...); replies are computed
 * from the request, the data files under data/backend/ and the state kept here.
 */
package com.valnonor.mmr.backend;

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
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class Backend {

    /** One action of client.php / pushclient.php: the reply for a request. */
    public interface Action {
        JSONObject handle(Request request) throws Exception;
    }

    /** The query and the body of a call, merged (body values win), whatever the method. */
    public static class Request {
        public final String path;
        public final JSONObject params;

        Request(String path, JSONObject params) {
            this.path = path;
            this.params = params;
        }

        public String get(String key) {
            Object v = params.opt(key);
            return v == null || v == JSONObject.NULL ? "" : String.valueOf(v);
        }

        public int getInt(String key, int fallback) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    private static Backend running;

    private final HttpServer server;
    private final Map<String, Action> actions = new ConcurrentHashMap<>();
    /** Users by userid, from data/backend/users.json, kept as they change. */
    public final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    /** Each area adds its part of the full login payload (user, payload). */
    public final List<BiConsumer<JSONObject, JSONObject>> loginPayload = new ArrayList<>();
    /** Each area adds its part of the guest_user reply (guest user, payload). */
    public final List<BiConsumer<JSONObject, JSONObject>> guestPayload = new ArrayList<>();
    /** Every request served, newest last: path, raw query and merged params. */
    public final List<JSONObject> log = new ArrayList<>();

    private Backend() throws IOException {
        JSONArray list = data("users").optJSONArray("users");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject u = list.optJSONObject(i);
            users.put(u.optString("userid"), u);
        }
        StartActions.register(this);
        CommodityActions.register(this);
        IndexActions.register(this);
        NewsActions.register(this);
        TenderActions.register(this);
        ReportActions.register(this);
        ProfileActions.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        server.start();
    }

    /**
     * The running server, started once per class loader (each Robolectric sandbox has its own), with the JVM's
     * http proxy pointed at it.
     */
    public static synchronized Backend useAsProxy() throws IOException {
        if (running == null) {
            running = new Backend();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(running.port()));
        System.setProperty("http.nonProxyHosts", "");
        return running;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void on(String action, Action handler) {
        actions.put(action, handler);
    }

    /** A data file of the stand-in, data/backend/NAME.json, read afresh. */
    public static JSONObject data(String name) {
        try (InputStream in = Backend.class.getResourceAsStream("/backend/" + name + ".json")) {
            return in == null ? new JSONObject() : new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("data/backend/" + name + ".json: " + e, e);
        }
    }

    /** The user a request names (userid, user_id, userId or id), or null. */
    public JSONObject user(Request r) {
        for (String key : new String[]{"userid", "user_id", "userId", "id"}) {
            JSONObject u = users.get(r.get(key));
            if (u != null) return u;
        }
        return null;
    }

    /** Finds a user by one of its fields. */
    public JSONObject userBy(String field, String value) {
        for (JSONObject u : users.values()) {
            if (u.optString(field).equals(value)) return u;
        }
        return null;
    }

    /** The page of a list that the screens ask for by page number (1-based), with fpage "true" while more follow. */
    public static JSONObject page(JSONArray all, int page, int size, String key, JSONObject reply) throws JSONException {
        JSONArray part = new JSONArray();
        int from = Math.max(page - 1, 0) * size;
        for (int i = from; i < Math.min(all.length(), from + size); i++) part.put(all.get(i));
        reply.put(key, part);
        reply.put("fpage", from + size < all.length() ? "true" : "false");
        return reply;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            JSONObject params = new JSONObject();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) readForm(query, params);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                JSONObject json = new JSONObject(body);
                for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String k = it.next();
                    params.put(k, json.get(k));
                }
            } else if (!body.isEmpty()) {
                readForm(body, params);
            }
            synchronized (log) {
                log.add(new JSONObject().put("path", path).put("query", query).put("params", params));
            }
            if (path.contains("/webservice/includes/")) {
                String name = path.substring(path.lastIndexOf('/') + 1).replace(".php", "");
                send(ex, 200, "text/html", page(name).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/images/")) {
                send(ex, 200, "image/png", png(path));
            } else if (path.endsWith(".php")) {
                Action a = actions.get(params.optString("action"));
                if (a == null) {
                    send(ex, 404, "application/json", "{\"status_code\":\"404\",\"message\":\"Unknown action\"}".getBytes());
                    return;
                }
                JSONObject reply = a.handle(new Request(path, params));
                send(ex, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes());
        }
    }

    private static void readForm(String form, JSONObject into) throws JSONException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String page(String name) {
        JSONObject pages = data("pages");
        String text = pages.optString(name, null);
        if (text == null) return "<html><body><h3>Not found</h3></body></html>";
        return "<html><body><h3>" + name.replace('-', ' ') + "</h3><p>" + text + "</p></body></html>";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** A small solid square PNG whose colour follows the image's name. */
    static byte[] png(String name) throws IOException {
        int size = 16, rgb = name.hashCode() & 0xffffff;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buf = new byte[4096];
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
