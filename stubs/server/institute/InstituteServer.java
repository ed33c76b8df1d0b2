// Local replacement of the institute's server, for the app's tests and launcher.
// It serves every ApiRequest path under /demoinstitute/StudentAppApi/ on 127.0.0.1 from the data
// file stubs/data/institute.json, plus the files under stubs/data/files at /files/<name> (over http,
// and over https on a second port with the self-signed certificate stubs/data/institute.p12).
// Only the JDK's com.sun.net.httpserver and Gson; state lives in memory for the server's run.
package institute;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.ByteArrayOutputStream;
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
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.Clock;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * The institute's REST server, replaced. Every API reply is HTTP 200 with a JSON object
 * {@code {"status":1|0,"msg":"…", …}}; every endpoint but login, forgot password and change
 * password needs {@code Authorization: Bearer <token>} from a login.
 */
public final class InstituteServer {

    /** The host every socket binds to and every URL the server hands out names. */
    public static final String HOST = "127.0.0.1";
    static final String API_PREFIX = "/demoinstitute/StudentAppApi/";
    static final String KEYSTORE_PASSWORD = "changeit";
    private static final int MAX_BODY = 1 << 20;
    private static final Pattern FILE_NAME = Pattern.compile("[A-Za-z0-9][A-Za-z0-9._-]*");

    /** One endpoint: takes the call, returns the reply object. */
    interface Handler {
        Req.Reply handle(Req req);
    }

    private static final class Endpoint {
        final Handler handler;
        final boolean needsToken;

        Endpoint(Handler handler, boolean needsToken) { this.handler = handler; this.needsToken = needsToken; }
    }

    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    private final InstituteData data;
    private final Path filesDir;
    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService pool;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private volatile Clock clock = Clock.systemDefaultZone();
    private volatile boolean log;

