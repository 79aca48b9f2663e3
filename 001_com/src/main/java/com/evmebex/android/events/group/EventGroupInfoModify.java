/*
 * Carries three strings for a group: its ID, title and avatar. All three are set together at
 * construction, and each can later be replaced by its own setter.
 */
package com.evmebex.android.events.group;

public class EventGroupInfoModify {
    
    private String groupTitle;
    private String groupID;
    private String groupAvatar;

    /**
     * Arguments run ID, title, avatar, unlike the field order, and swapping the first two still
     * compiles because all three are Strings.
     */
    public EventGroupInfoModify(String groupID, String groupTitle, String groupAvatar) {
    	this.groupTitle = groupTitle;
    	this.groupID = groupID;
    	this.groupAvatar = groupAvatar;
    }
    
    public String getGroupAvatar() {
        return groupAvatar;
    }
    public String getGroupID() {
        return groupID;
    }
    public String getGroupTitle() {
        return groupTitle;
    }
    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }
    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }
    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }
}
