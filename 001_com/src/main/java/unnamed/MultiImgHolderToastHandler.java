package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.common.MultiImgChooseActivity.ImageAdapter;
import com.evmebex.android.core.utils.ToastUtil;

/**
 * Same toast behaviour as the activity handler, but the activity is looked up through the adapter
 * each time a message arrives.
 */
public final class MultiImgHolderToastHandler implements Handler.Callback {

	private ImageAdapter owner;

	public MultiImgHolderToastHandler(ImageAdapter adapter){
		this.owner = adapter;
	}
	@Override
	public final boolean handleMessage(Message msg) {
		// Only message 1 with a non-null obj shows a toast. Returning false lets the Handler's own
		// handleMessage still run.
		switch (msg.what){
		case 1:
			if(msg.obj != null){
				ToastUtil.show(ImageAdapter.getActivity(owner), "" + msg.obj);
			}
			break;
		}
		return false;
	}

}
