/*
 * Binds the member statistics screen: four count text views, four two-part progress bars and eight
 * combo circle views. All of them are looked up in initData and exposed through static getters, so
 * other code can fill them. Nothing in this file writes values into these views; it only sets each
 * circle's ring width. initViews and onClick are empty.
 */
package com.evmebex.android.main.fragment;

import android.view.View;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseFragment;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.widget.TwoPartProgressBar.TwoPartProgressBar;
import com.evmebex.android.widget.combocircles.ComboCircleView;

public class TagServerMemberStatisticsFragment extends BaseFragment {

	/**
	 * The count views for total, online, bot and new members, matched by the ids in initData.
	 */
	private TextView memberTotalView;
	private TextView memberOnlineView;
	private TextView memberBotView;
	private TextView memberNewView;

	/**
	 * Filled only through the static getters; this file never sets their progress.
	 */
	private TwoPartProgressBar progressBarOne;
	private TwoPartProgressBar progressBarTwo;
	private TwoPartProgressBar progressBarThree;
	private TwoPartProgressBar progressBarFour;

	/**
	 * The eight circles are split into two groups of four in initData, and both groups get the
	 * same ring width.
	 */
	private ComboCircleView circleOne;
	private ComboCircleView circleTwo;
	private ComboCircleView circleThree;
	private ComboCircleView circleFour;
	private ComboCircleView circleFive;
	private ComboCircleView circleSix;
	private ComboCircleView circleSeven;
	private ComboCircleView circleEight;

	/**
	 * Each getter returns the raw field, which is null until initData has run on this instance.
	 */
	public static TextView getMemberTotalView(TagServerMemberStatisticsFragment fragment) {
		return fragment.memberTotalView;
	}

	public static TextView getMemberOnlineView(TagServerMemberStatisticsFragment fragment) {
		return fragment.memberOnlineView;
	}

	public static TextView getMemberBotView(TagServerMemberStatisticsFragment fragment) {
		return fragment.memberBotView;
	}

	public static TextView getMemberNewView(TagServerMemberStatisticsFragment fragment) {
		return fragment.memberNewView;
	}

	public static TwoPartProgressBar getProgressBarOne(TagServerMemberStatisticsFragment fragment) {
		return fragment.progressBarOne;
	}

	public static TwoPartProgressBar getProgressBarTwo(TagServerMemberStatisticsFragment fragment) {
		return fragment.progressBarTwo;
	}

	public static TwoPartProgressBar getProgressBarThree(TagServerMemberStatisticsFragment fragment) {
		return fragment.progressBarThree;
	}

	public static TwoPartProgressBar getProgressBarFour(TagServerMemberStatisticsFragment fragment) {
		return fragment.progressBarFour;
	}

	public static ComboCircleView getCircleOne(TagServerMemberStatisticsFragment fragment) {
		return fragment.circleOne;
	}

	public static ComboCircleView getCircleTwo(TagServerMemberStatisticsFragment fragment) {
		return fragment.circleTwo;
	}

	public static ComboCircleView getCircleThree(TagServerMemberStatisticsFragment fragment) {
		return fragment.circleThree;
	}

	public static ComboCircleView getCircleFour(TagServerMemberStatisticsFragment fragment) {
		return fragment.circleFour;
	}

	public static ComboCircleView getCircleFive(TagServerMemberStatisticsFragment fragment) {
		return fragment.circleFive;
	}

	public static ComboCircleView getCircleSix(TagServerMemberStatisticsFragment fragment) {
		return fragment.circleSix;
	}

	public static ComboCircleView getCircleSeven(TagServerMemberStatisticsFragment fragment) {
		return fragment.circleSeven;
	}

	public static ComboCircleView getCircleEight(TagServerMemberStatisticsFragment fragment) {
		return fragment.circleEight;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.main_member_status_layout;
	}

	@Override
	protected final void initViews(View view) {
		
	}

	@Override
	protected final void initData(View view) {
		// Every lookup assumes the layout contains the id. A missing circle id leaves its field
		// null, and the setRingWidth call for it then throws NullPointerException.
		memberTotalView = (TextView)view.findViewById(R.id.member_total_count_view);
		memberOnlineView = (TextView)view.findViewById(R.id.member_online_count_view);
		memberBotView = (TextView)view.findViewById(R.id.member_bot_count_view);
		memberNewView = (TextView)view.findViewById(R.id.member_new_count_view);

		progressBarOne = (TwoPartProgressBar)view.findViewById(R.id.progress_bar_one);
		progressBarTwo = (TwoPartProgressBar)view.findViewById(R.id.progress_bar_two);
		progressBarThree = (TwoPartProgressBar)view.findViewById(R.id.progress_bar_three);
		progressBarFour = (TwoPartProgressBar)view.findViewById(R.id.progress_bar_four);

		circleOne = (ComboCircleView)view.findViewById(R.id.combo_circle_one);
		circleTwo = (ComboCircleView)view.findViewById(R.id.combo_circle_two);
		circleThree = (ComboCircleView)view.findViewById(R.id.combo_circle_three);
		circleFour = (ComboCircleView)view.findViewById(R.id.combo_circle_four);

		// The ring width is converted from 4 dp to pixels with the activity as context, so the
		// activity must be attached when initData runs.
		circleOne.setRingWidth(SysUtils.dip2px(getActivity(), 4));
		circleTwo.setRingWidth(SysUtils.dip2px(getActivity(), 4));
		circleThree.setRingWidth(SysUtils.dip2px(getActivity(), 4));
		circleFour.setRingWidth(SysUtils.dip2px(getActivity(), 4));

		// The second group is looked up after the first group is sized; each lookup stands alone,
		// so this order has no effect.
		circleFive = (ComboCircleView)view.findViewById(R.id.combo_circle_five);
		circleSix = (ComboCircleView)view.findViewById(R.id.combo_circle_six);
		circleSeven = (ComboCircleView)view.findViewById(R.id.combo_circle_seven);
		circleEight = (ComboCircleView)view.findViewById(R.id.combo_circle_eight);


		// The same 4 dp width as the first group, so all eight rings match.
		circleFive.setRingWidth(SysUtils.dip2px(getActivity(), 4));
		circleSix.setRingWidth(SysUtils.dip2px(getActivity(), 4));
		circleSeven.setRingWidth(SysUtils.dip2px(getActivity(), 4));
		circleEight.setRingWidth(SysUtils.dip2px(getActivity(), 4));
	}

	@Override
	public void onClick(View v) {

	}
}
