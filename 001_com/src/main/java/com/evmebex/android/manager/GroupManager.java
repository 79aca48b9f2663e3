package com.evmebex.android.manager;

import android.content.Context;

import com.easemob.chat.EMChatManager;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.cache.RequestCallback;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.events.group.EventSyncGroup;
import com.evmebex.android.utils.PersonalGroupDataUtils;
import com.evmebex.android.utils.TagUtils;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * The personal groups of the signed-in user as the group screens use them: the requests (join,
 * apply, quit, dismiss, members, notice, themes, settings), each with its cancel, and the cached
 * groups. The requests and caches are those of {@link PersonalGroupDataUtils}; at most one request
 * of a kind is in flight, a new one cancels the one before.
 *
 * The results come back as the screens expect them: the Volley result for the plain requests,
 * RequestCallback.onResult(data, fromServer, error) for the cached ones (the cached data first,
 * then the server's).
 */
public final class GroupManager {

    private static final GroupManager INSTANCE = new GroupManager();

    public static GroupManager getInstance() {
        return INSTANCE;
    }

    private GroupManager() {
    }

    private static PersonalGroupDataUtils data() {
        return PersonalGroupDataUtils.getInstance();
    }

    private static ICacheCallback forward(final RequestCallback callback) {
        return new ICacheCallback() {
            @Override
            public void result(Object data, boolean fromServer, IVolleyRequestResult.ErrorMessage error) {
                if (callback != null) {
                    callback.onResult(data, fromServer, error);
                }
            }
        };
    }

    // ---- the group itself ----

    /** The group's details, cached ones first. */
    public void requestGroupInfo(Context context, String groupId, RequestCallback callback) {
        data().queryPersonalGroupInfo(context, groupId, forward(callback));
    }

    public void getGroupInfo(Context context, String groupId, RequestCallback callback) {
        requestGroupInfo(context, groupId, callback);
    }

    public void cancelGroupInfoRequest() {
        data().cancleGroupQuery();
    }

    /**
     * Changes the group's settings; null or -1 leaves a setting as it is. The last two are the
     * group's game (its main theme) and its ancillary theme.
     */
    public void modifyGroupInfo(Context context, String groupId, String title, String desc, String avatar,
                                int privacy, int applyVerify, String gameId, String themeId, RequestCallback callback) {
        data().modifyPersonalGroupInfo(context, groupId, title, desc, avatar, privacy, applyVerify, gameId, themeId,
                forward(callback));
    }

    public void updateGroupInfo(Context context, String groupId, String title, String desc, String avatar,
                                int privacy, int applyVerify, String gameId, String themeId, RequestCallback callback) {
        modifyGroupInfo(context, groupId, title, desc, avatar, privacy, applyVerify, gameId, themeId, callback);
    }

    public void cancelModifyGroupRequest() {
        data().cancelGroupModify();
    }

    /** The modify request of the name and introduction editors. */
    public void cancelRequest() {
        data().cancelGroupModify();
    }

    /** Who may join: the apply-verify mode. */
    public void setApplyVerify(Context context, String groupId, int mode, IVolleyRequestResult callback) {
        data().setGroupApplyVerify(context, groupId, mode, callback);
    }

    /** Ends the apply-verify request (its result came). */
    public void finishRequest() {
        data().cancelGroupApplyVerify();
    }

    /** Ends the apply-verify request (its result came). */
    public void dismissLoading() {
        data().cancelGroupApplyVerify();
    }

    /** Dismisses the group (its owner). */
    public void dismissGroup(Context context, String groupId, IVolleyRequestResult callback) {
        data().deletePersonalGroup(context, groupId, callback);
    }

    public void cancelDismissRequest() {
        data().cancelGroupDelete();
    }

    public void quitGroup(Context context, String groupId, IVolleyRequestResult callback) {
        data().quitPersonalGroup(context, groupId, callback);
    }

    public void cancelQuitRequest() {
        data().cancelGroupQuit();
    }

    // ---- joining ----

    /** Joins a group that needs no approval; the joined group is cached. */
    public void joinGroup(Context context, String groupId, RequestCallback callback) {
        data().selfJoinPersonalGroup(context, groupId, forward(callback));
    }

    public void cancelJoinGroup() {
        data().cancelSelfJoin();
    }

    public void cancelJoinGroupRequest() {
        data().cancelSelfJoin();
    }

    /**
     * Applies to join a group.
     *
     * @param inviterId the member who invited the user, "" for none
     */
    public void applyJoinGroup(String groupId, String inviterId, String reason, IVolleyRequestResult callback) {
        data().applyPersonalService(groupId, inviterId, reason, callback);
    }

    public void cancelApplyJoinGroup() {
        data().cancelApplyPersonal();
    }

    public void releaseReferences() {
        data().cancelApplyPersonal();
    }

    /** Accepts an invitation: the application that carries the inviter. */
    public void acceptGroupInvite(String groupId, String inviterId, String reason, IVolleyRequestResult callback) {
        data().applyPersonalService(groupId, inviterId, reason, callback);
    }

    public void onInviteHandled() {
        data().cancelApplyPersonal();
    }

    /** Lets an applicant in (an owner or admin). */
    public void agreeApply(String groupId, String applicantId, IVolleyRequestResult callback) {
        data().groupAgreeService(groupId, applicantId, callback);
    }

    public void approveApply(String groupId, String applicantId, IVolleyRequestResult callback) {
        agreeApply(groupId, applicantId, callback);
    }

    public void onApplyHandled() {
        data().cancelGroupAgree();
    }

    public void releaseApplyRequest() {
        data().cancelGroupAgree();
    }

    /**
     * Passes over an application. The server has no refusal for personal groups: an application
     * nobody lets in lapses. The message is closed on the device, so the result is success.
     */
    public void rejectApply(String groupId, String applicantId, String reason, IVolleyRequestResult callback) {
        if (callback != null) {
            callback.onRequestSuccess(true, null, new IVolleyRequestResult.ErrorMessage());
        }
    }

    public void releaseRejectRequest() {
    }

    // ---- members ----

    /** One page of the members. */
    public void getGroupMembers(String groupId, int page, IVolleyRequestResult callback) {
        data().syncPersonalGroupMemberList(groupId, page, callback);
    }

    public void clearPending() {
        data().cancelMemberList();
    }

    /** Puts a member out of the group. */
    public void kickMember(Context context, String groupId, String userId, IVolleyRequestResult callback) {
        data().kickPersonalGroup(context, groupId, userId, callback);
    }

    public void removeMember(Context context, String groupId, String userId, IVolleyRequestResult callback) {
        kickMember(context, groupId, userId, callback);
    }

    public void deleteGroupMember(Context context, String groupId, String userId, IVolleyRequestResult callback) {
        kickMember(context, groupId, userId, callback);
    }

    public void releaseRequest() {
        data().cancelGroupKick();
    }

    public void clearDeleteRequest() {
        data().cancelGroupKick();
    }

    /** Ends the list, member, kick and modify requests of the group screens. */
    public void release() {
        data().cancelGroupList();
        data().cancelMemberList();
        data().cancelGroupKick();
        data().cancelGroupModify();
    }

    // ---- notice and themes ----

    public void getGroupNotice(Context context, String groupId, RequestCallback callback) {
        data().getPersonalGroupNotice(context, groupId, forward(callback));
    }

    public void updateGroupNotice(Context context, String groupId, String notice, IVolleyRequestResult callback) {
        data().publishGroupNotice(context, groupId, notice, callback);
    }

    public void cancelRequests() {
        data().cancelGroupNotice();
    }

    public void cancelGroupNoticeRequests() {
        data().cancelGroupNotice();
        data().cancelPublishNotice();
    }

    /** The themes a group may take, cached ones first. */
    public void getGroupThemeList(Context context, RequestCallback callback) {
        data().getPersonalGroupTheme(context, forward(callback));
    }

    public void getGroupThemes(Context context, RequestCallback callback) {
        getGroupThemeList(context, callback);
    }

    public void cancelGroupThemeListRequest() {
        data().cancelGroupTheme();
    }

    public void cancelGroupThemeRequests() {
        data().cancelGroupTheme();
        data().cancelGroupModify();
    }

    // ---- the group list ----

    /** Loads the group list from the server; EventSyncGroup follows. */
    public void syncGroups() {
        data().syncPersonalGroupListFromService();
    }

    public static void refreshGroupList() {
        getInstance().syncGroups();
    }

    public static ArrayList getOwnerGroups() {
        return PersonalGroupDataUtils.getPersonalGroupOwnerListInCache();
    }

    public static ArrayList getAdminGroups() {
        return PersonalGroupDataUtils.getPersonalGroupAdminListInCache();
    }

    public static ArrayList getJoinGroups() {
        return PersonalGroupDataUtils.getPersonalGroupJoinListInCache();
    }

    /** The cached group: its details, or its entry of the group list; null when not cached. */
    public static V2CreateGroupInfo getGroupInfo(String groupId) {
        if (groupId == null) {
            return null;
        }
        V2CreateGroupInfo info = PersonalGroupDataUtils.findGroupDetailById(groupId);
        return info != null ? info : PersonalGroupDataUtils.findPersonalGroupById(groupId);
    }

    /** A group the user now belongs to (created or joined): into the list and the details. */
    public static void saveGroupInfo(V2CreateGroupInfo group) {
        if (group == null || group.getGroup_id() == null) {
            return;
        }
        PersonalGroupDataUtils.modifyGroupDetailById(group.getGroup_id(), group);
        PersonalGroupDataUtils.getPersonalGroupListInCache();
        if (PersonalGroupDataUtils.isExist(group.getGroup_id())) {
            PersonalGroupDataUtils.notifyPersonalGroupInfoInCache(group);
        } else {
            PersonalGroupDataUtils.addPersonalGroupInfoInCache(group);
        }
    }

    /** The changed details of a group. */
    public static void saveGroupInfo(String groupId, V2CreateGroupInfo group) {
        if (groupId == null || group == null) {
            return;
        }
        PersonalGroupDataUtils.modifyGroupDetailById(groupId, group);
        PersonalGroupDataUtils.getPersonalGroupListInCache();
        if (PersonalGroupDataUtils.isExist(groupId)) {
            PersonalGroupDataUtils.notifyPersonalGroupInfoInCache(group);
        }
    }

    public static void updateGroupInfo(String groupId, V2CreateGroupInfo group) {
        saveGroupInfo(groupId, group);
    }

    /** The user left the group: its chat and its entry of the message list go. */
    public static void removeGroupSession(V2CreateGroupInfo group) {
        if (group == null || group.getGroup_id() == null) {
            return;
        }
        EMChatManager.getInstance().deleteConversation(group.getGroup_id(), true);
        TagUtils.removeTagByIds(group.getGroup_id());
    }

    /** Drops the group from the cached group list. */
    public static void removeGroupFromMemory(String groupId) {
        V2CreateGroupInfo group = PersonalGroupDataUtils.findPersonalGroupById(groupId);
        if (group != null) {
            PersonalGroupDataUtils.removePersonalGroupInfoInCache(group);
        }
    }

    /** Drops the group's cached details. */
    public static void clearGroupCache(String groupId) {
        if (groupId != null) {
            PersonalGroupDataUtils.deleteGroupDetailById(groupId);
        }
    }

    /** Drops the group from the owner, admin and member lists. */
    public static void clearGroupData(String groupId) {
        if (groupId == null) {
            return;
        }
        PersonalGroupDataUtils.deletePersonalGroupOwnerListInCache(groupId);
        PersonalGroupDataUtils.deletePersonalGroupAdminListInCache(groupId);
        PersonalGroupDataUtils.deletePersonalGroupJoinListInCache(groupId);
    }

    /** The group list changed: the message list and the group screens redraw. */
    public static void notifyGroupListChanged() {
        // The tag list is matched against the loaded group list.
        PersonalGroupDataUtils.getPersonalGroupInfoMapInCache();
        PersonalGroupDataUtils.updateTaglistWithGroupInfo();
        EventBus.getDefault().post(new EventSyncGroup());
    }
}
