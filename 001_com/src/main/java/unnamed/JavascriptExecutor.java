/*
 * Runnable that runs a script in the activity's WebView by loading it as a javascript: URL, so
 * "init()" becomes "javascript:init()".
 */
package unnamed;

import com.evmebex.android.tag.activity.NewsDetailWebViewActivity;

public final class JavascriptExecutor implements Runnable {
	private NewsDetailWebViewActivity activity;
	private String script;
	
	public JavascriptExecutor(NewsDetailWebViewActivity activity, String script) {
		this.activity = activity;
		this.script = script;
	}
	
	@Override
	public final void run() {
		NewsDetailWebViewActivity.getWebView(activity).loadUrl("javascript:" + script);
	}
}
