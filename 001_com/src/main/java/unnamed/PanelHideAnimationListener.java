package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.evmebex.android.bindcharacter.fragment.wow.WowServerListFragment;

/**
 * The district panel slid out: it is hidden.
 */
public final class PanelHideAnimationListener implements Animation.AnimationListener {

  private final WowServerListFragment fragment;

  public PanelHideAnimationListener(WowServerListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onAnimationStart(Animation animation) {
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    WowServerListFragment.getSearchPanel(fragment).setVisibility(View.GONE);
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }
}
