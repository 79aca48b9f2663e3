/*
 * Shows one column's header and a paged, video-capable news list that is loaded through the
 * presenter. onCreate reads the column id and an optional prefilled column entity from intent
 * data, fills the header, pins the app bar and requests page 1. The presenter answers through
 * onNewsLoaded, onNewsEmpty or onNewsFailed, which advance the paging cursor (nextPage and
 * lastTime), clear the loading flag and decide whether the app bar may collapse. Scroll events
 * fade in the compact toolbar and feed the video auto-play manager. The follow button runs a login
 * check, an optional confirmation dialog and the presenter's changeFollow, and onFollowClick then
 * flips the local state and reports it to a static listener.
 */
package com.evmebex.android.gamearea.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.gamearea.contract.GameAreaContract;
import com.evmebex.android.gamearea.adapter.GameNewsColumnAdapter;
import com.evmebex.android.gamearea.entity.GameAreaEntity;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.gamearea.fragment.GameAreaFragment;
import com.evmebex.android.gamearea.presenter.GameAreaPresenter;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.intent.BundleData;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.video.VideoBackHandler;
import com.evmebex.android.video.list.autoplay.VideoAutoPlayManager;
import com.evmebex.android.video.list.autoplay.VideoItemProvider;
import com.evmebex.android.video.scroll_utils.RecyclerScrollHelper;
import com.evmebex.android.video.scroll_utils.ScrollHelper;
import com.evmebex.image.ImageLoader;
import com.evmebex.refresh.lib.listener.OnLoadMoreListener;
import com.evmebex.refresh.lib.api.RefreshEvent;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.banner.ConvenientBanner;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.vellevel.video.VideoPageTracker;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view; wherever the presenter is called, it is cast to
 * GameAreaContractPresenter.
 */
public class GameNewsColumnActivity extends BaseMvpActivity implements GameAreaContract.GameAreaContractView {

    public static final String TAG = GameNewsColumnActivity.class.getSimpleName();

    @BindView(R.id.column_title_bar)
    TitleBarWhite mTitleBar;
    @BindView(R.id.column_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.column_app_bar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.column_title_layout)
    CollapsingToolbarLayout titleLayout;

    @BindView(R.id.column_title_init_layout)
    RelativeLayout titleInitLayout;
    @BindView(R.id.column_title_init_back)
    ImageView titleInitBack;
    @BindView(R.id.column_title_init_right)
    TextView titleInitRight;

    @BindView(R.id.tv_column_details)
    TextView columnDetails;

    @BindView(R.id.column_title_bg_image)
    ImageView titleBgImage;
    @BindView(R.id.column_title_column_num)
    TextView titleColumnNum;
    @BindView(R.id.column_title_column_name)
    TextView titleColumnName;
    @BindView(R.id.column_title_column_state)
    TextView titleColumnState;

    @BindView(R.id.column_refreshLayout)
    EvmeBexRefreshLayout refreshLayout;
    @BindView(R.id.column_recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.column_emptyview)
    GameEmptyView emptyView;
    @BindView(R.id.column_init_layout)
    FrameLayout initLayout;

    Unbinder unbinder;

    private GameNewsColumnAdapter adapter;

    /**
     * Column id sent with every news and follow request; readIntentData finishes the screen when
     * it is still empty after reading intent data.
     */
    private String zlId;
    /**
     * Page to request on the next load-more; starts at 1 and advances only after a page that
     * returned items.
     */
    private int nextPage = 1;
    /**
     * Cursor returned by the server with each page and sent back with the next request; reset to
     * an empty string whenever loading restarts from page 1.
     */
    private String lastTime;
    private MixedFlowEntity columnEntity;//专栏基本信息
    /**
     * Prevents overlapping requests: loadNews ignores calls while this is true, and each result
     * callback clears it.
     */
    private boolean loading;
    /**
     * Page of the request in flight; onNewsLoaded compares it with 1 to decide between replacing
     * and appending.
     */
    private int requestPage;//正在请求的页数
    private boolean collapseEnabled;//AppBarLayout是否可以滑动收缩
    private ScrollHelper scrollHelper;
    /**
     * Last RecyclerView scroll state, passed from onScrolled to the auto-play manager.
     */
    private int scrollState;
    /**
     * Created in setupViews; after each successful page it receives the full adapter list, so
     * auto-play can map visible positions to items.
     */
    private VideoAutoPlayManager videoHelper = null;

