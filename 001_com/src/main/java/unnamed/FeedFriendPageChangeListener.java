/*
 * Page listener for the friend feed pager. Each selection posts message 1 with the page index to
 * the activity's UI handler. A real page change also moves page tracking from the old fragment to
 * the new one.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.evmebex.android.moments.activity.FeedFriendActivity;
import com.evmebex.android.moments.fragment.BaseFeedFriendFragment;

public final class FeedFriendPageChangeListener implements ViewPager.OnPageChangeListener {
    private FeedFriendActivity activity;

    public FeedFriendPageChangeListener(FeedFriendActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public final void onPageSelected(int i) {
        // The message is sent even when the selected page equals the current one, so the tab
        // styling is refreshed in that case too.
        FeedFriendActivity.getUiHandler(activity).obtainMessage(1, i, 0).sendToTarget();

        //切换页面监听
        if (FeedFriendActivity.getCurrentPosition(activity) != i) {
            // The old fragment is read by the stored position before that position is overwritten.
            // Tracking ends on it before it starts on the new one, so only one fragment tracks at
            // a time.
            BaseFeedFriendFragment oldFragment = (BaseFeedFriendFragment) FeedFriendActivity.getFragments(activity).get(FeedFriendActivity.getCurrentPosition(activity));
            BaseFeedFriendFragment newFragment = (BaseFeedFriendFragment) FeedFriendActivity.getFragments(activity).get(i);
            oldFragment.endPageTracking();
            oldFragment.trackingEnabled = false;
            newFragment.trackingEnabled = true;
            newFragment.startPageTracking();
            FeedFriendActivity.setCurrentPosition(activity, i);
        }
    }
}
