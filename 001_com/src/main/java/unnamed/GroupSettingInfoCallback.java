/*
 * Receives group details from the cache layer. When the result is a V2CreateGroupInfo, it stores
 * it on the activity and saves it in PersonalGroupManager under the group id. It then posts
 * message 2, which SettingHandlerCallback turns into a view refresh.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.group.activity.SettingPersonalGroupActivity;

/**
 * 获取群缓存详情的回调(用于刷新)
 */
public final class GroupSettingInfoCallback implements ICacheCallback {
    private SettingPersonalGroupActivity activity;

    public GroupSettingInfoCallback(SettingPersonalGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void result(Object result, boolean isSuccess, IVolleyRequestResult.ErrorMessage message) {
        // A null result or any other type is ignored; isSuccess and message are not read.
        if (result != null && result instanceof V2CreateGroupInfo) {
            SettingPersonalGroupActivity.assignGroupInfo(activity, (V2CreateGroupInfo) result);
            // 缓存该群聊组基础详情信息
            PersonalGroupManager.saveGroupInfo(SettingPersonalGroupActivity.getGroupId(activity), SettingPersonalGroupActivity.getGroupInfo(activity));
            if (SettingPersonalGroupActivity.getUiHandler(activity) != null) {
                SettingPersonalGroupActivity.getUiHandler(activity).obtainMessage(2).sendToTarget();
            }
        }
    }
}
