/*
 * Flips the group's apply_verify flag between 0 and 1, switches the verification icon to match,
 * and writes the updated group info back into the cache. It is run on the UI thread by
 * ApplyVerifyResultCallback.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.group.activity.SettingPersonalGroupActivity;

/**
 * 切换群的入群验证标记 (0 与 1 互换), 更新图标并写入缓存.
 */
final class ApplyVerifyToggleRunnable implements Runnable {
    private ApplyVerifyResultCallback callback;

    ApplyVerifyToggleRunnable(ApplyVerifyResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (SettingPersonalGroupActivity.getGroupInfo(callback.activity) != null) {
            // Only 0 counts as off: 0 becomes 1, and any other value, such as 1 or 2, becomes 0.
            if (SettingPersonalGroupActivity.getGroupInfo(callback.activity).getApply_verify() == 0) {
                SettingPersonalGroupActivity.getGroupInfo(callback.activity).setApply_verify(1);
                // Clearing the bitmap first removes any image set directly as a bitmap before the
                // resource is applied.
                SettingPersonalGroupActivity.getVerifyIcon(callback.activity).setImageBitmap(null);
                SettingPersonalGroupActivity.getVerifyIcon(callback.activity).setImageResource(2130838211);
            } else {
                SettingPersonalGroupActivity.getGroupInfo(callback.activity).setApply_verify(0);
                SettingPersonalGroupActivity.getVerifyIcon(callback.activity).setImageBitmap(null);
                SettingPersonalGroupActivity.getVerifyIcon(callback.activity).setImageResource(2130838210);
            }
            // The key joins the prefix, the group id and the user id: group "g1" and user "u9"
            // give "personal_group_info_leyg1u9". DisbandGroupResultCallback deletes the same key.
            CacheManager.getInstance().addCache(new CacheData<Object>("personal_group_info_ley" + SettingPersonalGroupActivity.getGroupId(callback.activity) + MyApplication.getInstance().getUserId2(), SettingPersonalGroupActivity.getGroupInfo(callback.activity)));
        }
    }
}
