package com.evmebex.voice.manager;

import com.evmebex.im.sdk.bean.ChatContentMessage;

/**
 * Keeps the chat screens told about calls. An invite that nobody answered in time is reported to
 * the server ("timeout"), which stops the callee's ringing. The chat record that the server
 * writes for an ended call reaches the listening chat screen, which shows it in its conversation.
 */
public class CallHeartbeat {

    public interface MessageListener {
        void onMessageReceived(ChatContentMessage message, int type);
    }

    private static CallHeartbeat instance;
    private MessageListener listener;

    public static synchronized CallHeartbeat getInstance() {
        if (instance == null) {
            instance = new CallHeartbeat();
        }
        return instance;
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    public void onInviteTimeout(String channel) {
        CallSignalingClient.getInstance().sendTimeout(channel);
    }

    void deliver(ChatContentMessage message) {
        MessageListener l = listener;
        if (l != null && message != null) {
            l.onMessageReceived(message, message.getContentType());
        }
    }
}
