/*
 * Shows a game's label area as a scrollable row of tabs over a swipeable pager, filled from a
 * presenter request that starts once the activity is created. The presenter calls back with the
 * area data, and the fragment either turns child labels passed in its arguments into labels or
 * takes the tag list from the response. It then picks the first label of type "1" and hands it,
 * with the response's mixed flow items, to the adapter. A requesting flag blocks overlapping
 * requests until a success or no-data callback clears it. Tab selection re-highlights tabs,
 * resizes tab views, stops videos and, inside a game area, records and tracks the chosen names.
 */
package com.evmebex.android.gamearea.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.gamearea.contract.GameLabelBarContract;
import com.evmebex.android.gamearea.adapter.GameLabelTypeAdapter;
import com.evmebex.android.gamearea.presenter.GameLabelPresenter;
import com.evmebex.android.gamearea.entity.ChildLabelInfo;
import com.evmebex.android.gamearea.entity.GameAreaEntity;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.gamearea.entity.GameLabelInfo;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.gamearea.dao.GameAreaManager;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.widgets.viewpages.SuperViewPager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.vellevel.video.VideoPageTracker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GameLabelTypeFragment extends BaseMvpFragment implements GameLabelBarContract.View {

    private GameEmptyView emptyView;

    private String gameId;
    /**
     * Child label given at creation; it is passed to the adapter with every tab refresh.
     */
    private ChildLabelInfo childLabel;
    /**
     * When true, game mismatches are reported to a parent GameAreaFragment and tab selections are
     * tracked. When false, a mismatch closes the activity.
     */
    private boolean fromGameArea;

    private TabLayout tabLayout;
    private SuperViewPager viewPager;
    private GameLabelTypeAdapter adapter;

    /**
     * Set when a request starts; cleared by onAreaLoaded on success, showNoData and
     * dismissLoadingView.
     */
    private boolean requesting;
    /**
     * Optional labels from the "key_List" argument; when non-empty they replace the response's tag
     * list in onAreaLoaded.
     */
    private List<ChildLabelInfo> childLabels;

    public static final String TAG = GameLabelTypeFragment.class.getSimpleName();

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * 获取游戏id
     */
    public String getGameId() {
        // Returns "" for a null or empty id, so callers such as onGameLoaded can call equals on
        // the result without a null check.
        return StringUtils.isEmpty(gameId) ? "" : gameId;
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * 新建Fragment
     *
     * @param gameId     游戏id
     * @param childLabel 子标签
     */
    public static GameLabelTypeFragment newInstance(String gameId, ChildLabelInfo childLabel, boolean fromGameArea) {
        GameLabelTypeFragment fragment = new GameLabelTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_game_id", gameId);
        bundle.putParcelable("key_child_label", childLabel);
        bundle.putBoolean("key_from", fromGameArea);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as newInstance but also stores child labels. The list is cast to ArrayList, so the
     * caller must pass an ArrayList.
     */
    public static GameLabelTypeFragment newInstanceWithChildLabels(String gameId, ChildLabelInfo childLabel, boolean fromGameArea, List<ChildLabelInfo> childLabels) {
        GameLabelTypeFragment fragment = new GameLabelTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_game_id", gameId);
        bundle.putParcelable("key_child_label", childLabel);
        bundle.putBoolean("key_from", fromGameArea);
        bundle.putParcelableArrayList("key_List", (ArrayList<ChildLabelInfo>) childLabels);
        fragment.setArguments(bundle);
        return fragment;
    }

    public GameLabelBarContract.Presenter newPresenter() {
        return new GameLabelPresenter();
    }

    @Override
    public void showLoading() {
        if (isAdded()) showLoadingDialog(getActivity());
    }

    @Override
    public void dismissLoading() {
        if (isAdded()) dismissLoadingDialog();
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
        Bundle arguments = getArguments();
        if (arguments != null) {
            gameId = arguments.getString("key_game_id");
            childLabel = arguments.getParcelable("key_child_label");
            fromGameArea = arguments.getBoolean("key_from");
            // Stays null for fragments built with newInstance, since that factory never writes
            // "key_List".
            childLabels = arguments.getParcelableArrayList("key_List");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gamearea_label, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Leaving the page is reported only when the fragment becomes hidden, not when it is shown
        // again.
        dataLoaded = hidden;
        if (dataLoaded) {
            VideoPageTracker.onPageLeave(getClass().getName(), getActivity());
        }
    }

    @Override
    public void onPause() {
        VideoPageTracker.onPageLeave(getClass().getName(), getActivity());
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter.clearFragments();
        }
        // Also stops any video still playing in the pager's pages when the view goes away.
        GSYVideoManager.releaseAllVideos();
    }



    private void initViews(View view) {
        tabLayout = view.findViewById(R.id.gamearea_tablayout);
        viewPager = view.findViewById(R.id.gamearea_viewpager);
        emptyView = view.findViewById(R.id.gamearea_emptylayout);

        // The callbacks use adapter, which is assigned a few lines below, before the tabs are tied
        // to the pager.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                adapter.highlightTab(tab);
                applyTabTextPadding();
                trackTabSelected(adapter.getTabChildInfo(tab));
                // Selecting another tab stops every playing video, so playback from the previous
                // page does not continue.
                GSYVideoManager.releaseAllVideos();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                adapter.unhighlightTab(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                adapter.highlightTab(tab);
            }
        });
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);

        adapter = new GameLabelTypeAdapter(getActivity(), getChildFragmentManager(), tabLayout, getGameId(), fromGameArea);
        viewPager.setAdapter(adapter);

        // Runs after setAdapter, so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view retries the request; the requesting flag still stops a
                // duplicate while one is pending.
                requestData();
            }
        });
    }

    /**
     * 当Adapter中没有数据时请求
     */
    public void refreshIfEmpty() {
        // Skips the request while the adapter already has at least one page.
        if (adapter != null && adapter.getCount() <= 0) {
            requestData();
        }
    }

    /**
     * Gives the presenter the current flag and game id every time, then starts requestGameArea
     * only when no request is pending.
     */
    public void requestData() {
        ((GameLabelBarContract.Presenter) presenter).setFromGameArea(fromGameArea);
        ((GameLabelBarContract.Presenter) presenter).setGameId(getGameId());

        if (!requesting) {
            if (presenter != null) {
                requesting = true;
                ((GameLabelBarContract.Presenter) presenter).requestGameArea(getGameId());
            }
        }
    }

    /**
     * 显示标签信息
     */
    @Override
    public void showLabels(List<GameLabelInfo> labels) {
        emptyView.setVisibility(View.GONE);
        // The mixed flow list is null on this path, so the tabs are refreshed without flow items.
        updateLabelAndFlow(findDefaultLabel(labels), null);
    }

    @Override
    public void onAreaLoaded(GameAreaEntity response) {
        if (response == null) {
            showNoData();
            return;
        }

        List<GameLabelInfo> game_tag = null;
        // Builds one label per supplied child, each with the whole child list as its children. For
        // example, children typed "2" and "1" give two labels, and findDefaultLabel picks the
        // second, which carries both children.
        if (childLabels != null && !childLabels.isEmpty()) {
            game_tag = new ArrayList<>();
            for (ChildLabelInfo childLabelInfo : childLabels) {
                GameLabelInfo gameLabelInfo = new GameLabelInfo();
                gameLabelInfo.setTag_id(childLabelInfo.getChild_tag_id());
                gameLabelInfo.setTag_title(childLabelInfo.getChild_tag_title());
                gameLabelInfo.setTag_type(childLabelInfo.getTag_type());
                gameLabelInfo.setChild_tag(childLabels);

                game_tag.add(gameLabelInfo);
            }
        } else {
            game_tag = response.getGame_tag();
            // A missing or empty tag list in the response counts as no data, as does finding no
            // usable label below.
            if (game_tag == null || game_tag.isEmpty()) {
                showNoData();
                return;
            }
        }
        GameLabelInfo label = findDefaultLabel(game_tag);
        if (label != null) {
            updateLabelAndFlow(label, response.getMixed_item());
            // The success path clears the flag only after the adapter has been updated.
            requesting = false;
        } else {
            showNoData();
        }
    }

    /**
     * 显示无数据
     */
    public void showNoData() {
        // The no-data state is set only when the adapter has no pages, so tabs already shown stay
        // visible after a failed refresh.
        if (adapter.getCount() <= 0) emptyView.setSucNoData();
        requesting = false;
    }

    @Override
    public void dismissLoadingView() {
        // Like showNoData, the empty view appears only when there are no pages; the flag is
        // cleared either way.
        if (adapter.getCount() <= 0) emptyView.setVisibility(View.VISIBLE);
        requesting = false;
    }

    /**
     * 更新标签信息以及标签下的数据
     */
    private void updateLabelAndFlow(GameLabelInfo labelInfo, List<MixedFlowEntity> mixedFlows) {
        // The pager is notified and the tabs rebuilt only when the adapter's updateLabel returns
        // true.
        if (adapter.updateLabel(labelInfo)) {
            adapter.notifyDataSetChanged();
            adapter.refreshTabs(childLabel, mixedFlows);
        }
    }

    /**
     * 找出第一个满足条件的标签
     */
    private GameLabelInfo findDefaultLabel(List<GameLabelInfo> labelList) {
        GameLabelInfo labelInfo = null;

        // Only the first non-null label with tag type "1" is examined. If it has no children the
        // result is null, even when a later type "1" label has children. Example: types ["0", "1"
        // with no children, "1" with two children] return null.
        if (labelList != null && !labelList.isEmpty()) {
            for (int i = 0; i < labelList.size(); i++) {
                GameLabelInfo info = labelList.get(i);
                if (info != null) {
                    if ("1".equals(info.getTag_type())) {
                        List<ChildLabelInfo> childLabels = info.getChild_tag();
                        if (childLabels == null || childLabels.isEmpty()) {
                            labelInfo = null;
                        } else {
                            labelInfo = info;
                        }
                        break;
                    }
                }
            }
        }

        return labelInfo;
    }

    /**
     * 游戏信息加载完成，通知父页面
     */
    @Override
    public void onGameLoaded(GameEntity info) {
        // Acts only on a null game or one whose id differs from this fragment's. Inside a game
        // area the parent gets the game (possibly null) with index 0; otherwise the hosting
        // activity is finished.
        if (info == null || !getGameId().equals(info.getGame_id())) {
            if (fromGameArea) {
                GameAreaFragment parent = findParentGameArea();
                if (parent != null) {
                    parent.updateTabGame(info, 0);
                }
            } else {
                getActivity().finish();
            }
        }
    }

    /**
     * 找到上级游戏专区Fragment
     */
    private GameAreaFragment findParentGameArea() {
        // Returns null when the parent is missing or is another fragment type, in which case
        // onGameLoaded does nothing.
        Fragment parent = this.getParentFragment();
        GameAreaFragment gameAreaFragment = null;
        if (parent instanceof GameAreaFragment) {
            gameAreaFragment = (GameAreaFragment) parent;
        }
        return gameAreaFragment;
    }


    private void applyTabTextPadding() {
        // The listener removes itself on its first pre-draw, so tab widths are adjusted once per
        // selection, after the newly highlighted tab has been laid out. Returning true lets that
        // frame draw.
        tabLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                if (tabLayout != null) {
                    tabLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    adjustTabWidths(tabLayout, R.id.gamearea_label_text, ResUtil.getDimens(getActivity(),R.dimen.lyg_padding_15));
                }

                return true;
            }
        });
    }

    private void adjustTabWidths(TabLayout tabLayout, int resId, int horizontalMargin) {

        try {
            // Treats the TabLayout's first child as the strip that holds one view per tab.
            LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                View tabView = mTabStrip.getChildAt(i);
                // Reads each tab view's "mCustomView" field by reflection. If the field is
                // missing, the exception ends the whole loop.
                Field mTextView = tabView.getClass().getDeclaredField("mCustomView");//通过反射拿到引用
                mTextView.setAccessible(true);
                // Padding is cleared even for tabs without a custom view, so their width and
                // margins are left unchanged.
                tabView.setPadding(0, 0, 0, 0);
                View view = (View) mTextView.get(tabView);
                if (view != null) {
                    TextView tabTextView = view.findViewById(resId);
                    // measure(0, 0) passes an UNSPECIFIED spec in both directions, so the text
                    // gets its natural width. That width becomes the tab's width, and the given
                    // margin is added on each side.
                    tabTextView.measure(0, 0);//通知系统去分配一个合适的高度
                    int tabTextViewWidth = tabTextView.getMeasuredWidth();//拿到控件的宽度
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    layoutParams.width = tabTextViewWidth;//设置LinearLayout的容器的Width
                    layoutParams.leftMargin = horizontalMargin;//设置左边的Margin
                    layoutParams.rightMargin = horizontalMargin;//设置右边的Margin
                    tabView.setLayoutParams(layoutParams);//通过参数设置进去
                    tabView.invalidate();//刷新
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void trackTabSelected(ChildLabelInfo tabChildInfo) {
        // Nothing is stored or tracked outside a game area.
        if (fromGameArea) {
            String gameName;
            // Uses an empty game name when the manager has no current game.
            if (GameAreaManager.getInstance().getCurrentGame() == null) {
                gameName = "";
            } else {
                gameName = GameAreaManager.getInstance().getCurrentGame().getGame_name();
            }

            String childName = null;
            // Without info for the selected tab, the adapter's first child label title is used; if
            // there are none, the name stays null.
            if (tabChildInfo == null) {
                if (adapter != null && adapter.getChildLabels() != null && !adapter.getChildLabels().isEmpty()) {
                    childName = adapter.getChildLabels().get(0).getChild_tag_title();
                }
            } else {
                childName = tabChildInfo.getChild_tag_title();
            }
            // The chosen names are stored in the manager before the "areahome" event is sent with
            // the game id and both names.
            GameAreaManager.getInstance().setSelectedTabNames(gameName, childName);

            new EventTracker().event("areahome")
                    .put("gameID", gameId)
                    .put("onetabName", gameName)
                    .put("twotabName", childName).track();
        }
    }

}
