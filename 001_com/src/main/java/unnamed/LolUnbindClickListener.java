package unnamed;

import android.view.View;

import com.evmebex.android.profile.activity.MyLOLGameInfoActivity;

/**
 * The "unbind this role" action of the role page's menu.
 */
public final class LolUnbindClickListener implements View.OnClickListener {

  private final MyLOLGameInfoActivity activity;

  public LolUnbindClickListener(MyLOLGameInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    MyLOLGameInfoActivity.unbindCharacter(activity);
  }
}
