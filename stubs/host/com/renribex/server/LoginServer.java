package com.renribex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the game's login server, which GameApi.loadGame asks for the game page: a plain HTTP server on loopback.
 * GET /c/login/<channel>.php?<gameid>?mem_id=...&user_token=... answers, as a JSON string, the game page's address
 * with gameid, uid, channel and accesstoken, and GankClosesuitCement=<notice> while a notice is set (closed).
 * On its own: java -cp target/test-classes com.renribex.server.LoginServer [port]
 */
public class LoginServer {
    public static volatile String closedNotice;

    public static void main(String[] args) throws IOException {
        System.out.println("login server: http://127.0.0.1:" + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    public static int start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/c/login/", LoginServer::login);
        server.start();
        return server.getAddress().getPort();
    }

    private static void login(HttpExchange exchange) throws IOException {
        String answer;
        int status = 200;
        try {
            String path = exchange.getRequestURI().getPath();
            String channel = path.substring("/c/login/".length(), path.lastIndexOf(".php"));
            String query = exchange.getRequestURI().getRawQuery();
            String gameid = query.substring(0, query.indexOf('?'));
            Map<String, String> params = new HashMap<>();
            for (String pair : query.substring(gameid.length() + 1).split("&")) {
                params.put(pair.split("=")[0], pair.substring(pair.indexOf('=') + 1));
            }
            String uid = channel + "_" + params.get("mem_id");
            String token = UUID.nameUUIDFromBytes((uid + params.get("user_token")).getBytes()).toString();
            String page = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/game/index.html?gameid=" + gameid
                    + "&uid=" + uid + "&channel=" + channel + "&accesstoken=" + token
                    + (closedNotice == null ? "" : "&GankClosesuitCement=" + closedNotice);
            answer = "\"" + page.replace("/", "\\/") + "\"";
        } catch (RuntimeException e) {
            status = 400;
            answer = "\"bad request\"";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
