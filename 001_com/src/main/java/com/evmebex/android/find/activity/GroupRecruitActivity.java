/*
 * Shows group recruitment posts as a swipeable card pager, loaded page by page from
 * GroupRecruitService and filtered by game. getGroupRecruitList increments mPage, sends the
 * request with the mRequestTime cursor, and its callback appends to mList and posts
 * MSG_NOTIFY_ACTIVITY_LIST, which rebinds the adapter on the main thread. The page-change listener
 * records each viewed post, counts read groups toward a one-time publish tip, adds a placeholder
 * tail page while more data is loading and prefetches when fewer than five posts remain. The flags
 * isRequestList, isShowLoading and isLoadingFail are shared by the listener, the request callback,
 * the click handlers and the handler, and decide between loading, retry, empty and end-of-list
 * states. A loading overlay with four pulsing points runs on mHandler runnables until
 * MSG_HIDEN_LOADING_LAYOUT or onDestroy stops it.
 */
package com.evmebex.android.find.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.clickaction.aliaction.FriendGameAction;
import com.evmebex.android.clickaction.aliaction.GroupRecruitLookAction;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupThemeInfo;
import com.evmebex.android.core.services.GroupRecruitMyListService;
import com.evmebex.android.core.services.GroupRecruitSelectGameService;
import com.evmebex.android.core.services.GroupRecruitService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.entitys.GroupRecruitEntity;
import com.evmebex.android.core.services.entitys.GroupRecruitInfoEntity;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.find.activity.adapter.GroupRecruitViewPagerAdapter;
import com.evmebex.android.group.activity.ApplyJoinPracticeActivity;
import com.evmebex.android.profile.activity.UserInfoActivity;
import com.evmebex.android.utils.CardUtils;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.CommonMsgDialog;
import com.evmebex.android.widget.CommonShowDialog;
import com.evmebex.android.widget.GroupRecruitSreeingPopWindow;
import com.evmebex.android.widget.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * @Description 组队招募广场.
 */
public class GroupRecruitActivity extends BaseActivity {


