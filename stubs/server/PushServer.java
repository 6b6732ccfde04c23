package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the push platform's business server: the TCP server the app's push SDK
 * (com.branefen.pushsdk, BizClient) connects to once the access server has named it. Plain JDK
 * sockets, one thread per connection.
 *
 * Frames are those of the SDK's ProtocolHandler: {length(2, big-endian, counts the whole frame)}
 * {0x0A}{flags, 0, 0}{cmd(2)}{seq(2)}{sid(4)}{did(4)}{len(4)}{data}{0x03}; data is a protobuf
 * message with the field numbers MsgClient lists. It answers the login (a missing app key is
 * refused with code 1), heartbeats, the user flag, the offline list and contents, logout, the SDK
 * version and click reports, keeps the acknowledgements, and pushes a message when push() is
 * called. Messages for a user who is not connected wait as offline messages.
 *
 * The start command can ask for messages with system properties, "title|content|value" items
 * separated by ";": push.message (sent right after each login) and push.offline (waiting as
 * offline messages for whoever logs in first).
 */
public class PushServer {

    public static final int LOGIN_REFUSED = 1;

    static PushServer instance;

    ServerSocket socket;
    final List<Client> clients = new CopyOnWriteArrayList<>();
    /** userFlag ("" for anyone) to waiting offline messages. */
    final Map<String, List<Msg>> offline = new LinkedHashMap<>();
    final Map<String, Msg> messages = new LinkedHashMap<>();
    public final List<String> logins = new CopyOnWriteArrayList<>();
    public final List<String> acks = new CopyOnWriteArrayList<>();
    public final List<String> clicks = new CopyOnWriteArrayList<>();
    public final AtomicInteger heartBeats = new AtomicInteger();
    final AtomicInteger ids = new AtomicInteger(500);
    short seq = 1;

