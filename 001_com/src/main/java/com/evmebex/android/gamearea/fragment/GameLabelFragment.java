/*
 * Hosts one game-area label page: a title row holding the child-tag tabs, a search entry and a
 * "more match" button, above a pager of child pages. The arguments written by newInstance are read
 * back in onCreate. Once the activity exists, setupTabs builds the adapter, pager and tab
 * listener, and then updateTabLayoutVisibility decides which parts of the title row show. When
 * there are several tabs, a one-shot pre-draw pass sizes each tab to its text and stretches the
 * right-hand layout to fill the row. Each tab selection stores the chosen label names in
 * GameAreaManager and sends an analytics event.
 */
package com.evmebex.android.gamearea.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.analytics.AnalyticsTracker;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.gamearea.activity.GameVideoMatchActivity;
import com.evmebex.android.gamearea.adapter.GameLabelAdapter;
import com.evmebex.android.gamearea.entity.GameLabelInfo;
import com.evmebex.android.gamearea.dao.GameAreaManager;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.main.activity.SearchActivity;
import com.evmebex.android.mvpbase.BaseFragment;
import com.evmebex.android.video.lygvideoplayer.VideoPlayerManager;
import com.evmebex.android.video.lygvideoplayer.video.base.LYGVideoPlayer;
import com.evmebex.widgets.viewpages.SuperViewPager;

import java.lang.reflect.Field;

/**
 * 游戏专区
 */
public class GameLabelFragment extends BaseFragment {
    public static final String TAG = GameLabelFragment.class.getSimpleName();
    /**
     * Read from the arguments in onCreate; when it is null, both setup methods return early and no
     * adapter is created.
     */
    private GameLabelInfo labelInfo;
    private GameLabelAdapter labelAdapter;
    /**
     * Position of the last tab reported to trackTabSelected; it starts at 0, so the first event
     * sent from setupTabs always reports the first child tag.
     */
    private int selectedTabIndex = 0;


    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * The three argument keys must match those read in onCreate; labelInfo travels as a Parcelable
     * inside the Bundle.
     */
    public static GameLabelFragment newInstance(String game_id, String tag_id, GameLabelInfo labelInfo) {

        Bundle args = new Bundle();
        GameLabelFragment fragment = new GameLabelFragment();
        args.putString("key_game_id", game_id);
        args.putString("key_tag_id", tag_id);
        args.putParcelable("key_game_label", labelInfo);
        fragment.setArguments(args);

        return fragment;
    }


    @BindView(R.id.smalllabel_search)
    LinearLayout searchLayout;
    @BindView(R.id.smalllabel_more_match)
    TextView moreMatchBtn;
    @BindView(R.id.smalllabel_right_layout)
    FrameLayout labelRightLayout;
    @BindView(R.id.smalllabel_tablayout)
    TabLayout childTabLayout;
    @BindView(R.id.smalllabel_screen)
    View viewScreen;
    @BindView(R.id.smalllabel_title_layout)
    RelativeLayout smalllabelLayout;
    @BindView(R.id.gamelabel_child_viewpager)
    SuperViewPager viewPager;
    Unbinder unbinder;

    private String gameId;
    private String tagId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the fragment was built without arguments, gameId, tagId and labelInfo all stay null,
        // and the page shows no tabs.
        Bundle arguments = getArguments();
        if (arguments != null) {
            gameId = arguments.getString("key_game_id");
            tagId = arguments.getString("key_tag_id");
            labelInfo = arguments.getParcelable("key_game_label");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gamelabel, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupTabs must run first because updateTabLayoutVisibility reads labelAdapter. Both
        // methods return on the same null labelInfo check, so the adapter exists whenever the
        // second one uses it.
        setupTabs();
        updateTabLayoutVisibility();
    }


    @Override
    public void onPause() {
        // Pauses video playback before the superclass pause runs.
        VideoPlayerManager.onPause();
        super.onPause();

    }