    @Override
    public MvpPresenter createPresenter() {
        // Each call builds a fresh GameAreaPresenter through getPresenter.
        return getPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_column;
    }

    @Override
    public void initData() {

    }

    public GameAreaContract.GameAreaContractPresenter getPresenter() {
        return new GameAreaPresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isAlived() {
        // Returns false as soon as the activity is finishing, not only after it is destroyed.
        return !isFinishing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Releases every video held by the shared GSYVideoManager, not just the players on this
        // screen.
        GSYVideoManager.releaseAllVideos();
        // The listener is static, so clearing it stops the class from holding on to the caller
        // after this screen is gone.
        sFollowListener = null;
    }

    @Override
    public void onResume() {
        VideoPageTracker.onPageResume(getClass().getName());
        super.onResume();
        // onPause stops the banners, so each bound banner restarts auto-turning with the value
        // 3000 when the screen returns; null entries are skipped.
        if (adapter != null) {
            Map<Integer, ConvenientBanner> bannerViews = adapter.getBannerViews();
            for (Map.Entry<Integer, ConvenientBanner> entry : bannerViews.entrySet()) {
                ConvenientBanner view = entry.getValue();
                if (view != null) view.startTurning(3000);
            }
        }
    }

    @Override
    public void onPause() {
        VideoPageTracker.onPagePause(getClass().getName(), this);
        super.onPause();
        // Stops each banner's auto-turning while the screen is not in front.
        if (adapter != null) {
            Map<Integer, ConvenientBanner> bannerViews = adapter.getBannerViews();
            for (Map.Entry<Integer, ConvenientBanner> entry : bannerViews.entrySet()) {
                ConvenientBanner view = entry.getValue();
                if (view != null) view.stopTurning();
            }
        }
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        // Sets a transparent status bar and the navigation colour for the nav bar; the header
        // draws under the status bar, which is why setupViews pads for its height.
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_transparent)
                , ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //去掉系统状态栏的半透明底色
            try {
                // Reaches into the hidden DecorView class and sets its semi-transparent status bar
                // colour to transparent. If the class or field does not exist on a device, the
                // exception is swallowed and the default tint stays.
                Class decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                field.setAccessible(true);
                field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);
            } catch (Exception e) {
            }
        }
        // Views must be bound before readIntentData and setupViews touch them.
        unbinder = ButterKnife.bind(this);

        readIntentData();
        setupViews();
        // Fills the header from the intent entity right away; the page 1 response later binds the
        // server copy over it.
        bindColumn(columnEntity);
        // Pins the header until a page with items arrives, so an empty or still-loading list
        // cannot be collapsed.
        setCollapsible(false);
        nextPage = 1;
        lastTime = "";
        showLoadingDialog();
        loadNews(1);
    }

    /**
     * An empty intent id falls back to the prefilled entity's own id, and the activity finishes
     * when both are empty.
     */
    private void readIntentData() {
        BundleData data = IntentManager.get().getData(this);
        if (data != null) {
            zlId = (String) data.get("intent_key_zlid");
            columnEntity = (MixedFlowEntity) data.get("intent_key_zlinfo");
            if (columnEntity != null) {
                if (StringUtils.isEmptyOrNullStr(zlId)) {
                    zlId = columnEntity.getContent_zl_id();
                }
            }
        }
        if (StringUtils.isEmptyOrNullStr(zlId)) {
            finish();
        }
    }

    private void setupViews() {
        mTitleBar.setLineVisibility(View.VISIBLE);
        mTitleBar.setTitleBarWithLeftImage(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2157));

        // Uses the collapsing toolbar as the action bar but hides its default title and up arrow,
        // so only custom content shows.
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
        }

        // The compact toolbar starts fully transparent; the offset listener fades it in.
        setToolbarAlpha(0);

        int minHeight = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_title_height_white);
        CollapsingToolbarLayout.LayoutParams initLP = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
        // On M and above the content draws under the status bar. The init layout is padded down
        // and the toolbar is made taller by the status bar height; for example, a 144 px title
        // height and a 72 px status bar give a 216 px toolbar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int statusBarHeight = DeviceUtils.getStatusBarHeight(AppMaster.getInstance().getAppContext());
            initLayout.setPadding(0, statusBarHeight, 0, 0);
            initLP.height = minHeight + statusBarHeight;
        } else {
            initLayout.setPadding(0, 0, 0, 0);
            initLP.height = minHeight;
        }
        // Hidden while the header is expanded; the offset listener shows it again.
        mToolbar.setVisibility(View.GONE);

        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Offsets are ignored while collapsing is off, so the toolbar stays hidden over a
                // pinned header.
                if (collapseEnabled) {
                    float alpha;
                    float max = appBarLayout.getHeight();
                    float min = appBarLayout.getTotalScrollRange();
                    float dstY = Math.abs(verticalOffset);
                    // Height left when fully collapsed; for example, a height of 600 and a scroll
                    // range of 450 give 150.
                    float toolbarHeight = max - min;
                    // With those numbers, an offset of 450 or more shows the toolbar at full alpha
                    // and 150 or less hides it. An offset of 300 gives (300 - 150) / (450 - 150) =
                    // 0.5.
                    if (dstY >= min) {
                        alpha = 1;
                        if (mToolbar.getVisibility() == View.GONE) {
                            mToolbar.setVisibility(View.VISIBLE);
                        }
                    } else if (dstY <= toolbarHeight) {
                        alpha = 0;
                        if (mToolbar.getVisibility() == View.VISIBLE) {
                            mToolbar.setVisibility(View.GONE);
                        }
                    } else {
                        if (mToolbar.getVisibility() == View.GONE) {
                            mToolbar.setVisibility(View.VISIBLE);
                        }
                        alpha = (dstY - toolbarHeight) / (min - toolbarHeight);
                    }
                    setToolbarAlpha(alpha);
                }
            }
        });

        final WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Children are recycled on detach, which matters because the view pool may be shared with
        // the game area fragment.
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerview.setLayoutManager(layoutManager);

        // Only load-more is offered; pull-to-refresh is off, and a reload from page 1 comes from
        // tapping the empty view.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshEvent layout) {
                loadNews(nextPage);
            }
        });
        // Shares the fragment's view pool when that fragment instance exists, so item views can be
        // reused across both lists; otherwise the list keeps its own pool.
        GameAreaFragment areafragment = GameAreaFragment.getInstance();
        if (areafragment != null) {
            recyclerview.setRecycledViewPool(areafragment.getRecycledViewPool());
        }
        emptyView.setHeadView(recyclerview);
        adapter = new GameNewsColumnAdapter(this, "1", true);
        recyclerview.setAdapter(adapter);

        videoHelper = new VideoAutoPlayManager<>(this, new VideoItemProvider());
        scrollHelper = new RecyclerScrollHelper(layoutManager, recyclerview);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    scrollState = newState;
                    // Auto-play is re-evaluated only once scrolling stops, using the visible
                    // range; exceptions from it are caught so they do not leave the scroll
                    // callback.
                    if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (videoHelper != null) {
                            videoHelper.onScrollIdle(scrollHelper, layoutManager.findFirstVisibleItemPosition(),
                                    layoutManager.findLastVisibleItemPosition());
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (videoHelper != null) {
                    // The visible count is last - first + 1; for example, positions 3 to 6 give 4.
                    videoHelper.onScrolled(scrollHelper, layoutManager.findFirstVisibleItemPosition(),
                            layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition() + 1, scrollState);
                }
            }
        });
    }

    private void setToolbarAlpha(float alpha) {
        // Clamps only the upper bound.
        float result = alpha > 1 ? 1 : alpha;
        mToolbar.setAlpha(result);
    }

    //AppBarLayout是否可以滑动收缩
    private void setCollapsible(boolean collapsible) {
        // Also stores the flag that the offset listener reads.
        this.collapseEnabled = collapsible;
        AppBarLayout.LayoutParams param = (AppBarLayout.LayoutParams) titleLayout.getLayoutParams();
        if (collapsible) {
            // Scroll plus exit-until-collapsed lets the header scroll away until only its minimum
            // height remains; flags of 0 keep it fixed.
            param.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        } else {
            param.setScrollFlags(0);
        }
    }

    /**
     * Handles the empty view, the back arrow and the follow button of the expanded header.
     */
    @OnClick({R.id.column_emptyview, R.id.column_title_init_back, R.id.column_title_init_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.column_emptyview:
                // Tapping the empty view restarts from page 1 with the cursor cleared.
                nextPage = 1;
                lastTime = "";
                showLoadingDialog();
                loadNews(1);
                break;
            case R.id.column_title_init_back:
                finish();
                break;
            case R.id.column_title_init_right:
                // Ignored until column info is known.
                if (columnEntity == null) {
                    return;
                }
                // A user who is not logged in is sent to login, and no follow request is made.
                if (!LoginHelper.isLogin()) {
                    LoginHelper.toLogin(this);
                } else {
                    String followType = columnEntity.getContent_follow_type();
                    // Follow type "1" is treated as followed and needs confirmation in a dialog
                    // before the change; any other value, including empty, is sent at once.
                    if (!StringUtils.isEmptyOrNullStr(followType) && "1".equals(followType)) {
                        showUnfollowDialog(followType);
                    } else {
                        toggleFollow(followType);
                    }
                }
                break;
        }
    }

    /**
     * Requests a page only when online and when no request is in flight. When offline it shows a
     * toast and runs the failure path, so the load-more spinner stops and an empty list shows the
     * empty view.
     */
    private void loadNews(int page) {
        if (DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            if (!loading) {
                loading = true;
                // Stored so onNewsLoaded knows whether this response is for the first page.
                requestPage = page;
                ((GameAreaContract.GameAreaContractPresenter) mPresenter).loadColumnNews(zlId, lastTime,
                        page);
            }
        } else {
            ToastUtil.showToast(GameNewsColumnActivity.this, getResources().getString(R.string.a_0210));
            onNewsFailed();
        }
    }

    @Override
    public void onNewsLoaded(GameAreaEntity entity) {
        // A null response is handled like an empty page.
        if (entity == null) {
            onNewsEmpty();
        } else {
            // The cursor is taken even when the page turns out to have no items.
            lastTime = entity.getLast_time();
            //专栏基本信息
            if (requestPage == 1) {
                // Only the first page refreshes the header.
                bindColumn(entity.getZl_detail());
            }
            //专栏新闻列表
            List<MixedFlowEntity> infos = entity.getMixed_item();
            if (infos != null && !infos.isEmpty()) {
                // Page 1 replaces the list; later pages append.
                if (requestPage == 1) {
                    adapter.clear();
                    adapter.notifyDataSetChanged(infos);
                } else {
                    adapter.notifyItemRangeInserted(infos);
                }
                refreshLayout.finishLoadMore();
                emptyView.setVisibility(View.GONE);
                // After page 1 succeeds, nextPage becomes 2 and requestPage goes back to 0 until
                // the next call.
                requestPage++;
                nextPage = requestPage;
                requestPage = 0;
                loading = false;
                // The auto-play manager gets the whole list, not just this page.
                videoHelper.setItems(adapter.getDatas());
                dismissLoadingDialog();
                // Collapsing is enabled once there is content to scroll.
                setCollapsible(true);
            } else {
                // A page with no items does not advance nextPage, so the next load-more asks for
                // the same page again.
                onNewsEmpty();
            }
        }
    }

    /**
     * Stops the load-more spinner. The no-data empty state and the pinned header appear only when
     * the list holds nothing, so an empty later page keeps the existing items.
     */
    public void onNewsEmpty() {
        refreshLayout.finishLoadMore();
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE, appbarLayout);
            emptyView.setSucNoData();
            setCollapsible(false);
        }
        loading = false;
        dismissLoadingDialog();
    }

    @Override
    public void onNewsFailed() {
        refreshLayout.finishLoadMore();
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE, appbarLayout);
            setCollapsible(false);
        }
        loading = false;
        dismissLoadingDialog();
    }

    //填充专栏基本信息
    private void bindColumn(MixedFlowEntity entity) {
        // A null input leaves the current header and columnEntity untouched.
        if (entity != null) {
            // Replaced so that follow toggles act on the latest copy.
            columnEntity = entity;
            String title = entity.getContent_title();
            mTitleBar.setTitle(title);
            columnDetails.setText(entity.getContent_title_sub());
            setFollowButton(entity.getContent_follow_type());

            titleColumnNum.setText(entity.getContent_update_title());
            titleColumnName.setText(title);
            String finishType = entity.getContent_finish_type();
            // Finish type "1" shows the state label; otherwise the label is hidden, though its
            // text and background are still reset.
            if (!StringUtils.isEmptyOrNullStr(finishType) && "1".equals(finishType)) {
                titleColumnState.setVisibility(View.VISIBLE);
                titleColumnState.setText(R.string.a_2156);
                titleColumnState.setBackgroundResource(R.drawable.bg_column_state);
            } else {
                titleColumnState.setVisibility(View.GONE);
                titleColumnState.setText(R.string.a_0912);
                titleColumnState.setBackgroundResource(R.drawable.bg_gamearea_match_finish);
            }

            // Uses the same placeholder while loading and on error.
            ImageLoader.getInstance().loadImage(entity.getContent_bg(), titleBgImage, R.drawable.game_area_image_bg, R.drawable.game_area_image_bg);
        }
    }

    public void setFollowButton(String followType) {
        // Follow type "1" gets one label and the dark background; anything else gets the other
        // label and the green selector.
        if (!StringUtils.isEmptyOrNullStr(followType) && "1".equals(followType)) {
            titleInitRight.setText(R.string.a_2153);
            titleInitRight.setBackgroundResource(R.drawable.bg_black_30t);
        } else {
            titleInitRight.setText(R.string.a_2149);
            titleInitRight.setBackgroundResource(R.drawable.btn_green_selector);
        }
    }

    /**
     * Built from a shared dialog layout with its content area hidden, so only the title and two
     * buttons show.
     */
    private void showUnfollowDialog(String followType) {
        AlertDialog dialog = new AlertDialog.Builder(GameNewsColumnActivity.this).create();
        dialog.setCanceledOnTouchOutside(true);

        View dialogView = LayoutInflater.from(GameNewsColumnActivity.this).inflate(R.layout.common_huawei_setting_dialog, null);
        dialog.show();
        dialog.getWindow().setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // Integer division truncates before scaling: a 1080 px screen gives 108 * 9 = 972 px, and
        // so does a 1085 px screen.
        params.width = DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()) / 10 * 9;
        dialogWindow.setAttributes(params);
        TextView title = (TextView) dialogView.findViewById(R.id.dialog_title);
        LinearLayout contentLayout = (LinearLayout) dialogView.findViewById(R.id.content_layout);
        TextView btLeft = (TextView) dialogView.findViewById(R.id.dialog_left_button);
        TextView btRight = (TextView) dialogView.findViewById(R.id.dialog_right_button);

        title.setText(R.string.a_2155);
        contentLayout.setVisibility(View.GONE);
        btLeft.setText(R.string.a_0160);
        btRight.setText(R.string.a_0875);

        btLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming dismisses the dialog and sends the change with the follow type
                // captured when the dialog opened.
                dialog.dismiss();
                toggleFollow(followType);
            }
        });
    }

    /**
     * Maps the current state to the requested change: "1" asks for "2" and anything else asks for
     * "1". When offline it only shows a toast.
     */
    private void toggleFollow(String followType) {
        if (columnEntity != null) {
            if (DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                String changeType = "2";
                if (!StringUtils.isEmptyOrNullStr(followType) && "1".equals(followType)) {
                    changeType = "2";
                } else {
                    changeType = "1";
                }
                ((GameAreaContract.GameAreaContractPresenter) mPresenter).changeFollow(changeType, zlId);
            } else {
                ToastUtil.showToast(GameNewsColumnActivity.this, getResources().getString(R.string.a_0210));
            }
        }
    }

    @Override
    public void onFollowClick() {
        // Flips the local state between "1" and "2" without reloading column data, repaints the
        // button, and reports the column's id and new state to the static listener if one is set.
        if (columnEntity != null) {
            String followType = columnEntity.getContent_follow_type();
            if (!StringUtils.isEmptyOrNullStr(followType) && "1".equals(followType)) {
                columnEntity.setContent_follow_type("2");
            } else {
                columnEntity.setContent_follow_type("1");
            }
            String changedFollow = columnEntity.getContent_follow_type();
            setFollowButton(changedFollow);
            if (sFollowListener != null) {
                sFollowListener.onFollowChanged(columnEntity.getContent_zl_id(), changedFollow);
            }
        }
    }

    /**
     * Static, so it outlives any single instance; callers set it through setFollowListener, and
     * onDestroy clears it.
     */
    private static FollowListener sFollowListener;

    public interface FollowListener {
        void onFollowChanged(String zlId, String followType);
    }

    /**
     * Holds a single listener; a new call replaces the previous one.
     */
    public static void setFollowListener(FollowListener listener) {
        sFollowListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is offered to VideoBackHandler first, and the activity handles it only if the video
        // side does not consume it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //监听到返回按钮，先交给视频处理返回事件，如果处理了则直接返回
            if (VideoBackHandler.handleBackPressed(this)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
