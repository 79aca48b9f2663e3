/*
 * Starts a share from the game info screen. It closes the share dialog and drops it, closes the
 * other dialog if it is showing, and calls shareToPlatform only when a share entity is set.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.profile.activity.MyGameInfoActivity;
import com.evmebex.android.widget.CommonDialog;

public final class MyGameInfoClickListener implements View.OnClickListener {

  private MyGameInfoActivity activity;

  public MyGameInfoClickListener(MyGameInfoActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    if (MyGameInfoActivity.getShareHelper(activity) != null
        && MyGameInfoActivity.getShareHelper(activity)
            .isShowing()) {
      MyGameInfoActivity.getShareHelper(activity).dismiss();
      // Only the share dialog's field is cleared. The other dialog is merely dismissed and stays
      // stored.
      MyGameInfoActivity.setShareHelper(activity , (CommonDialog) null);
    }
    if (MyGameInfoActivity.getDialog(activity) != null
        && MyGameInfoActivity.getDialog(activity).isShowing()) {
      MyGameInfoActivity.getDialog(activity).dismiss();
    }
    // With no share entity, the click only closes dialogs and does nothing else.
    if (MyGameInfoActivity.getShareEntity(activity) == null) {
      return;
    } else {
      MyGameInfoActivity.shareToPlatform(activity);
    }
  }

}
