package com.evmebex.android.events.group;

/**
 * Asks the open group info screen to load the group again.
 */
public class EventRefGroupInfo {

    private final String groupID;

    public EventRefGroupInfo(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupID() {
        return groupID;
    }
}
