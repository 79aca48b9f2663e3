/*
 * Handler.Callback for UserInfoActivity. For what 1 it toasts msg.obj; for what 2 it hides the
 * signature hint, shows the signature text and sets it to msg.obj. Null objects and other codes
 * are ignored, and returning false lets the owning Handler continue with its own handleMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.profile.activity.UserInfoActivity;

/**
 * 处理消息的handler
 * 
 */
public final class UserInfoMessageHandler implements Handler.Callback {

	private UserInfoActivity activity;

	public UserInfoMessageHandler(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		if (msg != null) {
			switch (msg.what) {
			case 1:
				if (msg.obj != null) {
					ToastUtil.show(activity, msg.obj.toString());
				}
				break;
			case 2:
				if (msg.obj != null) {
					UserInfoActivity.getSignatureHint(activity).setVisibility(
							View.GONE);
					UserInfoActivity.getSignatureText(activity).setVisibility(
							View.VISIBLE);
					UserInfoActivity.getSignatureText(activity).setText(
							msg.obj.toString());
				}
				break;
			}
		}
		return false;
	}

}
