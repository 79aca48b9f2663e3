package unnamed;

import android.view.View;

import com.evmebex.android.profile.activity.MyWowGameInfoActivity;

/**
 * The "unbind this role" action of the WoW role page's menu.
 */
public final class UnbindClickListener implements View.OnClickListener {

  private final MyWowGameInfoActivity activity;

  public UnbindClickListener(MyWowGameInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    MyWowGameInfoActivity.unbindGameCharacter(activity);
  }
}
