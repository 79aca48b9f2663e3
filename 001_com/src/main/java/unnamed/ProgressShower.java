package unnamed;

import com.evmebex.android.bindcharacter.fragment.wow.WowBindRoleFragment;

/**
 * Shows (or hides) the loading dialog of the WoW bind screen, with the message of resId.
 */
public final class ProgressShower implements Runnable {

  private final WowBindRoleFragment fragment;
  private final boolean show;
  private final int resId;

  public ProgressShower(WowBindRoleFragment fragment, boolean show, int resId) {
    this.fragment = fragment;
    this.show = show;
    this.resId = resId;
  }

  @Override
  public final void run() {
    if (fragment.getActivity() == null) {
      return;
    }
    if (show) {
      ProgressDialogHolder dialog = WowBindRoleFragment.setProgressDialog(fragment,
          new ProgressDialogHolder(fragment.getActivity(), fragment.getActivity().getString(resId)));
      dialog.show();
    } else {
      fragment.dismissProgress();
    }
  }
}
