/*
 * Shows the detail page of a guild tag whose data is fetched over the network. onCreate checks the
 * tag_id and group_id extras, shows the loading state and calls FishNetwork.requestGuildDetail
 * with a GuildLoadCallback. The views found in initViews, the guild info, bitmap, report dialog
 * and four finished flags are private, and the callback, handler, report listener and ProgressTask
 * classes reach them only through static accessors. Each of four progress bars is animated by its
 * own Timer running a ProgressTask every 100 ms, and onDestroy cancels the timers before recycling
 * the bitmap. Scrolling fades in a colored overlay on the top bar, up to 90% opacity.
 */
package com.evmebex.android.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.games.V2TagGuildInfo;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.NumberCircleProgressBar;
import com.evmebex.android.widget.combocircles.ComboCircleView;
import com.evmebex.android.widget.obserscrollview.ObservableScrollView;

import java.util.ArrayList;
import java.util.Timer;

import unnamed.ActionDialog;
import unnamed.FishNetwork;
import unnamed.GuildHandlerCallback;
import unnamed.GuildLoadCallback;
import unnamed.GuildReportListener;
import unnamed.ProgressTask1;
import unnamed.ProgressTask2;
import unnamed.ProgressTask3;
import unnamed.ProgressTask4;
import unnamed.ScrollChangeListener;

/**
 * Implements ScrollChangeListener so that the scroll view reports its offsets to onScrollChanged
 * and resetOverlay.
 */
public class TagGuildDetailActivity extends BaseActivity implements ScrollChangeListener {
	
	private String tagId;
	private String groupId;
	
	private V2TagGuildInfo guildInfo;
	
	private TextView titleView;
	private ImageView collectButton;
	private CircleImageView avatarView;
	
	private ImageView coverView;
	private ObservableScrollView scrollView;
	
	/**
	 * Overlay on the top bar; it starts fully transparent and follows the scroll offset.
	 */
	private View overlayView;
	
	
	private TextView memberCountView;
	private TextView onlineCountView;
	
	private TextView postCountView;
	private TextView topicCountView;
	private TextView guildCountView;
	
	private TextView chatCountView;
	private TextView rankView;
	private TextView levelView;
	private TextView statCountView;
	
	private TextView ratingView;
	private NumberCircleProgressBar progressBar1;
	private NumberCircleProgressBar progressBar2;
	
	private NumberCircleProgressBar progressBar3;
	private NumberCircleProgressBar progressBar4;
	
	private View ringContainer;

	private ComboCircleView ringCircle1;
	private ComboCircleView ringCircle2;
	private ComboCircleView ringCircle3;
	private ComboCircleView ringCircle4;
	
	private ComboCircleView statCircle1;
	private ComboCircleView statCircle2;
	private ComboCircleView statCircle3;
	private ComboCircleView statCircle4;
	
	/**
	 * Filled in initViews in order 1 to 4, so index i holds circle i + 1.
	 */
	private ArrayList<ComboCircleView> statCircles;
	private ArrayList<ComboCircleView> ringCircles;
	
	/**
	 * One Timer per progress bar; each animate method cancels and replaces only its own.
	 */
	private Timer timer1;
	private Timer timer2;
	private Timer timer3;
	private Timer timer4;
	
	private Bitmap bitmap;
	
	private ActionDialog reportMenu = null;
	
	/**
	 * The matching animate method clears each flag before scheduling its task. In this class, the
	 * flags are otherwise written and read only through the static accessors.
	 */
	private boolean firstFinished   = false;
	private boolean secondFinished  = false;
	private boolean thirdFinished   = false;
	private boolean fourthFinished  = false;
	
	/**
	 * Messages sent here are handled by GuildHandlerCallback on the looper of the thread that
	 * constructs the activity.
	 */
	private Handler handler = new Handler(new GuildHandlerCallback(this));

	// Accessors used by the handler, listener, callback and progress task classes
	public static boolean isSecondFinished(TagGuildDetailActivity activity) {
		return activity.secondFinished;
	}

