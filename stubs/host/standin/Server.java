/*
 * Server stand-in: the app's backend (utils/Urls.java) on 127.0.0.1, on a free port, for tests and the start.
 * Start() sets the system property "zkzn.server" that Urls reads, so every request of the app comes here.
 * It routes by path (the part after the host, less "zkcx_api/"), reads the JSON or form body that OkGo sends,
 * keeps an in-memory model (Model) and answers in the {"code","msg","result"} shape the callers parse.
 * Every request is recorded for the tests to check.
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Server {

    /** One request as the app sent it. */
    public static class Req {
        public String method, path;
        public Map<String, String> headers = new HashMap<>();
        public Map<String, String> query = new HashMap<>();
        public Map<String, Object> json = new HashMap<>();
        public byte[] body;

        public String header(String name) {
            String v = headers.get(name.toLowerCase());
            return v == null ? "" : v;
        }

        /** The value of a key in the JSON body, looking inside "params" as the app nests it. */
        @SuppressWarnings("unchecked")
        public String param(String key) {
            Object v = json.get(key);
            if (v == null && json.get("params") instanceof Map) v = ((Map<String, Object>) json.get("params")).get(key);
            if (v == null) v = query.get(key);
            if (v instanceof Double && ((Double) v) == Math.floor((Double) v)) return String.valueOf(((Double) v).longValue());
            return v == null ? "" : String.valueOf(v);
        }
    }

    public interface Endpoint {
        Object answer(Req req) throws Exception;
    }

    private static Server instance;

    public final Model model = new Model();
    public final List<Req> requests = Collections.synchronizedList(new ArrayList<Req>());
    private final Map<String, Endpoint> routes = new ConcurrentHashMap<>();
    private final HttpServer http;
    private final Gson gson = new Gson();

    /** Starts the one server of this JVM (the app reads the property once) and points the app at it. */
    public static synchronized Server start() {
        if (instance == null) {
            try {
                instance = new Server();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("zkzn.server", instance.url());
            Api.register(instance);
        }
        return instance;
    }

    private Server() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Sets the endpoint for a path; returns the one it replaces. */
    public Endpoint route(String path, Endpoint endpoint) {
        return routes.put(path, endpoint);
    }

    /** The requests made to a path so far. */
    public List<Req> calls(String path) {
        List<Req> out = new ArrayList<>();
        synchronized (requests) {
            for (Req r : requests) if (r.path.equals(path)) out.add(r);
        }
        return out;
    }

    public static Map<String, Object> ok(Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "000");
        m.put("msg", "成功");
        m.put("result", result);
        return m;
    }

    public static Map<String, Object> fail(String code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    @SuppressWarnings("unchecked")
    private void handle(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        req.path = path.startsWith("zkcx_api/") ? path.substring("zkcx_api/".length()) : path;
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet())
            req.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        parseForm(ex.getRequestURI().getRawQuery(), req.query);
        req.body = readAll(ex.getRequestBody());
        String text = new String(req.body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            try {
                req.json = gson.fromJson(text, Map.class);
            } catch (RuntimeException ignored) {
                // not JSON after all
            }
        } else if (req.header("content-type").startsWith("application/x-www-form-urlencoded")) {
            parseForm(text, req.query);
        }
        requests.add(req);
        Endpoint e = routes.get(req.path);
        int status = 200;
        byte[] out;
        String type = "application/json;charset=utf-8";
        try {
            Object answer = e == null ? null : e.answer(req);
            if (e == null) {
                status = 404;
                out = gson.toJson(fail("404", "no such endpoint: " + req.path)).getBytes(StandardCharsets.UTF_8);
            } else if (answer instanceof byte[]) {
                out = (byte[]) answer;
                type = "application/octet-stream";
            } else {
                out = (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception ex2) {
            status = 500;
            out = String.valueOf(ex2).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }
}