    private void setupTabs() {
        if (labelInfo == null) return;
        {

            //隐藏选项卡
            childTabLayout.setVisibility(View.INVISIBLE);

            // The adapter receives the TabLayout and the tag type, and it owns the child tag list
            // and the tab highlighting used below.
            labelAdapter = new GameLabelAdapter(getActivity(), getChildFragmentManager(), childTabLayout,gameId, tagId, labelInfo.getTag_type());
            labelAdapter.setChildLabels(labelInfo.getChild_tag());

            viewPager.setAdapter(labelAdapter);
            // This must follow setAdapter so that the TabLayout builds one tab per adapter page.
            childTabLayout.setupWithViewPager(viewPager);

            childTabLayout.addOnTabSelectedListener( new TabLayout.OnTabSelectedListener(){
                @Override
                public void onTabSelected( TabLayout.Tab tab) {
                    // Highlighting is applied here and removed in onTabUnselected, so at most one
                    // tab carries the highlight as the selection moves.
                    labelAdapter.highlightTab(tab);
                    selectedTabIndex = tab.getPosition();
                    trackTabSelected(selectedTabIndex);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    labelAdapter.unhighlightTab(tab);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

            childTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            childTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);

            // Reports the starting position once, because the listener fires only when the
            // selection later changes.
            trackTabSelected(selectedTabIndex);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // State is intentionally not saved.
    }

    /**
     * The parameter hides the field of the same name, so the caller's value is the one used.
     */
    private void trackTabSelected(int selectedTabIndex) {
        try {
            if (labelInfo != null) {

                String oneLabelName = labelInfo.getTag_title();

                // Falls back to "0" when the child list is null or the index is past its end. For
                // example, with two child tags and index 3, the event carries "0".
                String twoLabelName = "0";
                if (labelInfo.getChild_tag() != null && labelInfo.getChild_tag().size() > selectedTabIndex) {
                    twoLabelName = labelInfo.getChild_tag().get(selectedTabIndex).getChild_tag_title();
                }

                // Stores the current pair of names before sending the event, so that other screens
                // can read the selection even if tracking fails.
                GameAreaManager.getInstance().setSelectedTabNames(oneLabelName, twoLabelName);

                new EventTracker().setEventName("areahome")
                        .put("gameID", this.gameId)
                        .put("onetabName", oneLabelName)
                        .put("twotabName", twoLabelName)
                        .track();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.smalllabel_more_match, R.id.smalllabel_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.smalllabel_more_match:

                Intent intent = new Intent();
                intent.setClass(getActivity(), GameVideoMatchActivity.class);
                // The title and game id go to the match screen. The tag type is added only when
                // labelInfo is present.
                intent.putExtra("intent_key_title", ResUtil.getString(MyApplication.appContext, R.string.game_area_more_match));
                intent.putExtra("key_game_id",gameId);
                intent.putExtra("key_from",true);
                if(labelInfo!=null){
                    intent.putExtra("intent_key_fromwhere",labelInfo.getTag_type());
                }
              
                startActivity(intent);

                break;
            case R.id.smalllabel_search:

                intent = new Intent();
                intent.setClass(getActivity(), SearchActivity.class);
                intent.putExtra("search_type", 0);
                startActivity(intent);


                AnalyticsTracker.trackEvent("游戏专区_点击搜索");
                
                break;
        }
    }


    /**
     * Decides what the title row shows from the page count and the tag type. Tag type "3" hides
     * search and shows "more match" only when tag_more is "1"; every other type shows search and
     * hides "more match".
     */
    private void updateTabLayoutVisibility() {
        if (labelInfo == null) {
            return;
        }
        smalllabelLayout.setVisibility(View.VISIBLE);

        int labelCount = labelAdapter.getCount();
        if(labelCount > 0){
            // initTabs returns the position to start on; that tab is highlighted and then selected
            // so that the pager and the strip agree.
            int selectedIndex = labelAdapter.initTabs();
            TabLayout.Tab tab = childTabLayout.getTabAt(selectedIndex);
            if(tab != null){
                labelAdapter.highlightTab(tab);
                tab.select();
            }
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) labelRightLayout.getLayoutParams();
        // With zero or one page there is nothing to switch between, so the right layout takes the
        // full width and the tabs and divider are hidden.
        if (labelCount <= 1) {
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            viewScreen.setVisibility(View.GONE);
            childTabLayout.setVisibility(View.GONE);
            if("3".equals(labelInfo.getTag_type())){
                searchLayout.setVisibility(View.GONE);
                // Under tag type "3" the strip and divider come back only so the "more match"
                // button has its row. Otherwise the whole title row is hidden, because it would
                // have no visible content.
                if(!StringUtils.isEmptyOrNullStr(labelInfo.getTag_more())&&"1".equals(labelInfo.getTag_more())){
                    moreMatchBtn.setVisibility(View.VISIBLE);
                    viewScreen.setVisibility(View.VISIBLE);
                    childTabLayout.setVisibility(View.VISIBLE);
                }else{
                    moreMatchBtn.setVisibility(View.GONE);
                    smalllabelLayout.setVisibility(View.GONE);
                }
            }
            else{
                searchLayout.setVisibility(View.VISIBLE);
                moreMatchBtn.setVisibility(View.GONE);
            }
        } else {
            if("3".equals(labelInfo.getTag_type())){
                searchLayout.setVisibility(View.GONE);
                if(!StringUtils.isEmptyOrNullStr(labelInfo.getTag_more())&&"1".equals(labelInfo.getTag_more())){
                    moreMatchBtn.setVisibility(View.VISIBLE);
                }else{
                    moreMatchBtn.setVisibility(View.GONE);
                }
            }else{
                searchLayout.setVisibility(View.VISIBLE);
                moreMatchBtn.setVisibility(View.GONE);
            }
            childTabLayout.setVisibility(View.VISIBLE);
            viewScreen.setVisibility(View.VISIBLE);
            // WRAP_CONTENT here is temporary; adjustTabWidths replaces it once the tab widths are
            // known.
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;

            // Tab widths are only reliable after layout, so the resizing waits until just before
            // the next draw.
            childTabLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Unbinding sets childTabLayout to null, so a draw pass after the view is
                    // destroyed skips the work.
                    if (childTabLayout == null) return true;

                    // Removing the listener makes the resizing run once rather than on every
                    // frame. Returning true lets the current frame draw.
                    childTabLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    adjustTabWidths();

                    return true;
                }
            });
        }
    }

    /**
     * Each tab is resized to the width of its text with equal side margins, and the sum of those
     * widths sizes the right layout. For example, with text widths 100, 120 and 80 px and a 10 px
     * margin, tabTotalWidth = 300 + 6 × 10 = 360.
     */
    private void adjustTabWidths() {
        int tabTotalWidth = 0;
        try {
            // The first child of the TabLayout is the strip that holds the individual tab views.
            LinearLayout tabStripLayout = (LinearLayout) childTabLayout.getChildAt(0);

            int tabPadding = ResUtil.getDimens(MyApplication.appContext, R.dimen.lyg_padding_10);
            for (int i = 0; i < tabStripLayout.getChildCount(); i++) {
                View tabView = tabStripLayout.getChildAt(i);

                // TabView keeps its custom view in a private field
                Field tabViewField = tabView.getClass().getDeclaredField("mCustomView");
                tabViewField.setAccessible(true);

                tabView.setPadding(0, 0, 0, 0);
                TextView tvTabText = (TextView) ((View) tabViewField.get(tabView)).findViewById(R.id.gamearea_label_child_text);

                int tabWidth = tvTabText.getWidth();
                if (tabWidth == 0) {
                    // measure(0, 0) passes an UNSPECIFIED spec in both directions, which yields
                    // the text's natural width when it has not been laid out yet.
                    tvTabText.measure(0, 0);
                    tabWidth = tvTabText.getMeasuredWidth();
                }

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                layoutParams.width = tabWidth;
                layoutParams.leftMargin = tabPadding;
                layoutParams.rightMargin = tabPadding;
                tabView.setLayoutParams(layoutParams);
                tabView.invalidate();

                tabTotalWidth += (tabWidth + tabPadding + tabPadding);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int rightLayoutWidth = labelRightLayout.getWidth();
        if (rightLayoutWidth == 0) {
            rightLayoutWidth = labelRightLayout.getMeasuredWidth();
        }
        int smallLabelHeight = ResUtil.getDimens(MyApplication.appContext, R.dimen.lyg_padding_5);
        int screenWidth = DeviceUtils.getScreenWidth(MyApplication.appContext);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) labelRightLayout.getLayoutParams();
        // With screen width 1080, tabTotalWidth 360, a right width of 200 and a gap of 5, the sum
        // is 565, which is below 1080, so the right layout becomes 1080 − 360 − 5 = 715 wide and
        // fills the rest of the row.
        if (rightLayoutWidth + tabTotalWidth + smallLabelHeight < screenWidth) {
            params.width = screenWidth - tabTotalWidth - smallLabelHeight;
        } else {
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        labelRightLayout.setLayoutParams(params);
        smalllabelLayout.invalidate();

        // Reveals the strip that setupTabs made invisible, now that its tabs have their final
        // sizes.
        childTabLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, every bound view field is null, which is what the pre-draw listener
        // checks for.
        unbinder.unbind();
        if (labelAdapter != null) {
            // Releases the adapter's child pages and all video players along with the view.
            labelAdapter.clearFragments();
        }
        LYGVideoPlayer.releaseAllVideos();
    }

}
