/*
 * Shows a game's feed screen: a title bar, a row of tabs with a sliding underline cursor, and a
 * ViewPager of fragments. The numeric form of the game id picks the layout. Above 10000 there are
 * two pages, a type-1 feed and a web page loaded from the game URL; otherwise there are three feed
 * pages of types 1, 3 and 2. Every page change, from a swipe or a tab click, goes through
 * mHandler, which restyles the tabs and slides the cursor, keeping the previous page in curr_page.
 * Choosing another area in the filter popup replaces the game fields, and a delayed handler
 * message then rebuilds the header, the cursor and the fragments.
 */
package com.evmebex.android.moments.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.clickaction.aliaction.YardGameAction;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.BaseFragment;
import com.evmebex.android.common.BaseWebViewFragment;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.services.entitys.FeedCommonAreaEntity;
import com.evmebex.android.core.services.entitys.MomentGameAreaEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.moments.entity.MomentScreeningPopWindow;
import com.evmebex.android.moments.fragment.BaseFeedFriendFragment;
import com.evmebex.android.utils.FeedDataUtils;
import com.evmebex.android.widget.CommonMsgDialog;

import java.util.ArrayList;

/**
 *  动态主页 
 */
public class FeedGameActivity extends BaseActivity {

	/**
	 * Message sent whenever the shown page changes; arg1 carries the new page index.
	 */
	private final int MSG_NOTIFY_CURR_PAGE_CHANGED = 1;
	/**
	 * 标题栏根布局
	 */
	private RelativeLayout txtRootView;
	private TextView txtTitle;
	private ImageView mFilterImg;//标题栏条件
	/**
	 * 游戏动态二级菜单
	 */
	private TextView mTab1;
	private TextView mTab2;
	private TextView mTab3;
	/**
	 *  带说明页的游戏区动态二级菜单
	 */
	private TextView mTab4;
	private TextView mTab5;
	/**
	 * 游戏2级菜单、3级菜单布局
	 */
	private LinearLayout title_2tab;
	private LinearLayout title_3tab;
	/**
	 * 标题栏菜单游标
	 */
	private TextView cursor_img;
	private RelativeLayout title_tab_layout;
	private View menuContent;
	/**
	 * ViewPager
	 */
	private ViewPager mViewPager;
	/**
	 * Fragments currently in the pager, in page order; rebuilt by notifyFragmentCheckChanged and
	 * indexed by the position that onPageSelected reports.
	 */
	private ArrayList<BaseFragment> mFragmentList;
	private MyFragmentPagerAdapter mPagerAdapter;
	/**
	 * 来源于外面的游戏id、游戏名字、
	 */
	private String gameName;
	/**
	 * Static, so every instance of this activity shares it and getGameId reads it; onDestroy of
	 * any instance sets it back to null, and picking another area in the filter popup replaces it.
	 */
	public static String gameId;   //进入游戏页面的id
	private String gameUrl;
	private String area;
	/**
	 * Numeric form of gameId, 0 when it does not parse. Above 10000 it selects the two-tab mode
	 * with a web page, and exactly 10001 swaps the green header, tab and cursor colors for another
	 * color resource.
	 */
	private long id = 0;
	/**
	 * tab_width is one tab's width in the three-tab row; size2 and size40 are 2dp and 40dp in
	 * pixels, used as the cursor height and the side margin of that row.
	 */
	private int tab_width,size2,size40;
	/**
	 * Page whose fragment is marked showing and has statistics running; it changes only when
	 * onPageSelected moves to a different page.
	 */
	private int lastSelectedIndex = 0;
	/**
	 * 进度条
	 */
	private ProgressBar progressBar;
	/**
	 *  游戏区标题相关
	 */
	private ArrayList<FeedCommonAreaEntity> userEntities;
	/**
	 * Areas from the loaded list minus those also in userEntities; replaced by an empty list when
	 * the filter opens before the list has loaded.
	 */
	private ArrayList<FeedCommonAreaEntity> allEntities;
	private MomentGameAreaEntity areaEntities;
	private MomentScreeningPopWindow screeningPopWindow;
	/**
	 * Posted 200 ms after a different area is picked, to close the popup and rebuild the screen
	 * for the new game.
	 */
	private final int MSG_HIDE_POPUPWINDOW = 2;
	/**
	 * Page the cursor was last moved to; each page-change message reads it as the start position
	 * and then overwrites it.
	 */
	private int curr_page ;
	/**
	 * 动态CommonMsgDialog
	 */
	private CommonMsgDialog mMsgDialog;
	
