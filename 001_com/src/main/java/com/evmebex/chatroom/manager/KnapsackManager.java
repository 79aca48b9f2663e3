package com.evmebex.chatroom.manager;

import com.evmebex.chatroom.api.ChatRoomApi;

import io.reactivex.Observer;

/**
 * Loads the signed-in user's backpack.
 */
public class KnapsackManager {

    private static KnapsackManager instance;

    public static synchronized KnapsackManager getInstance() {
        if (instance == null) {
            instance = new KnapsackManager();
        }
        return instance;
    }

    /**
     * @param type 1 the items that can be given in a chat room
     */
    public void requestKnapsackList(int type, Observer observer) {
        ChatRoomApi.getInstance().request(null, ChatRoomApi.getInstance().getService().loadKnapsack(type), observer);
    }
}
