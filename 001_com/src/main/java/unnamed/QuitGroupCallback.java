package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.group.activity.CreateGroupDetailActivity;

/**
 * The answer to quitting the group from the group detail: on success the group leaves the user's
 * groups and the screen closes.
 */
public final class QuitGroupCallback implements IVolleyRequestResult {

    private final CreateGroupDetailActivity activity;

    public QuitGroupCallback(CreateGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(boolean isSuccess, Object result, ErrorMessage errorMessage) {
        activity.dismissLoading();
        MyApplication.getInstance().setQuittingGroup(false);
        V2CreateGroupInfo group = CreateGroupDetailActivity.getGroupInfo(activity);
        if (isSuccess) {
            if (group != null) {
                PersonalGroupManager.removeGroup(group);
                PersonalGroupManager.removeOwnedGroup(group.getGroup_id());
                PersonalGroupManager.removeAdminGroup(group.getGroup_id());
                PersonalGroupManager.removeJoinedGroup(group.getGroup_id());
                PersonalGroupManager.deleteGroupInfoCache(group.getGroup_id());
            }
            GroupApi.notifyGroupListChanged();
            ToastUtil.show(activity, "已退出群聊");
            activity.finish();
        } else {
            String message = errorMessage == null ? null : errorMessage.getErrorMsg();
            ToastUtil.show(activity, message == null || message.isEmpty() ? "退出群聊失败" : message);
        }
    }
}
