/*
 * Shows one player's profile screen for a game: it reads god_id and game_id from the intent,
 * builds a header view and a comment list, and asks the presenter to load the details as a JSON
 * request. Results come back through the DetailsView callbacks: showMasterDetails fills the media
 * banner (video first, then images), the header fields, tags, comments and the "more comments"
 * footer, while showError swaps the list for a retry text. The collapsing toolbar only fades in
 * once details have loaded, because collapsing stays disabled until then. Voice-intro playback
 * goes through PlayStateManager, and banner video playback goes through the shared static
 * videoPlayers list.
 */
package com.evmebex.android.replay.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.base.HeaderAndFooterWrapper;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.MoneyUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.TimeManager;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.replay.adapter.MasterBannerHolder;
import com.evmebex.android.replay.adapter.MasterCommentAdapter;
import com.evmebex.android.replay.contract.MasterDetailsContract;
import com.evmebex.android.replay.entity.MasterCommentInfo;
import com.evmebex.android.replay.entity.MasterCommentTag;
import com.evmebex.android.replay.entity.MasterDetailsEntity;
import com.evmebex.android.replay.entity.MasterExt;
import com.evmebex.android.replay.entity.OkAmiMediaEntity;
import com.evmebex.android.replay.entity.OrderMasterInfo;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.android.replay.manager.RankGamesManager;
import com.evmebex.android.replay.presenter.MasterDetailsPresenter;
import com.evmebex.android.replay.util.ChatLauncher;
import com.evmebex.android.replay.util.PlayStateManager;
import com.evmebex.android.share.ShareCallback;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.android.video.VideoBackHandler;
import com.evmebex.android.video.lygvideoplayer.video.SampleCoverVideo;
import com.evmebex.android.widgets.voice.RecordingView;
import com.evmebex.base.UserSession;
import com.evmebex.image.ImageLoader;
import com.evmebex.img.preview.ImagePreviewBuilder;
import com.evmebex.services.AppServices;
import com.evmebex.services.ChatService;
import com.evmebex.services.VoiceProvider;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.share.parser.ShareEntityParser;
import com.evmebex.widgets.DrawableHelper;
import com.evmebex.android.widget.FlowLayout;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.banner.ConvenientBanner;
import com.evmebex.widgets.banner.OnItemClickListener;
import com.evmebex.widgets.imageview.CircleImageView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.vellevel.video.TXMStandardVideoPlayer;
import com.vellevel.video.VideoPageTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener for the header's voice and portrait views, DetailsView for
 * presenter results, and OnItemClickListener for banner page taps; the ButterKnife-bound views in
 * the layout go through onViewClicked instead.
 */
public class MasterDetailsActivity extends BaseMvpActivity implements View.OnClickListener, MasterDetailsContract.DetailsView, OnItemClickListener {

