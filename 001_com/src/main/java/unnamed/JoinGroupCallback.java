package unnamed;

import android.content.Intent;

import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.group.activity.InvitationFriendActivity;

import java.util.ArrayList;

/**
 * The answer to adding the picked friends to the group: the group is stored again and its chat opens.
 */
public final class JoinGroupCallback implements IVolleyRequestResult {

    private final InvitationFriendActivity activity;

    public JoinGroupCallback(InvitationFriendActivity activity) {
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

            Intent intent = new Intent(activity, ChatActivity.class);
            intent.putExtra("group_id", group.getGroup_id());
            intent.putExtra("Chat_Type", 3);
            activity.startActivity(intent);
            activity.finish();
        } else {
            String message = errorMessage == null ? null : errorMessage.getErrorMsg();
            ToastUtil.show(activity, message == null || message.isEmpty() ? "邀请失败" : message);
        }
    }
}