	public static boolean isThirdFinished(TagGuildDetailActivity activity) {
		return activity.thirdFinished;
	}

	public static boolean isFourthFinished(TagGuildDetailActivity activity) {
		return activity.fourthFinished;
	}

	public static Bitmap setBitmap(TagGuildDetailActivity activity, Bitmap bitmap) {
		activity.bitmap = bitmap;
		return bitmap;
	}

	public static V2TagGuildInfo getGuildInfo(TagGuildDetailActivity activity) {
		return activity.guildInfo;
	}

	public static V2TagGuildInfo setGuildInfo(TagGuildDetailActivity activity, V2TagGuildInfo guildInfo) {
		activity.guildInfo = guildInfo;
		return guildInfo;
	}

	public static boolean setFirstFinished(TagGuildDetailActivity activity, boolean finished) {
		activity.firstFinished = finished;
		return finished;
	}

	public static TextView getTitleView(TagGuildDetailActivity activity) {
		return activity.titleView;
	}

	public static boolean setSecondFinished(TagGuildDetailActivity activity, boolean finished) {
		activity.secondFinished = finished;
		return finished;
	}

	public static CircleImageView getAvatarView(TagGuildDetailActivity activity) {
		return activity.avatarView;
	}

	public static boolean setThirdFinished(TagGuildDetailActivity activity, boolean finished) {
		activity.thirdFinished = finished;
		return finished;
	}

	public static ImageView getCoverView(TagGuildDetailActivity activity) {
		return activity.coverView;
	}

	public static boolean setFourthFinished(TagGuildDetailActivity activity, boolean finished) {
		activity.fourthFinished = finished;
		return finished;
	}

	public static Bitmap getBitmap(TagGuildDetailActivity activity) {
		return activity.bitmap;
	}

	public static TextView getMemberCountView(TagGuildDetailActivity activity) {
		return activity.memberCountView;
	}

	public static TextView getOnlineCountView(TagGuildDetailActivity activity) {
		return activity.onlineCountView;
	}

	public static TextView getTopicCountView(TagGuildDetailActivity activity) {
		return activity.topicCountView;
	}

	public static TextView getGuildCountView(TagGuildDetailActivity activity) {
		return activity.guildCountView;
	}

	public static TextView getPostCountView(TagGuildDetailActivity activity) {
		return activity.postCountView;
	}

	public static TextView getChatCountView(TagGuildDetailActivity activity) {
		return activity.chatCountView;
	}

	public static NumberCircleProgressBar getProgressBar2(TagGuildDetailActivity activity) {
		return activity.progressBar2;
	}

	public static TextView getStatCountView(TagGuildDetailActivity activity) {
		return activity.statCountView;
	}

	public static NumberCircleProgressBar getProgressBar1(TagGuildDetailActivity activity) {
		return activity.progressBar1;
	}

	public static TextView getLevelView(TagGuildDetailActivity activity) {
		return activity.levelView;
	}

	public static NumberCircleProgressBar getProgressBar3(TagGuildDetailActivity activity) {
		return activity.progressBar3;
	}

	public static TextView getRankView(TagGuildDetailActivity activity) {
		return activity.rankView;
	}

	public static NumberCircleProgressBar getProgressBar4(TagGuildDetailActivity activity) {
		return activity.progressBar4;
	}

	public static TextView getRatingView(TagGuildDetailActivity activity) {
		return activity.ratingView;
	}

	public static View getRingContainer(TagGuildDetailActivity activity) {
		return activity.ringContainer;
	}

	public static ArrayList<ComboCircleView> getStatCircles(TagGuildDetailActivity activity) {
		return activity.statCircles;
	}

	public static ArrayList<ComboCircleView> getRingCircles(TagGuildDetailActivity activity) {
		return activity.ringCircles;
	}

	public static Handler getHandler(TagGuildDetailActivity activity) {
		return activity.handler;
	}

	public static String getTagId(TagGuildDetailActivity activity) {
		return activity.tagId;
	}

	public static ActionDialog getReportMenu(TagGuildDetailActivity activity) {
		return activity.reportMenu;
	}

