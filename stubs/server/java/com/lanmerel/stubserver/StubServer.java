// Stand-in for the app's backend, which can't be had here: a small working replacement on the
// JDK's HTTP server, state in memory, every answer computed from the requests it received.
package com.lanmerel.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * Start with start(port) (0 = any free port) or main. Answers POST /api/... with the client's
 * envelope {"resultDict": {...}} (Login: top-level token fields) and GET of stored images (and of
 * the Apple sign-in stand-in page).
 * Request paths are matched ignoring case. Data files: system property stubserver.data, else
 * stubs/server/data under the working directory, else the class path folder stubserver-data/.
 * The server's switches come from data/settings.tsv, read at start (settings()).
 */
public final class StubServer {

    /** Authorization a route asks for. OPTIONAL routes also work without a (valid) token. */
    public enum Auth { NONE, OPTIONAL, REQUIRED }

    public interface Handler {
        Map<String, Object> handle(Req r) throws Exception;
    }

    /** Adds a part to Member/GetProfile's resultDict (e.g. latestBlog). */
    public interface ProfilePart {
        void add(Req r, Member viewer, Member shown, Map<String, Object> resultDict);
    }

    private static final class Route {
        Auth auth;
        boolean topLevel;
        Handler handler;
    }

    /** The endpoint areas; a new area is one more entry here. */
    private static Api[] areas() {
        return new Api[]{new GeneralApi(), new AccountApi(), new MemberApi(), new PhotoApi(), new YesNoApi(),
                new ChatApi(), new BrowseRecordApi(), new BookMarkApi(), new ReportApi(),
                new BlogApi(), new FaqApi(), new UserBCChatApi(), new PaymentApi(), new CampaignApi(), new PhoneVerificationApi()};
    }

    public final Store store = new Store();
    /** Unread counters by the field name General/GetUnreadCount answers (chatUnreadCount, ...). */
    public final Map<String, Function<Member, Integer>> unreadCounts = new LinkedHashMap<>();
    public final List<ProfilePart> profileParts = new ArrayList<>();
    /** Prints one line per request when set (main sets it). */
    public boolean verbose;

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<Class<?>, Api> apis = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;

    private StubServer() {
    }

