/*
 * Hosts a game's play-order form: a tab strip of play types above a target panel that shows
 * prices, the last saved choice and the order controls. Arguments from newInstance are read in
 * onCreate, onViewCreated sizes the tab strip and wires the listeners, and onActivityCreated fills
 * the panel and asks the presenter for the last game and the price. Presenter callbacks push
 * results into the panel, and order outcomes are forwarded to the parent DatePlaySelectFragment.
 * The panel's maximum content height is recomputed by a one-shot layout listener when the banner
 * or visibility changes, and onStop saves the current selection through the presenter.
 */
package com.evmebex.android.replay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.android.replay.contract.DatePlayContract;
import com.evmebex.android.replay.bean.GamesInfoPayBean;
import com.evmebex.android.replay.bean.LastGameBean;
import com.evmebex.android.replay.bean.OrderDetailBean;
import com.evmebex.android.replay.bean.PlayTypeEntity;
import com.evmebex.android.replay.bean.RankPriceBean;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.android.replay.presenter.DatePlayPresenter;
import com.evmebex.android.replay.util.PlayUtil;
import com.evmebex.android.replay.view.DatePlayTabLayout;
import com.evmebex.android.replay.view.DatePlayTargetLayout;
import com.evmebex.android.replay.view.GodInfoDialog;
import com.evmebex.base.UserSession;
import com.evmebex.project.prefs.PreferenceUtil;

public class DatePlayFillInFragment extends BaseMvpFragment implements DatePlayContract.DatePlayViewContract {

    /**
     * Returned by getPageName as this page's name.
     */
    public final static String TAG = DatePlayFillInFragment.class.getSimpleName();
    @BindView(R.id.dateplay_fullin_layout)
    RelativeLayout categoryLayout;
    @BindView(R.id.dateplay_tab_layout)
    DatePlayTabLayout dateplayTabLayout;
    @BindView(R.id.dateplay_target_layout)
    DatePlayTargetLayout dateplayTargetLayout;
    Unbinder unbinder;

    /**
     * Game this form serves, read from the arguments; where it is null, the requests fall back to
     * game id 0.
     */
    private RankGamesEntity rankGamesEntity;
    /**
     * Set true in onCreate and in onViewCreated, and false in onDestroyView; requestLastGame only
     * runs while it is true.
     */
    private boolean viewReady = false;
    /**
     * Last banner state given to setBannerHidden; a repeated value is ignored there.
     */
    private boolean bannerHidden;
    /**
     * Mirrors onHiddenChanged; while hidden, a banner change does not trigger a remeasure.
     */
    private boolean hidden;
    /**
     * Starts as the argument value, then is replaced by the value setTargetContentMaxH returns
     * after layout.
     */
    private int targetMaxHeight;

    @Override
    public MvpPresenter createPresenter() {
        return createDatePlayPresenter();
    }

    public int getTargetMaxHeight() {
        return targetMaxHeight;
    }

    @Override
    public String getPageName() {
        return TAG;
    }


    public DatePlayContract.DatePlayPresenterContract createDatePlayPresenter() {
        return new DatePlayPresenter();
    }


    /**
     * The keys written here must match the ones onCreate reads back.
     */
    public static DatePlayFillInFragment newInstance(RankGamesEntity gamesEntity, boolean bannerHidden, int dateplayTargetMaxH) {
        DatePlayFillInFragment fillInFragment = new DatePlayFillInFragment();
        Bundle bNParams = new Bundle();
        bNParams.putParcelable("RankGamesEntity", gamesEntity);
        bNParams.putBoolean("bannerHidden", bannerHidden);
        bNParams.putInt("dateplayTargetMaxH", dateplayTargetMaxH);
        fillInFragment.setArguments(bNParams);
        return fillInFragment;
    }

    @Override
    public void showLoading() {
        // The isAdded check keeps the dialog from opening while the fragment is detached;
        // dismissLoading is guarded the same way.
        if(isAdded())
        showLoadingDialog(getActivity());
    }

    @Override
    public void dismissLoading() {
        if(isAdded())
        dismissLoadingDialog();
    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Expects arguments to be set, as newInstance does; if they are absent, getArguments
        // returns null.
        rankGamesEntity = arguments.getParcelable("RankGamesEntity");
        // Missing keys default to a shown banner and a max height of 0.
        bannerHidden = arguments.getBoolean("bannerHidden", false);
        targetMaxHeight = arguments.getInt("dateplayTargetMaxH", 0);
        viewReady = true;
        hidden = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dateplay_fillin, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewReady = true;
        // The same dimension goes into the layout params and into the view, so the height
        // subtraction in the layout listener uses the value that was applied.
        int viewHeight = ResUtil.getDimens(getActivity(), R.dimen.lyg_padding_58);
        ((RelativeLayout.LayoutParams) dateplayTabLayout.getLayoutParams()).height = viewHeight;
        dateplayTabLayout.setViewHeight(viewHeight);
        // Provisional max height from the arguments, used until the real container height is
        // measured.
        dateplayTargetLayout.setTargetContentMaxH(targetMaxHeight);
        registerCategoryLayoutListener();
        setupListeners();
    }


