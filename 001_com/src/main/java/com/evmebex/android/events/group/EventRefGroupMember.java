package com.evmebex.android.events.group;

/**
 * Asks the screens that show the members of the group to load them again.
 */
public class EventRefGroupMember {

    private final String groupID;

    public EventRefGroupMember(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupID() {
        return groupID;
    }
}
