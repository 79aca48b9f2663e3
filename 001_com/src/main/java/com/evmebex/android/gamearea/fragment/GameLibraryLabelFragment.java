/*
 * Hosts the game-library tab strip: a TabLayout bound to a SuperViewPager whose
 * GameLibraryLabelAdapter supplies the tabs and their child pages. The lifecycle sets the order:
 * onCreate reads the selectType argument, onViewCreated builds the views and adapter, and
 * onActivityCreated loads tabs through that adapter. A static instance and a lazily built
 * RecycledViewPool let child pages share one view pool while this view exists. Tab selection
 * restyles tabs and, on the next pre-draw, sizes each tab to its label through reflection.
 * Destroying the view clears the pool, the adapter's fragment cache and all videos, then logs how
 * many seconds the view was alive.
 */
package com.evmebex.android.gamearea.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.gamearea.adapter.GameLibraryLabelAdapter;
import com.evmebex.android.gamearea.contract.LabelContract;
import com.evmebex.android.gamearea.presenter.LabelPresenter;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.widgets.viewpages.SuperViewPager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.lang.reflect.Field;

public class GameLibraryLabelFragment extends BaseMvpFragment implements LabelContract.View {
    public static final String TAG = GameLibraryLabelFragment.class.getSimpleName();
    private TabLayout tabLayout;
    private SuperViewPager viewPager;
    private GameEmptyView emptyView;
    private String selectType;
    private GameLibraryLabelAdapter adapter;
    private long createTime;
    private boolean hasLoaded;
    private boolean hidden;
    /**
     * Shared with child pages (the ranking page fetches it through getInstance()); nulled in
     * onDestroyView so a re-created view builds a fresh pool.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        // Lazy creation, so the first caller after a new view, or after onDestroyView, gets a new
        // empty pool.
        if (recycledViewPool == null) {
            recycledViewPool = new RecyclerView.RecycledViewPool();
        }
        return recycledViewPool;
    }


    /**
     * This is set in onCreate and onCreateView and cleared in onDestroyView. It is null outside that window, so
     * callers must check it.
     */
    private static GameLibraryLabelFragment instance;

    /**
     * Returns whichever fragment most recently ran onCreate or onCreateView, since each of them
     * overwrites the static field.
     */
    public static GameLibraryLabelFragment getInstance() {
        return instance;
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * The selectType travels in the arguments Bundle, so onCreate reads it back even when the
     * framework re-creates the fragment.
     */
    public static GameLibraryLabelFragment newInstance(String selectType) {
        GameLibraryLabelFragment fragment = new GameLibraryLabelFragment();
        Bundle args = new Bundle();
        args.putString("selectType", selectType);
        fragment.setArguments(args);
        return fragment;
    }

    public LabelContract.Presenter newPresenter() {
        return new LabelPresenter();
    }

    @Override
    public void showLoading() {
        // Guard against calls after the fragment has left its activity, when getBaseActivity()
        // would have nothing to show the dialog on.
        if (!isAdded()) return;
        getBaseActivity().showLoadingDialog(true);
    }

    @Override
    public void dismissLoading() {
        if (!isAdded()) return;
        getBaseActivity().dismissLoadingDialog();
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            selectType = args.getString("selectType");
        }
        instance = this;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        createTime = System.currentTimeMillis();
        // Set again here because onDestroyView clears it, and a view can be re-created without a
        // new onCreate.
        instance = this;
        return inflater.inflate(R.layout.fragment_gamelibrary_label, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so initViews has already created the adapter that loadData
        // dereferences.
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // Videos pause only when the fragment becomes hidden; showing it again does not resume
        // them.
        if (this.hidden) {
            GSYVideoManager.onPause();
        }
    }

    @Override
    public void onPause() {
        GSYVideoManager.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared first so child pages built after this point find no instance and keep their own
        // pool.
        instance = null;
        // With this false, updateSelectType only stores the value until the next loadData.
        hasLoaded = false;
        if (recycledViewPool != null) {
            recycledViewPool.clear();
            recycledViewPool = null;
        }
        if (adapter != null) {
            adapter.clearFragmentCache();
        }
        GSYVideoManager.releaseAllVideos();
        // Duration is whole seconds since onCreateView: 125400 ms elapsed gives 125.
        new EventTracker().setEvent("LeavePage").put("pagetype", "游戏库")
                .put("articleDuration", Long.valueOf((System.currentTimeMillis() - createTime) / 1000)).track();
    }

    private void initViews(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.gamelibrary_tablayout);
        viewPager = (SuperViewPager) view.findViewById(R.id.gamelibrary_viewpager);
        emptyView = (GameEmptyView) view.findViewById(R.id.gamelibrary_emptylayout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        // Registered before setupWithViewPager so the adapter styles the tabs from the first
        // selection.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                adapter.styleTabSelected(tab);
                // Deferred to the next pre-draw because the restyled tab text has not been
                // measured yet.
                scheduleTabPadding();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                adapter.styleTabUnselected(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                adapter.styleTabReselected(tab);
            }
        });
        // The adapter receives the TabLayout so its styleTab methods can change tab views
        // directly.
        adapter = new GameLibraryLabelAdapter(getActivity(), getChildFragmentManager(), tabLayout);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        emptyView.setVisibility(View.GONE);
    }

    public void loadData() {
        // selectType may be null when no arguments were given; the adapter receives it as is.
        adapter.refreshTabs(selectType);
        hasLoaded = true;
    }

    private void scheduleTabPadding() {
        tabLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (tabLayout != null) {
                    // The listener removes itself, so each selection resizes the tabs once rather
                    // than on every frame; returning true lets the draw go ahead.
                    tabLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    applyTabPadding(tabLayout, R.id.gamearea_label_text, ResUtil.getDimens(getActivity(), R.dimen.lyg_padding_15));
                }
                return true;
            }
        });
    }

    // Sizes each tab to the width of its label text, read through the tab view's private mCustomView field.
    private void applyTabPadding(TabLayout tabLayout, int textId, int padding) {
        try {
            // Assumes the TabLayout's first child is the LinearLayout strip that holds one view
            // per tab.
            LinearLayout tabGroup = (LinearLayout) tabLayout.getChildAt(0);
            for (int idx = 0; idx < tabGroup.getChildCount(); idx++) {
                View tabView = tabGroup.getChildAt(idx);
                // The try wraps the whole loop, so a missing field stops the resizing of every
                // later tab too.
                Field fieldCustomView = tabView.getClass().getDeclaredField("mCustomView");
                fieldCustomView.setAccessible(true);
                // Padding is zeroed even on tabs without a custom view, so width comes from the
                // margins alone.
                tabView.setPadding(0, 0, 0, 0);
                View customView = (View) fieldCustomView.get(tabView);
                if (customView != null) {
                    TextView title = (TextView) customView.findViewById(textId);
                    // measure(0, 0) passes UNSPECIFIED for both axes, giving the text's natural
                    // width.
                    title.measure(0, 0);
                    int textWidth = title.getMeasuredWidth();
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    // Example: a 120 px label with 30 px padding makes a tab 120 px wide and 180
                    // px including margins.
                    params.width = textWidth;
                    params.leftMargin = padding;
                    params.rightMargin = padding;
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * The value is always kept; before the first load it only feeds the later refreshTabs call,
     * afterwards it selects the tab at once.
     */
    public void updateSelectType(String selectType) {
        this.selectType = selectType;
        if (hasLoaded && adapter != null) {
            adapter.selectTab(selectType);
        }
    }
}
