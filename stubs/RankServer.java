// Stand-in for the game's rank server, which is not part of this project: the JDK's own HTTP
// server answering the four XML requests the app sends (fields in the address or a POST form),
// keeping users and scores in memory.
// Run: java stubs/RankServer.java 8080   (listens on 127.0.0.1; port 0 takes a free one)
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves four XML endpoints under /xml/ on the JDK HTTP server, merging URL query and POST form
 * fields into one map, with form values overriding query values of the same name. A synchronized
 * handler keeps passwords and per-code best scores in memory: registering succeeds once per id,
 * and score inserts need the matching password and keep the higher score. The ranking view sorts
 * best-first with ties broken by id, stops at limit, and unknown paths get 404.
 */
public class RankServer {

    private final Map<String, String> passwords = new HashMap<>();
    // game code -> user id -> best score
    private final Map<String, Map<String, Integer>> bests = new HashMap<>();

    public static HttpServer start(int port) throws IOException {
        RankServer rank = new RankServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/xml/", rank::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("RankServer on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        q.putAll(query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))); // POST form
        String id = q.getOrDefault("id", "");
        String pwd = q.getOrDefault("pwd", "");
        String body;
        switch (exchange.getRequestURI().getPath()) {
            case "/xml/user/insert.php":
                body = result(passwords.putIfAbsent(id, pwd) == null ? "100" : "911");
                break;
            case "/xml/user/login.php":
                body = result(pwd.equals(passwords.get(id)) ? "100" : "912");
                break;
            case "/xml/record/insert.php":
                if (pwd.equals(passwords.get(id))) {
                    bests.computeIfAbsent(q.get("code"), c -> new HashMap<>())
                            .merge(id, Integer.parseInt(q.get("score")), Math::max);
                    body = result("100");
                } else {
                    body = result("912");
                }
                break;
            case "/xml/record/view.php":
                body = ranking(bests.getOrDefault(q.get("code"), new HashMap<>()), Integer.parseInt(q.get("limit")), id);
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String result(String code) {
        return "<result><result_code>" + code + "</result_code></result>";
    }

    // Best first; with id, a first entry of rank 0 holds that user's best.
    private static String ranking(Map<String, Integer> best, int limit, String id) {
        StringBuilder xml = new StringBuilder("<ranking>");
        if (best.containsKey(id)) xml.append(entry(0, id, best.get(id)));
        List<Map.Entry<String, Integer>> rows = new ArrayList<>(best.entrySet());
        rows.sort(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()));
        for (int i = 0; i < rows.size() && i < limit; i++) {
            xml.append(entry(i + 1, rows.get(i).getKey(), rows.get(i).getValue()));
        }
        return xml.append("</ranking>").toString();
    }

    private static String entry(int rank, String id, int score) {
        return "<rank>" + rank + "</rank><id>" + escape(id) + "</id><score>" + score + "</score><end/>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }
}
