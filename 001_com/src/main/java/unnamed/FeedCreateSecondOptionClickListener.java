/*
 * Switches the feed editor's emoji panel to its second tab, index 1, when the tab control is
 * clicked.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.moments.activity.FeedCreateActivity;

/**
 * Class: FeedCreateSecondOptionClickListener <br>
 * Description: 第二选项卡切换监听器<br>
 */
public final class FeedCreateSecondOptionClickListener implements
        View.OnClickListener {

    /* 所属Activity */
    private FeedCreateActivity activity;

    /**
     * 默认构造器，注入Activity
     *
     * @param activity
     */
    public FeedCreateSecondOptionClickListener(FeedCreateActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View view) {
        // FeedCreateFirstOptionClickListener makes the same call with index 0.
        FeedCreateActivity.switchEmojiTab(activity, 1);
    }
}
