/*
 * Stand-in for the Skalman telephony system's socket server (port 9200), which KSS tells of a
 * case (SkalmanAction, SkalmanConnection); not the vendor's code.
 */
package standin.skalman;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Takes the messages KSS sends: one message of NAME=value; pairs per connection, ended by the
 * sender closing its side. It answers each with {@code OK} and the case number (QARND) it read, and
 * keeps the last message; a connection that sends {@code LAST} gets that message back.
 * <p>
 * Start: {@code java standin.skalman.SkalmanStandIn [port]} (default 9200).
 */
public class SkalmanStandIn implements Runnable {

    public static final int DEFAULT_PORT = 9200;

    private final ServerSocket server;
    private volatile String last = "";

    private SkalmanStandIn(ServerSocket server) {
        this.server = server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT, false);
    }

    /** Listens on the loopback port in its own thread (a daemon one when the caller's program may end without it). */
    public static SkalmanStandIn start(int port, boolean daemon) throws IOException {
        SkalmanStandIn standIn = new SkalmanStandIn(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
        Thread thread = new Thread(standIn, "skalman-stand-in-" + port);
        thread.setDaemon(daemon);
        thread.start();
        System.out.println("Skalman stand-in on port " + port);
        return standIn;
    }

    public void run() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                String message = read(socket.getInputStream());
                String answer;
                if (message.trim().equals("LAST")) {
                    answer = last;
                } else {
                    last = message;
                    answer = "OK QARND=" + fields(message).getOrDefault("QARND", "") + ";";
                }
                OutputStream out = socket.getOutputStream();
                out.write(answer.getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                // the sender closed at once; the next one is taken
            }
        }
    }

    /** The message's NAME=value; pairs in their order. */
    static Map<String, String> fields(String message) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        for (String pair : message.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq).trim(), pair.substring(eq + 1));
            }
        }
        return fields;
    }

    /** Reads until the sender shuts its output (SkalmanConnection closes) or, for LAST, ends its line. */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            bytes.write(b);
            if (bytes.size() == 4 && bytes.toString(StandardCharsets.UTF_8).equals("LAST")) {
                break;
            }
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }
}
