/*
 * Runs profile-fragment UI work chosen by the message code. Code 1 refreshes the game list and 2
 * shows msg.obj as a toast. Codes 3 and 4 show and dismiss the loading dialog, 5 refreshes the
 * header, and 6 shows or hides the badge image. Codes 2 to 4 do nothing without a live activity,
 * and false is always returned.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.main.fragment.MainProfileFragment;

public final class MainProfileMessageHandler implements Handler.Callback {

    private MainProfileFragment fragment;

    public MainProfileMessageHandler(MainProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		if (msg != null) {
			switch (msg.what) {
				case 1:
				    MainProfileFragment.refreshGameList(this.fragment);
				    break;
				case 2:
					// Code 2 also needs a non-null obj, because its toString() becomes the toast
					// text. ProfileGameInfoCallback and ProfileGameSwipeListener both send text
					// under this code.
					if (!(msg.obj == null || MainProfileFragment.getActivityRef(this.fragment) == null || MainProfileFragment.getActivityRef(this.fragment).get() == null))
						ToastUtil.show((Activity) MainProfileFragment.getActivityRef(this.fragment).get(), msg.obj.toString());
					break;
				case 3: 
					if (!(MainProfileFragment.getActivityRef(this.fragment) == null || MainProfileFragment.getActivityRef(this.fragment).get() == null)) this.fragment.showLoadingDialog((Activity) MainProfileFragment.getActivityRef(this.fragment).get());
					break;
				case 4:
					if (!(MainProfileFragment.getActivityRef(this.fragment) == null || MainProfileFragment.getActivityRef(this.fragment).get() == null)) this.fragment.dismissProgressDialog();
					break;
				case 5:
				    MainProfileFragment.refreshHeader(this.fragment);
				    break;
				case 6:
					// The badge is visible while the fragment's refreshing flag is set. Otherwise
					// it is set to GONE, so it takes no layout space.
					if (MainProfileFragment.isRefreshing(this.fragment)) {
						MainProfileFragment.getBadgeImage(this.fragment).setVisibility(View.VISIBLE);
					} else {
						MainProfileFragment.getBadgeImage(this.fragment).setVisibility(View.GONE);
					}
					break;
			}
		}
		return false;
	}
}
