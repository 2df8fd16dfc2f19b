// Stand-in: the SDK's backend, a server that can't be had here. It answers app-key verification,
// the S3-style storage that session files are uploaded to, session cancellation and push
// subscriptions, on 127.0.0.1 with the JDK's HttpServer. start() sets the setting that
// app.api.ApiClient builds its endpoint URLs from (the system property "backend.url"), so every
// endpoint of the code points at this machine.
//
// Verification is the product's licence check: it refuses every key, as the backend answers an
// invalid key (HTTP 401, status false). Upload, cancel and push do their work on what they are
// sent: an upload is stored under its "key" field and answered with its MD5 as ETag, a
// cancellation is recorded, a push subscription is stored (POST) or deleted (DELETE). Tests read
// back what was stored through the getters.
package backend;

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
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public final class BackendServer implements AutoCloseable {

    /** The setting that points the code at the backend: a base URL such as http://127.0.0.1:PORT. */
    public static final String URL_PROPERTY = "backend.url";

    public static final String VERIFY_PATH = "/v4/verify";
    public static final String VERIFY_ALTERNATE_PATH = "/v4/verify-alternate";
    public static final String UPLOAD_PATH = "/upload";
    public static final String CANCEL_PATH = "/cancel";
    public static final String PUSH_SUBSCRIPTION_PATH = "/push/subscription";

    /** The answer to every verification: the key is not valid. */
    public static final int REFUSED_STATUS = 401;
    public static final String REFUSED_BODY = "{\"status\":false,\"message\":\"Invalid app key\"}";

    /** One object stored by an upload: its form fields, the file part and the ETag it was answered with. */
    public static final class StoredUpload {
        public final Map<String, String> fields;
        public final byte[] content;
        public final String contentType;
        public final String etag;

        StoredUpload(Map<String, String> fields, byte[] content, String contentType, String etag) {
            this.fields = fields;
            this.content = content;
            this.contentType = contentType;
            this.etag = etag;
        }
    }

    /** One cancellation received: the path it was posted to (the session's cancel URL) and its JSON body. */
    public static final class Cancellation {
        public final String path;
        public final JSONObject body;

        Cancellation(String path, JSONObject body) {
            this.path = path;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final String previousUrl;
    private final List<Map<String, String>> verifications = new ArrayList<>();
    private final Map<String, StoredUpload> uploads = new LinkedHashMap<>();
    private final List<Cancellation> cancellations = new ArrayList<>();
    private final Map<String, JSONObject> subscriptions = new LinkedHashMap<>();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(VERIFY_PATH, this::verify);
        server.createContext(VERIFY_ALTERNATE_PATH, this::verify);
        server.createContext(UPLOAD_PATH, this::upload);
        server.createContext(CANCEL_PATH, this::cancel);
        server.createContext(PUSH_SUBSCRIPTION_PATH, this::subscription);
        executor = Executors.newFixedThreadPool(2);
        server.setExecutor(executor);
        server.start();
        previousUrl = System.getProperty(URL_PROPERTY);
        System.setProperty(URL_PROPERTY, baseUrl());
    }

    /** Starts on a free port of 127.0.0.1 and points the setting at it. */
    public static BackendServer start() throws IOException {
        return new BackendServer(0);
    }

    /** Starts on the given port of 127.0.0.1 and points the setting at it. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The URL an upload's S3 form posts to. */
    public String uploadUrl() {
        return baseUrl() + UPLOAD_PATH;
    }

    /** A cancel URL for one session, as the backend hands it out with the verification. */
    public String cancelUrl(String sessionId) {
        return baseUrl() + CANCEL_PATH + "/" + sessionId;
    }

    /** The form fields of each verification received, in order. */
    public synchronized List<Map<String, String>> verifications() {
        return new ArrayList<>(verifications);
    }

    /** Stored uploads by their "key" field. */
    public synchronized Map<String, StoredUpload> uploads() {
        return new LinkedHashMap<>(uploads);
    }

    public synchronized List<Cancellation> cancellations() {
        return new ArrayList<>(cancellations);
    }

    /** Current push subscriptions by device token: the JSON body that subscribed each. */
    public synchronized Map<String, JSONObject> subscriptions() {
        return new LinkedHashMap<>(subscriptions);
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
        if (previousUrl == null) {
            System.clearProperty(URL_PROPERTY);
        } else {
            System.setProperty(URL_PROPERTY, previousUrl);
        }
    }

    private void verify(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        synchronized (this) {
            verifications.add(parseForm(new String(body, StandardCharsets.UTF_8)));
        }
        respond(exchange, REFUSED_STATUS, "application/json", REFUSED_BODY);
    }

    private void upload(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            respond(exchange, 405, "text/plain", "");
            return;
        }
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = boundaryOf(contentType);
        if (boundary == null) {
            respond(exchange, 400, "text/plain", "multipart/form-data expected");
            return;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        byte[] file = null;
        String fileType = null;
        for (Part part : parseMultipart(body, boundary)) {
            if ("file".equals(part.name)) {
                file = part.content;
                fileType = part.contentType;
            } else if (part.name != null) {
                fields.put(part.name, new String(part.content, StandardCharsets.UTF_8));
            }
        }
        String key = fields.get("key");
        if (file == null || key == null || key.isEmpty()) {
            respond(exchange, 400, "text/plain", "key and file expected");
            return;
        }
        String etag = "\"" + md5Hex(file) + "\"";
        synchronized (this) {
            uploads.put(key, new StoredUpload(fields, file, fileType, etag));
        }
        int status = 204;
        String wanted = fields.get("success_action_status");
        if (wanted != null) {
            try {
                status = Integer.parseInt(wanted.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        exchange.getResponseHeaders().set("ETag", etag);
        respond(exchange, status, "application/xml", status == 201 ? "<PostResponse><Key>" + key + "</Key><ETag>" + etag + "</ETag></PostResponse>" : "");
    }

    private void cancel(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            respond(exchange, 405, "text/plain", "");
            return;
        }
        String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        JSONObject json;
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            respond(exchange, 400, "text/plain", "JSON expected");
            return;
        }
        synchronized (this) {
            cancellations.add(new Cancellation(exchange.getRequestURI().getPath(), json));
        }
        respond(exchange, 200, "application/json", "{\"status\":true}");
    }

    private void subscription(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        JSONObject json;
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            respond(exchange, 400, "text/plain", "JSON expected");
            return;
        }
        String token = json.optString("deviceToken", json.optString("device_token", ""));
        if (token.isEmpty()) {
            respond(exchange, 400, "text/plain", "device token expected");
            return;
        }
        if ("POST".equals(method)) {
            synchronized (this) {
                subscriptions.put(token, json);
            }
        } else if ("DELETE".equals(method)) {
            synchronized (this) {
                subscriptions.remove(token);
            }
        } else {
            respond(exchange, 405, "text/plain", "");
            return;
        }
        respond(exchange, 200, "application/json", "{\"status\":true}");
    }

    private static void respond(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        if (body.isEmpty()) {
            return form;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String boundaryOf(String contentType) {
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            return null;
        }
        for (String param : contentType.split(";")) {
            String p = param.trim();
            if (p.startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                return b.startsWith("\"") && b.endsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        return null;
    }

    private static final class Part {
        String name;
        String contentType;
        byte[] content;
    }

    private static List<Part> parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length;
            // "--" after the delimiter closes the body.
            if (headerStart + 1 < body.length && body[headerStart] == '-' && body[headerStart + 1] == '-') {
                break;
            }
            headerStart += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            if (headerEnd < 0) {
                break;
            }
            int next = indexOf(body, delimiter, headerEnd + 4);
            if (next < 0) {
                break;
            }
            Part part = new Part();
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    int i = lower.indexOf("name=\"");
                    if (i >= 0) {
                        int end = line.indexOf('"', i + 6);
                        part.name = line.substring(i + 6, end);
                    }
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring("content-type:".length()).trim();
                }
            }
            int contentEnd = next - 2; // the CRLF before the delimiter
            part.content = new byte[Math.max(0, contentEnd - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, part.content, 0, part.content.length);
            parts.add(part);
            start = next;
        }
        return Collections.unmodifiableList(parts);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String md5Hex(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
