/*
 * Shows a paged list of game records for a linked account under a collapsing header, and offers an
 * unbind action through a list dialog. onCreate reads the intent extras, then either shows the
 * empty state or requests page 1. Results come back through the view callbacks onSteamInfoLoaded,
 * onRequestError, onUnbindSuccess and onRequestDone. The page counter and the loading flag are
 * shared by the first-load, load-more and retry paths, so only one request runs at a time, and
 * page advances only after a non-empty response. App bar scroll offsets drive a colour gradient on
 * the toolbar and title bar, which is repainted only when the clamped value changes.
 */
package com.evmebex.android.me.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.android.R;
import com.evmebex.android.bind.BindResultHelper;
import com.evmebex.android.bind.GameNavigator;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.greendao.model.V2GameInfoEntityModel;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.me.contract.SteamAccountContract;
import com.evmebex.android.me.adapter.MySteamAccountAdapter;
import com.evmebex.android.me.presenter.SteamAccountPresenter;
import com.evmebex.android.me.view.MySteamAccountHeadView;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.dialog.CommonListDialog;
import com.evmebex.widgets.TitleBarWhite;

import java.util.List;

public class MySteamAccountActivity extends BaseMvpActivity implements SteamAccountContract.SteamAccountView {
    private AppBarLayout appBarLayout;

    private Toolbar toolbar;

    private CollapsingToolbarLayout collapsingToolbar;

    /**
     * Toolbar height set in initView: the title bar height, plus the status bar height on API 23
     * and up. It is also the scroll offset below which the title gradient stays at 0.
     */
    private int toolbarHeight;

    private MySteamAccountHeadView headView;

    private GameEmptyView emptyView;

    private RecyclerView recyclerView;

