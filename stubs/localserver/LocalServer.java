/*
 * Stand-in for the app's server and its object storage (outside services that cannot be had
 * here), for runs on this machine. One small HTTP server, JDK only:
 *  - POST with form fields c=Upload, a=getUploadParamsForSts, val={"skey":...}: answers fresh
 *    temporary credentials (expiring 15 minutes ahead), a bucket, an endPoint at this server, a
 *    dir and a domainName; with an empty skey it answers an error with no data.
 *  - PUT /BUCKET/KEY (path-style object put): kept when x-oss-security-token is one it issued
 *    and still valid, else 403 with an XML <Error>.
 *  - GET /BUCKET/KEY: the stored bytes, or 404.
 * Start: java -cp target/classes localserver.LocalServer [port]   (default 8800)
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocalServer {
    static final String BUCKET = "dhb-upload";
    private static final long TOKEN_MILLIS = 15 * 60 * 1000L;
    private static final Pattern SKEY = Pattern.compile("\"skey\"\\s*:\\s*\"([^\"]*)\"");

    private final HttpServer server;
    /** issued security token -> expiry millis */
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    /** "BUCKET/KEY" -> bytes */
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    public LocalServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        LocalServer server = new LocalServer(args.length > 0 ? Integer.parseInt(args[0]) : 8800);
        server.start();
        System.out.println("listening on " + server.url());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String method = ex.getRequestMethod();
            if ("POST".equals(method)) {
                api(ex, new String(body, StandardCharsets.UTF_8));
            } else if ("PUT".equals(method)) {
                put(ex, body);
            } else if ("GET".equals(method)) {
                byte[] data = objects.get(ex.getRequestURI().getPath().substring(1));
                // A missing key gives 404 with no body here, while OSS answers with an XML error
                // whose code is NoSuchKey.
                send(ex, data == null ? 404 : 200, data == null ? new byte[0] : data);
            } else {
                // Any other method, HEAD and DELETE among them, gets 405 here, while OSS serves
                // both on objects.
                send(ex, 405, new byte[0]);
            }
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String form) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String json;
        Matcher skey = SKEY.matcher(String.valueOf(fields.get("val")));
        if (!"Upload".equals(fields.get("c")) || !"getUploadParamsForSts".equals(fields.get("a"))) {
            json = "{\"code\":\"-1\",\"message\":\"unknown action\"}";
        } else if (!skey.find() || skey.group(1).isEmpty() || "null".equals(skey.group(1))) {
            json = "{\"code\":\"-1\",\"message\":\"skey is invalid\"}";
        } else {
            String token = UUID.randomUUID().toString();
            long expires = System.currentTimeMillis() + TOKEN_MILLIS;
            tokens.put(token, expires);
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            String host = "http://" + ex.getRequestHeaders().getFirst("Host");
            json = "{\"code\":\"0\",\"data\":{\"credentials\":{"
                    + "\"accessKeyId\":\"STS." + UUID.randomUUID().toString().replace("-", "") + "\","
                    + "\"accessKeySecret\":\"" + UUID.randomUUID().toString().replace("-", "") + "\","
                    + "\"securityToken\":\"" + token + "\","
                    + "\"expiration\":\"" + utc.format(new Date(expires)) + "\"},"
                    + "\"bucket\":\"" + BUCKET + "\","
                    + "\"endPoint\":\"" + host + "\","
                    + "\"dir\":\"upload/" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + "/\","
                    + "\"domainName\":\"" + host + "/" + BUCKET + "\"}}";
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, 200, json.getBytes(StandardCharsets.UTF_8));
    }

    private void put(HttpExchange ex, byte[] body) throws IOException {
        // Only the security token is checked here and the request signature is not, while OSS
        // rejects a put whose signature does not match its access key.
        Long expires = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("x-oss-security-token")));
        if (expires == null || expires < System.currentTimeMillis()) {
            ex.getResponseHeaders().set("Content-Type", "application/xml");
            send(ex, 403, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>InvalidSecurityToken</Code>"
                    + "<Message>The security token you provided is invalid.</Message><RequestId>0</RequestId>"
                    + "<HostId>local</HostId></Error>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        objects.put(ex.getRequestURI().getPath().substring(1), body);
        send(ex, 200, new byte[0]);
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
