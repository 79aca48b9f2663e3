/*
 * Callback contract for login, connection, network, send and receive events, plus chat-room
 * message lists.
 */
package com.evmebex.im.sdk.listener;

import android.net.NetworkInfo;

import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.bean.IMMessage;
import com.evmebex.im.sdk.constant.ErrorCode;

import java.util.List;

public interface IMListener {

    void onLoginDone(boolean loginSucced, boolean versionChanged, boolean servicerReason, int delayTime, String errorMessage);

    void onMessageSent(boolean success, IMMessage message, Exception e);

    /**
     * Return true to consume the message, and IMListenerManager then stops offering it to
     * lower-priority listeners.
     */
    boolean onMessageReceived(IMMessage message);

    void onNetworkChanged(NetworkInfo activeNetInfo);

    void onConnectStarted();

    void onConnectDone(boolean loginSucced, boolean reason, Exception e);

    void onConnectionClosed(boolean destroy);

    void onErrorMessage(ErrorCode errorCode, String message);

    void onUnknownException(Exception e);

    /**
     * Read only when the listener is added, where the manager sorts by it in descending order, so
     * a later change does not reorder the list.
     */
    int getPriority();

    void onChatRoomMessageReceived(List<ContentMessage> messages);

    void onChatRoomSystemMessageReceived(List<ContentMessage> messages);
}
