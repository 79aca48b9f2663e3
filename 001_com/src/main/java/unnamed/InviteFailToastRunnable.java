package unnamed;

import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.friends.InviteAddFriendActivity;

/**
 * Shows the send failure toast with its icon and leaves the activity open.
 */
public final class InviteFailToastRunnable implements Runnable {
	private InviteAddFriendActivity activity;
	
	public InviteFailToastRunnable(InviteAddFriendActivity activity){
		this.activity = activity;
	}
    @Override
    public final void run() {
		ToastUtil.show(activity, 2130837819, "申请发送失败,请重试");
    }

}
