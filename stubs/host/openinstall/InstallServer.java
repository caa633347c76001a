package host.openinstall;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in of the install/wake-up SDK's server (a server that can't be had here): a small HTTP
 * server on 127.0.0.1 that answers the SDK client's requests (Base64 JSON bodies) from what they
 * carry. init checks the app key and gives the settings and the one install id it made; install keeps the
 * report and answers the c/d parameters of the link in its clipboard data; wakeup answers the c/d
 * parameters of the link URL or clip; stats/wakeup, events and share are kept and counted.
 * The app's manifest meta-data com.openinstall.API_URL points the client here.
 */
public class InstallServer {
    public static final int PORT = 18467;
    private static final Pattern PARAM = Pattern.compile("[?&](c|d)=([^&\\s\"'<]*)");

    private final HttpServer server;
    private final String appKey;
    /** The device's install id, made once and given at every init. */
    private final String installId = UUID.randomUUID().toString();
    private final Map<String, List<JSONObject>> received = new ConcurrentHashMap<>();
    private volatile boolean wakeupStats = true;
    private volatile long delayMillis;

    private InstallServer(String appKey) throws java.io.IOException {
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    /** Serves the app with this key. */
    public static InstallServer start(String appKey) throws java.io.IOException {
        return new InstallServer(appKey);
    }

    public void stop() {
        server.stop(0);
    }

    /** Whether init tells the client to send wake-up stats. */
    public void setWakeupStats(boolean enabled) {
        wakeupStats = enabled;
    }

    /** Holds each answer this long. */
    public void setDelayMillis(long delay) {
        delayMillis = delay;
    }

    /** The requests kept under a path (init, install, wakeup, stats/wakeup, events, share). */
    public List<JSONObject> received(String path) {
        return received.computeIfAbsent(path, key -> new ArrayList<>());
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        JSONObject answer;
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            JSONObject request = new JSONObject(new String(Base64.getDecoder().decode(exchange.getRequestBody().readAllBytes()), StandardCharsets.UTF_8));
            if (delayMillis > 0) {
                Thread.sleep(delayMillis);
            }
            if (!appKey.equals(request.optString("appKey"))) {
                answer = new JSONObject().put("code", 1001).put("msg", "invalid appKey");
            } else {
                received(path).add(request);
                answer = new JSONObject().put("code", 0).put("body", body(path, request));
            }
        } catch (Exception e) {
            answer = new JSONObject();
            try {
                answer.put("code", 400).put("msg", String.valueOf(e.getMessage()));
            } catch (Exception ignored) {
            }
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject body(String path, JSONObject request) throws Exception {
        switch (path) {
            case "init":
                return new JSONObject().put("installId", installId).put("wakeupStats", wakeupStats);
            case "install":
            case "wakeup":
                String link = request.optString("ul", null);
                if (link == null) {
                    link = clip(request.optString("pbH", request.optString("pbT", "")));
                }
                return new JSONObject().put("data", linkData(link));
            default:
                return new JSONObject().put("count", received(path).size());
        }
    }

    /** A clip carries its link as text or Base64 text. */
    private static String clip(String text) {
        if (PARAM.matcher(text).find()) {
            return text;
        }
        try {
            return new String(Base64.getDecoder().decode(text.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    /** The link's c (channel code) and d (bound data) as JSON, or "" when it has neither. */
    private static String linkData(String link) throws Exception {
        JSONObject data = new JSONObject();
        Matcher matcher = PARAM.matcher(link);
        while (matcher.find()) {
            data.put(matcher.group(1), URLDecoder.decode(matcher.group(2), "UTF-8"));
        }
        return data.length() == 0 ? "" : data.toString();
    }
}
