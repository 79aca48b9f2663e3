/*
 * Replaces a fragment's progress dialog with a new LoadingDialog built on the given activity. Any
 * existing dialog is dismissed and detached first. The new one then gets the same cancelable value
 * for canceledOnTouchOutside and setCancelable before it is shown.
 */
package unnamed;

import android.app.Activity;

import com.evmebex.android.common.BaseFragment;

public final class ShowDialogTask implements Runnable {

    private BaseFragment fragment;
    private Activity activity;
    private boolean cancelable;

    public ShowDialogTask(BaseFragment newFragment, Activity newActivity, boolean newCancelable) {
        fragment = newFragment;
        activity = newActivity;
        cancelable = newCancelable;
    }

    @Override
    public final void run() {
        if (BaseFragment.getProgressDialog(fragment) != null) {
            BaseFragment.getProgressDialog(fragment).dismiss();
            BaseFragment.setProgressDialog(fragment, null);
        }
        BaseFragment.setProgressDialog(fragment, new LoadingDialog(activity));
        BaseFragment.getProgressDialog(fragment).canceledOnTouchOutside = cancelable;
        BaseFragment.getProgressDialog(fragment).setCancelable(cancelable);
        BaseFragment.getProgressDialog(fragment).show();
    }
}
