package unnamed;

import android.view.View;

import com.evmebex.android.group.activity.CreateGroupDetailActivity;

/**
 * The cancel button of a group detail dialog: it only closes the dialog.
 */
public final class QuitGroupCancelListener implements View.OnClickListener {

    private final CreateGroupDetailActivity activity;

    public QuitGroupCancelListener(CreateGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (CreateGroupDetailActivity.getDialog(activity) != null) {
            CreateGroupDetailActivity.getDialog(activity).dismiss();
        }
    }
}
