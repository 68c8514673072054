package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's API server (https://api.app.example/), which can't be had: a small HTTP
 * server on loopback that keeps its State in memory and computes each answer from what was sent
 * before. MiApi talks to it when the system property mi.api.url holds url(). Errors are answered
 * as MiApi reads them: an ApiResult body {"code", "error"} with an HTTP error status; a missing or
 * dead session is a 401 with code 30005, which MiAuthenticator answers with a re-login.
 * Endpoints are registered per area by the *Routes classes.
 */
public class ApiServer {

    public static final int SESSION_GONE = 30005;

    public final State state = new State();
    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    private final Gson gson = new Gson();

    /**
     * A server on 127.0.0.1 at port, or at a free port when port is 0.
     */
    public ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        StartRoutes.register(this);
        ProfileRoutes.register(this);
        MoneyRoutes.register(this);
        HomeRoutes.register(this);
        LiveRoutes.register(this);
        VideoRoutes.register(this);
        ReportRoutes.register(this);
        MessageRoutes.register(this);
        TeamRoutes.register(this);
        MomentRoutes.register(this);
        SettingsRoutes.register(this);
        CallRoutes.register(this);
    }

    public ApiServer start() {
        server.start();
        return this;
    }

    public void stop() {
        state.stop();
        server.stop(0);
    }

    /**
     * The base URL that MiApi wants, e.g. "http://127.0.0.1:41234/".
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Starts a server on the port given (or a free one), prints its URL and keeps running.
     */
    public static void main(String[] args) throws IOException {
        ApiServer api = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("backend stand-in at " + api.url() + " (run the app with -Dmi.api.url=" + api.url() + ")");
    }

    public interface Handler {
        /**
         * The answer, sent as JSON (null sends {}); an ApiError sends the error.
         */
        Object answer(Request request);
    }

    /**
     * Registers handler for method and path; a {name} segment of the path is a path parameter.
     */
    public void route(String method, String path, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
        while (m.find()) {
            names.add(m.group(1));
        }
        routes.add(new Route(method, Pattern.compile(m.replaceAll("([^/]+)")), names, handler));
    }

    /**
     * An error answer: the HTTP status and the server's own code and text.
     */
    public static class ApiError extends RuntimeException {
        final int status;
        final int code;

        public ApiError(int status, int code, String error) {
            super(error);
            this.status = status;
            this.code = code;
        }
    }

    /**
     * What was sent: path parameters, query and form fields, a JSON body, multipart files.
     */
    public class Request {
        public final String method;
        final HttpExchange exchange;
        final Route route;
        final Matcher path;
        final Map<String, List<String>> fields = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        JsonObject json;

        Request(HttpExchange exchange, Route route, Matcher path, byte[] body) {
            this.method = exchange.getRequestMethod();
            this.exchange = exchange;
            this.route = route;
            this.path = path;
            parseFields(exchange.getRequestURI().getRawQuery());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseFields(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("application/json")) {
                json = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
            } else if (type.startsWith("multipart/form-data")) {
                parseParts(body, type.substring(type.indexOf("boundary=") + 9));
            }
        }

        public String path(String name) {
            return decode(path.group(route.names.indexOf(name) + 1));
        }

        /**
         * The first value of a query or form field, or null.
         */
        public String field(String name) {
            List<String> values = fields.get(name);
            return values == null ? null : values.get(0);
        }

        public List<String> fields(String name) {
            List<String> values = fields.get(name);
            return values == null ? Collections.<String>emptyList() : values;
        }

        /**
         * The fields whose names start with prefix, e.g. "member_info[".
         */
        public Map<String, String> fieldsStarting(String prefix) {
            Map<String, String> map = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : fields.entrySet()) {
                if (e.getKey().startsWith(prefix)) {
                    map.put(e.getKey(), e.getValue().get(0));
                }
            }
            return map;
        }

        public String json(String name) {
            return json == null || !json.has(name) || json.get(name).isJsonNull() ? null : json.get(name).getAsString();
        }

        /**
         * A JSON body's object field as type, or null.
         */
        public <T> T json(String name, Class<T> type) {
            return json == null || !json.has(name) ? null : gson.fromJson(json.get(name), type);
        }

        public Map<String, byte[]> files() {
            return files;
        }

        /**
         * The member whose live session the Authorization header holds; else a 401 with 30005.
         */
        public String memberId() {
            String memberId = state.sessionMember(exchange.getRequestHeaders().getFirst("Authorization"));
            if (memberId == null) {
                throw new ApiError(401, SESSION_GONE, "登录已失效，请重新登录");
            }
            return memberId;
        }

        private void parseFields(String s) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String name = decode(eq < 0 ? pair : pair.substring(0, eq));
                fields.computeIfAbsent(name, k -> new ArrayList<>()).add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        private void parseParts(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + Pattern.quote(boundary))) {
                int end = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (end < 0 || !name.find()) {
                    continue;
                }
                String value = part.substring(end + 4, part.length() - 2);
                if (part.substring(0, end).contains("filename=")) {
                    files.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    fields.computeIfAbsent(name.group(1), k -> new ArrayList<>())
                            .add(new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            answer = null;
            Route found = null;
            Matcher matcher = null;
            for (Route route : routes) {
                matcher = route.path.matcher(path);
                if (route.method.equals(exchange.getRequestMethod()) && matcher.matches()) {
                    found = route;
                    break;
                }
            }
            if (found == null) {
                throw new ApiError(404, 404, "找不到资源：" + exchange.getRequestMethod() + " " + path);
            }
            synchronized (state) {
                answer = found.handler.answer(new Request(exchange, found, matcher, body));
            }
        } catch (ApiError e) {
            status = e.status;
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("error", e.getMessage());
            answer = error;
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = null;
        }
        byte[] out;
        if (answer instanceof byte[]) {
            out = (byte[]) answer;
        } else {
            out = (answer == null ? "{}" : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        // An empty answer is "no content", which Retrofit hands on as a null body.
        exchange.sendResponseHeaders(out.length == 0 ? 204 : status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static class Route {
        final String method;
        final Pattern path;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern path, List<String> names, Handler handler) {
            this.method = method;
            this.path = path;
            this.names = names;
            this.handler = handler;
        }
    }
}