    public static StubServer start(int port) {
        StubServer s = new StubServer();
        try {
            s.load();
            for (Api a : areas()) {
                s.apis.put(a.getClass(), a);
                a.attach(s);
            }
            s.settings();
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stub server: " + e.getMessage(), e);
        }
        s.pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::exchange);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stubserver.port", "8088"));
        StubServer s = start(port);
        s.verbose = true;
        System.out.println("Stub server running at " + s.baseUrl() + " (API and image address "
                + s.baseUrl().replaceAll("/$", "") + ")");
    }

    /** Registers an endpoint; path as the client writes it (matched ignoring case). */
    public void route(String path, Auth auth, Handler handler) {
        route(path, auth, false, handler);
    }

    /** The handler registered for a path, for a test that wraps it. */
    public Handler handler(String path) {
        return routes.get(normalize(path)).handler;
    }

    /** topLevel: the answer is the handler's map itself, not wrapped in resultDict (/api/Login). */
    public void route(String path, Auth auth, boolean topLevel, Handler handler) {
        Route r = new Route();
        r.auth = auth;
        r.topLevel = topLevel;
        r.handler = handler;
        routes.put(normalize(path), r);
    }

    @SuppressWarnings("unchecked")
    public <T extends Api> T api(Class<T> type) {
        return (T) apis.get(type);
    }

    /** Rows of a tab-separated data file whose first line names the columns; '#' lines skipped. */
    public List<Map<String, String>> tsv(String name) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>();
        String[] head = null;
        for (String line : dataFile(name).split("\r?\n")) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] cells = line.split("\t", -1);
            if (head == null) { head = cells; continue; }
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < head.length; i++) row.put(head[i].trim(), i < cells.length ? cells[i].trim() : "");
            rows.add(row);
        }
        return rows;
    }

    /** The text of a data file shipped with the server. */
    public String dataFile(String name) throws IOException {
        String dir = System.getProperty("stubserver.data");
        Path p = Paths.get(dir != null ? dir : "stubs/server/data", name);
        if (Files.exists(p)) return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
        try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream("stubserver-data/" + name)) {
            if (in == null) throw new IOException("data file not found: " + p.toAbsolutePath());
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void load() throws IOException {
        for (Map<String, String> row : tsv("selections.tsv")) {
            String type = row.get("type").toLowerCase();
            store.selections.computeIfAbsent(type, k -> new LinkedHashMap<>()).put(row.get("id"), row.get("description"));
            Map<String, Object> j = new LinkedHashMap<>();
            j.put("type", type);
            j.put("id", row.get("id"));
            j.put("description", row.get("description"));
            store.selectionRows.add(j);
        }
        for (Map<String, String> row : tsv("members.tsv")) {
            Member m = store.addMember(row.get("email"), row.get("password"), row.get("name"), row.get("gender"), row.get("birthday"));
            m.emailConfirmed = true;
            m.profile = row.getOrDefault("profile", "");
            for (String f : Member.SELECTION_FIELDS.keySet()) {
                String v = row.get(f);
                if (v != null && !v.isEmpty()) m.fields.put(f, v);
            }
            String minutes = row.getOrDefault("activeMinutesAgo", "");
            if (!minutes.isEmpty()) m.lastActive -= Long.parseLong(minutes) * 60000L;
            m.lockInEditProfile = Boolean.parseBoolean(row.get("lockInEditProfile"));
        }
        // the stand-in for Apple's sign-in page (GetAppURL appleSignInUrl)
        store.files.put("apple-signin.html", dataFile("apple-signin.html").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Applies settings.tsv: each row names a public field of an area (or of the store) and gives
     * its value, read as the field's type (text, true/false, whole number).
     */
    private void settings() throws IOException {
        List<Object> owners = new ArrayList<>(apis.values());
        owners.add(store);
        for (Map<String, String> row : tsv("settings.tsv")) {
            String name = row.get("setting"), v = row.get("value");
            Object owner = null;
            Field f = null;
            for (Object o : owners) {
                try {
                    f = o.getClass().getField(name);
                    owner = o;
                    break;
                } catch (NoSuchFieldException e) {
                    // another area's
                }
            }
            if (f == null || Modifier.isFinal(f.getModifiers())) throw new IOException("settings.tsv: no setting " + name);
            Class<?> t = f.getType();
            try {
                f.set(owner, t == boolean.class ? Boolean.parseBoolean(v) : t == int.class ? Integer.valueOf(v)
                        : t == long.class ? Long.valueOf(v) : v);
            } catch (IllegalAccessException | NumberFormatException e) {
                throw new IOException("settings.tsv: " + name + " " + v + ": " + e, e);
            }
        }
    }

    private static String normalize(String path) {
        String p = path.replaceAll("/{2,}", "/").toLowerCase();
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            // a leading "//" (relative image paths with a leading slash) would parse as a host
            String raw = ex.getRequestURI().toString();
            String path = normalize(raw.indexOf('?') < 0 ? raw : raw.substring(0, raw.indexOf('?')));
            if (ex.getRequestMethod().equalsIgnoreCase("GET")) {
                byte[] file;
                synchronized (this) {
                    file = store.files.get(path.substring(1));
                }
                if (file == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, path.endsWith(".html") ? "text/html; charset=utf-8" : path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif" : "image/jpeg", file);
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                System.err.println("stub server: no endpoint " + ex.getRequestURI());
                sendJson(ex, 404, "{\"Message\":\"No endpoint " + path.replace("\"", "") + "\"}");
                return;
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            Req r = new Req(path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), body, host != null ? host : "127.0.0.1:" + port());
            Map<String, Object> answer;
            synchronized (this) {
                if (route.auth != Auth.NONE) {
                    String h = ex.getRequestHeaders().getFirst("Authorization");
                    if (h != null && h.trim().toLowerCase().startsWith("bearer ")) r.accessToken = h.trim().substring(7).trim();
                    r.me = store.checkAccess(r.accessToken);
                    if (r.me == null && route.auth == Auth.REQUIRED) {
                        // The client shows its "expired token" text for a 401; a refused refresh
                        // token (answered by /api/Login) is what sends it to its forced re-login.
                        if (verbose) System.out.println("POST " + path + " -> 401");
                        sendJson(ex, 401, "{\"Message\":\"Authorization has been denied for this request.\"}");
                        return;
                    }
                    if (r.me != null) r.me.lastActive = System.currentTimeMillis();
                }
                try {
                    answer = route.handler.handle(r);
                } catch (Exception e) {
                    e.printStackTrace();
                    answer = Api.fail("Server error: " + e);
                }
            }
            String json = Json.write(route.topLevel ? answer : Map.of("resultDict", answer));
            if (verbose) System.out.println("POST " + path + " -> " + (json.length() > 300 ? json.substring(0, 300) + "..." : json));
            sendJson(ex, 200, json);
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, "{\"Message\":\"error\"}");
        } finally {
            ex.close();
        }
    }

    private static void sendJson(HttpExchange ex, int code, String json) throws IOException {
        send(ex, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }
}
