/*
 * Shows a match-record detail screen for the id passed as "sc_id": a collapsing header sits above
 * a tab strip and a pager of child pages. The fragment starts with scrolling locked and the header
 * hidden, and shows a loading dialog. After 5000 ms a delayed task gives the adapter four tab
 * titles, switches to top mode and turns scrolling on. While top mode and scrolling are both on,
 * the app bar's offset listener fades the toolbar in as the header collapses. Teardown cancels the
 * delayed task before views are unbound.
 */
package com.evmebex.android.rebindgames.fragment.lol;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.rebindgames.adapter.LOLRecordDetailAdapter;
import com.evmebex.android.rebindgames.contract.LOLRecordDetailContract;
import com.evmebex.android.rebindgames.presenter.LOLRecordDetailPresenter;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.viewpages.SuperViewPager;

public class LOLRecordDetailFragment extends BaseMvpFragment<LOLRecordDetailContract.View, LOLRecordDetailContract.Presenter> implements LOLRecordDetailContract.View {

    /**
     * Reported to the base class as the page name.
     */
    public static final String tag = LOLRecordDetailFragment.class.getSimpleName();
    public LOLRecordDetailFragment() {
        //保留默认的空构造器
    }
    @Override
    public LOLRecordDetailContract.Presenter createPresenter() {
        return new LOLRecordDetailPresenter();
    }

    @Override
    public String getPageName() {
        return tag;
    }

    @BindView(R.id.lolrecorddetail_top_image)
    ImageView topTitleBgImage;
    @BindView(R.id.lolrecorddetail_top_back)
    ImageView topTitleBack;
    @BindView(R.id.lolrecorddetail_top_right)
    TextView topTitleRight1;
    @BindView(R.id.lolrecorddetail_top_title_layout)
    RelativeLayout topTitleLayout;
    @BindView(R.id.lolrecorddetail_top_state)
    TextView topContentState;
    @BindView(R.id.lolrecorddetail_top_num)
    TextView topContentNum;
    @BindView(R.id.lolrecorddetail_top_name)
    TextView topContentName;
    @BindView(R.id.lolrecorddetail_top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.lolrecorddetail_titlebar)
    TitleBarWhite mTitleBar;
    @BindView(R.id.lolrecorddetail_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lolrecorddetail_collapsing)
    CollapsingToolbarLayout collapsingLayout;
    @BindView(R.id.lolrecorddetail_appbar)
    AppBarLayout appbarLayout;
    @BindView(R.id.lolrecorddetail_tablayout)
    TabLayout tablayout;
    @BindView(R.id.lolrecorddetail_viewpager)
    SuperViewPager viewpager;

    Unbinder unbinder;

    private LOLRecordDetailAdapter adapter;

    /**
     * Mirrors the collapsing layout's scroll flags; the offset listener only fades the toolbar
     * while this and topMode are both true.
     */
    private boolean scrollEnabled;
    /**
     * True once the large header is in use; false keeps the header hidden and the toolbar fully
     * opaque.
     */
    private boolean topMode;
    private int titleBarHeight;//parse title bar height
    private int statusBarHeight;//parse status bar height
    private String sourceId;
    /**
     * Bound to the looper of the thread that constructs the fragment; loadData posts its delayed
     * task here, and onDestroyView clears it.
     */
    private final Handler handler = new Handler();

    @Override
    public void showLoading() {
        // The host activity is only reachable while the fragment is added, so the dialog call is
        // skipped after detach, for example when dismissLoading runs from onDestroyView.
        if (isAdded()) {
            getBaseActivity().showLoadingDialog(true);
        }
    }

    @Override
    public void dismissLoading() {
        if (isAdded()) {
            getBaseActivity().dismissLoadingDialog();
        }
    }

    @Override
    public void showError(String message) {
    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set by the caller; a missing key falls back to "", and that, like an
        // empty value, makes the host activity finish.
        sourceId = getArguments().getString("sc_id", "");
        if (StringUtils.isEmptyOrNullStr(sourceId)) {
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_lol_record_detail, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable
                                  Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initViews needs the views bound in onCreateView, and must run before setScrollEnabled
        // and loadData, which use the collapsing layout and adapter it prepares.
        initViews();
        setScrollEnabled(false);//暂时锁死滑动，等数据来了，再进行scrollFlags操作
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the pending loadData task first keeps it from running against views that unbind
        // is about to null.
        handler.removeCallbacksAndMessages(null);
        dismissLoading();
        if (adapter != null) {
            adapter.clearFragmentCache();
        }
        if (tablayout != null) {
            tablayout.clearOnTabSelectedListeners();
            tablayout.removeAllTabs();
        }
        // Unbinding comes last because the steps above still read the adapter and tablayout
        // fields.
        unbinder.unbind();
    }

    private void initViews() {

        //无论在哪种模式，都以该toolbar作为根本
        mTitleBar.setTitleBarWithLeftImage("战绩详细");
        // The support action bar only exists after this call, hence the null check below.
        getBaseActivity().setSupportActionBar(mToolbar);
        final ActionBar actionBar = getBaseActivity().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);//关闭默认的返回箭头
            actionBar.setDisplayShowTitleEnabled(false);//不显示默认标题
            actionBar.setDisplayShowCustomEnabled(true);
        }

