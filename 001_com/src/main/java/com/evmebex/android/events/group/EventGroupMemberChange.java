package com.evmebex.android.events.group;

/**
 * The members of a group changed.
 */
public class EventGroupMemberChange {

    private final String groupID;

    public EventGroupMemberChange(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupID() {
        return groupID;
    }
}
