package unnamed;

import android.view.View;
import android.widget.TextView;

import com.evmebex.android.common.BaseWebViewActivity;
import com.evmebex.android.widget.CommonWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads another page in BaseWebViewActivity (the page a later screen handed back): the title
 * and the stored address change, and the page loads with the screen's parameters.
 */
public final class LoadUrlTask implements Runnable {

    private final BaseWebViewActivity activity;
    private final String url;
    private final String title;

    public LoadUrlTask(BaseWebViewActivity activity, String url, String title) {
        this.activity = activity;
        this.url = url;
        this.title = title;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (url == null || url.length() == 0 || activity.isFinishing()) {
            return;
        }
        BaseWebViewActivity.setUrl(activity, url);
        TextView titleView = BaseWebViewActivity.getTitleView(activity);
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
        Map<String, String> params = BaseWebViewActivity.getParams(activity);
        if (params == null) {
            params = new HashMap<>();
            BaseWebViewActivity.setParams(activity, (HashMap) params);
        }
        CommonWebView webView = BaseWebViewActivity.getWebView(activity);
        View placeholder = BaseWebViewActivity.getPlaceholderView(activity);
        if (webView == null) {
            return;
        }
        webView.setVisibility(View.VISIBLE);
        if (placeholder != null) {
            placeholder.setVisibility(View.GONE);
        }
        webView.loadUrlWithParams(new HashMap<>(params), url);
    }
}
