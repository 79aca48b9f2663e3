/*
 * Hosts a three-tab ViewPager for one sub-yard, with titles from string resources and pages from
 * YardGameChildAdapter keyed by yardId. newInstance writes the arguments that onCreate reads back.
 * onCreateView only inflates the layout, and onActivityCreated finds and wires the pager and the
 * tab strip. Each page selection, and the first page 0, sends a "ziyardforum" analytics event
 * naming the tab, with the parent yard's id and name added when a yard bean was passed. Outside
 * callers reach the current page through the adapter and cast it to YardGameTypeFragment to
 * refresh or reload it.
 */
package com.evmebex.android.reyard.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.mvpbase.BaseFragment;
import com.evmebex.android.reyard.adapter.YardGameChildAdapter;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.widgets.sliding.SlidingTabLayout;
import com.evmebex.widgets.viewpages.SuperViewPager;

public class YardGameChildFragment extends BaseFragment {

    public static final String TAG = YardGameChildFragment.class.getSimpleName();

    private String tagName;
    private String yardId;
    private SuperViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private YardGameChildAdapter adapter;
    private View rootView;
    private MyFocusonYardBean yardDetail;

    public YardGameChildFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Needs the arguments that newInstance sets, and the keys must match those written there,
        // including "YardId".
        tagName = args.getString("tagName");
        yardId = args.getString("YardId");
        // It may be null when newInstance got no bean, and updateTabAnalytics branches on that.
        yardDetail = args.getParcelable("yardDetailBean");
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
            this.rootView = inflater.inflate(R.layout.fragment_yard_game_child,
                    container, false);
        return this.rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views are looked up here, after inflation, so setupTabs can use them.
        bindViews(this.rootView);
        setupTabs();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.adapter != null) {
            // The adapter is released with the view and built anew by the next setupTabs.
            this.adapter.release();
        }
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public static YardGameChildFragment newInstance(MyFocusonYardBean yardBean, String tagName, String yardId) {
        YardGameChildFragment fragment = new YardGameChildFragment();
        Bundle args = new Bundle();
        args.putString("tagName", tagName);
        args.putParcelable("yardDetailBean", yardBean);
        args.putString("YardId", yardId);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindViews(View view) {
        this.tabLayout = (SlidingTabLayout) view.findViewById(R.id.yardchild_tablayout);
        this.viewPager = (SuperViewPager) view.findViewById(R.id.yardchild_viewpager);
    }

    private void setupTabs() {

        // The order here must match the indexes 0, 1 and 2 in updateTabAnalytics.
        String[] tabNames = new String[]{getString(R.string.a_0760),
                getString(R.string.a_2504), getString(R.string.a_1206)};
        // The child fragment manager makes the pages children of this fragment.
        adapter = new YardGameChildAdapter(getChildFragmentManager(), tabNames, yardId);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager, tabNames);
        tabLayout.setOnTabSelectListener(new SlidingTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                ((YardGameTypeFragment) adapter.getItem(viewPager.getCurrentItem()))
                        .onTabLeave();
                // The current item is read before this line, so the onTabLeave above reaches the
                // page being left, not the chosen one.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Pages changed by swiping and by tab taps both reach onPageSelected and are logged.
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabAnalytics(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        this.viewPager.setCurrentItem(0);
        // Selecting page 0 when it is already current does not reach onPageSelected, so the first
        // tab is logged here.
        updateTabAnalytics(0);
    }

    private void updateTabAnalytics(int currentTab) {
        // Stays null for any position other than 0, 1 or 2.
        String curPage = null;
        if (currentTab == 0) {
            curPage = getString(R.string.a_0760);
        } else if (currentTab == 1) {
            curPage = getString(R.string.a_2504);
        } else if (currentTab == 2) {
            curPage = getString(R.string.a_1206);
        }
        // With a bean, the parent yard's id and name are added; without one, only the sub-yard
        // fields are sent.
        if (yardDetail != null) {
            new EventTracker().event("ziyardforum")
                    .put("source", "子院子")
                    .put("yardID", yardDetail.getYard_id())
                    .put("yardName", yardDetail.getYard_game())
                    .put("ziyardID", yardId)
                    .put("ziyardName", tagName)
                    .put("ziyardTab", curPage)
                    .track();
        } else {
            new EventTracker().event("ziyardforum")
                    .put("source", "子院子")
                    .put("ziyardID", yardId)
                    .put("ziyardName", tagName)
                    .put("ziyardTab", curPage)
                    .track();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * The go-top button of the game's yard page: the page shown scrolls back to its top and
     * reloads. Requires setupTabs to have run.
     */
    public void initAspectJPointcuts() {
        // Before setupTabs both fields are null and the call does nothing.
        if (adapter != null && viewPager != null) {
            ((YardGameTypeFragment) adapter.getItem(viewPager.getCurrentItem())).refresh();
        }
    }

    /**
     * Unlike initAspectJPointcuts it has no null check, so setupTabs must have run before it is
     * called.
     */
    public void reloadCurrentTab() {
        ((YardGameTypeFragment) adapter.getItem(viewPager.getCurrentItem()))
                .lazyLoad();
    }
}
