/*
 * Handles the reply to a request that removes a member's admin role. It clears the activity's
 * service reference and posts message 7. On success it reloads members from the server, sends a
 * highlighted group notice naming the member, and updates the group's tag with that message. It
 * then posts a success toast and a bare message 1. On failure it forwards the server's error text.
 */
package unnamed;

import com.easemob.chat.EMMessage;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupMemberInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.group.activity.PersonalGroupMemberListActivity;

import java.util.ArrayList;

/**
 * 解除群管理员的结果回调.
 */
public final class UnsetAdminResultCallback implements IVolleyRequestResult {
    /**
     * 群成员列表展示的Activity引用
     */
    final PersonalGroupMemberListActivity activity;
    /**
     * 内部持有的群成员信息
     */
    private V2GroupMemberInfo memberInfo;

    public UnsetAdminResultCallback(PersonalGroupMemberListActivity activity, V2GroupMemberInfo memberInfo) {
        this.activity = activity;
        this.memberInfo = memberInfo;
    }

    @Override
    public void onRequestSuccess(boolean isSuccess, Object data, IVolleyRequestResult.ErrorMessage message) {
        PersonalGroupMemberListActivity.clearUnsetAdminService(activity, null);
        if (PersonalGroupMemberListActivity.getMainHandlerForPersonal(activity) != null) {
            PersonalGroupMemberListActivity.getMainHandlerForBuild(activity).sendEmptyMessage(7);
        }
        if (isSuccess) {
            PersonalGroupMemberListActivity.loadMembersFromServerOf(activity);
            ArrayList<String> toTagNames = new ArrayList<String>();
            // The template starts as "我把%1$s、" and is trimmed and extended below.
            String tmpString = "我把" + "%1$s、";
            // There is one entry: the group nickname in 【】 followed by the gouhao value in
            // brackets. Nickname "A" and value "123" give "【A】(123)".
            toTagNames.add("【" + memberInfo.getGroup_nickname() + "】(" + memberInfo.getUserinfo().getGouhao() + ")");
            // Trace: "我把%1$s、" minus its last character, plus the suffix, gives "我把%1$s降级成了群成员.".
            tmpString = tmpString.substring(0, tmpString.length() - 1) + "降级成了群成员.";
            // 发送解除管理员的通知信息
            EMMessage message1 = FriendManager.sendHighlightedGroupMessage(PersonalGroupMemberListActivity.getGroupId(activity), 0, PersonalGroupMemberListActivity.getGroupTitle(activity), tmpString, toTagNames, new UnsetAdminMessageCallback(this));
            V2CreateGroupInfo groupInfo = PersonalGroupManager.getGroup(PersonalGroupMemberListActivity.getGroupId(activity));
            // The tag is updated only if PersonalGroupManager still holds the group.
            if (groupInfo != null) {
                TagUtils.updateGroupTag(groupInfo, message1, V2TagWithState.TAGTYPE.SELF_GROUP);
            }
            if (PersonalGroupMemberListActivity.getCallbackHandler(activity) != null) {
                PersonalGroupMemberListActivity.getCallbackHandler(activity).obtainMessage(1, "解除管理员成功").sendToTarget();
            }
            if (PersonalGroupMemberListActivity.getCallbackHandler(activity) != null) {
                // This second message 1 carries no obj, unlike the one above.
                PersonalGroupMemberListActivity.getCallbackHandler(activity).obtainMessage(1).sendToTarget();
            }
        } else {
            // If the server returned no error message, the failure shows nothing.
            if (PersonalGroupMemberListActivity.getCallbackHandler(activity) != null && message != null) {
                PersonalGroupMemberListActivity.getCallbackHandler(activity).obtainMessage(1, message.getErrorMsg()).sendToTarget();
            }
        }
    }
}
