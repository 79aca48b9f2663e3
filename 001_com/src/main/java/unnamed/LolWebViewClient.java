package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evmebex.android.profile.activity.MyLOLGameInfoActivity;

/**
 * The role's data page: the loading overlay goes when it has loaded.
 */
public final class LolWebViewClient extends WebViewClient {

  private final MyLOLGameInfoActivity activity;

  public LolWebViewClient(MyLOLGameInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    activity.hideLoading();
  }
}
