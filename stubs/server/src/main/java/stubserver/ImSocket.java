/* Stand-in for the app's IM push server (not served): the app's own socket protocol, framed by the app's IMMessage. */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.bean.ContentMessageListBody;
import com.evmebex.im.sdk.bean.HeartbeatMessageBody;
import com.evmebex.im.sdk.bean.IMMessage;
import com.evmebex.im.sdk.bean.LoginMessageBody;
import com.evmebex.im.sdk.bean.MessageBody;
import com.evmebex.im.sdk.bean.ResponseMessageBody;
import com.evmebex.im.sdk.constant.AuthType;
import com.evmebex.im.sdk.constant.ErrorCode;
import com.evmebex.im.sdk.constant.PacketFormat;
import com.evmebex.im.sdk.constant.PacketType;
import com.evmebex.im.sdk.util.IMConst;
import com.evmebex.im.sdk.util.IMUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Accepts the app's socket, answers its login (checked against the IM access token of the user's
 * session) and heartbeats, sends its own heartbeats, and pushes the messages stored for a user to
 * that user's sessions until one of them acknowledges them.
 */
public final class ImSocket {

    /** The server's heartbeat period; the app's default heartbeat time is the same. */
    static final long HEARTBEAT_MILLIS = 60000;

    private final State state;
    private final ServerSocket serverSocket;
    private final List<ServerSocket> fixedSockets = new ArrayList<>();
    private final ScheduledExecutorService heartbeats;
    private final AtomicInteger seq = new AtomicInteger();
    private final List<Session> sessions = new ArrayList<>();
    private final Map<Long, List<ContentMessage>> stored = new HashMap<>();
    private volatile boolean running = true;

