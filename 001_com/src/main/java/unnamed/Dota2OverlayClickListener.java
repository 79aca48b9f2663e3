package unnamed;

import android.view.View;

import com.evmebex.android.profile.activity.MyDota2GameInfoActivity;

/**
 * A tap on the loading overlay of the role page loads the data page again.
 */
public final class Dota2OverlayClickListener implements View.OnClickListener {

  private final MyDota2GameInfoActivity activity;

  public Dota2OverlayClickListener(MyDota2GameInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    if (MyDota2GameInfoActivity.getWebView(activity).getUrl() != null) {
      MyDota2GameInfoActivity.getWebView(activity).reload();
    } else {
      activity.hideLoading();
    }
  }
}
