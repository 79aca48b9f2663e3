package com.evmebex.android.events.group;

/**
 * The group was dissolved.
 */
public class EventPersonalGroupDeleted {

    private final String groupId;
    private final String groupTitle;

    public EventPersonalGroupDeleted(String groupId, String groupTitle) {
        this.groupId = groupId;
        this.groupTitle = groupTitle;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupTitle() {
        return groupTitle;
    }
}
