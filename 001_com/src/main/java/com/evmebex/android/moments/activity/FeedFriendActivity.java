package com.evmebex.android.moments.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.services.entitys.FeedRedEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.fragment.BaseFeedFriendFragment;

import java.util.ArrayList;

import unnamed.FeedFriendPageChangeListener;
import unnamed.FeedFriendTabHandler;
import unnamed.RightCache;

/**
 * Moments screen with three feed tabs in a ViewPager. Tab positions 0, 1 and 2 show feed types 3,
 * 4 and 2. A tab's red dot shows while its feed event is not yet in RightCache.
 */
public class FeedFriendActivity extends BaseActivity {
	
	private TextView titleView;

	private ViewPager viewPager;
	private FeedPagerAdapter pagerAdapter;
	private ArrayList<BaseFeedFriendFragment> fragments;
	
	private TextView tabFirst;
	private TextView tabSecond;
	private TextView tabThird;
	
	private ImageView firstRedDot;
	private ImageView secondRedDot;
	private ImageView thirdRedDot;
	
	private View firstIndicator;
	private View secondIndicator;
	private View thirdIndicator;
	
	private int currentPosition = 0;
	
	private Handler uiHandler = null;

	@Override
	protected final void initViews() {
		titleView = (TextView) findViewById(R.id.title_txt);
		titleView.setText(getString(R.string.moment_title));
		titleView.setOnClickListener(this);
		
		ImageView addButton = (ImageView) findViewById(R.id.right_image);
		addButton.setImageResource(R.drawable.ic_add);
		addButton.setVisibility(View.VISIBLE);
		addButton.setOnClickListener(this);
		
		ImageView backButton = (ImageView) findViewById(R.id.back_btn);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		// Tab changes are posted here as message 1, with the tab index in arg1.
		uiHandler = new Handler(new FeedFriendTabHandler(this));
		
		tabFirst = (TextView) findViewById(R.id.moment_tab_first);
		tabThird = (TextView) findViewById(R.id.moment_tab_third);
		tabSecond = (TextView) findViewById(R.id.moment_tab_second);
		
		firstRedDot = (ImageView) findViewById(R.id.ic_red_first);
		thirdRedDot = (ImageView) findViewById(R.id.ic_red_third);
		secondRedDot = (ImageView) findViewById(R.id.ic_red_second);
		
		firstIndicator = findViewById(R.id.indicator_first);
		secondIndicator = findViewById(R.id.indicator_second);
		thirdIndicator = findViewById(R.id.indicator_third);
		
		tabFirst.setOnClickListener(this);
		tabThird.setOnClickListener(this);
		tabSecond.setOnClickListener(this);
		
		viewPager = (ViewPager) findViewById(R.id.moment_pager);
		// The limit of 4 is above the page count of 3, so once created, all three fragments stay
		// alive while swiping.
		viewPager.setOffscreenPageLimit(4);
		
		fragments = new ArrayList<BaseFeedFriendFragment>();
		
		// This must run after the indicator and red-dot views are found, because it sets their
		// visibility.
		loginAndInitHuanXin();
		
		viewPager.addOnPageChangeListener(new FeedFriendPageChangeListener(this));
		
		viewPager.setCurrentItem(0);
		// The index 0 matches setCurrentItem(0). loginAndInitHuanXin has already posted the same
		// message, so tab 0 is announced twice.
		uiHandler.obtainMessage(1,0,0).sendToTarget();
	}
	
	/**
	 * Rebuilds the three fragments in a fixed order (types 3, 4, 2) and re-evaluates the red dots.
	 * It can be called again: fragments from a previous call are removed in one transaction first.
	 * A null list is replaced by a new one.
	 */
	private void loginAndInitHuanXin() {
		if(viewPager != null) {
			viewPager.removeAllViewsInLayout();
			viewPager.removeAllViews();
		}
		if(fragments != null) {
			if(getSupportFragmentManager() != null) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				if(ft != null) {
					for(BaseFeedFriendFragment f : fragments) {
						ft.remove(f);
					}
					// commit() only schedules the removal. It is not executed before the list is
					// cleared and refilled.
					ft.commit();
				}
			}
			fragments.clear();
		} else {
			fragments = new ArrayList<BaseFeedFriendFragment>();
		}
		
		BaseFeedFriendFragment f1 = new BaseFeedFriendFragment();
		// Feed type 3 belongs to tab position 0. The red-dot lookup below must use the same type.
		f1.setType(3);
		fragments.add(f1);
		
		firstIndicator.setVisibility(View.VISIBLE);
		FeedRedEntity redEntity = R.getFeedRedEntity(3);
		// The dot shows only when an entity exists, its type matches this tab's feed type, and its
		// event has not been recorded in RightCache. isFinishing records those events.
		if(redEntity != null && redEntity.getType() == 3 && !RightCache.getInstance().contains(redEntity.getEvent())) {
			firstRedDot.setVisibility(View.VISIBLE);
		} else {
			firstRedDot.setVisibility(View.GONE);
		}
		BaseFeedFriendFragment f2 = new BaseFeedFriendFragment();
		f2.setType(4);
		// isReLoad is set to false here and for f3, but f1 leaves it as it is.
		f2.isReLoad = false;
		fragments.add(f2);
		
		secondIndicator.setVisibility(View.VISIBLE);
		FeedRedEntity redEntity1 = R.getFeedRedEntity(4);
		if(redEntity1 != null && redEntity1.getType() == 4 && !RightCache.getInstance().contains(redEntity1.getEvent())) {
			secondRedDot.setVisibility(View.VISIBLE);
		} else {
			secondRedDot.setVisibility(View.GONE);
		}
		BaseFeedFriendFragment f3 = new BaseFeedFriendFragment();
		f3.setType(2);
		f3.isReLoad = false;
		fragments.add(f3);
		
