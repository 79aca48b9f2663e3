/*
 * Confirm button for the tag quit dialog: it dismisses the dialog, then calls
 * TagDetailActivity.quitTag. The dialog must be non-null, since it is dereferenced without a
 * check.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.tag.activity.TagDetailActivity;

public final class DismissDialogAndRefreshListener implements View.OnClickListener {
    private TagDetailActivity activity;

    public DismissDialogAndRefreshListener(TagDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TagDetailActivity.getQuitDialog(activity).dismiss();
        TagDetailActivity.quitTag(activity);
    }
}