    /**
     * Entries behind the pager; the last one may be a placeholder with no activity info that
     * stands for a loading or retry page. A filter reset sets it to null until the next response
     * arrives.
     */
    private ArrayList<GroupRecruitInfoEntity> mList;
    private TextView txtTitle, txtSet,join_btn;
    /**
     * The user's own recruit posts from GroupRecruitMyListService; while it is null or empty, the
     * first-publish tip in onPageSelected may be shown.
     */
    private ArrayList<GroupRecruitInfoEntity> mActivityList;
    /**
     * Games offered in the filter popup, filled by getSelectGameList or, when offline or empty,
     * from the list cached in MyApplication.
     */
    private ArrayList<V2GroupThemeInfo> themeList;
    private CommonMsgDialog mMsgDialog;
    /**
     * what codes handled by the callback in initHandler; REQUEST_JOIN_GROUP is the request code
     * that onActivityResult matches after a join.
     */
    private final int MSG_NOTIFY_ACTIVITY_LIST = 1;
    private final int MSG_TOAST = 2;
    private final int MSG_HIDEN_LOADING_LAYOUT = 3;
    private final int MSG_SHOW_LOADING_FAIL = 4;
    private final int MSG_SHOW_EMPTY_LAYOUT = 5;
    private final int REQUEST_JOIN_GROUP = 8;
    private ViewPager mViewPager;
    private Handler mHandler;
    private GroupRecruitViewPagerAdapter mAdapter;
    private View view_pager_layout, bottom_layout,rel_title;
    private CommonShowDialog mCommonShowDialog;
    private View loading_layout, fail_layout, empty_layout;
    /**
     * Position captured at every scroll state change; onPageScrolled compares the scrolled
     * position with it to tell the movement direction.
     */
    private int preSelectedPage = 0;
    /**
     * Read by the join button and the arrow buttons, and reused as the restore position when the
     * adapter is rebuilt.
     */
    private int mCurrPosition = 0;// 当前显示的位置
    /**
     * Persisted per user under "activity_tip_publish" plus the user id, so the tip is shown once
     * per account.
     */
    private boolean isShowTip;//是否已经显示过组队活动发起提示框.
    private ScaleAnimation animatioPointTop, animatioPointBomttom,
            animatioPointRight, animatioPointLeft;
    private ImageView pointTop, pointBottom,
            pointRight, pointLeft,select_next,select_previous;
    /**
     * isRequestList is true while a list request is in flight and blocks duplicate requests;
     * isShowLoading means a placeholder tail page is showing as a loading page; isLoadingFail
     * means the last load-more failed and the tail page acts as a retry button.
     */
    private boolean isRequestList = false, isShowLoading = false,
            isLoadingFail = false;
    /**
     * Direction seen during the current gesture; both are cleared at idle, and both being false at
     * idle means the pager did not move, which triggers the edge toasts.
     */
    private boolean isScrollLeft = false, isScrollRight = false;
    private GroupRecruitMyListService mGroupRecruitMyListService;
    /**
     * Last non-empty list response; its summary status and add_right_msg drive the publish tip
     * dialog and the extras passed to the my-list screen.
     */
    private GroupRecruitEntity mGroupRecruitEntity;
    private GroupRecruitService mGroupRecruitService;//组队招募列表请求接口.
    /**
     * Set to the create_time of the last loaded entry and sent with the next page request; reset
     * to null when the filter changes.
     */
    private String mRequestTime;//请求列表的时间戳.
    private int scrollState;//当前View手机屏幕中的滚动状态.
    private CircleImageView center_avatar;
    private GroupRecruitSelectGameService mGroupRecruitSelectGameService;
    /**
     * Persisted per user; an id is added only while the set has at most 6 entries, so it stops
     * growing at 7, and more than 5 ids make the publish tip eligible.
     */
    private Set<String> readSet;//已经查看过的帖子
    /**
     * Set when a game is picked in the filter popup; from then on the request uses the saved
     * filter instead of the game id passed in the intent.
     */
    private boolean isFromGame = false;
    private GroupRecruitLookAction mGroupRecruitLookAction;//浏览记录Action.
    private GroupRecruitSreeingPopWindow mSreeingPopWindow;
    /**
     * Optional intent extras that preselect a game and group for the first request and for the
     * filter popup.
     */
    private String group_id,game_Id=null,game_Name=null;
    /**
     * Number of the page last loaded; incremented before each request and decremented again when
     * the request fails or returns nothing, so a retry asks for the same page.
     */
    private int mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both persisted values are keyed with the user id, so switching accounts starts with a
        // fresh read count and tip state.
        isShowTip = SettingUtil.readBoolean(this, "activity_tip_publish" + UserInfoUtils.getUserId(), false);
        readSet = SettingUtil.readStringSet(this, "group_recruit_rea_number" + UserInfoUtils.getUserId(), new HashSet<String>());
        // The extras are read before setContentView and the requests; initData uses game_Name for
        // the title label and getGroupRecruitList uses game_Id and group_id for the request.
        group_id=getIntent().getStringExtra("group_id");
        game_Id=getIntent().getStringExtra("game_Id");
        game_Name=getIntent().getStringExtra("game_Name");
        setContentView(R.layout.activity_grouprecruit);
        // initHandler has to run before setPointLight, which posts its runnables on mHandler.
        initHandler();//初始化Handler
        setPointLight();//设置光粒动画.
        // These two requests run independently of the list request; their results fill
        // mActivityList and themeList when they arrive.
        getGroupRecruitMyList();
        getSelectGameList();
    }


    @Override
    protected void initData() {
        // themeList must exist before the getSelectGameList callback adds to it.
        mList = new ArrayList<>();
        themeList = new ArrayList<>();
        rel_title = findViewById(R.id.rel_title);
        rel_title.setVisibility(View.VISIBLE);
        rel_title.setOnClickListener(this);
        TextView txtTitle = (TextView) findViewById(R.id.tv_title);
        txtSet = (TextView) findViewById(R.id.txt_set);
        txtTitle.setText(getString(R.string.a_0577));
        // The saved filter is read as text with commas: the part after the first comma is shown as
        // the name and, in getGroupRecruitList, the part before the last comma is sent as the id;
        // for example "12,Chess" shows "Chess" and requests game "12".
        String mInfo = SettingUtil.readString(this, UserInfoUtils.getUserId() + "GameSreening", "");
        // Label priority is the game name from the intent, then the saved filter, then the default
        // label.
        if(!TextUtils.isEmpty(game_Name)){
            txtSet.setText(game_Name);
        }else if(!TextUtils.isEmpty(mInfo)){
            txtSet.setText(mInfo.substring(mInfo.indexOf(",") + 1));
        }else{
            txtSet.setText(getResources().getString(R.string.a_1181));
        }
        ImageView ivLeft = (ImageView) findViewById(R.id.iv_title_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(this);
        ImageView ivRight = (ImageView) findViewById(R.id.iv_title_right);
        ivRight.setImageResource(R.drawable.icon_grouprecruit_title_right);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(this);
    }


    /**
     * Every screen state change from the request callbacks and the pager listener goes through
     * this handler; it is built without an explicit Looper, so it uses the looper of the thread
     * that calls initHandler. Returning false lets the Handler's own handleMessage run as well.
     */
    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg == null)
                    return false;
                switch (msg.what) {
                    // arg1 carries mPage from a successful list response, so 1 means a first page
                    // was just loaded; messages sent from other places leave arg1 at 0 and keep
                    // the current position.
                    case MSG_NOTIFY_ACTIVITY_LIST:
                        view_pager_layout.setVisibility(View.VISIBLE);
                        if (mList != null && mList.size() > 0) {
                            if (bottom_layout != null && bottom_layout.getVisibility() != View.VISIBLE) {
                                bottom_layout.setVisibility(View.VISIBLE);
                            }
                            if (empty_layout != null && empty_layout.getVisibility() == View.VISIBLE) {
                                empty_layout.setVisibility(View.GONE);
                            }
                            // On a first page the view of entry 0 is recorded here with a fresh
                            // action.
                            if(1==msg.arg1){
                                mGroupRecruitLookAction=new GroupRecruitLookAction(GroupRecruitActivity.this);
                                mGroupRecruitLookAction.setParams(mList.get(0).getGroupinfo().getActivity_id());
                                mGroupRecruitLookAction.onRecord();
                            }
                            // A first page always gets a new adapter, so results from a previous
                            // filter are not reused; later pages reuse the existing adapter.
                            if (mAdapter == null||1==msg.arg1) {
                                mAdapter = new GroupRecruitViewPagerAdapter(GroupRecruitActivity.this, mList, false);
                            }
                            // The adapter gets a shallow copy of mList, so later adds and removals
                            // on mList do not change the list handed over; the flags let it draw
                            // the tail page as loading or as retry.
                            mAdapter.setData((ArrayList<GroupRecruitInfoEntity>) mList.clone(), isRequestList, isLoadingFail);
                            // Setting the adapter again resets the pager, which is why the current
                            // item is restored right after.
                            mViewPager.setAdapter(mAdapter);
                            if (1==msg.arg1) {
                                mViewPager.setCurrentItem(0);
                                mCurrPosition=0;
                            } else {
                                // Keeps the previous position when it still exists; for example
                                // mCurrPosition 7 with 5 entries asks for item 5, which ViewPager
                                // clamps to the last item, 4.
                                if (mCurrPosition < mList.size()) {
                                    mViewPager.setCurrentItem(mCurrPosition);
                                } else {
                                    mViewPager.setCurrentItem(mList.size());
                                }
                            }
                            // The listener is attached again on each rebuild because the adapter
                            // may be a new instance.
                            mAdapter.setOnAddClick(new GroupRecruitViewPagerAdapter.OnAddClickListener() {

                                @Override
                                public void onItemClick(GroupRecruitInfoEntity mGroupRecruitInfoEntity) {
                                    if (mGroupRecruitInfoEntity != null) {
                                        V2CreateGroupInfo groupInfo = mGroupRecruitInfoEntity.getGroupinfo();
                                        // An entry without a group id is the placeholder tail
                                        // page; tapping it after a failed load switches it to
                                        // loading, redraws and requests the next page again.
                                        if (groupInfo == null || StringUtils.isEmptyOrNull(groupInfo.getGroup_id())) {
                                            if (isLoadingFail) {
                                                isShowLoading = true;
                                                isLoadingFail = false;
                                                mHandler.obtainMessage(MSG_NOTIFY_ACTIVITY_LIST).sendToTarget();
                                                getGroupRecruitList(false);
                                            }
                                        } else {
                                            // Joining is started for a result so onActivityResult
                                            // can remove the joined group from the list.
                                            Intent joinIntent = new Intent(GroupRecruitActivity.this, ApplyJoinPracticeActivity.class);
                                            joinIntent.putExtra("apply_group_id", groupInfo.getGroup_id());
                                            joinIntent.putExtra("group_verify_key", groupInfo.getApply_verify());
                                            startActivityForResult(joinIntent, REQUEST_JOIN_GROUP);
                                        }
                                    }
                                }

                                @Override
                                public void onButClick(GroupRecruitInfoEntity mGroupRecruitInfoEntity,int position) {
                                }

                                @Override
                                public void onPhotoorNameClick(GroupRecruitInfoEntity mGroupRecruitInfoEntity) {
                                    Intent mIntent = new Intent(GroupRecruitActivity.this, UserInfoActivity.class);
                                    mIntent.putExtra("user_id", mGroupRecruitInfoEntity.getUserinfo().getUser_id());
                                    mIntent.putExtra("name", mGroupRecruitInfoEntity.getUserinfo().getUsername());
                                    mIntent.putExtra("avatar", mGroupRecruitInfoEntity.getUserinfo().getAvatar());
                                    mIntent.putExtra("need_finish", false);
                                    startActivity(mIntent);
                                }
                            });

                        } else {
                            // With no entries, the empty layout replaces the fail layout.
                            if (fail_layout != null) {
                                fail_layout.setVisibility(View.GONE);
                            }
                            if (empty_layout != null) {
                                empty_layout.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case MSG_TOAST:
                        if (msg.obj != null) {
                            ToastUtil.show(GroupRecruitActivity.this, msg.obj.toString());
                        }
                        break;
                    case MSG_HIDEN_LOADING_LAYOUT:
                        // Runs only while the overlay is visible, so repeated hide messages do
                        // nothing; it also stops the point runnables that would otherwise repost
                        // themselves every 2000 ms.
                        if (loading_layout != null && loading_layout.getVisibility() == View.VISIBLE) {
                            loading_layout.setVisibility(View.GONE);
                            if (mHandler != null) {
                                mHandler.removeCallbacks(runnablePointTop);
                                mHandler.removeCallbacks(runnablePointBomttom);
                                mHandler.removeCallbacks(runnablePointLeft);
                                mHandler.removeCallbacks(runnablePointRight);
                                pointTop.clearAnimation();
                                pointBottom.clearAnimation();
                                pointLeft.clearAnimation();
                                pointRight.clearAnimation();
                                // The animations are dropped here; setPointLight builds new ones
                                // when the overlay is shown again after a filter change.
                                animatioPointTop = null;
                                animatioPointBomttom = null;
                                animatioPointRight = null;
                                animatioPointLeft = null;
                            }
                        }

                        break;
                    case MSG_SHOW_LOADING_FAIL://数据加载失败.
                        // A failed first page shows the fail layout, which onClick treats as a
                        // retry button.
                        if (bottom_layout != null) {
                            bottom_layout.setVisibility(View.GONE);
                        }
                        if (empty_layout != null && empty_layout.getVisibility() == View.VISIBLE) {
                            empty_layout.setVisibility(View.GONE);
                        }
                        if (fail_layout != null && fail_layout.getVisibility() != View.VISIBLE) {
                            fail_layout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case MSG_SHOW_EMPTY_LAYOUT: //数据为空.
                        // Shown for an empty first page or when the last group is removed after a
                        // join.
                        if (empty_layout != null) {
                            empty_layout.setVisibility(View.VISIBLE);
                        }
                        if (fail_layout != null) {
                            fail_layout.setVisibility(View.GONE);
                        }
                        if (bottom_layout != null) {
                            bottom_layout.setVisibility(View.GONE);
                        }
                        break;
                }
                return false;
            }
        });
    }


    /**
     * Each of the four runnables reattaches its point's scale animation and reposts itself every
     * 2000 ms; the loop ends only through removeCallbacks in MSG_HIDEN_LOADING_LAYOUT or
     * onDestroy.
     */
    Runnable runnablePointTop = new Runnable() {
        public void run() {
            animatioPointTop.setRepeatCount(1);
            pointTop.setAnimation(animatioPointTop);
            mHandler.postDelayed(this, 2000);
        }
    };
    Runnable runnablePointBomttom = new Runnable() {
        public void run() {
            animatioPointBomttom.setRepeatCount(1);
            pointBottom.setAnimation(animatioPointBomttom);
            mHandler.postDelayed(this, 2000);
        }
    };
    Runnable runnablePointLeft = new Runnable() {
        public void run() {
            animatioPointLeft.setRepeatCount(1);
            pointLeft.setAnimation(animatioPointLeft);
            mHandler.postDelayed(this, 2000);
        }
    };
    Runnable runnablePointRight = new Runnable() {
        public void run() {
            animatioPointRight.setRepeatCount(1);
            pointRight.setAnimation(animatioPointRight);
            mHandler.postDelayed(this, 2000);
        }
    };

    /**
     * 初始化光点动画
     */
    private void setPointLight() {
        // Each point scales from nothing to full size around its own center for 300 ms and plays
        // twice (repeat count 1); the start offsets 530, 920, 1400 and 1900 ms light the points in
        // the order right, bottom, left, top.
        animatioPointTop = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animatioPointTop.setDuration(300);
        animatioPointTop.setRepeatCount(1);// 设置循环
        animatioPointTop.setStartOffset(1900);
        pointTop.setAnimation(animatioPointTop);

        animatioPointLeft = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animatioPointLeft.setDuration(300);
        animatioPointLeft.setRepeatCount(1);// 设置循环
        animatioPointLeft.setStartOffset(1400);
        pointLeft.setAnimation(animatioPointLeft);

        animatioPointBomttom = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animatioPointBomttom.setDuration(300);
        animatioPointBomttom.setRepeatCount(1);// 设置循环
        animatioPointBomttom.setStartOffset(920);
        pointBottom.setAnimation(animatioPointBomttom);

        animatioPointRight = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animatioPointRight.setDuration(300);
        animatioPointRight.setRepeatCount(1);// 设置循环
        animatioPointRight.setStartOffset(530);
        pointRight.setAnimation(animatioPointRight);
        //开始动画.
        mHandler.postDelayed(runnablePointTop, 2000);
        mHandler.postDelayed(runnablePointBomttom, 2000);
        mHandler.postDelayed(runnablePointLeft, 2000);
        mHandler.postDelayed(runnablePointRight, 2000);

    }


    /**
     * 启动加载动画.
     */
    private void startAnimation() {
        // A linear interpolator keeps the rotation at constant speed instead of easing in and out.
        ImageView loadingImage = (ImageView) findViewById(R.id.loading_image);
        Animation operatingAnim = AnimationUtils.loadAnimation(this,
                R.anim.rotate_loading);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        loadingImage.setAnimation(operatingAnim);
        //设置中间头像.
        center_avatar.setBorderWidth(1);
        center_avatar.setBorderColor(getResources().getColor(R.color.lyg_white));
        Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_center_avatar);
        center_avatar.setAnimation(mAnimation);
        mAnimation.start();
        center_avatar.setAnimation(mAnimation);
        ImageLoaderUtils.getInstance().load(CardUtils.getmAvatar(), center_avatar, R.drawable.img_default_avatar, R.drawable.img_default_avatar);
        // Called from initViews and from resGetGroupRecruitList, so the overlay is shown for the
        // first load and after each filter change.
        loading_layout.setVisibility(View.VISIBLE);
    }


    @Override
    protected void initViews() {
        // center_avatar, loading_layout and the point views are bound first because startAnimation
        // uses them.
        center_avatar = (CircleImageView) findViewById(R.id.center_avatar);
        loading_layout = findViewById(R.id.loading_layout);
        pointTop = (ImageView) findViewById(R.id.point_top);
        pointLeft = (ImageView) findViewById(R.id.point_left);
        pointBottom = (ImageView) findViewById(R.id.point_bottom);
        pointRight = (ImageView) findViewById(R.id.point_right);
        startAnimation();
        fail_layout = findViewById(R.id.load_fail_layout);
        fail_layout.setOnClickListener(this);
        fail_layout.setVisibility(View.GONE);
        empty_layout = findViewById(R.id.empty_activity_layout);
        empty_layout.setVisibility(View.GONE);
        view_pager_layout = findViewById(R.id.view_pager_layout);
        bottom_layout = findViewById(R.id.bottom_operate_layout);
        bottom_layout.setVisibility(View.GONE);
        join_btn = (TextView) findViewById(R.id.join_btn);
        join_btn.setOnClickListener(this);
        select_previous=(ImageView) findViewById(R.id.select_previous);
        select_previous.setOnClickListener(this);
        select_next=(ImageView) findViewById(R.id.select_next);
        select_next.setOnClickListener(this);
        // Starts loading the first page; the result reaches the pager only through mHandler
        // messages.
        getGroupRecruitList(false);
        mViewPager = (ViewPager) findViewById(R.id.vp_pager);
        // Keeps up to five pages on each side of the current one alive, so nearby cards are not
        // rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(5);
        // The transformer scales and fades pages during the swipe; true draws them in reverse
        // order.
        mViewPager.setPageTransformer(true,new ZoomOutPageTransformer());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //低版本系统上滚动时手动刷新布局.
                if (view_pager_layout != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    view_pager_layout.invalidate();
                }
                // A nonzero pixel offset means the pager is between two pages; position is the
                // left of them, so a position equal to preSelectedPage means movement toward the
                // next index and a lower one means movement toward the previous index.
                if (positionOffsetPixels != 0) {
                    if (scrollState == ViewPager.SCROLL_STATE_DRAGGING) {// 滚动中(手动)
                        if (preSelectedPage == position) { // 向左滚动
                            isScrollLeft = true;
                            isScrollRight = false;
                        } else { // 向右滚动
                            isScrollLeft = false;
                            isScrollRight = true;
                        }
                    } else if (scrollState == ViewPager.SCROLL_STATE_SETTLING) { // 松手后自动滚动到当前位置
                        if (preSelectedPage == position) { // 向左滚动
                            isScrollLeft = true;
                            isScrollRight = false;
                        } else { // 向右滚动
                            isScrollLeft = false;
                            isScrollRight = true;
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Updated first because the join and arrow buttons and the checks below read it.
                mCurrPosition = position;
                if (mGroupRecruitLookAction == null) {
                    mGroupRecruitLookAction = new GroupRecruitLookAction(GroupRecruitActivity.this);
                }
                // Records a view of the selected post only when it has an activity id; the
                // placeholder tail page has none.
                if (mList.size() > position && mList.get(position) != null && mList.get(position).getGroupinfo()!=null
                        && !TextUtils.isEmpty(mList.get(position).getGroupinfo().getActivity_id())) {
                    mGroupRecruitLookAction.setParams(mList.get(position).getGroupinfo().getActivity_id());
                    mGroupRecruitLookAction.onRecord();
                }
                if (readSet == null) {
                    readSet = new HashSet<>();
                }
                // Counts the selected group as read while the tip has not been shown and the set
                // holds at most 6 ids, and saves the set at once.
                if (!isShowTip&&readSet.size()<=6&&mList != null && mList.size() > position && mList.get(position)!=null
                        && mList.get(position).getGroupinfo() != null && !StringUtils.isEmptyOrNull(mList.get(position).getGroupinfo().getGroup_id())) {
                    readSet.add(mList.get(position).getGroupinfo().getGroup_id());
                    SettingUtil.write(GroupRecruitActivity.this, "group_recruit_rea_number" + UserInfoUtils.getUserId(), readSet);
                }
                // The tip appears once the user has read more than 5 groups, has no own posts and
                // the summary status is "1"; for example, the sixth distinct group pushes the size
                // to 6 and triggers it, and the flag is saved so it never repeats.
                if (!isShowTip&&(mActivityList == null || mActivityList.size() == 0)
                        &&mGroupRecruitEntity!=null&&mGroupRecruitEntity.getSummary() != null
                        && "1".equals(mGroupRecruitEntity.getSummary().getStatus()) && readSet.size() > 5) {
                    showMsgDialog();
                    isShowTip = true;
                    SettingUtil.write(GroupRecruitActivity.this, "activity_tip_publish" + UserInfoUtils.getUserId(), true);
                }
                // The first page dims the left arrow; the last page dims the right arrow and,
                // while it is the loading placeholder, also hides the join button and dims the
                // left arrow.
                if(position==0){
                    join_btn.setVisibility(View.VISIBLE);
                    select_previous.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_unleft));
                    select_next.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_right));
                }else if(mList!=null&&position==mList.size()-1){
                    if (!isShowLoading) {
                        join_btn.setVisibility(View.VISIBLE);
                        select_next.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_unright));
                        select_previous.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_left));
                    }else{
                        join_btn.setVisibility(View.INVISIBLE);
                        select_next.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_unright));
                        select_previous.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_unleft));
                    }
                }else{
                    join_btn.setVisibility(View.VISIBLE);
                    select_previous.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_left));
                    select_next.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_right));
                }
                // Reaching the last page while a request is still in flight appends an empty
                // placeholder entry and redraws, so the user sees a loading page at the end.
                if (!isShowLoading
                        && isRequestList
                        && mAdapter != null
                        && mAdapter.getCount() > position
                        && mAdapter.getCount() - 1 == position) {
                    if (mHandler == null) {
                        initHandler();
                    }
                    GroupRecruitInfoEntity groupRecruitInfoEntity = new GroupRecruitInfoEntity();
                    mList.add(groupRecruitInfoEntity);
                    isShowLoading = true;
                    mHandler.obtainMessage(MSG_NOTIFY_ACTIVITY_LIST).sendToTarget();
                }
                // Prefetches when fewer than 5 entries remain from the current position; for
                // example, 10 entries at position 6 leave 4 and trigger a request, which
                // getGroupRecruitList ignores if one is already running.
                if (!isLoadingFail && (mList == null || mList.size() - position < 5)) {
                    getGroupRecruitList(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // onPageScrolled reads scrollState to classify the movement.
                scrollState = state;
                // Capturing the position at every state change gives onPageScrolled a reference
                // page for the direction check.
                preSelectedPage = mCurrPosition;
                boolean isScroll = false;
                if (state == ViewPager.SCROLL_STATE_SETTLING) {//页面开始改变的时候.
                    preSelectedPage = mCurrPosition;
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {//页面停止滚动，稳定状态时.
                    //滚动到边界提醒.
                    if (!isScroll && mList != null && mList.size() > 1) {
                        if (!isScrollRight && !isScrollLeft) {
                            if (mCurrPosition == 0) {
                                if (mCurrPosition == 0) {
                                    if (mHandler == null) {
                                        initHandler();
                                    }
                                    mHandler.obtainMessage(MSG_TOAST, getResources().getString(R.string.a_0888)).sendToTarget();
                                }
                            } else if (!isRequestList && !isShowLoading && !isLoadingFail && mCurrPosition == mList.size() - 1) {
                                mHandler.obtainMessage(MSG_TOAST, getResources().getString(R.string.a_0889)).sendToTarget();
                            }
                        }
                    }
                    // The direction is cleared so the next gesture starts fresh.
                    isScrollLeft = false;
                    isScrollRight = false;
                }
            }
        });

    }


    /**
     * 第一次发布活动提示框.
     */
    private void showMsgDialog() {
        // Any open tip dialog is closed before a new one is built, so only one is shown.
        if (mMsgDialog != null && mMsgDialog.isShowing()) {
            mMsgDialog.dismiss();
            mMsgDialog = null;
        }
        mMsgDialog = new CommonMsgDialog.Builder(GroupRecruitActivity.this).setContent(getString(R.string.a_0905))
                .setRightButtonInterface(getString(R.string.a_0906), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMsgDialog != null) {
                            mMsgDialog.dismiss();
                        }
                        // With no add_right_msg in the summary the user goes straight to the
                        // publish screen; otherwise that message is shown in a separate dialog
                        // instead.
                        if (mGroupRecruitEntity != null && TextUtils.isEmpty(mGroupRecruitEntity.getSummary().getAdd_right_msg())) {
                            Intent intent = new Intent(GroupRecruitActivity.this, GroupRecruitPublishActivity.class);
                            startActivity(intent);
                        } else {
                            if (mCommonShowDialog != null && mCommonShowDialog.isShowing()) {
                                mCommonShowDialog.dismiss();
                                mCommonShowDialog = null;
                            }
                            mCommonShowDialog = new CommonShowDialog.Builder(GroupRecruitActivity.this).setContent(mGroupRecruitEntity.getSummary().getAdd_right_msg()).setRightButtonInterface(
                                    getResources().getString(R.string.a_1183), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (mCommonShowDialog != null) {
                                                mCommonShowDialog.dismiss();
                                            }
                                        }
                                    }).show();
                        }
                    }
                }).setLeftButtonInterface(getString(R.string.a_0907),new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMsgDialog != null) {
                            mMsgDialog.dismiss();
                        }
                    }
                }).show();
    }

    /**
     * 当请求列表刷新的时候，重置界面数据.
     */
    private void resGetGroupRecruitList() {
        // Resets paging and the cursor so the next request is page 1 of the new filter; the
        // in-flight request is cancelled and isRequestList cleared, otherwise getGroupRecruitList
        // would return without sending anything.
        mPage = 0;
        mRequestTime = null;
        if (mGroupRecruitService != null) {
            mGroupRecruitService.cancel();
            mGroupRecruitService = null;
        }
        isRequestList = false;
        if (mList != null) {
            mList.clear();
            mList = null;
        }
        // The pager is hidden and the overlay and point animations are rebuilt until the new first
        // page arrives and MSG_HIDEN_LOADING_LAYOUT hides them.
        view_pager_layout.setVisibility(View.GONE);
        startAnimation();
        setPointLight();
        getGroupRecruitList(false);
    }


    /**
     * 记录玩家筛选的游戏ID.
     *
     * @param type
     */
    private void getFriendGameAction(String type) {
        // Records which game the user filtered by; "0" is recorded for the all-games choice.
        FriendGameAction mFriendGame = new FriendGameAction(this);
        mFriendGame.setParams(type);
        mFriendGame.onRecord();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.load_fail_layout:
                // Retry from the fail layout restarts at page 1 and passes true so the loading
                // overlay is shown and later hidden.
                mPage = 0;
                if (fail_layout != null) {
                    fail_layout.setVisibility(View.GONE);
                }
                getGroupRecruitList(true);
                break;
            case R.id.join_btn:
                // Joins the current post only when it has a group id, passing its verification key
                // and activity id along.
                if (mAdapter != null && mList != null && mList.get(mCurrPosition) != null
                        && mList.get(mCurrPosition).getGroupinfo() != null && !StringUtils.isEmptyOrNull(mList.get(mCurrPosition).getGroupinfo().getGroup_id())) {
                    Intent joinIntent = new Intent(GroupRecruitActivity.this, ApplyJoinPracticeActivity.class);
                    joinIntent.putExtra("apply_group_id", mList.get(mCurrPosition).getGroupinfo().getGroup_id());
                    joinIntent.putExtra("group_verify_key", mList.get(mCurrPosition).getGroupinfo().getApply_verify());
                    joinIntent.putExtra("Activity_id", mList.get(mCurrPosition).getGroupinfo().getActivity_id());
                    startActivityForResult(joinIntent, REQUEST_JOIN_GROUP);
                }
                break;
            case R.id.select_previous://向左滑动切换按钮
                // The left button at the first entry shows the same start-of-list toast as a swipe
                // against the edge.
                if(mCurrPosition==0){
                    if (mHandler != null) {
                        mHandler.obtainMessage(MSG_TOAST, getResources().getString(R.string.a_0888)).sendToTarget();
                    }
                }else if(mAdapter!=null&&mAdapter.getCount()>mCurrPosition){
                    mViewPager.setCurrentItem(mCurrPosition-1);
                }
                break;
            case R.id.select_next://向右滑动切换按钮
                // At the last entry the end toast is shown only when no request, loading page or
                // failure is pending; otherwise the button moves one page if the adapter has it.
                if(mList!=null&&mCurrPosition==mList.size()-1){
                    if (!isShowLoading&&!isRequestList&&!isLoadingFail&&mHandler != null) {
                        mHandler.obtainMessage(MSG_TOAST, getResources().getString(R.string.a_0889)).sendToTarget();
                    }
                }else if(mAdapter!=null&&mAdapter.getCount()>mCurrPosition+1){
                    mViewPager.setCurrentItem(mCurrPosition+1);
                }
                break;
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_title_right:
                // The my-list screen receives the summary status and add_right_msg only when a
                // status is present.
                Intent mIntent = new Intent(GroupRecruitActivity.this, GroupRecruitMyListActivity.class);
                if (mGroupRecruitEntity != null && mGroupRecruitEntity.getSummary() != null
                        && !StringUtils.isEmptyOrNull(mGroupRecruitEntity.getSummary().getStatus())) {
                    mIntent.putExtra("groupStatus", mGroupRecruitEntity.getSummary().getStatus());
                    mIntent.putExtra("groupmsg", mGroupRecruitEntity.getSummary().getAdd_right_msg());
                }
                startActivity(mIntent);
                break;
            case R.id.rel_title:
                // Offline or with no fetched games, the popup falls back to the game list cached
                // in MyApplication.
                if (!SysUtils.isNetWorkConnected(this) || themeList.size() == 0) {
                    themeList = new ArrayList<>();
                    themeList.addAll(MyApplication.getInstance().getGameList());
                }
                // The popup is created once and then reused with fresh data; its listener is set
                // again on every open.
                if (mSreeingPopWindow != null) {
                    mSreeingPopWindow.setData(rel_title, themeList);
                } else {
                    mSreeingPopWindow = new GroupRecruitSreeingPopWindow(this, rel_title, themeList,game_Id,game_Name);
                }
                mSreeingPopWindow.setmOnItemClickListener(new GroupRecruitSreeingPopWindow.OnButItemClickListener() {
                    @Override
                    public void onButItemClick(V2GroupThemeInfo mThemeInfo) {
                        // Picking a game switches the request to the saved filter, updates the
                        // label, reloads from page 1 and records the game id.
                        isFromGame = true;
                        txtSet.setText(mThemeInfo.getGame_name());
                        resGetGroupRecruitList();
                        getFriendGameAction(mThemeInfo.getGame_id());
                    }

                    @Override
                    public void onAllButItemClick() {
                        // Choosing all games resets the label and reloads from page 1; isFromGame
                        // is left as it was.
                        txtSet.setText(getResources().getString(R.string.a_1181));
                        resGetGroupRecruitList();
                        getFriendGameAction("0");
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The join screen returns the joined group id; only a successful result with data is
        // handled.
        if (requestCode == REQUEST_JOIN_GROUP && resultCode == RESULT_OK && data != null) {
            String group_id = data.getStringExtra("group_id");
            if (!StringUtils.isEmptyOrNull(group_id) && mList != null) {
                int size = mList.size();
                for (int i = 0; i < size; i++) {
                    GroupRecruitInfoEntity info = mList.get(i);
                    if (info != null && info.getGroupinfo() != null
                            && !StringUtils.isEmptyOrNull(info.getGroupinfo().getGroup_id())
                            && info.getGroupinfo().getGroup_id().equals(group_id)) {
                        // Only the first matching entry is removed, and the method returns right
                        // away because the loop bound was taken before the removal.
                        mList.remove(i);
                        if (mHandler == null) {
                            initHandler();
                        }
                        // Redraws with the remaining entries, or shows the empty layout when the
                        // last one was removed.
                        if (mList.size() > 0) {
                            mHandler.obtainMessage(MSG_NOTIFY_ACTIVITY_LIST).sendToTarget();
                        } else {
                            mHandler.obtainMessage(MSG_SHOW_EMPTY_LAYOUT).sendToTarget();
                        }
                        return;
                    }
                }
            }
        }

    }


    /**
     * 获取组队招募列表.
     */
    private void getGroupRecruitList(boolean dialog) {
        // Only one list request runs at a time; calls made while one is in flight do nothing.
        if (!isRequestList) {
            isRequestList = true;
            mPage++;
            // Offline, the page counter and flag are rolled back so a later call retries the same
            // page; the fail layout is shown only for the first page and the overlay is hidden.
            if (!SysUtils.isNetWorkConnected(this)) {
                ToastUtil.show(this, getString(R.string.a_0210));
                if (mHandler == null) {
                    initHandler();
                }
                if (mPage == 1) {
                    mHandler.sendEmptyMessage(MSG_SHOW_LOADING_FAIL);
                }
                isRequestList = false;
                mPage--;
                mHandler.sendEmptyMessage(MSG_HIDEN_LOADING_LAYOUT);
            } else {
                // Only a retry from the fail layout passes true and shows the overlay again.
                if (dialog) {
                    loading_layout.setVisibility(View.VISIBLE);
                }
                if (mGroupRecruitService != null) {
                    mGroupRecruitService.cancel();
                    mGroupRecruitService = null;
                }
                String mInfo = SettingUtil.readString(this, UserInfoUtils.getUserId() + "GameSreening", "");
                // Start time for keeping the loading overlay visible at least 1500 ms.
                final long startTimestamp = System.currentTimeMillis();
                mGroupRecruitService = new GroupRecruitService(this);
                // A game id from the intent is used with the intent's group id until the user
                // picks a game in the popup; after that, and when no game was passed in, the id
                // comes from the saved filter, and with neither an empty game id is sent.
                if(!TextUtils.isEmpty(game_Id)){
                    if (isFromGame) {//已在筛选框中选择过游戏
                        mGroupRecruitService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), mPage, mRequestTime,
                                mInfo.substring(0, mInfo.lastIndexOf(",")), "");
                    } else {
                        mGroupRecruitService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), mPage, mRequestTime,
                                game_Id, group_id);
                    }
                }else if(!TextUtils.isEmpty(mInfo)){
                    mGroupRecruitService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), mPage, mRequestTime,
                            mInfo.substring(0, mInfo.lastIndexOf(",")), group_id);
                }else{
                    mGroupRecruitService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), mPage, mRequestTime,
                            "", group_id);
                }
                mGroupRecruitService.setCallback(new IVolleyRequestResult() {

                    @Override
                    public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                        final long endTimestamp = System.currentTimeMillis();
                        // The overlay is hidden for first pages and retries no sooner than 1500 ms
                        // after the request started; for example, a reply after 400 ms hides it
                        // with a 1100 ms delay, and one after 2000 ms hides it at once.
                        if ((mHandler != null && mPage == 1) || dialog) {
                            if (endTimestamp - startTimestamp < 1500) {
                                mHandler.sendEmptyMessageDelayed(MSG_HIDEN_LOADING_LAYOUT, 1500 - (endTimestamp - startTimestamp));
                            } else {
                                mHandler.sendEmptyMessage(MSG_HIDEN_LOADING_LAYOUT);
                            }
                        }
                        if (isSucc) {
                            // A success with an empty list is handled like the end of data, not
                            // like new content.
                            if (content != null && (content instanceof GroupRecruitEntity)
                                    && ((GroupRecruitEntity) content).getList() != null && ((GroupRecruitEntity) content).getList().size() > 0) {
                                mGroupRecruitEntity = (GroupRecruitEntity) content;
                                if (mList == null) {
                                    mList = new ArrayList<>();
                                }
                                // The placeholder tail page is removed before the new entries are
                                // appended, so it does not stay in the middle of the list.
                                if ((isLoadingFail || isShowLoading)
                                        && !mList.isEmpty() && mList.get(mList.size() - 1) != null
                                        && mList.get(mList.size() - 1).getActivityinfo() == null) {
                                    mList.remove(mList.size() - 1);
                                }
                                mList.addAll(mGroupRecruitEntity.getList());
                                if (mList.size() > 0) {
                                    GroupRecruitInfoEntity entity = mList.get(mList.size() - 1);
                                    // The create_time of the new last entry becomes the cursor for
                                    // the next page.
                                    if (entity != null && entity.getActivityinfo() != null) {
                                        mRequestTime = entity.getActivityinfo().getCreate_time();
                                    }
                                }
                                //记录已经查看过的帖子.
                                if(mPage==1){
                                    if (readSet == null) {
                                        readSet = new HashSet<>();
                                    }
                                    if (!isShowTip&&readSet.size()<=6&&!mList.isEmpty() && mList.get(0)!=null
                                            && mList.get(0).getGroupinfo() != null && !StringUtils.isEmptyOrNull(mList.get(0).getGroupinfo().getGroup_id())) {
                                        readSet.add(mList.get(0).getGroupinfo().getGroup_id());
                                        SettingUtil.write(GroupRecruitActivity.this, "group_recruit_rea_number" + UserInfoUtils.getUserId(), readSet);
                                    }
                                }
                                if (mHandler == null) {
                                    initHandler();
                                }
                                isLoadingFail = false;
                                isShowLoading = false;
                                // mPage goes in arg1, so a first page makes the handler build a
                                // new adapter and jump to item 0.
                                mHandler.obtainMessage(MSG_NOTIFY_ACTIVITY_LIST, mPage, 0).sendToTarget();
                            } else {
                                // An empty first page shows the empty layout; an empty later page
                                // removes the placeholder and redraws, so the list simply ends.
                                if (mPage == 1) {
                                    if (mHandler == null) {
                                        initHandler();
                                    }
                                    mHandler.sendEmptyMessage(MSG_SHOW_EMPTY_LAYOUT);
                                } else {
                                    if (mList == null) {
                                        mList = new ArrayList<>();
                                    }
                                    if ((isShowLoading || isLoadingFail) && mList.size() > 0 &&
                                            mList.get(mList.size() - 1) != null && mList.get(mList.size() - 1).getActivityinfo() == null) {
                                        mList.remove(mList.size() - 1);
                                        if (mHandler == null) {
                                            initHandler();
                                        }
                                        isShowLoading = false;
                                        isLoadingFail = false;
                                        mHandler.sendEmptyMessage(MSG_NOTIFY_ACTIVITY_LIST);
                                    }
                                }
                                // The counter is rolled back so the same page number is requested
                                // next time; mRequestTime is left as it was.
                                mPage--;
                            }

                        } else {
                            if (mHandler == null) {
                                initHandler();
                            }
                            // A failed first page shows the fail layout; a failed later page turns
                            // the placeholder into a retry page that onItemClick handles.
                            if (mPage == 1) {
                                mHandler.obtainMessage(MSG_SHOW_LOADING_FAIL).sendToTarget();
                            } else if (isShowLoading && mList.size() > 0 &&
                                    mList.get(mList.size() - 1) != null && mList.get(mList.size() - 1).getActivityinfo() == null) {
                                isShowLoading = false;
                                isLoadingFail = true;
                                mHandler.sendEmptyMessage(MSG_NOTIFY_ACTIVITY_LIST);
                            }
                            mPage--;
                        }
                        // Cleared on every outcome so the next load or prefetch can start.
                        isRequestList = false;
                    }
                });
                ServiceManager.getInstance().addRequest(mGroupRecruitService);
            }
        }
    }


    /**
     * Any earlier request is cancelled; on success an ArrayList result replaces mActivityList, and
     * on failure it keeps its previous value.
     */
    private void getGroupRecruitMyList() {
        if (mGroupRecruitMyListService != null) {
            mGroupRecruitMyListService.cancel();
            mGroupRecruitMyListService = null;
        }
        mGroupRecruitMyListService = new GroupRecruitMyListService(this);
        mGroupRecruitMyListService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken());
        mGroupRecruitMyListService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                if (isSucc) {
                    if (content != null && (content instanceof ArrayList)) {
                        mActivityList = (ArrayList<GroupRecruitInfoEntity>) content;
                    }
                }
            }
        });
        ServiceManager.getInstance().addRequest(mGroupRecruitMyListService);
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * 获取游戏列表.
     */
    private void getSelectGameList() {
        // Offline, only a toast is shown and themeList stays as it is.
        if (mGroupRecruitSelectGameService != null) {
            mGroupRecruitSelectGameService.cancel();
            mGroupRecruitSelectGameService = null;
        }
        if (!SysUtils.isNetWorkConnected(this)) {
            ToastUtil.show(this, getResources().getString(R.string.a_0210));
        } else {
            mGroupRecruitSelectGameService = new GroupRecruitSelectGameService(this);
            mGroupRecruitSelectGameService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken());
            mGroupRecruitSelectGameService.setCallback(new IVolleyRequestResult() {
                @Override
                public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                    if (isSucc) {
                        if (content != null) {
                            ArrayList<V2GroupThemeInfo> mlist = (ArrayList<V2GroupThemeInfo>) content;
                            // Fetched games are added to themeList and handed to MyApplication,
                            // which the filter popup uses as its fallback list.
                            themeList.addAll(mlist);
                            MyApplication.getInstance().addGameList(themeList);
                        }
                    } else {
                        // Server error text is shown through the handler only while the handler
                        // still exists.
                        if (errMsg != null && !StringUtils.isEmptyOrNull(errMsg.getErrorMsg())
                                && mHandler != null) {
                            mHandler.obtainMessage(MSG_TOAST, errMsg.getErrorMsg()).sendToTarget();
                        }
                    }
                }
            });
            ServiceManager.getInstance().addRequest(mGroupRecruitSelectGameService);
        }
    }


    @Override
    protected void onDestroy() {
        // Cancels the three requests and closes open dialogs before the screen is torn down.
        if (mCommonShowDialog != null) {
            mCommonShowDialog.cancel();
            mCommonShowDialog = null;
        }
        if (mGroupRecruitMyListService != null) {
            mGroupRecruitMyListService.cancel();
            mGroupRecruitMyListService = null;
        }
        if (mGroupRecruitService != null) {
            mGroupRecruitService.cancel();
            mGroupRecruitService = null;
        }
        if (mMsgDialog != null && mMsgDialog.isShowing()) {
            mMsgDialog.dismiss();
            mMsgDialog = null;
        }
        if (mGroupRecruitSelectGameService != null) {
            mGroupRecruitSelectGameService.cancel();
            mGroupRecruitSelectGameService = null;
        }
        // Stops the point runnables and clears their animations; removeCallbacksAndMessages(null)
        // also drops any pending message, including a delayed hide of the overlay.
        if (mHandler != null) {
            mHandler.removeCallbacks(runnablePointTop);
            mHandler.removeCallbacks(runnablePointBomttom);
            mHandler.removeCallbacks(runnablePointLeft);
            mHandler.removeCallbacks(runnablePointRight);
            pointTop.clearAnimation();
            pointBottom.clearAnimation();
            pointLeft.clearAnimation();
            pointRight.clearAnimation();
            animatioPointTop = null;
            animatioPointBomttom = null;
            animatioPointRight = null;
            animatioPointLeft = null;
            mHandler.removeCallbacksAndMessages(null);
        }
        // Other methods recreate the handler through initHandler when they find it null.
        mHandler = null;
        if(mSreeingPopWindow!=null){
            mSreeingPopWindow = null;
        }
        // Resets paging and state flags.
        mPage = 0;
        isRequestList = false;
        isShowTip = false;
        isShowLoading = false;
        isLoadingFail = false;
        super.onDestroy();
    }


}
