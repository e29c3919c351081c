// Stand-in for the cloud server, which this machine cannot reach: a WebSocket server on 127.0.0.1
// that answers Login (accepting the merchant/key pairs it is given), takes the device info, PING
// and health messages, passes on to the app the command messages it is handed, and records the
// *_ack replies; beside it an HTTP host that serves the files those commands name (/files/...)
// and the POS data API (/api/pos/getposdata?serialid=...) from a table of serial numbers.
// In a command, {{http}} stands for this HTTP host's address.
package cloudstandin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CloudServer {
    private final Map<String, String> logins = new ConcurrentHashMap<>();
    private final Map<String, String[]> posTable = new ConcurrentHashMap<>();
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final List<String> acks = new CopyOnWriteArrayList<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private final CountDownLatch firstLogin = new CountDownLatch(1);
    private final File filesDir;
    private final WsServer ws;
    private final HttpServer http;
    private FileWriter ackLog;

    public CloudServer(int wsPort, int httpPort, File filesDir) throws IOException {
        this.filesDir = filesDir;
        ws = new WsServer(wsPort);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/files/", this::serveFile);
        http.createContext("/api/pos/getposdata", this::servePosData);
    }

    public void acceptLogin(String merchantName, String key) {
        logins.put(merchantName, key);
    }

    public void addPos(String serial, String merchantId, String key, String posName) {
        posTable.put(serial, new String[] {merchantId, key, posName});
    }

    public void start() throws InterruptedException {
        ws.setReuseAddr(true);
        ws.start();
        http.start();
        if (!started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("WebSocket server did not start");
    }

    public void stop() throws InterruptedException {
        ws.stop(1000);
        http.stop(0);
    }

    public String wsUrl() {
        return "ws://127.0.0.1:" + ws.getPort();
    }

    public String httpBase() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Every message the app sent, and its POS data requests, in order. */
    public List<String> received() {
        return received;
    }

    /** The *_ack messages the app sent, in order. */
    public List<String> acks() {
        return acks;
    }

    /** Sends a command to every logged-in app; returns how many got it. */
    public int push(String command) {
        String message = command.replace("{{http}}", httpBase());
        int sent = 0;
        for (WebSocket connection : ws.getConnections()) {
            if (Boolean.TRUE.equals(connection.getAttachment()) && connection.isOpen()) {
                connection.send(message);
                sent++;
            }
        }
        return sent;
    }

    private final class WsServer extends WebSocketServer {
        WsServer(int port) {
            super(new InetSocketAddress("127.0.0.1", port));
        }

        @Override
        public void onOpen(WebSocket connection, ClientHandshake handshake) {
            connection.setAttachment(false);
        }

        @Override
        public void onClose(WebSocket connection, int code, String reason, boolean remote) {
        }

        @Override
        public void onMessage(WebSocket connection, String message) {
            received.add(message);
            JsonObject json;
            try {
                json = JsonParser.parseString(message).getAsJsonObject();
            } catch (RuntimeException e) {
                return;
            }
            String action = text(json, json.has("Action") ? "Action" : "action");
            if (action.equals("Login")) {
                String key = logins.get(text(json, "MerchantName"));
                boolean accepted = key != null && key.equals(text(json, "Key"));
                JsonObject reply = new JsonObject();
                reply.addProperty("Action", "Login");
                reply.addProperty("IsResponse", accepted);
                reply.addProperty("Msg", accepted ? "Login successful" : "Invalid merchant name or key");
                connection.setAttachment(accepted);
                connection.send(reply.toString());
                if (accepted) firstLogin.countDown();
            } else if (action.equals("PING")) {
                connection.send("{\"Action\":\"PONG\"}");
            } else if (action.endsWith("_ack")) {
                acks.add(message);
                logAck(message);
            }
        }

        @Override
        public void onError(WebSocket connection, Exception e) {
            System.err.println("cloud stand-in: " + e);
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) && json.get(key).isJsonPrimitive() ? json.get(key).getAsString() : "";
    }

    private synchronized void logAck(String message) {
        System.out.println("ACK " + message);
        if (ackLog == null) return;
        try {
            ackLog.write(message + "\n");
            ackLog.flush();
        } catch (IOException e) {
            System.err.println("cloud stand-in: " + e);
        }
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        String name = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring("/files/".length()),
                StandardCharsets.UTF_8);
        File file = new File(filesDir, name).getCanonicalFile();
        if (!file.toPath().startsWith(filesDir.getCanonicalFile().toPath()) || !file.isFile()) {
            reply(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        reply(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    private void servePosData(HttpExchange exchange) throws IOException {
        received.add("GET " + exchange.getRequestURI());
        String serial = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("serialid=")) serial = URLDecoder.decode(pair.substring(9), StandardCharsets.UTF_8);
        }
        String[] pos = posTable.get(serial);
        JsonObject answer = new JsonObject();
        answer.addProperty("isresponse", pos != null);
        answer.addProperty("responsestatus", pos != null ? "SUCCESS" : "FAIL");
        answer.addProperty("serialid", serial);
        if (pos != null) {
            answer.addProperty("merchantid", pos[0]);
            answer.addProperty("key", pos[1]);
            answer.addProperty("posname", pos[2]);
        } else {
            answer.addProperty("errormsg", "Unknown serial number");
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        reply(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * --ws-port N --http-port N --files DIR --login MERCHANT:KEY --pos SERIAL:MERCHANT:KEY:POSNAME
     * --commands FILE|- --acks FILE. Commands are one JSON message a line; from a file they are
     * sent once the first app has logged in, from standard input as they are typed.
     */
    public static void main(String[] args) throws Exception {
        int wsPort = 8765;
        int httpPort = 8766;
        File files = new File(".");
        String commands = null;
        String ackFile = null;
        List<String[]> loginArgs = new CopyOnWriteArrayList<>();
        List<String[]> posArgs = new CopyOnWriteArrayList<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--ws-port": wsPort = Integer.parseInt(args[i + 1]); break;
                case "--http-port": httpPort = Integer.parseInt(args[i + 1]); break;
                case "--files": files = new File(args[i + 1]); break;
                case "--login": loginArgs.add(args[i + 1].split(":", 2)); break;
                case "--pos": posArgs.add(args[i + 1].split(":", 4)); break;
                case "--commands": commands = args[i + 1]; break;
                case "--acks": ackFile = args[i + 1]; break;
                default: throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        CloudServer server = new CloudServer(wsPort, httpPort, files);
        for (String[] login : loginArgs) server.acceptLogin(login[0], login[1]);
        for (String[] pos : posArgs) server.addPos(pos[0], pos[1], pos[2], pos[3]);
        if (ackFile != null) server.ackLog = new FileWriter(ackFile, true);
        server.start();
        System.out.println("cloud stand-in: " + server.wsUrl() + "  files and POS data at " + server.httpBase());
        if (commands == null) {
            Thread.currentThread().join();
        }
        boolean fromFile = !commands.equals("-");
        if (fromFile) server.firstLogin.await();
        try (Reader source = fromFile ? new FileReader(commands) : new InputStreamReader(System.in);
             BufferedReader lines = new BufferedReader(source)) {
            String line;
            while ((line = lines.readLine()) != null) {
                if (line.isBlank()) continue;
                System.out.println("sent to " + server.push(line) + " app(s): " + line);
            }
        }
        Thread.currentThread().join();
    }
}
