package unnamed;

import com.evmebex.android.bindcharacter.fragment.lol.LOLBindRoleFragment;

/**
 * Shows (or hides) the loading dialog of the LOL bind screen, with the message of resId.
 */
public final class LolShowLoadingRunnable implements Runnable {

  private final LOLBindRoleFragment fragment;
  private final boolean show;
  private final int resId;

  public LolShowLoadingRunnable(LOLBindRoleFragment fragment, boolean show, int resId) {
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
      ProgressDialogHolder dialog = LOLBindRoleFragment.setLoadingDialog(fragment,
          new ProgressDialogHolder(fragment.getActivity(), fragment.getActivity().getString(resId)));
      dialog.show();
    } else {
      fragment.dismissLoading();
    }
  }
}
