package com.evmebex.chatroom.dialog;

/**
 * Lets the user card show the outcome of a mute or blacklist request on the user it shows.
 */
public interface UserActionCallback {
    void showBannedState();

    void showUnbannedState();

    void showBlackState();

    void showUnblackState();

    void setMute(int mute);

    void setBlack(int black);
}
