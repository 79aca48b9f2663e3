package com.evmebex.chatroom.callback;

/**
 * The answer to a chat room confirmation dialog.
 */
public interface ChatRoomCallback {
    void onConfirm();

    void onCancel();
}
