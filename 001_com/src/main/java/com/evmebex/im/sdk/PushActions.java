package com.evmebex.im.sdk;

import android.content.Context;

import com.evmebex.im.sdk.bean.IMMessage;
import com.evmebex.im.sdk.bean.SocketHost;
import com.evmebex.im.sdk.http.HttpExecutor;
import com.evmebex.im.sdk.util.IMConfigKey;
import com.evmebex.im.sdk.util.IMConfigToolkit;

/**
 * The work behind each IMPushService action. Socket work goes to IMConnectionManager, device
 * registration to HttpExecutor.
 */
class PushActions {

    /**
     * Connects to the user host when a user is signed in, else to the device host. When only one
     * host is configured, that one is used.
     */
    static void connect(Context context) {
        IMConnectionManager.getInstance(context).connect(selectSocketHost(context));
    }

    static SocketHost selectSocketHost(Context context) {
        SocketHost userHost = IMConfigToolkit.getSocketHost(context);
        SocketHost deviceHost = null;
        String host = IMConfigToolkit.getString(context, IMConfigKey.DeviceHost);
        int port = IMConfigToolkit.getInteger(context, IMConfigKey.DevicePort, 0);
        if (host != null && !host.trim().isEmpty() && port > 0) {
            deviceHost = new SocketHost(host, port, false);
        }
        String userId = IMConfigToolkit.getActiveUserId(context);
        String cookie = IMConfigToolkit.getActiveCookie(context);
        boolean user = userId != null && !userId.trim().isEmpty() && cookie != null && !cookie.trim().isEmpty();
        if (user) {
            return userHost != null ? userHost : deviceHost;
        }
        return deviceHost != null ? deviceHost : userHost;
    }

    /**
     * Drops pending HTTP work; the service then destroys the socket connection.
     */
    static void destroyConnection(Context context) {
        HttpExecutor.getInstance().cancelAll();
    }

    static void closeConnection(Context context) {
        IMConnectionManager.getInstance(context).closeSession();
    }

    static void bindDevice(Context context) {
        HttpExecutor.getInstance().bindDevice(context, null, false);
    }

    static void unbindDevice(Context context) {
        HttpExecutor.getInstance().unbindDevice(context);
    }

    static void sendMessage(Context context, IMMessage message) {
        if (message != null) {
            IMConnectionManager.getInstance(context).sendMessage(message);
        }
    }

    /**
     * Sends a heartbeat on a live connection, or reconnects when there is none.
     */
    static void heartBeat(Context context) {
        IMConnectionManager manager = IMConnectionManager.getInstance(context);
        if (manager.isConnected()) {
            manager.sendHeartbeat();
        } else {
            IMPushManager.connect(context);
        }
    }

    static void bindXiaomiDevice(Context context, String miRegId) {
        HttpExecutor.getInstance().bindDevice(context, miRegId, false);
    }

    static void bindFcmDevice(Context context, String fcmToken) {
        HttpExecutor.getInstance().bindDevice(context, fcmToken, false);
    }

    static void bindPushToken(Context context, String token) {
        HttpExecutor.getInstance().bindDevice(context, token, false);
    }
}
