/*
 * Stand-in for the app's TCP push server (backend.md §4.1), which the app reaches through
 * NettyClientBootstrap at AppConstant.TCP_ip:TCP_port (push.app.example:9099). Frames both ways are a
 * 4-byte big-endian length and UTF-8 JSON (the app's LengthFieldBasedFrameDecoder(…, 0, 4, 0, 4) and
 * LengthFieldPrepender(4)); each message is a BaseMsg JSON with "type" (MsgType name) and "baseTime".
 * It learns which user a connection belongs to from the accessToken/clientId the client sends (REGISTER
 * and later messages), answers PING with PONG, acknowledges REGISTER, and tells a device whose token is
 * not the user's newest sign-in WRONG_TOKEN (another device's first message turns the older device's
 * connection away). It sends the order messages (ORDER_RECIVE, ORDER_DRIVER_ARRIVE, ORDER_START,
 * ORDER_END, ORDER_CANCEL, ORDER_PAYOK, LOCATION, ...) to the user's connection when the backend
 * stand-in changes one of the user's orders, and GET_COUPON when the platform grants the user a coupon;
 * with the user's voice broadcast on (voiceSwitchMobile 1), an order message is followed by VOICE, its
 * text to be read out.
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
import java.util.ArrayList;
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
        volatile String token;
        volatile long identifiedAt;
        /** Told WRONG_TOKEN: another device of the user signed in later. */
        volatile boolean turnedAway;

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
        dropConnections();
    }

    /** Closes every connection from the server's side, as a restarted server does; new ones are still taken. */
    public void dropConnections() {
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
        List<Conn> older;
        synchronized (b.store) { older = identify(c, m); }
        System.out.println("[push] <- " + (c.uid == null ? "?" : c.uid) + " " + text);
        for (Conn o : older) turnAway(o);
        if (c.turnedAway) return;
        if ("PING".equals(type)) reply(c, Rec.of("type", "PONG"));
        else if ("REGISTER".equals(type)) reply(c, Rec.of("type", "REGISTER", "flowId", str(m, "flowId"), "clientId", c.uid));
        else if ("LOCATION".equals(type)) synchronized (b.store) { TripApi.passengerLocation(b, m); }
    }

    /**
     * The user of the connection, from a known access token or client id in any message. A token older than
     * the user's newest sign-in turns the connection away; the newest one returns the user's other
     * connections that still hold an older token (to be turned away).
     */
    private List<Conn> identify(Conn c, JsonObject m) {
        String token = str(m, "accessToken");
        String uid = b.store.tokens.get(token);
        if (uid == null && b.store.users.containsKey(str(m, "clientId"))) uid = str(m, "clientId");
        if (uid == null || c.turnedAway) return List.of();
        if (!uid.equals(c.uid)) { c.uid = uid; c.identifiedAt = System.nanoTime(); }
        if (token == null || !uid.equals(b.store.tokens.get(token))) return List.of();
        c.token = token;
        String newest = b.store.users.get(uid).str("lastToken");
        if (newest != null && !newest.equals(token)) { c.turnedAway = true; return List.of(c); }
        List<Conn> older = new ArrayList<>();
        for (Conn o : conns) if (o != c && uid.equals(o.uid) && o.token != null && !o.token.equals(token) && !o.turnedAway) older.add(o);
        for (Conn o : older) o.turnedAway = true;
        return older;
    }

    /** WRONG_TOKEN: "logged in on another device"; the app then closes the connection and signs out. */
    private void turnAway(Conn o) {
        System.out.println("[push] -> " + o.uid + " WRONG_TOKEN");
        try { reply(o, Rec.of("type", "WRONG_TOKEN")); } catch (IOException e) { close(o); }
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
        for (Conn c : conns) if (uid.equals(c.uid) && !c.turnedAway && (to == null || c.identifiedAt > to.identifiedAt)) to = c;
        if (to == null) for (Conn c : conns) if (c.uid == null) to = c;
        Rec msg = Rec.of("type", type, "baseTime", Store.now());
        msg.putAll(fields);
        String json = Backend.GSON.toJson(msg);
        System.out.println("[push] -> " + uid + (to == null ? " (no connection) " : " ") + json);
        if (to == null) return false;
        try {
            to.send(json);
            if (!"VOICE".equals(type)) announce(uid, type, fields);
            return true;
        } catch (IOException e) {
            close(to);
            return false;
        }
    }

    /** A VOICE message with the text of an order message, when the user's voice broadcast is on. */
    private void announce(String uid, String type, Rec fields) {
        Rec u = b.store.users.get(uid);
        if (u == null || u.integer("voiceSwitchMobile") != 1) return;
        String text;
        switch (type) {
            case "ORDER_RECIVE": text = "司机已接单，" + fields.str("drvierInfo") + "，正在赶来"; break;
            case "ORDER_DRIVER_ARRIVE": text = "司机已到达上车点，请尽快上车"; break;
            case "ORDER_START": text = "行程已开始，请系好安全带"; break;
            case "ORDER_END": text = "行程已结束，本次费用" + fields.str("fee") + "元，请及时支付"; break;
            case "ORDER_CANCEL": text = "您的订单已取消"; break;
            case "ORDER_PAYOK": text = "支付成功，感谢您的乘坐"; break;
            default: return;
        }
        send(uid, "VOICE", Rec.of("voiceMessage", text));
    }
}
