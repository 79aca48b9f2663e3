/*
 * Switches the feed editor's emoji panel to its first tab, index 0, when the tab control is
 * clicked.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.moments.activity.FeedCreateActivity;

/**
 * Class: FeedCreateFirstOptionClickListener <br>
 * Description: 第一选项卡切换监听器<br>
 */
public final class FeedCreateFirstOptionClickListener implements
        View.OnClickListener {

    /* 所属Activity */
    private FeedCreateActivity activity;

    /**
     * 默认构造器，注入Activity
     *
     * @param activity
     */
    public FeedCreateFirstOptionClickListener(FeedCreateActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View view) {
        // FeedCreateSecondOptionClickListener makes the same call with index 1.
        FeedCreateActivity.switchEmojiTab(activity, 0);
    }
}
