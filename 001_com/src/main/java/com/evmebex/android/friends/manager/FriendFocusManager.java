package com.evmebex.android.friends.manager;

import com.evmebex.android.friends.api.FriendsApi;
import com.evmebex.android.friends.bean.FocusonState;
import com.evmebex.base.UserSession;

import io.reactivex.Observer;

/**
 * Follows and unfollows users for the signed-in user. from names the screen the request came
 * from. The observer receives the new relation.
 */
public class FriendFocusManager {

    private static FriendFocusManager instance;

    public static synchronized FriendFocusManager getInstance() {
        if (instance == null) {
            instance = new FriendFocusManager();
        }
        return instance;
    }

    private FriendFocusManager() {
    }

    public void follow(String userId, String from, Observer<FocusonState> observer) {
        FriendsApi.getInstance().follow(UserSession.getUserId(), UserSession.getToken(), userId, from, observer);
    }

    public void unfollow(String userId, String from, Observer<FocusonState> observer) {
        FriendsApi.getInstance().unfollow(UserSession.getUserId(), UserSession.getToken(), userId, from, observer);
    }

    public void addFocus(String userId, String from, Observer<FocusonState> observer) {
        follow(userId, from, observer);
    }

    public void followUser(String userId, String from, Observer<FocusonState> observer) {
        follow(userId, from, observer);
    }

    public void cancelFocus(String userId, String from, Observer<FocusonState> observer) {
        unfollow(userId, from, observer);
    }
}