	public static boolean isFirstFinished(TagGuildDetailActivity activity) {
		return activity.firstFinished;
	}

	@Override
	protected final void initData() 
	{
		titleView = (TextView)findViewById(R.id.top_title_text);
		ImageView backButton =  (ImageView)findViewById(R.id.top_back_btn);
		backButton.setOnClickListener(TagGuildDetailActivity.this);
		backButton.setVisibility(View.VISIBLE);
		
		ImageView reportButton = (ImageView)findViewById(R.id.top_more_btn);
		reportButton.setImageResource(R.drawable.title_share);
		reportButton.setVisibility(View.GONE);
		reportButton.setOnClickListener(TagGuildDetailActivity.this);
		
		collectButton = (ImageView)findViewById(R.id.top_bookmark_btn);
		collectButton.setVisibility(View.GONE);
		collectButton.setOnClickListener(TagGuildDetailActivity.this);
		
		overlayView = findViewById(R.id.top_mask);
		// The overlay keeps its color but starts at alpha 0, and onScrollChanged raises it.
		overlayView.setBackgroundColor(this.getResources().getColor(R.color.tag_top_bg_color));
		overlayView.setAlpha(0.0f);
	}

	@Override
	protected final void initViews()
	{
		avatarView = (CircleImageView)findViewById(R.id.o_tag_detail_avatar);
		scrollView = (ObservableScrollView)findViewById(R.id.scroll_view);
		// Registers this activity so that scrolling calls onScrollChanged.
		scrollView.setScrollViewListener(TagGuildDetailActivity.this);
		
		memberCountView = (TextView)findViewById(R.id.o_tag_member_count);
		onlineCountView = (TextView)findViewById(R.id.o_tag_online_count);
		postCountView  = (TextView)findViewById(R.id.o_tag_post_count);
		
		topicCountView = (TextView)findViewById(R.id.o_tag_topic_count);
		guildCountView = (TextView)findViewById(R.id.o_tag_guild_count);
		chatCountView  = (TextView)findViewById(R.id.o_tag_chat_count);
		
		rankView = (TextView)findViewById(R.id.o_tag_rank);
		levelView = (TextView)findViewById(R.id.o_tag_level);
		statCountView = (TextView)findViewById(R.id.o_tag_stat_count);
		ratingView = (TextView)findViewById(R.id.o_tag_rating_count);
		
		progressBar1 = (NumberCircleProgressBar)findViewById(R.id.o_tag_progress_bar_1);
		progressBar2 = (NumberCircleProgressBar)findViewById(R.id.o_tag_progress_bar_2);
		
		progressBar3 = (NumberCircleProgressBar)findViewById(R.id.o_tag_progress_bar_3);
		progressBar4 = (NumberCircleProgressBar)findViewById(R.id.o_tag_progress_bar_4);
		
		ringContainer = findViewById(R.id.radar_container);
		coverView  = (ImageView)findViewById(R.id.tag_detail_cover);
		
		// 4dp is converted to pixels once and shared by all eight circles.
		int borderWidth = SysUtils.dip2px(TagGuildDetailActivity.this, 4);
		ringCircle1 = (ComboCircleView)findViewById(R.id.o_ring_circle_1);
		ringCircle2 = (ComboCircleView)findViewById(R.id.o_ring_circle_2);
		ringCircle3 = (ComboCircleView)findViewById(R.id.o_ring_circle_3);
		ringCircle4 = (ComboCircleView)findViewById(R.id.o_ring_circle_4);
		
		ringCircle1.setRingWidth(borderWidth);
		ringCircle2.setRingWidth(borderWidth);
		ringCircle3.setRingWidth(borderWidth);
		ringCircle4.setRingWidth(borderWidth);
		
		statCircle1 = (ComboCircleView)findViewById(R.id.o_stat_circle_1);
		statCircle2 = (ComboCircleView)findViewById(R.id.o_stat_circle_2);
		statCircle3 = (ComboCircleView)findViewById(R.id.o_stat_circle_3);
		statCircle4 = (ComboCircleView)findViewById(R.id.o_stat_circle_4);
		
		statCircle1.setRingWidth(borderWidth);
		statCircle2.setRingWidth(borderWidth);
		statCircle3.setRingWidth(borderWidth);
		statCircle4.setRingWidth(borderWidth);
		
		ringCircles = new ArrayList<ComboCircleView>();
		statCircles = new ArrayList<ComboCircleView>();
		
		statCircles.add(statCircle1);
		statCircles.add(statCircle2);
		statCircles.add(statCircle3);
		statCircles.add(statCircle4);
		
		ringCircles.add(ringCircle1);
		ringCircles.add(ringCircle2);
		ringCircles.add(ringCircle3);
		ringCircles.add(ringCircle4);
		
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	
	
	public void onClick(View view)
	{
		switch (view.getId()) 
		{
			case R.id.top_back_btn: { finish(); break; }
			case R.id.top_more_btn: 
			{
				// A dialog still showing is closed before a new one is built, so reportMenu keeps
				// only the newest dialog.
				if(reportMenu != null && reportMenu.isShowing()) {
					reportMenu.dismiss();
				}
				
				reportMenu = null;
				reportMenu = new ActionDialog.ReportDialogBuilder(TagGuildDetailActivity.this).addItem(
						new ActionDialog.ActionDialogItem("举报该圈子", 
								new GuildReportListener(TagGuildDetailActivity.this),
								TagGuildDetailActivity.this.getResources().getColor(R.color.dialog_action_item_color))).show();
				break;
			}
			case R.id.top_bookmark_btn: 
			{
				MyApplication myApp = MyApplication.getInstance();
				ArrayList<String> list = myApp.getBookmarkedGroupIds();
				V2TagWithState tagInfo = myApp.getTagWithState(tagId);
				
				// The bookmark key comes from the app's cached tag state for tagId, not from the
				// group_id extra, and with no cached state nothing changes. A bookmarked id is
				// removed and the plain icon shown; otherwise the id is added with the bookmarked
				// icon.
				if(tagInfo != null) 
				{
					String gid = tagInfo.getGroupinfo().getGroup_id();
					if(list.contains(gid)) 
					{
						collectButton.setImageBitmap(null);
						collectButton.setImageResource(R.drawable.tag_bookmark);
						myApp.removeBookmark(gid);
						ToastUtil.show(TagGuildDetailActivity.this, getString(R.string._11));
						
					}
					else 
					{
						collectButton.setImageBitmap(null);
						collectButton.setImageResource(R.drawable.tag_bookmarked);
						myApp.addBookmark(gid);
						ToastUtil.show(TagGuildDetailActivity.this, getString(R.string._12));
						
					}
				}
				
				break;
			}
		}
	}
	
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tag_detail_guild);
		
