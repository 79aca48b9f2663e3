package unnamed;

import com.evmebex.android.bindcharacter.fragment.dota2.Dota2BindRoleFragment;
import com.evmebex.android.main.secret.SwitchEnvironmentActivity;

/**
 * Shows (or hides) the loading state: the loading dialog of the Dota2 bind screen, with the
 * message of resId, or the loading view of the environment switch screen.
 */
public final class ShowLoadingRunnable implements Runnable {

  private Dota2BindRoleFragment fragment;
  private SwitchEnvironmentActivity activity;
  private boolean show = true;
  private int resId;

  public ShowLoadingRunnable(Dota2BindRoleFragment fragment, boolean show, int resId) {
    this.fragment = fragment;
    this.show = show;
    this.resId = resId;
  }

  public ShowLoadingRunnable(SwitchEnvironmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    if (activity != null) {
      activity.showLoading();
      return;
    }
    if (fragment == null || fragment.getActivity() == null) {
      return;
    }
    if (show) {
      ProgressDialogHolder dialog = Dota2BindRoleFragment.setLoadingDialog(fragment,
          new ProgressDialogHolder(fragment.getActivity(), fragment.getActivity().getString(resId)));
      dialog.show();
    } else {
      fragment.dismissLoading();
    }
  }
}
