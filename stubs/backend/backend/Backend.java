// Stand-in for the provider's backend servers (account, portal, upload and public-address services),
// run on this machine, in the same JVM, for the tests and the app's launcher. Not a real service.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Lifecycle, HTTP plumbing, JWT and multipart parsing. The endpoints themselves are in {@link Api}.
 *
 * <p>Three listeners: HTTPS 8443 (my.connect.az and portal.example paths), HTTPS 443 (ifconfig.me /ip)
 * and HTTPS 8080 (api.example uploads). System properties: backend.keystore (PKCS12, required for the
 * listeners), backend.storepass (default "changeit"), backend.seed (default
 * stubs/backend/seed.json), backend.verbose (log each request). Each listener binds the address its
 * host name resolves to (the JVM's hosts file points the names at this machine).
 *
 * <p>Test entry points: {@link #reset()}, {@link #lastOtp(String)}, {@link #deviceRegistered(String)},
 * {@link #registerCard}. The test
 * runner keeps this package out of Robolectric's sandbox, so tests and servers share one instance.
 */
public final class Backend {
    private static Api api;
    static boolean verbose = Boolean.getBoolean("backend.verbose");

    private Backend() {
    }

    public static void main(String[] args) {
        verbose = true;
        start();
        System.out.println("backend: listening on 8443 (https), 443 (https), 8080 (https); Ctrl-C stops");
        try {
            Thread.currentThread().join();
        } catch (InterruptedException ignored) {
        }
    }

    /** Starts the three listeners once; later calls do nothing. */
    public static synchronized void start() {
        if (api != null) return;
        try {
            Api a = new Api(loadSeed());
            SSLContext tls = tls();
            HttpsServer main = HttpsServer.create(new InetSocketAddress("my.connect.az", 8443), 64);
            main.setHttpsConfigurator(new HttpsConfigurator(tls));
            HttpsServer ip = HttpsServer.create(new InetSocketAddress("ifconfig.me", 443), 16);
            ip.setHttpsConfigurator(new HttpsConfigurator(tls));
            HttpsServer upload = HttpsServer.create(new InetSocketAddress("api.example", 8080), 16);
            upload.setHttpsConfigurator(new HttpsConfigurator(tls));
            ExecutorService pool = Executors.newCachedThreadPool(daemonThreads());
            for (HttpServer s : List.of(main, ip, upload)) {
                String site = s == main ? "main" : s == ip ? "ip" : "upload";
                s.createContext("/", ex -> serve(a, site, ex));
                s.setExecutor(pool);
            }
            // The dispatcher threads inherit the daemon flag from the thread that starts them.
            Thread starter = new Thread(() -> List.of(main, ip, upload).forEach(HttpServer::start), "backend-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            api = a;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in could not start: " + e, e);
        }
    }

    /** Puts all state back to the seed: accounts, users, chats, requests, codes, cards. */
    public static void reset() {
        started().reset();
    }

    /** The last code sent by sms/sendOTP to this phone (any formatting), or null. */
    public static String lastOtp(String phone) {
        return started().lastOtp(phone);
    }

    /** The push tokens (setFCM) the server holds for this user. */
    public static List<String> pushTokens(String login) {
        return started().pushTokens(login);
    }

    /** Whether initIOSApp has registered this device id. */
    public static boolean deviceRegistered(String appId) {
        return started().deviceRegistered(appId);
    }

    /** Registers an unused scratch card: its PIN then pays {@code amount} AZN into any contract. */
    public static void registerCard(String pin, double amount) {
        started().registerCard(pin, amount);
    }

    private static synchronized Api started() {
        start();
        return api;
    }

    private static java.util.concurrent.ThreadFactory daemonThreads() {
        AtomicInteger n = new AtomicInteger();
        return r -> {
            Thread t = new Thread(r, "backend-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
    }

    private static JsonObject loadSeed() throws IOException {
        Path p = Path.of(System.getProperty("backend.seed", "stubs/backend/seed.json"));
        return JsonParser.parseString(Files.readString(p, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static SSLContext tls() throws Exception {
        String file = System.getProperty("backend.keystore");
        if (file == null) throw new IllegalStateException("system property backend.keystore is not set");
        char[] pass = System.getProperty("backend.storepass", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    /** One request as the endpoints see it. */
    static final class Req {
        final String site, method, path, remote;
        final com.sun.net.httpserver.Headers headers;
        final byte[] body;
        private JsonObject json;

        Req(String site, HttpExchange ex, byte[] body) {
            this.site = site;
            this.method = ex.getRequestMethod().toUpperCase();
            this.path = ex.getRequestURI().getRawPath();
            this.remote = ex.getRemoteAddress().getAddress().getHostAddress();
            this.headers = ex.getRequestHeaders();
            this.body = body;
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        /** The body as a JSON object; an empty body is {}. */
        JsonObject json() {
            if (json == null) {
                String s = new String(body, StandardCharsets.UTF_8).trim();
                try {
                    JsonElement e = s.isEmpty() ? new JsonObject() : JsonParser.parseString(s);
                    if (!e.isJsonObject()) throw new ApiError(400, "The body must be a JSON object");
                    json = e.getAsJsonObject();
                } catch (com.google.gson.JsonParseException e) {
                    throw new ApiError(400, "The body is not valid JSON");
                }
            }
            return json;
        }

        /** Two-letter language from Accept-Language: az, en or ru (anything else gives en). */
        String lang() {
            String h = header("Accept-Language");
            String l = h == null || h.length() < 2 ? "en" : h.substring(0, 2).toLowerCase();
            return l.equals("az") || l.equals("ru") ? l : "en";
        }
    }

    /** What an endpoint answers. */
    static final class Reply {
        final int code;
        final String type;
        final byte[] body;
        final String disposition;

        Reply(int code, String type, byte[] body, String disposition) {
            this.code = code;
            this.type = type;
            this.body = body;
            this.disposition = disposition;
        }

        static Reply json(int code, JsonElement e) {
            return new Reply(code, "application/json; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8), null);
        }

        static Reply json(JsonElement e) {
            return json(200, e);
        }

        static Reply text(String type, String s) {
            return new Reply(200, type, s.getBytes(StandardCharsets.UTF_8), null);
        }
    }

    /** An HTTP error status answered as {"error": message}. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static void serve(Api a, String site, HttpExchange ex) throws IOException {
        Reply r;
        String path = ex.getRequestURI().getRawPath();
        try (InputStream in = ex.getRequestBody()) {
            Req req = new Req(site, ex, in.readAllBytes());
            r = a.handle(req);
        } catch (ApiError e) {
            JsonObject o = new JsonObject();
            o.addProperty("error", e.getMessage());
            r = Reply.json(e.code, o);
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject o = new JsonObject();
            o.addProperty("error", "Internal error: " + e);
            r = Reply.json(500, o);
        }
        if (verbose) System.out.println("backend: " + site + " " + ex.getRequestMethod() + " " + path + " -> " + r.code);
        ex.getResponseHeaders().set("Content-Type", r.type);
        if (r.disposition != null) ex.getResponseHeaders().set("Content-Disposition", r.disposition);
        ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
        try (var out = ex.getResponseBody()) {
            out.write(r.body);
        }
    }

    // ---------------------------------------------------------------- JWT (HS256)

    static final class Jwt {
        private final byte[] secret;

        Jwt(String secret) {
            this.secret = secret.getBytes(StandardCharsets.UTF_8);
        }

        String sign(JsonObject claims) {
            String head = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
            String body = b64(claims.toString().getBytes(StandardCharsets.UTF_8));
            return head + "." + body + "." + b64(mac(head + "." + body));
        }

        /** The claims of a token signed here and not expired; otherwise a 401. */
        JsonObject verify(String token) {
            String[] p = token == null ? new String[0] : token.split("\\.", -1);
            if (p.length != 3) throw new ApiError(401, "Invalid token");
            if (!java.security.MessageDigest.isEqual(mac(p[0] + "." + p[1]), unb64(p[2])))
                throw new ApiError(401, "Invalid token signature");
            JsonObject c;
            try {
                c = JsonParser.parseString(new String(unb64(p[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ApiError(401, "Invalid token");
            }
            if (!c.has("exp") || c.get("exp").getAsLong() * 1000 <= System.currentTimeMillis())
                throw new ApiError(401, "Token expired");
            return c;
        }

        private byte[] mac(String data) {
            try {
                Mac m = Mac.getInstance("HmacSHA256");
                m.init(new SecretKeySpec(secret, "HmacSHA256"));
                return m.doFinal(data.getBytes(StandardCharsets.US_ASCII));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        private static String b64(byte[] b) {
            return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        }

        private static byte[] unb64(String s) {
            try {
                return Base64.getUrlDecoder().decode(s);
            } catch (IllegalArgumentException e) {
                throw new ApiError(401, "Invalid token");
            }
        }
    }

    // ---------------------------------------------------------------- multipart/form-data

    /** One part of a multipart body: a text field, or a file when filename is set. */
    static final class Part {
        final String name, filename, contentType;
        final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    static List<Part> multipart(Req r) {
        String ct = r.header("Content-Type");
        if (ct == null || !ct.toLowerCase().startsWith("multipart/form-data"))
            throw new ApiError(400, "Expected multipart/form-data");
        String boundary = null;
        for (String param : ct.split(";")) {
            param = param.trim();
            if (param.toLowerCase().startsWith("boundary=")) boundary = param.substring(9).replace("\"", "");
        }
        if (boundary == null) throw new ApiError(400, "Multipart boundary missing");
        byte[] body = r.body;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delim, 0);
        if (pos < 0) throw new ApiError(400, "Malformed multipart body");
        while (true) {
            pos += delim.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') break; // closing delimiter
            pos = skipCrlf(body, pos);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headEnd < 0) throw new ApiError(400, "Malformed multipart part");
            String head = new String(body, pos, headEnd - pos, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), dataStart);
            if (next < 0) throw new ApiError(400, "Unterminated multipart part");
            String name = null, filename = null, type = null;
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = headerParam(line, "name");
                    filename = headerParam(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, next);
            parts.add(new Part(name, filename, type, data));
            pos = next + 2;
        }
        return parts;
    }

    private static String headerParam(String line, String key) {
        for (String piece : line.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase().startsWith(key + "=")) {
                String v = piece.substring(key.length() + 1).trim();
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int skipCrlf(byte[] b, int i) {
        if (i + 1 < b.length && b[i] == '\r' && b[i + 1] == '\n') return i + 2;
        return i;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
