/*
 * Handles a tap on an invite entry in the system message list, and does nothing when there is no
 * network connection. If the inviting user is already blacklisted, a confirm dialog is built that
 * offers to remove them from the blacklist. Otherwise the request goes straight to
 * FriendManager.addFriendFromInvite. The adapter, invite and message are kept so that the dialog's
 * button listeners and the callback handler, which all receive this listener, can reach them.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.entity.InviteMsg;
import com.evmebex.android.main.activity.SystemMessageActivity;
import com.evmebex.android.widget.CommonDialog;

public final class BlacklistAddClickListener implements View.OnClickListener {
    final SystemMessageActivity.MessageAdapter adapter;
    final InviteMsg inviteMsg;
    final SystemMessage message;

    public BlacklistAddClickListener(SystemMessageActivity.MessageAdapter adapter, InviteMsg inviteMsg, SystemMessage message) {
        this.adapter = adapter;
        this.inviteMsg = inviteMsg;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        if (MyApplication.getInstance().checkNetworkConnected(adapter.activity)) {
            // The dialog's confirm button gets a BlacklistRequestClickListener and its cancel
            // button a DismissSystemMessageDialogListener, both built from this listener.
            if (SystemMessageActivity.MessageAdapter.isBlacklisted(adapter, this.inviteMsg.getUser_id())) {
                // A dialog still on screen is dismissed and its stored reference cleared before
                // the new one is stored, so the old one is not left open under it.
                if ((SystemMessageActivity.getMessageManager(this.adapter.activity) != null) && (SystemMessageActivity.getMessageManager(this.adapter.activity).isShowing())) {
                    SystemMessageActivity.getMessageManager(this.adapter.activity).dismiss();
                    SystemMessageActivity.setMessageManager((SystemMessageActivity) this.adapter.activity, (CommonDialog) null);
                }
                SystemMessageActivity.setMessageManager(this.adapter.activity, new CommonDialog.DialogBuilder(this.adapter.activity).setTitle("提示").setMessage("你已拉黑对方，是否将其移出黑名单？").setRightButton("确定", new BlacklistRequestClickListener(this)).setLeftButton("取消", new DismissSystemMessageDialogListener(this)).create());
            } else {
                // The handler may be null, so what=3 is sent only when it exists; the add request
                // is made either way.
                if (SystemMessageActivity.getHandler(this.adapter.activity) != null) {
                    SystemMessageActivity.getHandler(this.adapter.activity).sendEmptyMessage(3);
                }
                FriendManager.addFriendFromInvite(this.adapter.activity, this.inviteMsg, this.message, new FriendApplyCallbackHandler(this));
            }
        }
    }
}