	public static final String NOTIFY_FEED_MESSAGE_ID = "notify_feed_message_id";
	public static final String IS_NOTIFY_FEED_MESSAGE = "is_notify_feed_message"; //是否从消息通知启动
	
    /**
     * When true, the write buttons open the create screen directly even in two-tab mode instead of
     * showing the prompt dialog.
     */
    private boolean isCreateFeed = false; 
   
     
    private Handler mHandler;
    /**
     * The handler must exist before notifyFragmentCheckChanged runs, because that method posts to
     * mHandler without a null check.
     */
    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (msg != null) {
					switch (msg.what) {
					case MSG_NOTIFY_CURR_PAGE_CHANGED:
						int pos = msg.arg1;
	                    // Skips positions past the end of the current list, for example a message
	                    // posted before a rebuild from three pages to two.
	                    if(mFragmentList != null && pos < mFragmentList.size()){
	                        BaseFragment currFragment = mFragmentList.get(pos);
	                        // Two-tab mode: tab 4 stands for the feed page and tab 5 for the web
	                        // page, so the highlighted tab is chosen by fragment class rather than
	                        // by type.
	                        if(id > 10000){
	                        	
	                        	/*************动态二级菜单样式**************/
	                        	 if(currFragment instanceof BaseFeedFriendFragment){
	                        		 // The selected tab gets the 15sp accent color and the other
	                        		 // tab 13sp gray; for id 10001 the accent is a different color
	                        		 // resource.
	                        		 mTab4.setTextColor(id == 10001 ? getResources().getColor(R.color.lyg_font_color_13) : getResources().getColor(R.color.lyg_color_green_12));
	                        		 mTab4.setTextSize(TypedValue.COMPLEX_UNIT_SP,(float) 15.0);
	                        		 mTab5.setTextColor(getResources().getColor(R.color.lyg_font_color_3));
	                        		 mTab5.setTextSize(TypedValue.COMPLEX_UNIT_SP,(float) 13.0);
	                        	 }
	                        	 else if(currFragment instanceof BaseWebViewFragment){
	                        		 mTab4.setTextColor(getResources().getColor(R.color.lyg_font_color_3));
	                        		 mTab4.setTextSize(TypedValue.COMPLEX_UNIT_SP,(float) 13.0);
	                        		 mTab5.setTextColor(id ==10001 ? getResources().getColor(R.color.lyg_font_color_13): getResources().getColor(R.color.lyg_color_green_12));
	                        		 mTab5.setTextSize(TypedValue.COMPLEX_UNIT_SP,(float) 15.0);
	                        	 }
	                        	
	                        	 /**********动态二级游标*************/
	                        	 int tabLine_length = MyApplication.getInstance().getScreen_width()/2;
	        					 Animation animation = null;
	        					 switch (pos) {
	        					 case 0:
	        						 if(curr_page == 1){
	        							 animation = new TranslateAnimation(tabLine_length, 0, 0, 0);
	        						 }else if(curr_page == 2){
	        							 animation = new TranslateAnimation(tabLine_length, 0, 0, 0);
	        						 }
	        						 break;
	        					 case 1:
	        						 if(curr_page == 0){
	        							 animation = new TranslateAnimation(0, tabLine_length, 0, 0);
	        						 }
	        						 break;
	        						 }
	        					 // No animation runs when the position did not change, for example
	        					 // the page-0 message after a rebuild while curr_page is already
	        					 // 0. setFillAfter keeps the cursor drawn at its end offset, which
	        					 // is measured from its layout position, so each from-value is the
	        					 // offset of the previous page.
	        					 if (animation != null) {
	        							cursor_img.setVisibility(View.VISIBLE);
	        							animation.setFillAfter(true);
	        							animation.setDuration(200);
	        							cursor_img.startAnimation(animation);
	        					  }
	        					 curr_page = pos;     
	                        }else if(currFragment instanceof BaseFeedFriendFragment){
	                             // Three-tab mode: all three tabs are reset to 13sp gray, then the
	                             // one matching the fragment's type is highlighted. Pages are
	                             // built in type order 1, 3, 2, so page 1 lights mTab3 and page 2
	                             // lights mTab2, matching the tab-to-page mapping in onClick.
	                             int type = ((BaseFeedFriendFragment) currFragment).getType();
	                             /*************动态游戏菜单栏文字**************/
	                   			  mTab1.setTextSize(TypedValue.COMPLEX_UNIT_SP,(float) 13.0);
	                   			  mTab1.setTextColor(getResources().getColor(R.color.lyg_font_color_3));
	                   			  mTab2.setTextSize(TypedValue.COMPLEX_UNIT_SP,(float) 13.0);
	                   			  mTab2.setTextColor(getResources().getColor(R.color.lyg_font_color_3));
	                   			  mTab3.setTextSize(TypedValue.COMPLEX_UNIT_SP,(float) 13.0);
	                   			  mTab3.setTextColor(getResources().getColor(R.color.lyg_font_color_3));
	                   			 switch (type) {
									case 1:
				                    	  mTab1.setTextColor(getResources().getColor(R.color.lyg_color_green_12));
				                    	  mTab1.setTextSize(TypedValue.COMPLEX_UNIT_SP,(float) 15.0);
										break;
									case 2:
				                      	  mTab2.setTextColor(getResources().getColor(R.color.lyg_color_green_12));
				                      	  mTab2.setTextSize(TypedValue.COMPLEX_UNIT_SP,(float) 15.0);
										break;
									case 3:
				                    	  mTab3.setTextColor(getResources().getColor(R.color.lyg_color_green_12));
				                    	  mTab3.setTextSize(TypedValue.COMPLEX_UNIT_SP,(float) 15.0);
										break;
									default:
										break;
									}
	                   			
	       					   	/*************动态游戏菜单栏游标**************/
	                			int one = tab_width;// 移动一位的距离
	                			int two = one * 2;// 移动2位的距离
	        					
	        					Animation animation = null;
	        					switch (pos) {
	        					case 0:
	        						if(curr_page == 1){
	        							 animation = new TranslateAnimation(one,0, 0, 0);
	        						}else if(curr_page == 2){
	        							 animation = new TranslateAnimation(two,0, 0, 0);
	        						}
	        						break;
	        					case 1:
	        						if(curr_page == 0){
	        							 animation = new TranslateAnimation(0, one, 0, 0);	
	        						}else if(curr_page == 2){
	        							 animation = new TranslateAnimation(two, one, 0, 0);	
	        						}
	        						break;
	        					case 2:
	        						if(curr_page == 0){
	        							 animation = new TranslateAnimation(0, two, 0, 0);	
	        						}else if(curr_page == 1){
	        							 animation = new TranslateAnimation(one, two, 0, 0);	
	        						}
	        						break;
	        					}
	        					if (animation != null) {
	        						cursor_img.setVisibility(View.VISIBLE);
	        						animation.setFillAfter(true);
	        						animation.setDuration(200);
	        						cursor_img.startAnimation(animation);
	        					}
	        					curr_page = pos;
	                        	
	                        }
	                    }
						break;
					case MSG_HIDE_POPUPWINDOW:
                        // Nulling the popup after closing it makes the next filter click build a
                        // new one for the new game.
                        if(screeningPopWindow != null){
        	                screeningPopWindow.disMissPopupWindow();
        	                screeningPopWindow = null;
                        }
                        // Order matters: the header step sets the tab row and tab_width that
                        // notifyCursorImg reads, and the fragments are rebuilt last so the page-0
                        // message they post sees the new id.
                        notifyAreaChangeHeader();
                        notifyCursorImg();
                        notifyFragmentCheckChanged();
						break;
					default:
						break;
					}
					}
                // Returning false lets the Handler also run its own handleMessage, which is empty
                // for a plain Handler.
                return false;
            }
        });
    }
    
	
	/**
	 * Required extras are checked before any layout is set. A missing game id or name, or a
	 * two-tab game (id above 10000) with no URL for its web page, ends the activity at once.
	 * super.onCreate is still called on those paths because an Activity must call it before
	 * finishing.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
         // -------------滤空处理-----------
		 gameId = getIntent().getStringExtra("feed_game_area_id");
	     gameName = getIntent().getStringExtra("feed_game_area_name");
	     gameUrl = getIntent().getStringExtra("feed_game_area_url");
		 if(StringUtils.isEmptyOrNull(gameId) || StringUtils.isEmptyOrNull(gameName)){
           super.onCreate(savedInstanceState);
           finish();
           return;
		 }
		 try{
             // A non-numeric id falls back to 0, which selects the three-tab layout.
             id = Long.parseLong(gameId);
         }catch(NumberFormatException e){
              id = 0;
         }
         if(id > 10000 && StringUtils.isEmptyOrNull(gameUrl)){
             super.onCreate(savedInstanceState);
             finish();
             return;
         }
		  size2 = SysUtils.dip2px(FeedGameActivity.this,2);
		  size40 = SysUtils.dip2px(FeedGameActivity.this,40);
	      super.onCreate(savedInstanceState);
	      MyApplication.getInstance().setForceRefreshGameMoments(false);
	      MyApplication.getInstance().setForceRefreshGameTopic(false);
	      // Suffix appended to game and area names in the title and in the area lists.
	      area = getResources().getString(R.string.a_1213);
	      setContentView(R.layout.activity_feed_game);
		  getWindow().setBackgroundDrawable(null);
		  // Starts loading the area list for the filter popup; the result arrives in the callback
		  // and is used only when the popup is opened.
		  getFeedAreaList();
		  // A notification launch is forwarded only on a fresh start, so recreating the activity
		  // after a configuration change does not open the detail screen a second time.
		  if (savedInstanceState == null) {
			  onNewIntent(getIntent());
		  }
	   }
	@Override
	protected void initData() {
		  txtRootView = (RelativeLayout) findViewById(R.id.title_root_view);
		  if(id == 10001){
		      txtRootView.setBackgroundColor(getResources().getColor(R.color.lyg_font_color_13));
	     }else{
		     txtRootView.setBackgroundColor(getResources().getColor(R.color.lyg_color_green_3));
	     }
          txtTitle = (TextView) findViewById(R.id.txt_title);
          if(StringUtils.isEmptyOrNull(area)){
            area = getResources().getString(R.string.a_1213);
          }
          // The title is the game name plus the area suffix, unless the name already ends with
          // that suffix, in which case it is shown as is.
          if(!StringUtils.isEmptyOrNull(gameName) && !StringUtils.isEmptyOrNull(area)){
              if(gameName.endsWith(area)){
                txtTitle.setText(gameName);
              }else{
                txtTitle.setText(gameName + area);
              }
          }
            txtTitle.setOnClickListener(this);
            progressBar = (ProgressBar)findViewById(R.id.progressBar);
		  // 右上角发表按钮
		  ImageView ivRight = (ImageView) findViewById(R.id.iv_title_right);
		  ivRight.setImageResource(R.drawable.icon_issue);
		  ivRight.setVisibility(View.VISIBLE);
		  ivRight.setOnClickListener(this);
		  // 返回按钮
		  ImageView ivLeft = (ImageView) findViewById(R.id.iv_title_left);
		  ivLeft.setVisibility(View.VISIBLE);
		  ivLeft.setOnClickListener(this);
		  mFilterImg = (ImageView) findViewById(R.id.title_filter_img);
		  mFilterImg.setVisibility(View.VISIBLE);
		  mFilterImg.setOnClickListener(this);
	   }
	 
	  //头部位置的切换
	   private void notifyAreaChangeHeader()
	   {
		 // Repeats the title-bar and tab-row setup of initData and initViews with the current id,
		 // gameName and area, so a newly picked area gets matching colors, title and tab row.
		 if(id == 10001){
			txtRootView.setBackgroundColor(getResources().getColor(R.color.lyg_font_color_13));
		 }else{
	        txtRootView.setBackgroundColor(getResources().getColor(R.color.lyg_color_green_3));
	     }
         if(StringUtils.isEmptyOrNull(area)){
            area = getResources().getString(R.string.a_1213);
         }
		if(!StringUtils.isEmptyOrNull(gameName) && !StringUtils.isEmptyOrNull(area)){
           if(gameName.endsWith(area)){
             txtTitle.setText(gameName);
          }else{
             txtTitle.setText(gameName + area);
          }
         }
		if(id > 10000){
			title_2tab.setVisibility(View.VISIBLE);
			title_3tab.setVisibility(View.GONE);
			mTab4.setOnClickListener(this);
	        mTab5.setOnClickListener(this);
		}else{
		    title_2tab.setVisibility(View.GONE);
			title_3tab.setVisibility(View.VISIBLE);
			mTab1.setOnClickListener(this);
		    mTab2.setOnClickListener(this);
			mTab3.setOnClickListener(this);
		    if(size40 <= 0){
		    	size40 = SysUtils.dip2px(FeedGameActivity.this,40);
		    }
		    // Three equal tabs share the screen width minus a 40dp margin on each side.
		    tab_width = (MyApplication.getInstance().getScreen_width()-(size40*2))/3;
		}
	   }
	/**
	 * Looks up the tab views, picks the two- or three-tab row from id, sizes the cursor and builds
	 * the first set of pages. initHandler runs first because notifyFragmentCheckChanged posts to
	 * mHandler.
	 */
	@Override
	protected void initViews() {
		 initHandler();
		 title_tab_layout = (RelativeLayout)findViewById(R.id.title_tab_layout);
		 title_3tab = (LinearLayout) findViewById(R.id.title_3tab);
		 title_2tab = (LinearLayout)findViewById(R.id.title_2tab);
		 mTab1 = (TextView)findViewById(R.id.tab_row_1);
		 mTab2 = (TextView)findViewById(R.id.tab_row_2);
		 mTab3 = (TextView)findViewById(R.id.tab_row_3);
		 mTab4 = (TextView)findViewById(R.id.tab_row_4);
		 mTab5 = (TextView)findViewById(R.id.tab_row_5);
		 cursor_img = (TextView)findViewById(R.id.cursor_img);
		 menuContent = findViewById(R.id.context_menu_content);
		 ImageView icon_feed_write = (ImageView)findViewById(R.id.icon_feed_write);
		 icon_feed_write.setOnClickListener(this);
		 icon_feed_write.setVisibility(View.VISIBLE);
		 if(id > 10000){
			title_2tab.setVisibility(View.VISIBLE);
			title_3tab.setVisibility(View.GONE);
			mTab4.setOnClickListener(this);
		    mTab5.setOnClickListener(this);
		 }else{
			title_2tab.setVisibility(View.GONE);
			title_3tab.setVisibility(View.VISIBLE);
			mTab1.setOnClickListener(this);
		    mTab2.setOnClickListener(this);
			mTab3.setOnClickListener(this);
		    if(size40 <= 0){
		    	size40 = SysUtils.dip2px(FeedGameActivity.this,40);
		    }
		    tab_width = (MyApplication.getInstance().getScreen_width()-(size40*2))/3;
		  }
		 notifyCursorImg();
		 mViewPager = (ViewPager) findViewById(R.id.feed_pager);
		 // Keeps up to three pages on each side alive, so every page of either layout stays
		 // attached while swiping.
		 mViewPager.setOffscreenPageLimit(3);
		 mFragmentList = new ArrayList<BaseFragment>();
		 notifyFragmentCheckChanged();
	     mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			 @Override
			 public void onPageSelected(int pos) {
				 if (mHandler != null) {
					    // Styling goes through the handler, so the same code also runs for the
					    // page-0 message posted after each rebuild.
					    mHandler.obtainMessage(MSG_NOTIFY_CURR_PAGE_CHANGED, pos, 0).sendToTarget();
				 }
				 if (lastSelectedIndex != pos) {
						BaseFragment lastFragMent;
						// Moves the showing flag and statistics from the previous page to the new
						// one; an out-of-range index throws and is caught before lastSelectedIndex
						// is updated.
						try {
							lastFragMent = mFragmentList.get(lastSelectedIndex);
							BaseFragment currentFragMent = mFragmentList.get(pos);
							lastFragMent.onStatEnd();
							lastFragMent.setShowing(false);
							currentFragMent.setShowing(true);
							currentFragMent.onStatStart();
							lastSelectedIndex = pos;
						} catch (Exception e) {
						}
					}
			 }
			 @Override
			 public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
	
			 @Override
			 public void onPageScrollStateChanged(int state) {}
	     });
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
			super.onNewIntent(intent);
			if (intent != null) {
				//是否是从消息通知启动
				boolean isNotifyFriendMessage = intent.getBooleanExtra(IS_NOTIFY_FEED_MESSAGE, false);
				if(isNotifyFriendMessage){
					Intent message_intent = new Intent(getBaseActivity(),FeedDetailActivity.class);
					message_intent.putExtra(IS_NOTIFY_FEED_MESSAGE, true);
					message_intent.putExtra(NOTIFY_FEED_MESSAGE_ID,intent.getStringExtra(NOTIFY_FEED_MESSAGE_ID));
					startActivity(message_intent);
				}
		      }
    }
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Rect rect = new Rect();
		title_tab_layout.getWindowVisibleDisplayFrame(rect);
		    
	}
	
	@Override
	protected void onResume() {
		handler.sendEmptyMessageDelayed(5, 100);
		super.onResume();
	}
	
	
	/**
	 * Sizes and colors the cursor for the current mode. In two-tab mode it is half the screen wide
	 * with no margins; in three-tab mode it is one tab_width wide and starts at the 40dp left
	 * margin. Cursor animations are offsets from this layout position.
	 */
	private void notifyCursorImg() {
			 if(cursor_img != null){
			   RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cursor_img.getLayoutParams();
			   if (layoutParams == null) {
				layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			   }
			if(id > 10000){
				layoutParams.width = MyApplication.getInstance().getScreen_width()/2;
				layoutParams.height = size2 > 0 ? size2 : SysUtils.dip2px(FeedGameActivity.this,2);
				layoutParams.leftMargin = 0;
				layoutParams.rightMargin = 0;
				cursor_img.setBackgroundColor(id==10001 ? getResources().getColor(R.color.lyg_font_color_13): getResources().getColor(R.color.lyg_color_green_12));
			}else{
				// tab_width is computed here if nothing has set it yet.
				if(tab_width <= 0){
					if(size40 <= 0){
						size40 = SysUtils.dip2px(FeedGameActivity.this,40);
					}
				      tab_width = (MyApplication.getInstance().getScreen_width()-(size40*2))/3;
				}
				layoutParams.width = tab_width;
				layoutParams.height = SysUtils.dip2px(FeedGameActivity.this,2);
				layoutParams.leftMargin = size40 > 0 ? size40 : SysUtils.dip2px(FeedGameActivity.this,40);
				layoutParams.rightMargin = SysUtils.dip2px(FeedGameActivity.this,40);
				cursor_img.setBackgroundColor(getResources().getColor(R.color.lyg_color_green_12));
	         }
			  cursor_img.setLayoutParams(layoutParams);
			  cursor_img.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
		//去发动态
		case R.id.icon_feed_write:
			case R.id.iv_title_right:
			// In two-tab mode the write buttons show a prompt dialog unless setIsCreateFeed(true)
			// was called. Otherwise the create screen opens with request code 5 and the current
			// game id and name.
			if(id > 10000 && !isCreateFeed)
			{
				showMsgDialog();
			}
			else
			{
				Intent intent = new Intent(this,FeedCreateActivity.class);
			    intent.putExtra("topic_game_id_key", gameId);
			    intent.putExtra("topic_game_name_key", gameName);
			    startActivityForResult(intent, 5);
			}
			break;
			// Tabs 1 and 4 open page 0, tabs 3 and 5 page 1, and tab 2 page 2, following the page
			// order built in notifyFragmentCheckChanged.
			case R.id.tab_row_1:
			case R.id.tab_row_4:
				mViewPager.setCurrentItem(0);
				break;
			case R.id.tab_row_3:
			case R.id.tab_row_5:
				mViewPager.setCurrentItem(1);
				break;
			case R.id.tab_row_2:
				mViewPager.setCurrentItem(2);
				break;
			case R.id.iv_title_left:
				 finish();
				 break;
			case R.id.title_filter_img:  //头部筛选
				// Before the area list has loaded, the popup gets an empty all-areas list, and
				// userEntities may still be null.
				if(areaEntities == null)
				{
					allEntities = new ArrayList<FeedCommonAreaEntity>();
				}
				if(allEntities == null)
				{
					allEntities = new ArrayList<FeedCommonAreaEntity>();
				}
				// An existing popup is refilled instead of rebuilt, and the listener below is set
				// again on every click.
				if(screeningPopWindow != null)
				{
				    screeningPopWindow.setData(txtRootView,gameId,userEntities,allEntities);
			    }
				else
				{
					screeningPopWindow = new MomentScreeningPopWindow(this,txtRootView,gameId,userEntities,allEntities);
				}
			    screeningPopWindow.setmOnItemClickListener(new MomentScreeningPopWindow.OnButItemClickListener() {
					@Override
					public void onButItemClick(FeedCommonAreaEntity areaEntity) {
						if(areaEntity != null && !StringUtils.isEmptyOrNull(areaEntity.getArea_id()) && !StringUtils.isEmptyOrNull(gameId)){
		                      // Picking the current area just closes the popup. Another area
		                      // replaces the game id, name, web page URL and numeric id, records
		                      // the choice, and posts the delayed rebuild.
		                      if(gameId.equals(areaEntity.getArea_id())){
		                    	   screeningPopWindow.disMissPopupWindow();
		                    	   screeningPopWindow = null;
		                      }else{
		                    	   gameId = areaEntity.getArea_id();
		                    	   gameName = areaEntity.getArea_name();
		                    	   gameUrl = areaEntity.getArea_note();
		                    	   id = Long.parseLong(gameId);
		                    	   getYardGameAction(gameId);
		                    	   if(mHandler == null){
		                               initHandler();
		                    	   }
		                    	   // The delay runs the popup close and the full rebuild from the
		                    	   // handler, after this click callback has returned.
		                    	   mHandler.sendEmptyMessageDelayed(MSG_HIDE_POPUPWINDOW, 200);
		                      }
		                  }
					}
			    });
			    break;
		}
	}
	
 /**
  * Passes the chosen area id to YardGameAction and calls its record method.
  */
 private void getYardGameAction(String gameid)
  {
      YardGameAction mYardGame = new YardGameAction(this);
      mYardGame.setParams(gameid);
      mYardGame.onRecord();
   }
    
	private void getFeedAreaList()
	{
		// The callback cancels the area service first and keeps only valid data. Each user area
		// with an id and name gets the area suffix, and every all-areas entry with the same id is
		// removed, so allEntities ends up holding only the areas not already in the user list.
		FeedDataUtils.getInstance().getFeedAreaList(this,new ICacheCallback() {
			@Override
			public void result(Object data, boolean isNewdataOrValid, IVolleyRequestResult.ErrorMessage msg) {
				FeedDataUtils.getInstance().cancelFeedAreaService();
				if(isNewdataOrValid && data != null && data instanceof MomentGameAreaEntity)
				{
					areaEntities = (MomentGameAreaEntity) data;
                    userEntities = areaEntities.getUser_area();
                    allEntities = areaEntities.getAll_area();
					for(int i=0;i<userEntities.size();i++)
					{
						FeedCommonAreaEntity userAreaEntity = userEntities.get(i);
						if(userAreaEntity != null && !StringUtils.isEmptyOrNull(userAreaEntity.getArea_id()) && !StringUtils.isEmptyOrNull(userAreaEntity.getArea_name()))
						{
							  if(StringUtils.isEmptyOrNull(area)){
				                 area = getResources().getString(R.string.a_1213);
							  }
							  if(!userAreaEntity.getArea_name().endsWith(area)){
								 userAreaEntity.setArea_name(userAreaEntity.getArea_name()+area);
							  }
							// Walks backward so that removing index m does not shift entries still
							// to be visited. The loop runs once per user area, so the endsWith
							// check stops an entry from getting the suffix again on later passes.
							for(int m=allEntities.size()-1; m>=0; m-- )
							{
								FeedCommonAreaEntity allAreaEntity = allEntities.get(m);
								if(allAreaEntity != null && !StringUtils.isEmptyOrNull(allAreaEntity.getArea_id()) && !StringUtils.isEmptyOrNull(allAreaEntity.getArea_name()))
								{
									if(userAreaEntity.getArea_id().equals(allAreaEntity.getArea_id()))
									{
										allEntities.remove(m);
									}
									if(StringUtils.isEmptyOrNull(area)){
						                 area = getResources().getString(R.string.a_1213);
									  }
									 if(!allAreaEntity.getArea_name().endsWith(area)){
									    allAreaEntity.setArea_name(allAreaEntity.getArea_name()+area);
									 }
								}
							}
						}
					}
				}
			}
		   });
    }
	
	/**
	 * Returns the static id shared by all instances, which is null after any instance has been
	 * destroyed.
	 */
	public String getGameId() {
		return gameId;
	}

	//刷新fragment
	private void notifyFragmentCheckChanged() {
		// Tears down the current pages and builds a new set for the current id. The old fragments
		// are removed in one transaction, committed with state loss allowed so it still goes
		// through after the activity state has been saved.
		if (mViewPager != null) {
			mViewPager.removeAllViewsInLayout();
			mViewPager.removeAllViews();
		}
		if (mFragmentList != null) {
			if (getSupportFragmentManager() != null) {
				FragmentTransaction ft = getSupportFragmentManager()
						.beginTransaction();
				if (ft != null) {
					for (BaseFragment fragment : mFragmentList) {
						ft.remove(fragment);
					}
					ft.commitAllowingStateLoss();
				}
			}
			mFragmentList.clear();
		} else {
			mFragmentList = new ArrayList<BaseFragment>();
		}
		
		//游戏动态
		BaseFeedFriendFragment gameMomentFragment = new BaseFeedFriendFragment();
		// Page 0 is always the type-1 feed.
		gameMomentFragment.setType(1);
		mFragmentList.add(gameMomentFragment);
		
		// Two-tab mode adds the web page for gameUrl. Otherwise types 3 and then 2 follow, both
		// starting hidden because page 0 is the one shown.
		if(id > 10000){
			//游戏说明
			BaseWebViewFragment explainFragment= new BaseWebViewFragment();
			explainFragment.setUrl(gameUrl);
			mFragmentList.add(explainFragment);
		}else{
		//热门动态
		BaseFeedFriendFragment hotMomentFragment = new BaseFeedFriendFragment();
		hotMomentFragment.setType(3);
		hotMomentFragment.setShowing(false);
		mFragmentList.add(hotMomentFragment);
			//游戏话题
		BaseFeedFriendFragment gameTopicFragment = new BaseFeedFriendFragment();
		gameTopicFragment.setType(2);
	    gameTopicFragment.setShowing(false);
		mFragmentList.add(gameTopicFragment);
	  }
		// The adapter gets a shallow copy, so the clear() at the start of the next rebuild does
		// not empty the adapter's list before setData replaces it.
		if (mPagerAdapter == null) {
			mPagerAdapter = new MyFragmentPagerAdapter(
					getSupportFragmentManager(), (ArrayList<BaseFeedFriendFragment>) mFragmentList
							.clone());
		} else {
			mPagerAdapter.setData((ArrayList<BaseFeedFriendFragment>) mFragmentList
					.clone());
		}
		// Resetting the adapter and the selection returns to page 0. The explicit page-0 message
		// restyles the tabs, because onPageSelected is not reported when the current item does not
		// change.
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setCurrentItem(0);
		lastSelectedIndex = 0;
		mHandler.obtainMessage(MSG_NOTIFY_CURR_PAGE_CHANGED, 0, 0).sendToTarget();
	}
	
	/**
	 * Does nothing until initData has looked up the progress bar.
	 */
	public void showProgressBar(){
		if(progressBar != null){
			progressBar.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideProgressBar(){
		if(progressBar != null){
			progressBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Replaces any dialog still showing with a new one. The right button closes it and moves the
	 * pager to page 1, which is the web page in two-tab mode; the left button only closes it.
	 */
	private void showMsgDialog(){
		if(mMsgDialog != null && mMsgDialog.isShowing()){
			mMsgDialog.dismiss();
			mMsgDialog = null;
		}
			mMsgDialog = new CommonMsgDialog.Builder(this).setContent(getString(R.string.a_1212)).setRightButtonInterface(getString(R.string.a_1211), new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (mMsgDialog != null) {
						mMsgDialog.dismiss();
					}
					mViewPager.setCurrentItem(1);
				}
			}).setLeftButtonInterface(getString(R.string.a_1210), new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (mMsgDialog != null) {
						mMsgDialog.dismiss();
					}
				}
			}).show();
	}
	
	/**
	 * Lets other code skip the two-tab prompt dialog for the write buttons.
	 */
	public void setIsCreateFeed(boolean createFeed){
		isCreateFeed = createFeed;
	}
	
	
	@Override
	public void onBackPressed() {
		// Back first hides the context menu if it is visible, and leaves the screen only when the
		// menu is already hidden.
		if (menuContent.getVisibility() == View.VISIBLE) {
			menuContent.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Cancels the list and area requests, then drops pending handler messages so a delayed
		// MSG_HIDE_POPUPWINDOW cannot run after destruction. mHandler is nulled only after its
		// queue is cleared.
		FeedDataUtils.getInstance().cancelList();
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		//取消筛选接口请求
		FeedDataUtils.getInstance().cancelFeedAreaService();
		mHandler = null;
		isCreateFeed = false;
		if(screeningPopWindow != null)
		{
             screeningPopWindow.disMissPopupWindow();
   	         screeningPopWindow = null;
		}
		// Clears the shared static id, which every instance reads.
		gameId = null;
		super.onDestroy();
	}
			
	/**
	 * Pager adapter over its own copy of the page list; getItem hands out the fragment already
	 * built for each position.
	 */
	private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
		ArrayList<BaseFeedFriendFragment> list;
		public MyFragmentPagerAdapter(FragmentManager fm,ArrayList<BaseFeedFriendFragment> list) {
			super(fm);
			this.list = list;
		}
		
		public void setData(ArrayList<BaseFeedFriendFragment> list) {
			this.list = list;
			// notifyDataSetChanged makes the pager query getCount again after the list is
			// replaced.
			this.notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}
	}
	
}
