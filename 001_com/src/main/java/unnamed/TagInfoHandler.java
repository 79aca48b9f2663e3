/*
 * Runs UI updates for the tag detail screen by message code, reading and writing that screen's
 * state through TagInfoActivity's static accessors. Code 1 refreshes the tabs. Code 2 switches the
 * selected tab: it restyles the four titles, slides the indicator from the old tab to the new one,
 * records the tab's event, moves page timing from the old fragment to the new one and reports the
 * switch. Code 3 shows the loading view and hides the content, and code 4 writes the group number
 * text. The stored scroll position holds the last selected tab, and code 2 reads it before
 * updating it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.evmebex.android.common.BaseFragment;
import com.evmebex.android.core.parse.entity.base.V2TagInfoTabEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.tag.activity.TagInfoActivity;

/**
 * 圈子会场Handler
 *
 */
public final class TagInfoHandler implements Handler.Callback {

	/** 圈子会场Activity */
	private TagInfoActivity activity;

	/**
	 * tag详情Handler构造函数
	 * 
	 * @param activity 对应圈子会场Activity
	 */
	public TagInfoHandler(TagInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		if (msg != null) {
			// 刷新tab页标题
			if (msg.what == 1) {
				TagInfoActivity.refreshTabs(activity);
			}
			// tab切换动画效果
			else if (msg.what == 2) {
				// All four titles are reset to the unselected color at 13 sp, so only the title
				// chosen below stands out.
				TagInfoActivity.getTab1Title(activity).setTextColor(TagInfoActivity.getUnselectedColor(activity));
				TagInfoActivity.getTab2Title(activity).setTextColor(TagInfoActivity.getUnselectedColor(activity));
				TagInfoActivity.getTab3Title(activity).setTextColor(TagInfoActivity.getUnselectedColor(activity));
				TagInfoActivity.getTab4Title(activity).setTextColor(TagInfoActivity.getUnselectedColor(activity));
				TagInfoActivity.getTab1Title(activity).setTextSize(13);
				TagInfoActivity.getTab2Title(activity).setTextSize(13);
				TagInfoActivity.getTab3Title(activity).setTextSize(13);
				TagInfoActivity.getTab4Title(activity).setTextSize(13);
				// arg1 carries the newly selected tab index; an index outside 0 to 3 falls to
				// default, which leaves every title unselected and builds no animation.
				int selectedIndex = msg.arg1;
				int targetPosition;
				TranslateAnimation animation = null;
				switch (selectedIndex) {
					case 0 :
						// The indicator moves from the old tab's x (scroll position times tab
						// width) to the new tab's x. With a tab width of 200, going from tab 2 to
						// tab 0 slides it from 400 to 0. If the old tab is the same as the new
						// one, no branch matches and no animation is made.
						targetPosition = 0;
						if (TagInfoActivity.getScrollPosition(activity) == 1) {
							animation = new TranslateAnimation(TagInfoActivity.getTabWidth(activity),
									targetPosition, 0, 0);
						} else if (TagInfoActivity.getScrollPosition(activity) == 2) {
							animation = new TranslateAnimation(
									TagInfoActivity.getTabWidth(activity) * 2, targetPosition, 0, 0);
						} else if (TagInfoActivity.getScrollPosition(activity) == 3) {
							animation = new TranslateAnimation(
									TagInfoActivity.getTabWidth(activity) * 3, targetPosition, 0, 0);
						}
						TagInfoActivity.getTab1Title(activity).setTextColor(TagInfoActivity.getSelectedColor(activity));
						TagInfoActivity.getTab1Title(activity).setTextSize(15);
						// The tab's event is recorded only if the tab list has an entry at this
						// index with a non-empty event, so a tab list that is too short skips it.
						if (TagInfoActivity.getTagInfo(activity) != null
								&& TagInfoActivity.getTagInfo(activity).getTabs() != null
								&& TagInfoActivity.getTagInfo(activity).getTabs().size() > 0
								&& !StringUtils.isEmptyOrNull(((V2TagInfoTabEntity) TagInfoActivity.getTagInfo(activity).getTabs().get(0))
										.getEvent())) {
							EventFilter.getInstance().record(
									((V2TagInfoTabEntity) TagInfoActivity.getTagInfo(activity).getTabs().get(0)).getEvent());
						}
						// The opened tab's icon is hidden.
						TagInfoActivity.getTab1Icon(activity).setVisibility(View.GONE);
						break;
					case 1 :
						// Same pattern as tab 0, with the target one tab width to the right; for
						// example, from tab 3 with width 200 the indicator slides from 600 to 200.
						targetPosition = TagInfoActivity.getTabWidth(activity);

						if (TagInfoActivity.getScrollPosition(activity) == 0) {
							animation = new TranslateAnimation(0, targetPosition, 0, 0);
						} else if (TagInfoActivity.getScrollPosition(activity) == 2) {
							animation = new TranslateAnimation(
									TagInfoActivity.getTabWidth(activity) * 2, targetPosition, 0, 0);
						} else if (TagInfoActivity.getScrollPosition(activity) == 3) {
							animation = new TranslateAnimation(
									TagInfoActivity.getTabWidth(activity) * 3, targetPosition, 0, 0);
						}
						TagInfoActivity.getTab2Title(activity).setTextColor(TagInfoActivity.getSelectedColor(activity));
						TagInfoActivity.getTab2Title(activity).setTextSize(15);
						if (TagInfoActivity.getTagInfo(activity) != null
								&& TagInfoActivity.getTagInfo(activity).getTabs() != null
								&& TagInfoActivity.getTagInfo(activity).getTabs().size() > 1
								&& !StringUtils.isEmptyOrNull(((V2TagInfoTabEntity) TagInfoActivity.getTagInfo(activity).getTabs().get(1))
										.getEvent())) {
							EventFilter.getInstance().record(
									((V2TagInfoTabEntity) TagInfoActivity.getTagInfo(activity).getTabs().get(1)).getEvent());
						}
						TagInfoActivity.getTab2Icon(activity).setVisibility(View.GONE);
						break;
					case 2 :
						targetPosition = TagInfoActivity.getTabWidth(activity) * 2;
						if (TagInfoActivity.getScrollPosition(activity) == 0) {
							animation = new TranslateAnimation(0, targetPosition, 0, 0);
						} else if (TagInfoActivity.getScrollPosition(activity) == 1) {
							animation = new TranslateAnimation(
									TagInfoActivity.getTabWidth(activity), targetPosition, 0, 0);
						} else if (TagInfoActivity.getScrollPosition(activity) == 3) {
							animation = new TranslateAnimation(
									TagInfoActivity.getTabWidth(activity) * 3, targetPosition, 0, 0);
						}
						TagInfoActivity.getTab3Title(activity).setTextColor(TagInfoActivity.getSelectedColor(activity));
						TagInfoActivity.getTab3Title(activity).setTextSize(15);
						if (TagInfoActivity.getTagInfo(activity) != null
								&& TagInfoActivity.getTagInfo(activity).getTabs() != null
								&& TagInfoActivity.getTagInfo(activity).getTabs().size() > 2
								&& !StringUtils.isEmptyOrNull(((V2TagInfoTabEntity) TagInfoActivity.getTagInfo(activity).getTabs().get(2))
										.getEvent())) {
							EventFilter.getInstance().record(
									((V2TagInfoTabEntity) TagInfoActivity.getTagInfo(activity).getTabs().get(2)).getEvent());
						}
						TagInfoActivity.getTab3Icon(activity).setVisibility(View.GONE);
						break;
					case 3 :
						targetPosition = TagInfoActivity.getTabWidth(activity) * 3;
						if (TagInfoActivity.getScrollPosition(activity) == 0) {
							animation = new TranslateAnimation(0, targetPosition, 0, 0);
						} else if (TagInfoActivity.getScrollPosition(activity) == 1) {
							animation = new TranslateAnimation(
									TagInfoActivity.getTabWidth(activity), targetPosition, 0, 0);
						} else if (TagInfoActivity.getScrollPosition(activity) == 2) {
							animation = new TranslateAnimation(
									TagInfoActivity.getTabWidth(activity) * 2, targetPosition, 0, 0);
						}

						TagInfoActivity.getTab4Title(activity).setTextColor(TagInfoActivity.getSelectedColor(activity));
						TagInfoActivity.getTab4Title(activity).setTextSize(15);
						if (TagInfoActivity.getTagInfo(activity) != null
								&& TagInfoActivity.getTagInfo(activity).getTabs() != null
								&& TagInfoActivity.getTagInfo(activity).getTabs().size() > 3
								&& !StringUtils.isEmptyOrNull(((V2TagInfoTabEntity) TagInfoActivity.getTagInfo(activity).getTabs().get(3))
										.getEvent())) {
							EventFilter.getInstance().record(
									((V2TagInfoTabEntity) TagInfoActivity.getTagInfo(activity).getTabs().get(3)).getEvent());
						}
						TagInfoActivity.getTab4Icon(activity).setVisibility(View.GONE);
						break;
					default :
						break;
				}
				if (animation != null) {
					TagInfoActivity.getIndicatorView(activity).setVisibility(View.VISIBLE);
					// fillAfter keeps the indicator at its end x after the 300 ms slide; without
					// it, the view would jump back to its start when the animation ends.
					animation.setFillAfter(true);
					animation.setDuration(300);
					TagInfoActivity.getIndicatorView(activity).startAnimation(animation);

				}
				// The fragment handover runs only when the tab actually changed; at this point the
				// scroll position still holds the old tab.
				if (TagInfoActivity.getScrollPosition(activity) != msg.arg1) {

					BaseFragment oldFragment = (BaseFragment) TagInfoActivity.getFragments(activity).get(TagInfoActivity.getScrollPosition(activity));
					BaseFragment newFragment = (BaseFragment) TagInfoActivity.getFragments(activity).get(msg.arg1);
					// The old page's timing is finished and its tracking turned off, and the new
					// page's tracking is turned on before its timing starts, so timing follows the
					// visible page.
					oldFragment.forceFinishPageTiming();
					oldFragment.trackingEnabled = false;
					newFragment.trackingEnabled = true;
					newFragment.startPageTimingSafely();
					if (TagInfoActivity.getTagInfo(activity) != null) {
						TagStatsReporter reporter = new TagStatsReporter(activity);
						// The report carries the tag id, the new page's pageTag cast to Integer
						// and the 1-based tab number; for example, tab index 2 is reported as 3.
						reporter.report(TagInfoActivity.getTagInfo(activity).getId(), (Integer) newFragment.pageTag, msg.arg1 + 1);
						reporter.send();
					}
				}
				// Updated last because the animation and the handover above compare against the
				// previous value.
				TagInfoActivity.setScrollPosition(activity, msg.arg1);
			} else if (msg.what == 3) {
				// In the loading state only the loading view is shown; the tip, content, pager and
				// group number text are all hidden.
				TagInfoActivity.getNewTipLayout(activity).setVisibility(View.GONE);
				TagInfoActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
				TagInfoActivity.getContentView(activity).setVisibility(View.GONE);
				TagInfoActivity.getViewPager(activity).setVisibility(View.GONE);
				TagInfoActivity.getGroupNumberText(activity).setVisibility(View.GONE);
			} else if (msg.what == 4) {
				// The text is left unchanged while no tag info has been loaded.
				if (TagInfoActivity.getTagInfo(activity) != null) {
					TagInfoActivity.getGroupNumberText(activity).setText(
							"圈子号：" + TagInfoActivity.getTagInfo(activity).getGouhao() + "/成员：" +
									TagInfoActivity.getTagInfo(activity).getOnline_number());
				}
			}
		}
		// Returning false for every message lets the Handler's own handleMessage also receive it.
		return false;
	}
}
