/*
 * Handler for ProfileModifyUserNameActivity, bound to the Looper of the thread that builds it. For
 * what 1 it toasts msg.obj; for what 2 it writes msg.obj and the activity's max length into the
 * count view as "current/max".
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.profile.activity.ProfileModifyUserNameActivity;

public final class ModifyUserNameHandler extends Handler {
	private ProfileModifyUserNameActivity activity;

	public ModifyUserNameHandler(ProfileModifyUserNameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 防空
		if (msg != null) {
			// Other what codes and null objects are ignored. For example, an obj of "5" with a max
			// length of 20 shows "5/20".
			switch (msg.what) {
			// toast提示
			case 1:
				if (msg.obj != null) {
					ToastUtil.show(activity, msg.obj.toString());
				}
				break;
			case 2:
				if (msg.obj != null) {
					ProfileModifyUserNameActivity.getCountView(activity)
							.setText(
									msg.obj.toString()
											+ "/"
											+ ProfileModifyUserNameActivity
													.getMaxLength(activity));
				}
				break;
			}
		}
	}
}
