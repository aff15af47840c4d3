// Stand-in for the FX backend and the game's token server: a small HTTP(S) proxy server on 127.0.0.1 for tests and the demo start; not product code.
package standin;

import com.google.gson.Gson;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * An HTTP proxy endpoint on 127.0.0.1 that answers every request itself and forwards nothing.
 * Plain HTTP arrives as absolute-URI requests; HTTPS arrives as CONNECT, after which the tunnel
 * is served as TLS with a self-signed certificate for {@link #TLS_HOSTS}. {@link #start()} points
 * the JVM's standard proxy and trust-store properties at it. The answers are in {@link FxBackend}
 * and {@link SyBackend}.
 */
public final class BackendServer {
    /** The demo app's WX_FX_GAME_ID. */
    public static final String GAME_ID = "1001";
    /** The demo app's WX_FX_GAME_SECRET. */
    public static final String GAME_SECRET = "fx_demo_secret_1001";
    /** The demo app's SY_APP_KEY. */
    public static final String SY_APP_KEY = "sy_demo_appkey";
    /** The certificate (hex) a correctly signed demo package carries; a run under Robolectric gives the package this signature. */
    public static final String SY_DEMO_CERT = "64656d6f2d72656c656173652d6365727469666963617465";
    /** Host names the TLS certificate is valid for; add a host here to serve HTTPS for it. */
    static final String[] TLS_HOSTS = {
            "api.example", "fx.sdk-three.example", "fxtest.sdk-test.example", "h5.sdk-three.example",
            "h5test.sdk-test.example", "h5.sdk-test.example", "ad.sdk-two.example", "apithird.sdk-three.example",
            "platform-cloud.sdk-two.example", "h5-v6.sdk-two.example"};
    private static final String STORE_PASSWORD = "standin";
    private static final String STORE_TYPE = "PKCS12";

    private static final Gson GSON = new Gson();

    private static BackendServer running;

    private final ServerSocket serverSocket;
    private final SSLSocketFactory tlsFactory;
    private final FxBackend fxBackend = new FxBackend(Map.of(GAME_ID, GAME_SECRET));
    private final SyBackend syBackend = new SyBackend(Map.of(SY_APP_KEY, Set.of(sha256(SY_DEMO_CERT))));
    private final ExecutorService pool = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "standin-backend");
        thread.setDaemon(true);
        return thread;
    });

    private BackendServer(ServerSocket serverSocket, SSLSocketFactory tlsFactory) {
        this.serverSocket = serverSocket;
        this.tlsFactory = tlsFactory;
    }

    /** Starts the server once per JVM (later calls return the running one) and sets the JVM's proxy and trust properties. */
    public static synchronized BackendServer start() {
        if (running != null) {
            // another test sandbox (another class loader) may have pointed the JVM at its own server
            running.setProxyProperties();
            return running;
        }
        try {
            Path dir = Files.isDirectory(Path.of("target"))
                    ? Path.of("target", "standin-tls")
                    : Path.of(System.getProperty("java.io.tmpdir"), "standin-tls");
            // File names carry a hash of the host list, so extending TLS_HOSTS makes a new certificate.
            String base = "standin-" + Integer.toHexString(Arrays.hashCode(TLS_HOSTS));
            Path keyStore = dir.resolve(base + "-keystore.p12");
            Path trustStore = dir.resolve(base + "-truststore.p12");
            makeTlsFiles(dir, keyStore, dir.resolve(base + ".pem"), trustStore);

            System.setProperty("javax.net.ssl.trustStore", trustStore.toAbsolutePath().toString());
            System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", STORE_TYPE);

            KeyStore keys = KeyStore.getInstance(STORE_TYPE);
            try (InputStream in = Files.newInputStream(keyStore)) {
                keys.load(in, STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, STORE_PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);

            ServerSocket serverSocket = new ServerSocket(0, 50, InetAddress.getByAddress(new byte[] {127, 0, 0, 1}));
            BackendServer server = new BackendServer(serverSocket, tls.getSocketFactory());
            server.pool.execute(server::acceptLoop);

            server.setProxyProperties();
            running = server;
            return server;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("stand-in backend could not start", e);
        }
    }

    private void setProxyProperties() {
        String port = Integer.toString(serverSocket.getLocalPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.clearProperty("http.nonProxyHosts");
    }

    /** The bodies received at that SY path (e.g. "/sy/checkThirdSDK"), in order; forms as JSON. */
    public List<String> syBodies(String path) {
        return syBackend.bodies(path);
    }

    /** Sets the user's anti-addiction state: 0 verified adult, 3 play time used up, 4 no real-name check yet. */
    public void setAntiAddiction(String userId, int result) {
        syBackend.modules.setAntiAddiction(userId, result);
    }

    /** Starts a new activity for the app (flash page or not, float type) and returns its id. */
    public int startSyActivity(String appKey, boolean flash, int floatType) {
        return syBackend.modules.startActivity(appKey, flash, floatType);
    }

    /** Lets the SY pay page's payments go through (/sy/payOrder); only tests set it, the stand-in takes none by default. */
    public static void setPaid(boolean paid) {
        SyPayBackend.paid = paid;
    }

    /** The SY server's float-ball and rewarded-ad state. */
    public SyFloatAdBackend syFloatAd() {
        return syBackend.floatAd;
    }

    /** The forms received at that path (e.g. "/oauth/user"), in order. */
    public List<Map<String, String>> requests(String path) {
        return fxBackend.requests(path);
    }

    /** Creates keystore, exported certificate (PEM) and truststore with keytool unless all three exist. */
    private static void makeTlsFiles(Path dir, Path keyStore, Path pem, Path trustStore) throws IOException {
        Files.createDirectories(dir);
        if (Files.exists(keyStore) && Files.exists(pem) && Files.exists(trustStore)) {
            return;
        }
        for (Path file : List.of(keyStore, pem, trustStore)) {
            Files.deleteIfExists(file);
        }
        StringBuilder san = new StringBuilder("SAN=");
        for (String host : TLS_HOSTS) {
            san.append(san.length() > 4 ? "," : "").append("dns:").append(host);
        }
        keytool("-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=standin",
                "-validity", "3650", "-ext", san.toString(), "-storetype", STORE_TYPE, "-keystore", keyStore.toString(),
                "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD);
        keytool("-exportcert", "-rfc", "-alias", "standin", "-storetype", STORE_TYPE, "-keystore", keyStore.toString(),
                "-storepass", STORE_PASSWORD, "-file", pem.toString());
        keytool("-importcert", "-noprompt", "-alias", "standin", "-file", pem.toString(), "-storetype", STORE_TYPE,
                "-keystore", trustStore.toString(), "-storepass", STORE_PASSWORD);
    }

    private static void keytool(String... args) throws IOException {
        List<String> command = new ArrayList<>();
        command.add(Path.of(System.getProperty("java.home"), "bin", "keytool").toString());
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (process.waitFor() != 0) {
                throw new IOException("keytool " + args[0] + " failed: " + output);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted while running keytool", e);
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                pool.execute(() -> serve(socket));
            } catch (IOException | RuntimeException e) {
                // a failed accept: keep listening
            }
        }
    }

    /** One client connection: requests in a keep-alive loop; a CONNECT switches the connection to TLS. */
    private void serve(Socket socket) {
        try (socket) {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = new BufferedOutputStream(socket.getOutputStream());
            boolean tunnel = false;
            while (true) {
                String[] requestLine = readLine(in).split(" ");
                if (requestLine.length != 3) {
                    return; // end of stream or garbage
                }
                Map<String, String> headers = new HashMap<>();
                for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                    }
                }
                if (requestLine[0].equals("CONNECT") && !tunnel) {
                    tunnel = true;
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    // The client waits for the 200 before its TLS hello, so nothing is buffered yet.
                    // Server mode; closing the plain socket also ends the TLS one.
                    Socket tlsSocket = tlsFactory.createSocket(socket, null, true);
                    in = new BufferedInputStream(tlsSocket.getInputStream());
                    out = new BufferedOutputStream(tlsSocket.getOutputStream());
                    continue;
                }
                int length = Integer.parseInt(headers.getOrDefault("content-length", "0"));
                byte[] body = in.readNBytes(length);

                // Absolute form "http://host/path" through the proxy; origin form "/path" inside a tunnel.
                String target = requestLine[1].replaceFirst("^[a-z]+://[^/]*", "");
                String path = target.replaceFirst("\\?.*$", "");
                Map<String, String> form = new LinkedHashMap<>();
                if (headers.getOrDefault("content-type", "").toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
                    parseForm(new String(body, StandardCharsets.UTF_8), form);
                }
                FxBackend.Reply reply;
                if (SyBackend.serves(path)) {
                    Map<String, String> query = new LinkedHashMap<>();
                    parseForm(target.length() > path.length() ? target.substring(path.length() + 1) : "", query);
                    reply = syBackend.handle(path, query, form.isEmpty() ? new String(body, StandardCharsets.UTF_8) : GSON.toJson(form),
                            socket.getInetAddress().getHostAddress());
                } else {
                    reply = fxBackend.handle(path, form);
                }
                boolean keepAlive = requestLine[2].equals("HTTP/1.1")
                        && !"close".equalsIgnoreCase(headers.get("connection"))
                        && !"close".equalsIgnoreCase(headers.get("proxy-connection"));
                byte[] json = reply.json().getBytes(StandardCharsets.UTF_8);
                String head = "HTTP/1.1 " + reply.status() + (reply.status() == 200 ? " OK" : " Not Found") + "\r\n"
                        + "Content-Type: " + (path.endsWith(".ttf") ? "font/ttf" : "application/json; charset=utf-8") + "\r\n"
                        + "Content-Length: " + json.length + "\r\n"
                        + "Connection: " + (keepAlive ? "keep-alive" : "close") + "\r\n\r\n";
                out.write(head.getBytes(StandardCharsets.ISO_8859_1));
                out.write(json);
                out.flush();
                if (!keepAlive) {
                    return;
                }
            }
        } catch (IOException | RuntimeException e) {
            // the client went away or sent something unreadable: drop the connection
        }
    }

    private static String sha256(String hex) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(HexFormat.of().parseHex(hex)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A line up to LF without the CR/LF; "" at end of stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    /** Adds "a=1&b=2" (UTF-8, URL-encoded) to form; the first value of a repeated key wins. */
    private static void parseForm(String encoded, Map<String, String> form) {
        for (String pair : encoded.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                form.putIfAbsent(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }
}
