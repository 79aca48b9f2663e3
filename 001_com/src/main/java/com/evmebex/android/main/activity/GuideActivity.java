/*
 * Shows a four-page swipeable guide of full-screen images, with a row of page dots and two
 * buttons. onCreate builds one ImageView per page into pageViews, which the inner adapter hands to
 * the ViewPager, and then builds the dots. onPageSelected moves the selected dot and shows the
 * start button only on the last page. Both buttons share one click listener built with this
 * activity. onDestroy empties and nulls the view lists and recycles both dot bitmaps, so none of
 * them may be used after it runs.
 */
package com.evmebex.android.main.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.SysUtils;

import java.util.ArrayList;

import unnamed.GuideStartClickListener;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener {

	/**
	 * Each entry is the drawable for one page, in page order. onCreate indexes this array by page
	 * number, so it needs at least pageCount entries.
	 */
	private final int[] guideImages = {
			R.drawable.bg_guide1,
			R.drawable.bg_guide2,
			R.drawable.bg_guide3,
			R.drawable.bg_guide4};

	/**
	 * Sets how many pages and dots there are. onCreate sets it to 4 again, and onDestroy sets it
	 * to 0, which makes selectDot ignore every position from then on.
	 */
	private int pageCount = 4;

	private ArrayList<View> pageViews = new ArrayList<>();

	private ArrayList<ImageView> dotViews = new ArrayList<>();

	private LinearLayout dotContainer;

	private ViewPager viewPager;

	private TextView skipButton,startButton;
	/**
	 * Each bitmap is decoded once and shared by all the dots. onDestroy recycles both.
	 */
	private Bitmap dotNormalBitmap;
	private Bitmap dotSelectedBitmap;

	private void initDots() {
		// A bitmap is decoded only while its field is unset, so a repeat call to initDots reuses
		// the existing bitmaps.
		if (dotNormalBitmap == null) {
			dotNormalBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_page_dot);
		}
		if (dotSelectedBitmap == null) {
			dotSelectedBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_page_dot_selected);
		}
		// Starting with a new list and an empty container keeps exactly one dot per page, even if
		// this method runs more than once.
		dotViews = new ArrayList<>();
		dotContainer.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// A left margin of 7 dp, converted to pixels for this screen, puts space between the dots.
		params.setMargins(SysUtils.dip2px(this, 7), 0, 0, 0);
		for (int i = 0; i < pageCount; i++) {
			ImageView dot = new ImageView(this);
			dot.setLayoutParams(params);
			dot.setScaleType(ImageView.ScaleType.FIT_XY);
			dot.setImageBitmap(dotNormalBitmap);
			dotViews.add(dot);
			dotContainer.addView(dot);
		}
		// The pager opens on page 0, so that dot starts out selected.
		selectDot(0);
	}

	private void selectDot(int position) {
		// Positions outside the page range are ignored. For example, with pageCount 4, a position
		// of 4 or -1 returns without changing any dot.
		if (position < 0 || position > pageCount - 1) {
			return;
		}
		for (int i = 0; i < dotViews.size(); i++) {
			if (position == i) {
				dotViews.get(i).setImageBitmap(dotSelectedBitmap);
			} else {
				dotViews.get(i).setImageBitmap(dotNormalBitmap);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		dotContainer = (LinearLayout) findViewById(R.id.ll_guide_dots);
		viewPager = (ViewPager) findViewById(R.id.vp_guide_containter);
		pageCount = 4;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < pageCount; i++) {
			ImageView img = new ImageView(this);
			img.setLayoutParams(params);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setBackgroundResource(guideImages[i]);
			pageViews.add(img);
		}
		// The adapter reads pageViews, so the pages must be added to it before the adapter is set.
		viewPager.setAdapter(new GuidePagerAdapter());
		viewPager.setOnPageChangeListener(this);
		startButton = (TextView) findViewById(R.id.tv_guide_start);
		skipButton = (TextView)findViewById(R.id.tv_guide_skip);
		startButton.setOnClickListener(buttonClickListener);
		skipButton.setOnClickListener(buttonClickListener);
		// initDots needs dotContainer, found above, and pageCount, so it must run after both are
		// set.
		initDots();


	}

	/**
	 * This field initializer runs before onCreate, so the listener gets the activity before any
	 * view has been found.
	 */
	private View.OnClickListener buttonClickListener = new GuideStartClickListener(this);


	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int pos) {
		// Returns early if a page event arrives before onCreate has found the start button.
		if (startButton == null) {
			return;
		}
		selectDot(pos);
		// With 4 pages the last one is index 3. Only on that page does the start button fade in,
		// from transparent to opaque over 300 ms. Any other page hides the button at once with
		// GONE.
		if (pos == pageCount - 1) {

			// The visibility check stops the fade from restarting when the last page is selected
			// again.
			if (startButton.getVisibility() != View.VISIBLE) {
				startButton.setVisibility(View.VISIBLE);
				AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
				anim.setDuration(300);
				startButton.setAnimation(anim);
				anim.startNow();
			}

		} else {
			if (startButton.getVisibility() == View.VISIBLE) {
				startButton.setVisibility(View.GONE);
			}
		}
	}


	final class GuidePagerAdapter extends PagerAdapter {

		private GuideActivity activity;

		/**
		 * Keeps a reference to the outer activity so that every method reads its pageViews list.
		 */
		private GuidePagerAdapter() {
			this.activity = GuideActivity.this;
		}

		/**
		 * Takes the page's view out of the pager but leaves it in pageViews, so it can be added
		 * back later.
		 */
		@Override
		public final void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(this.activity.pageViews.get(arg1));
		}

		@Override
		public final void finishUpdate(View arg0) {
		}

		@Override
		public final int getCount() {
			return this.activity.pageViews.size();
		}

		@Override
		public final int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * Returns the page view itself as the page object, which isViewFromObject then matches by
		 * identity.
		 */
		@Override
		public final Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(this.activity.pageViews.get(arg1));
			return this.activity.pageViews.get(arg1);
		}

		@Override
		public final boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public final void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public final Parcelable saveState() {
			// Returning null means the adapter has no state to save.
			return null;
		}

		@Override
		public final void startUpdate(View arg0) {
		}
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
	protected void onDestroy() {
		pageCount = 0;
		if (pageViews != null) {
			for (int i = 0; i < pageViews.size(); i++) {
				// Clearing each page's background drops its reference to the drawable before the
				// list is emptied.
				pageViews.get(i).setBackgroundResource(0);
			}
			pageViews.clear();
		}

		pageViews = null;

		if (dotViews != null) {
			for (int i = 0; i < dotViews.size(); i++) {
				dotViews.get(i).setImageDrawable(null);
			}
			dotViews.clear();
		}

		dotViews = null;
		// Each bitmap is recycled, and its field cleared, only if it has not been recycled
		// already.
		if (!dotNormalBitmap.isRecycled()) {
			dotNormalBitmap.recycle();
			dotNormalBitmap = null;
		}
		if (!dotSelectedBitmap.isRecycled()) {
			dotSelectedBitmap.recycle();
			dotSelectedBitmap = null;
		}
		// This only asks the runtime to run garbage collection now, so the released images can be
		// reclaimed.
		System.gc();
		super.onDestroy();
	}
}
