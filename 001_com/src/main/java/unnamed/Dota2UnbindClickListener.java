package unnamed;

import android.view.View;

import com.evmebex.android.profile.activity.MyDota2GameInfoActivity;

/**
 * The "unbind this role" action of the role page's menu.
 */
public final class Dota2UnbindClickListener implements View.OnClickListener {

  private final MyDota2GameInfoActivity activity;

  public Dota2UnbindClickListener(MyDota2GameInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    MyDota2GameInfoActivity.unbindCharacter(activity);
  }
}
