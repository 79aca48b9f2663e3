/*
 * Closes the location-service dialog when its single button is tapped. It reads the dialog from
 * the activity held by the owning task.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.moments.activity.FeedCreateActivity;

/**
 * Class: LocationDialogDismissListener <br>
 * Description: 关闭定位提示框<br>
 */
final class LocationDialogDismissListener implements View.OnClickListener {

    /* 所属 LocationServiceDialogTask */
    private LocationServiceDialogTask owner;

    /**
     * 默认构造器，注入 LocationServiceDialogTask
     *
     * @param owner
     */
    LocationDialogDismissListener(LocationServiceDialogTask owner) {
        this.owner = owner;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // The dialog is read at click time, and a null dialog is skipped. The activity's reference
        // to it is not cleared here.
        if (FeedCreateActivity.getAlertDialog(owner.activity) != null) {
            FeedCreateActivity.getAlertDialog(owner.activity).dismiss();
        }
    }
}
