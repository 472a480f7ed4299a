/*
 * Stand-in for the app's backend servers (the JSON API under /rest/ on the many *.example hosts, its web
 * pages and images, the AMap web route query and the connectivity probe) and, through PushServer, for its
 * TCP push server. The real servers can't be had; this plain JDK program answers every host on HTTPS 443
 * and HTTP 80 of this machine (names from stubs/hosts), routing on the path (backend.md §1).
 *
 * This file is the framework: start/stop, TLS set-up, the routing table, request parsing, the envelope,
 * the Java API that tests use. The paths themselves live in one class per area of backend.md §2
 * (see AREAS): a new area is a new class implementing Area plus one entry in AREAS.
 *
 * Start standalone: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stub.backend.Backend
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import stub.backend.Store.Rec;

public final class Backend {
    public static final int HTTP_PORT = 80, HTTPS_PORT = 443, PUSH_PORT = 9099;
    /** The push host name the app's AppConstant.TCP_ip holds (listed in stubs/hosts). */
    public static final String PUSH_HOST = "push.app.example";
    public static final String STORE_PASSWORD = "changeit";
    /** The areas of backend.md §2, each registering its paths. Add a later area here (one line). */
    static final List<Supplier<Area>> AREAS = List.of(UserApi::new, ContentApi::new, CityApi::new,
            RideApi::new, TripApi::new, PayApi::new, CouponApi::new, WebApi::new, StubApi::new,
            FeedbackApi::new,
            BusApi::new, IntercityApi::new,
            TransferApi::new,
            InvoiceApi::new,
            BusinessApi::new);

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String RUNNING_PROPERTY = "stub.backend.running";

    public interface Area { void register(Backend b); }

    /** Answers one path: returns the envelope's data (Map/List/...), or a Raw answer; throws ApiError. */
    public interface Route { Object handle(Req r) throws Exception; }

    /** An answer with errorCode != 0 (message shown by the app as a toast). */
    public static final class ApiError extends RuntimeException {
        final int code; final Object data;
        public ApiError(int code, String message) { this(code, message, null); }
        public ApiError(int code, String message, Object data) { super(message); this.code = code; this.data = data; }
    }

    /** An answer outside the envelope (pages, images, third-party shapes). */
    public static final class Raw {
        final int status; final String type; final byte[] body;
        public Raw(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
        public static Raw json(Object o) { return json(200, o); }
        static Raw json(int status, Object o) { return new Raw(status, "application/json; charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8)); }
        public static Raw html(String title, String body) {
            String s = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                    + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
            return new Raw(200, "text/html; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final List<Map.Entry<Predicate<String>, Route>> matchers = new ArrayList<>();
    public final Store store = new Store(this);
    public final PushServer push = new PushServer(this);
    /** Uploaded files by path key ("upload/12.jpg"), served back on GET. */
    final Map<String, byte[]> files = new HashMap<>();
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService pool;

    private static volatile Backend running;

    // ---------------------------------------------------------------- start / stop / Java API

    /**
     * Starts the stand-in once per JVM (idempotent) and points this JVM's TLS trust at its certificate.
     * Returns the running instance, or null when the stand-in already runs elsewhere (another process, or
     * another class loader of this JVM, e.g. a second Robolectric sandbox): then the static Java API below
     * reaches it over HTTP.
     */
    public static synchronized Backend ensureStarted() {
        if (running != null) return running;
        if (System.getProperty(RUNNING_PROPERTY) != null) { useTrustStore(trustStore()); return null; }
        Backend b = new Backend();
        try {
            b.start();
        } catch (BindException e) {
            b.stop();
            Path ts = trustStore();
            if (!Files.exists(ts)) throw new IllegalStateException("ports 80/443/9099 are taken and no stand-in trust store at " + ts, e);
            System.out.println("[backend] ports taken: using the stand-in already running (trust store " + ts + ")");
            useTrustStore(ts);
            System.setProperty(RUNNING_PROPERTY, "external");
            return null;
        } catch (Exception e) {
            b.stop();
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
        running = b;
        System.setProperty(RUNNING_PROPERTY, "in-process");
        return b;
    }

    /** The instance running in this class loader, or null. */
    public static Backend get() { return running; }

    /** Moves an order along as a driver would: to = accept|pickup|arrive|start|end|cancel; fee for end (may be null). */
    public static Map<String, Object> advanceOrder(String orderId, String to, String fee) {
        Backend b = running;
        if (b == null) return callStub("stub/order/advance", "orderId", orderId, "to", to, "fee", fee);
        synchronized (b.store) { return TripApi.advance(b, orderId, to, fee); }
    }

    /** Moves an intercity order along: to = assign|confirmGoods|refuseGoods|start|geton|notgeton|getoff|enderr (IntercityApi). */
    public static Map<String, Object> advancePoolingOrder(String orderId, String to) {
        Backend b = running;
        if (b == null) return callStub("stub/pooling/advance", "orderId", orderId, "to", to);
        synchronized (b.store) { return IntercityApi.advance(b, orderId, to); }
    }

    /** The platform grants the user an amount-off coupon (an operator's campaign); the user's app gets GET_COUPON. */
    public static Map<String, Object> grantCoupon(String uid, String name, String amount) {
        Backend b = running;
        if (b == null) return callStub("stub/coupon/grant", "uid", uid, "name", name, "amount", amount);
        synchronized (b.store) { return CouponApi.grant(b, uid, name, amount); }
    }

    /** The last SMS code "sent" to the phone number (also printed to stdout when sent). */
    public static String smsCode(String phone) {
        Backend b = running;
        if (b == null) return String.valueOf(callStub("stub/sms/last", "username", phone).get("code"));
        synchronized (b.store) { return b.store.smsCodes.get(phone); }
    }

    /** The payment provider's notice that a pending WeChat/Alipay trade (order or recharge) was paid. */
    public static Map<String, Object> payNotify(String tradeNo) {
        Backend b = running;
        if (b == null) return callStub("stub/pay/notify", "tradeNo", tradeNo);
        synchronized (b.store) { return PayApi.complete(b, tradeNo); }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> callStub(String path, String... kv) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream o = c.getOutputStream()) { o.write(formEncode(kv).getBytes(StandardCharsets.UTF_8)); }
            Map<String, Object> env = GSON.fromJson(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), Map.class);
            if (((Number) env.get("errorCode")).intValue() != 0) throw new IllegalStateException(String.valueOf(env.get("message")));
            return (Map<String, Object>) env.get("data");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void start() throws Exception {
        InetAddress lo = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(lo, HTTP_PORT), 64);   // first: a taken port fails before anything is written
        https = HttpsServer.create(new InetSocketAddress(lo, HTTPS_PORT), 64);
        push.start(lo, PUSH_PORT);
        for (Supplier<Area> a : AREAS) a.get().register(this);
        https.setHttpsConfigurator(new HttpsConfigurator(makeTls()));
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-stub"); t.setDaemon(true); return t; });
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", this::handle);
            s.setExecutor(pool);
            s.start();
        }
        System.out.println("[backend] stand-in up: HTTPS " + HTTPS_PORT + ", HTTP " + HTTP_PORT + ", push " + PUSH_HOST + ":" + PUSH_PORT
                + ", " + routes.size() + " paths; trust store " + trustStore());
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        push.stop();
        if (pool != null) pool.shutdownNow();
        if (running == this) { running = null; System.clearProperty(RUNNING_PROPERTY); }
    }

    /** Standalone: starts the stand-in and prints the settings the app's JVM needs. */
    public static void main(String[] args) throws Exception {
        if (ensureStarted() == null) throw new IllegalStateException("ports already taken");
        System.out.println("[backend] app JVM settings: -Djdk.net.hosts.file=" + hostsFile().toAbsolutePath()
                + " -Djavax.net.ssl.trustStore=" + trustStore()
                + " -Djavax.net.ssl.trustStorePassword=" + STORE_PASSWORD + " -Djavax.net.ssl.trustStoreType=PKCS12");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- TLS

    static Path hostsFile() {
        return Paths.get(System.getProperty("jdk.net.hosts.file", "stubs/hosts"));
    }

    static Path tlsDir() {
        return Paths.get(System.getProperty("stub.tlsDir", System.getProperty("java.io.tmpdir") + "/backend-stub-tls"));
    }

    /** The trust store (PKCS12) holding the stand-in's certificate, made at its start. */
    static Path trustStore() {
        return tlsDir().resolve("truststore.p12");
    }

    /** The host names of stubs/hosts (every name the app's code names). */
    static List<String> hostNames() throws IOException {
        return Files.readAllLines(hostsFile()).stream().map(String::trim).filter(l -> !l.isEmpty() && !l.startsWith("#"))
                .flatMap(l -> java.util.Arrays.stream(l.split("\\s+")).skip(1)).distinct().collect(Collectors.toList());
    }

    /** Makes a key and self-signed certificate for all host names (keytool), a PKCS12 trust store holding it. */
    private SSLContext makeTls() throws Exception {
        Path dir = Files.createDirectories(tlsDir());
        Path ks = dir.resolve("server.p12"), cert = dir.resolve("server.crt");
        Path trustStore = trustStore();
        for (Path p : new Path[]{ks, cert, trustStore}) Files.deleteIfExists(p);
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        String san = hostNames().stream().map(h -> "dns:" + h).collect(Collectors.joining(","));
        exec(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=app.example, O=Backend stand-in", "-ext", "SAN=" + san,
                "-keystore", ks.toString(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD);
        exec(keytool, "-exportcert", "-rfc", "-alias", "stub", "-file", cert.toString(),
                "-keystore", ks.toString(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD);
        exec(keytool, "-importcert", "-noprompt", "-alias", "stub", "-file", cert.toString(),
                "-keystore", trustStore.toString(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD);
        useTrustStore(trustStore);   // before any default SSLContext exists in this JVM
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(ks)) { store.load(in, STORE_PASSWORD.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(store, STORE_PASSWORD.toCharArray());
        // Under Robolectric, Conscrypt is the first security provider of the whole JVM and the JDK's own TLS
        // (SunJSSE) then fails in its EC set-up, so the server side runs on Conscrypt as well when present.
        java.security.Provider conscrypt = java.util.Arrays.stream(java.security.Security.getProviders())
                .filter(p -> p.getName().startsWith("Conscrypt")).findFirst().orElse(null);
        SSLContext ctx = conscrypt != null ? SSLContext.getInstance("TLS", conscrypt) : SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        if (conscrypt == null) ctx.createSSLEngine();   // SunJSSE's one-time EC set-up now, before Robolectric may add Conscrypt
        return ctx;
    }

    private static void useTrustStore(Path ts) {
        System.setProperty("javax.net.ssl.trustStore", ts.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // The properties alone hold only while the JDK's trust manager is the default one. Under Robolectric the
        // JVM-wide default SSL context is made at the first HTTPS use, from whichever providers come first at
        // that moment (Conscrypt's trust manager ignores these properties; the JDK's TLS fails with Conscrypt
        // first). So every HttpsURLConnection (Volley, Glide, tests) gets one fixed client context: the JDK's
        // trust manager over this store, on Conscrypt's TLS where present.
        try {
            KeyStore trust = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(ts)) { trust.load(in, STORE_PASSWORD.toCharArray()); }
            javax.net.ssl.TrustManagerFactory tmf = javax.net.ssl.TrustManagerFactory.getInstance("PKIX", "SunJSSE");
            tmf.init(trust);
            java.security.Provider conscrypt = java.security.Security.getProvider("Conscrypt");
            SSLContext client = conscrypt != null ? SSLContext.getInstance("TLS", conscrypt) : SSLContext.getInstance("TLS", "SunJSSE");
            client.init(null, tmf.getTrustManagers(), null);
            javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        } catch (Exception e) {
            throw new IllegalStateException("client trust of the stand-in's certificate", e);
        }
    }

    private static void exec(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException(String.join(" ", cmd) + " failed: " + out);
    }

    // ---------------------------------------------------------------- routing

    /** A path after "/rest/" (e.g. "api/user/getUserInfo"), or after "/" for paths outside /rest/. */
    public void route(String path, Route r) { routes.put(path, r); }

    /** The same answer for several paths. */
    public void route(Route r, String... paths) { for (String p : paths) routes.put(p, r); }

    /** Paths that no exact route takes, tested in registration order. */
    public void match(Predicate<String> test, Route r) { matchers.add(Map.entry(test, r)); }

    private Route find(String key) {
        Route r = routes.get(key);
        if (r != null) return r;
        for (Map.Entry<Predicate<String>, Route> m : matchers) if (m.getKey().test(key)) return m.getValue();
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        Object out;
        Req r = null;
        try {
            r = new Req(this, ex);
            Route route = find(r.key);
            if (route == null) out = Raw.json(404, envelope(404, "the stand-in has no path " + r.key, null));
            else synchronized (store) { out = route.handle(r); }
            if (!(out instanceof Raw)) out = Raw.json(envelope(0, "操作成功", out));
        } catch (ApiError e) {
            out = Raw.json(envelope(e.code, e.getMessage(), e.data));
        } catch (Exception e) {
            e.printStackTrace();
            out = Raw.json(500, envelope(500, e.toString(), null));
        }
        Raw raw = (Raw) out;
        System.out.println("[backend] " + ex.getRequestMethod() + " " + (r == null ? ex.getRequestURI() : r.host + "/" + r.key + " " + r.params)
                + " -> " + raw.status + (raw.type.startsWith("application/json") && raw.body.length < 400 ? " " + new String(raw.body, StandardCharsets.UTF_8) : ""));
        if (r != null) r.replyHeaders.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(raw.body); }
    }

    /** The envelope of backend.md §1: errorCode, message, data (an object when there is none), success. */
    static Map<String, Object> envelope(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errorCode", code);
        m.put("message", message);
        m.put("success", code == 0);
        m.put("data", data == null ? new LinkedHashMap<>() : data);
        return m;
    }

    // ---------------------------------------------------------------- request

    /** One request: form / JSON / multipart params merged with the query, the signed-in user (if any). */
    public static final class Req {
        public final String method, host, key;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> replyHeaders = new LinkedHashMap<>();
        private final Backend b;
        private final String token;

        Req(Backend b, HttpExchange ex) throws IOException {
            this.b = b;
            method = ex.getRequestMethod();
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            key = path.startsWith("/rest/") ? path.substring(6) : path.substring(1);
            if (ex.getRequestURI().getRawQuery() != null) parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            if (body.length > 0) {
                if (ct.startsWith("multipart/")) parseMultipart(body, ex.getRequestHeaders().getFirst("Content-Type"));
                else if (ct.contains("json")) parseJson(new String(body, StandardCharsets.UTF_8));
                else parseForm(new String(body, StandardCharsets.UTF_8));
            }
            String auth = ex.getRequestHeaders().getFirst("X-Authorization");
            token = auth == null ? null : auth.replaceFirst("^Bearer\\s*", "").trim();
        }

        private void parseForm(String s) {
            for (String kv : s.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                params.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        private void parseJson(String s) {
            JsonElement e = JsonParser.parseString(s);
            if (!e.isJsonObject()) return;
            for (Map.Entry<String, JsonElement> en : ((JsonObject) e).entrySet())
                params.put(en.getKey(), en.getValue().isJsonNull() ? null
                        : en.getValue().isJsonPrimitive() ? en.getValue().getAsString() : en.getValue().toString());
        }

        /** multipart/form-data: text parts become params, parts with a filename become files. */
        private void parseMultipart(byte[] body, String contentType) {
            String boundary = contentType.replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
            byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, sep, 0);
            while (pos >= 0) {
                int start = pos + sep.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                int next = indexOf(body, sep, start);
                if (next < 0) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));   // minus CRLF before the boundary
                String name = head.replaceFirst("(?is).*\\bname=\"([^\"]*)\".*", "$1");
                if (head.toLowerCase().contains("filename=")) files.put(name, content);
                else params.put(name, new String(content, StandardCharsets.UTF_8));
                pos = next;
            }
        }

        private static int indexOf(byte[] a, byte[] x, int from) {
            outer:
            for (int i = from; i <= a.length - x.length; i++) {
                for (int j = 0; j < x.length; j++) if (a[i + j] != x[j]) continue outer;
                return i;
            }
            return -1;
        }

        /** A param, or null when absent or sent as the text "null" (the app sends null values so). */
        public String s(String k) { String v = params.get(k); return v == null || "null".equals(v) ? null : v; }
        public String s(String k, String def) { String v = s(k); return v == null || v.isEmpty() ? def : v; }
        public double d(String k, double def) { try { return Double.parseDouble(s(k, "")); } catch (NumberFormatException e) { return def; } }
        public int i(String k, int def) { try { return (int) Double.parseDouble(s(k, "")); } catch (NumberFormatException e) { return def; } }
        /** A required param. */
        public String need(String k) { String v = s(k); if (v == null || v.isEmpty()) throw new ApiError(1, "缺少参数 " + k); return v; }

        /** The user the X-Authorization token belongs to, or null. */
        public Rec userOrNull() { return token == null ? null : b.store.users.get(b.store.tokens.get(token)); }

        /** The signed-in user; errorCode 401 when the token is missing or unknown. */
        public Rec user() {
            Rec u = userOrNull();
            if (u == null) throw new ApiError(401, "登录已失效，请重新登录");
            return u;
        }

        public void header(String k, String v) { replyHeaders.put(k, v); }

        public Backend b() { return b; }
    }

    // ---------------------------------------------------------------- helpers

    static String formEncode(String... kv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] == null) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(kv[i], StandardCharsets.UTF_8)).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    public static double money(double v) { return Math.round(v * 100) / 100.0; }

    /** Great-circle distance in km. */
    public static double km(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static byte[] placeholder;

    /** The one plain placeholder picture: a 96x96 grey-blue PNG made here. */
    public static synchronized byte[] placeholderPng() {
        if (placeholder != null) return placeholder;
        int w = 96, h = 96;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) { raw.write(0); for (int x = 0; x < w; x++) { raw.write(0x9E); raw.write(0xB4); raw.write(0xC8); } }
        return placeholder = png(w, h, 2, raw.toByteArray());
    }

    /** A PNG of w x h pixels, 8 bits a sample, of colour type colorType (0 grey, 2 RGB), from its filtered scanlines. */
    static byte[] png(int w, int h, int colorType, byte[] scanlines) {
        Deflater d = new Deflater();
        d.setInput(scanlines);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", new byte[]{(byte) (w >>> 24), (byte) (w >>> 16), (byte) (w >>> 8), (byte) w,
                (byte) (h >>> 24), (byte) (h >>> 16), (byte) (h >>> 8), (byte) h, 8, (byte) colorType, 0, 0, 0});
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        int n = data.length;
        out.writeBytes(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.writeBytes(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
