/*
 * Handler callback for the group card screen: message 1 shows obj as a toast, and message 2 writes
 * a counter built from obj and the activity's max length into the count view, so obj 12 with a max
 * length of 30 gives "12/30".
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.group.activity.SetPersonalGroupCardActivity;

public final class PersonalGroupCardHandler implements Handler.Callback {

	public PersonalGroupCardHandler(SetPersonalGroupCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message message) {
		if (message != null)
			switch (message.what) {
			case 1:
				if (message.obj != null)
					ToastUtil.show(activity, message.obj.toString());
				break;
			case 2:
				if (message.obj != null)
					SetPersonalGroupCardActivity.getCountView(activity)
							.setText(
									(new StringBuilder()).append(message.obj)
											.append("/")
											.append(SetPersonalGroupCardActivity
													.getMaxLength(activity))
											.toString());
				break;
			default:
				return false;
			}
		// Both handled codes and unknown codes return false.
		return false;
	}

	private SetPersonalGroupCardActivity activity;
}
