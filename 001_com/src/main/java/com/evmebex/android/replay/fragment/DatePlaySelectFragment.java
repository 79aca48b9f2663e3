/*
 * Hosts one child fill-in page per game beneath a banner, a game tab strip and an expandable game
 * picker, and shows the page for whichever game is selected. When the activity is created it asks
 * the presenter for rank games, banners and play types, and the presenter answers through the
 * onXxxLoaded callbacks. A tab selection flows through selectGame into switchFragment, which hides
 * the previous child page and shows or adds the new one in categoryLayout. Child pages are cached
 * by game id behind soft references and are reused until the garbage collector clears them. The
 * play type map is static, so every instance shares it; onDestroyView clears it and getPlayTypeMap
 * rebuilds it lazily.
 */
package com.evmebex.android.replay.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.replay.bean.BannerBean;
import com.evmebex.android.replay.bean.PlayTypeEntity;
import com.evmebex.android.replay.contract.DatePlaySelectContract;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.android.replay.presenter.CEOrderPresenter;
import com.evmebex.android.replay.util.PlayUtil;
import com.evmebex.android.replay.view.DatePlayBannerLayout;
import com.evmebex.android.replay.view.DatePlaySelectLayout;
import com.evmebex.android.replay.view.DatePlaySelectTab;
import com.evmebex.android.replay.view.PlayGuideDialog;
import com.evmebex.base.UserSession;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.android.widget.FlowLayout;
import com.evmebex.widgets.rc.RCRelativeLayout;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatePlaySelectFragment extends BaseMvpFragment implements DatePlaySelectContract.View{
    public static final String TAG = DatePlaySelectFragment.class.getSimpleName();

    @BindView(R.id.banner_layout)
    DatePlayBannerLayout bannerLayout;

    @BindView(R.id.dateplay_select_tab)
    DatePlaySelectTab dateplayTab;
    @BindView(R.id.dateplay_select_btn)
    ImageView selectBtn;
    @BindView(R.id.category_layout)
    RCRelativeLayout categoryLayout;
    @BindView(R.id.dateplay_choose_layout)
    DatePlaySelectLayout dateplaySelectLayout;
    @BindView(R.id.dateplay_select_root)
    RelativeLayout dateplaySelectRoot;

    /**
     * Set in onCreateView and released in onDestroyView; calling unbind twice throws, so the view
     * must be destroyed only once per bind.
     */
    Unbinder unbinder;

    /**
     * Cache of child pages keyed by game id; soft references let memory pressure drop hidden
     * pages, so every lookup must handle a null get().
     */
    private Map<Long, SoftReference<DatePlayFillInFragment>> fillInFragments = new HashMap<>();
    /**
     * The child page now shown in categoryLayout, or null before the first selection and after
     * onDestroyView.
     */
    private DatePlayFillInFragment currentFragment;
    /**
     * Static and shared by all instances; null or empty means it must be rebuilt from PlayUtil.
     */
    private static Map<Integer,PlayTypeEntity> playTypeMap;

    /**
     * Public and mutable, so callers can change how long after activity creation trackAndPlay
     * runs.
     */
    public static long guideDelayMs = 1500l;

    @Override
    public MvpPresenter createPresenter() {
        // The load methods cast presenter to DatePlaySelectContract.Presenter, so any override of
        // createPresenterInstance must return that type.
        return createPresenterInstance();
    }

    @Override
    public String getPageName() {
        return TAG;
    }


    public DatePlaySelectContract.Presenter createPresenterInstance() {
        return new CEOrderPresenter();
    }

    public static DatePlaySelectFragment newInstance() {
        DatePlaySelectFragment fragment = new DatePlaySelectFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showError(String meg) {

    }

    @Override
    public boolean isAlived() {
        // Treated as alive while attached to an activity, so presenter callbacks can check this
        // before touching views.
        return isAdded();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dateplay_select, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sizes the banner to the screen width minus side padding at a 330:77 ratio. For example,
        // width 1080 and padding 45 give (1080 - 90) * 77 / 330 = 231 px. Multiplying before
        // dividing keeps integer truncation to the last step.
        int width = DeviceUtils.getScreenWidth(getActivity());
        int padding = ResUtil.getDimens(getActivity(), R.dimen.lyg_padding_15);
        int bannerHeight = (width - (padding * 2)) * 77 / 330;
        RelativeLayout.LayoutParams controlParams = (RelativeLayout.LayoutParams) bannerLayout.getLayoutParams();
        controlParams.height = bannerHeight;
        bannerLayout.setBannerHeight(bannerHeight);

        int tabHeight = ResUtil.getDimens(getActivity(), R.dimen.lyg_padding_50);
        RelativeLayout.LayoutParams tabLp = (RelativeLayout.LayoutParams) dateplayTab.getLayoutParams();
        tabLp.height = tabHeight;
        // Listeners are attached before hideSelectLayout, so the initial setTabSelected call goes
        // through the new tab listener.
        initTabListeners();

        // The picker starts collapsed, with the tab arrow visible and the down icon on the button.
        hideSelectLayout();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Warms the shared play type map before any child page needs it.
        getPlayTypeMap();
        loadRankGames();
        loadBanners();
        loadPlayTypes();

        // The Handler is created on the calling thread, which is the main thread here, so
        // trackAndPlay later runs on the UI thread even if the view has since been destroyed.
        // trackAndPlay checks its views for null.
        new Handler().postDelayed(()->{
            trackAndPlay();
        },guideDelayMs);

        // The guide dialog appears only the first time. The flag is written before showing, so a
        // crash during show still suppresses it next time.
        if (!PreferenceUtil.getBoolean(getContext(), "play_guide_sp", false)){
            PreferenceUtil.putBoolean(getContext(), "play_guide_sp", true);
            PlayGuideDialog dialog = new PlayGuideDialog(getActivity(), R.style.NoTitleDialog1);
            dialog.show();
        }

    }

    private void initTabListeners() {
        dateplayTab.setCusOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab selection is the only path that swaps the child page.
                selectGame(dateplayTab.getCurrentPlayEntity(tab));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        dateplaySelectLayout.setOnFlowItemClickListener(new DatePlaySelectLayout.FlowItemClickListener() {

            @Override
            public void onItemSelected(FlowLayout flowLayout, Object obj, int selectPos) {
                RankGamesEntity clickPlayEntity = (RankGamesEntity) obj;
                // A picker click only moves the tab selection; the tab listener above then
                // performs the page switch.
                dateplayTab.setPlaySelect(clickPlayEntity, selectPos);
            }

            @Override
            public void onBlankClick() {
                hideSelectLayout();
            }
        });
    }

    public void trackAndPlay(){
        // The event is sent only when the tab and a child page both exist. Missing names are sent
        // as empty strings. The tab notification at the end runs in every case.
        if (dateplayTab != null && currentFragment != null){
            String playName = dateplayTab.getSelectEntity() != null ? dateplayTab.getSelectEntity().getGame_name() : "";
            String lastGameName = currentFragment.getCurrentPlayType() != null ?
                    currentFragment.getCurrentPlayType().getName() : "";
            new EventTracker().event("payplayhome").put("payplayhomeName","即时约").put("payplaytype",playName).put("payplaytype2",lastGameName).send();
        }
        notifyPlayTabSelected();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming re-reports this tab only while the parent pager shows page 1.
        checkParentTab();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            // Banner auto-scroll runs with a 3000 ms interval only while this fragment is visible.
            if (bannerLayout != null) bannerLayout.startTurning(3000);
        }else {
            if (bannerLayout != null) bannerLayout.stopTurning();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each custom view is destroyed and the field nulled before unbind; unbind nulls the same
        // fields again.
        if (dateplaySelectLayout != null){
            dateplaySelectLayout.destroy();
            dateplaySelectLayout = null;
        }
        if (bannerLayout != null) {
            bannerLayout.destroy();
            bannerLayout = null;
        }
        if (dateplayTab != null) {
            dateplayTab.destroy();
            dateplayTab = null;
        }
        unbinder.unbind();
        fillInFragments.clear();
        currentFragment = null;
        // Clearing the static map affects other instances too; getPlayTypeMap repopulates it on
        // next use.
        if (null != playTypeMap){
            playTypeMap.clear();
            playTypeMap = null;
        }
    }

    //banner
    private void loadBanners() {
        ((DatePlaySelectContract.Presenter) presenter).requestBanners();
    }

    @Override
    public void onBannersLoaded(List<BannerBean> list) {
        // setBannerData returns false when nothing is shown, so the flag is true when the banner
        // area is empty.
        boolean noBannerFlag = !bannerLayout.setBannerData(list);
        dispatchVisibility(noBannerFlag);
    }

    /**
     * Acts only on true. Every still-cached child page is told the banner is hidden, and a false
     * argument changes nothing.
     */
    private void dispatchVisibility(boolean visible){
        if (visible){//隐藏banner区域时，被强制隐藏过的区域也要跟随出现
            for (Map.Entry<Long, SoftReference<DatePlayFillInFragment>> entry : fillInFragments.entrySet()) {
                SoftReference<DatePlayFillInFragment> reference = entry.getValue();
                DatePlayFillInFragment fragment = reference != null ? reference.get() : null;
                if (fragment != null) fragment.setBannerHidden(visible);
            }
        }
    }

    /**
     * Results arrive in onRankGamesLoaded, or in onLoadFailed, which does nothing.
     */
    private void loadRankGames() {
        ((DatePlaySelectContract.Presenter) presenter).requestRankGames();
    }

    private void loadPlayTypes() {
        ((DatePlaySelectContract.Presenter) presenter).requestPlayTypes();
    }

    //游戏列表
    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onRankGamesLoaded(List<RankGamesEntity> rankGamesList, RankGamesEntity selectEntity) {
        // Filling the tab with a selection drives the tab listener, which opens the first page
        // through selectGame.
        dateplayTab.setPlayListAndSelect(rankGamesList, selectEntity);
    }

    /**
     * A null entity is ignored. A cached page is reused if its soft reference survives; otherwise
     * a new page takes the banner's hidden state and the current page's target max height (0 when
     * no page exists yet).
     */
    private void selectGame(RankGamesEntity gameEntity) {
        if (gameEntity != null) {
            String tag = String.valueOf(gameEntity.getGame_id());
            DatePlayFillInFragment fillInFragment = null;
            if (fillInFragments.containsKey(gameEntity.getGame_id())) {
                SoftReference<DatePlayFillInFragment> fillInFragmentSoftReference = fillInFragments.get(gameEntity.getGame_id());
                fillInFragment = fillInFragmentSoftReference != null ? fillInFragmentSoftReference.get() : null;
            }
            if (fillInFragment == null){
                int targetHeight = currentFragment == null ? 0 : currentFragment.getTargetMaxHeight();
                fillInFragment = DatePlayFillInFragment.newInstance(gameEntity, bannerLayout.isBannerHidden(), targetHeight);
            }
            switchFragment(fillInFragment, tag);
            // The map entry is replaced with a fresh soft reference even on reuse, pointing at the
            // same page.
            fillInFragments.put(gameEntity.getGame_id(), new SoftReference<>(fillInFragment));
            // The picker is refreshed only while expanded; showSelectLayout fills it when it is
            // next opened.
            if (dateplaySelectLayout != null && dateplaySelectLayout.getVisibility() == View.VISIBLE)
                dateplaySelectLayout.setSelectGameInfo(gameEntity);
        }

    }

    public void switchFragment(DatePlayFillInFragment fillInFragment, String tag) {
        // Reselecting the page already shown builds no transaction.
        if (currentFragment != null && currentFragment == fillInFragment) {
            return;
        }
        // hide the current page, then show the new one or add it if not added yet
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // There are three cases: swap visibility when the page is already attached; add the first
        // page; or hide the old page and add the new one. commitAllowingStateLoss lets the commit
        // proceed after the state is saved, so the switch may be lost on restore.
        if (currentFragment != null && fillInFragment.isAdded()) {
            transaction.hide(currentFragment).show(fillInFragment).commitAllowingStateLoss();
        } else if (currentFragment == null) {
            transaction.add(categoryLayout.getId(), fillInFragment, tag).commitAllowingStateLoss();
        } else {
            transaction.hide(currentFragment).add(categoryLayout.getId(), fillInFragment, tag)
                    .commitAllowingStateLoss();
        }
        // Updated whether or not a transaction ran, so this always reflects the last requested
        // page.
        currentFragment = fillInFragment;
    }

    @OnClick({R.id.dateplay_select_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dateplay_select_btn:
                // The button toggles the picker based on its current visibility.
                if (dateplaySelectLayout.getVisibility() == View.VISIBLE) {
                    hideSelectLayout();
                } else {
                    showSelectLayout();
                }
                break;
            default:
        }
    }

    private void hideSelectLayout(){
        dateplayTab.setShowTabArrow(true);
        dateplayTab.setTabSelected();
        selectBtn.setImageResource(R.drawable.icon_category_choose_down);
        dateplaySelectLayout.setVisibility(View.GONE);
    }

    private void showSelectLayout(){
        // The picker is made visible first, then filled from the tab's own list and selection, so
        // both show the same game.
        dateplaySelectLayout.setVisibility(View.VISIBLE);
        dateplayTab.setShowTabArrow(false);
        dateplayTab.setTabSelected();
        selectBtn.setImageResource(R.drawable.icon_category_choose_up);
        dateplaySelectLayout.setPlayListAndSelect(dateplayTab.getPlayList(), dateplayTab.getSelectEntity());
    }

    private void checkParentTab(){
        try {
            Fragment fragment = getParentFragment();
            // The instanceof check also rejects a null parent. Page index 1 is the one this
            // fragment reports.
            if (fragment != null && fragment instanceof PlayMainTabFragment) {
                if (((PlayMainTabFragment) fragment).getCurrentPage() == 1) {
                    notifyPlayTabSelected();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyPlayTabSelected() {
        boolean isLogin = LoginHelper.isLoggedIn();
        // Only logged-in users record the tab change; for guests nothing happens.
        if (isLogin) UserSession.updateTab(1);
    }

    public void forwardItemSelect(Object playEntity, int position){
        // Requires the parent fragment to be a CustomerFragment; otherwise the cast throws.
        getParentCustomer().onRequestError(playEntity,position);
    }

    private CustomerFragment getParentCustomer(){
        return (CustomerFragment) getParentFragment();
    }

    @Override
    public void onStop() {
        // The selection is saved before super.onStop, only while a page is shown and the activity
        // is not finishing.
        saveSelection();
        super.onStop();
        if (bannerLayout != null) bannerLayout.stopTurning();
    }

    private void saveSelection(){
        if (presenter != null && dateplayTab != null && currentFragment != null && !getActivity().isFinishing())
            ((DatePlaySelectContract.Presenter) presenter).saveSelection(null, dateplayTab.getSelectEntity());
    }

    public static  Map<Integer,PlayTypeEntity>  getPlayTypeMap(){
        // An empty map is rebuilt as well as a null one, so an empty result from PlayUtil leads to
        // a retry on every call.
        if (playTypeMap == null || playTypeMap.isEmpty()){
            playTypeMap = PlayUtil.getPlayTypeMap();
        }
        return playTypeMap;
    }
}
