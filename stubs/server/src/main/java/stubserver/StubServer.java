/* Stand-in for the app's backend (not served): one local server that the app talks to, over HTTP(S) and the IM socket. */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The app's backend, in memory. HTTP listens on 127.0.0.1 at a free port (httpBase(), for the app's
 * custom-host setting) and, for the host names fixed in the code, on ports 443 (TLS) and 80 of
 * 127.0.0.1 (see LocalHosts); the IM socket listens at another free port (imPort()).
 * <p>
 * A route answers a host and a path in the envelope its client parses. Routes of APPV2 answer on
 * every host that has no route of its own for the path. A path that no route answers is the
 * object store: PUT keeps the body, GET gives it back.
 */
public final class StubServer {

    /** The app API (BaseService, Retrofit, IM token); also the custom host. */
    public static final String APPV2 = "appv2.service.example";
    /** Friends, blacklist, location and IM messages. */
    public static final String PLUTO = "pluto.service.example";
    /** The text chat rooms (BaseRoomService). */
    public static final String ROOMS = "rooms.example";

    /**
     * Answers one call with its data (a JSON object or array, a map or list, or null for none).
     */
    public interface Handler {
        Object handle(Call call) throws ApiError;
    }

    private static final class Route {
        final Envelope envelope;
        final Handler handler;

        Route(Envelope envelope, Handler handler) {
            this.envelope = envelope;
            this.handler = handler;
        }
    }

    final State state = new State();
    private final ObjectStore objects = new ObjectStore();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private ExecutorService pool;
    private HttpServer http;
    /** This JVM's listeners on ports 443 and 80 and their address (see listenOnFixedPorts). */
    private static HttpServer fixedHttp;
    private static HttpsServer fixedHttps;
    private static String fixedAddress = "127.0.0.1";
    /** The server that answers on them: the latest started, none once it stopped. */
    private static volatile StubServer current;
    private ImSocket im;
    private final MeApi me;
    private final PlayApi play;
    private final GameBindApi gameBind;
    private final MessageApi messages;
    private final FriendsApi friends;
    private final YardsApi yards;
    private final MiscApi misc;

    private StubServer() {
        AccountApi.register(this);
        StartupApi.register(this);
        PayApi.register(this);
        me = MeApi.register(this);
        friends = FriendsApi.register(this);
        GroupsApi.register(this);
        yards = YardsApi.register(this);
        FindApi.register(this);
        FeedApi.register(this);
        play = PlayApi.register(this);
        GameAreaApi.register(this);
        gameBind = GameBindApi.register(this);
        RoomApi.register(this);
        VoiceApi.register(this);
        messages = MessageApi.register(this);
        misc = MiscApi.register(this);
        TagMatchApi.register(this);
        TagsApi.register(this);
        VideoApi.register(this);
    }

