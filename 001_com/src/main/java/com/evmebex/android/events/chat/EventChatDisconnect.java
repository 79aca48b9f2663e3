package com.evmebex.android.events.chat;

/**
 * Posted when the chat connection drops; carries the error code as text.
 */
public class EventChatDisconnect {
    private String error;

    public EventChatDisconnect(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