    ImSocket(State state) throws IOException {
        this.state = state;
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::acceptLoop, "stubserver-im");
        acceptor.setDaemon(true);
        acceptor.start();
        heartbeats = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "stubserver-im-heartbeat");
            thread.setDaemon(true);
            return thread;
        });
        heartbeats.scheduleAtFixedRate(this::sendHeartbeats, HEARTBEAT_MILLIS, HEARTBEAT_MILLIS, TimeUnit.MILLISECONDS);
    }

    int port() {
        return serverSocket.getLocalPort();
    }

    /**
     * Stores a message for a user and pushes it to the user's open sessions. It stays stored, and
     * is pushed again as offline at the next login, until a session acknowledges it.
     */
    public void deliver(long userId, ContentMessage message) {
        List<Session> targets;
        synchronized (this) {
            stored.computeIfAbsent(userId, id -> new ArrayList<>()).add(message);
            targets = sessionsOf(userId);
        }
        List<ContentMessage> list = new ArrayList<>();
        list.add(message);
        for (Session session : targets) {
            session.push(list, 0);
        }
    }

    /**
     * Drops the user's open sessions, as a lost network does; what is sent meanwhile waits for
     * the user's next login.
     */
    public void drop(long userId) {
        List<Session> open;
        synchronized (this) {
            open = sessionsOf(userId);
        }
        for (Session session : open) {
            session.close();
        }
    }

    void close() {
        running = false;
        heartbeats.shutdownNow();
        List<ServerSocket> listening = new ArrayList<>(fixedSockets);
        listening.add(serverSocket);
        for (ServerSocket socket : listening) {
            try {
                socket.close();
            } catch (IOException e) {
                // closing anyway
            }
        }
        List<Session> open;
        synchronized (this) {
            open = new ArrayList<>(sessions);
        }
        for (Session session : open) {
            session.close();
        }
    }

    /**
     * Also takes connections on a fixed address and port: where the host names of the socket server
     * list (/navigate/socket) lead, at the IM SDK's default ports.
     */
    void listenAlso(String address, int port) throws IOException {
        ServerSocket fixed = new ServerSocket(port, 50, InetAddress.getByName(address));
        fixedSockets.add(fixed);
        Thread acceptor = new Thread(() -> acceptLoop(fixed), "stubserver-im-" + port);
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void acceptLoop() {
        acceptLoop(serverSocket);
    }

    private void acceptLoop(ServerSocket serverSocket) {
        while (running) {
            try {
                Socket socket = serverSocket.accept();
                socket.setTcpNoDelay(true);
                Session session = new Session(socket);
                synchronized (this) {
                    sessions.add(session);
                }
                Thread reader = new Thread(session, "stubserver-im-session");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                if (running) {
                    System.out.println("[stubserver] IM accept failed: " + e);
                }
            }
        }
    }

    private void sendHeartbeats() {
        List<Session> open;
        synchronized (this) {
            open = new ArrayList<>(sessions);
        }
        for (Session session : open) {
            HeartbeatMessageBody body = new HeartbeatMessageBody();
            body.setSeq(seq.incrementAndGet());
            body.setPayload(String.valueOf(System.currentTimeMillis()));
            session.send(PacketType.HeartbeatReq, body);
        }
    }

    private List<Session> sessionsOf(long userId) {
        List<Session> result = new ArrayList<>();
        for (Session session : sessions) {
            if (session.userId == userId) {
                result.add(session);
            }
        }
        return result;
    }

    private synchronized void acknowledged(long userId, List<ContentMessage> messages) {
        List<ContentMessage> list = stored.get(userId);
        if (list != null) {
            list.removeAll(messages);
        }
    }

    private final class Session implements Runnable {
        private final Socket socket;
        private final OutputStream out;
        /** The logged-in user; 0 before a user login and for a device login. */
        private volatile long userId;
        private final Map<Integer, List<ContentMessage>> unacknowledged = new ConcurrentHashMap<>();

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] header = new byte[IMConst.PACKET_HEADER_LENGTH];
                while (running) {
                    in.readFully(header);
                    byte[] body = new byte[IMUtil.parsePacketLength(header)];
                    in.readFully(body);
                    received(header, body);
                }
            } catch (IOException e) {
                // the app closed the socket
            } finally {
                close();
            }
        }

        private void received(byte[] header, byte[] body) {
            int type = header[4];
            if (type == PacketType.AuthRequest.getValue()) {
                byte[] json = header[5] == PacketFormat.GZip.getValue() ? IMUtil.unGZip(body) : body;
                login(JSON.parseObject(new String(json), LoginMessageBody.class));
                return;
            }
            byte[] frame = new byte[header.length + body.length];
            System.arraycopy(header, 0, frame, 0, header.length);
            System.arraycopy(body, 0, frame, header.length, body.length);
            IMMessage message = IMMessage.fromBytes(frame);
            if (message == null || message.getBody() == null) {
                return;
            }
            if (message.getPacketType() == PacketType.HeartbeatReq) {
                send(PacketType.HeartbeatResp, message.getBody());
            } else if (message.getPacketType() == PacketType.Response) {
                List<ContentMessage> messages = unacknowledged.remove(message.getBody().getSeq());
                if (messages != null) {
                    acknowledged(userId, messages);
                }
            }
        }

        /**
         * A user login needs the user's IM access token: as the cookie itself (Cookie) or hashed
         * with the user id and the sent time (Hash). A device login needs a device code.
         */
        private void login(LoginMessageBody body) {
            if (body == null) {
                return;
            }
            LoginMessageBody.LoginPayload payload = body.getPayload();
            String cookie = payload == null ? null : payload.getCookie();
            boolean device = body.getAuthType() == AuthType.Device.getValue();
            boolean accepted;
            if (cookie == null || cookie.isEmpty()) {
                accepted = false;
            } else if (device) {
                accepted = true;
            } else {
                String userId = String.valueOf(payload.getUserId());
                String accessToken = state.accessToken(userId);
                accepted = accessToken != null && (body.getAuthType() == AuthType.Cookie.getValue()
                        ? cookie.equals(accessToken)
                        : cookie.equals(IMUtil.authHash(userId, accessToken, payload.getTimestamp())));
            }
            ResponseMessageBody response = new ResponseMessageBody();
            response.setSeq(body.getSeq());
            response.setErrorCode(accepted ? 0 : ErrorCode.AuthFailed.getCode());
            response.setErrorMessage(accepted ? "Success" : "Auth failed");
            send(PacketType.Response, response);
            if (accepted && !device) {
                List<ContentMessage> waiting;
                synchronized (ImSocket.this) {
                    userId = payload.getUserId();
                    List<ContentMessage> list = stored.get(userId);
                    waiting = list == null ? new ArrayList<>() : new ArrayList<>(list);
                }
                if (!waiting.isEmpty()) {
                    push(waiting, 1);
                }
            }
        }

        void push(List<ContentMessage> messages, int offline) {
            ContentMessageListBody body = new ContentMessageListBody();
            body.setSeq(seq.incrementAndGet());
            body.setMessages(messages);
            body.setOffline(offline);
            unacknowledged.put(body.getSeq(), messages);
            send(PacketType.ContentMessageList, body);
        }

        synchronized void send(PacketType type, MessageBody body) {
            IMMessage message = new IMMessage(type);
            message.setPacketFormat(PacketFormat.Plain);
            message.setBody(body);
            message.build();
            try {
                out.write(message.toBytes());
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            synchronized (ImSocket.this) {
                sessions.remove(this);
            }
            try {
                socket.close();
            } catch (IOException e) {
                // closed already
            }
        }
    }
}
