package com.evmebex.android.events.group;

/**
 * Asks the group list to load again, after a group was created or changed.
 */
public class EventRefGroupList {

    private final String groupID;

    public EventRefGroupList(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupID() {
        return groupID;
    }
}