		thirdIndicator.setVisibility(View.VISIBLE);
		FeedRedEntity redEntity2 = R.getFeedRedEntity(2);
		if(redEntity2 != null && redEntity2.getType() == 2 && !RightCache.getInstance().contains(redEntity2.getEvent())) {
			thirdRedDot.setVisibility(View.VISIBLE);
		} else {
			thirdRedDot.setVisibility(View.GONE);
		}
		
		if(pagerAdapter == null) {
			// The adapter holds a shallow copy, so it shares the fragment instances. clear() on
			// the activity's list does not change the adapter's data until the copy is reassigned
			// and notified.
			pagerAdapter = new FeedPagerAdapter(getSupportFragmentManager(),(ArrayList<BaseFeedFriendFragment>) fragments.clone());
		} else {
			pagerAdapter.fragments = (ArrayList<BaseFeedFriendFragment>) fragments.clone();
			pagerAdapter.notifyDataSetChanged();
		}
		viewPager.setAdapter(pagerAdapter);
		
		viewPager.setCurrentItem(0);
		uiHandler.obtainMessage(1,0,0).sendToTarget();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // These flags are reset before super.onCreate, so they already hold these values while it
        // runs.
        MyApplication.getInstance().connected = false;
        MyApplication.getInstance().setNeedsRefresh(false);
        MyApplication.getInstance().setUnreadFlag(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moment_main);
		getWindow().setBackgroundDrawable(null);
	}

	@Override
	protected void onResume() { 
		handler.sendEmptyMessageDelayed(5, 100);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
        if(uiHandler != null) {
        	// Pending tab messages are dropped, so none arrive after destroy. Afterwards
        	// getUiHandler returns null.
        	uiHandler.removeCallbacksAndMessages(null);
        }
        uiHandler = null;
		super.onDestroy();
	}

	// Marks the red-dot events of all three feeds as seen.
	@Override
	public boolean isFinishing() {
		FeedRedEntity redEntityFriend = R.getFeedRedEntity(3);
		FeedRedEntity redEntityField = R.getFeedRedEntity(2);
		FeedRedEntity redEntityOfficial = R.getFeedRedEntity(4);
		if(redEntityFriend != null && !StringUtils.isEmptyOrNull(redEntityFriend.getEvent())) {
			RightCache.getInstance().add(redEntityFriend.getEvent());
		}
		if(redEntityField != null && !StringUtils.isEmptyOrNull(redEntityField.getEvent())) {
			RightCache.getInstance().add(redEntityField.getEvent());
		}
		if(redEntityOfficial != null && !StringUtils.isEmptyOrNull(redEntityOfficial.getEvent())) {
			RightCache.getInstance().add(redEntityOfficial.getEvent());
		}
		return super.isFinishing();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.right_image:
				startActivityForResult(new Intent(this,FeedCreateActivity.class),5);
				break;
			case R.id.moment_tab_first:
				viewPager.setCurrentItem(0);
				uiHandler.obtainMessage(1, 0, 0).sendToTarget();
				break;
			case R.id.moment_tab_second:
				viewPager.setCurrentItem(1);
				uiHandler.obtainMessage(1, 1, 0).sendToTarget();
				break;
			case R.id.moment_tab_third:
				viewPager.setCurrentItem(2);
				uiHandler.obtainMessage(1, 2, 0).sendToTarget();
				break;
			case R.id.title_txt:
				if(viewPager != null) {
					int curPage = viewPager.getCurrentItem();
					// The index is checked against the list so that a page index without a
					// fragment is skipped.
					if(fragments != null && curPage < fragments.size()) {
						BaseFeedFriendFragment fragment = fragments.get(curPage);
						if(fragment != null) {
							fragment.refreshMoments();
						}
					}
				}
				break;
		}
	}
	
	/**
	 * FragmentPagerAdapter asks getItem only for positions whose fragment the FragmentManager does
	 * not already hold.
	 */
	final class FeedPagerAdapter extends FragmentPagerAdapter {
        
		ArrayList<BaseFeedFriendFragment> fragments;

		public FeedPagerAdapter(FragmentManager fm,ArrayList<BaseFeedFriendFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
        
        @Override
        public Fragment getItem(int position) {
        	return fragments.get(position);
        }
	}

	/**
	 * Static accessors expose private state to code outside this class. Setters return the value
	 * they store.
	 */
	public static int getCurrentPosition(FeedFriendActivity activity) {
		return activity.currentPosition;
	}

	public static int setCurrentPosition(FeedFriendActivity activity,int currentPosition) {
		activity.currentPosition = currentPosition;
		return currentPosition;
	}

	public static ArrayList getFragments(FeedFriendActivity activity) {
		return activity.fragments;
	}

	public static TextView getTabFirst(FeedFriendActivity activity) {
		return activity.tabFirst;
	}

	public static TextView getTabThird(FeedFriendActivity activity) {
		return activity.tabThird;
	}

	public static TextView getTabSecond(FeedFriendActivity activity) {
		return activity.tabSecond;
	}

	public static ImageView getFirstRedDot(FeedFriendActivity activity) {
		return activity.firstRedDot;
	}

	public static ImageView getThirdRedDot(FeedFriendActivity activity) {
		return activity.thirdRedDot;
	}

	public static ImageView getSecondRedDot(FeedFriendActivity activity) {
		return activity.secondRedDot;
	}

	public static Handler getUiHandler(FeedFriendActivity activity) {
		return activity.uiHandler;
	}
}
