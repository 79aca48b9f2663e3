/*
 * Confirm button for the unblock prompt: it closes the dialog and, only when the network is
 * connected, runs the unblock-then-accept sequence using the activity, invite and system message
 * held by the owning BlockUserClickListener. Handler message 6 is sent before the work and message
 * 7 afterwards in a finally block, so message 7 still goes out when a step throws.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.profile.activity.UserInfoSettingActivity;

final class BlockDialogConfirmListener implements View.OnClickListener {
    final BlockUserClickListener blockListener;

    BlockDialogConfirmListener(BlockUserClickListener blockListener) {
        this.blockListener = blockListener;
    }

    @Override
    public final void onClick(View view) {
        if (UserInfoSettingActivity.getDialog(blockListener.activity) != null) {
            UserInfoSettingActivity.getDialog(blockListener.activity).dismiss();
        }
        // With no connection nothing else happens and no handler message is sent; the dialog is
        // already gone by this point.
        if (SysUtils.isNetWorkConnected(blockListener.activity)) {
            try {
                if (UserInfoSettingActivity.getHandlerForUnblock(blockListener.activity) != null) {
                    UserInfoSettingActivity.getUnblockHandler(blockListener.activity).sendEmptyMessage(6);
                }
                R.removeFromBlacklist(UserInfoSettingActivity.getUserId(blockListener.activity));
                if (UserInfoSettingActivity.getHandlerForAccept(blockListener.activity) != null) {
                    UserInfoSettingActivity.getAcceptHandler(blockListener.activity).sendEmptyMessage(6);
                }
                // If the removeFromBlacklist call throws, this accept call is skipped and the
                // catch block runs instead.
                FriendManager.addFriendFromInvite(blockListener.activity, blockListener.inviteMsg, blockListener.systemMessage, new AcceptFriendRequestCallback(this));

            } catch (Exception e) {
                // Any exception is logged and shown as a failure toast rather than propagated to
                // the click dispatcher.
                UserInfoSettingActivity.getLogUtils(blockListener.activity).e(e.getMessage());
                ToastUtil.show(blockListener.activity, R.drawable.saying_dislike_error, "移出黑名单失败");
            } finally {
                if (UserInfoSettingActivity.getHandlerForFinish(blockListener.activity) != null) {
                    UserInfoSettingActivity.getFinishHandler(blockListener.activity).sendEmptyMessage(7);
                }
            }
        }
    }
}
