/*
 * Keeps the share screen's page dots in step with its pager. On every scroll callback the dot
 * whose index equals the reported page turns red and every other dot turns grey.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.evmebex.android.R;
import com.evmebex.android.moments.activity.ShareMomentActivity;

public final class PageIndicatorListener implements ViewPager.OnPageChangeListener {
	private ShareMomentActivity activity;
	
	public PageIndicatorListener(ShareMomentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// During a drag, position is the page at the left edge. Going back, the red dot moves as
		// soon as the drag starts; going forward, it moves only when the new page settles.
		for (int i = 0; i < ShareMomentActivity.getPageDots(activity).size(); i++) {
			ImageView dot = ShareMomentActivity.getPageDots(activity).get(i);
			if (i == position) {
				dot.setImageResource(R.drawable.yueyou_icon_ppt_red);
			} else {
				dot.setImageResource(R.drawable.yueyou_icon_ppt_gray);
			}
		}
	}

	@Override
	public final void onPageSelected(int position) {
		
	}
}
