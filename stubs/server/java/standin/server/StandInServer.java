/*
 * Stand-in server for the app's own back end (test code, not part of the app).
 * StandInServer: one HTTP (port 80) and one HTTPS (port 443) server on a loopback address, serving every host name
 * the hosts file maps there (parent-app.example, parents-app-test.example, appapi.example ...): the paths of the
 * parents-app and community APIs do not overlap, so one route table serves them all. It also serves the pictures
 * its answers name (/static/img/NAME, drawn in the seed's colour) and its H5 pages.
 *
 * In a test:  StandInServer server = StandInServer.startDefault();   (or start(ip, 80, 443, seedFile, keystoreFile))
 *             ... server.stop();
 * By hand:    java -cp <classes>:gson.jar standin.server.StandInServer [--ip 127.0.0.1] [--http 80] [--https 443]
 *                  [--seed stubs/server/data/seed.json] [--keystore target/net/server.p12]
 */
package standin.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    /** one API call: returns the reply object, written as JSON */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    public static final String KEYSTORE_PASSWORD = "changeit";

    private final Store store;
    private final ChatRooms chat;
    private final LessonRooms live;
    private final ChildRoutes children;
    private final PointsRoutes points;
    private final Gson gson = Store.gson();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;
    private HttpsServer https;
    /** the chat API's host, chat.example (127.0.0.2): the live lessons' calls */
    private HttpsServer chatApi;
    private ExecutorService executor;

    public StandInServer(Store store) {
        this.store = store;
        this.chat = new ChatRooms(store);
        new ParentsAppRoutes(store).register(routes);
        new CommunityRoutes(store).register(routes);
        CommunityAnswerRoutes answers = new CommunityAnswerRoutes(store);
        answers.register(routes);
        new CommunityReadRoutes(store, answers).register(routes);
        new CommunityPostRoutes(store, answers).register(routes);
        new CommunityPeopleRoutes(store).register(routes);
        AccountRoutes accounts = new AccountRoutes(store);
        accounts.register(routes);
        new BookingRoutes(store, accounts).register(routes);
        // after ParentsAppRoutes and BookingRoutes: it adds the children to their answers
        children = new ChildRoutes(store, accounts);
        children.register(routes);
        live = new LessonRooms(store, children);
        live.register(routes);
        new UserCenterRoutes(store).register(routes);
        new CourseRoutes(store, chat).register(routes);
        points = new PointsRoutes(store);
        points.register(routes);
        new ChargeRoutes(store, children).register(routes);
        new TaskRoutes(store, points).register(routes);
        new CashRoutes(store, accounts, children).register(routes);
        new SettingsRoutes(store, answers).register(routes);
    }

    /** the back office sends the user's latest order waiting to be sent (PointsRoutes.ship) */
    public String shipOrder(long userId, String courier, String trackingNumber, List<String[]> steps) {
        synchronized (store) {
            return points.ship(userId, courier, trackingNumber, steps);
        }
    }

    /** the course chat's rooms */
    public ChatRooms chat() {
        return chat;
    }

    public Store store() {
        return store;
    }

    /** Starts both servers; a port of 0 or less leaves that server out, a null keystore leaves HTTPS out. */
    public static StandInServer start(String bindIp, int httpPort, int httpsPort, Path seed, Path keystore)
            throws Exception {
        StandInServer server = new StandInServer(Store.load(seed));
        server.listen(bindIp, httpPort, httpsPort, keystore);
        return server;
    }

    /**
     * Starts on 127.0.0.1, ports 80 and 443, from the files the build names in the system properties standin.seed
     * and standin.keystore (pom: surefire systemPropertyVariables); by default the paths relative to the project.
     */
    public static StandInServer startDefault() throws Exception {
        Path keystore = Paths.get(System.getProperty("standin.keystore", "target/net/server.p12"));
        StandInServer server = start("127.0.0.1", 80, 443,
                Paths.get(System.getProperty("standin.seed", "stubs/server/data/seed.json")), keystore);
        server.chatApi = HttpsServer.create(new InetSocketAddress("127.0.0.2", 443), 50);
        server.chatApi.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore)));
        server.chatApi.createContext("/", server::serve);
        server.chatApi.setExecutor(server.executor);
        server.chatApi.start();
        return server;
    }

    public void listen(String bindIp, int httpPort, int httpsPort, Path keystore) throws Exception {
        executor = Executors.newFixedThreadPool(4);
        if (httpPort > 0) {
            http = HttpServer.create(new InetSocketAddress(bindIp, httpPort), 50);
            http.createContext("/", this::serve);
            http.setExecutor(executor);
            http.start();
        }
        if (httpsPort > 0 && keystore != null) {
            https = HttpsServer.create(new InetSocketAddress(bindIp, httpsPort), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore)));
            https.createContext("/", this::serve);
            https.setExecutor(executor);
            https.start();
        }
    }

    public void stop() {
        chat.stop();
        live.stop();
        if (chatApi != null) {
            chatApi.stop(0);
        }
        if (http != null) {
            http.stop(0);
        }
        if (https != null) {
            https.stop(0);
        }
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/static/img/")) {
                servePicture(exchange, path.substring("/static/img/".length()));
                return;
            }
            if (path.startsWith("/static/lesson/") && path.split("/").length == 5) {
                String[] parts = path.split("/");
                byte[] file;
                synchronized (store) {
                    file = children.lessons().recordingFile(parts[3], parts[4]);
                }
                sendFile(exchange, path, file, path.endsWith(".mp3") ? "audio/mpeg" : "application/json");
                return;
            }
            if (path.startsWith("/upload/")) {
                byte[] upload;
                synchronized (store) {
                    upload = store.uploads.get(path.substring("/upload/".length()));
                }
                sendFile(exchange, path, upload, path.endsWith(".png") ? "image/png" : "image/jpeg");
                return;
            }
            if (path.startsWith("/static/apk/")) {
                byte[] apk;
                synchronized (store) {
                    apk = ParentsAppRoutes.releasePackage(store.seed.app.latestRelease, path);
                }
                sendFile(exchange, path, apk, "application/vnd.android.package-archive");
                return;
            }
            Store.Page page = store.seed.app.introduction;
            if (page != null && path.equals(page.path)) {
                servePage(exchange, page);
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(exchange, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object reply;
            synchronized (store) {
                reply = route.handle(new Call(exchange, store));
            }
            if (reply instanceof Store.Page) {
                // a route that answers with a page (a course's introduction) is served as HTML
                servePage(exchange, (Store.Page) reply);
                return;
            }
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** a picture named in the seed, drawn as one plain colour of its size */
    private void servePicture(HttpExchange exchange, String name) throws IOException {
        Store.Picture picture = store.seed.pictures.get(name);
        if (picture == null) {
            send(exchange, 404, "text/plain; charset=utf-8", ("no such picture: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage image = new BufferedImage(picture.width, picture.height, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(Integer.parseInt(picture.color, 16)).getRGB();
        for (int y = 0; y < picture.height; y++) {
            for (int x = 0; x < picture.width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private void servePage(HttpExchange exchange, Store.Page page) throws IOException {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>")
                .append(escape(page.title)).append("</title></head><body><h2>").append(escape(page.title)).append("</h2>");
        for (String paragraph : page.paragraphs) {
            html.append("<p>").append(escape(paragraph)).append("</p>");
        }
        html.append("</body></html>");
        send(exchange, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** a file the server keeps, or 404 when there is none */
    private static void sendFile(HttpExchange exchange, String path, byte[] file, String contentType) throws IOException {
        if (file == null) {
            send(exchange, 404, "text/plain; charset=utf-8", ("no such file: " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, contentType, file);
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /**
     * The server side of TLS is the JDK's SunJSSE. Under Robolectric, Conscrypt is the first provider, and the first
     * SunJSSE engine built while it is there breaks SunJSSE for the whole JVM, so
     * Conscrypt is taken out while the context and a first engine are made.
     */
    static SSLContext sslContext(Path keystore) throws Exception {
        Provider[] providers = Security.getProviders();
        Provider conscrypt = null;
        int position = 0;
        for (int i = 0; i < providers.length; i++) {
            if ("Conscrypt".equals(providers[i].getName())) {
                conscrypt = providers[i];
                position = i + 1;
            }
        }
        if (conscrypt != null) {
            Security.removeProvider("Conscrypt");
        }
        try {
            KeyStore keys = KeyStore.getInstance("PKCS12", "SUN");
            try (InputStream in = Files.newInputStream(keystore)) {
                keys.load(in, KEYSTORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(keys, KEYSTORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(kmf.getKeyManagers(), null, null);
            context.createSSLEngine().setUseClientMode(false);
            return context;
        } finally {
            if (conscrypt != null) {
                Security.insertProviderAt(conscrypt, position);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        String ip = "127.0.0.1";
        int httpPort = 80;
        int httpsPort = 443;
        Path seed = Paths.get("stubs/server/data/seed.json");
        Path keystore = Paths.get(System.getProperty("standin.keystore", "target/net/server.p12"));
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--ip": ip = args[i + 1]; break;
                case "--http": httpPort = Integer.parseInt(args[i + 1]); break;
                case "--https": httpsPort = Integer.parseInt(args[i + 1]); break;
                case "--seed": seed = Paths.get(args[i + 1]); break;
                case "--keystore": keystore = Paths.get(args[i + 1]); break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        StandInServer server = start(ip, httpPort, httpsPort, seed, Files.exists(keystore) ? keystore : null);
        System.out.println("stand-in server on " + ip + ": http " + httpPort
                + (server.https != null ? ", https " + httpsPort + " (" + keystore + ")" : ", no https (no keystore)"));
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }
}
