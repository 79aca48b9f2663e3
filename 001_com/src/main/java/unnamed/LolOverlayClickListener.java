package unnamed;

import android.view.View;

import com.evmebex.android.profile.activity.MyLOLGameInfoActivity;

/**
 * A tap on the loading overlay of the role page loads the data page again.
 */
public final class LolOverlayClickListener implements View.OnClickListener {

  private final MyLOLGameInfoActivity activity;

  public LolOverlayClickListener(MyLOLGameInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    if (MyLOLGameInfoActivity.getWebView(activity).getUrl() != null) {
      MyLOLGameInfoActivity.getWebView(activity).reload();
    } else {
      activity.hideLoading();
    }
  }
}
