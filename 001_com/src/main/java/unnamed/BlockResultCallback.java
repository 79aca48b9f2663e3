/*
 * Receives the outcome of FriendManager.banFriend for BlockClickListener. On success it hands the
 * local cleanup to BlockRunnable on the UI thread; on failure it sends message 7 to the activity's
 * handler and toasts the error text.
 */
package unnamed;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.profile.activity.UserInfoSettingActivity;

final class BlockResultCallback implements FriendManager.FriendActionCallback {

    final BlockClickListener owner;

    BlockResultCallback(BlockClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(boolean success, String error) {
        // A finishing activity is skipped entirely, so neither the runnable nor the toast touches
        // it.
        if (!owner.activity.isFinishing()) {
            if (success) {
                owner.activity.runOnUiThread(new BlockRunnable(this));

                // 失败
            } else {
                // 关闭loading框
                if (UserInfoSettingActivity.getHandler3(owner.activity) != null) {
                    UserInfoSettingActivity.getHandler4(owner.activity).sendEmptyMessage(7);
                }

                // 弹出提示
                ToastUtil.show(owner.activity, R.drawable.ic_failed,
                        error);
            }
        }
    }

}
