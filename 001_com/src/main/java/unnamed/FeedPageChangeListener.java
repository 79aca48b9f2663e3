/*
 * Keeps the emoji page indicator dots in step with the ViewPager by reacting to scroll callbacks;
 * page selection and scroll-state changes are ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.evmebex.android.R;
import com.evmebex.android.moments.activity.FeedCreateActivity;

public final class FeedPageChangeListener implements ViewPager.OnPageChangeListener {

	private FeedCreateActivity activity;
	
	public FeedPageChangeListener(FeedCreateActivity activity) {
		this.activity = activity;
	}

    @Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Runs on every scroll frame; position is the page at the left edge, and each dot is
		// reset, so at most one is highlighted.
		for (int i = 0; i < FeedCreateActivity.getPageIndicators(activity).size(); i++) {
			ImageView imageView = FeedCreateActivity.getPageIndicators(activity).get(i);
			if (i == position) {//当前页面
				imageView.setImageResource(R.drawable.icon_feed_emojis_discover_pre);
			} else {
				imageView.setImageResource(R.drawable.icon_feed_emojis_group);
			}
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public final void onPageSelected(int position) {
	}

}
