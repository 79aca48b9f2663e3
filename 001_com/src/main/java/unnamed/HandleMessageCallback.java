package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.lyl.activity.LYLActivity;

/**
 * The fishing game's messages: 1 the shake is over and the catch is known, 2 the shake is over
 * without a catch.
 */
public final class HandleMessageCallback implements Handler.Callback {

	static final int MSG_SHOW_RESULT = 1;
	static final int MSG_CANCEL = 2;

	private final LYLActivity activity;

	public HandleMessageCallback(LYLActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_SHOW_RESULT:
				LYLActivity.showTryResult(activity);
				return true;
			case MSG_CANCEL:
				LYLActivity.cancelShaking(activity);
				return true;
			default:
				return false;
		}
	}
}
