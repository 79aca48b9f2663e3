package com.evmebex.services;

import android.app.Activity;

/**
 * The chat room as the rest of the app sees it: whether the user sits in a room, leaving it, and
 * pausing the room's sound while a voice clip is played elsewhere; also the chat with a god.
 *
 * The pairs below are the names the various screens use for the same two calls: the "is..."
 * checks all ask whether the user is in a room, the "set..." calls all pause (true) or resume
 * (false) the room's sound.
 */
public interface ChatService {

    /** Whether the user (normally the signed-in one) is in a chat room. */
    boolean isInChatRoom(String userId);

    /** Leaves the current chat room, closing its screen and float window. */
    void leaveChatRoom();

    /** Pauses (true) or resumes (false) the room's sound. */
    void setRoomAudioPaused(boolean paused);

    /** Opens the chat with a god; source is the "from_where" of the chat screen. */
    void startChat(Activity activity, String source, String godId, String godName, int gameId);

    default boolean isInRoom(String userId) {
        return isInChatRoom(userId);
    }

    default boolean isActive(String userId) {
        return isInChatRoom(userId);
    }

    default boolean isAudioActive(String userId) {
        return isInChatRoom(userId);
    }

    default boolean containsUser(String userId) {
        return isInChatRoom(userId);
    }

    default boolean isChatting(String userId) {
        return isInChatRoom(userId);
    }

    default boolean isVoiceEnabled(String userId) {
        return isInChatRoom(userId);
    }

    default void leaveRoom() {
        leaveChatRoom();
    }

    default void setVoiceActive(boolean clipPlaying) {
        setRoomAudioPaused(clipPlaying);
    }

    default void muteAudio(boolean mute) {
        setRoomAudioPaused(mute);
    }

    default void setPaused(boolean paused) {
        setRoomAudioPaused(paused);
    }

    default void setVoicePaused(boolean paused) {
        setRoomAudioPaused(paused);
    }

    default void setMuted(boolean muted) {
        setRoomAudioPaused(muted);
    }

    default void setChatting(boolean clipPlaying) {
        setRoomAudioPaused(clipPlaying);
    }

    default void setVoiceEnabled(boolean clipPlaying) {
        setRoomAudioPaused(clipPlaying);
    }
}