		Intent intent = getIntent();
		
		tagId   = intent.getStringExtra("tag_id");
		groupId = intent.getStringExtra("group_id");
		// Both extras must be present and non-empty. Otherwise onCreate returns before the loading
		// state and the request, and the layout stays unfilled.
		if(tagId == null || tagId.equalsIgnoreCase("") || groupId == null || groupId.equalsIgnoreCase("")) 
		{
			return;
		}
		
		// The loading state is shown before the request is made.
		showLoading();
		FishNetwork.requestGuildDetail(TagGuildDetailActivity.this, tagId, new GuildLoadCallback(this));
		
		// collectButton is assigned in initData and must exist here. The icon below is set while
		// the button stays hidden.
		collectButton.setImageBitmap(null);
		collectButton.setVisibility(View.GONE);
		
		if(groupId != null && MyApplication.getInstance().getBookmarkedGroupIds().contains(groupId)) 
		{
			collectButton.setImageResource(R.drawable.tag_bookmarked);
		}
		else 
		{
			collectButton.setImageResource(R.drawable.tag_bookmark);
		}
	}
	
	
	
	@Override protected void onDestroy() 
	{
		// Timer.cancel discards scheduled runs, so no ProgressTask fires after the activity is
		// gone. A run already in progress may still finish.
		if(timer1 != null) { timer1.cancel(); }
		if(timer2 != null) { timer2.cancel(); }
		if(timer3 != null) { timer3.cancel(); }
		if(timer4 != null) { timer4.cancel(); }
		// The bitmap is recycled once and the field cleared; System.gc only asks for a collection.
		if(bitmap != null && !bitmap.isRecycled()) 
		{
			bitmap.recycle();
			bitmap = null;
		}
		System.gc();
		super.onDestroy();
	}

	@Override protected void onPause() {
		super.onPause();
	}

	@Override protected void onResume() {
		super.onResume();
	}

	@Override protected void onStart() {
		super.onStart();
	}
	
	

	@Override
	public final void onScrollChanged(int scrollY) 
	{
		// Opacity grows linearly and reaches the 0.9 cap at 180 px. For example, scrollY 100 gives
		// 0.5, 180 gives 0.9, and 300 gives 1.5, which is cut to 0.9.
		float alpha = ((float)scrollY) / 200.0f;
		alpha = alpha > 0.9 ? 0.9f : alpha;
		overlayView.setAlpha(alpha);
	}

	@Override
	public final boolean resetOverlay() 
	{
		// Clears the overlay and returns false on every call.
		overlayView.setAlpha(0.0f);
		return false;
	}
	

	/**
	 * Synchronized on this activity, so the four animate methods never interleave. It resets the
	 * bar to 0 with the new max and cancels the previous timer so that only one task drives this
	 * bar. It then clears the finished flag and schedules ProgressTask1 at once and every 100 ms
	 * after, on the Timer's own background thread. Example: animateFirstProgress(40, 100) shows 0
	 * of 100 and starts a fresh task given max 100 and current 40, since the task takes max before
	 * current.
	 */
	public final synchronized void animateFirstProgress(int current, final int max)
	{
		// A null bar is skipped, but the timer is still restarted.
		if(progressBar1 != null) 
		{
			progressBar1.setProgress(0);
			progressBar1.setMax(max);
		}
		
		// Cancelling first stops an older task from updating the bar alongside the new one.
		if(timer1 != null) {
			timer1.cancel();
		}
		
		// Cleared before scheduling so that the new run starts as not finished.
		firstFinished = false;
		timer1 = null;
		timer1 = new Timer();
		timer1.schedule(new ProgressTask1(this, max, current), 0, 100);
	}
	
	
	/**
	 * Same steps as animateFirstProgress, using progressBar2, timer2, secondFinished and
	 * ProgressTask2.
	 */
	public final synchronized void animateSecondProgress(int current, final int max)
	{
		if(progressBar2 != null) 
		{
			progressBar2.setProgress(0);
			progressBar2.setMax(max);
		}
		
		if(timer2 != null) {
			timer2.cancel();
		}
		
		secondFinished = false;
		timer2 = null;
		timer2 = new Timer();
		timer2.schedule(new ProgressTask2(this, max, current), 0, 100);
	}
	
	
	/**
	 * Same steps as animateFirstProgress, using progressBar3, timer3, thirdFinished and
	 * ProgressTask3.
	 */
	public final synchronized void animateThirdProgress(int current, final int max)
	{
		if(progressBar3 != null) 
		{
			progressBar3.setProgress(0);
			progressBar3.setMax(max);
		}
		
		if(timer3 != null) {
			timer3.cancel();
		}
		
		thirdFinished = false;
		timer3 = null;
		timer3 = new Timer();
		timer3.schedule(new ProgressTask3(this, max, current), 0, 100);
	}
	
	
	/**
	 * Same steps as animateFirstProgress, using progressBar4, timer4, fourthFinished and
	 * ProgressTask4.
	 */
	public final synchronized void animateFourthProgress(int current, final int max)
	{
		if(progressBar4 != null) 
		{
			progressBar4.setProgress(0);
			progressBar4.setMax(max);
		}
		
		if(timer4 != null) {
			timer4.cancel();
		}
		
		fourthFinished = false;
		timer4 = null;
		timer4 = new Timer();
		timer4.schedule(new ProgressTask4(this, max, current), 0, 100);
	}

}
