package com.evmebex.services;

/**
 * A tap on a user's private-chat entry in a room's member lists.
 */
public interface UserActionService {

    void onUserTextClick(String userId, String nickname);
}
