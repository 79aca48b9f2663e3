package com.evmebex.android.events.group;

/**
 * The signed-in user was removed from the group.
 */
public class EventGroupKicked {

    private final String group_id;

    public EventGroupKicked(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_id() {
        return group_id;
    }
}