    /**
     * The listener removes itself on its first callback, so each registration measures once. For
     * example, with a container 800 px high and a tab strip 120 px high, the panel gets 680; if
     * both height reads give 0, it gets 0.
     */
    private void registerCategoryLayoutListener() {
        categoryLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                categoryLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int measuredHeight = categoryLayout.getHeight();
                // getHeight can still be 0 right after layout, so the measured height is used as a
                // fallback.
                if (measuredHeight <= 0) measuredHeight = categoryLayout.getMeasuredHeight();
                final int contentHeight = measuredHeight > 0 ? measuredHeight - dateplayTabLayout.getViewHeight() : 0;
                targetMaxHeight = dateplayTargetLayout.setTargetContentMaxH(contentHeight);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the bound views exist. It fills the panel before it sets
        // the play types and starts the requests.
        dateplayTargetLayout.setDatePlayInfo(rankGamesEntity);
        initPlayTypes();
        requestLastGame();
        requestPlayPrice();
    }

    @Override
    public void onDestroyView() {
        // The null checks matter because these fields are nulled here and again by unbind.
        if (dateplayTabLayout != null) {
            dateplayTabLayout.destroy();
            dateplayTabLayout = null;
        }
        if (dateplayTargetLayout != null) {
            dateplayTargetLayout.destroy();
            dateplayTargetLayout = null;
        }
        // Unbinding a second time throws, so this must run only once per view.
        unbinder.unbind();
        super.onDestroyView();
        // Resets the flags so a recreated view starts from the same state as a new one.
        viewReady = false;
        bannerHidden = false;
        hidden = false;
    }

    private DatePlaySelectFragment getParentSelectFragment() {
        // Assumes the parent is a DatePlaySelectFragment; any other parent throws
        // ClassCastException on the cast.
        return (DatePlaySelectFragment) getParentFragment();
    }

    private void requestLastGame() {
        if (viewReady) {
            ((DatePlayContract.DatePlayPresenterContract) presenter).loadLastGame(rankGamesEntity != null ? rankGamesEntity.getGame_id() : 0);
        }
    }

    /**
     * 显示上次选择的标准
     */
    @Override
    public void showLastGame(LastGameBean lastGameBean) {
        dateplayTargetLayout.setLastSaveData(lastGameBean);
    }

    /**
     * 初始化各游戏参与方式的选择
     */
    private void initPlayTypes() {
        // Combines the play-type map held by the parent class with the type recorded for this game
        // id.
        dateplayTabLayout.setDatePlayType(rankGamesEntity, DatePlaySelectFragment.getPlayTypeMap(),
                PlayUtil.getRecordGameType(rankGamesEntity != null ? rankGamesEntity.getGame_id() : 0));
    }

    public void setBannerHidden(boolean bannerHidden) {
        // Does nothing when the state is unchanged or the view is already destroyed.
        if (bannerHidden == this.bannerHidden || dateplayTargetLayout == null) return;
        this.bannerHidden = bannerHidden;
        // Clears the panel's reached-max flag so that onHiddenChanged remeasures later; it
        // remeasures now only if the fragment is visible.
        dateplayTargetLayout.setRightContentMaxH(false);
        if (!hidden) {
            registerCategoryLayoutListener();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            // When the fragment becomes visible, it remeasures only if the panel is not flagged at
            // its max height, which catches banner changes made while it was hidden.
            if (!dateplayTargetLayout.isRightContentMaxH()) {
                registerCategoryLayoutListener();
            }
        }
    }

    private void setupListeners() {
        dateplayTabLayout.setCusTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Maps the chosen tab to its play type and switches the panel's fill-in view to
                // match.
                final PlayTypeEntity curType = dateplayTabLayout.getCurrentSelectType(tab);
                dateplayTargetLayout.setSelectFillInView(curType);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Routes each panel event to its request: a price refresh, a price-range query, an order,
        // or an order-detail lookup.
        dateplayTargetLayout.setDatePlayOrderListener(new DatePlayTargetLayout.OrderListener() {
            @Override
            public void onOrderRequested() {
                requestPlayPrice();
            }

            @Override
            public void onEntertainmentSubmit(int curProgress, int curSeekParent) {
                requestPlayPriceRange(curProgress, curSeekParent);
            }

            @Override
            public void onRankSubmit(int maxLevel, int minLevel, int winNum, int maxRankId, int minRankId, int first_puid, int god_puid) {
                placeOrder(maxLevel, minLevel, winNum, maxRankId, minRankId, first_puid, god_puid);
            }

            @Override
            public void onPlayTypeSelected(String playNote, int pos) {
                submitPlayNote(playNote, pos);
            }
        });
    }


    private void requestPlayPrice() {
        // Skipped when no presenter has been created yet.
        if (presenter != null)
            ((DatePlayContract.DatePlayPresenterContract) presenter).getGamesInfoPay(rankGamesEntity != null ? rankGamesEntity.getGame_id() : 0);
    }

