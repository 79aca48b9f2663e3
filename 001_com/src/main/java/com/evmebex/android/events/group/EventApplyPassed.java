package com.evmebex.android.events.group;

/**
 * An application to join the group was accepted.
 */
public class EventApplyPassed {

    private final String groupId;

    public EventApplyPassed(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
