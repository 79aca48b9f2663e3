package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evmebex.android.common.BaseWebViewActivity;
import com.evmebex.android.common.entity.GoBackEntity;
import com.evmebex.android.common.entity.OpenNewWebEntity;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.link.UrlParser;

/**
 * The page client of BaseWebViewActivity: a failed load shows the retry placeholder, and the
 * page's bridge links (evmebex://...) are handled by the app instead of being loaded.
 * <ul>
 * <li>share: the page's share is sent to its platform;</li>
 * <li>open: the page opens in a new web screen, which may hand back a page to load here
 * (request code 1);</li>
 * <li>goback: hands the link's page back to the screen that opened this one, and closes;</li>
 * <li>any other link the app knows (a profile, ...) is opened by {@link UrlParser}.</li>
 * </ul>
 */
public final class PageWebViewClient extends WebViewClient {

    private static final String BRIDGE_SCHEME = "evmebex:";
    /** The request code BaseWebViewActivity reloads on. */
    static final int REQUEST_OPEN_PAGE = 1;

    private final BaseWebViewActivity activity;

    public PageWebViewClient(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        View webView = BaseWebViewActivity.getWebView(activity);
        View placeholder = BaseWebViewActivity.getPlaceholderView(activity);
        if (webView != null && placeholder != null) {
            webView.setVisibility(View.GONE);
            placeholder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || !url.startsWith(BRIDGE_SCHEME)) {
            return false;
        }
        switch (UrlParser.getWebViewAction(url)) {
            case SHARE: {
                ShareEntity entity = UrlParser.parseShareEntity(url);
                if (entity != null) {
                    BaseWebViewActivity.setShareEntity(activity, entity);
                    BaseWebViewActivity.shareToPlatform(activity);
                }
                return true;
            }
            case OPEN: {
                OpenNewWebEntity entity = UrlParser.parseOpenNewWebEntity(url);
                if (entity != null && entity.getUrl() != null) {
                    Intent intent = new Intent(activity, BaseWebViewActivity.class);
                    intent.putExtra("webview_url", entity.getUrl());
                    intent.putExtra("webview_title", entity.getTitle());
                    activity.startActivityForResult(intent, REQUEST_OPEN_PAGE);
                }
                return true;
            }
            case GO_BACK_EVENT: {
                GoBackEntity entity = UrlParser.parseGoBackEntity(url);
                if (entity != null && entity.getUrl() != null) {
                    Intent data = new Intent();
                    data.putExtra("webview_url", entity.getUrl());
                    data.putExtra("webview_title", entity.getTitle());
                    activity.setResult(Activity.RESULT_OK, data);
                }
                activity.finish();
                return true;
            }
            default:
                // A link the app does not know is dropped: it is no page to load.
                UrlParser.handleUrl(activity, url);
                return true;
        }
    }
}
