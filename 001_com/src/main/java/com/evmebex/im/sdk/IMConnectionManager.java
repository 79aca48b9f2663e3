/*
 * Keeps one MINA TCP connection to a chat server per process and reports each connection, login
 * and message event to the app as broadcasts limited to its own package. connect checks the host,
 * records it, clears the login state, sets a Connecting flag and hands the blocking connect to a
 * pool of three threads; sendMessage gives the message a sequence number and writes it on that
 * same pool. The handler clears Connecting once a session is created, turns idle events into
 * heartbeats, or closes the session when the last heartbeat is too old, and forwards received and
 * sent messages. Connection state lives in the connector's managed sessions and in flags kept
 * through IMConfigToolkit. destroy tears it all down and clears the singleton, so the next
 * getInstance builds a fresh manager.
 */
package com.evmebex.im.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evmebex.im.sdk.bean.HeartbeatMessageBody;
import com.evmebex.im.sdk.bean.IMMessage;
import com.evmebex.im.sdk.bean.LoginMessageBody;
import com.evmebex.im.sdk.bean.MessageBody;
import com.evmebex.im.sdk.bean.RuntimeParams;
import com.evmebex.im.sdk.bean.SocketHost;
import com.evmebex.im.sdk.codec.MessageCodecFactory;
import com.evmebex.im.sdk.constant.AuthType;
import com.evmebex.im.sdk.constant.PacketType;
import com.evmebex.im.sdk.exception.IMSessionDisableException;
import com.evmebex.im.sdk.exception.NetworkDisableException;
import com.evmebex.im.sdk.exception.WriteToClosedSessionException;
import com.evmebex.im.sdk.util.IMConfigKey;
import com.evmebex.im.sdk.util.IMConfigToolkit;
import com.evmebex.im.sdk.util.IMUtil;

import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

class IMConnectionManager {

    private static final String TAG = IMConnectionManager.class.getSimpleName();

    private static IMConnectionManager instance;

    private Context context;

    /**
     * Shared by connect attempts and message writes, so a long blocking connect or write holds one
     * of only three threads.
     */
    private ExecutorService executor;

    private NioSocketConnector connector;

