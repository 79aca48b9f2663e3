/*
 * Keeps local group state in step with group membership changes pushed by the chat SDK, and posts
 * EventBus events for the UI. An accepted application, and an invitation from an id starting with
 * gadmin or gpadmin, add the group and refetch the list. Such invitations also tag the group as
 * SELF_GROUP. Destruction and removal strip the group from every local list before posting
 * EventSyncGroup and a case-specific event. Destruction also clears the cached group info and
 * member lists.
 */
package unnamed;

import com.easemob.chat.GroupChangeListener;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.events.group.EventApplyPassed;
import com.evmebex.android.events.group.EventGroupKicked;
import com.evmebex.android.events.group.EventPersonalGroupDeleted;
import com.evmebex.android.events.group.EventSyncGroup;

import de.greenrobot.event.EventBus;

final class GroupChangeHandler implements GroupChangeListener {

    GroupChangeHandler(ChatModel chatModel) {

    }

    @Override
    public final void onApplicationAccept(String groupId, String groupName, String accepter) {
        PersonalGroupManager.addGroup(new V2CreateGroupInfo(groupId));
        PersonalGroupManager.fetchGroupList();
        // 加群申请被同意
        EventBus.getDefault().post(new EventApplyPassed(groupId));
    }

    @Override
    public final void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
        // 加群申请被拒绝
    }

    @Override
    public final void onApplicationReceived(String s, String s1, String s2, String s3) {

    }

    @Override
    public final void onGroupDestroy(String s, String s1) {
        // 解散群聊
        PersonalGroupManager.removeGroup(new V2CreateGroupInfo(s));
        PersonalGroupManager.deleteGroupInfoCache(s);
        // Each member cache key is a role prefix followed directly by the group id and then the
        // current user id, with no separator. For example, group g1 and user u7 give
        // group_personal_owner_member_keyg1u7.
        CacheManager.getInstance().deleteCache("group_personal_owner_member_key" + s + MyApplication.getInstance().getUserId2());
        CacheManager.getInstance().deleteCache("group_personal_admin_member_key" + s + MyApplication.getInstance().getUserId2());
        CacheManager.getInstance().deleteCache("group_personal_common_member_key" + s + MyApplication.getInstance().getUserId2());
        CacheManager.getInstance().deleteCache("group_personal_all_member_key" + s + MyApplication.getInstance().getUserId2());
        // All three role lists are cleared whichever of them actually holds the group.
        PersonalGroupManager.removeAdminGroup(s);
        PersonalGroupManager.removeJoinedGroup(s);
        PersonalGroupManager.removeOwnedGroup(s);
        // The sync event is posted only after all local removals, so subscribers reading the lists
        // no longer find the group.
        EventBus.getDefault().post(new EventSyncGroup());
        EventBus.getDefault().post(new EventPersonalGroupDeleted(s, s1));
    }

    @Override
    public final void onInvitationAccpted(String groupId, String inviter, String reason) {
        // 群邀请被接受
        if (inviter.startsWith("gadmin") || inviter.startsWith("gpadmin")) {
            V2CreateGroupInfo item = new V2CreateGroupInfo(groupId);
            PersonalGroupManager.addGroup(item);
            PersonalGroupManager.fetchGroupList();
            TagUtils.updateGroupTag(item, null, V2TagWithState.TAGTYPE.SELF_GROUP);
        }
    }

    @Override
    public final void onInvitationDeclined(String s, String s1, String s2) {

    }

    @Override
    public final void onInvitationReceived(String groupId, String groupname, String inviter, String reason) {

        //管理员发起的邀请：转为群信息并加入缓存
        if (inviter.startsWith("gadmin") || inviter.startsWith("gpadmin")) {
            V2CreateGroupInfo item = new V2CreateGroupInfo(groupId);
            // Unlike the acceptance path, the invitation carries a group name, so the title is set
            // before the group is stored.
            item.setTitle(groupname);
            PersonalGroupManager.addGroup(item);
            PersonalGroupManager.fetchGroupList();
            TagUtils.updateGroupTag(item, null, V2TagWithState.TAGTYPE.SELF_GROUP);
        }
    }

    @Override
    public final void onUserRemoved(String groupId, String groupName) {
        // Mirrors onGroupDestroy but leaves the cached group info and member lists in place, and
        // posts EventGroupKicked instead.
        PersonalGroupManager.removeGroup(new V2CreateGroupInfo(groupId));
        PersonalGroupManager.removeAdminGroup(groupId);
        PersonalGroupManager.removeJoinedGroup(groupId);
        PersonalGroupManager.removeOwnedGroup(groupId);
        EventBus.getDefault().post(new EventSyncGroup());
        EventBus.getDefault().post(new EventGroupKicked(groupId));
    }
}
