/*
 * Chrome client for NewsDetailWebViewActivity that, when a page reports a title, posts a
 * NewsTitleUpdater with that title to the UI thread.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.tag.activity.NewsDetailWebViewActivity;

public final class NewsDetailChromeClient extends WebChromeClient {
	final NewsDetailWebViewActivity activity;
	
	public NewsDetailChromeClient(NewsDetailWebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceivedTitle(WebView webView, String title) {
		// A null or empty title, or a missing title view, skips the update, but the superclass is
		// still called in every case.
		if (!StringUtils.isEmptyOrNull(title) && NewsDetailWebViewActivity.getTitleView(activity) != null) {
			activity.runOnUiThread(new NewsTitleUpdater(this, title));
		}
		super.onReceivedTitle(webView, title);
	}
}
