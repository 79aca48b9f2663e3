/*
 * Shows a server tag's detail screen with two tabs in a ViewPager: member statistics at index 0
 * and the guild ladder at index 1. onCreate checks the intent's tag_id and group_id, builds both
 * fragments, selects the first tab and asks FishNetwork for the server tag info, which is
 * delivered to TagServerLoadCallback. updateTagInfo then spreads the result onto the UI thread:
 * the header through UpdateTagInfoRunnable, the statistics fragment through
 * MemberStatsUpdateRunnable and the guild list through GuildListUpdateRunnable. initData must have
 * run before onCreate, since it assigns viewPager and the tab views used there, and initViews
 * assigns collectButton. Scroll callbacks fade the title overlay in the same way as the profession
 * screen.
 */
package com.evmebex.android.main.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2TagServerInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.main.fragment.TagServerGuildListFragment;
import com.evmebex.android.main.fragment.TagServerMemberStatisticsFragment;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.MyViewPage;
import com.evmebex.android.widget.obserscrollview.ObservableScrollView;

import java.util.ArrayList;

import unnamed.ActionDialog;
import unnamed.FishNetwork;
import unnamed.GuildListUpdateRunnable;
import unnamed.MemberStatsUpdateRunnable;
import unnamed.ReportServerListener;
import unnamed.ScrollChangeListener;
import unnamed.TagServerLoadCallback;
import unnamed.TagServerPageChangeListener;
import unnamed.TagServerTouchListener;
import unnamed.UpdateTagInfoRunnable;

public class TagServerDetailActivity extends BaseActivity implements ScrollChangeListener {
	// 逻辑
	private String tagId;
	private String groupId;
	
