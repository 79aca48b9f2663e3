package com.evmebex.services;

/**
 * What the chat room hands back to the app: placing an order with a user of the room, and opening
 * a user's profile.
 */
public interface ChatRoomCallback {

    /**
     * Opens the order screen for a god met in a room.
     *
     * @param point      where the order comes from, for the order statistics ("聊天室")
     * @param updateTime the user's avatar time stamp
     */
    void sendGameOrder(String point, int roomId, String roomName, int gameId, String userId, String userName,
                       String acceptNumDesc, int updateTime, String score);

    void openUser(String userId, String userName);
}
