package com.evmebex.android.helper;

import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.utils.TagUtils;

/**
 * The conversation list entries of groups, friends and strangers on the older screens.
 */
public class GroupTagHelper {

    /**
     * Adds the group's conversation, or updates it where it is listed.
     */
    public static void updateGroupTag(Object group, V2TagWithState.TAGTYPE type) {
        TagUtils.updateTag(TagUtils.toTag(group, type));
    }

    public static void updateTag(Object group, V2TagWithState.TAGTYPE type) {
        updateGroupTag(group, type);
    }

    public static void saveGroupTag(Object group, V2TagWithState.TAGTYPE type) {
        updateGroupTag(group, type);
    }

    /**
     * Puts a group that was just created or joined at the top of the list.
     */
    public static void addGroupTag(Object group, V2TagWithState.TAGTYPE type) {
        TagUtils.setTopTag(TagUtils.toTag(group, type));
    }

    public static void addTag(Object group, V2TagWithState.TAGTYPE type) {
        addGroupTag(group, type);
    }

    public static void saveGroup(Object group, V2TagWithState.TAGTYPE type) {
        addGroupTag(group, type);
    }

    public static void setChatFriend(Object friend) {
        TagUtils.setTopTag(TagUtils.toTag(friend, V2TagWithState.TAGTYPE.FRIENDS));
    }

    public static void tagFriend(Object friend) {
        setChatFriend(friend);
    }

    public static void setChatStranger(Object stranger) {
        TagUtils.setTopTag(TagUtils.toTag(stranger, V2TagWithState.TAGTYPE.STRANGER));
    }

    public static void addStranger(Object stranger) {
        setChatStranger(stranger);
    }

    public static void tagStranger(Object stranger) {
        setChatStranger(stranger);
    }

    /**
     * A stranger's new name or avatar reaches the listed conversation.
     */
    public static void updateUser(Object stranger) {
        TagUtils.updateTag(TagUtils.toTag(stranger, V2TagWithState.TAGTYPE.STRANGER));
    }

    public static void removeUser(String userId) {
        TagUtils.removeFriendConvertionById(userId);
    }
}