        // Both heights must be known before the setTopMode call below, which sizes the toolbar
        // from them.
        titleBarHeight = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_title_height_white);
        statusBarHeight = DeviceUtils.getStatusBarHeight(AppMaster.getInstance().getAppContext());
        setTopMode(false);

        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // verticalOffset is zero when the bar is expanded and grows negative as it
                // collapses, hence the abs below.
                if (topMode && scrollEnabled) {
                    float alpha;
                    float uplimit = appBarLayout.getHeight();//appbar设置了设定的最大高度

                    //最大滚动区域，scrollFlags联动CollapsingToolbarLayout的高度
                    float downlimit = appBarLayout.getTotalScrollRange();

                    float currentHeight = Math.abs(verticalOffset);

                    // minlimit is the part of the bar that never scrolls away. Example: a height
                    // of 600 and a scroll range of 480 give minlimit 120; an offset of -300 lands
                    // in the middle branch with alpha (300 - 120) / (480 - 120) = 0.5.
                    float minlimit = uplimit - downlimit;//偏移超过minlimit后，toolbar开始显示

                    if (currentHeight >= downlimit) {//全部滑动
                        alpha = 1;
                        if (mToolbar.getVisibility() == View.GONE) {
                            mToolbar.setVisibility(View.VISIBLE);
                        }
                    } else if (currentHeight <= minlimit) {//全部在头部
                        alpha = 0;
                        if (mToolbar.getVisibility() == View.VISIBLE) {
                            mToolbar.setVisibility(View.GONE);
                        }
                    } else {//中间状态
                        // This branch only runs when minlimit < currentHeight < downlimit, so the
                        // divisor is positive and alpha stays between 0 and 1.
                        alpha = (currentHeight - minlimit) / (downlimit - minlimit);
                        if (mToolbar.getVisibility() == View.GONE) {
                            mToolbar.setVisibility(View.VISIBLE);
                        }
                    }
                    setToolbarAlpha(alpha);
                }
            }
        });

        // The adapter gets the tab layout and the source id; the tab listener below forwards
        // selection changes to it.
        adapter = new LOLRecordDetailAdapter(getChildFragmentManager(), tablayout, sourceId);
        viewpager.setAdapter(adapter);//该代码一定要放在设置tablayout之前
        // setupWithViewPager builds the tabs from whatever adapter the pager already holds.
        tablayout.setupWithViewPager(viewpager);
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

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

    }


    /**
     * Caps alpha at 1; the callers in this class pass values from 0 upward.
     */
    private void setToolbarAlpha(float alpha) {
        if (alpha > 1) {
            alpha = 1;
        }
        mToolbar.setAlpha(alpha);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
        // The cast means the collapsing layout must be a direct child of the AppBarLayout.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingLayout.getLayoutParams();
        if (this.scrollEnabled) {
            //scroll(随内容滚动)  exitUntilCollapsed(向上滑动时折叠到最小高度为止)
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        } else {
            // Flags of 0 pin the header, so it neither scrolls nor collapses with the pager
            // content.
            params.setScrollFlags(0);
        }
    }

    public void setTopMode(boolean topMode) {

        this.topMode = topMode;
        // The cast means the toolbar must sit inside the collapsing layout.
        CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
        if (this.topMode) {

            // In top mode the toolbar starts hidden and transparent; the offset listener reveals
            // it as the header collapses.
            mToolbar.setVisibility(View.GONE);

            topLayout.setVisibility(View.VISIBLE);

            setToolbarAlpha(0);

            // On Android M and later the toolbar height includes the status bar, so a 48 px title
            // bar and a 24 px status bar give 72 px. The header title row is padded down by the
            // status bar height to match.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                topTitleLayout.setPadding(0, statusBarHeight, 0, 0);
                params.height = titleBarHeight + statusBarHeight;
            } else {
                topTitleLayout.setPadding(0, 0, 0, 0);
                params.height = titleBarHeight;
            }


        } else {

            // Without top mode the header is hidden and the toolbar stays opaque. It is still
            // sized for the status bar on M and later.
            topLayout.setVisibility(View.GONE);

            mToolbar.setVisibility(View.VISIBLE);

            setToolbarAlpha(1);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                params.height = titleBarHeight + statusBarHeight;
            } else {
                params.height = titleBarHeight;
            }
        }
    }

    @OnClick({R.id.lolrecorddetail_top_back, R.id.lolrecorddetail_top_right})
    public void onViewClicked(View view) {
        // Both clicks arrive through the binding class's listeners on the back and right header
        // views.
        switch (view.getId()) {
            case R.id.lolrecorddetail_top_back:
                break;
            case R.id.lolrecorddetail_top_right:
                break;
        }
    }

    //TEST BEGAN=======================================================
    private void loadData() {

        showLoading();

        // After 5000 ms the task fills in four titles, refreshes the pager and the tab text,
        // enables top mode and scrolling, and closes the dialog. onDestroyView cancels it if the
        // view is destroyed first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                adapter.setTitles(new String[]{"Tab 1", "Tab 2", "Tab 3", "Tab 4"});
                adapter.notifyDataSetChanged();
                adapter.updateTabTitles();

                // Top mode goes first, so the toolbar is already hidden and transparent when
                // scrolling starts feeding the offset listener.
                setTopMode(true);
                setScrollEnabled(true);
                dismissLoading();
            }
        }, 5000);
    }
    //TEST END=======================================================

}
