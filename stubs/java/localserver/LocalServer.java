package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Stand-in servers, one local HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver):
 * a working replacement for the app's server and a plain stand-in for the yoyo ad server.
 * Each area registers its paths with {@link #route}; every request body is kept per path
 * so that a test can read back what arrived. Seed data is read from stubs/seed.
 */
public class LocalServer {

    /** One request as a route sees it. */
    public static class Request {
        public String method;
        public String path;
        public final Map<String, String> params = new HashMap<>();
        public String body = "";
    }

    /** One answer: status, content type and bytes. */
    public static class Response {
        public final int status;
        public final String type;
        public final byte[] bytes;

        public Response(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Route {
        Response handle(Request request) throws Exception;
    }

    private final HttpServer server;
    private final Map<String, List<String>> received = new ConcurrentHashMap<>();
    private final Set<String> failing = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    private LocalServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on a free port of 127.0.0.1 with every area's routes. */
    public static LocalServer start() throws IOException {
        LocalServer s = new LocalServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        AdRoutes.register(s);
        AppRoutes.register(s);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** This server's own address, with the trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Sends every request made through this OkHttp builder to this server, path and query kept. */
    public void redirect(OkHttpClient.Builder client) {
        final int port = port();
        client.addInterceptor(chain -> {
            HttpUrl url = chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        });
    }

    /** From now on the path answers 500 (a server error), or normally again. */
    public void fail(String path, boolean fail) {
        if (fail) {
            failing.add(path);
        } else {
            failing.remove(path);
        }
    }

    /** The bodies received on a path, oldest first. */
    public List<String> received(String path) {
        List<String> list = received.get(path);
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    public void route(final String path, final Route route) {
        server.createContext(path, exchange -> {
            try {
                Request request = read(exchange);
                received.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<String>())).add(request.body);
                Response response = failing.contains(path)
                        ? new Response(500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8))
                        : route.handle(request);
                send(exchange, response);
            } catch (Exception e) {
                send(exchange, new Response(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
            }
        });
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        request.body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(request.body, request.params);
        }
        return request;
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void send(HttpExchange exchange, Response response) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", response.type);
        exchange.sendResponseHeaders(response.status, response.bytes.length == 0 ? -1 : response.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A seed file under stubs/seed, from the project's root (the working directory of tests and the start). */
    public static byte[] seed(String name) throws IOException {
        return Files.readAllBytes(new File("stubs/seed", name).toPath());
    }
}
