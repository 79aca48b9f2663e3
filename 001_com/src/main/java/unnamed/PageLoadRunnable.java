/*
 * Switches the activity's WebView to a new page: when the url has text, it stores the url, loads
 * it, shows the title in the hero-name view and resets the params map.
 */
package unnamed;

import com.evmebex.android.profile.activity.MyGameInfoActivity;

import java.util.HashMap;

public final class PageLoadRunnable implements Runnable {
    private MyGameInfoActivity activity;
    private String title;
    private String url;

    public PageLoadRunnable(MyGameInfoActivity activity, String url, String title) {
        this.activity = activity;
        this.url = url;
        this.title = title;
    }

    @Override
    public final void run() {
        // A null or empty url leaves the page, the title and the params untouched.
        if (url != null && !url.equalsIgnoreCase("")) {
            MyGameInfoActivity.setUrl(activity, url);
            MyGameInfoActivity.getWebView(activity).loadUrl(url);
            MyGameInfoActivity.getHeroNameView(activity).setText(title);
            // The params map is cleared in place when it exists and created otherwise, so after a
            // load the activity holds an empty map either way.
            if (MyGameInfoActivity.getParams(activity) != null) {
                MyGameInfoActivity.getParams(activity).clear();
            } else {
                MyGameInfoActivity.setParams(activity, new HashMap<String, String>());
            }
        }
    }
}
