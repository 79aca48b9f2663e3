/*
 * Turns integer codes posted to an Android Handler into UI actions on the join-group screen: code
 * 1 shows the loading dialog, 2 dismisses it, and 3 to 5 show a toast with a smile icon, a warning
 * icon or no icon. The request callback posts codes 2, 3 and 4 here.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.group.activity.ApplyJoinGroupActivity;

public final class ApplyJoinGroupHandler implements Handler.Callback {
	private ApplyJoinGroupActivity activity;
	
	/**
	 * <p>Description:构造函数</p>
	 * @param activity
	 */
	public ApplyJoinGroupHandler(ApplyJoinGroupActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		if(msg != null){
			switch (msg.what) {
			case 1:
				activity.showLoadingDialog(true);
				break;
			case 2:
				activity.dismissProgressDialog();
				break;
			case 3:
				// Codes 3 to 5 carry the toast text in obj; a null obj shows nothing.
				if (msg.obj != null) {
					ToastUtil.show(activity, R.drawable.group_smile, msg.obj.toString());
				}
				break;
			case 4:
				if (msg.obj != null) {
					ToastUtil.show(activity, R.drawable.group_hint_wrong, msg.obj.toString());
				}
				break;
			case 5:
				if (msg.obj != null) {
					ToastUtil.show(activity, msg.obj.toString());
				}
				break;
			default:
				break;
			}
		} 
		// Returning false marks the message as not consumed, so the Handler's own handleMessage
		// still runs afterwards.
		return false;
	}

}
