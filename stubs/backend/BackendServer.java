/*
 * Stand-in for the app's backend server, which can't be had: a small working server on 127.0.0.1
 * with the four calls that the app makes. It keeps e-mail codes and requests in memory, "sends" a
 * code by printing it, gives each request a trial and a WireGuard config of its own, and answers
 * "update_required" to an app older than the oldest version it accepts. Payment is a stand-in
 * too: nothing marks a request paid, so a request is blocked once its trial is over.
 *
 * Run it with: java [-Dbackend.port=8080] [-Dbackend.trialSeconds=259200]
 *     [-Dbackend.minVersion=1.0.0.0] [-Dbackend.storeLink=market://details?id=hyper.tube]
 *     stubs/backend/BackendServer.java
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BackendServer {
    private final HttpServer server;
    private final long trialSeconds;
    private final String minVersion;
    private final String storeLink;
    private final PrintStream mailbox;
    private final SecureRandom random = new SecureRandom();
    private final KeyPair serverKeys = newKeys();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();

    /** Port 0 takes a free one; codes are "sent" by printing them to mailbox. */
    public BackendServer(int port, long trialSeconds, String minVersion, String storeLink, PrintStream mailbox)
            throws IOException {
        this.trialSeconds = trialSeconds;
        this.minVersion = minVersion;
        this.storeLink = storeLink;
        this.mailbox = mailbox;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(Integer.getInteger("backend.port", 8080),
                Long.getLong("backend.trialSeconds", 3 * 24 * 3600), System.getProperty("backend.minVersion", "1.0.0.0"),
                System.getProperty("backend.storeLink", "market://details?id=hyper.tube"), System.out);
        System.out.println("Backend stand-in on http://127.0.0.1:" + backend.port() + "/");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = parameters(exchange.getRequestURI().getRawQuery());
            if (exchange.getRequestMethod().equals("POST")) {
                params.putAll(parameters(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            String path = exchange.getRequestURI().getPath();
            String agent = String.valueOf(exchange.getRequestHeaders().getFirst("User-Agent"));
            if (!path.equals("/pay") && compareVersions(agent.substring(agent.indexOf('/') + 1), minVersion) < 0) {
                reply(exchange, 426, "{\"errors\":[{\"code\":\"update_required\",\"message\":\"This app version is too old\","
                        + "\"link\":\"" + storeLink + "\"}]}");
            } else if (path.equals("/auth/request_email_verification/")) {
                requestCode(exchange, params.getOrDefault("email", ""));
            } else if (path.equals("/mobile_request") && exchange.getRequestMethod().equals("POST")) {
                confirmCode(exchange, params.getOrDefault("email", ""), params.getOrDefault("code", ""));
            } else if (path.equals("/mobile_request")) {
                Account account = account(exchange, params);
                if (account != null) {
                    reply(exchange, 200, "{\"data\":{\"request\":" + account.json() + "}}");
                }
            } else if (path.equals("/wg_keys/download_mobile_request_key")) {
                downloadConfig(exchange, account(exchange, params));
            } else if (path.equals("/pay")) {
                reply(exchange, 200, "Payment is not available on this test server.");
            } else {
                error(exchange, 404, "not_found", "No such call");
            }
        } catch (RuntimeException e) {
            error(exchange, 500, "server_error", e.toString().replace('"', '\''));
        }
    }

    private void requestCode(HttpExchange exchange, String email) throws IOException {
        if (!email.matches("[^@\\s\"]+@[^@\\s\"]+\\.[^@\\s\"]+")) {
            error(exchange, 400, "invalid_email", "Enter a valid e-mail address");
            return;
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(email, code);
        mailbox.println("Code for " + email + ": " + code);
        reply(exchange, 200, "{\"data\":{}}");
    }

    private void confirmCode(HttpExchange exchange, String email, String code) throws IOException {
        if (code.isEmpty() || !code.equals(codes.get(email))) {
            error(exchange, 400, "wrong_code", "The code is wrong");
            return;
        }
        codes.remove(email);
        Account account = accounts.values().stream().filter(it -> it.email.equals(email)).findFirst()
                .orElseGet(() -> {
                    Account created = new Account(email, HexFormat.of().formatHex(randomBytes(16)), accounts.size() + 2);
                    accounts.put(created.id, created);
                    return created;
                });
        reply(exchange, 200, "{\"data\":{\"request\":" + account.json() + "}}");
    }

    private void downloadConfig(HttpExchange exchange, Account account) throws IOException {
        if (account == null) {
            return;
        }
        if (account.blocked()) {
            error(exchange, 403, "blocked", "The trial is over and nothing is paid");
            return;
        }
        reply(exchange, 200, "[Interface]\nPrivateKey = " + base64(account.keys.getPrivate().getEncoded())
                + "\nAddress = 10.8.0." + account.host + "/32\nDNS = 1.1.1.1\n\n[Peer]\nPublicKey = "
                + base64(serverKeys.getPublic().getEncoded()) + "\nAllowedIPs = 0.0.0.0/0\nEndpoint = 127.0.0.1:51820\n");
    }

    /** The account that public_request_id names, or null after answering that there is none. */
    private Account account(HttpExchange exchange, Map<String, String> params) throws IOException {
        Account account = accounts.get(params.getOrDefault("public_request_id", ""));
        if (account == null) {
            error(exchange, 404, "unknown_request", "No such request");
        }
        return account;
    }

    private final class Account {
        final String email;
        final String id;
        final int host;
        final Instant trialEnd = Instant.now().plusSeconds(trialSeconds);
        final KeyPair keys = newKeys();

        Account(String email, String id, int host) {
            this.email = email;
            this.id = id;
            this.host = host;
        }

        boolean blocked() {
            return !Instant.now().isBefore(trialEnd);
        }

        String json() {
            return "{\"public_request_id\":\"" + id + "\",\"simplified_status\":\"" + (blocked() ? "blocked" : "trial")
                    + "\",\"paid_until\":\"" + DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(trialEnd.atOffset(ZoneOffset.UTC))
                    + "\",\"payment_link\":\"http://127.0.0.1:" + port() + "/pay?public_request_id=" + id + "\"}";
        }
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        reply(exchange, status, "{\"errors\":[{\"code\":\"" + code + "\",\"message\":\"" + message + "\"}]}");
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("{") ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parameters(String encoded) {
        Map<String, String> params = new HashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** Compares dotted versions part by part, as numbers; anything unreadable counts as oldest. */
    static int compareVersions(String version, String other) {
        try {
            int[] a = Arrays.stream(version.split("\\.")).mapToInt(Integer::parseInt).toArray();
            int[] b = Arrays.stream(other.split("\\.")).mapToInt(Integer::parseInt).toArray();
            return Arrays.compare(a, b);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private byte[] randomBytes(int count) {
        byte[] bytes = new byte[count];
        random.nextBytes(bytes);
        return bytes;
    }

    /** A Curve25519 key pair, as WireGuard uses. */
    private static KeyPair newKeys() {
        try {
            return KeyPairGenerator.getInstance("X25519", "SunEC").generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The raw 32-byte key at the end of its X.509 or PKCS#8 encoding, in Base64. */
    private static String base64(byte[] encoded) {
        return Base64.getEncoder().encodeToString(Arrays.copyOfRange(encoded, encoded.length - 32, encoded.length));
    }
}
