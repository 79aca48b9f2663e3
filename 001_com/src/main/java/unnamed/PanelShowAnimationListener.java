package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.evmebex.android.bindcharacter.fragment.wow.WowServerListFragment;

/**
 * The district panel slid in: it stays shown.
 */
public final class PanelShowAnimationListener implements Animation.AnimationListener {

  private final WowServerListFragment fragment;

  public PanelShowAnimationListener(WowServerListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onAnimationStart(Animation animation) {
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    WowServerListFragment.getSearchPanel(fragment).setVisibility(View.VISIBLE);
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }
}
