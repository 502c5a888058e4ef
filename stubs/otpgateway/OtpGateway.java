// Stand-in for the 2Factor SMS OTP service (GET {base}{api_key}/SMS/{phone}/AUTOGEN and
// GET {base}{api_key}/SMS/VERIFY/{session_id}/{otp}), run as a local HTTP server.
package otpgateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each send makes a random 6-digit code under a new session id and "delivers" it as a line
 * "{phone} {code}" on stdout and, when the system property otp.outbox names a file, appended to
 * that file. A verify answers Success / "OTP Matched" when the code matches its session, else
 * Error / "OTP Mismatch" (or Error / "Invalid Session" for an unknown session). The API key is not
 * checked. Start it with: java -cp target/classes otpgateway.OtpGateway [port] (default 8089),
 * then run the app with -Dotp.base.url=http://127.0.0.1:{port}/
 */
public class OtpGateway {
    public static final String OUTBOX_PROPERTY = "otp.outbox";
    public static final int DEFAULT_PORT = 8089;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> lastCodes = new ConcurrentHashMap<>();
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        OtpGateway gateway = start(port);
        System.out.println("OTP gateway on http://127.0.0.1:" + gateway.getPort() + "/");
    }

    /** Starts a gateway on 127.0.0.1; port 0 picks a free port (see getPort()). */
    public static OtpGateway start(int port) throws IOException {
        OtpGateway gateway = new OtpGateway();
        gateway.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        gateway.server.createContext("/", gateway::handle);
        gateway.server.start();
        return gateway;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The last code sent to this phone, or null. */
    public String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Matched from the end of the path, so any base path before the API key works too.
        String[] parts = exchange.getRequestURI().getPath().split("/", -1);
        int n = parts.length;
        if (n >= 4 && parts[n - 1].equals("AUTOGEN") && parts[n - 3].equals("SMS")) {
            reply(exchange, 200, "Success", send(parts[n - 2]));
        } else if (n >= 5 && parts[n - 3].equals("VERIFY") && parts[n - 4].equals("SMS")) {
            String code = codes.get(parts[n - 2]);
            if (code == null) {
                reply(exchange, 200, "Error", "Invalid Session");
            } else if (code.equals(parts[n - 1])) {
                reply(exchange, 200, "Success", "OTP Matched");
            } else {
                reply(exchange, 200, "Error", "OTP Mismatch");
            }
        } else {
            reply(exchange, 404, "Error", "Unknown request");
        }
    }

    private String send(String phone) throws IOException {
        String code = String.format("%06d", random.nextInt(1000000));
        String sessionId = UUID.randomUUID().toString();
        codes.put(sessionId, code);
        lastCodes.put(phone, code);
        String line = phone + " " + code;
        System.out.println(line);
        String outbox = System.getProperty(OUTBOX_PROPERTY);
        if (outbox != null && !outbox.isEmpty()) {
            synchronized (OtpGateway.class) {
                Files.write(Paths.get(outbox), (line + "\n").getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
        }
        return sessionId;
    }

    private static void reply(HttpExchange exchange, int status, String result, String details) throws IOException {
        byte[] body = ("{\"Status\":\"" + result + "\",\"Details\":\"" + details + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
