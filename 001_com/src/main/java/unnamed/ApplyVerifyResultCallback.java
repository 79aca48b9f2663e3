/*
 * Handles the reply to the join-verification setting request. It posts message 7. On success it
 * schedules ApplyVerifyToggleRunnable on the UI thread to flip the flag and icon, and queues a
 * "设置成功" toast when group info exists. On failure it queues "设置失败".
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.group.activity.SettingPersonalGroupActivity;

/**
 * 设置入群验证的结果回调.
 */
public final class ApplyVerifyResultCallback implements IVolleyRequestResult {
    /**
     * Package-private so that ApplyVerifyToggleRunnable can reach the activity through this
     * callback.
     */
    final SettingPersonalGroupActivity activity;

    public ApplyVerifyResultCallback(SettingPersonalGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(boolean isSuccess, Object data, IVolleyRequestResult.ErrorMessage message) {
        if (SettingPersonalGroupActivity.getHandlerForInvite(activity) != null) {
            SettingPersonalGroupActivity.getHandlerForMembers(activity).sendEmptyMessage(7);
        }
        if (isSuccess) {
            // The toggle goes through runOnUiThread because it changes a view; the toast below is
            // queued on its own.
            activity.runOnUiThread(new ApplyVerifyToggleRunnable(this));
            // 如果群详情为非空, 则立即弹出 设置成功toast
            if (SettingPersonalGroupActivity.getGroupInfo(activity) != null) {
                if (SettingPersonalGroupActivity.getUiHandler(activity) != null) {
                    SettingPersonalGroupActivity.getUiHandler(activity).obtainMessage(1, "设置成功").sendToTarget();
                }
            }
        } else {
            if (SettingPersonalGroupActivity.getUiHandler(activity) != null) {
                SettingPersonalGroupActivity.getUiHandler(activity).obtainMessage(1, "设置失败").sendToTarget();
            }
        }
    }
}
