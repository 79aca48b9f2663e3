/*
 * Click handler for accepting a friend invite from the user-settings screen. With a network
 * connection it checks whether the viewed user is blacklisted: if so it replaces any showing
 * dialog with a confirm/cancel prompt whose buttons reach back through this object's fields;
 * otherwise it sends message 6 and accepts the invite directly. The activity, invite and system
 * message are package fields so those button listeners can read them.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.entity.InviteMsg;
import com.evmebex.android.profile.activity.UserInfoSettingActivity;

public final class BlockUserClickListener implements View.OnClickListener {
    final UserInfoSettingActivity activity;
    final InviteMsg inviteMsg;
    final SystemMessage systemMessage;

    public BlockUserClickListener(UserInfoSettingActivity activity, InviteMsg inviteMsg, SystemMessage systemMessage) {
        this.activity = activity;
        this.inviteMsg = inviteMsg;
        this.systemMessage = systemMessage;
    }

    @Override
    public final void onClick(View view) {
        if (MyApplication.getInstance().checkNetworkConnected(activity)) {
            if (UserInfoSettingActivity.isBlacklisted(activity, UserInfoSettingActivity.getUserId(activity))) {

                // An open dialog is dismissed and cleared first so the new prompt does not stack
                // on top of it.
                if (UserInfoSettingActivity.getDialog(activity) != null && UserInfoSettingActivity.getDialog(activity).isShowing()) {
                    UserInfoSettingActivity.getDialog(activity).dismiss();
                    UserInfoSettingActivity.setDialog(activity, null);
                }

                UserInfoSettingActivity.setDialog(activity, new CustomDialog.DialogBuilder(activity).setTitle("提示").setMessage("你已拉黑对方，是否将其移出黑名单？")
                        .setRightButton("确定", new BlockDialogConfirmListener(this))
                        .setLeftButton("取消", new BlockDialogCancelListener(this))
                        .create());
            } else {
                if (UserInfoSettingActivity.getHandlerForInvite(activity) != null) {
                    UserInfoSettingActivity.getInviteHandler(activity).sendEmptyMessage(6);
                }
                FriendManager.addFriendFromInvite(activity, inviteMsg, systemMessage, new AcceptFriendRequestCallbackAlt(this));
            }
        }
    }
}
