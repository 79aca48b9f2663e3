package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.common.MultiImgChooseActivity;
import com.evmebex.android.core.utils.ToastUtil;

/**
 * Handler callback that shows the object of message 1 as a toast on the activity. Other message
 * codes are ignored.
 */
public final class MultiImgActivityToastHandler implements Handler.Callback {

	private MultiImgChooseActivity activity;

	public MultiImgActivityToastHandler(MultiImgChooseActivity activity){
		this.activity = activity;
	}
	/**
	 * Returns false, so the Handler's own handleMessage still runs after this callback.
	 */
	@Override
	public final boolean handleMessage(Message msg) {
		
		switch (msg.what){
		case 1:
			// A null obj shows nothing. Any other object is shown through its string form.
			if(msg.obj != null){
				ToastUtil.show(activity, "" + msg.obj);
			}
			break;
		}
		return false;
	}

}
