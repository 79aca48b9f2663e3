package com.evmebex.android.events.friends;

/**
 * Posted when a friend invite was accepted; carries the other user's id.
 */
public class EventInvitePassed {
    private String userId;

    public EventInvitePassed(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
