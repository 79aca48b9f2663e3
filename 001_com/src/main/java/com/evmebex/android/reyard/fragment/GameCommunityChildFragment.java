/*
 * Shows one child yard as three tabs, titled from three string resources, with pages supplied by
 * GameCommunityChildAdapter for the given yard id. newInstance packs the tag name, yard id and
 * parent yard bean into arguments, and onCreate unpacks them. onCreateView inflates the layout,
 * and onActivityCreated then finds the views and wires the pager and tabs. Each page selection,
 * plus an initial report for tab 0, sends a "ziyardforum" analytics event. onDestroyView clears
 * the adapter cache.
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
import com.evmebex.android.reyard.adapter.GameCommunityChildAdapter;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.widgets.sliding.SlidingTabLayout;
import com.evmebex.widgets.viewpages.SuperViewPager;

/**
 * 游戏社区子fragment
 */

public class GameCommunityChildFragment extends BaseFragment {

    public static final String TAG = GameCommunityChildFragment.class.getSimpleName();

    private View rootView;
    private SlidingTabLayout tabLayout;
    private SuperViewPager viewPager;
    private GameCommunityChildAdapter adapter;

    private String tagName;
    private String yardId;

    private MyFocusonYardBean yardDetailBean;

    /**
     * The child yards of a game's yard (the yard's bean), opened on the tab named tagName.
     */
    public static GameCommunityChildFragment newInstance(MyFocusonYardBean yardBean, String tagName, String yardId) {
        // These keys must match those read in onCreate exactly, including the capital "Y" in
        // "YardId".
        GameCommunityChildFragment fragment = new GameCommunityChildFragment();
        Bundle args = new Bundle();
        args.putString("tagName", tagName);
        args.putString("YardId", yardId);
        args.putParcelable("yardDetailBean", yardBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance; otherwise args is null and the reads
        // below throw.
        Bundle args = getArguments();
        tagName = args.getString("tagName");
        yardId = args.getString("YardId");
        yardDetailBean = args.getParcelable("yardDetailBean");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_yard_game_child, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // rootView comes from onCreateView, which runs before this callback, so the views exist
        // when they are looked up.
        bindViews(rootView);
        initAspectJPointcuts();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // adapter is still null if the view is torn down before onActivityCreated has set it up.
        if (adapter != null) {
            adapter.clearCache();
        }
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    private void bindViews(View rootView) {
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.yardchild_tablayout);
        viewPager = (SuperViewPager) rootView.findViewById(R.id.yardchild_viewpager);
    }

    /**
     * 初始化ViewPager和tabLayout
     */
    private void initAspectJPointcuts() {
        String[] titles = new String[]{getString(R.string.a_0760), getString(R.string.a_2504), getString(R.string.a_1206)};
        // The same titles array goes to the adapter and to the tab layout, so the tab count
        // matches the page count.
        adapter = new GameCommunityChildAdapter(getChildFragmentManager(), titles, yardId);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager, titles);

        //tablayout 与 viewpager关联之后可以直接设置tabselectlistener
        tabLayout.setOnTabSelectListener(new SlidingTabLayout.TabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // Tapping a tab only moves the pager; the report is sent by the page-change
                // listener, not here.
                viewPager.setCurrentItem(i);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fires for swipes and for tab taps alike, so each switch is reported once through
                // this path.
                reportTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //置开始看第一个tab
        viewPager.setCurrentItem(0);
        // The starting tab is reported explicitly here instead of relying on the page-change
        // listener.
        reportTabSelected(0);
    }

    private void reportTabSelected(int pos) {
        // Maps position to the same title resources used for the tabs. For example, pos 1 gives
        // the a_2504 string, and any position outside 0 to 2 leaves tabName null.
        String tabName = null;
        if (pos == 0) {
            tabName = getString(R.string.a_0760);
        } else if (pos == 1) {
            tabName = getString(R.string.a_2504);
        } else if (pos == 2) {
            tabName = getString(R.string.a_1206);
        }
        // The parent yard bean may be absent from the arguments; when it is, the event carries
        // only the child yard fields.
        if (yardDetailBean != null) {
            new EventTracker()
                    .event("ziyardforum")
                    .put("source", "子院子")
                    .put("yardID", yardDetailBean.getYard_id())
                    .put("yardName", yardDetailBean.getYard_game())
                    .put("ziyardID", yardId)
                    .put("ziyardName", tagName)
                    .put("ziyardTab", tabName)
                    .track();
        } else {
            new EventTracker()
                    .event("ziyardforum")
                    .put("source", "子院子")
                    .put("ziyardID", yardId)
                    .put("ziyardName", tagName)
                    .put("ziyardTab", tabName)
                    .track();
        }

    }

    /**
     * Only delegates to the base class; hiding or showing triggers no report.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
