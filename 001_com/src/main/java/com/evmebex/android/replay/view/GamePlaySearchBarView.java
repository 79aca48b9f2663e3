/*
 * Builds a search bar with three sliding tabs and a filter button. Selecting a tab bolds its
 * title, passes its index and text to SearchTabListener and stores the index per user. The filter
 * button only notifies ScreenClickListener; the host opens the filter popup with showGamePopView.
 * The popup's show, dismiss and reset callbacks swap the button's arrow icon and text color, and
 * its selections go back to the host through onFilterSelected. bindData must run before the first
 * showGamePopView, because the popup takes its data only when it is created.
 */
package com.evmebex.android.replay.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.replay.bean.IdNameBean;
import com.evmebex.android.replay.bean.PeiwanPriceBean;
import com.evmebex.base.UserSession;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.widgets.DrawableHelper;
import com.evmebex.widgets.sliding.SimpleTabEntity;
import com.evmebex.widgets.sliding.SlidingCommonTabLayout;
import com.evmebex.widgets.sliding.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class GamePlaySearchBarView extends LinearLayout implements View.OnClickListener, GamePopWindow.FilterPopupListener {

    private String[] mTitles;
    private SlidingCommonTabLayout searchTabLayout;
    private ArrayList<SlidingCommonTabLayout.CustomTabEntity> mTabEntities = new ArrayList<>();
    private TextView tvb_screen;
    //筛选弹窗
    private GamePopWindow mGamePopWindow;
    /**
     * Filter data stored by bindData and read once, when the popup is first built.
     */
    private List<PeiwanPriceBean> mPrices;
    private ArrayList<IdNameBean> mLevel;
    private String mHightest;
    /**
     * Set by onResetAndSelector; chooses between the green and plain arrow icons for the filter
     * button.
     */
    private boolean arrowOn;

    public static final int SORT_INDEX = 0;

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.tvb_screen:
                if (onSearchScreenClick != null) {
                    onSearchScreenClick.onScreenClick();
                }
                break;
        }
    }

    /**
     * Reads the title text of the selected tab, trimmed.
     */
    public String currentTabString() {
        int currentTab = searchTabLayout.getCurrentTab();
        return searchTabLayout.getTitleView(currentTab).getText().toString().trim();
    }

    public interface SearchTabListener {
        void onTabSelected(int index, String title);

        void onFilterSelected(List<Integer> mPriceSelected,
                              List<Integer> mGradeSelected,
                              int selectSort,
                              String priceText,
                              String gradeText,
                              String orderText);
    }

    public interface ScreenClickListener {
        void onScreenClick();
    }

    public SearchTabListener onSearchTabClick;
    public ScreenClickListener onSearchScreenClick;

    public GamePlaySearchBarView(Context context,
                                 @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflating with attachToRoot true places the layout inside this view, so findViewById
        // below can find the tab layout and button.
        LayoutInflater.from(context).inflate(R.layout.game_play_search_bar_layout, this, true);
        searchTabLayout = (SlidingCommonTabLayout) findViewById(R.id.search_tab_layout);
        tvb_screen = (TextView) findViewById(R.id.tvb_screen);
        // Titles are read from string resources through the application context.
        mTitles = new String[]{
                ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2297),
                ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2298),
                ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2299)};

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new SimpleTabEntity(mTitles[i], 0, 0));
        }
        searchTabLayout.setTabData(mTabEntities);

        tvb_screen.setOnClickListener(this);
        tvb_screen.setTextColor(ResUtil.getColor(R.color.lyg_font_color_30));
        // The first tab's title starts bold.
        searchTabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        searchTabLayout.setOnTabSelectListener(new SlidingTabLayout.TabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Bolding, notifying and saving the index all happen only while a
                // SearchTabListener is set.
                if (onSearchTabClick != null) {
                    int tabCount = searchTabLayout.getTabCount();
                    for (int i = 0; i < tabCount; i++) {
                        searchTabLayout.getTitleView(i).getPaint().setFakeBoldText(false);
                    }
                    searchTabLayout.getTitleView(position).getPaint().setFakeBoldText(true);
                    onSearchTabClick.onTabSelected(position, searchTabLayout.getTitleView(position).getText().toString());
                    // The index is saved per user, under the user id followed by _searchKey.
                    PreferenceUtil.put(getContext(), UserSession.getUserId() + "_searchKey", position);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }


    public void showGamePopView() {
        showGamePopWindow();
    }

    private void showGamePopWindow() {
        // Created lazily, so data passed by bindData after this point does not reach the popup.
        if (mGamePopWindow == null) {
            mGamePopWindow = new GamePopWindow(getContext(), this);
            mGamePopWindow.setData(mPrices, mLevel, mHightest);
        }
        // Each call toggles the popup, which drops down under the filter button.
        if (mGamePopWindow.isShowing()) {
            mGamePopWindow.dismiss();
        } else {
            mGamePopWindow.showAsDropDown(tvb_screen);
        }
    }

    /**
     * Does not inflate the layout, unlike the two-argument constructor.
     */
    public GamePlaySearchBarView(Context context) {
        super(context);
    }

    public void bindData(List<PeiwanPriceBean> prices, ArrayList<IdNameBean> level, String hightest) {
        this.mPrices = prices;
        this.mLevel = level;
        this.mHightest = hightest;
    }

    public void setOnSearchTabClick(SearchTabListener searchTabClick) {
        onSearchTabClick = searchTabClick;
    }

    @Override
    public void onShowPop() {
        // The arrow points up while the popup shows, and is green while arrowOn holds.
        DrawableHelper.setTextDrawable(getContext(), tvb_screen, arrowOn ? R.drawable.play_green_arrow_upper : R.drawable.play_arrow_upper, 2);
    }

    @Override
    public void onDismissPop() {
        DrawableHelper.setTextDrawable(getContext(), tvb_screen, arrowOn ? R.drawable.play_green_arrow_down : R.drawable.play_arrow_down, 2);
    }

    @Override
    public void onSelectorResult(List<Integer> mPriceSelected,
                                 List<Integer> mGradeSelected,
                                 int selectSort,
                                 String priceText,
                                 String gradeText,
                                 String orderText) {
        if (onSearchTabClick != null) {
            onSearchTabClick.onFilterSelected(mPriceSelected, mGradeSelected, selectSort, priceText, gradeText, orderText);
        }

    }

    @Override
    public void onResetAndSelector(boolean arrowOn) {
        // Text and arrow are green while arrowOn holds and plain otherwise; this path always uses
        // the up arrow.
        tvb_screen.setTextColor(arrowOn ? ResUtil.getColor(R.color.color_19C8A9) : ResUtil.getColor(R.color.lyg_font_color_30));
        this.arrowOn = arrowOn;
        DrawableHelper.setTextDrawable(getContext(), tvb_screen, this.arrowOn ? R.drawable.play_green_arrow_upper : R.drawable.play_arrow_upper, 2);
    }

    public ScreenClickListener getOnSearchScreenClick() {
        return onSearchScreenClick;
    }

    public void setOnSearchScreenClick(ScreenClickListener onSearchScreenClick) {
        this.onSearchScreenClick = onSearchScreenClick;
    }
}
