package stub;

import android.net.Uri;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Stand-in for the SDK's game-platform server, not that server: in memory on 127.0.0.1, started in-process. */
public class SdkServer {

    private final HttpServer server;
    private final Map<String, String> users = new HashMap<>();
    private final Map<String, List<Map<String, String>>> subsidiaries = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private int lastId;

    public SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Uri form = Uri.parse("?" + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            byte[] body = new Gson().toJson(answer(exchange.getRequestURI().getPath(), form)).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private Map<String, Object> answer(String path, Uri form) {
        if (path.equals("/login")) {
            String uid = users.computeIfAbsent(form.getQueryParameter("token"), token -> String.valueOf(++lastId));
            subsidiaries.computeIfAbsent(uid, key -> List.of(newSubsidiary(), newSubsidiary()));
            String sessionId = UUID.randomUUID().toString();
            sessions.put(sessionId, uid);
            Map<String, String> user = Map.of("uid", uid, "realName", "", "idCard", "", "age", "", "telphone", "");
            return Map.of("code", 1, "data",
                    Map.of("cookies", List.of(Map.of("name", "auth", "value", sessionId)), "userInfo", user));
        }
        String uid = sessions.get(form.getQueryParameter("sessionId"));
        if (uid == null) {
            return Map.of("code", 0, "msg", "请先登录");
        }
        if (path.equals("/subsidiary/list")) {
            return Map.of("code", 1, "data", subsidiaries.get(uid));
        }
        for (Map<String, String> subsidiary : subsidiaries.get(uid)) {
            if (subsidiary.get("id").equals(form.getQueryParameter("id"))) {
                subsidiary.put("name", form.getQueryParameter("name"));
                return Map.of("code", 1);
            }
        }
        return Map.of("code", 0, "msg", "小号不存在");
    }

    private Map<String, String> newSubsidiary() {
        return new HashMap<>(Map.of("id", String.valueOf(++lastId), "name", "", "status", "no"));
    }
}
