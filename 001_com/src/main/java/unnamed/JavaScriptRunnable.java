/*
 * Runs a script in a CommonWebView by loading it as a javascript: URL. Being a Runnable, it can be
 * posted to run later.
 */
package unnamed;

import com.evmebex.android.widget.CommonWebView;

public final class JavaScriptRunnable implements Runnable {
	private CommonWebView webView;
	private String script;

	public JavaScriptRunnable(CommonWebView webView, String script) {
		this.webView = webView;
		this.script = script;
	}

	@Override
	public final void run() {
		webView.loadUrl("javascript:" + script);
	}
}
