/*
 * Colours the editor's publish label with one of two colour resources, chosen by the flag given at
 * construction.
 */
package unnamed;

import com.evmebex.android.moments.activity.FeedCreateActivity;

/**
 * Class: FeedCreateTextColorUpdater <br>
 * Description: 发布文字颜色切换<br>
 */
public final class FeedCreateTextColorUpdater implements Runnable {

    /* 所属Activity */
    private FeedCreateActivity activity;

    /**
     * The flag is fixed at construction, so each colour change needs a new instance posted with
     * the wanted value.
     */
    private boolean highlighted;

    /**
     * 初始化 FeedCreateTextColorUpdater.
     *
     * @param activity
     * @param highlighted
     */
    public FeedCreateTextColorUpdater(FeedCreateActivity activity, boolean highlighted) {
        this.activity = activity;
        this.highlighted = highlighted;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        // True selects the first colour resource and false selects the second. A null label leaves
        // nothing to do in either branch.
        if (highlighted) {
            if (FeedCreateActivity.getPublishText(activity) != null) {
                FeedCreateActivity
                        .getPublishText(activity)
                        .setTextColor(
                                activity.getResources().getColor(
                                        2131099676));
            }

        } else {
            if (FeedCreateActivity.getPublishText(activity) != null) {
                FeedCreateActivity
                        .getPublishText(activity)
                        .setTextColor(
                                activity.getResources().getColor(
                                        2131099708));
            }

        }
    }
}
