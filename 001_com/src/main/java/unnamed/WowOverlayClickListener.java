package unnamed;

import android.view.View;

import com.evmebex.android.profile.activity.MyWowCareerActivity;

/**
 * A tap on the loading overlay of the WoW career page hides it.
 */
public final class WowOverlayClickListener implements View.OnClickListener {

  private final MyWowCareerActivity activity;

  public WowOverlayClickListener(MyWowCareerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.hideLoading();
  }
}