    /**
     * Starts all listeners. A seed file named by the system property "stubserver.seed" is loaded.
     */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        String seed = System.getProperty("stubserver.seed");
        if (seed != null && !seed.isEmpty()) {
            server.loadSeed(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8));
        }
        server.listen();
        return server;
    }

    /**
     * Runs the server by itself until the process is stopped; the first argument may name a seed
     * file.
     */
    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            System.setProperty("stubserver.seed", args[0]);
        }
        StubServer server = start();
        System.out.println("[stubserver] http " + server.httpBase() + ", im port " + server.imPort());
        Thread.currentThread().join();
    }

    public String httpBase() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public int imPort() {
        return im.port();
    }

    public ImSocket im() {
        return im;
    }

    public void stop() {
        http.stop(0);
        synchronized (StubServer.class) {
            if (current == this) {
                current = null;
            }
        }
        im.close();
        pool.shutdownNow();
    }

    /**
     * The last code sent to the identity (register, login, reset or bind), or null.
     */
    public String lastCode(String identity) {
        return state.lastCode(identity);
    }

    /**
     * The reports and app feedback sent so far (MeApi).
     */
    public List<JSONObject> reports() {
        return me.reports();
    }

    /**
     * The play-companion service, for the calls only a test makes (paying an order, approving a
     * master).
     */
    public PlayApi play() {
        return play;
    }

    /**
     * The IM messages and text rooms, for the part that keeps groups (setGroupMembers).
     */
    public MessageApi messages() {
        return messages;
    }

    /**
     * The device, location and BI uploads (MiscApi).
     */
    public MiscApi misc() {
        return misc;
    }

    /**
     * The follow relations (FriendsApi), which a profile shows to its viewer.
     */
    FriendsApi friends() {
        return friends;
    }

    /**
     * The yards and moments (YardsApi), whose newest a profile shows.
     */
    YardsApi yards() {
        return yards;
    }

    /**
     * Binds to the user the role that was bound under bindId before the account existed.
     */
    void claimBoundRole(String bindId, State.User user) {
        gameBind.claim(bindId, user);
    }

    /**
     * The games a user wished for (GameBindApi).
     */
    public List<String> wishedGames(String userId) {
        return gameBind.wishes(userId);
    }

    /**
     * Loads seed data, in the form of the seed file (see State.load).
     */
    public void loadSeed(String json) {
        state.load(JSON.parseObject(json));
    }

    /**
     * Answers a path on a host. A path ending in "/*" answers every path below it.
     */
    public void route(String host, String path, Envelope envelope, Handler handler) {
        routes.put(host + path, new Route(envelope, handler));
    }

    private void listen() throws IOException {
        pool = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stubserver-http");
            thread.setDaemon(true);
            return thread;
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 50);
        serve(http);
        im = new ImSocket(state);
        listenOnFixedPorts();
    }

    /**
     * Ports 443 and 80 of 127.0.0.1, where the fixed host names lead. When another run holds them,
     * the next loopback address is taken and the hosts file names that one; when they can't be
     * bound at all (no root), only the free port serves. The first server of the JVM binds them
     * and they stay bound to the JVM's end, each later server answering on them: the app's pooled
     * connections, and the retries of a call whose pooled connection broke, go back to the
     * address, not the name, so a freed address that another run took meanwhile would lead there.
     */
    private void listenOnFixedPorts() throws IOException {
        synchronized (StubServer.class) {
            if (fixedHttps == null) {
                bindFixedPorts();
            }
            current = this;
        }
        if (fixedHttps != null) {
            // the IM SDK's default user and device ports, for the hosts that /navigate/socket names
            try {
                im.listenAlso(fixedAddress, 5222);
                im.listenAlso(fixedAddress, 5221);
            } catch (BindException e) {
                System.out.println("[stubserver] IM default ports taken on " + fixedAddress + ": " + e.getMessage());
            }
        }
        LocalHosts.writeHostsFile(fixedAddress);
    }

    private static void bindFixedPorts() throws IOException {
        SSLContext tls;
        try {
            KeyStore store = LocalHosts.keyStore();
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, LocalHosts.PASSWORD.toCharArray());
            tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
        } catch (Exception e) {
            throw new IOException("TLS set-up failed", e);
        }
        for (int last = 1; last < 255; last++) {
            String candidate = "127.0.0." + last;
            try {
                fixedHttps = HttpsServer.create(new InetSocketAddress(candidate, 443), 50);
                fixedHttp = HttpServer.create(new InetSocketAddress(candidate, 80), 50);
                fixedAddress = candidate;
                break;
            } catch (BindException e) {
                if (fixedHttps != null) {
                    fixedHttps.stop(0);
                    fixedHttps = null;
                }
                if (String.valueOf(e.getMessage()).contains("Permission denied")) {
                    System.out.println("[stubserver] ports 443 and 80 need root; fixed host names are not served");
                    break;
                }
            }
        }
        if (fixedHttps != null) {
            fixedHttps.setHttpsConfigurator(new HttpsConfigurator(tls));
            ExecutorService fixedPool = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "stubserver-fixed");
                thread.setDaemon(true);
                return thread;
            });
            for (HttpServer server : new HttpServer[] {fixedHttps, fixedHttp}) {
                server.createContext("/", exchange -> {
                    StubServer answering = current;
                    if (answering == null) {
                        // between two servers: nobody answers
                        exchange.sendResponseHeaders(503, -1);
                        exchange.close();
                    } else {
                        answering.exchange(exchange);
                    }
                });
                server.setExecutor(fixedPool);
                server.start();
            }
        }
    }

    private void serve(HttpServer server) {
        server.createContext("/", this::exchange);
        server.setExecutor(pool);
        server.start();
    }

    private void exchange(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String host = hostOf(exchange.getRequestHeaders().getFirst("Host"));
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            Route route = find(host, path);
            if (route == null) {
                storedObject(exchange, method, path, body);
                return;
            }
            Map<String, String> params = Call.parse(exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), body);
            Call call = new Call(this, host, method, path, params, exchange.getRequestHeaders(), body);
            JSONObject reply = answer(route, call);
            send(exchange, 200, "application/json;charset=UTF-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JSONObject answer(Route route, Call call) {
        try {
            return route.envelope.ok(route.handler.handle(call));
        } catch (ApiError e) {
            return route.envelope.error(e);
        }
    }

    /**
     * The batch call (ComboService, ComboMoreService): "methods" is a JSON array of
     * {"method":"feed_list","params":"{json}"}; each method is the path of a route with "/" as "_".
     * The data holds each answered method's data under its name. A method that fails or that no
     * route answers is left out, and the app hands its service a null result.
     */
    Object batch(Call call) {
        JSONObject results = new JSONObject();
        JSONArray methods = JSON.parseArray(call.param("methods", "[]"));
        for (int i = 0; i < methods.size(); i++) {
            JSONObject entry = methods.getJSONObject(i);
            String name = entry.getString("method");
            String path = pathOfMethod(call.host, name);
            if (path == null) {
                continue;
            }
            Map<String, String> params = new HashMap<>(call.params());
            String own = entry.getString("params");
            if (own != null && !own.isEmpty()) {
                for (Map.Entry<String, Object> param : JSON.parseObject(own).entrySet()) {
                    Object value = param.getValue();
                    params.put(param.getKey(), value == null ? null : String.valueOf(value));
                }
            }
            try {
                Object data = find(call.host, path).handler.handle(call.with(path, params));
                results.put(name, data == null ? new JSONObject() : data);
            } catch (ApiError e) {
                System.out.println("[stubserver] batch " + name + ": " + e.code() + " " + e.getMessage());
            }
        }
        return results;
    }

    private String pathOfMethod(String host, String name) {
        if (name == null) {
            return null;
        }
        String path = "/" + name.replace('_', '/');
        return find(host, path) == null ? null : path;
    }

    /**
     * Answers the call as the route of another path would, with the given parameters.
     */
    Object forward(Call call, String path, Map<String, String> params) throws ApiError {
        return find(call.host, path).handler.handle(call.with(path, params));
    }

    private Route find(String host, String path) {
        Route route = routes.get(host + path);
        if (route == null) {
            route = routes.get(APPV2 + path);
        }
        for (String prefix = path; route == null && prefix.lastIndexOf('/') > 0; ) {
            prefix = prefix.substring(0, prefix.lastIndexOf('/'));
            route = routes.get(host + prefix + "/*");
            if (route == null) {
                route = routes.get(APPV2 + prefix + "/*");
            }
        }
        return route;
    }

    private void storedObject(HttpExchange exchange, String method, String path, byte[] body) throws IOException {
        if ("PUT".equals(method)) {
            String etag = objects.put(path, body, exchange.getRequestHeaders().getFirst("Content-Type"));
            exchange.getResponseHeaders().set("ETag", "\"" + etag + "\"");
            send(exchange, 200, "text/plain", new byte[0]);
            return;
        }
        byte[] bytes = objects.bytes(path);
        if (bytes == null || !("GET".equals(method) || "HEAD".equals(method))) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String query = exchange.getRequestURI().getQuery();
        if (query != null && query.contains("x-oss-process=image/info")) {
            JSONObject info = ObjectStore.imageInfo(bytes);
            if (info == null) {
                send(exchange, 400, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "application/json", info.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        send(exchange, 200, objects.contentType(path), "HEAD".equals(method) ? new byte[0] : bytes);
    }

    /**
     * The called host name without the port; an address (the custom host) means APPV2.
     */
    private static String hostOf(String header) {
        if (header == null || header.isEmpty()) {
            return APPV2;
        }
        String host = header.toLowerCase();
        int colon = host.lastIndexOf(':');
        if (colon > 0 && host.indexOf(']') < colon) {
            host = host.substring(0, colon);
        }
        if (host.equals("localhost") || host.startsWith("[") || Character.isDigit(host.charAt(host.length() - 1))) {
            return APPV2;
        }
        return host;
    }

    private static byte[] readAll(InputStream input) throws IOException {
        return input.readAllBytes();
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream output = exchange.getResponseBody()) {
                output.write(bytes);
            }
        }
    }
}
