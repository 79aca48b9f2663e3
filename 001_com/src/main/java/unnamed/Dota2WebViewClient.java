package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evmebex.android.profile.activity.MyDota2GameInfoActivity;

/**
 * The role's data page: the loading overlay goes when it has loaded.
 */
public final class Dota2WebViewClient extends WebViewClient {

  private final MyDota2GameInfoActivity activity;

  public Dota2WebViewClient(MyDota2GameInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    activity.hideLoading();
  }
}
