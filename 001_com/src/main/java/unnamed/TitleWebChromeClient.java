/*
 * Copies each non-empty page title the WebView reports into the activity's hero-name view, through
 * a TitleUpdater posted on the UI thread.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.profile.activity.MyGameInfoActivity;

public final class TitleWebChromeClient extends WebChromeClient {
    final MyGameInfoActivity activity;

    public TitleWebChromeClient(MyGameInfoActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onReceivedTitle(WebView view, String title) {
        if (!StringUtils.isEmptyOrNull(title)) {
            // A null hero-name view skips the update, and super is called in every case.
            if (MyGameInfoActivity.getHeroNameView(activity) != null) {
                activity.runOnUiThread(new TitleUpdater(this, title));
            }
        }
        super.onReceivedTitle(view, title);
    }
}
