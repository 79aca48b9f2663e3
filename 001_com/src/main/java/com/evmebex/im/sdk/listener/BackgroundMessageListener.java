/*
 * Callback contract for batches of content messages, notification-style messages with a title and
 * body, a registration id, and chat-room message lists, each delivered through one method.
 */
package com.evmebex.im.sdk.listener;

import com.evmebex.im.sdk.bean.ContentMessage;

import java.util.List;

public interface BackgroundMessageListener {

    void onBackgroundMessageReceived(List<ContentMessage> messages);

    void onThirdMessageReceived(String title, String body, ContentMessage message);

    void onThirdMessageClicked(String title, String body, ContentMessage message);

    void onMiPushRegisterDone(String regId);

    void onChatRoomMessageReceived(List<ContentMessage> messages);

    void onChatRoomSystemMessageReceived(List<ContentMessage> messages);
}