    /*title bar*/
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.title_layout)
    CollapsingToolbarLayout mTitleLayout;
    @BindView(R.id.header_title_bar)
    TitleBarWhite mTitleBar;
    @BindView(R.id.iv_mask)
    ImageView iv_mask;
    @BindView(R.id.initLayout)
    FrameLayout initLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_share)
    ImageView iv_share;

    @BindView(R.id.convenient_banner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.empty_text)
    TextView empty_text;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.btn_single_chat)
    TextView btn_single_chat;
    @BindView(R.id.btn_place)
    TextView btn_place;
    @BindView(R.id.mRlContent)
    RelativeLayout mRlContent;
    @BindView(R.id.masterIcon)
    ImageView mIvGodIcon;


    private LayoutInflater inflater;
    private Unbinder unbinder;
    /*footer*/
    private View headerView;
    private View footerView;

    /**
     * Shared across instances and recreated in each onCreate. This class never adds players
     * itself; pauseVideo and playVideo only look them up by banner page index, so index 0 matches
     * the video page.
     */
    public static LinkedList<SampleCoverVideo> videoPlayers;
    /**
     * Holds this instance's own list, so onResume can put it back into the static field after
     * another instance of this screen has replaced it.
     */
    private LinkedList<SampleCoverVideo> ownVideoPlayers;

    /**
     * Both ids default to -1 when the extra is missing, and onCreate finishes the screen in that
     * case.
     */
    private int godId;
    private int gameId;
    /**
     * Server "ut" value from the details; 0 means not loaded, and the order button then falls back
     * to the current server time.
     */
    private int updateTime;

    private String godName;
    private String shareUrl;
    private HeaderAndFooterWrapper headerFooterWrapper;
    private ImageView voiceImage;
    private RecordingView recordingView;
    private TextView vioceSecondText;
    /**
     * Decides whether the banner auto-turns: it only turns when this is false, so it starts true
     * and showMasterDetails sets the real value.
     */
    private boolean hasVideo;


    @Override
    public MvpPresenter createPresenter() {
        // Delegates to newPresenter, so the presenter type can be changed in one place;
        // requestDetails casts the presenter to MasterDetailsContract.Presenter and relies on
        // this.
        return newPresenter();
    }

    public MasterDetailsContract.Presenter newPresenter() {
        return new MasterDetailsPresenter();
    }

    @Override
    public void initView() {
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        // Status bar made transparent so the banner image draws under it; initToolbar adds
        // matching top padding on API 23+.
        ImmersiveModeUtils.immersiveAboveAPI23(this,
                ContextCompat.getColor(getContext(), R.color.transparent),
                ContextCompat.getColor(getContext(), R.color.colorNavigation),
                true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_master_details;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before any of the steps below touch them.
        unbinder = ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);
        // A fresh list per screen; ownVideoPlayers keeps a reference so later code works on this
        // instance's players even if the static field is reassigned.
        videoPlayers = new LinkedList<>();
        ownVideoPlayers = videoPlayers;
        // Header pinned (no scroll flags) until details arrive, so an empty page cannot collapse.
        setCollapseEnabled(false);
        initToolbar();
        Bundle bundle = getIntent().getExtras();
        // finish() does not return, so the else branches are what keep the rest of the setup from
        // running on a finishing activity.
        if (bundle == null) finish();
        else {
            godId = bundle.getInt("god_id", -1);
            gameId = bundle.getInt("game_id", -1);
            String godplayeSource = bundle.getString("godplayeSource", "");
            String godplayeName = bundle.getString("godName", "");
            int into = bundle.getInt("into", -1);
            int sex = bundle.getInt("sex", 1);

            // Both ids are required to build the request; a missing one closes the screen before
            // any tracking or request.
            if (gameId == -1 || godId == -1) finish();
            else {
                EventTracker eventTracker = new EventTracker();
                eventTracker.page("payplaydetail")
                        .attr("godplayeID", godId)
                        .attr("godplayeName", godplayeName)//大神名称
                        .attr("godplayeSource", godplayeSource);//大神来源
                // The entry-point attribute is only sent when the caller supplied a non-negative
                // value.
                if (into >= 0) {
                    eventTracker.attr("into", into);//入口
                }
                eventTracker.track();
                setBottomBarVisible(true);

                // Uses the sex extra (default 1) for the button text until the server value
                // replaces it in showMasterDetails.
                btn_place.setText(sex == 1 ? getString(R.string.a_2212) : getString(R.string.a_2213));

                int width = DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext());
                // Banner is 4:3 landscape, e.g. a 1080px-wide screen gives 3*1080/4 = 810px.
                final int height = 3 * width / 4;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()), height);
                convenientBanner.setLayoutParams(layoutParams);
                // The mask overlay gets the same height so it covers exactly the banner.
                iv_mask.getLayoutParams().height = height;
                // Header view must exist before the wrapper below adds it as the list's first
                // item.
                initHeaderView();
                requestDetails();

                recycle.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
                recycle.setHasFixedSize(true);
                recycle.setFocusable(false);
                commentAdapter = new MasterCommentAdapter(this);
                headerFooterWrapper = new HeaderAndFooterWrapper(commentAdapter);
                headerFooterWrapper.addHeaderView(headerView);
                recycle.setAdapter(headerFooterWrapper);

                // Blocks banner auto-turning until showMasterDetails knows whether a video exists.
                hasVideo = true;


            }
        }
    }

    /**
     * 设置底部bar的显示状态
     *
     * @param visible
     */
    private void setBottomBarVisible(boolean visible) {
        // The bottom action bar is hidden only when the logged-in user is this player; e.g. user
        // id "42" with godId 42 gives GONE, while a logged-out user (empty id) always sees it.
        if (visible) {
            String user_id = UserSession.getUserId();
            ll_bottom.setVisibility(TextUtils.isEmpty(user_id) || !user_id.equals(String.valueOf(godId))
                    ? View.VISIBLE : View.GONE);
        } else {
            ll_bottom.setVisibility(View.GONE);
        }

        // Content gets a bottom margin equal to the bar's height only while the bar is visible, so
        // the last list rows are not covered; the cast assumes mRlContent sits directly in a
        // CoordinatorLayout.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mRlContent.getLayoutParams();
        int bottomPadding = 0;
        params.setMargins(0, 0, 0, (ll_bottom.getVisibility() == View.VISIBLE) ?
                ResUtil.getDimens(this, R.dimen.lyg_padding_50) : bottomPadding);
    }

    private void initToolbar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
        }
        // Toolbar starts fully transparent; the app-bar listener raises alpha as the header
        // collapses.
        setToolbarAlpha(0f);
        int toolbarHeight = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_title_height_white);
        CollapsingToolbarLayout.LayoutParams toolbarLayoutParams = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
        // On API 23+ the status bar overlays the content, so its height is added both as top
        // padding and to the toolbar height, e.g. a 48px title bar plus a 24px status bar gives
        // 72px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int pandingTop = DeviceUtils.getStatusBarHeight(AppMaster.getInstance().getAppContext());
            initLayout.setPadding(0, pandingTop, 0, 0);
            toolbarHeight += pandingTop;
            toolbarLayoutParams.height = toolbarHeight;
        } else {
            initLayout.setPadding(0, 0, 0, 0);
            toolbarLayoutParams.height = toolbarHeight;
        }
        // Hidden until the offset listener shows it during a collapse.
        mToolbar.setVisibility(View.GONE);
        initAppBarListener();
    }

    /**
     * Only values above 1 are clamped. Each call also re-registers the title bar's share and back
     * handlers, and the offset listener calls this on every scroll step.
     */
    private void setToolbarAlpha(float alpha) {
        if (alpha > 1) alpha = 1.0f;
        mToolbar.setAlpha(alpha);
        mTitleBar.setLeftImageVisiable(true);
        mTitleBar.setUpRightImage(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_userinfo_bottom_shape_black), (v) -> {
            // Same sharing steps as the iv_share case in onViewClicked; nothing happens before
            // details have provided shareUrl.
            if (!TextUtils.isEmpty(shareUrl)) {
                ShareEntity shareEntity = ShareEntityParser.parse(shareUrl);
                shareEntity.setClick_type(15);
                Map map = new HashMap();
                map.put("god_id", godId);
                map.put("game_id", gameId);
                // The ext payload is a JSON object with the god_id and game_id numbers, so the
                // shared link can reopen this screen.
                shareEntity.setExt(JSON.toJSONString(map));
                shareEntity.setShareType("陪玩");//分享类型名称定义为"陪玩"
                ShareHelper.share(getApplicationContext(), shareEntity, (ShareCallback) null);
            }
        });
        mTitleBar.setLeftOnClickListener((v) -> {
            finish();
        });
    }

    private void initAppBarListener() {
        appbarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // Offsets are ignored while collapsing is disabled (before data loads or after an
            // error).
            if (collapseEnabled) {
                int layoutHeight = appBarLayout.getHeight();
                float totalScrollRang = appBarLayout.getTotalScrollRange();
                float offset = Math.abs(verticalOffset);
                // The part of the app bar that stays on screen when fully collapsed. E.g. height
                // 900 and scroll range 700 give 200: an offset of 200 or less keeps the toolbar
                // hidden, 700 or more shows it opaque, and 450 gives alpha (450-200)/(700-200) =
                // 0.5.
                float appbarRange = layoutHeight - totalScrollRang;
                float alpha;
                if (offset >= totalScrollRang) {
                    alpha = 1.0f;
                    if (mToolbar.getVisibility() == View.GONE) {
                        mToolbar.setVisibility(View.VISIBLE);
                    }
                    setToolbarAlpha(1.0f);
                } else if (offset <= appbarRange) {
                    alpha = 0.0f;
                    if (mToolbar.getVisibility() == View.VISIBLE) {
                        mToolbar.setVisibility(View.GONE);
                    }
                } else {
                    if (mToolbar != null && mToolbar.getVisibility() == View.GONE) {
                        mToolbar.setVisibility(View.VISIBLE);
                    }
                    alpha = (offset - appbarRange) / (totalScrollRang - appbarRange);
                }
                setToolbarAlpha(alpha);
            }
        });
    }

    private boolean collapseEnabled;


    /**
     * Turning collapsing off both stops the listener's alpha work and clears the scroll flags, so
     * the header no longer scrolls at all.
     */
    private void setCollapseEnabled(boolean collapseEnabled) {
        this.collapseEnabled = collapseEnabled;
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mTitleLayout.getLayoutParams();
        if (collapseEnabled) {
            // SCROLL with EXIT_UNTIL_COLLAPSED lets the header scroll away but keeps the collapsed
            // toolbar height on screen.
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        } else {
            params.setScrollFlags(0);
        }
    }

    private void updateCommentFooter(boolean showFooter, int count) {
        // A footer view is inflated and added on each call with showFooter true; removal only
        // handles the most recently inflated one held in footerView.
        if (showFooter) {
            footerView = inflater.inflate(R.layout.adapter_master_comment_footer, (ViewGroup) recycle.getParent(), false);
            TextView tvbMoreComment = (TextView) footerView.findViewById(R.id.tvb_more_comment);
            // The total comment count goes into the "more comments" text, and tapping it opens the
            // full list screen.
            tvbMoreComment.setText(getString(R.string.a_2214, count));
            headerFooterWrapper.addFooterView(footerView);
            tvbMoreComment.setOnClickListener((v) -> {
                Intent intent = new Intent(getContext(), MasterCommentActivity.class);
                // The comment screen receives the id as a String under comment_god_id, while
                // game_id stays an int.
                intent.putExtra("comment_god_id", String.valueOf(godId));
                intent.putExtra("game_id", gameId);
                startActivity(intent);
            });
        } else {
            // Nothing to remove if no footer was ever added.
            if (footerView != null) {
                headerFooterWrapper.removeFooterView(footerView);
            }
        }

    }

    private void requestDetails() {
        // Request body is a JSON object with game_id and god_id, e.g. {"game_id":3,"god_id":42}.
        Map map = new HashMap();
        map.put("game_id", gameId);
        map.put("god_id", godId);
        ((MasterDetailsContract.Presenter) presenter).loadMasterDetails(JSON.toJSONString(map));
    }


    /* 陪玩header*/
    private CircleImageView portraitImage;
    private TextView nameText;
    private TextView loadFailText;
    private TextView orderStatusText;
    private TextView platformTagText;
    private TextView highestTagText;
    private TextView ageText;
    private TextView heroTagText;
    private TextView positionTagText;
    private TextView priceText;
    private TextView levelText;
    private TextView platformText;
    private TextView playDescText;
    private TextView highestText;
    private TextView heroText;
    private TextView positionText;
    private FlowLayout tagFlowLayout;

    /* 评价*/
    private TextView commentNumText;
    private TextView acceptNumText;
    private TextView commentCountText;
    private TextView acceptRateText;
    private RatingBar ratingBar;
    private FlowLayout commentFlowLayout;

    private String voiceUrl;
    private String aacUrl;
    private List<MasterCommentInfo> comments;

    /**
     * Inflated without a parent, so the root's layout_ attributes only apply once the wrapper
     * places it in the RecyclerView.
     */
    private void initHeaderView() {
        headerView = inflater.inflate(R.layout.master_header, null);
        portraitImage = (CircleImageView) headerView.findViewById(R.id.image_portrait);
        nameText = (TextView) headerView.findViewById(R.id.tv_name);
        loadFailText = (TextView) headerView.findViewById(R.id.init_load_fail_text);
        orderStatusText = (TextView) headerView.findViewById(R.id.tv_order_status);
        platformTagText = (TextView) headerView.findViewById(R.id.tv_platform_tag);
        highestTagText = (TextView) headerView.findViewById(R.id.tv_highest_tag);
        ageText = (TextView) headerView.findViewById(R.id.tv_age);
        heroTagText = (TextView) headerView.findViewById(R.id.tv_hero_tag);
        positionTagText = (TextView) headerView.findViewById(R.id.tv_position_tag);
        heroText = (TextView) headerView.findViewById(R.id.tv_hero);
        positionText = (TextView) headerView.findViewById(R.id.tv_position);

        priceText = (TextView) headerView.findViewById(R.id.tv_price);
        highestText = (TextView) headerView.findViewById(R.id.tv_highest);
        levelText = (TextView) headerView.findViewById(R.id.tv_level);
        playDescText = (TextView) headerView.findViewById(R.id.tv_play_desc);
        platformText = (TextView) headerView.findViewById(R.id.tv_platform);
        tagFlowLayout = (FlowLayout) headerView.findViewById(R.id.flow_master_tag);
        voiceImage = (ImageView) headerView.findViewById(R.id.iv_voice);

        /*评论*/
        ratingBar = (RatingBar) headerView.findViewById(R.id.comment_rating);
        commentNumText = (TextView) headerView.findViewById(R.id.comment_num_text);
        commentFlowLayout = (FlowLayout) headerView.findViewById(R.id.flow_comment);
        acceptNumText = (TextView) headerView.findViewById(R.id.tv_accept_num);
        commentCountText = (TextView) headerView.findViewById(R.id.tv_comment_num);
        acceptRateText = (TextView) headerView.findViewById(R.id.tv_accept_rate_num);

        recordingView = (RecordingView) headerView.findViewById(R.id.recording_view);
        vioceSecondText = (TextView) headerView.findViewById(R.id.tv_second);
        voiceImage = (ImageView) headerView.findViewById(R.id.iv_voice);
        // The voice control starts in its idle state. Clicks on it, on the seconds label and on
        // the portrait are routed to onClick, but onClick only has cases for the voice view and
        // the portrait.
        recordingView.setRecording(false);
        vioceSecondText.setOnClickListener(this);
        recordingView.setOnClickListener(this);
        portraitImage.setOnClickListener(this);

    }

    /**
     * godTags must be non-null; showMasterDetails replaces a null list with an empty one before
     * calling this. Old chips are removed first so a reload does not stack duplicates.
     */
    private void refreshGodTags() {
        tagFlowLayout.setVisibility(godTags.size() > 0 ? View.VISIBLE : View.GONE);
        tagFlowLayout.removeAllViews();
        for (String tagText : godTags) {
            TextView textView = (TextView) inflater.inflate(R.layout.play_master_tag_item, tagFlowLayout, false);
            textView.setText(tagText);
            tagFlowLayout.addView(textView);
        }
    }


    /*view pager*/

    private List<OkAmiMediaEntity> mediaList = new ArrayList<>();

    private void initBanner() {
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }
        // Each page is rendered by MasterBannerHolder over mediaList; page taps go to onItemClick.
        convenientBanner.setPages(() -> new MasterBannerHolder(), mediaList).setPageIndicator(new int[]{R.drawable.ic_page_line_indicator, R.drawable.ic_page_line_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(this);
        convenientBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the first entry is checked because a video is only ever inserted at index
                // 0: selecting page 0 starts it, and any other page pauses it.
                if (mediaList != null && mediaList.size() > 0) {
                    OkAmiMediaEntity entity = mediaList.get(0);
                    if (entity.getType() == 1) {
                        if (position == 0) {
                            entity.setPlay(true);
                            // Page index 0 also maps to ownVideoPlayers index 0, so the first
                            // registered player is the banner's video.
                            playVideo(0);
                        } else {
                            entity.setPlay(false);
                            pauseVideo(0);
                        }
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // With only one page, looping, manual swiping and the indicator dots are all turned off.
        boolean hasBanners = mediaList.size() > 1;
        int pointPadding = getResources().getDimensionPixelOffset(R.dimen.lyg_avatar_size20);
        convenientBanner.setPageIndicatorBottom(pointPadding);
        convenientBanner.setCanLoop(hasBanners);
        convenientBanner.setManualPageable(hasBanners);
        convenientBanner.setPointViewVisible(hasBanners);
        // Pages turn every 3000ms only when there is no video, so a playing video is not swiped
        // away.
        if (!hasVideo) {
            convenientBanner.startTurning(3000);
        }
    }


    @Override
    protected void onDestroy() {
        // Voice playback is released before the activity is torn down.
        PlayStateManager.getInstance().release();
        super.onDestroy();
        // Releases every player held by the video manager, then empties this instance's list so
        // stale players are not indexed later.
        GSYVideoManager.releaseAllVideos();
        if (ownVideoPlayers != null) {
            ownVideoPlayers.clear();
        }
        // Views are unbound last because the earlier steps may still touch bound views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another instance of this screen may have replaced the static list in its onCreate;
        // returning here puts this instance's players back.
        if (ownVideoPlayers != null) videoPlayers = ownVideoPlayers;
        // Auto-turning restarts only for banners without a video, mirroring initBanner.
        if (convenientBanner != null && !hasVideo) convenientBanner.startTurning(3000);
    }

    @Override
    protected void onPause() {
        VideoPageTracker.onPagePause(getClass().getName(), this);
        super.onPause();
        // Leaving the screen stops the voice intro and resets its icon to the static first frame.
        PlayStateManager.getInstance().stop();
        updateVoiceAnimation(false, R.drawable.icon_voice_big_anim, R.drawable.icon_big_voice_first_frame);

        if (convenientBanner != null) {
            // Turning is stopped here and restarted in onResume.
            convenientBanner.stopTurning();
        }
    }


    @Override
    public void showError(String errorMsg) {
        // The empty text tells a network problem apart from a failure with a working connection;
        // tapping it retries through onViewClicked.
        boolean isNetworkAvailable = DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext());
        if (null != empty_text) {
            // Collapsing is disabled and the bottom bar hidden, so only the retry text is left in
            // the content area.
            setCollapseEnabled(false);
            recycle.setVisibility(View.GONE);
            setBottomBarVisible(false);
            empty_text.setVisibility(View.VISIBLE);
            empty_text.setText(isNetworkAvailable ? getString(R.string.a_0245) : getString(R.string.a_2373));
        }
        // The server's message is always toasted, even when the empty text view is not bound.
        ToastUtil.showToast(AppMaster.getInstance().getAppContext(), errorMsg);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public boolean isAlived() {
        // Reports the screen as gone as soon as it is finishing, not only after destruction.
        return !this.isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void pauseVideo(int position) {
        // Out-of-range positions are ignored, so this is safe to call before any player is
        // registered.
        if (position >= 0 && ownVideoPlayers != null && position < ownVideoPlayers.size()) {
            TXMStandardVideoPlayer videoPlayer = ownVideoPlayers.get(position);
            if (videoPlayer != null) {
                videoPlayer.onVideoPause();
            }
        }
    }

    public void playVideo(final int position) {
        if (position >= 0 && ownVideoPlayers != null && position < ownVideoPlayers.size()) {
            final TXMStandardVideoPlayer videoPlayer = ownVideoPlayers.get(position);
            // Start is delayed 500ms on the banner's handler; the player found at call time is
            // captured, not looked up again.
            convenientBanner.postDelayed(() -> {
                if (videoPlayer != null) {
                    videoPlayer.startPlayLogic();
                }
            }, 500);

        }
    }


    @Override
    public void onItemClick(int position) {
        if (mediaList != null) {
            ArrayList<String> imageList = new ArrayList<>();
            boolean flag = false;
            // Collects only image URLs (type 0); any other entry marks that a video page exists.
            for (int i = 0; i < mediaList.size(); i++) {
                OkAmiMediaEntity entity = mediaList.get(i);
                if (entity.getType() == 0) {
                    imageList.add(entity.getUrl());
                } else {
                    flag = true;
                }
            }
            // the video sits on page 0 and is not part of the image preview
            if (position == 0 && flag) return;

            // Shifts the page index past the video, e.g. pages [video, A, B] and a tap on page 2
            // open the preview at index 1, image B.
            if (flag) {
                position -= 1;
            }
            ImagePreviewBuilder.from(this).images(imageList, position).mode(1).show();
        }
    }


    @OnClick({R.id.iv_back, R.id.btn_single_chat, R.id.btn_place, R.id.empty_text, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Ordering needs login; without it the login screen opens and nothing is tracked.
            case R.id.btn_place:
                if (!LoginHelper.isLoggedIn()) {
                    LoginHelper.startLogin(getContext());
                    return;
                } else {
                    // Built from fields that showMasterDetails stores, so before details load the
                    // name is null and the counts are 0.
                    OrderMasterInfo masterInfo = new OrderMasterInfo();
                    masterInfo.setUser_name(godName);
                    masterInfo.setUser_id(String.valueOf(godId));
                    masterInfo.setAccept_num(acceptNum);
                    masterInfo.setHighest_level_desc(highestLevelDesc);

                    long serviceTime = TimeManager.getInstance().getServiceTime();
                    // A missing update time (0) is replaced by the current server time narrowed to
                    // int.
                    masterInfo.setUpdate_time(updateTime == 0 ? (int) serviceTime : updateTime);
                    masterInfo.setScore(String.valueOf(score));
                    // The constant arguments (1, the source-page label, 0 and an empty string) are
                    // passed as they stand to the order screen.
                    OrderDirectionalActivity.start(this, masterInfo, gameId, 1, "大神详情页", 0, "");
                }
                new EventTracker().page("ClickPlace").attr("orderpage", "大神详情页").track();
                break;
            case R.id.btn_single_chat:
                if (!LoginHelper.isLoggedIn()) {
                    LoginHelper.startLogin(getContext());
                    return;
                }
                // Chat also needs login, and the chat type key and game id are passed along with
                // the id and name.
                ChatLauncher.startChat(this, "master_chat", String.valueOf(godId), godName, gameId);
                break;
            case R.id.empty_text:
                // Retry from the error state; the same request as on first load.
                requestDetails();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // Share button: the same payload as the title-bar share, and it does nothing until
                // details supply shareUrl.
                if (!TextUtils.isEmpty(shareUrl)) {
                    ShareEntity shareEntity = ShareEntityParser.parse(shareUrl);
                    shareEntity.setClick_type(15);
                    Map map = new HashMap();
                    map.put("god_id", godId);
                    map.put("game_id", gameId);
                    shareEntity.setExt(JSON.toJSONString(map));
                    shareEntity.setShareType("陪玩");//分享类型名称定义为"陪玩"
                    ShareHelper.share(getApplicationContext(), shareEntity, (ShareCallback) null);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recording_view:
                VoiceProvider mVoiceProvider = AppServices.getInstance().getVoiceProvider();
                ChatService chatService = AppServices.getInstance().getChatService();
                // While the voice provider is busy, playback is refused with a toast.
                if (mVoiceProvider != null && mVoiceProvider.isBusy()) {
                    ToastUtil.showLong(R.string.s_0030);
                } else {
                    // Works as a toggle: a second tap stops playback and lets chat voice resume.
                    if (PlayStateManager.getInstance().isPlaying) {
                        PlayStateManager.getInstance().stop();
                        // Chat voice is only touched when the chat service includes the current
                        // user.
                        if (chatService != null && chatService.containsUser(UserSession.getUserId())) {
                            chatService.setVoicePaused(false);
                        }
                        updateVoiceAnimation(false, R.drawable.icon_voice_big_anim, R.drawable.icon_big_voice_first_frame);
                    } else {
                        // Chat voice is paused before this clip starts, and onCompletion below
                        // unpauses it.
                        if (chatService != null && chatService.containsUser(UserSession.getUserId())) {
                            chatService.setVoicePaused(true);
                        }
                        // Both the AAC URL and the voice URL from the details are passed in;
                        // before details load both are null.
                        PlayStateManager.getInstance()
                                .play(getContext(), aacUrl, voiceUrl, String.valueOf(godId));
                        // The listener is set after play is called and drives the icon animation
                        // from later state changes.
                        PlayStateManager.getInstance().setOnPlayStateListener(new PlayStateManager.OnPlayStateListener() {
                            @Override
                            public void onPlayStateChanged(boolean is_playing) {
                                updateVoiceAnimation(is_playing, R.drawable.icon_voice_big_anim, R.drawable.icon_big_voice_first_frame);
                            }

                            @Override
                            public void onCompletion() {
                                if (chatService != null && chatService.containsUser(UserSession.getUserId())) {
                                    chatService.setVoicePaused(false);
                                }
                            }

                            @Override
                            public void onBufferingChanged(boolean is_buffer) {

                            }
                        });
                        // A voice event is tracked for each start, not for stops.
                        new EventTracker().page("voice")
                                .attr("voiceway", "内")
                                .attr("godplayeID", String.valueOf(godId))
                                .attr("godplayeName", godName)
                                .track();
                    }
                }
                break;
            case R.id.image_portrait:
                // Opens the player's profile page with the id as a String.
                LoginHelper.openUserProfile(this, String.valueOf(godId), false);
                break;
            default:
                break;
        }
    }

    /**
     * anim must be an AnimationDrawable resource because of the cast below; when stopping, the
     * static frame er replaces it so the icon does not freeze mid-animation.
     */
    private void updateVoiceAnimation(boolean isPlaying, @DrawableRes int anim, @DrawableRes int er) {

        if (null != voiceImage) {
            voiceImage.setImageResource(anim);
            AnimationDrawable drawable = (AnimationDrawable) voiceImage.getDrawable();
            if (isPlaying) {
                drawable.start();
            } else {
                drawable.stop();
                voiceImage.setImageResource(er);
            }
        }

        if (null != recordingView) {
            // The voice control's icon switches between play and stop states to match.
            DrawableHelper.setCompoundDrawable(getContext(), recordingView, isPlaying ? R.drawable.icon_voice_play : R.drawable.icon_voice_stop, 0);
        }

    }

    /**
     * Details kept for the order button: accept count, highest-rank text, whole-star score and the
     * tag chips.
     */
    private int acceptNum;
    private String highestLevelDesc;
    private int score;
    private List<String> godTags = new ArrayList<>();

    @Override
    public void showMasterDetails(final MasterDetailsEntity entity) {
        // A null result shows the error state, but only if the list was still visible, so an
        // existing error text is not overwritten.
        if (entity == null) {
            setCollapseEnabled(false);
            if (recycle.getVisibility() == View.VISIBLE) {
                recycle.setVisibility(View.GONE);
                setBottomBarVisible(false);
                empty_text.setVisibility(View.VISIBLE);
                empty_text.setText(getString(R.string.a_0245));
            }
            return;
        }
        // Coming back from an error state, the list and bottom bar are restored and the retry text
        // hidden.
        if (recycle.getVisibility() == View.GONE) {
            recycle.setVisibility(View.VISIBLE);
            setBottomBarVisible(true);
            empty_text.setVisibility(View.GONE);
        }

        // Data is present, so the header may now collapse and the toolbar fade in.
        setCollapseEnabled(true);
        ImageLoader.getInstance().load(entity.getGod_icon(), mIvGodIcon, R.color.transparent, R.color.transparent);


        /*banner*/
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        } else {
            mediaList.clear();
        }

        List<String> showImages = entity.getGod_show_images();
        if (showImages != null && showImages.size() > 0) {
            for (int i = 0; i < showImages.size(); i++) {
                String s = showImages.get(i);
                OkAmiMediaEntity okAmiMediaEntity = new OkAmiMediaEntity();
                okAmiMediaEntity.setUrl(s);
                okAmiMediaEntity.setType(0);
                mediaList.add(okAmiMediaEntity);
            }
        }

        String video = entity.getVideo();
        // hasVideo also controls banner auto-turning in initBanner and onResume.
        hasVideo = !StringUtils.isEmptyOrNullStr(video);
        if (hasVideo) {
            OkAmiMediaEntity okAmiMediaEntity = new OkAmiMediaEntity();
            okAmiMediaEntity.setType(1);
            okAmiMediaEntity.setUrl(video);
            okAmiMediaEntity.setPlay(true);
            // The video goes in front of the images so it is page 0, which onPageSelected and
            // onItemClick rely on. It is marked as playing, and an auto-play event is tracked.
            mediaList.add(0, okAmiMediaEntity);
            new EventTracker().page("GodPlayVideo").attr("playAuto", "自动播放").track();
        }

        // Must run after mediaList is complete, since it reads the list size for looping and dots.
        initBanner();


        // Game settings from RankGamesManager supply the label texts and the price unit; if the
        // game is unknown the labels keep their layout text and no unit is used.
        RankGamesEntity gamesEntity = RankGamesManager.getInstance().getGame(gameId);
        String unit = "";
        if (gamesEntity != null) {
            highestTagText.setText(gamesEntity.getHightest());
            platformTagText.setText(gamesEntity.getPlatform());
            if (!TextUtils.isEmpty(gamesEntity.getUnit())) {
                unit = gamesEntity.getUnit();
            }
        }

        // uniprice must be a numeric string; it is parsed as an int fee before conversion to a
        // yuan string.
        String priceStr = MoneyUtils.feeToYuan(Integer.valueOf(entity.getUniprice()));
        // The format string is chosen by unit: a_2035 when there is none, a_2399 when there is
        // one.
        String substringString = getString(TextUtils.isEmpty(unit) ? R.string.a_2035 : R.string.a_2399, priceStr, unit);
        // The range given to fontSmall covers the price plus one more character, e.g. price
        // "12.50" gives characters 0 to 6.
        StringUtils.fontSmall(priceText, substringString, 1.3f, 0, priceStr.length() + 1);


        updateTime = entity.getUt();
        long serviceTime = TimeManager.getInstance().getServiceTime();
        ImageLoader.getInstance().loadAvatar(portraitImage, String.valueOf(entity.getGod_id()),
                UserSession.getUserId(), String.valueOf(serviceTime));
        godName = entity.getGod_name();
        if (mTitleBar != null) {
            // Title bar shows the name once the header collapses.
            mTitleBar.setHeaderTitle(godName);
        }
        nameText.setText(godName);
        acceptNum = entity.getOrder_cnt();
        String order_cnt_desc = entity.getOrder_cnt_desc();
        // Truncated, e.g. 4.8 becomes 4; only the order info uses this, while the rating bar below
        // gets the full value.
        score = (int) entity.getScore(); // whole stars, as this screen keeps it

        levelText.setText("Lv" + entity.getLevel());
        // A missing or "0" order count shows the placeholder a_2548 at 14sp instead of the count
        // at 16sp.
        acceptNumText.setText(!StringUtils.isEmptyOrNullStr(order_cnt_desc) && !order_cnt_desc.equals("0")
                ? order_cnt_desc : ResUtil.getString(R.string.a_2548));
        acceptNumText.setTextSize(!StringUtils.isEmptyOrNullStr(order_cnt_desc) && !order_cnt_desc.equals("0")
                ? 16 : 14);

        shareUrl = entity.getShareurl();
        int sex = entity.getSex();
        int age = entity.getAge();
        // Age 0 or below leaves the age text unchanged.
        if (age > 0) {
            ageText.setText(String.valueOf(age));
        }
        btn_place.setText(sex == 1 ? getString(R.string.a_2212) : getString(R.string.a_2213));

        int sexRID;
        // Only sex 2 gets the female icon and red badge; any other value gets the male icon and
        // blue badge.
        switch (sex) {
            case 2:
                sexRID = R.drawable.woman;
                ageText.setBackgroundResource(R.drawable.bg_customer_play_sex_red);
                break;
            case 1:
            default:
                sexRID = R.drawable.man;
                ageText.setBackgroundResource(R.drawable.bg_customer_play_sex_blue);
                break;
        }
        DrawableHelper.setCompoundDrawable(getContext(), ageText, sexRID, 0);

        highestLevelDesc = entity.getHighest_level_desc();

        // The highest-rank row and its label are hidden together when the text is empty.
        highestText.setVisibility(!StringUtils.isEmptyOrNullStr(highestLevelDesc) ? View.VISIBLE : View.GONE);
        highestTagText.setVisibility(!StringUtils.isEmptyOrNullStr(highestLevelDesc) ? View.VISIBLE : View.GONE);
        highestText.setText(highestLevelDesc);

        String region_accept_desc = entity.getRegion_accept_desc();
        // Region row and label are hidden when empty, and the fallback text a_2065 is only set on
        // the hidden view.
        platformText.setVisibility(!StringUtils.isEmptyOrNullStr(region_accept_desc) ? View.VISIBLE : View.GONE);
        platformTagText.setVisibility(!StringUtils.isEmptyOrNullStr(region_accept_desc) ? View.VISIBLE : View.GONE);
        platformText.setText(!TextUtils.isEmpty(region_accept_desc) ?
                region_accept_desc : getString(R.string.a_2065));


        String desc = entity.getDesc();
        playDescText.setText(desc);


        voiceUrl = entity.getVoice();
        aacUrl = entity.getAac();
        int voice_duration = entity.getVoice_duration();
        // The seconds label reads e.g. "15s", and the range passed to fontSmall covers only the
        // digits (0 to 2).
        StringUtils.fontSmall(vioceSecondText, voice_duration + "s", 1.2f, 0, String.valueOf(voice_duration).length());


        /*大神标签*/
        godTags = entity.getGod_tags();
        if (godTags == null) {
            godTags = new ArrayList<>();
        }
        refreshGodTags();

        // Status 2 means busy (busy icon, grey text, a_2516); any other value shows free.
        int status = entity.getStatus();
        orderStatusText.setVisibility(View.VISIBLE);
        DrawableHelper.setCompoundDrawable(getContext(), orderStatusText,
                status == 2 ? R.drawable.icon_busy : R.drawable.icon_free, 0);

        orderStatusText.setTextColor(
                status == 2 ? ResUtil.getColor(R.color.lyg_font_color_7)
                        : ResUtil.getColor(R.color.color_19C8A9));

        orderStatusText.setText(status == 2 ?
                ResUtil.getString(R.string.a_2516) : ResUtil.getString(R.string.a_2042));

        List<MasterExt> masterExtList = entity.getExt();
        if (masterExtList != null) {
            // Only "array" and "text" entries are shown; a later entry of the same type overwrites
            // an earlier one.
            for (MasterExt ext : masterExtList) {
                String type = ext.getType();
                if (!TextUtils.isEmpty(type)) {
                    if ("array".equals(type)) {
                        // The value must be a list of strings; it is joined with commas and the
                        // trailing comma removed, e.g. ["mid","jungle"] gives "mid,jungle".
                        List<String> values = (List<String>) ext.getValue();
                        StringBuffer sb = new StringBuffer();
                        for (String s : values) {
                            sb.append(s).append(",");
                        }

                        String sbStr = sb.toString();
                        if (!TextUtils.isEmpty(sbStr) && sbStr.endsWith(",")) {
                            sbStr = sbStr.substring(0, sbStr.lastIndexOf(","));
                        }
                        // An empty joined list leaves the position row as it was.
                        if (!TextUtils.isEmpty(sbStr)) {
                            positionTagText.setVisibility(View.VISIBLE);
                            positionText.setVisibility(View.VISIBLE);
                            positionText.setText(sbStr);
                            positionTagText.setText(ext.getName());
                        }

                    } else if ("text".equals(type)) {
                        // Any value type is shown through String.valueOf in the hero row.
                        String sbStr = String.valueOf(ext.getValue());
                        heroTagText.setVisibility(View.VISIBLE);
                        heroText.setVisibility(View.VISIBLE);
                        heroTagText.setText(ext.getName());
                        heroText.setText(sbStr);
                    }
                }
            }
        }

        /* 评价*/
        int comments_cnt = entity.getComments_cnt();
        commentNumText.setText(ResUtil.getString(R.string.a_2549, entity.getComments_cnt()));
        // A score of 0 shows the placeholder at 14sp; otherwise the server's score text at 16sp.
        commentCountText.setText(entity.getScore() == 0 ? ResUtil.getString(R.string.a_2548) : entity.getScore_desc());
        commentCountText.setTextSize(entity.getScore() == 0 ? 14 : 16);
        // Empty order rate falls back to "0%".
        acceptRateText.setText(StringUtils.isEmptyOrNullStr(entity.getOrder_rate()) ? "0%" : entity.getOrder_rate());
        ratingBar.setRating(entity.getScore());

        List<MasterCommentTag> tags = entity.getTags();
        // Comment tag chips are shown only when at least one tag exists.
        if (tags != null && tags.size() > 0) {
            commentFlowLayout.setVisibility(View.VISIBLE);
            showCommentTags(tags);

        } else {
            commentFlowLayout.setVisibility(View.GONE);
        }

        // Null comments become an empty list so the adapter always gets a list.
        comments = entity.getComments();
        if (comments == null) {
            comments = new ArrayList<>();
        }

        // With no comments the header's text view shows a_2005 instead.
        if (comments.size() == 0) {
            loadFailText.setVisibility(View.VISIBLE);
            loadFailText.setText(getString(R.string.a_2005));
        } else {
            loadFailText.setVisibility(View.GONE);
        }


        // The footer appears only when the total exceeds 3, e.g. 5 comments shows it with 5 in its
        // text; with 3 or fewer any existing footer is removed.
        boolean showFooter = comments_cnt > 3;

        updateCommentFooter(showFooter, comments_cnt);

        commentAdapter.setComments(comments);

    }

    private MasterCommentAdapter commentAdapter;

    private void showCommentTags(List<MasterCommentTag> tags) {
        // Old chips are cleared so repeated loads do not stack.
        commentFlowLayout.removeAllViews();
        for (MasterCommentTag tag : tags) {
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.adapter_master_details_comdes, commentFlowLayout, false);
            TextView describeText = (TextView) view.findViewById(R.id.describe_text);
            TextView peopleNumText = (TextView) view.findViewById(R.id.people_num_text);
            describeText.setText(tag.getName());
            // Each chip shows the tag name and its count through the a_2064 format.
            peopleNumText.setText(getString(R.string.a_2064, tag.getNum()));
            commentFlowLayout.addView(view);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is first offered to VideoBackHandler; if it handles the key, the event is
        // consumed and the screen stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && VideoBackHandler.handleBackPressed(this)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
