/*
 * Reacts to page swipes on the tag detail pager by queuing message 2 with the new page index and
 * refreshing the fragment now shown.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.evmebex.android.common.BaseFragment;
import com.evmebex.android.tag.activity.TagInfoActivity;

/**
 * 圈子详情页监听
 * 
 */
public final class TagInfoPageListener implements ViewPager.OnPageChangeListener {

	/** 圈子详情页面activity引用 */
	private TagInfoActivity activity;

	/**
	 * 圈子详情页监听构造方法
	 * 
	 * @param activity 对应圈子详情页面activity
	 */
	public TagInfoPageListener(TagInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public final void onPageSelected(int position) {
		// Message 2 carries the page in arg1, which TagInfoHandler treats as a tab switch; because
		// the message is queued, the fragment refresh below runs before it is handled.
		if (TagInfoActivity.getHandler(activity) != null) {
			TagInfoActivity.getHandler(activity).obtainMessage(2, position, 0).sendToTarget();
		}

		// The fragment list is indexed by page, so position picks the fragment of the selected
		// page.
		if (TagInfoActivity.getFragments(activity) != null && !TagInfoActivity.getFragments(activity).isEmpty()) {
			BaseFragment fragment = (BaseFragment) TagInfoActivity.getFragments(activity).get(position);
			fragment.onDataRefresh();
		}
	}
}
