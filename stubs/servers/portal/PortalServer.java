/*
 * Stand-in for the web portal the app is pointed at (the real one can't be had): a small HTTP
 * server on loopback. It serves the files under www/ (the main document app/main.json, the config
 * app/config.json, the launch image and tab icons, the tab pages and the script with which they call
 * the app (js/saas-bridge.js), the update APK), writing its own
 * address where a text file says $PORTAL, and answers the login form at /login: the user and
 * password (fields txtUserID, txtUserPwd) are checked against users.properties; right, it
 * redirects to the config's login.successUrl; wrong, it answers the form again. A multipart POST
 * to /upload (the part "file") is saved as www/upload/<its file name> and answered with
 * {"url": where it is served now, "size": its bytes}. The push web registration (the config's push
 * RegisterUesrUrl and DeregisterUesrUrl): a form POST to /push/register (fields appid, pf, uid,
 * devid, stage) records the device as the user's, one to /push/deregister (appid, pf, devid) drops
 * the device; both answer 200.
 * Run: java stubs/servers/portal/PortalServer.java [port (8090)] [www folder]
 * Tests: PortalServer.start(0) or start(folder, 0) on a free port, baseUrl(), pushDevices(), stop().
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PortalServer {
    public static final File HOME = new File("stubs/servers/portal");
    public static final int DEFAULT_PORT = 8090;
    private final HttpServer server;
    private final File www;
    private final Properties users = new Properties();
    private final Map<String, String> pushDevices = new HashMap<>();
    private static final Pattern SUCCESS_URL = Pattern.compile("\"successUrl\"\\s*:\\s*\"([^\"]*)\"");

    private PortalServer(File www, int port) throws IOException {
        this.www = www;
        try (InputStream in = new FileInputStream(new File(HOME, "users.properties"))) {
            users.load(in);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static PortalServer start(int port) throws IOException {
        return start(new File(HOME, "www"), port);
    }

    /** Serves the given folder; port 0 takes a free port. */
    public static PortalServer start(File www, int port) throws IOException {
        return new PortalServer(www, port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The devices registered for push, each with its user. */
    public Map<String, String> pushDevices() {
        synchronized (pushDevices) {
            return new HashMap<>(pushDevices);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/login") && exchange.getRequestMethod().equals("POST")) {
                login(exchange);
            } else if (path.equals("/upload") && exchange.getRequestMethod().equals("POST")) {
                upload(exchange);
            } else if (path.startsWith("/push/") && exchange.getRequestMethod().equals("POST")) {
                push(exchange, path);
            } else {
                serve(exchange, path.equals("/login") ? "/login.html" : path);
            }
        } finally {
            exchange.close();
        }
    }

    private void serve(HttpExchange exchange, String path) throws IOException {
        File file = new File(www, path);
        if (path.contains("..") || !file.isFile()) {
            send(exchange, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getName();
        String type = name.endsWith(".json") ? "application/json; charset=utf-8"
                : name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".js") ? "application/javascript; charset=utf-8"
                : name.endsWith(".png") ? "image/png"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        byte[] body = Files.readAllBytes(file.toPath());
        if (type.contains("charset")) {
            body = new String(body, StandardCharsets.UTF_8).replace("$PORTAL", baseUrl()).getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, 200, type, body);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private void push(HttpExchange exchange, String path) throws IOException {
        Map<String, String> form = form(exchange);
        String device = form.get("devid");
        if (device == null || device.isEmpty() || !(path.equals("/push/register") && form.get("uid") != null || path.equals("/push/deregister"))) {
            send(exchange, 400, "text/plain", "bad push form".getBytes(StandardCharsets.UTF_8));
            return;
        }
        synchronized (pushDevices) {
            if (path.equals("/push/register")) {
                pushDevices.put(device, form.get("uid"));
            } else {
                pushDevices.remove(device);
            }
        }
        send(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
    }

    private void login(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String password = users.getProperty(String.valueOf(form.get("txtUserID")));
        if (password != null && password.equals(form.get("txtUserPwd"))) {
            String config = new String(Files.readAllBytes(new File(www, "app/config.json").toPath()), StandardCharsets.UTF_8);
            Matcher successUrl = SUCCESS_URL.matcher(config);
            successUrl.find();
            exchange.getResponseHeaders().set("Location", successUrl.group(1).replace("$PORTAL", baseUrl()));
            send(exchange, 302, "text/plain", new byte[0]);
        } else {
            serve(exchange, "/login.html");
        }
    }

    /** Keeps the multipart body's "file" part under its file name. */
    private void upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        Matcher part = Pattern.compile("name=\"file\"; filename=\"([^\"/\\\\]+)\"").matcher(text);
        if (!part.find()) {
            send(exchange, 400, "text/plain", "no file part".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int start = text.indexOf("\r\n\r\n", part.end()) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        String name = new String(part.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        File file = new File(www, "upload/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), java.util.Arrays.copyOfRange(body, start, end));
        String answer = "{\"url\":\"" + baseUrl() + "/upload/" + name + "\",\"size\":" + (end - start) + "}";
        send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        PortalServer portal = args.length > 1 ? start(new File(args[1]), port) : start(port);
        System.out.println("portal stand-in on " + portal.baseUrl() + ", serving " + portal.www);
    }
}
