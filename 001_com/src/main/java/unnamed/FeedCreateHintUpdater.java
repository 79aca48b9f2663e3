/*
 * Sets the feed editor's permission hint label to one of three string resources, chosen by the
 * activity's current permission value.
 */
package unnamed;

import com.evmebex.android.moments.activity.FeedCreateActivity;

/**
 * Class: FeedCreateHintUpdater <br>
 * Description: 显示动态权限提示<br>
 */
public final class FeedCreateHintUpdater implements Runnable {

    /* 所属Activity */
    private FeedCreateActivity activity;

    /**
     * 构造器，注入 Activity.
     *
     * @param activity
     */
    public FeedCreateHintUpdater(FeedCreateActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        // Permission values 1 and 2 each have their own string. Any other value, including 0,
        // falls through to the default string in the last branch. The permission is read again for
        // each comparison.
        if (FeedCreateActivity.getPermission(activity) == 1) {
            FeedCreateActivity
                    .getPermissionText(activity)
                    .setText(
                            activity.getString(2131296617));
        } else if (FeedCreateActivity.getPermission(activity) == 2) {
            FeedCreateActivity
                    .getPermissionText(activity)
                    .setText(
                            activity.getString(2131296619));
        } else {
            FeedCreateActivity
                    .getPermissionText(activity)
                    .setText(
                            activity.getString(2131296615));
        }
    }
}
