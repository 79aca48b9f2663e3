/*
 * Click listener that dismisses the dialog of the given MultiBigImageActivity when a view it is
 * attached to is tapped.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.common.MultiBigImageActivity;

public final class BigImageDialogDismissListener implements View.OnClickListener {
    private MultiBigImageActivity activity;

    public BigImageDialogDismissListener(MultiBigImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is looked up on each click rather than stored at construction.
        MultiBigImageActivity.getDialog(activity).dismiss();
    }
}
