/*
 * Shows a row of game tabs and swaps the child fragment below them to match the selected tab. The
 * presenter loads the game list, and showGameList turns it into tabs whose custom views carry a
 * TabViewHolder tag. Selecting a tab shows a per-game fragment, or the library fragment for game
 * id "-1"; reselecting a game tab opens a picker whose result replaces that tab's game. Child
 * fragments are held in a tag-keyed cache of soft references and reused by switchFragment. A
 * one-time guide popup, red-dot updates and a list-loaded callback run after the tabs are built.
 */
package com.evmebex.android.gamearea.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.events.EventYardRedNum;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.gamearea.mvp.contract.GameAreaPresenter;
import com.evmebex.android.gamearea.mvp.contract.GameAreaView;
import com.evmebex.android.gamearea.activity.GameAreaSelectGameActivity;
import com.evmebex.android.gamearea.presenter.GameAreaPresenterImpl;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.gamearea.dao.GameAreaManager;
import com.evmebex.android.gamearea.view.GameSelectGuidePopup;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.activity.SearchActivity;
import com.evmebex.android.main.presenter.MainPresenter;
import com.evmebex.android.mvpbase.BaseProMvpFragment;
import com.evmebex.android.reyard.fragment.YardMainFragment;
import com.evmebex.android.reyard.helper.YardHelper;
import com.evmebex.project.prefs.PreferenceUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.vellevel.video.VideoPageTracker;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameAreaFragment extends BaseProMvpFragment implements GameAreaView {
    public static final String TAG = GameAreaFragment.class.getSimpleName();

    /**
     * Set in onCreate and initView and cleared in onDestroyView, so getInstance returns null while
     * there is no view.
     */
    private static GameAreaFragment instance;
    private TabLayout tabLayout;

    private ImageView searchButton;
    /**
     * True only between showGameList and onDestroyView; selectGame just stores its game while this
     * is false.
     */
    private boolean tabsReady;
    private LayoutInflater inflater;

    /**
     * Child fragment switchFragment last showed; it is compared by identity so switching to the
     * same fragment does nothing.
     */
    private Fragment currentFragment;
    private GameSelectGuidePopup guidePopup;
    /**
     * Kept so dismissGuide can cancel the delayed popup before it runs.
     */
    private Runnable guideRunnable;

    private GameEntity gameEntity;
    private RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Keys are "area_game_" plus a game id, or "area_library". Soft references may be cleared, so
     * every read checks get() for null and rebuilds the fragment.
     */
    private Map<String, SoftReference<Fragment>> fragmentCache = new HashMap<>();

    /**
     * Called at the end of each showGameList, after the tabs exist.
     */
    private OnListLoadedListener listener;

    @Override
    public MvpPresenter createPresenter() {

        return newGameAreaPresenter();
    }

    /**
     * Created lazily on first call and cleared and nulled in onDestroyView, so the next call after
     * that builds a new pool.
     */
    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        if (recycledViewPool == null) {
            recycledViewPool = new RecyclerView.RecycledViewPool();
        }
        return recycledViewPool;
    }

    public static GameAreaFragment getInstance() {
        return instance;
    }

    /**
     * Returns an empty string when no game was passed in or selected, which makes onResume skip
     * its params check.
     */
    private String getCurrentGameId() {
        return gameEntity != null ? gameEntity.getGame_id() : "";
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * Returns null unless the host activity is a MainActivity.
     */
    @Override
    protected MainPresenter getMainPresenter() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null && fragmentActivity instanceof MainActivity) {

            return ((MainActivity) fragmentActivity).getMainPresenter();
        }
        return null;
    }

    /**
     * createPresenter returns this, which lets the casts to GameAreaPresenter elsewhere in the
     * class hold.
     */
    public GameAreaPresenter newGameAreaPresenter() {
        return new GameAreaPresenterImpl();
    }

    @Override
    public void showLoading() {
        if (isAdded()) {
            showLoadingDialog(getActivity());
        }
    }

    @Override
    public void dismissLoading() {
        if (isAdded()) {
            dismissLoadingDialog();
        }
    }

    @Override
    public void showError(String message) {
    }


    @Override
    public boolean isAlived() {
        return isAdded();
    }

    /**
     * Reads the starting game from the "key_game_info" argument; showGameList later uses it to
     * pick the tab to select.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        Bundle bundle = getArguments();
        if(bundle != null){
            gameEntity = bundle.getParcelable("key_game_info");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gamearea;
    }

    @Override
    protected void initView(View view) {
        instance = this;
        tabLayout = (TabLayout) view.findViewById(R.id.gamelabel_tablayout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);

        searchButton = (ImageView) view.findViewById(R.id.search_btn);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens search with type 0, then sends a "searchClick" event whose page value
                // depends on the tab: position 0 and 1 send different values, any other position
                // sends none.
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchActivity.class);
                intent.putExtra("search_type", 0);
                startActivity(intent);
                if(tabLayout != null){
                    if(tabLayout.getSelectedTabPosition()==0){
                        new EventTracker().setEventName("searchClick").addProperty("searchPage", "\u9996\u9875").track();
                    }else if(tabLayout.getSelectedTabPosition() == 1){
                        new EventTracker().setEventName("searchClick").addProperty("searchPage", "\u6e38\u620f\u5e93").track();
                    }
                }
            }
        });

        // All three callbacks route through getViewHolder, so tabs without a TabViewHolder tag are
        // ignored.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onGameTabSelected(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                onGameTabUnselected(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                onGameTabReselected(tab);
            }
        });
    }

    @Override
    protected void initData(View rootView) {
    }

    /**
     * The inflater is created before loadGameList so createTabView has one when the list arrives.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inflater = LayoutInflater.from(getActivity());

        ((GameAreaPresenter) presenter).loadGameList();
    }

    /**
     * Only the hidden case does work: it reports a page leave to the video tracker and closes any
     * guide popup or pending guide.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dataLoaded = hidden;
        if (dataLoaded) {
            VideoPageTracker.onPageLeave(this.getClass().getName(), this.getActivity());

            dismissGuide();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        String cachedGameId = getCurrentGameId();
        String dataParamsStr = GameAreaManager.getInstance().getDataParams();
        FragmentActivity fragmentActivity = getActivity();
        // Asks MainActivity to check game-area params only when a current game id and non-empty
        // data params both exist.
        if(fragmentActivity != null && fragmentActivity instanceof MainActivity
                && !TextUtils.isEmpty(cachedGameId)
                && !TextUtils.isEmpty(dataParamsStr)) {
            MainActivity mainActivity = (MainActivity) fragmentActivity;
            mainActivity.checkGameAreaParams();
        }
    }

    @Override
    public void onPause() {
        VideoPageTracker.onPageLeave(this.getClass().getName(), this.getActivity());
        super.onPause();
    }

    /**
     * Rebuilds every tab from scratch; removeAllTabs comes first so repeated loads do not stack
     * tabs.
     */
    @Override
    public void showGameList(List<GameEntity> gameList) {
        tabLayout.removeAllTabs();

        // The presenter gets the current game too, so the built list can be shaped around it.
        List<GameEntity> newGameList = ((GameAreaPresenter) presenter).buildGameList(gameList, gameEntity);
        int count = newGameList == null ? 0 : newGameList.size();

        // Selects the first entry equal to the current game; e.g. for entries [X, Y, Z] with the
        // current game equal to Y, selectIndex is 1, and with no match it stays 0. Null entries
        // get no tab.
        boolean hasSelected = false;
        int selectIndex = 0;
        for (int i = 0; i < count; i++) {
            GameEntity gameEntity = newGameList.get(i);
            if (gameEntity == null) {
                continue;
            }
            if (!hasSelected && gameEntity.equals(this.gameEntity)) {
                hasSelected = true;
                selectIndex = i;
            }

            View view = createTabView(gameEntity, i);
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(view);
            tabLayout.addTab(tab);
        }

        TabLayout.Tab selectedTab = getTabAt(selectIndex);
        // TabLayout already selects the first tab added; selecting an already-selected tab would
        // fire onTabReselected, which for a game tab opens the picker, so that case is skipped.
        if (selectedTab != null && !selectedTab.isSelected()) {
           selectedTab.select();
        }

        tabsReady = true;

        // Tab widths can only be measured once laid out, so padding and the guide wait for the
        // next pre-draw. The listener removes itself, so it runs once, and returning true lets
        // that draw go ahead.
        tabLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (tabLayout != null) {
                    tabLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    setTabPadding(tabLayout, R.id.gamearea_game_item, ResUtil.getDimens(getActivity(), R.dimen.lyg_padding_10));
                    showGuideIfNeeded();
                }
                return true;
            }
        });

        // Refreshes the red dot now that tab 1 exists again.
        updateYardRedDot();

        if (listener != null) {
            listener.onListLoaded();
        }
    }

    /**
     * The holder is stored as the view's tag, which getViewHolder reads back for every tab event.
     */
    private View createTabView(GameEntity gameEntity, int index) {
        TabViewHolder tabViewHolder = new TabViewHolder();
        View view = inflater.inflate(R.layout.view_gamearea_game, null);
        tabViewHolder.nameText = (TextView) view.findViewById(R.id.gamearea_game_text);
        tabViewHolder.arrowView = (ImageView) view.findViewById(R.id.gamearea_game_arrow);
        tabViewHolder.redDotView = (ImageView)view.findViewById(R.id.iv_find_red_dot);
        // 设置游戏名称
        String gameName = gameEntity.getGame_name();
        // An empty name falls back to a string resource.
        gameName = StringUtils.isEmpty(gameName) ? ResUtil.getString(R.string.a_0444) : gameName;
        tabViewHolder.nameText.setText(gameName);

        tabViewHolder.entity = gameEntity;
        tabViewHolder.position = index;

        view.setTag(tabViewHolder);

        // The "-1" tab never shows the arrow and keeps the layout's red-dot state; every other tab
        // hides its red dot and shows the arrow.
        if ("-1".equals(gameEntity.getGame_id())) {
            tabViewHolder.arrowView.setVisibility(View.INVISIBLE);
        } else {
            tabViewHolder.redDotView.setVisibility(View.INVISIBLE);
            tabViewHolder.arrowView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Game id "-1" shows the library fragment; any other id shows that game's fragment.
     */
    private void onGameTabSelected(TabLayout.Tab tab) {
        TabViewHolder tabViewHolder = getViewHolder(tab);
        if (tabViewHolder == null) {

            return;
        }

        if ("-1".equals(tabViewHolder.entity.getGame_id())) {
            showLibraryFragment();
            tabViewHolder.arrowView.setVisibility(View.INVISIBLE);
        } else {
            showGameFragment(tabViewHolder.entity);
            tabViewHolder.arrowView.setVisibility(View.VISIBLE);
        }
        tabViewHolder.nameText.setSelected(true);
    }

    private void onGameTabUnselected(TabLayout.Tab tab) {
        TabViewHolder tabViewHolder = getViewHolder(tab);
        if (tabViewHolder == null) {

            return;
        }
        tabViewHolder.nameText.setSelected(false);
        tabViewHolder.arrowView.setVisibility(View.INVISIBLE);
    }

    /**
     * Reselecting a game tab opens the game picker; reselecting the "-1" tab only restores its
     * selected text and hidden arrow.
     */
    private void onGameTabReselected(TabLayout.Tab tab) {
        onLoadComplete();

        TabViewHolder tabViewHolder = getViewHolder(tab);
        if (tabViewHolder == null) {

            return;
        }

        tabViewHolder.nameText.setSelected(true);
        if ("-1".equals(tabViewHolder.entity.getGame_id())) {
            tabViewHolder.arrowView.setVisibility(View.INVISIBLE);
        } else {
            tabViewHolder.arrowView.setVisibility(View.VISIBLE);
            openGameSelectActivity(tabViewHolder);
        }
    }

    private TabLayout.Tab getSelectedTab() {
        return getTabAt(tabLayout.getSelectedTabPosition());
    }

    /**
     * Returns null for an out-of-range index, e.g. -1 from getSelectedTabPosition when no tab is
     * selected, so callers need no bounds checks.
     */
    private TabLayout.Tab getTabAt(int index) {
        return (index >= 0 && index < tabLayout.getTabCount()) ? tabLayout.getTabAt(index) : null;
    }

    private TabViewHolder getSelectedViewHolder() {
        return getViewHolder(getSelectedTab());
    }

    private TabViewHolder getViewHolder(TabLayout.Tab tab) {
        TabViewHolder tabViewHolder = null;
        if (tab != null) {
            View selectedView = tab.getCustomView();
            if (selectedView != null) {
                tabViewHolder = (TabViewHolder) selectedView.getTag();
            }
        }
        return tabViewHolder;
    }

    private GameEntity getEntity(TabViewHolder tabViewHolder) {
        return tabViewHolder == null ? null : tabViewHolder.entity;
    }

    private void showGameFragment(GameEntity entity) {
        if (entity == null) {

            return;
        }

        // Each game id has its own cache slot, so switching between games reuses their fragments.
        String tag = "area_game_" + entity.getGame_id();
        GameLabelTypeFragment gameFragment = null;
        if (fragmentCache.containsKey(tag)) {
            SoftReference<Fragment> reference = fragmentCache.get(tag);
            if (reference != null) {
                gameFragment = (GameLabelTypeFragment)reference.get();
            }
            // A cached fragment whose game id differs from the entity is discarded and a new one
            // is built.
            if (gameFragment != null
                    && !gameFragment.getGameId().equals(entity.getGame_id())) {
                gameFragment = null;
            }
        }

        if (gameFragment == null) {
            gameFragment = GameLabelTypeFragment.newInstance(entity.getGame_id(), null,true);
        }

        switchFragment(gameFragment, tag);
    }

    /**
     * The library fragment is shared under one fixed tag, so at most one exists in the cache.
     */
    private void showLibraryFragment() {
        Fragment libraryFragment = null;
        if (fragmentCache.containsKey("area_library")) {
            SoftReference<Fragment> reference = fragmentCache.get("area_library");
            if (reference != null) {
                libraryFragment = reference.get();
            }
        }

        if (libraryFragment == null) {
            libraryFragment = YardMainFragment.newInstance();
        }

        switchFragment(libraryFragment, "area_library");
    }

    /**
     * Does nothing when the fragment is already current. Otherwise it hides the current fragment
     * and either shows the fragment, if already added, or adds it to the container under the tag.
     * Commits allow state loss so a switch after the state is saved does not throw.
     */
    public void switchFragment(Fragment fragment, String tag) {
        if (currentFragment == null || currentFragment != fragment) {
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            if (currentFragment != null && fragment.isAdded()) {
                fragmentTransaction.hide(currentFragment).show(fragment).commitAllowingStateLoss();
            } else {
                if (currentFragment == null) {
                    fragmentTransaction.add(R.id.gamelabel_container, fragment, tag)
                            .commitAllowingStateLoss();
                } else {
                    fragmentTransaction.hide(currentFragment)
                            .add(R.id.gamelabel_container, fragment, tag)
                            .commitAllowingStateLoss();
                }

            }
            // The cache entry is replaced each switch, so the tag always points at the fragment
            // last shown for it.
            fragmentCache.put(tag, new SoftReference<>(fragment));
            currentFragment = fragment;
            // Every real switch stops all video players so playback does not continue on the
            // hidden fragment.
            GSYVideoManager.releaseAllVideos();
        }
    }

    /**
     * Only acts when the current child is a GameLabelTypeFragment; the library fragment is left
     * alone.
     */
    public void refreshLabelFragment() {
        if (currentFragment != null
                && currentFragment instanceof GameLabelTypeFragment) {
            GameLabelTypeFragment labelFragment = (GameLabelTypeFragment) currentFragment;
            labelFragment.refreshIfEmpty();
        }
    }

    private void onLoadComplete() {

    }

    /**
     * The tab holder is not passed on; the picker reports back a game and position through
     * onActivityResult.
     */
    private void openGameSelectActivity(TabViewHolder tabViewHolder) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), GameAreaSelectGameActivity.class);
        // Request code 17 is the one onActivityResult matches.
        startActivityForResult(intent, 17);
        getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_no_anim);

        // Clears the flag showGuideIfNeeded checks, so the guide is not shown again once the
        // picker has been opened.
        GameAreaManager.getInstance().setShowSelectGuide(false);
    }

    /**
     * For request 17 with RESULT_OK and data, the picked game and its "position" extra (0 when
     * absent) replace the game on that tab.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent;
        switch (requestCode) {
            case 17:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        intent = data;
                        GameEntity newGameEntity = intent.getParcelableExtra("GameEntity");
                        int position = intent.getIntExtra("position", 0);
                        updateTabGame(newGameEntity, position);
                    }
                }
                break;
        }
    }

    /**
     * Selecting the tab first runs onGameTabSelected with the old game before the new game
     * fragment is shown. Example: tab 0 holds game A and the result is game B at 0: area_game_B is
     * shown and becomes current, the tab label and holder change to B, and the A fragment is
     * dropped from the cache and removed.
     */
    public void updateTabGame(GameEntity gameEntity, int position) {
        if(gameEntity == null || StringUtils.isEmpty(gameEntity.getGame_id())) {

            return;
        }

        TabLayout.Tab tab = getTabAt(position);
        if (tab != null) {
            // Avoids select() on the selected tab, which would fire onTabReselected and reopen the
            // picker.
            if (!tab.isSelected()) {
                tab.select();
            }

            TabViewHolder holder = getViewHolder(tab);
            if (holder != null) {
                GameEntity oldGameEntity = getEntity(holder);
                // 数据相同则无需更新
                if (gameEntity.equals(oldGameEntity)) {

                    return;
                }

                // A game without a name is looked up by id; if the lookup fails, a bare entity
                // with only the id is used, so the label falls back to the default string.
                GameEntity newGameEntity = gameEntity;
                String gameName = newGameEntity.getGame_name();
                if (StringUtils.isEmpty(gameName)) {
                    String newGameId = newGameEntity.getGame_id();
                    newGameEntity = GameAreaManager.queryGameEntity(newGameId);
                    if (newGameEntity == null) {
                        newGameEntity = new GameEntity();
                        newGameEntity.setGame_id(newGameId);
                    }
                }

                // 切换显示
                showGameFragment(newGameEntity);

                // 设置游戏名称
                holder.nameText.setText(StringUtils.isEmpty(newGameEntity.getGame_name())
                        ? ResUtil.getString(R.string.a_0444)
                        : newGameEntity.getGame_name());

                holder.entity = newGameEntity;
                holder.position = position;

                // An old holder without an entity maps to the bare "area_game_" key.
                String oldKey;
                if (oldGameEntity == null) {
                    oldKey = "area_game_";
                } else {
                    oldKey = "area_game_" + oldGameEntity.getGame_id();
                }

                if (fragmentCache.containsKey(oldKey)) {
                    SoftReference<Fragment> oldReference = fragmentCache.remove(oldKey);
                    Fragment oldFragment = oldReference == null ? null : oldReference.get();
                    // The old fragment is removed from the child manager only if it is not the
                    // fragment now shown.
                    if (oldFragment != null && oldFragment != currentFragment) {
                        getChildFragmentManager().beginTransaction().remove(oldFragment).commitAllowingStateLoss();
                    }
                }

                // The new name can change the tab's width, so padding is recomputed on the next
                // pre-draw.
                tabLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (tabLayout != null) {
                            tabLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                            setTabPadding(tabLayout, R.id.gamearea_game_item, ResUtil.getDimens(getActivity(), R.dimen.lyg_padding_10));
                        }
                        return true;
                    }
                });
            }
        }
    }

    /**
     * The popup is built 500 ms later on the tab layout's queue, anchored to the selected tab's
     * name; dismissGuide first clears any earlier popup or pending post.
     */
    private void showGuideIfNeeded() {
        if (GameAreaManager.getInstance().isShowSelectGuide()) {
            dismissGuide();
            guideRunnable = new Runnable() {
                @Override
                public void run() {
                    TabViewHolder tabViewHolder = getSelectedViewHolder();
                    if (tabViewHolder != null) {
                        guidePopup = new GameSelectGuidePopup(getActivity());
                        guidePopup.setOnGuideClickListener(new GameSelectGuidePopup.GuideClickListener() {
                            @Override
                            public void onGuideClick() {
                                // A guide click opens the picker only while a game fragment, not
                                // the library, is shown.
                                if (currentFragment != null &&
                                        currentFragment instanceof GameLabelTypeFragment){
                                   openGameSelectActivity(getSelectedViewHolder());
                                }
                            }
                        });
                        guidePopup.showAtAnchor(tabViewHolder.nameText);
                    }
                }
            };
            tabLayout.postDelayed(guideRunnable, 500);
        }
    }

    private void dismissGuide() {
        // Drops only the delayed guide runnable posted in showGuideIfNeeded.
        if(tabLayout != null && guideRunnable != null){
            tabLayout.removeCallbacks(guideRunnable);
        }
        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.dismiss();
        }
        guidePopup = null;
    }

    /**
     * Clears the static instance and the shared pool, removes every cached child fragment in one
     * transaction, then resets tabs, guide, readiness and game so the next view starts empty.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        instance = null;
        if (recycledViewPool != null) {
            recycledViewPool.clear();
            recycledViewPool = null;
        }
        FragmentTransaction removeTransaction = getChildFragmentManager().beginTransaction();
        for (SoftReference<Fragment> reference : fragmentCache.values()) {
            Fragment cachedFragment = reference == null ? null : reference.get();
            if (cachedFragment != null) {
                removeTransaction.remove(cachedFragment);
            }
        }
        removeTransaction.commitAllowingStateLoss();
        currentFragment = null;
        fragmentCache.clear();
        tabLayout.removeAllTabs();
        dismissGuide();

        tabsReady = false;
        gameEntity = null;

        YardHelper.release();
    }

    /**
     * Reaches each tab view's custom view through the private field "mCustomView" and sizes the
     * tab to the measured width of the custom view's root item, with span as left and right
     * margin. Missing fields or access errors are printed and the rest of the tabs are skipped.
     */
    private void setTabPadding(final TabLayout tabLayout, int rootViewId, int span) {

        try {
            // The TabLayout's first child is the strip holding one view per tab.
            LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                View tabView = mTabStrip.getChildAt(i);
                Field mTextViewField = tabView.getClass().getDeclaredField("mCustomView");
                mTextViewField.setAccessible(true);
                // Clears the tab view's own padding so only the margins space the tabs apart.
                tabView.setPadding(0, 0, 0, 0);
                View viewPager = (View) mTextViewField.get(tabView);
                if (viewPager != null) {
                    LinearLayout itemView = (LinearLayout) viewPager.findViewById(rootViewId);
                    // A 0 measure spec is UNSPECIFIED, so the item reports its natural content
                    // width.
                    itemView.measure(0, 0);
                    int width = itemView.getMeasuredWidth();

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    params.width = width;
                    params.leftMargin = span;
                    params.rightMargin = span;
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Before the tabs exist the game is only stored and used by the next showGameList. After that,
     * id "-1" selects the library tab and any other game replaces the game on tab 0.
     */
    public void selectGame(GameEntity game, String type) {
        gameEntity = game;
        if (tabsReady && gameEntity != null) {
            if ("-1".equals(gameEntity.getGame_id())) {
                selectYardTab();
            } else {
                updateTabGame(gameEntity, 0);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventYardRedNum eventYardRedNum) {
        updateYardRedDot();
    }

    /**
     * Uses the stored "yardFriendnum" value, defaulting to 1. A value of 1 hides the dot on tab 1;
     * any other value shows it only when logged in, and leaves it unchanged when logged out.
     */
    private void updateYardRedDot() {
        int flag = PreferenceUtil.getInt(AppMaster.getInstance().getAppContext(), "yardFriendnum", 1);
        TabLayout.Tab tab = getTabAt(1);
        if (tab != null && getViewHolder(tab) != null) {
            TabViewHolder viewHolder = getViewHolder(tab);
            if (1 != flag) {
                if (LoginHelper.isLogin()) {
                    viewHolder.setRedDotVisibility(View.VISIBLE);
                }

            } else {
                viewHolder.setRedDotVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Selects the first tab whose game id is "-1", if it is not already selected.
     */
    private void selectYardTab() {
        GameEntity gameEntity;
        int count = tabLayout.getTabCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = getTabAt(i);
            gameEntity = getEntity(getViewHolder(tab));

            if (gameEntity != null && "-1".equals(gameEntity.getGame_id())) {
                if (tab != null && !tab.isSelected()) {
                    tab.select();
                }
                break;
            }
        }

    }

    /**
     * Refreshes the cached library fragment at its current position; nothing happens when it is
     * not cached or its reference was cleared, and any exception is printed.
     */
    public void refreshLibraryFragment(int type, boolean refresh) {
        try {
            if (fragmentCache.containsKey("area_library")) {
                SoftReference<Fragment> reference = fragmentCache.get("area_library");
                if (reference != null && reference.get() instanceof YardMainFragment) {
                    YardMainFragment libraryFragment = (YardMainFragment) reference.get();
                    libraryFragment.refreshPage(type, libraryFragment.getCurrentPosition(), refresh);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public boolean isTabsReady() {
        return tabsReady;
    }

    public void setOnListLoadedListener(OnListLoadedListener listener) {
        this.listener = listener;
    }

    /**
     * Tag data for one tab's custom view, built in createTabView and changed in place by
     * updateTabGame.
     */
    class TabViewHolder {
        TextView nameText;
        ImageView arrowView;
        ImageView redDotView;
        GameEntity entity;
        int position;

        public void setRedDotVisibility(int visibility) {
            if (redDotView != null) {
                redDotView.setVisibility(visibility);
            }
        }
    }

    /**
     * Set through setOnListLoadedListener; there is one listener at a time, and setting a new one
     * replaces the last.
     */
    public interface OnListLoadedListener {

        void onListLoaded();
    }
}
