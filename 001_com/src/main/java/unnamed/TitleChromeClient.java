package unnamed;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.evmebex.android.common.BaseWebViewActivity;

/**
 * Shows the page's own title in BaseWebViewActivity's title bar once the page has one.
 */
public class TitleChromeClient extends WebChromeClient {

    protected final BaseWebViewActivity activity;

    public TitleChromeClient(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, final String title) {
        super.onReceivedTitle(view, title);
        final TextView titleView = BaseWebViewActivity.getTitleView(activity);
        // A page without a <title> reports its address; that is no title to show.
        if (titleView == null || TextUtils.isEmpty(title) || title.startsWith("http") || title.startsWith("data:")) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                titleView.setText(title);
            }
        });
    }
}
