package unnamed;

import android.view.View;

import com.evmebex.android.group.activity.CreateGroupDetailActivity;

/**
 * The confirm button of the group detail's quit dialog.
 */
public final class QuitGroupConfirmListener implements View.OnClickListener {

    private final CreateGroupDetailActivity activity;

    public QuitGroupConfirmListener(CreateGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (CreateGroupDetailActivity.getDialog(activity) != null) {
            CreateGroupDetailActivity.getDialog(activity).dismiss();
        }
        CreateGroupDetailActivity.quitGroup(activity);
    }
}
