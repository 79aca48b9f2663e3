package unnamed;

import android.content.Intent;

import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.group.activity.InvitationFriendActivity;

import java.util.ArrayList;

/**
 * The answer to creating a group with the picked friends: the new group joins the user's groups and its chat opens.
 */
public final class CreateGroupCallback implements IVolleyRequestResult {

    private final InvitationFriendActivity activity;

    public CreateGroupCallback(InvitationFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(boolean isSuccess, Object result, ErrorMessage errorMessage) {
        activity.runOnUiThread(new HideCreateProgressRunnable(activity));
        if (isSuccess && result instanceof V2CreateGroupInfo) {
            V2CreateGroupInfo group = (V2CreateGroupInfo) result;
            PersonalGroupManager.addGroup(group);
            PersonalGroupManager.saveGroupInfo(group.getGroup_id(), group);
            GroupApi.notifyGroupListChanged();
            FriendListCache.addGroupNotice(group.getGroup_id(), InvitationFriendActivity.getGameId(activity), group.getTitle(),
                    "我创建了群聊", new ArrayList<String>(), null);
            Intent intent = new Intent(activity, ChatActivity.class);
            intent.putExtra("group_id", group.getGroup_id());
            intent.putExtra("Chat_Type", 3);
            activity.startActivity(intent);
            activity.finish();
        } else {
            String message = errorMessage == null ? null : errorMessage.getErrorMsg();
            ToastUtil.show(activity, message == null || message.isEmpty() ? "创建群聊失败" : message);
        }
    }
}
