/*
 * Runnable that points NewsDetailWebViewActivity at a new URL: it stores the URL, empties the
 * request params map, loads the URL in the WebView and sets the title, skipping each view step
 * when that view is missing.
 */
package unnamed;

import com.evmebex.android.tag.activity.NewsDetailWebViewActivity;

import java.util.HashMap;

public final class UrlLoadTask implements Runnable {
	private NewsDetailWebViewActivity activity;
	private String url;
	private String title;
	
	public UrlLoadTask(NewsDetailWebViewActivity activity, String url, String title) {
		this.activity = activity;
		this.url = url;
		this.title = title;
	}

	@Override
	public final void run() {
		// A null or empty URL makes the whole run do nothing, leaving the old URL, params and
		// title in place.
		if (url != null && !url.equalsIgnoreCase("")) {
			NewsDetailWebViewActivity.setWebUrl(activity, url);
			if (NewsDetailWebViewActivity.getWebParams(activity) != null) {
				NewsDetailWebViewActivity.getWebParams(activity).clear();
			} else {
				NewsDetailWebViewActivity.setWebParams(activity, new HashMap<String, String>());
			}
			if (NewsDetailWebViewActivity.getWebView(activity) != null) {
				NewsDetailWebViewActivity.getWebView(activity).loadUrl(url);
			}
			if (NewsDetailWebViewActivity.getTitleView(activity) != null) {
				NewsDetailWebViewActivity.getTitleView(activity).setText(title);
			}
		}
	}
}
