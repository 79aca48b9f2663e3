/*
 * Cancel button for the tag quit dialog: it only dismisses the dialog from getQuitDialog, which
 * must be non-null, and calls nothing else.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.tag.activity.TagDetailActivity;

public final class DismissDialogListener implements View.OnClickListener {
    private TagDetailActivity activity;

    public DismissDialogListener(TagDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TagDetailActivity.getQuitDialog(activity).dismiss();
    }
}
