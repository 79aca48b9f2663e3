/*
 * Handles the disband-group reply and posts message 7 first. On success it queues a "解散群成功" toast
 * and removes the group from PersonalGroupManager, once by id and once by info object. It then
 * deletes the cached group info, refreshes tags, flags MainActivity for refresh and finishes every
 * activity except MainActivity. On failure it queues "解散群失败".
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.utils.AppManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.group.activity.SettingPersonalGroupActivity;
import com.evmebex.android.main.activity.MainActivity;

/**
 * 解散群的结果回调.
 */
public final class DisbandGroupResultCallback implements IVolleyRequestResult {
    private SettingPersonalGroupActivity activity;

    public DisbandGroupResultCallback(SettingPersonalGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(boolean isSuccess, Object data, IVolleyRequestResult.ErrorMessage message) {
        if (SettingPersonalGroupActivity.getHandlerForDoNotDisturb(activity) != null) {
            SettingPersonalGroupActivity.getHandlerForClear(activity).sendEmptyMessage(7);
        }
        if (isSuccess) {
            if (SettingPersonalGroupActivity.getUiHandler(activity) != null) {
                SettingPersonalGroupActivity.getUiHandler(activity).obtainMessage(1, "解散群成功").sendToTarget();
            }
            // 从群控制管理器中移除自建群和被删的群
            PersonalGroupManager.removeOwnedGroup(SettingPersonalGroupActivity.getGroupId(activity));
            // removeGroup takes the group info object, while removeOwnedGroup above takes only the
            // id.
            PersonalGroupManager.removeGroup(SettingPersonalGroupActivity.getGroupInfo(activity));
            // 删除当前群详情的缓存
            if (!StringUtils.isEmptyOrNull(SettingPersonalGroupActivity.getGroupId(activity))) {
                // This is the same key that ApplyVerifyToggleRunnable writes, so the entry it
                // stored is removed here.
                CacheManager.getInstance().deleteCache("personal_group_info_ley" + SettingPersonalGroupActivity.getGroupId(activity) + MyApplication.getInstance().getUserId2());
            }
            // 刷新群内的标签
            PersonalGroupManager.refreshTags();
            // 设置主界面的标记, 并关闭除主界面外的所有Activity
            MainActivity.setRefreshFlag(true);
            // The refresh flag is set before the other activities close, so it is already set once
            // only MainActivity remains.
            AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class);
        } else {
            if (SettingPersonalGroupActivity.getUiHandler(activity) != null) {
                SettingPersonalGroupActivity.getUiHandler(activity).obtainMessage(1, "解散群失败").sendToTarget();
            }
        }
    }
}