    private InstituteServer(int port, int tlsPort, Path dataFile) throws IOException {
        Path dataDir = dataFile.toAbsolutePath().getParent();
        this.data = InstituteData.load(dataFile);
        this.filesDir = dataDir.resolve("files");
        AccountApi.register(this);
        CourseApi.register(this);
        ExamApi.register(this);
        SupportApi.register(this);

        InetAddress host = InetAddress.getByName(HOST);
        this.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "institute-server");
            t.setDaemon(true);
            return t;
        });
        this.http = HttpServer.create(new InetSocketAddress(host, port), 0);
        this.https = HttpsServer.create(new InetSocketAddress(host, tlsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(dataDir.resolve("institute.p12"))));
        http.createContext(API_PREFIX, this::api);
        http.createContext("/files/", this::file);
        http.createContext("/", this::notFound);
        https.createContext("/files/", this::file);
        https.createContext("/", this::notFound);
        http.setExecutor(pool);
        https.setExecutor(pool);
    }

    /**
     * Starts the server on 127.0.0.1:port (0 = a free port) with the data file given; the https
     * file server takes a free port of its own.
     */
    public static InstituteServer start(int port, Path dataFile) throws IOException {
        return start(port, 0, dataFile);
    }

    /** As {@link #start(int, Path)}, with the https port given too (0 = a free port). */
    public static InstituteServer start(int port, int tlsPort, Path dataFile) throws IOException {
        InstituteServer s = new InstituteServer(port, tlsPort, dataFile);
        s.http.start();
        s.https.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    /** The base URL for the app's Retrofit: {@code http://127.0.0.1:<port>/}. */
    public String baseUrl() { return "http://" + HOST + ":" + port() + "/"; }

    public int tlsPort() { return https.getAddress().getPort(); }

    /** {@code https://127.0.0.1:<tlsPort>/}: serves /files/ only (documents for the PDF viewer). */
    public String tlsBaseUrl() { return "https://" + HOST + ":" + tlsPort() + "/"; }

    public void stop() {
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
    }

    /** The clock behind "today" (birthdays) and every date the server stamps. Tests may fix it. */
    public void setClock(Clock clock) { this.clock = clock; }

    Clock clock() { return clock; }

    /** Prints one line per request to stderr. */
    public void setLogging(boolean on) { this.log = on; }

    void open(String name, Handler h) { endpoints.put(name, new Endpoint(h, false)); }

    void secured(String name, Handler h) { endpoints.put(name, new Endpoint(h, true)); }

    // ---- HTTP handling ----

    private void api(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(API_PREFIX.length());
            Req.Reply reply;
            try {
                reply = dispatch(ex, name);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = Req.Reply.fail("Server error: " + e);
            }
            byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            if (log) System.err.println(ex.getRequestMethod() + " " + path + " -> status " + reply.get("status") + " " + reply.get("msg"));
        }
    }

    private Req.Reply dispatch(HttpExchange ex, String name) throws IOException {
        Endpoint endpoint = endpoints.get(name);
        if (endpoint == null) return Req.Reply.fail("Unknown endpoint " + name);
        if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) return Req.Reply.fail("Use POST for " + name);
        Map<String, String> form;
        try {
            form = parseForm(ex.getRequestURI().getRawQuery(), readBody(ex.getRequestBody()));
        } catch (IllegalArgumentException e) {
            return Req.Reply.fail("Bad form data: " + e.getMessage());
        }
        Req req = new Req(name, form, data, this);
        synchronized (data) {
            if (endpoint.needsToken) {
                InstituteData.Student s = studentFor(ex.getRequestHeaders().getFirst("Authorization"));
                if (s == null) return Req.Reply.fail("Unauthorized");
                req.student = s;
                Req.Reply refused = req.checkScope();
                if (refused != null) return refused;
            }
            return endpoint.handler.handle(req);
        }
    }

    /** The student whose session the "Bearer <token>" header names, or null. */
    private InstituteData.Student studentFor(String authorization) {
        if (authorization == null) return null;
        String value = authorization.trim();
        if (value.length() < 7 || !value.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        InstituteData.Session session = data.sessions.get(value.substring(7).trim());
        return session == null ? null : data.student(session.userId);
    }

    private void file(HttpExchange ex) throws IOException {
        try (ex) {
            String method = ex.getRequestMethod();
            String name = ex.getRequestURI().getPath().substring("/files/".length());
            Path f = filesDir.resolve(name).normalize();
            if (!FILE_NAME.matcher(name).matches() || !f.startsWith(filesDir) || !Files.isRegularFile(f)) {
                sendText(ex, 404, "Not found");
                return;
            }
            if (!"GET".equalsIgnoreCase(method) && !"HEAD".equalsIgnoreCase(method)) {
                sendText(ex, 405, "Method not allowed");
                return;
            }
            byte[] bytes = Files.readAllBytes(f);
            ex.getResponseHeaders().set("Content-Type", contentType(name));
            if ("HEAD".equalsIgnoreCase(method)) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
                ex.sendResponseHeaders(200, -1);
            } else {
                ex.sendResponseHeaders(200, bytes.length);
                ex.getResponseBody().write(bytes);
            }
            if (log) System.err.println(method + " /files/" + name + " -> 200 (" + bytes.length + " bytes)");
        }
    }

    private void notFound(HttpExchange ex) throws IOException {
        try (ex) {
            sendText(ex, 404, "Not found");
        }
    }

    private static void sendText(HttpExchange ex, int code, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
    }

    static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".gif")) return "image/gif";
        return "application/octet-stream";
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
            if (out.size() > MAX_BODY) throw new IllegalArgumentException("body too large");
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** application/x-www-form-urlencoded fields of the query and the body; the body wins. */
    static Map<String, String> parseForm(String rawQuery, String body) {
        Map<String, String> form = new HashMap<>();
        for (String part : new String[] {rawQuery, body}) {
            if (part == null || part.isEmpty()) continue;
            for (String pair : part.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static SSLContext sslContext(Path keystore) throws IOException {
        if (!Files.isRegularFile(keystore)) throw new IOException("TLS keystore not found: " + keystore);
        try (InputStream in = Files.newInputStream(keystore)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (GeneralSecurityException e) {
            throw new IOException("Cannot load TLS keystore " + keystore + ": " + e.getMessage(), e);
        }
    }

    // ---- launcher ----

    /** {@code --port N} (default 8080), {@code --tls-port N} (default 8443), {@code --data PATH}. */
    public static void main(String[] args) throws Exception {
        int port = 8080;
        int tlsPort = 8443;
        Path dataFile = Paths.get("stubs", "data", "institute.json");
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            boolean hasValue = i + 1 < args.length;
            if ("--port".equals(a) && hasValue) port = Integer.parseInt(args[++i]);
            else if ("--tls-port".equals(a) && hasValue) tlsPort = Integer.parseInt(args[++i]);
            else if ("--data".equals(a) && hasValue) dataFile = Paths.get(args[++i]);
            else {
                System.err.println("usage: InstituteServer [--port N] [--tls-port N] [--data PATH]");
                System.exit(2);
            }
        }
        InstituteServer server = start(port, tlsPort, dataFile);
        server.setLogging(true);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.baseUrl());
        System.out.println("Institute server on " + server.baseUrl() + " (documents over " + server.tlsBaseUrl()
                + "), data " + dataFile.toAbsolutePath() + ", " + server.endpoints.size() + " endpoints");
        System.out.flush();
        Thread.currentThread().join();
    }
}
