/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server, which can't be had. A JDK HTTP server on 127.0.0.1 that speaks the app's
 * protocol (see Codec) and answers from what its Store holds. Uses no Android class: it runs in
 * the test JVM (inside Robolectric's sandbox) and from the start runner.
 */
package me.tallaro.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Usage: {@code BackendServer backend = new BackendServer().start(0);} then point the app at it
 * with {@code System.setProperty("bydeal.api.base", backend.baseUrl())} before ApiService first
 * builds its Retrofit; or {@link #shared()}, which does both once. Put data in through {@link
 * #store()} (and {@link #sessions()}); {@link #reset()} forgets everything; {@link #stop()} ends it.
 */
public class BackendServer {

    /** The path prefix of every API call: baseUrl() ends with it. */
    public static final String API_PATH = "/gw/androidApp/";
    /** The system property ApiService reads for its base URL. */
    public static final String BASE_URL_PROPERTY = "bydeal.api.base";

    private static BackendServer shared;

    private final Store store = new Store();
    private final Sessions sessions = new Sessions();
    private final Reference reference = Reference.load();
    private final Codec codec = new Codec();
    private final ObjectStorage storage = new ObjectStorage(store);
    private final Routes routes = new Routes();

    private HttpServer server;
    private ExecutorService executor;

    public BackendServer() {
        // Every area of the API, once each.
        List<Endpoints> areas = Arrays.asList(
                new StartEndpoints(),
                new OssEndpoints(storage),
                new LoginEndpoints(this),
                new IndexEndpoints(),
                new TeamEndpoints(),
                new MinfoEndpoints(),
                new MerchantEndpoints(this),
                new ReputationEndpoints(),
                new AdvertisingEndpoints(reference),
                new GoodsEndpoints(reference),
                new MineEndpoints(this),
                new MessageEndpoints(),
                new PalmEndpoints(reference),
                new RatingEndpoints(reference),
                new OrderEndpoints(reference),
                new CouponEndpoints(reference));
        for (Endpoints area : areas) {
            area.register(routes);
        }
    }

    /**
     * One server for the whole run, started on a free port at the first call, with the app pointed
     * at it. ApiService builds its Retrofit (and so reads the base URL) once per class loader, so
     * tests keep this one server and call {@link #reset()} between tests.
     */
    public static synchronized BackendServer shared() throws IOException {
        if (shared == null) {
            shared = new BackendServer().start(0);
            System.setProperty(BASE_URL_PROPERTY, shared.baseUrl());
        }
        return shared;
    }

    /** Listens on 127.0.0.1 at the port (0: a free one). */
    public synchronized BackendServer start(int port) throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(API_PATH, this::handleApi);
        // One call at a time: the endpoints need no locking of their own.
        executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
        storage.start(0);
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            storage.stop();
            server = null;
            executor = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:port" */
    public String origin() {
        return "http://127.0.0.1:" + port();
    }

    /** "http://127.0.0.1:port/gw/androidApp/", the value for the bydeal.api.base property. */
    public String baseUrl() {
        return origin() + API_PATH;
    }

    public Store store() {
        return store;
    }

    public Sessions sessions() {
        return sessions;
    }

    public Reference reference() {
        return reference;
    }

    public ObjectStorage storage() {
        return storage;
    }

    /** The paths served. */
    public Routes routes() {
        return routes;
    }

    /** Forgets everything stored, every session and every upload credential handed out. */
    public void reset() {
        store.clear();
        sessions.clear();
        storage.clear();
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(API_PATH.length());
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            Session session = sessions.find(exchange.getRequestHeaders().getFirst("Cookie"));
            if (session == null) {
                session = sessions.create();
                exchange.getResponseHeaders().add("Set-Cookie", session.cookie() + "; Path=/; HttpOnly");
            }
            String reply;
            try {
                Params params = new Params(codec.decodeRequest(body));
                reply = codec.ok(routes.call(path, params, session, store));
            } catch (Failure failure) {
                if (Failure.API_NOT_FOUND.equals(failure.getCode())) {
                    System.err.println("backend stand-in: no endpoint for " + path);
                }
                reply = codec.fail(failure.getCode(), failure.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = codec.fail(Failure.SYSTEM_ERROR, "服务器错误");
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        } finally {
            exchange.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
