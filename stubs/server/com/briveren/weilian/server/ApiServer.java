// Stand-in for the app's own API server (its backend can't be had here): a loopback HTTP server
// holding its data in memory, answering the endpoints the app's jobs call with ResultResponse JSON.
package com.briveren.weilian.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.logging.Logger;

public class ApiServer {
    static final Logger LOG = Logger.getLogger("weilian.server");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static ApiServer last;

    private final HttpServer http;
    final Store store;
    private final Path pictures; // the seed's own pictures, files/ beside the seed
    final Map<String, Function<Req, Object>> routes = new HashMap<>();

    /** A refused request: answered as {code, msg} with no data. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** An answer with its own code and message (a business refusal that still carries data). */
    static class Reply {
        final int code;
        final String msg;
        final Object data;

        Reply(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    /** One parsed request: form, query and multipart fields in p, uploaded files in files. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final List<Upload> files = new ArrayList<>();

        String get(String k) {
            String v = p.get(k);
            return v == null || v.isEmpty() || v.equals("null") ? null : v;
        }

        String get(String k, String def) {
            String v = get(k);
            return v == null ? def : v;
        }
    }

    static class Upload {
        String field, name;
        byte[] bytes;
    }

    private ApiServer(int port, Path seed) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store(GSON.fromJson(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8), JsonObject.class),
                Files.createTempDirectory("weilian-files"), baseUrl());
        pictures = seed.toAbsolutePath().resolveSibling("files").normalize();
        new AccountRoutes(this);
        new TradeRoutes(this, new PeopleRoutes(this));
        http.createContext("/", this::handle);
        http.start();
        LOG.info("API server at " + baseUrl());
    }

    /** Starts on the port (0 = any free one) of the loopback address, seed data from weilian.server.seed. */
    public static ApiServer start(int port) {
        try {
            last = new ApiServer(port, Paths.get(System.getProperty("weilian.server.seed", "stubs/server/seed.json")));
            return last;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code the server sent to this phone (what a development SMS gateway logs). */
    public static String lastSmsCode(String phone) {
        return last == null ? null : last.store.smsCodes.get(phone);
    }

    public static void main(String[] args) throws InterruptedException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("weilian.api.url=" + s.baseUrl());
        Thread.currentThread().join();
    }

    void on(String path, Function<Req, Object> handler) {
        routes.put(path, handler);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                Path f = store.files.resolve(path.substring(7)).normalize();
                if (!Files.isRegularFile(f)) f = pictures.resolve(path.substring(7)).normalize(); // not uploaded: the seed's
                if ((f.startsWith(store.files) || f.startsWith(pictures)) && Files.isRegularFile(f)) {
                    send(ex, 200, Files.readAllBytes(f), "application/octet-stream");
                } else {
                    send(ex, 404, new byte[0], "text/plain");
                }
                return;
            }
            Function<Req, Object> h = routes.get(path);
            if (h == null) {
                send(ex, 404, new byte[0], "text/plain");
                return;
            }
            Req r = parse(ex);
            JsonObject out = new JsonObject();
            try {
                Object data = h.apply(r);
                Reply rep = data instanceof Reply ? (Reply) data : new Reply(100, "success", data);
                out.addProperty("code", rep.code);
                out.addProperty("msg", rep.msg);
                out.add("data", urls(GSON.toJsonTree(rep.data).deepCopy()));
            } catch (Fail f) {
                out.addProperty("code", f.code);
                out.addProperty("msg", f.getMessage());
            }
            send(ex, 200, GSON.toJson(out).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            LOG.warning(path + ": " + e);
            send(ex, 500, new byte[0], "text/plain");
        }
    }

    /** Seed and upload paths ("files/...") become URLs of this server. */
    private JsonElement urls(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(urls(en.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, urls(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("files/")) {
            return new JsonPrimitive(baseUrl() + e.getAsString());
        }
        return e;
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) r.p.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
        }
        // The app's common parameters may come as headers instead of fields.
        for (String k : new String[]{"accountId", "sessionId"}) {
            String h = ex.getRequestHeaders().getFirst(k);
            if (h != null) r.p.put(k, h);
        }
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            multipart(r, body, "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0) {
            for (String kv : new String(body, StandardCharsets.UTF_8).split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) r.p.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
        }
        return r;
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void multipart(Req r, byte[] b, String boundary) {
        byte[] bd = boundary.getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, bd, 0);
        while (pos >= 0) {
            int start = pos + bd.length + 2;
            int next = indexOf(b, bd, start);
            if (next < 0) break;
            int hEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (hEnd < 0 || hEnd > next) break;
            String head = new String(b, start, hEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(b, hEnd + 4, next - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file != null) {
                Upload u = new Upload();
                u.field = name;
                u.name = file;
                u.bytes = content;
                r.files.add(u);
            } else if (name != null) {
                r.p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (b[i + j] != pat[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
