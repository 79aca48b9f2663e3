package unnamed;

import android.view.View;

import com.evmebex.android.bindcharacter.fragment.lol.LOLBindRoleFragment;

/**
 * Tells the LOL bind screen whether the soft keyboard is up: the root shrinking by more than a
 * third of its height means it opened, growing back that much that it closed.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {

  private final LOLBindRoleFragment fragment;

  public LayoutChangeListener(LOLBindRoleFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onLayoutChange(View v, int left, int top, int right, int bottom,
      int oldLeft, int oldTop, int oldRight, int oldBottom) {
    int threshold = v.getRootView().getHeight() / 3;
    if (oldBottom != 0 && oldBottom - bottom > threshold) {
      LOLBindRoleFragment.setHideKeyboardOnClick(fragment, true);
    } else if (oldBottom != 0 && bottom - oldBottom > threshold) {
      LOLBindRoleFragment.setHideKeyboardOnClick(fragment, false);
    }
  }
}
