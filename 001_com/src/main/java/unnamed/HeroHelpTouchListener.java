package unnamed;

import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.bindcharacter.fragment.wow.WowBindRoleFragment;

/**
 * The "role not found" help link of the WoW bind screen is underlined while pressed; the click
 * itself is the fragment's.
 */
public final class HeroHelpTouchListener implements View.OnTouchListener {

  private final WowBindRoleFragment fragment;

  public HeroHelpTouchListener(WowBindRoleFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    TextView link = WowBindRoleFragment.getHeroHelpView(fragment);
    if (link != null) {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        link.setPaintFlags(link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
      } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
        link.setPaintFlags(link.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
      }
    }
    return false;
  }
}
