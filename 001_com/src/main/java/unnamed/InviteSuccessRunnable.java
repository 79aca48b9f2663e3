package unnamed;

import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.friends.InviteAddFriendActivity;

/**
 * Shows the sent toast, then finishes the invite activity.
 */
final class InviteSuccessRunnable implements Runnable {
	private InviteSendCallback callback;

	InviteSuccessRunnable(InviteSendCallback callback){
		this.callback = callback;
	}
	@Override
	public final void run() {
		InviteAddFriendActivity.getLoggerOnUi(callback.activity).i("发送-取消loading");
        ToastUtil.show(callback.activity, 2130837820, "已发送申请");
        callback.activity.finish();
	}

}
