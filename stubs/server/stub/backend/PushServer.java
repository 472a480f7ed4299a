/*
 * Stand-in for the app's TCP push server (backend.md §4.1), which the app reaches through
 * NettyClientBootstrap at AppConstant.TCP_ip:TCP_port (push.app.example:9099). Frames both ways are a
 * 4-byte big-endian length and UTF-8 JSON (the app's LengthFieldBasedFrameDecoder(…, 0, 4, 0, 4) and
 * LengthFieldPrepender(4)); each message is a BaseMsg JSON with "type" (MsgType name) and "baseTime".
 * It learns which user a connection belongs to from the accessToken/clientId the client sends (REGISTER
 * and later messages), answers PING with PONG, acknowledges REGISTER, and sends the order messages
 * (ORDER_RECIVE, ORDER_DRIVER_ARRIVE, ORDER_START, ORDER_END, ORDER_CANCEL, ORDER_PAYOK, LOCATION, ...)
 * to the user's connection when the backend stand-in changes one of the user's orders.
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import stub.backend.Store.Rec;

public final class PushServer {
    private final Backend b;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private final AtomicLong flowIds = new AtomicLong(1000);
    private ServerSocket server;

    PushServer(Backend b) { this.b = b; }

    final class Conn {
        final Socket socket;
        final DataOutputStream out;
        volatile String uid;
        volatile long identifiedAt;

        Conn(Socket s) throws IOException { socket = s; out = new DataOutputStream(s.getOutputStream()); }

        synchronized void send(String json) throws IOException {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            out.writeInt(body.length);
            out.write(body);
            out.flush();
        }
    }

    void start(InetAddress addr, int port) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(addr, port));
        daemon("push-accept", () -> {
            while (!server.isClosed()) {
                try {
                    Conn c = new Conn(server.accept());
                    conns.add(c);
                    daemon("push-conn", () -> read(c));
                } catch (IOException e) {
                    if (!server.isClosed()) e.printStackTrace();
                }
            }
        });
    }

    void stop() {
        try { if (server != null) server.close(); } catch (IOException ignored) { }
        for (Conn c : conns) close(c);
    }

    private static void daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private void close(Conn c) {
        conns.remove(c);
        try { c.socket.close(); } catch (IOException ignored) { }
    }

    private void read(Conn c) {
        try (DataInputStream in = new DataInputStream(c.socket.getInputStream())) {
            while (true) {
                int len = in.readInt();
                byte[] buf = new byte[len];
                in.readFully(buf);
                onMessage(c, new String(buf, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            close(c);
        }
    }

    private void onMessage(Conn c, String text) throws IOException {
        JsonElement e;
        try { e = JsonParser.parseString(text); } catch (RuntimeException ex) { System.out.println("[push] not JSON: " + text); return; }
        if (!e.isJsonObject()) return;
        JsonObject m = e.getAsJsonObject();
        String type = str(m, "type");
        synchronized (b.store) { identify(c, m); }
        System.out.println("[push] <- " + (c.uid == null ? "?" : c.uid) + " " + text);
        if ("PING".equals(type)) reply(c, Rec.of("type", "PONG"));
        else if ("REGISTER".equals(type)) reply(c, Rec.of("type", "REGISTER", "flowId", str(m, "flowId"), "clientId", c.uid));
        else if ("LOCATION".equals(type)) synchronized (b.store) { TripApi.passengerLocation(b, m); }
    }

    /** The user of the connection, from a known access token or client id in any message. */
    private void identify(Conn c, JsonObject m) {
        String uid = b.store.tokens.get(str(m, "accessToken"));
        if (uid == null && b.store.users.containsKey(str(m, "clientId"))) uid = str(m, "clientId");
        if (uid != null && !uid.equals(c.uid)) { c.uid = uid; c.identifiedAt = System.nanoTime(); }
    }

    private static String str(JsonObject m, String k) {
        JsonElement v = m.get(k);
        return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private void reply(Conn c, Map<String, Object> msg) throws IOException {
        msg.put("baseTime", Store.now());
        c.send(Backend.GSON.toJson(msg));
    }

    public String nextFlowId() { return String.valueOf(flowIds.incrementAndGet()); }

    /**
     * Sends a message of the type with the fields to the user's connection: the one that identified as the
     * user last; when none did, the newest connection nobody claimed. Returns whether it went out.
     */
    public boolean send(String uid, String type, Rec fields) {
        Conn to = null;
        for (Conn c : conns) if (uid.equals(c.uid) && (to == null || c.identifiedAt > to.identifiedAt)) to = c;
        if (to == null) for (Conn c : conns) if (c.uid == null) to = c;
        Rec msg = Rec.of("type", type, "baseTime", Store.now());
        msg.putAll(fields);
        String json = Backend.GSON.toJson(msg);
        System.out.println("[push] -> " + uid + (to == null ? " (no connection) " : " ") + json);
        if (to == null) return false;
        try {
            to.send(json);
            return true;
        } catch (IOException e) {
            close(to);
            return false;
        }
    }
}
