/*
 * A search bar pairing a three-tab sliding strip with a text button that opens and closes a
 * GamePopWindow filter dropdown. Choosing a tab bolds only that title, reports the position and
 * title text to the SearchTabListener, and saves the position in preferences under a per-user key.
 * The popup reports back through the FilterPopupListener callbacks: filter results go straight to
 * the listener, and show or dismiss events swap the button's arrow drawable. The arrowOn flag, set
 * on reset or select, decides whether those arrows are drawn green. Data from bindData reaches the
 * popup only when it is first built, on the first tap.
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
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PlaySearchBarView extends LinearLayout implements View.OnClickListener, GamePopWindow.FilterPopupListener {


    public static final int SORT_INDEX=0;

    /**
     * Callback for the host screen; onSearchFilterChanged receives the popup's selector lists and
     * strings exactly as the popup delivered them.
     */
    public interface SearchTabListener {
        void onSearchTabSelected(int position, String value);

        void onSearchFilterChanged(List<Integer> selector1, List<Integer> selector2, int tab, String firstLevel, String secondLevel, String rank);
    }

    private SlidingCommonTabLayout searchTabLayout;
    private TextView tvb_screen;
    private ArrayList<SlidingCommonTabLayout.CustomTabEntity> mTabEntities = new ArrayList<>();
    private String[] mTitles;
    /**
     * Built lazily on the first tap of tvb_screen and reused afterwards, so its filter state
     * survives between openings.
     */
    private GamePopWindow mGamePopWindow;
    /**
     * Public and nullable; every callback checks it for null, so events raised before a listener
     * is set are dropped.
     */
    public SearchTabListener onSearchTabClick;

    /**
     * Held only for the popup's one-time setData call in showGamePopWindow.
     */
    private List<PeiwanPriceBean> mPrices;
    private ArrayList<IdNameBean> mLevel;
    private String mHightest;

    @Override
    public void onShowPop() {
        // The arrow points up while the popup is open; arrowOn picks the green variant when a
        // filter is active.
        DrawableHelper.setTextDrawable(getContext(), tvb_screen, arrowOn?R.drawable.play_green_arrow_upper:R.drawable.play_arrow_upper, 2);
    }

    @Override
    public void onDismissPop() {
        // Mirrors onShowPop with downward arrows, using the same arrowOn choice.
        DrawableHelper.setTextDrawable(getContext(), tvb_screen, arrowOn?R.drawable.play_green_arrow_down:R.drawable.play_arrow_down, 2);
    }

    @Override
    public void onSelectorResult(List<Integer> selector1, List<Integer> selector2, int tab, String firstLevel, String secondLevel, String rank) {
        if (this.onSearchTabClick != null) {
            this.onSearchTabClick.onSearchFilterChanged(selector1, selector2, tab, firstLevel, secondLevel, rank);
        }
    }

    @Override
    public void onResetAndSelector(boolean isSelector) {
        tvb_screen.setTextColor(isSelector
                ? ResUtil.getColor(R.color.color_19C8A9)
                : ResUtil.getColor(R.color.color_666666));
    arrowOn=isSelector;
        DrawableHelper.setTextDrawable(getContext(), tvb_screen, arrowOn?R.drawable.play_green_arrow_upper:R.drawable.play_arrow_upper, 2);
    }

    /**
     * Skips inflation, so searchTabLayout and tvb_screen stay null and any later call touching
     * them fails; only the attribute constructor builds a working bar.
     */
    public PlaySearchBarView(Context context) {
        super(context);
    }

    public PlaySearchBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.play_search_bar_layout, this, true);
        searchTabLayout = (SlidingCommonTabLayout) findViewById(R.id.search_tab_layout);
        tvb_screen = (TextView) findViewById(R.id.tvb_screen);
        // The tab count is fixed by this array: three titles, read from the application context.
        mTitles = new String[]{ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2297), ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2298), ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2299)};
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new SimpleTabEntity(mTitles[i], 0, 0));
        }
        searchTabLayout.setTabData(mTabEntities);
        tvb_screen.setOnClickListener(this);
        // Bolds the first title so the first tab starts out looking selected, matching the loop in
        // onTabSelect.
        searchTabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        searchTabLayout.setOnTabSelectListener(new SlidingTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // If no listener is set, the tap also skips the bolding and the saved preference,
                // not just the callback.
                if (onSearchTabClick != null) {
                    int count = searchTabLayout.getTabCount();
                    // Clears bold on every title before bolding the chosen one, so exactly one
                    // title is bold.
                    for (int i = 0; i < count; i++) {
                        searchTabLayout.getTitleView(i).getPaint().setFakeBoldText(false);
                    }
                    searchTabLayout.getTitleView(position).getPaint().setFakeBoldText(true);
                    onSearchTabClick.onSearchTabSelected(position, searchTabLayout.getTitleView(position).getText().toString());

                    // The key combines the user id with "_searchKey", so each signed-in user keeps
                    // their own last tab index.
                    PreferenceUtil.putInt(getContext(), UserSession.getUserId() + "_searchKey", position);

                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Returns the trimmed title of the current tab, for example the second title when
     * getCurrentTab() is 1.
     */
    public String currentTabString() {
        int index = searchTabLayout.getCurrentTab();
        return searchTabLayout.getTitleView(index).getText().toString().trim();
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);

            try {

                switch (view.getId()) {
                    case R.id.tvb_screen:

                        showGamePopWindow();

                        break;

                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static description of onClick, built once in the static block and combined with each click's
     * view in Factory.makeJP.
     */
    private static final JoinPoint.StaticPart onClickJoinPoint;

    static {

        Factory factory = new Factory("PlaySearchBarView.java", PlaySearchBarView.class);

        onClickJoinPoint = factory.makeSJP("method-execution",

                factory.makeMethodSig("1", "onClick", "com.evmebex.android.replay.view.PlaySearchBarView", "android.view.View", "view", "", "void"), 111);

    }

    // rethrows the throwable unchanged, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Toggles the popup: a second tap while it is showing dismisses it instead of opening another.
     */
    private void showGamePopWindow() {

        if (mGamePopWindow == null) {
            mGamePopWindow = new GamePopWindow(getContext(), this);
            mGamePopWindow.setData(mPrices, mLevel, mHightest);
        }
        if (mGamePopWindow.isShowing()) {
            mGamePopWindow.dismiss();
        } else {
            mGamePopWindow.showAsDropDown(tvb_screen);
        }
    }


    /**
     * Only stores references; an already-built popup does not receive these values.
     */
    public void bindData(List<PeiwanPriceBean> prices, ArrayList<IdNameBean> level, String hightest) {
        mPrices = prices;
        mLevel = level;
        mHightest = hightest;
    }

    public void setOnSearchTabClick(SearchTabListener onSearchTabClick) {
        this.onSearchTabClick = onSearchTabClick;
    }
    private boolean arrowOn;

}
