package unnamed;

import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.friends.InviteAddFriendActivity;

/**
 * Shows the retry toast and leaves the activity open, so the request can be sent again.
 */
final class InviteSendFailRunnable implements Runnable {

	private InviteSendCallback callback;

	InviteSendFailRunnable(InviteSendCallback callback)
	{
		this.callback = callback;
	}
	@Override
	public final void run() {
			InviteAddFriendActivity.getErrorLoggerOnUi(callback.activity).i("发送-取消loading");
        ToastUtil.show(callback.activity, 2130837819, "申请发送失败,请重试");
}

}
