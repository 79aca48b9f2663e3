package com.evmebex.android.events.group;

/**
 * Someone joined or left the group, or a member's role changed.
 */
public class EventPersonalGroupMemberChange {

    private final String groupID;

    public EventPersonalGroupMemberChange(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupID() {
        return groupID;
    }
}