    /**
     * Keeps the application context, so the singleton does not hold on to an Activity; after
     * destroy sets instance to null, a new manager is built here.
     */
    static synchronized IMConnectionManager getInstance(Context context) {
        if (instance == null) {
            instance = new IMConnectionManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Configures the connector once from the runtime params; the codec filter must be in the chain
     * before any connect so that IMMessage objects can be encoded to bytes and decoded from them.
     */
    private IMConnectionManager(Context context) {
        this.context = context;
        this.executor = Executors.newFixedThreadPool(3);

        this.connector = new NioSocketConnector();
        RuntimeParams params = IMPushManager.getRuntimeParams(context);
        this.connector.setConnectTimeoutMillis(params.getConnectTimeout());
        //禁用 Nagle 算法，数据包立即发送
        this.connector.getSessionConfig().setTcpNoDelay(true);
        //当前链接在空闲时间内无数据发送或数据读取时触发空闲事件
        this.connector.getSessionConfig().setBothIdleTime(params.getIdleTime());
        //设置buffer大小
        this.connector.getSessionConfig().setReadBufferSize(params.getReadBufferSize());

        //添加编解码过滤器
        this.connector.getFilterChain().addLast("codec",
                new ProtocolCodecFilter(new MessageCodecFactory())
        );

        this.connector.setHandler(new ClientHandlerAdapter());
    }

    /**
     * 同步连接会话
     */
    private synchronized void syncConnect(String host, int port) {
        try {
            // The method is synchronized and checks isConnected first, so when two connect tasks
            // are queued the second finds the session opened by the first and does nothing.
            if (!isConnected() && connector != null) {
                InetSocketAddress address = new InetSocketAddress(host, port);
                ConnectFuture connectFuture = connector.connect(address);
                // Blocks this pool thread until the connect succeeds, fails or reaches the connect
                // timeout.
                connectFuture.awaitUninterruptibly();
                // MINA's getSession throws if the connect failed, which sends a failure into the
                // catch below; on success the Connecting flag is cleared in sessionCreated
                // instead.
                connectFuture.getSession();
            }
        } catch (Exception e) {
            Intent failedIntent = new Intent("com.evmebex.im.CONNECT_FAILED");
            failedIntent.putExtra("exception", e);
            sendAppBroadcast(failedIntent);

            // Connecting must be cleared here, or a later connect would return at its first check.
            setConnecting(false);
        }
    }

    /**
     * 连接到服务器
     */
    void connect(final SocketHost socketHost) {
        // These early returns send no broadcast, so a caller gets no event when a connect is
        // skipped.
        if (IMPushManager.isConnecting(context)) {
            return;
        }
        if (isConnected()) {
            return;
        }
        if (socketHost == null) {
            return;
        }

        final String host = socketHost.getHost();
        final int port = socketHost.getPort();
        // For example, an empty host or port 0 returns before anything is stored or broadcast.
        if (host == null || host.isEmpty() || port <= 0) {
            return;
        }

        // The host is stored before the attempt, so it stays recorded even when the connect fails.
        IMConfigToolkit.putString(context, IMConfigKey.CurrentSocketHost, socketHost.toString());
        Intent startedIntent = new Intent("com.evmebex.im.CONNECT_STARTED");
        sendAppBroadcast(startedIntent);

        // new connect
        IMConfigToolkit.remove(context, IMConfigKey.UserLoginMessageSeq);
        // A new connection starts logged out, so the login sequence numbers and the LoggedIn flag
        // from any earlier session are dropped.
        IMConfigToolkit.remove(context, IMConfigKey.DeviceLoginMessageSeq);
        IMConfigToolkit.remove(context, IMConfigKey.LoggedIn);

        //设置正在连接
        setConnecting(true);

        // Connecting is already set by this point, so the no-network branch has to clear it again.
        if (!IMUtil.isNetworkConnected(context)) {
            Intent failedIntent = new Intent("com.evmebex.im.CONNECT_FAILED");
            Exception exception = new NetworkDisableException();
            failedIntent.putExtra("exception", exception);
            sendAppBroadcast(failedIntent);

            setConnecting(false);
        } else {
            // The caller returns at once; the result arrives later as a CONNECT_SUCCESSED or
            // CONNECT_FAILED broadcast.
            executor.submit(new Runnable() {

                @Override
                public void run() {
                    syncConnect(host, port);
                }
            });
        }
    }

    /**
     * 客户端心跳请求
     */
    void sendHeartbeat() {
        //网络是否有连接
        if (!IMUtil.isNetworkConnected(context)) {
            // Each early return skips the timestamp update below, so the heartbeat time keeps
            // ageing and sessionIdle will close the session once the timeout has passed.
            return;
        }
        //未停止
        if (IMConfigToolkit.isStopped(context)) {
            return;
        }
        //未销毁
        if (IMConfigToolkit.isDestroyed(context)) {
            return;
        }
        HeartbeatMessageBody heartbeatMessageBody = new HeartbeatMessageBody();
        heartbeatMessageBody.setPayload(String.valueOf(System.currentTimeMillis()));

        IMMessage message = new IMMessage(PacketType.HeartbeatReq);
        message.setBody(heartbeatMessageBody);
        sendMessage(message);

        // Records when the request was queued, not when the server answered; sessionIdle measures
        // the heartbeat timeout from this time.
        IoSession session = getCurrentSession();
        // 缓存最近一次心跳请求时间
        setLastHeartbeatTime(session);
    }

    /**
     * 发送消息
     *
     * @param message not null
     */
    void sendMessage(final IMMessage message) {
        // A null body is only logged and the message dropped, with no SENT_FAILED broadcast.
        MessageBody body = message.getBody();
        if (body != null) {
            // A seq of 0 or less counts as unassigned; a positive seq set by the caller is kept,
            // so a resent message keeps its number.
            if (body.getSeq() <= 0) {
                body.setSeq(createMessageSeq());
            }
            // Runs on the caller's thread, so LOGIN_STARTED is broadcast before the write is even
            // attempted.
            if (body instanceof LoginMessageBody) {
                cacheLoginMessageSeq((LoginMessageBody) body);
            }
            // 发送消息
            executor.execute(new Runnable() {

                @Override
                public void run() {
                    // The session is looked up when the task runs, not when it was queued, so a
                    // message queued during a connect can go out on the session opened meanwhile.
                    IoSession currentSession = getCurrentSession();
                    if (currentSession != null && currentSession.isConnected()) {
                        WriteFuture future = currentSession.write(message);
                        RuntimeParams runtimeParams = IMPushManager.getRuntimeParams(context);
                        // Waits at most the send timeout; when the write has not finished by then,
                        // or has failed, the message is reported as SENT_FAILED.
                        future.awaitUninterruptibly(runtimeParams.getSendMessageTimeout(), TimeUnit.MILLISECONDS);
                        if (!future.isWritten()) {
                            Intent failedIntent = new Intent("com.evmebex.im.SENT_FAILED");
                            Exception exception = new WriteToClosedSessionException();
                            failedIntent.putExtra("exception", exception);
                            failedIntent.putExtra("message", message);
                            sendAppBroadcast(failedIntent);
                        }
                    } else {
                        // The failed message is attached to the broadcast, so a receiver has what
                        // it needs to resend it.
                        Intent failedIntent = new Intent("com.evmebex.im.SENT_FAILED");
                        Exception exception = new IMSessionDisableException();
                        failedIntent.putExtra("exception", exception);
                        failedIntent.putExtra("message", message);
                        sendAppBroadcast(failedIntent);
                    }
                }
            });
        } else {
            Log.e(TAG, "No message body, cancel send.");
        }
    }

    private void cacheLoginMessageSeq(LoginMessageBody body) {
        int seq = body.getSeq();
        // Only AuthType.Device counts as a device login; every other auth type is stored as a user
        // login.
        boolean isDeviceLogin = body.getAuthType() == AuthType.Device.getValue();
        if (isDeviceLogin) {
            IMConfigToolkit.putInteger(context, IMConfigKey.DeviceLoginMessageSeq, seq);
        } else {
            IMConfigToolkit.putInteger(context, IMConfigKey.UserLoginMessageSeq, seq);
        }

        Intent startedIntent = new Intent("com.evmebex.im.LOGIN_STARTED");
        startedIntent.putExtra("device_login", isDeviceLogin);
        sendAppBroadcast(startedIntent);
    }

    /**
     * 产生消息序列号
     */
    private synchronized int createMessageSeq() {
        // A missing value reads as 0, so the first sequence is 1; val is always below
        // Integer.MAX_VALUE, so val + 1 cannot overflow, and after 2147483646 the next value is
        // 2147483647 % 2147483647 = 0, then 1.
        int val = IMConfigToolkit.getInteger(context, IMConfigKey.LastMessageSeq, 0);
        val = (val + 1) % Integer.MAX_VALUE;
        IMConfigToolkit.putInteger(context, IMConfigKey.LastMessageSeq, val);
        return val;
    }

    /**
     * 销毁连接对象
     */
    void destroy() {
        // shutdownNow drops write tasks still queued, so those messages get neither SENT_SUCCESSED
        // nor SENT_FAILED.
        IoSession session = getCurrentSession();
        if (session != null) {
            session.closeNow();
        }
        if (connector != null && !connector.isDisposed()) {
            connector.dispose();
        }
        if (executor != null) {
            executor.shutdownNow();
        }
        connector = null;
        executor = null;
        // Clearing the singleton means the next getInstance builds a new connector and pool
        // instead of reusing these disposed ones.
        instance = null;

        Intent intent = new Intent("com.evmebex.im.CONNECTION_DESTROYED");
        sendAppBroadcast(intent);

        //设置连接结束
        setConnecting(false);
    }

    /**
     * 当前是否已连接
     */
    boolean isConnected() {
        IoSession session = getCurrentSession();
        // Only the first managed session is checked, so with no managed session this returns
        // false.
        boolean connected = session == null ? false : session.isConnected();
        return connected;
    }

    /**
     * 关闭链接
     */
    void closeSession() {
        IoSession session = getCurrentSession();
        if (session != null) {
            // MINA closes on its own thread: a connect asked for next (stop, then resume) would
            // otherwise still see this session and do nothing, and the Stopped flag then blocks
            // the reconnect.
            session.closeNow().awaitUninterruptibly();
        }
    }

    /**
     * 获取当前链接
     */
    private IoSession getCurrentSession() {
        IoSession session = null;
        // Takes whichever session the managed-session map yields first; this method only ever
        // returns that one session.
        if (connector != null && connector.getManagedSessionCount() > 0) {
            for (Long key : connector.getManagedSessions().keySet()) {
                session = connector.getManagedSessions().get(key);
                break;
            }
        }
        return session;
    }

    /**
     * Session心跳请求时间
     */
    private void setLastHeartbeatTime(IoSession session) {
        if (session != null) {
            session.setAttribute("last_heartbeat_time", System.currentTimeMillis());
        }
    }

    private long getLastHeartbeatTime(IoSession session) {
        long time = 0l;
        try {
            // With no session or no attribute the result is 0, and a value that fails to parse is
            // caught and also gives 0.
            Object attrObject = session == null ? null : session.getAttribute("last_heartbeat_time");
            if (attrObject != null) {
                time = IMUtil.parseLong(attrObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 设置是否正在连接
     */
    private void setConnecting(boolean isConnecting) {
        IMConfigToolkit.putBoolean(context, IMConfigKey.Connecting, isConnecting);
    }

    /**
     * 发送仅限本应用接收的广播
     */
    private void sendAppBroadcast(Intent intent) {
        // Setting the package limits delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    private class ClientHandlerAdapter extends IoHandlerAdapter {

        /**
         * MINA calls this when the transport connects, before sessionOpened, so CONNECT_SUCCESSED
         * and the cleared Connecting flag come before the first heartbeat time is set.
         */
        public void sessionCreated(IoSession session) throws Exception {
            RuntimeParams params = IMPushManager.getRuntimeParams(context);

            Intent successedIntent = new Intent("com.evmebex.im.CONNECT_SUCCESSED");
            sendAppBroadcast(successedIntent);

            //设置连接创建成功
            setConnecting(false);

            // With read operations off, incoming data reaches the app only through
            // messageReceived.
            session.getConfig().setUseReadOperation(false);
            //心跳机制
            session.getConfig().setIdleTime(IdleStatus.READER_IDLE, params.getHeartbeatTime() / 1000); //心跳 秒
        }

        @Override
        public void sessionOpened(IoSession session) throws Exception {
            RuntimeParams params = IMPushManager.getRuntimeParams(context);
            // Without this initial time getLastHeartbeatTime would return 0, and the first idle
            // event would find the elapsed time far past the timeout and close the new session.
            session.getConfig().setBothIdleTime(params.getIdleTime());
            // 以会话打开时间作为初始心跳时间
            setLastHeartbeatTime(session);
        }

        public void sessionClosed(IoSession session) throws Exception {
            // A session closed for a reconnect may end after the new one has opened; the new
            // one's state is left alone.
            if (isConnected()) {
                return;
            }
            // After destroy, no CONNECTION_CLOSED is sent, because destroy has already sent
            // CONNECTION_DESTROYED.
            if (!IMConfigToolkit.isDestroyed(context)) {
                Intent intent = new Intent("com.evmebex.im.CONNECTION_CLOSED");
                sendAppBroadcast(intent);
            }

            // 设置断开连接
            setConnecting(false);
            IMConfigToolkit.putBoolean(context, IMConfigKey.Connected, false);
            IMConfigToolkit.remove(context, IMConfigKey.UserLoginMessageSeq);
            IMConfigToolkit.remove(context, IMConfigKey.DeviceLoginMessageSeq);
            IMConfigToolkit.remove(context, IMConfigKey.LoggedIn);
        }

        /**
         * 心跳反馈 ， 发起请求
         */
        @Override
        public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
            long lastHeartbeatTime = getLastHeartbeatTime(session);
            RuntimeParams params = IMPushManager.getRuntimeParams(context);
            // Every heartbeat sent resets the time, so a close needs a gap with no heartbeat; for
            // example, with a 60000 ms timeout, a heartbeat at t=0 and sendHeartbeat returning
            // early at 30 s, the idle event at 60 s finds 60000 ≥ 60000 and closes.
            if (System.currentTimeMillis() - lastHeartbeatTime >= params.getHeartbeatTimeout()) {
                session.closeNow();
            } else {
                sendHeartbeat();
            }
        }

        @Override
        public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
            // Only reported; the session is not closed here, and MINA decides whether it closes.
            Intent exceptionIntent = new Intent("com.evmebex.im.UNKNOWN_EXCEPTION");
            exceptionIntent.putExtra("exception", cause);
            sendAppBroadcast(exceptionIntent);
        }

        @Override
        public void messageReceived(IoSession session, Object message) throws Exception {
            // Objects that are not IMMessage, which the codec could produce, are ignored with no
            // broadcast.
            if (message instanceof IMMessage) {
                Intent recvIntent = new Intent("com.evmebex.im.MESSAGE_RECEIVED");
                IMMessage imMessage = (IMMessage) message;
                recvIntent.putExtra("message", imMessage);
                sendAppBroadcast(recvIntent);
            }
        }

        public void messageSent(IoSession session, Object message) throws Exception {
            // MINA calls this once the write is done, so SENT_SUCCESSED is sent separately from
            // the timed wait in sendMessage.
            if (message instanceof IMMessage) {
                Intent sentIntent = new Intent("com.evmebex.im.SENT_SUCCESSED");
                IMMessage imMessage = (IMMessage) message;
                sentIntent.putExtra("message", imMessage);
                sendAppBroadcast(sentIntent);
            }
        }
    }
}
