package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evmebex.android.profile.activity.MyWowCareerActivity;

/**
 * The WoW career page: the loading overlay goes when it has loaded; a failed load shows the
 * reload view in place of the page.
 */
public final class WowWebViewClient extends WebViewClient {

  private final MyWowCareerActivity activity;

  public WowWebViewClient(MyWowCareerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    activity.hideLoading();
  }

  @Override
  public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);
    activity.hideLoading();
    MyWowCareerActivity.getWebView(activity).setVisibility(View.GONE);
    MyWowCareerActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
  }
}
