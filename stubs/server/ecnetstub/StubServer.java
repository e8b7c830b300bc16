// Stand-in for the app's REST server: a small in-process HTTP server on 127.0.0.1 with in-memory state seeded from seed.json.
package ecnetstub;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** One endpoint. Throw {@link HttpError} to answer with a status and a message. */
    public interface Handler {
        void handle(Req r) throws Exception;
    }

    /** Ends a handler with the given HTTP status and {"message": ...}. */
    public static final class HttpError extends RuntimeException {
        public final int status;

        public HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public final Store store;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();

    private StubServer(Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pool = Executors.newCachedThreadPool(job -> {
            Thread t = new Thread(job, "ecnet-stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::dispatch);
        LoginRoutes.register(this);
        RechargeRoutes.register(this);
        TransferRoutes.register(this);
        AccountRoutes.register(this);
    }

    /** Binds 127.0.0.1 on a free port, loads seed.json and points the app's URL settings at this server. */
    public static StubServer start() {
        try {
            StubServer s = new StubServer(Store.load());
            s.http.start();
            System.setProperty("ecnet.base_url", s.url());
            System.setProperty("ecnet.admin_url", s.url());
            System.setProperty("ecnet.offers_url", s.url() + "api/v2/get-offers");
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Adds an endpoint that needs a valid token; a path ending in "/*" matches every path below it. */
    public void route(String method, String path, Handler h) {
        routes.put(method + " " + path, h);
    }

    /** The endpoint's handler, so a test can wrap it (delay or fail an answer). */
    public Handler handler(String method, String path) {
        return routes.get(method + " " + path);
    }

    /** Adds an endpoint that is answered without a token (login, images). */
    public void openRoute(String method, String path, Handler h) {
        route(method, path, h);
        open.put(method + " " + path, true);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Req r = new Req(this, ex);
        try {
            String key = ex.getRequestMethod() + " " + r.path;
            Handler h = routes.get(key);
            if (h == null) {
                for (Map.Entry<String, Handler> e : routes.entrySet()) {
                    String k = e.getKey();
                    if (k.endsWith("/*") && key.startsWith(k.substring(0, k.length() - 1))) {
                        key = k;
                        h = e.getValue();
                    }
                }
            }
            if (h == null) throw new HttpError(404, "Not Found");
            if (!open.containsKey(key)) {
                r.agent = store.agentForToken(r.token());
                if (r.agent == null) throw new HttpError(401, "Unauthenticated.");
            }
            h.handle(r);
        } catch (HttpError e) {
            r.send(e.status, Collections.singletonMap("message", e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            r.send(500, Collections.singletonMap("message", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /** One request: its query, form fields, JSON body and the agent the token belongs to. */
    public static final class Req {
        public final StubServer server;
        public final HttpExchange exchange;
        public final String path;
        private final Map<String, String> query;
        private byte[] body;
        private Map<String, String> form;
        Store.Agent agent;

        Req(StubServer server, HttpExchange exchange) {
            this.server = server;
            this.exchange = exchange;
            this.path = exchange.getRequestURI().getPath();
            this.query = parse(exchange.getRequestURI().getRawQuery());
        }

        /** The agent of the Authorization token; null only on open routes. */
        public Store.Agent agent() {
            return agent;
        }

        /** Token of the Authorization header, sent as "Bearer" + token or "Bearer " + token. */
        public String token() {
            List<String> values = exchange.getRequestHeaders().get("Authorization");
            if (values == null) return null;
            for (String v : values) {
                String t = v.trim();
                if (t.startsWith("Bearer")) t = t.substring(6).trim();
                if (!t.isEmpty() && server.store.agentForToken(t) != null) return t;
            }
            return null;
        }

        public String query(String name) {
            return query.get(name);
        }

        /** A field of a form-encoded body. */
        public String form(String name) {
            if (form == null) form = parse(new String(body(), StandardCharsets.UTF_8));
            return form.get(name);
        }

        /** A form field, else the query parameter of that name. */
        public String param(String name) {
            String v = form(name);
            return v != null ? v : query(name);
        }

        /** A form field that must be present and not blank (422 otherwise). */
        public String required(String name) {
            String v = param(name);
            if (v == null || v.trim().isEmpty()) throw new HttpError(422, "The " + name + " field is required.");
            return v.trim();
        }

        /** The JSON body; an empty object when there is none. */
        public JsonNode json() {
            try {
                byte[] b = body();
                return b.length == 0 ? Store.JSON.createObjectNode() : Store.JSON.readTree(b);
            } catch (IOException e) {
                throw new HttpError(400, "Malformed JSON body");
            }
        }

        /** The page query or form parameter, 1 when absent. */
        public int page() {
            try {
                return Math.max(1, Integer.parseInt(param("page").trim()));
            } catch (RuntimeException e) {
                return 1;
            }
        }

        public byte[] body() {
            if (body == null) {
                try (InputStream in = exchange.getRequestBody()) {
                    body = in.readAllBytes();
                } catch (IOException e) {
                    body = new byte[0];
                }
            }
            return body;
        }

        /** Writes value as JSON (a String is written as a JSON string). */
        public void send(int status, Object value) throws IOException {
            sendBytes(status, "application/json; charset=UTF-8", Store.JSON.writeValueAsBytes(value));
        }

        public void sendBytes(int status, String contentType, byte[] bytes) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        }

        /**
         * One page of a list as {"data": [...], "currentPage", "perPage", "total", "nextPageUrl"};
         * nextPageUrl is null on the last page.
         */
        public Map<String, Object> pageOf(List<?> all, int page, int perPage) {
            int from = Math.min(all.size(), (page - 1) * perPage);
            int to = Math.min(all.size(), from + perPage);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("data", all.subList(from, to));
            m.put("currentPage", page);
            m.put("perPage", perPage);
            m.put("total", all.size());
            m.put("nextPageUrl", to < all.size() ? server.url() + path.substring(1) + "?page=" + (page + 1) : null);
            return m;
        }

        private static Map<String, String> parse(String s) {
            Map<String, String> m = new LinkedHashMap<>();
            if (s == null || s.isEmpty()) return m;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
            return m;
        }
    }
}
