/*
 * Runs on the UI thread after a successful ban and updates local state for the blocked user id. It
 * logs the id, passes it to R.addToBlacklist, removes it from both FriendManager caches, deletes
 * the EMChatManager conversation for it and then posts BlockDoneRunnable. Any exception is logged
 * and shown as a toast. The finally block sends message 7 to the activity handler whether the
 * steps ran, were skipped or threw.
 */
package unnamed;

import com.evmebex.android.R;
import com.easemob.chat.EMChatManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.profile.activity.UserInfoSettingActivity;

final class BlockRunnable implements Runnable {

    final BlockResultCallback owner;

    BlockRunnable(BlockResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            // An empty or null user id skips every step, and only the finally block runs.
            if (!StringUtils.isEmptyOrNull(UserInfoSettingActivity
                    .getUserId(owner.owner.activity))) {
                UserInfoSettingActivity
                        .getLogUtils7(owner.owner.activity).i(
                                "拉黑:"
                                        + UserInfoSettingActivity
                                        .getUserId(owner.owner.activity));
                R.addToBlacklist(UserInfoSettingActivity
                        .getUserId(owner.owner.activity));
                // 同时删除本地好友缓存
                FriendManager
                        .removeFromStrangerCache(UserInfoSettingActivity
                                .getUserId(owner.owner.activity));

                FriendManager
                        .takeUserFromCache(UserInfoSettingActivity
                                .getUserId(owner.owner.activity));

                // 删除当前用户的聊天回话
                EMChatManager.getInstance().deleteConversation(
                        UserInfoSettingActivity
                                .getUserId(owner.owner.activity));

                // 修改本地拉黑后状态
                owner.owner.activity
                        .runOnUiThread(new BlockDoneRunnable(this));
            }
        } catch (Exception e) {
            // Steps that ran before the exception keep their effects; this branch only logs the
            // message and shows the failure toast.
            UserInfoSettingActivity.getLogUtils8(
                    owner.owner.activity).e(e.getMessage());
            ToastUtil.show(owner.owner.activity, "拉黑失败");
        } finally {
            // 关闭
            if (UserInfoSettingActivity.getHandler1(
                    owner.owner.activity) != null) {
                UserInfoSettingActivity.getHandler2(
                        owner.owner.activity).sendEmptyMessage(7);
            }
        }
    }

}
