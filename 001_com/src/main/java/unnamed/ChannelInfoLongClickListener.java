/*
 * Shows a toast with the app's channel and the second user id, separated by a carriage return,
 * when the bound view on the About screen is long-pressed.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.main.activity.AboutActivity;

public final class ChannelInfoLongClickListener implements View.OnLongClickListener {

    private AboutActivity activity;

    public ChannelInfoLongClickListener(AboutActivity activity) {
        this.activity = activity;
    }

	@Override
	public final boolean onLongClick(View arg0) {
		ToastUtil.show(activity, "Channel:"+MyApplication.getInstance().getChannel()+"\r"+"Id:"+MyApplication.getInstance().getUserId2());
		// Returning false leaves the long press unconsumed, so the view's other long-press
		// handling still runs.
		return false;
	}

}
