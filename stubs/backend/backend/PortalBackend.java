// Backend stand-in: a small working replacement for the app's REST server, which can't be had.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's REST server, stood in for on 127.0.0.1. Every path the app calls is under /api/...;
 * the app maps its https://portal.example host to baseUrl() and keeps the path.
 *
 * Answers are the envelope {code, msg, success, data}, or the bytes a handler returns as byte[] (a
 * download); success is code 200 (SUCCESS). Errors are
 * {code, msg, success:false}: HTTP 200 unless the handler says otherwise, HTTP 401 for a route
 * that needs a token when the Authorization header is missing or unknown, HTTP 404 for an unknown
 * route. The data comes from the seed file stubs/backend/seed.json, read from the working
 * directory (the project root under mvn), or from the file named by -Dbackend.seed.
 */
public final class PortalBackend {

    /** The code of a successful answer; the app's BasePresenter uses the same value. */
    public static final int SUCCESS = 200;
    public static final String DEFAULT_SEED = "stubs/backend/seed.json";

    private static final Gson GSON = new Gson();

    private final State state;
    private final Router router = new Router();
    private final HttpServer server;
    private final ExecutorService executor;

    private PortalBackend(State state, int port) throws IOException {
        this.state = state;
        AuthApi.register(router);
        PortalApi.register(router);
        AttendanceApi.register(router);
        HealthApi.register(router);
        FileApi.register(router);
        TrainingApi.register(router);
        MessageApi.register(router);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "portal-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.createContext("/files/", exchange -> FileApi.serveFile(state, exchange));
        server.start();
    }

    /** Starts on a free port with the default seed file. */
    public static PortalBackend start() {
        return start(0);
    }

    /** Starts on the given port (0 = a free one) with the default seed file. */
    public static PortalBackend start(int port) {
        return start(port, Paths.get(System.getProperty("backend.seed", DEFAULT_SEED)));
    }

    /** Starts on the given port (0 = a free one) with the given seed file. */
    public static PortalBackend start(int port, Path seed) {
        if (!Files.isRegularFile(seed)) {
            throw new IllegalStateException("backend seed file not found: " + seed.toAbsolutePath()
                    + " (run from the project root, or set -Dbackend.seed)");
        }
        try {
            return new PortalBackend(State.load(seed), port);
        } catch (IOException e) {
            throw new IllegalStateException("backend could not start: " + e, e);
        }
    }

    /** e.g. "http://127.0.0.1:41234"; the app's https://portal.example is replaced by this. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The data in memory: read what the server stored, or seed more. */
    public State state() {
        return state;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status;
        JsonObject envelope;
        Object data = null;
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            Call call = new Call(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders(), body, state);
            synchronized (state) {
                try {
                    Router.Match match = router.find(exchange.getRequestMethod(), path);
                    if (match == null) {
                        throw ApiError.http(404, call.msg("接口不存在: ", "No such endpoint: ")
                                + exchange.getRequestMethod() + " " + path);
                    }
                    call.setVars(match.vars);
                    if (match.route.needsToken) {
                        String token = call.bearerToken();
                        JsonObject user = state.userForToken(token);
                        if (user == null) {
                            throw ApiError.http(401, call.msg("未登录或登录已过期", "Not signed in, or the session has expired"));
                        }
                        call.signIn(token, user);
                    }
                    data = match.route.handler.handle(call);
                    status = 200;
                    envelope = envelope(SUCCESS, call.msg("操作成功", "Success"), true, data);
                } catch (ApiError e) {
                    status = e.httpStatus;
                    envelope = envelope(e.code, e.getMessage(), false, null);
                }
            }
        } catch (Exception e) {
            status = 500;
            envelope = envelope(500, "Internal error: " + e, false, null);
            e.printStackTrace();
        }
        byte[] out = data instanceof byte[] ? (byte[]) data : GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", data instanceof byte[] ? "application/octet-stream" : "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject envelope(int code, String msg, boolean success, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("success", success);
        if (data != null) {
            o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        }
        return o;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream is = in) {
            return is.readAllBytes();
        }
    }

    /** Starts the stand-in (on the port given as the first argument, else a free one) and prints its base URL. */
    public static void main(String[] args) throws InterruptedException {
        PortalBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.out.println(backend.baseUrl());
        System.out.flush();
        new CountDownLatch(1).await();
    }
}