    @Override
    public MvpPresenter createPresenter() { return createPresenterImpl(); }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.lyg_transparent),ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.colorNavigation),true);
    }

    public SteamAccountContract.Presenter createPresenterImpl() {
        return new SteamAccountPresenter();
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public Context getContext() { return this; }

    @Override
    public boolean isAlived() { return !isFinishing(); }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mysteam_account;
    }

    private String gameId, heroId;
    private boolean noData;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras are read before the base creation runs, so gameId, heroId and noData are already
        // set by the time any later step uses them.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        // Starts with the gradient at 0 and collapsing turned off; only a successful page 1 with
        // items turns scrolling on.
        updateTitleGradient(0f);
        setScrollFlagsEnabled(false);
        // Uses the adapter and views that initView assigns, so it must run after view setup.
        bindListeners(); //绑定listener

        // With noData no request is made at all, and the empty view's tap-to-retry is also
        // disabled for this case.
        if (noData) {
            showEmptyState();

        } else {
            //请求首页数据
            page = 1;
            requestPage(page);
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Missing extras leave gameId and heroId null and noData false.
        gameId =  intent.getStringExtra("game_id");
        heroId =  intent.getStringExtra("hero_id");
        noData =  intent.getBooleanExtra("no_data", false);
    }

    @Override
    public void initView() {
        appBarLayout = findViewById(R.id.mysteam_appbarlayout);
        collapsingToolbar = findViewById(R.id.mysteam_collapsing);
        toolbar = findViewById(R.id.mysteam_toolbar);
        titleBar = findViewById(R.id.mysteam_titlebar);
        headView = findViewById(R.id.mysteam_headview);
        recyclerView = findViewById(R.id.mysteam_recyclerview);
        emptyView = findViewById(R.id.mysteam_emptyview);

        titleBar.setTitleBarBackground(Color.TRANSPARENT);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
        }

        int statusBarHeight = DeviceUtils.getStatusBarHeight(this);
        int titleBarHeight = titleBar.getTitleBarHeight();
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        toolbarHeight = titleBarHeight;
        // The header height scales to 202/360 of the screen width. For example, a 1080 px wide
        // screen gives 1080 / 360 * 202 = 606 px. On API 23+ the status bar height is added,
        // matching the immersive mode applied there.
        int height = (int) (DeviceUtils.getScreenWidth(this) / 360f * 202f);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toolbarHeight = titleBarHeight + statusBarHeight;
            height = height + statusBarHeight;
        }
        layoutParams.height = toolbarHeight;
        toolbar.setLayoutParams(layoutParams);
        // The head view receives both the toolbar height and its own full height.
        headView.setToolBarAndThisH(toolbarHeight, height);

        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(this);
        wrapContentLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        wrapContentLinearLayoutManager.setRecycleChildrenOnDetach(true);

        recyclerView.setLayoutManager(wrapContentLinearLayoutManager);
        adapter = new MySteamAccountAdapter();
        adapter.bindToRecyclerView(recyclerView);

    }

    private void bindListeners() {
        titleBar.setTitleBarWithLeftAndRight(ResUtil.getString(R.string.mysteam_title), ResUtil.getString(R.string.mysteam_right_text), new TitleBarWhite.OnLeftClickListener() {
            @Override
            public boolean onLeftClick() {
                return false;
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionsDialog();
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                updateTitleOnScroll(appBarLayout, verticalOffset);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener(){
            @Override
            public void onLoadMoreRequested() {
                // Passes the current page field, which onSteamInfoLoaded has already moved past
                // the last loaded page.
                requestPage(page);
            }
        }, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the activity's adapter field, not the listener parameter that shadows
                // it.
                V2GameInfoEntityModel item = (V2GameInfoEntityModel) MySteamAccountActivity.this.adapter.getItem(position);
                if (item != null) {
                    GameNavigator.open(MySteamAccountActivity.this, String.valueOf(item.getGame_id()), "我的steam账号");
                }
            }
        });

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view restarts from page 1, except when the intent said there
                // is no data.
                if (!noData) {
                    page = 1;
                    requestPage(page);
                }
            }
        });
    }

    /**
     * Last value applied by updateTitleGradient, so repainting is skipped when the clamped
     * gradient has not changed.
     */
    private float lastGradient = -1f;
    /**
     * 标题渐变
     */
    private void updateTitleOnScroll(AppBarLayout appBarLayout, int verticalOffset) {
        // Does nothing while scrolling is off: before data arrives, in the empty or error state,
        // and after onDestroy.
        if (scrollEnabled) {
            float range = appBarLayout.getTotalScrollRange();
            float offsetY = Math.abs(verticalOffset);
            float gradient;
            // Example with range 500 and toolbarHeight 150: an offset of 100 gives 0, an offset of
            // 300 gives 0.6, and 500 or more gives 1. Above toolbarHeight the value jumps to
            // offset/range instead of ramping up from 0.
            if (offsetY >= range) {
                gradient = 1;
            } else if (offsetY <= toolbarHeight) {
                gradient = 0;
            } else {
                gradient = offsetY / range;
            }

            updateTitleGradient(gradient);
        }
    }

    private void updateTitleGradient(float gradient) {
        float gradientOne = ResUtil.getGradientOne(gradient);
        // The equality check avoids recolouring the views and recreating the back icon on every
        // scroll frame.
        if (lastGradient != gradientOne) {
            lastGradient = gradientOne;
            toolbar.setBackgroundColor(ResUtil.getGradientColor(gradientOne, R.color.color_181A21, R.color.colorPrimary));
            titleBar.getmTitleTV().setTextColor(ResUtil.getGradientColor(gradientOne, R.color.lyg_white, R.color.lyg_font_color_24));
            titleBar.getRightText().setTextColor(ResUtil.getGradientColor(gradientOne,R.color.color_B8BDC6,  R.color.lyg_font_color_41));
            VectorDrawableCompat mVectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.icon_left_back, getTheme());
            mVectorDrawableCompat.setTint(ResUtil.getGradientColor(gradientOne, R.color.colorPrimary, R.color.lyg_font_color_38));
            titleBar.setLeftImage(mVectorDrawableCompat);
        }
    }

    private boolean scrollEnabled;
    /**
     * Flags of 0 keep the collapsing toolbar fixed. The enabled flags let it scroll away until it
     * reaches its collapsed height. The same flag also gates updateTitleOnScroll.
     */
    public void setScrollFlagsEnabled(boolean enabled) {
        scrollEnabled = enabled;
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        if (enabled) {
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        } else {
            layoutParams.setScrollFlags(0);
        }
    }

    /**
     * The app bar's CoordinatorLayout behaviour must be an AppBarLayout.Behavior for the cast to
     * succeed. Returning true from canDrag lets the user drag the app bar directly. This is called
     * only after a first page with items.
     */
    public void enableAppBarDrag() {
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) lp.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
    }

    private MySteamAccountAdapter adapter;

    /**
     * Next page to request. It starts at 1 and is incremented only after a response that contains
     * items.
     */
    private int page = 1;
    /**
     * True from the moment a request is sent until a result, empty or error callback clears it;
     * calls made in between are dropped.
     */
    private boolean loading;

    private void requestPage(int page) {
        // The parameter shadows the page field; the guard stops duplicate load-more or retry
        // requests.
        if (loading) {
            return;
        }
        loading = true;

        // Only the first page shows the full loading indicator; later pages rely on the adapter's
        // load-more footer.
        if (page == 1) {
            setLoading(true);
        }
        ((SteamAccountContract.Presenter) presenter).requestSteamInfo(gameId, heroId, page);
    }

    @Override
    public void onSteamInfoLoaded(V2GameInfoResult result) {
        // The header and title colours are set only for page 1. The gradient is 0 when the head
        // view reports it is showing data, and 1 otherwise, which gives the collapsed colours.
        if (page == 1) {
            V2GameInfoEntityModel entityModel = result == null ? null : result.getSteam_info();
            boolean show = headView.setHeaderSteamData(entityModel);
            updateTitleGradient(show ? 0f : 1f);
        }

        List<V2GameInfoEntityModel> models = result == null ? null : result.getSteam_data();
        int size = models == null ? 0 : models.size();
        // An empty page 1 shows the empty view; an empty later page only ends load-more.
        if (size <= 0) {
            showEmptyState();

        } else {
            if (page == 1) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // Scrolling and dragging are enabled only once page 1 has items.
                setScrollFlagsEnabled(true);
                adapter.setNewData(models);
                enableAppBarDrag();
            } else {
                adapter.addData(models);
            }
            // For example, after page 1 loads, page becomes 2 and the next load-more requests page
            // 2.
            page++;

            loading = false;
            adapter.loadMoreComplete();
            hideLoading();
        }
    }

    /**
     * Layout changes happen only when nothing has loaded yet; in every case loading is cleared and
     * load-more is ended.
     */
    private void showEmptyState() {
        if (page == 1) {
            setScrollFlagsEnabled(false);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE, appBarLayout);
            emptyView.setSucNoData();
        }
        loading = false;
        // loadMoreEnd stops the adapter from requesting further pages.
        adapter.loadMoreEnd();
        hideLoading();
    }

    @Override
    public void onRequestError() {
        // page is not advanced, so a retry or load-more asks for the same page again. On page 1
        // the empty view is shown without the setSucNoData call, and tapping it retries.
        if (page == 1) {
            setScrollFlagsEnabled(false);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE, appBarLayout);
        }
        loading = false;
        // loadMoreComplete, unlike loadMoreEnd, keeps load-more available after a failed later
        // page.
        adapter.loadMoreComplete();
        hideLoading();
    }

    private CommonListDialog listDialog;
    private void showOptionsDialog() {
        // Prevents stacking a second dialog while one is showing.
        if (listDialog != null && listDialog.isShowing()) {
            return;
        }
        String title = ResUtil.getString(R.string.mysteam_dialog_title);
        // The first item is a title row with no click listener; the second runs the unbind.
        listDialog = (new CommonListDialog.Builder(getContext()))
                .addItem(new CommonListDialog.ListMenuItem(title, null, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.comment_repaly_text), 13))
                .addItem(new CommonListDialog.ListMenuItem(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.unbind), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Loading is shown until onUnbindSuccess or onRequestDone hides it.
                        setLoading(true);
                        ((SteamAccountContract.Presenter) presenter).unbindSteam(gameId, heroId);
                        listDialog.dismiss();
                    }
                }, ContextCompat.getColor(getContext(), R.color.color_33), 14))
                .build();
    }

    @Override
    public void onUnbindSuccess(V2GameInfoResult result) {
        hideLoading();
        ToastUtil.showToast(this, ResUtil.getString(R.string.unbind_success));
        // The unbind result is stored through BindResultHelper before the screen closes.
        BindResultHelper.saveResult(result);
        finish();
    }

    @Override
    public void onRequestDone() {
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag turns any later app bar offset callback into a no-op.
        scrollEnabled = false;
    }
}
