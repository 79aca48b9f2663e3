/*
 * Points the activity at a new URL: it records the URL, empties or creates the params map, loads
 * the URL into the web view and sets the title view's text.
 */
package unnamed;

import com.evmebex.android.common.BaseGreenWebViewActivity;

import java.util.HashMap;

public final class LoadUrlRunnable implements Runnable {
    private BaseGreenWebViewActivity activity;
    private String url, title;

    public LoadUrlRunnable(BaseGreenWebViewActivity activity, String url, String title) {
        this.activity = activity;
        this.url = url;
        this.title = title;
    }

    @Override
    public void run() {
        // A null or empty URL makes the run do nothing, leaving the URL, params and title as they
        // were.
        if (url != null && !url.equalsIgnoreCase("")) {
            BaseGreenWebViewActivity.setUrl(activity, url);
            if (BaseGreenWebViewActivity.getParams(activity) != null) {
                BaseGreenWebViewActivity.getParams(activity).clear();
            } else {
                // A fresh map is created only when none exists; an existing map is cleared in
                // place, so holders of it see it empty.
                BaseGreenWebViewActivity.setParams(activity, new HashMap<>());
            }
            if (BaseGreenWebViewActivity.getWebView(activity) != null) {
                BaseGreenWebViewActivity.getWebView(activity).loadUrl(url);
            }
            if (BaseGreenWebViewActivity.getTitleView(activity) != null) {
                // The title is set even when it is null or empty.
                BaseGreenWebViewActivity.getTitleView(activity).setText(this.title);
            }
        }
    }
}
