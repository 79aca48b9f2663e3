/*
 * Runs a script in the activity's web view by loading it as a javascript: URL, so the script
 * "init()" becomes "javascript:init()". The web view must already exist.
 */
package unnamed;

import com.evmebex.android.common.BaseGreenWebViewActivity;

public final class RunJavascriptRunnable implements Runnable {
    private BaseGreenWebViewActivity activity;
    private String script;

    public RunJavascriptRunnable(BaseGreenWebViewActivity activity, String script) {
        this.activity = activity;
        this.script = script;
    }

    @Override
    public void run() {
        BaseGreenWebViewActivity.getWebView(activity).loadUrl("javascript:" + script);
    }
}
