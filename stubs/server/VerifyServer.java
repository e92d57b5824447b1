// Stand-in for the union's login-verify server (the SDK maker's sign-in service): an in-process HTTP server at
// EG_VERIFY_URL. A request with a Token passes with the user's data; one with an empty Token is refused.
package server;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class VerifyServer {
    private static HttpServer server;

    public static synchronized void start(String url) throws IOException {
        if (server != null) {
            return;
        }
        URI uri = URI.create(url);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath(), exchange -> {
            JSONObject answer = new JSONObject();
            try {
                JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String token = request.getJSONObject("extData").optString("Token");
                if (token.isEmpty()) {
                    answer.put("code", 1001).put("msg", "token校验失败");
                } else {
                    String userId = request.getString("userId");
                    answer.put("code", 0).put("msg", "ok").put("sid", UUID.randomUUID().toString()).put("userId", userId)
                            .put("token", token).put("userName", userId).put("nickName", userId)
                            .put("unixTime", String.valueOf(System.currentTimeMillis() / 1000));
                }
            } catch (Exception e) {
                throw new IOException(e);
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
