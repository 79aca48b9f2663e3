package com.evmebex.chatroom.api;

import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observer;

/**
 * Loads the room settings synced on entry: first-charge offer, alert images and the red packet
 * entry of the gift panel.
 */
public class SyncDataApi {

    private static SyncDataApi instance;

    public static synchronized SyncDataApi getInstance() {
        if (instance == null) {
            instance = new SyncDataApi();
        }
        return instance;
    }

    /**
     * @param type 1 chat room, 0 master video pages
     */
    public void syncData(int type, Object provider, Observer observer) {
        ChatRoomApi.getInstance().request(provider, ChatRoomApi.getInstance().getService().syncData(type), observer);
    }
}