    public static synchronized PushServer get() {
        if (instance == null) {
            instance = new PushServer();
            try {
                instance.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            String queued = System.getProperty("push.offline");
            if (queued != null) {
                for (String[] m : items(queued)) {
                    instance.offline("", m[0], m[1], m[2]);
                }
            }
        }
        return instance;
    }

    public int port() {
        return socket.getLocalPort();
    }

    void start() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Client c = new Client(socket.accept());
                    clients.add(c);
                    Thread t = new Thread(c::run, "push-client");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "push-server");
        accept.setDaemon(true);
        accept.start();
        System.out.println("[push] business server at 127.0.0.1:" + port());
    }

    /**
     * Pushes a message to the logged-in clients of userFlag (any logged-in client for null) and
     * returns its id; with none connected it waits as an offline message of that user.
     */
    public synchronized String push(String userFlag, String title, String content, String value) {
        Msg m = newMsg(title, content, value);
        boolean sent = false;
        for (Client c : clients) {
            if (c.glsxKey != null && (userFlag == null || userFlag.equals(c.userFlag))) {
                c.send(24921, notifyData(m));
                sent = true;
                System.out.println("[push] sent " + m.id + " \"" + title + "\" to " + c.userFlag);
            }
        }
        if (!sent) {
            offline(userFlag == null ? "" : userFlag, title, content, value);
        }
        return m.id;
    }

    /** Keeps a message for userFlag ("" for whoever asks first) until its offline list is asked for. */
    public synchronized String offline(String userFlag, String title, String content, String value) {
        Msg m = newMsg(title, content, value);
        offline.computeIfAbsent(userFlag, k -> new ArrayList<>()).add(m);
        System.out.println("[push] offline " + m.id + " \"" + title + "\" for " + (userFlag.isEmpty() ? "anyone" : userFlag));
        return m.id;
    }

    /** Tells every logged-in client that its login was taken over by another device. */
    public synchronized void forceOffline() {
        for (Client c : clients) {
            if (c.glsxKey != null) {
                c.send(24929, new Pb().bytes(1, "other-" + c.glsxKey).num(2, 0).out());
            }
        }
    }

    /** The logged-in connections' user flags. */
    public List<String> users() {
        List<String> out = new ArrayList<>();
        for (Client c : clients) {
            if (c.glsxKey != null) {
                out.add(c.userFlag);
            }
        }
        return out;
    }

    /** Forgets the connections and everything kept (between tests). */
    public synchronized void reset() {
        for (Client c : clients) {
            c.close();
        }
        clients.clear();
        offline.clear();
        messages.clear();
        logins.clear();
        acks.clear();
        clicks.clear();
        heartBeats.set(0);
    }

    Msg newMsg(String title, String content, String value) {
        Msg m = new Msg();
        m.id = String.valueOf(ids.incrementAndGet());
        m.title = title;
        m.content = content;
        m.value = value;
        m.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        messages.put(m.id, m);
        return m;
    }

    static byte[] notifyData(Msg m) {
        return new Pb().bytes(1, m.id).bytes(2, m.title).bytes(3, m.content).num(4, 0)
                .bytes(5, m.time).bytes(6, m.value).out();
    }

    static List<String[]> items(String spec) {
        List<String[]> out = new ArrayList<>();
        for (String item : spec.split(";")) {
            if (item.trim().isEmpty()) {
                continue;
            }
            String[] p = item.split("\\|", 3);
            out.add(new String[]{p[0].trim(), p.length > 1 ? p[1] : "", p.length > 2 ? p[2] : ""});
        }
        return out;
    }

    static class Msg {
        String id, title, content, value, time;
    }

    /** One connection of the SDK. */
    class Client {
        final Socket s;
        String glsxKey;
        String userFlag = "";

        Client(Socket s) {
            this.s = s;
        }

        void run() {
            try {
                DataInputStream in = new DataInputStream(s.getInputStream());
                while (true) {
                    int length = in.readUnsignedShort();
                    byte[] frame = new byte[length];
                    frame[0] = (byte) (length >> 8);
                    frame[1] = (byte) length;
                    in.readFully(frame, 2, length - 2);
                    int cmd = (frame[6] & 0xff) | (frame[7] & 0xff) << 8;
                    short frameSeq = (short) ((frame[8] & 0xff) | (frame[9] & 0xff) << 8);
                    int len = (frame[18] & 0xff) << 8 | (frame[19] & 0xff) | (frame[20] & 0xff) << 16 | (frame[21] & 0xff) << 24;
                    byte[] data = new byte[len];
                    System.arraycopy(frame, 22, data, 0, len);
                    handle(cmd, frameSeq, Pb.read(data));
                }
            } catch (IOException e) {
                // the app closed the connection
            } finally {
                clients.remove(this);
                close();
            }
        }

        void handle(int cmd, short frameSeq, Map<Integer, List<Object>> f) {
            synchronized (PushServer.this) {
                switch (cmd) {
                    case 24913: { // login
                        String appKey = Pb.str(f, 1);
                        userFlag = Pb.str(f, 7);
                        if (appKey.isEmpty()) {
                            System.out.println("[push] login refused: no app key");
                            send(24914, new Pb().num(1, LOGIN_REFUSED).bytes(2, "appKey为空").out());
                            return;
                        }
                        glsxKey = UUID.randomUUID().toString().replace("-", "");
                        logins.add(userFlag);
                        System.out.println("[push] login " + userFlag + " (imei " + Pb.str(f, 3) + ", app "
                                + Pb.str(f, 8) + ", key " + appKey + ")");
                        send(24914, new Pb().num(1, 0).bytes(2, "").bytes(3, glsxKey).bytes(4, "1.1.0.0").out());
                        String asked = System.getProperty("push.message");
                        if (asked != null) {
                            for (String[] m : items(asked)) {
                                send(24921, notifyData(newMsg(m[0], m[1], m[2])));
                                System.out.println("[push] sent \"" + m[0] + "\" to " + userFlag);
                            }
                        }
                        return;
                    }
                    case 24931: // heartbeat
                        heartBeats.incrementAndGet();
                        send(24932, new Pb().num(1, 0).bytes(2, "").out());
                        return;
                    case 24937: // user flag
                        userFlag = Pb.str(f, 2);
                        System.out.println("[push] user flag " + userFlag);
                        send(24944, new Pb().num(1, 0).bytes(2, "设置成功").out());
                        return;
                    case 24917: { // offline list
                        List<Msg> waiting = new ArrayList<>();
                        for (String user : new String[]{userFlag, ""}) {
                            List<Msg> l = offline.remove(user);
                            if (l != null) {
                                waiting.addAll(l);
                            }
                        }
                        Pb rsp = new Pb().num(1, 0).bytes(2, "");
                        for (Msg m : waiting) {
                            rsp.msg(3, new Pb().bytes(1, m.id));
                        }
                        System.out.println("[push] offline list for " + userFlag + ": " + waiting.size());
                        send(24918, rsp.out());
                        return;
                    }
                    case 24919: { // offline contents
                        Pb rsp = new Pb().num(1, 0).bytes(2, "");
                        for (Object id : f.getOrDefault(2, new ArrayList<>())) {
                            Msg m = messages.get(Pb.str(Pb.read((byte[]) id), 1));
                            if (m != null) {
                                rsp.msg(3, new Pb().bytes(1, m.id).bytes(2, m.title).bytes(3, m.content).num(4, 0)
                                        .bytes(5, m.time).bytes(6, m.value));
                            }
                        }
                        send(24920, rsp.out());
                        return;
                    }
                    case 24928: // acknowledgement of a pushed message
                        acks.add(Pb.str(f, 4));
                        System.out.println("[push] received by app: " + Pb.str(f, 4));
                        return;
                    case 24945: // the user opened messages
                        for (Object id : f.getOrDefault(2, new ArrayList<>())) {
                            clicks.add(Pb.str(Pb.read((byte[]) id), 1));
                        }
                        System.out.println("[push] opened by user: " + clicks);
                        send(24946, new Pb().num(1, 0).bytes(2, "").out());
                        return;
                    case 24915: // logout
                        System.out.println("[push] logout " + userFlag);
                        send(24916, new Pb().num(1, 0).bytes(2, "").out());
                        return;
                    case 24933: // SDK version
                        send(24934, new Pb().num(1, 0).bytes(2, "").num(3, 1).bytes(4, "1.1.0.0").num(5, 1)
                                .bytes(6, "").bytes(7, "").out());
                        return;
                    default:
                        System.out.println("[push] unknown command " + cmd + " (seq " + frameSeq + ")");
                }
            }
        }

        synchronized void send(int cmd, byte[] data) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            int total = 2 + 1 + 3 + 2 + 2 + 4 + 4 + 4 + data.length + 1;
            b.write(total >> 8);
            b.write(total);
            b.write(0x0A);
            b.write(0xF1);
            b.write(0);
            b.write(0);
            b.write(cmd);
            b.write(cmd >> 8);
            b.write(seq);
            b.write(seq >> 8);
            seq++;
            for (int i = 0; i < 8; i++) {
                b.write(0);
            }
            b.write(data.length >> 8);
            b.write(data.length);
            b.write(data.length >> 16);
            b.write(data.length >> 24);
            b.write(data, 0, data.length);
            b.write(0x03);
            try {
                OutputStream out = s.getOutputStream();
                out.write(b.toByteArray());
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                s.close();
            } catch (IOException e) {
                // closed already
            }
        }
    }

    /** Protobuf wire format, as far as the push messages use it: varints and length-delimited fields. */
    static class Pb {
        final ByteArrayOutputStream b = new ByteArrayOutputStream();

        Pb num(int field, int value) {
            varint(field << 3);
            varint(value);
            return this;
        }

        Pb bytes(int field, String value) {
            return raw(field, (value == null ? "" : value).getBytes(StandardCharsets.UTF_8));
        }

        Pb msg(int field, Pb value) {
            return raw(field, value.out());
        }

        Pb raw(int field, byte[] value) {
            varint(field << 3 | 2);
            varint(value.length);
            b.write(value, 0, value.length);
            return this;
        }

        /**
         * This writer masks every value to 32 bits first, so a negative int comes out as five
         * bytes, where protobuf writes a negative int32 as a ten-byte sign-extended varint. For
         * example, -1 becomes ff ff ff ff 0f here, and nine ff bytes then 01 in protobuf.
         * Non-negative values are encoded the same way by both.
         */
        void varint(long v) {
            v &= 0xffffffffL;
            while ((v & ~0x7fL) != 0) {
                b.write((int) (v & 0x7f) | 0x80);
                v >>>= 7;
            }
            b.write((int) v);
        }

        byte[] out() {
            return b.toByteArray();
        }

        /** Field number to values: Integer for varints, byte[] for length-delimited fields. */
        static Map<Integer, List<Object>> read(byte[] data) {
            Map<Integer, List<Object>> f = new LinkedHashMap<>();
            int[] pos = {0};
            while (pos[0] < data.length) {
                long tag = varint(data, pos);
                int field = (int) (tag >>> 3);
                Object value;
                if ((tag & 7) == 0) {
                    value = (int) varint(data, pos);
                } else if ((tag & 7) == 2) {
                    int n = (int) varint(data, pos);
                    byte[] v = new byte[n];
                    System.arraycopy(data, pos[0], v, 0, n);
                    pos[0] += n;
                    value = v;
                } else {
                    // Any wire type other than varint (0) or length-delimited (2), such as fixed32
                    // or fixed64, ends the parse here and drops the rest of the message. A
                    // protobuf parser would read or skip such a field and go on.
                    break;
                }
                f.computeIfAbsent(field, k -> new ArrayList<>()).add(value);
            }
            return f;
        }

        static long varint(byte[] data, int[] pos) {
            long v = 0;
            for (int shift = 0; ; shift += 7) {
                int b = data[pos[0]++] & 0xff;
                v |= (long) (b & 0x7f) << shift;
                if ((b & 0x80) == 0) {
                    return v;
                }
            }
        }

        static String str(Map<Integer, List<Object>> f, int field) {
            List<Object> l = f.get(field);
            return l == null || !(l.get(l.size() - 1) instanceof byte[]) ? ""
                    : new String((byte[]) l.get(l.size() - 1), StandardCharsets.UTF_8);
        }
    }
}
