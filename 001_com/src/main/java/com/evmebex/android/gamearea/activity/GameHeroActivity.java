/*
 * Shows the hero tags for one content id as scrollable tabs over a view pager, with
 * GameHeroAdapter supplying a fragment for each tab. onCreate binds the views, reads the title,
 * child id and source from the intent, configures the tabs, and then asks the presenter for hero
 * info. The loading flag stops a second request while one is pending; showHeroInfo with tags,
 * showNoData and showEmptyView reset it. Once tabs are built, a single pre-draw pass sizes each
 * tab to its label. Tapping the empty view retries the load.
 */
package com.evmebex.android.gamearea.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.contract.hero.GameHeroPresenter;
import com.evmebex.android.gamearea.contract.hero.GameHeroView;
import com.evmebex.android.gamearea.adapter.GameHeroAdapter;
import com.evmebex.android.gamearea.presenter.GameHeroPresenterImpl;
import com.evmebex.android.gamearea.entity.HeroEntity;
import com.evmebex.android.gamearea.entity.HeroTagInfo;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.viewpages.SuperViewPager;

import java.lang.reflect.Field;
import java.util.List;

public class GameHeroActivity extends BaseMvpActivity implements GameHeroView {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    SuperViewPager viewPager;
    Unbinder unbinder;
    @BindView(R.id.mTitleBar)
    TitleBarWhite mTitleBar;
    @BindView(R.id.emptyLayout)
    GameEmptyView emptyLayout;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;

    private String title;
    private String childId;
    /**
     * True from the loadHeroInfo call until a result path resets it; showError leaves it
     * unchanged.
     */
    private boolean loading;
    private String fromWhere;
    private GameHeroAdapter adapter;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gamehero;
    }

    @Override
    public void initView() {
        //do nothing
    }

    public GameHeroPresenter newPresenter() {
        return new GameHeroPresenterImpl();
    }


    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before setupViews, which uses every bound view.
        unbinder = ButterKnife.bind(this);
        readIntent();
        setupViews();
        //加载数据
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings and the adapter's fragments when the activity is destroyed.
        if (unbinder != null)
            unbinder.unbind();
        if (adapter != null)
            adapter.clearFragments();
    }

    @Override
    public void showError(String msg) {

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
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isAlived() {
        return !isFinishing();
    }

    private void readIntent() {
        // Any missing extra reads as null; childId goes to both the adapter and the presenter.
        Intent intent = getIntent();
        title = intent.getStringExtra("intent_key_contenttitle");
        childId = intent.getStringExtra("intent_key_childcontentid");
        fromWhere = intent.getStringExtra("intent_key_fromwhere");
    }

    private void setupViews() {
        //设置没数据显示的控件
        emptyLayout.setHeadView(tabLayout);
        mTitleBar.setTitleBarWithLeftImage(title);
        mTitleBar.setLineVisibility(View.VISIBLE);
        // The adapter receives the tab layout, child id and source, so it can build and update the
        // tab views itself.
        adapter = new GameHeroAdapter(this, getSupportFragmentManager(),tabLayout,childId,fromWhere);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        // Selection changes are forwarded to the adapter; reselecting the current tab does
        // nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                adapter.onTabSelected(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                adapter.onTabUnselected(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
    }

    private void loadData() {
        // When offline, it shows a toast and the empty state and sends no request.
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(this, getResources().getString(R.string.a_0210));
            showEmptyView();
            return;
        }
        // Skips the call when a load is pending or there is no presenter.
        if (!loading) {
            if (presenter != null) {
                loading = true;
                ((GameHeroPresenter) presenter).loadHeroInfo(childId);
            }
        }
    }

    @Override
    public void showHeroInfo(HeroEntity heroInfo) {
        // A null result and an empty tag list both go to showNoData; only a non-empty list builds
        // tabs.
        if (heroInfo == null) {
            showNoData();
            return;
        }
        List<HeroTagInfo> heroTags = heroInfo.getHero_tag();
        if (heroTags == null || heroTags.isEmpty()) {
            showNoData();
        } else {
            setupTabs(heroTags);
            loading = false;
        }

    }

    @Override
    public void showHeroDetail(HeroEntity heroEntity) {

    }

    @Override
    public void onReload() {

    }


    public void showNoData() {
        // Existing tabs stay and the empty view hides; with no tabs the empty view shows its
        // no-data state.
        if (adapter.getCount() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setSucNoData();
        }
        loading = false;
    }

    @Override
    public void showEmptyView() {

        // Same choice as showNoData, but it only toggles the empty view's visibility.
        if (adapter.getCount() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        loading = false;
    }

    private void setupTabs(List<HeroTagInfo> heroTags) {
        // When tabs exist and the new list equals the old one under List.equals, which compares
        // element by element, nothing is rebuilt. Otherwise the old fragments and tabs are removed
        // before the new tags are set.
        if (adapter.getCount() > 0) {
            if (heroTags.equals(adapter.getHeroTags()))
                return;
            adapter.clearFragments();
            tabLayout.removeAllTabs();
        }
        adapter.setHeroTags(heroTags);
        adapter.notifyDataSetChanged();
        adapter.updateTabViews();
        // The first tab opened is the first tag whose switch type is "1", or tab 0 if none is.
        // Example: switch types "0", "1", "1" open tab 1.
        int position = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            HeroTagInfo tag = adapter.getHeroTag(i);
            if (tag != null && "1".equals(tag.getSwitch_type())) {
                position = i;
                break;
            }
        }
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            // The adapter is told directly because select() on a tab that is already selected
            // fires onTabReselected, not onTabSelected.
            adapter.onTabSelected(tab);
            if (!tab.isSelected()) {
                tab.select();
            }
        }
        // Padding waits for the next pre-draw, when the tab views have been laid out; the listener
        // removes itself, so the adjustment runs once per setupTabs call.
        tabLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tabLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                adjustTabPadding();
                return true;
            }
        });
        emptyLayout.setVisibility(View.GONE);

    }

    // Sizes each tab to the width of its label, reading the tab's custom view through reflection.
    private void adjustTabPadding() {
        // The first child of the TabLayout is taken as the strip that holds the tab views. Each
        // tab view's mCustomView field is read, its padding is zeroed, its width is set to the
        // label's width, and lyg_padding_10 is applied as the left and right margins. A missing
        // field or blocked access is printed, and the remaining tabs are left as they are.
        Context context = AppMaster.getInstance().getAppContext();
        LinearLayout linearLayout;
        try {
            linearLayout = (LinearLayout) tabLayout.getChildAt(0);
            int padding = ResUtil.getDimens(context, R.dimen.lyg_padding_10);
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                View tabView = linearLayout.getChildAt(i);
                Field field = tabView.getClass().getDeclaredField("mCustomView");
                field.setAccessible(true);
                tabView.setPadding(0, 0, 0, 0);
                View textView = (View) field.get(tabView);
                TextView text = textView.findViewById(R.id.gamearea_label_hero_text);
                int minimumWidth = text.getWidth();
                // A width of 0 means the label has not been laid out yet; measure(0, 0) passes
                // UNSPECIFIED for both sides and so gives the label's natural width.
                if (minimumWidth == 0) {
                    text.measure(0, 0);
                    minimumWidth = text.getMeasuredWidth();
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                params.width = minimumWidth;
                params.leftMargin = padding;
                params.rightMargin = padding;
                tabView.setLayoutParams(params);
                tabView.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
