/*
 * Runs a script in the activity's WebView by loading it as a javascript: url, so "init()" becomes
 * "javascript:init()"; since this is a Runnable, the thread it runs on depends on whoever posts
 * it.
 */
package unnamed;

import com.evmebex.android.profile.activity.MyGameInfoActivity;

public final class JsExecutor implements Runnable {
    private MyGameInfoActivity activity;
    private String script;

    public JsExecutor(MyGameInfoActivity activity, String script) {
        this.activity = activity;
        this.script = script;
    }

    @Override
    public final void run() {
        MyGameInfoActivity.getWebView(activity).loadUrl("javascript:" + script);
    }
}
