package com.evmebex.android.link;

import android.content.Context;

import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.core.parse.entity.base.V2GroupInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.utils.TagUtils;

/**
 * Keeps the conversation list of the chat screen in step with groups, friends and strangers, and
 * with the app's own entries (system messages, secretary, orders).
 */
public class GroupSyncHelper {

    // ---- groups ----

    /**
     * Adds the group's conversation, or updates it where it is listed.
     */
    public static void syncGroup(Object group, TagType type) {
        TagUtils.updateTag(TagUtils.toTag(group, toTagType(type)));
    }

    public static void syncGroupTag(Object group, TagType type) {
        syncGroup(group, type);
    }

    public static void updateGroup(Object group, TagType type) {
        syncGroup(group, type);
    }

    public static void updateGroupTag(Object group, TagType type) {
        syncGroup(group, type);
    }

    public static void updateTag(Object group, TagType type) {
        syncGroup(group, type);
    }

    /**
     * Puts a group that was just created or joined at the top of the list.
     */
    public static void saveGroup(Object group, TagType type) {
        TagUtils.setTopTag(TagUtils.toTag(group, toTagType(type)));
    }

    public static void tagGroup(Object group, TagType type) {
        saveGroup(group, type);
    }

    // ---- friends and strangers ----

    public static void syncFriend(Object friend) {
        TagUtils.updateTag(TagUtils.toTag(friend, V2TagWithState.TAGTYPE.FRIENDS));
    }

    public static void updateFriendTag(Object friend) {
        syncFriend(friend);
    }

    public static void sync(Object friend) {
        syncFriend(friend);
    }

    public static void syncStranger(Object stranger) {
        TagUtils.updateTag(TagUtils.toTag(stranger, V2TagWithState.TAGTYPE.STRANGER));
    }

    /**
     * A listed conversation (or a friend) is brought up to date.
     */
    public static void syncTag(Object tagOrFriend) {
        if (tagOrFriend instanceof V2TagWithState) {
            TagUtils.updateTag((V2TagWithState) tagOrFriend);
        } else {
            syncFriend(tagOrFriend);
        }
    }

    public static void topContact(Object friend) {
        TagUtils.setTopTag(TagUtils.toTag(friend, V2TagWithState.TAGTYPE.FRIENDS));
    }

    public static void topStranger(Object stranger) {
        TagUtils.setTopTag(TagUtils.toTag(stranger, V2TagWithState.TAGTYPE.STRANGER));
    }

    public static void onUnfollow(String userId) {
        TagUtils.removeFriendConvertionById(userId);
    }

    public static void syncDeletedFriend(String userId) {
        TagUtils.removeFriendConvertionById(userId);
    }

    public static void syncRemovedContact(String userId) {
        TagUtils.removeFriendConvertionById(userId);
    }

    // ---- the app's own entries ----

    /**
     * Puts the app's own entry of this type (system messages, phone contacts, ...) at the top
     * with the given title; time is when its latest item arrived.
     */
    public static void addTag(TagType type, String title, long time, Context context) {
        V2TagWithState tag = new V2TagWithState();
        tag.setTagType(toTagType(type));
        V2Tags taginfo = new V2Tags();
        taginfo.setId(type.name().toLowerCase());
        taginfo.setName(title);
        tag.setTaginfo(taginfo);
        V2GroupInfo groupInfo = new V2GroupInfo();
        groupInfo.setGroup_id(taginfo.getId());
        groupInfo.setTitle(title);
        tag.setGroupinfo(groupInfo);
        TagUtils.setTopTag(tag);
    }

    public static void sync(TagType type, String title, long time, Context context) {
        addTag(type, title, time, context);
    }

    public static void syncTag(TagType type, String title, long time, Context context) {
        addTag(type, title, time, context);
    }

    private static V2TagWithState.TAGTYPE toTagType(TagType type) {
        if (type != null) {
            for (V2TagWithState.TAGTYPE value : V2TagWithState.TAGTYPE.values()) {
                if (value.name().equals(type.name())) {
                    return value;
                }
            }
        }
        return V2TagWithState.TAGTYPE.UNKNOWN;
    }
}