    /**
     * 游戏信息+游戏价格数据展示
     */
    @Override
    public void showGamesInfoPay(GamesInfoPayBean gamesInfoPayBean) {
        if (dateplayTargetLayout != null)
            dateplayTargetLayout.setPlayInfoPayData(gamesInfoPayBean);
    }

    @Override
    public void onOrderRequested() {
    }

    /**
     * 提交订单，未登录时先跳转登录页
     */
    private void placeOrder(int maxLevel, int minLevel, int winNum, int maxRankId, int minRankId, int first_puid, int god_puid) {
        // When logged out, it opens the login screen with the login origin set to -1, and the
        // order is neither sent nor retried here. Note that the presenter takes the game id as its
        // second argument.
        if (!LoginHelper.isLogin()) {
            startActivity(new Intent(getActivity(), RegisterAndLoginActivity.class));
            UserSession.setLoginFrom(-1);
        } else {
            ((DatePlayContract.DatePlayPresenterContract) presenter).placeOrder(maxLevel, rankGamesEntity != null ? rankGamesEntity.getGame_id() : 0, minLevel, winNum, maxRankId, minRankId, first_puid, god_puid);
        }
    }

    @Override
    public void showPlayPrice(RankPriceBean playPriceData, int placeOrderView) {
        dateplayTargetLayout.refreshPlayPrice(playPriceData, placeOrderView);
    }

    @Override
    public void showPriceError(ApiException e, int placeOrderView) {
        if (e != null) {
            // Code 1 marks the price query as failed for the given placeOrderView, then shows a
            // short toast; any other code only shows a toast through the app context. A null
            // exception does nothing.
            switch (e.getErrorCode()) {
                case 1: {
                    dateplayTargetLayout.queryPlayPriceFail(placeOrderView);
                    if (!StringUtils.isEmpty(e.getErrorMsg()))
                        ToastUtil.showShort(e.getErrorMsg());
                    break;
                }
                default:
                    if (!StringUtils.isEmpty(e.getErrorMsg()))
                        ToastUtil.showToast(AppMaster.getInstance().getAppContext(), e.getErrorMsg());
                    break;
            }
        }
    }

    /**
     * 查询陪玩价格
     */
    private void requestPlayPriceRange(int curProgress, int curSeekParent) {
        ((DatePlayContract.DatePlayPresenterContract) presenter).queryPlayPrice(rankGamesEntity != null ? rankGamesEntity.getGame_id() : 0, curProgress, curSeekParent);
    }

    @Override
    public void onOrderSuccess(Object obj) {
        // Stores the flag before it forwards the result to the parent at position 1; onOrderError
        // forwards to the same position.
        PreferenceUtil.put(getContext(), "isEntertainment", true);
        notifyParent(obj, 1);
    }

    @Override
    public void onOrderError(ApiException e) {
        notifyParent(e, 1);
    }

    /**
     * The result comes back through showOrderDetail.
     */
    private void submitPlayNote(String playNote, int pt) {
        ((DatePlayContract.DatePlayPresenterContract) presenter).getOrderDetail(playNote);
    }

    @Override
    public void showOrderDetail(OrderDetailBean orderDetailBean) {
        // Only status 3 opens the dialog, using the god user's id and name; other statuses show
        // nothing.
        if (orderDetailBean.getStatus() == 3) {
            new GodInfoDialog(getActivity(), R.style.NoTitleDialog2, orderDetailBean.getGod_info().getUser_id(), orderDetailBean.getGod_info().getUser_name()).show();
        }
    }

    @Override
    public void onCancelOrder() {

    }

    private void notifyParent(Object data, int position) {
        getParentSelectFragment().forwardItemSelect(data, position);
    }

    /**
     * Returns null when there is no game or no view. Otherwise it takes the panel's current bean,
     * or a new one, and sets the game id, name and icon on that bean.
     */
    public LastGameBean getLastGameData() {
        if (rankGamesEntity == null || dateplayTargetLayout == null) return null;
        LastGameBean pubBean = dateplayTargetLayout.getCurShowData();
        if (pubBean == null) pubBean = new LastGameBean();
        pubBean.setGame_id(rankGamesEntity.getGame_id());
        pubBean.setGame_name(rankGamesEntity.getGame_name());
        pubBean.setGame_icon(rankGamesEntity.getGame_icon());
        return pubBean;
    }

    /**
     * Returns null after the view is destroyed.
     */
    public PlayTypeEntity getCurrentPlayType() {
        return dateplayTabLayout == null ? null : dateplayTabLayout.getCurrentSelectData();
    }

    @Override
    public void onStop() {
        // Saves before the superclass stop so the views still hold the current selection.
        saveLastGame();
        super.onStop();
    }

    private void saveLastGame() {
        // Skipped with no presenter or no game, and while the activity is finishing.
        if (presenter == null || rankGamesEntity == null || getActivity().isFinishing()) return;
        ((DatePlayContract.DatePlayPresenterContract) presenter).saveLastGame(rankGamesEntity.getGame_id(), getLastGameData(), getCurrentPlayType());
    }


}
