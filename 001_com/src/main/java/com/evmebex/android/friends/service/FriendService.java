package com.evmebex.android.friends.service;

import com.evmebex.android.friends.api.FriendsApi;

import io.reactivex.Observer;

/**
 * Blacklist and friend invitation requests of the friend screens.
 */
public class FriendService {

    private static FriendService instance;

    public static synchronized FriendService getInstance() {
        if (instance == null) {
            instance = new FriendService();
        }
        return instance;
    }

    private FriendService() {
    }

    public void getBlackList(String userId, String token, Observer<Object> observer) {
        FriendsApi.getInstance().getBlackList(userId, token, observer);
    }

    /**
     * Asks the user friendId to become a friend; reason is the note shown with the invitation.
     */
    public void inviteFriend(String userId, String token, String friendId, String reason, Observer<Object> observer) {
        FriendsApi.getInstance().inviteFriend(userId, token, friendId, reason, observer);
    }
}