	// 視圖
	private FragmentsAdapter pagerAdapter;
	/**
	 * Page order matters: selectTab and the tab clicks treat index 0 as the info (member) page and
	 * index 1 as the guild page.
	 */
	private ArrayList<Fragment> fragments;
	private MyViewPage viewPager;
	private TagServerGuildListFragment guildFragment;
	private TagServerMemberStatisticsFragment memberFragment;
	private TextView titleView;
	private ObservableScrollView scrollView;
	private CircleImageView avatarView;
	private ImageView bgImageView;
	private Bitmap bitmap;
	private TextView tabInfoText;
	private TextView tabGuildText;
	private RelativeLayout tabInfoLayout;
	private RelativeLayout tabGuildLayout;
	private View infoIndicator;
	private View guildIndicator;
	private ImageView collectButton;
	private View overlayView;
	private ActionDialog reportDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tag_server_detail);
		tagId = getIntent().getStringExtra("tag_id");
		groupId = getIntent().getStringExtra("group_id");
		if(tagId == null || tagId.equalsIgnoreCase("")) {
			return;
		}
		// A missing or empty tag_id or group_id skips building the pager and the request, leaving
		// an empty layout.
		if(groupId == null || groupId.equalsIgnoreCase("")) {
			return;
		}
		guildFragment = new TagServerGuildListFragment();
		memberFragment = new TagServerMemberStatisticsFragment();
		fragments = new ArrayList<Fragment>();
		// The member fragment is added first so it sits at index 0, matching the info tab.
		fragments.add(memberFragment);
		fragments.add(guildFragment);
		pagerAdapter = new FragmentsAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		// Tab 0 is selected before the request is sent, so the pager already has its info-page
		// height and indicator when data arrives.
		selectTab(0);
		viewPager.setOnTouchListener(new TagServerTouchListener(this));
		viewPager.setOnPageChangeListener(new TagServerPageChangeListener(this));
		FishNetwork.requestServerTagInfo(this, tagId, new TagServerLoadCallback(this));
		collectButton.setImageBitmap(null);
		collectButton.setVisibility(View.GONE);
		if(groupId != null) {
			if(MyApplication.getInstance().getFavoriteGroupIds().contains(groupId)) {
				collectButton.setImageResource(R.drawable.collect_icon);
			} else {
				collectButton.setImageResource(R.drawable.not_collect_icon);
			}
		}
	}
	
	/**
	 * Can be called off the main thread, since every view change is posted with runOnUiThread. Any
	 * exception thrown while handing out the data is caught and logged through the activity's
	 * logger.
	 */
	public static void updateTagInfo(TagServerDetailActivity activity, final V2TagServerInfo tagServerInfo) {
		try {
			if(tagServerInfo != null && tagServerInfo.getTaginfo() != null) {
				V2Tags taginfo = tagServerInfo.getTaginfo();
				activity.runOnUiThread(new UpdateTagInfoRunnable(activity, taginfo));
				TagServerMemberStatisticsFragment mfragment = activity.memberFragment;
				if(tagServerInfo != null && tagServerInfo.getGameInfo() != null) {
					// The stats update is posted only while the member fragment is attached,
					// meaning getActivity returns non-null.
					if(mfragment.getActivity() != null) {
						mfragment.getActivity().runOnUiThread(new MemberStatsUpdateRunnable(mfragment, tagServerInfo));
					}
				}
				
				TagServerGuildListFragment lfragment = activity.guildFragment;
				if(tagServerInfo != null && tagServerInfo.getGameInfo().getGuild_ladder() != null) {
					// The guild adapter is created only on the first call with a ladder. Later
					// calls keep the existing adapter and only post the list refresh.
					if(lfragment.adapter == null) {
						lfragment.adapter = lfragment.new GuildLadderAdapter(lfragment.getActivity(), tagServerInfo.getGameInfo().getGuild_ladder()); 
					}
					lfragment.getActivity().runOnUiThread(new GuildListUpdateRunnable(lfragment));
				}
			}
		} catch (Exception e) {
			activity.logger.e(e.getMessage());
		}
	}
	
	/**
	 * Pager adapter over a fixed list of fragments. It reports zero pages when the list is null,
	 * so getItem is not reached for a null list.
	 */
	final class FragmentsAdapter extends FragmentPagerAdapter {
		private ArrayList<Fragment> fragments;

		public FragmentsAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
			super(fragmentManager);
			this.fragments = fragments;
		}
		@Override
		public final int getCount() {
			return fragments == null ? 0 : fragments.size();
		}

		@Override
		public final Fragment getItem(int position) {
			return fragments == null ? null : fragments.get(position);
		}
	}

	@Override
	protected final void initViews() {
		titleView = (TextView) findViewById(R.id.head_title);
		ImageView backButton = (ImageView) findViewById(R.id.topbar_left_imgbtn);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		
		ImageView moreButton = (ImageView) findViewById(R.id.topbar_right_imgbtn);
		moreButton.setImageResource(R.drawable.white_more_icon);
		// The more button is hidden but still has a listener, so the report branch of onClick
		// works if it is ever shown.
		moreButton.setVisibility(View.GONE);
		moreButton.setOnClickListener(this);
		
		collectButton = (ImageView) findViewById(R.id.topbar_collect_btn);
		collectButton.setVisibility(View.GONE);
		collectButton.setOnClickListener(this);
		
		overlayView = findViewById(R.id.topbar_overlay);
		overlayView.setBackgroundColor(getResources().getColor(R.color.mask_title_color));
		// The overlay starts transparent; updateTitleAlpha increases it as the content scrolls.
		overlayView.setAlpha(0.0f);
	}

	@Override
	protected final void initData() {
		avatarView = (CircleImageView) findViewById(R.id.user_avatar_icon);
		bgImageView = (ImageView) findViewById(R.id.bg_img_view);
		// viewPager is assigned here, and onCreate calls setAdapter and selectTab on it.
		viewPager = (MyViewPage) findViewById(R.id.server_detail_pager);
		
		infoIndicator = findViewById(R.id.tab_info_indicator);
		guildIndicator = findViewById(R.id.tab_gulid_indicator);
		
		tabInfoText = (TextView) findViewById(R.id.tab_info_text);
		tabGuildText = (TextView) findViewById(R.id.tab_gulid_text);
		
		tabInfoLayout = (RelativeLayout) findViewById(R.id.tab_info);
		tabInfoLayout.setOnClickListener(this);
		tabGuildLayout = (RelativeLayout) findViewById(R.id.tab_guild);
		tabGuildLayout.setOnClickListener(this);
		scrollView = (ObservableScrollView) findViewById(R.id.scrollview);
		scrollView.setScrollViewListener(this);
	}

	@Override
	protected void onDestroy() {
		if(bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.topbar_left_imgbtn:
			finish();
			break;
			
		case R.id.topbar_right_imgbtn:
			// Any open report dialog is dismissed before a new one is built, so only one is shown.
			if(reportDialog != null && reportDialog.isShowing()) {
				reportDialog.dismiss();
			}
			reportDialog = null;
			reportDialog = new ActionDialog.ReportDialogBuilder(this)
			.addItem(new ActionDialog.ActionDialogItem("举报该圈子", new ReportServerListener(this), getResources().getColor(R.color.action_block)))
			.show();
			break;
			
		case R.id.tab_info:
			selectTab(0);
			break;
			
		case R.id.tab_guild:
			selectTab(1);
			break;
		case R.id.topbar_collect_btn:
			// Toggles the group's favorite state and shows the matching icon and toast. Nothing
			// happens when no stored state exists for tagId.
			ArrayList<String> ids = MyApplication.getInstance().getFavoriteGroupIds();	
			V2TagWithState state = MyApplication.getInstance().getTagWithState(tagId);
			if(state != null) {
				// Uses the group id from the stored tag state; this local hides the groupId field
				// taken from the intent.
				String groupId = state.getGroupinfo().getGroup_id();
				if(ids.contains(groupId)) {
					collectButton.setImageBitmap(null);
					collectButton.setImageResource(R.drawable.not_collect_icon);
					MyApplication.getInstance().removeFavoriteGroup(groupId);
					ToastUtil.show(this,getString(R.string.txt_cancel_fav_group));
				} else {
					collectButton.setImageBitmap(null);
					collectButton.setImageResource(R.drawable.collect_icon);
					MyApplication.getInstance().addFavoriteGroup(groupId);
					ToastUtil.show(this, getString(R.string.txt_fav_group));
				}
			}
			break;
		}
	}
	
	/**
	 * Switches tabs by resizing the pager, swapping the indicator and text colours, then moving to
	 * the page. Positions other than 0 and 1 leave the layout untouched but are still passed to
	 * setCurrentItem.
	 */
	private void selectTab(int position) {
		// The cast assumes the pager's parent is a LinearLayout; any other parent type makes this
		// throw ClassCastException.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
		if(position == 0) {
			// The info page gets a 750 dp tall pager, converted to pixels for the screen density.
			// The guild page below gets 1090 dp.
			params.height = SysUtils.dip2px(this, 750);
			viewPager.setLayoutParams(params);
			infoIndicator.setVisibility(View.VISIBLE);
			guildIndicator.setVisibility(View.GONE);
			tabInfoText.setTextColor(getResources().getColor(2131165210));
			tabGuildText.setTextColor(getResources().getColor(R.color.tag_detail_member_text_color));
		} else if(position == 1){
			params.height = SysUtils.dip2px(this, 1090);
			viewPager.setLayoutParams(params);
			guildIndicator.setVisibility(View.VISIBLE);
			infoIndicator.setVisibility(View.GONE);
			tabInfoText.setTextColor(getResources().getColor(R.color.tag_detail_member_text_color));
			tabGuildText.setTextColor(getResources().getColor(2131165210));
		}
		// The page change comes last, after the height and tab styling are set.
		viewPager.setCurrentItem(position);
	}
	
	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public final boolean resetTitleAlpha() {
		// Returns to a fully transparent title bar and returns false.
		this.overlayView.setAlpha(0.0f);
		return false;
	}

	@Override
	public final void updateTitleAlpha(int offset) {
		// Alpha is the scroll offset divided by 200, capped at 0.9. For example, an offset of 50
		// gives 0.25, and 300 gives 1.5, which is clamped to 0.9.
		float alpha = (float) ((float)offset / 200.0f);
		if(alpha > 0.9) {
			alpha = 0.9f;
		}
		this.overlayView.setAlpha(alpha);
	}
}
