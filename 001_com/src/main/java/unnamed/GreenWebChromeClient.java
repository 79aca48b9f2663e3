/*
 * Copies each non-empty page title the WebView reports into the activity's title view, via
 * SetTitleRunnable on the UI thread. Empty titles, or a missing title view, leave the current text
 * unchanged.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.core.utils.StringUtils;

public final class GreenWebChromeClient extends WebChromeClient {
    final BaseGreenWebViewActivity activity;

    public GreenWebChromeClient(BaseGreenWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (!StringUtils.isEmptyOrNull(title) && BaseGreenWebViewActivity.getTitleView(activity) != null) {
            activity.runOnUiThread(new SetTitleRunnable(this, title));
        }
        super.onReceivedTitle(view, title);
    }
}
