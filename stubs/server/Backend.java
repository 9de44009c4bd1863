// Stand-in for the app's backend (not the real server): a small working replacement that listens on
// ports 80 (http) and 443 (https) of the address the hosts file gives the placeholder hosts (127.0.0.1),
// answers every placeholder host and routes on the path only; the chat's socket.io side (ChatSocket)
// listens on port 3000 of messenger.example's address.
//
// stnum numbers it sends: the app shows string srvrmsg_num_N for stnum N, so each number means what
// that string says (src/main/res/values-en/strings.xml, 0..58 and 1313); the comment above each
// endpoint lists the numbers it sends. 5 (session expired) always comes with allowed:false, and 1313
// asks to log in here although the account is logged in on another device.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/** The stand-in backend; one per JVM, started with {@link #start()}. */
public final class Backend {
    static final Path DIR = Path.of("target", "server");
    static final Path KEYSTORE = DIR.resolve("keystore.p12");
    static final String PASSWORD = "changeit";
    static final String[] FOLDERS = {"images", "pimages", "simages", "mimages", "maudios", "videos"};

    private static Backend instance;

    private final Store store = new Store();
    private final Api api = new Api(store);

    private Backend() {
    }

    /** Starts the servers once per JVM and returns the running backend. */
    public static synchronized Backend start() {
        if (instance != null) {
            return instance;
        }
        try {
            Files.createDirectories(DIR);
            if (!Files.exists(KEYSTORE)) {
                makeKeystore();
            }
            // Trust our own certificate for client TLS in this JVM (the app's HttpsURLConnection).
            System.setProperty("javax.net.ssl.trustStore", KEYSTORE.toAbsolutePath().toString());
            System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

            Backend backend = new Backend();
            InetAddress address = InetAddress.getByName("socialapp.example");
            HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 0);
            http.createContext("/", backend::handle);
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();

            HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(serverTls()));
            https.createContext("/", backend::handle);
            https.setExecutor(Executors.newCachedThreadPool());
            https.start();

            new ChatSocket(backend.store, InetAddress.getByName("messenger.example")).start();
            instance = backend;
            return backend;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Backend stand-in on ports 80 and 443 of " + InetAddress.getByName("socialapp.example"));
        Thread.currentThread().join();
    }

    /** The last verification code sent to this mobile, or null. */
    public String codeFor(String mobile) {
        synchronized (store) {
            return store.codes.get(mobile);
        }
    }

    /** The last account-deletion code sent to this mobile, or null. */
    public String deleteCodeFor(String mobile) {
        synchronized (store) {
            return store.deleteCodes.get(mobile);
        }
    }

    private static void makeKeystore() throws IOException, InterruptedException {
        String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "backend",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=messenger.example",
                "-ext", "SAN=dns:messenger.example,dns:socialapp.example,dns:social.example,"
                        + "dns:social-app.example,dns:backend.example,dns:app-server.example,"
                        + "dns:api.example,dns:media-host.example,dns:localhost,ip:127.0.0.1",
                "-keystore", KEYSTORE.toString(), "-storetype", "PKCS12",
                "-storepass", PASSWORD, "-keypass", PASSWORD, "-noprompt")
                .inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
    }

    private static SSLContext serverTls() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE.toFile())) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        return tls;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/app/") && path.endsWith(".php")) {
                String name = path.substring("/app/".length(), path.length() - ".php".length());
                Map<String, String> form = readForm(ex);
                String json;
                synchronized (store) {
                    json = api.call(name, form);
                }
                if (json == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            byte[] file = null;
            for (String folder : FOLDERS) {
                String prefix = "/app/" + folder + "/";
                if (path.startsWith(prefix) && path.indexOf('/', prefix.length()) < 0) {
                    synchronized (store) {
                        file = store.files.get(folder + "/" + path.substring(prefix.length()));
                    }
                }
            }
            if (file == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, path.endsWith(".jpg") ? "image/jpeg" : path.endsWith(".mp4") ? "video/mp4" : "application/octet-stream", file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        } finally {
            ex.close();
        }
    }

    /**
     * The query string and the url-encoded UTF-8 body, as one map. A multipart/form-data body gives
     * each text part as UTF-8 text and each file part (one with a filename) as ISO-8859-1 text, one
     * char per byte, under its part name.
     */
    private static Map<String, String> readForm(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String body = new String(raw, StandardCharsets.UTF_8);
        if (type != null && type.toLowerCase().startsWith("multipart/form-data") && type.contains("boundary=")) {
            readMultipart(type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", ""), raw, form);
            body = "";
        }
        for (String text : new String[] {query == null ? "" : query, body}) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return form;
    }

    private static void readMultipart(String boundary, byte[] raw, Map<String, String> form) {
        // ISO-8859-1 keeps every byte as one char, so the parts can be cut as text and file bytes kept.
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String headers = part.substring(0, end);
            String value = part.substring(end + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            boolean file = headers.contains("filename=");
            form.put(name.group(1), file ? value
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
