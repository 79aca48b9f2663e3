package unnamed;

import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.evmebex.android.bindcharacter.fragment.lol.LOLBindRoleFragment;

/**
 * The "character not found" link of the LOL bind screen is underlined while pressed; the click
 * itself is the fragment's.
 */
public final class HeroNotFoundTouchListener implements View.OnTouchListener {

  private final LOLBindRoleFragment fragment;

  public HeroNotFoundTouchListener(LOLBindRoleFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    android.widget.TextView link = LOLBindRoleFragment.getHeroNotFoundLink(fragment);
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
