/*
 * Runs a rank-boost order screen. The user picks a game, a region and a current and a target
 * level, the fragment asks its RankPresenter for a price, and then it starts payment through
 * PayUtils. Server data comes back through the RankContract.View callbacks: onGameLoaded picks a
 * default game, loadGameIcon requests that game's regions and levels, and onGamesInfoLoaded stores
 * them for the pickers. Each picker writes into a RankSelectTextView selector and into
 * SelectionState, then ensureSelectionsMade either opens the next unfilled picker or lets
 * requestPriceIfReady fetch a price. The last choices are saved per user and game as fastjson text
 * in preferences and restored at start or on a game switch, and restoringSelection stops server
 * default texts from overwriting them.
 */
package com.evmebex.android.replay.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.evmebex.analytics.AnalyticsTracker;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.utils.AppInstallUtils;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.events.EventLogin;
import com.evmebex.android.events.replay.EventPlayChangeFragment;
import com.evmebex.android.events.replay.EventPlayPushPopup;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ContextHolder;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.MoneyUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.android.pay.utils.PayCallback;
import com.evmebex.android.pay.utils.PayUtils;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.android.replay.contract.RankContract;
import com.evmebex.android.replay.bean.GamesInfoPayBean;
import com.evmebex.android.replay.bean.IdNameBean;
import com.evmebex.android.replay.bean.LastGameBean;
import com.evmebex.android.replay.bean.LevelBean;
import com.evmebex.android.replay.bean.OrderDetailBean;
import com.evmebex.android.replay.bean.RankPriceBean;
import com.evmebex.android.replay.bean.RegionBean;
import com.evmebex.android.replay.manager.RankGamesManager;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.android.replay.presenter.RankPresenter;
import com.evmebex.android.replay.util.PlayUtil;
import com.evmebex.android.replay.view.GodInfoDialog;
import com.evmebex.android.replay.view.PlayGuideDialog;
import com.evmebex.android.replay.view.PlayPlaceOrderWaitDialog;
import com.evmebex.android.replay.view.RankSelectTextView;
import com.evmebex.base.UserSession;
import com.evmebex.dialog.ToastUtils;
import com.evmebex.image.ImageLoader;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.widgets.ViewShadow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：上分
 */
public class CustomerRankFragment extends BaseLazyMvpFragment implements RankContract.View {

    public static final String TAG = CustomerRankFragment.class.getSimpleName();

    @BindView(R.id.mtv_game_name)
    TextView mTvGameName;
    @BindView(R.id.mtv_region)
    RankSelectTextView mTvRegion;
    @BindView(R.id.mtv_current_select)
    RankSelectTextView mTvCurrentSelect;
    @BindView(R.id.mtv_target_select)
    RankSelectTextView mTvTargetSelect;
    @BindView(R.id.mtv_price)
    TextView mTvPrice;

    /**
     * Its checked state chooses the price endpoint (loadSwitchPrice or loadPrice), the pay type (2
     * or 1) and the "orderpage" value sent with an order; applySwitchState may lock it for some
     * play types.
     */
    @BindView(R.id.mcb_switch)
    CheckBox mCbSwitch;
    /**
     * This and the target layout are what ensureSelectionsMade passes to ckLevel, so that
     * ckLevel's view-id checks pick the current or the target branch.
     */
    @BindView(R.id.rank_current_select_ly)
    View mLayoutCurrentSelect;
    @BindView(R.id.rank_target_select_ly)
    View mLayoutTargetSelect;
    @BindView(R.id.mIvGameIcon)
    ImageView mIvGameIcon;

    /**
     * Holds the order button; its inner TextView gets the button text in onCreateView.
     */
    @BindView(R.id.view_shadow)
    ViewShadow view_shadow;
    private TextView shadowTextView;


    /**
     * Set by applyLastGame whenever a saved selection was put back. The next onGamesInfoLoaded
     * consumes it, skips the server's default texts once, and clears it.
     */
    private boolean restoringSelection = false;

    /**
     * Both lists are filled only by onGamesInfoLoaded; while null, ckRegion and ckLevel open no
     * picker.
     */
    private List<RegionBean> regionList;
    private List<LevelBean> levelList;

    /**
     * Each showCascadePickerAtSub call replaces this with a new picker, and the selection
     * listeners and the finish button act on whichever picker was built last.
     */
    private OptionsPickerView pickerView;
    /**
     * Written by validateScores or validateTarget when a level pair is rejected; makeOrder toasts
     * it when the price still shows the "￥- -" placeholder.
     */
    private String errorMessage;

    /**
     * Wheel positions of the last picks, fed to setSelectOptions so that each picker reopens on
     * the previous choice. In the single-region case regionIndex holds the sub-region position.
     */
    private class SelectionState {
        private int gameIndex;
        private int regionIndex;
        private int regionSubIndex;
        private int currentLevelIndex;
        private int currentLevelSubIndex;
        private int targetLevelIndex;
        private int targetLevelSubIndex;

        /**
         * Clears every index except gameIndex, so after a game switch the region and level pickers
         * start at their first rows while the game picker still opens on the chosen game.
         */
        public void reset() {
            regionSubIndex = 0;
            regionIndex = 0;
            currentLevelSubIndex = 0;
            currentLevelIndex = 0;
            targetLevelSubIndex = 0;
            targetLevelIndex = 0;
        }
    }

    /**
     * The game the order is for. A game id of zero or less means none has been chosen yet, and
     * that is the only case in which onGameLoaded takes the server's default game.
     */
    private final RankGamesEntity rankGame = new RankGamesEntity();
    /**
     * Price from the latest price response; makeOrder converts it with MoneyUtils.feeToYuan and
     * pays only when it is above zero, and onPriceError code 1 sets it back to 0.
     */
    private int price;
    private String orderName;


    private PayCallback payCallback;
    private SelectionState selection;
    /**
     * Copies of the selector texts. ckLevel uses them as picker titles, and onGamesInfoLoaded also
     * updates them.
     */
    private String currentLevelText;
    private String targetLevelText;
    Unbinder unbinder;

    /**
     * Every presenter call in this class casts presenter to RankContract.Presenter, so
     * newPresenter must return an implementation of that interface.
     */
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    public RankContract.Presenter newPresenter() {
        return new RankPresenter();
    }

    /**
     * The argument Bundle is empty, and nothing in this class reads arguments.
     */
    public static CustomerRankFragment newInstance() {
        CustomerRankFragment fragment = new CustomerRankFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists, because the click handlers and pickers read and write it
        // from then on.
        selection = new SelectionState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the play tab state active on each resume, but only when the parent tab host is
        // showing this page.
        refreshIfCurrentTab();
    }

    /**
     * 是否当前页上分
     */
    private void refreshIfCurrentTab() {
        // Page index 1 of the parent PlayMainTabFragment is taken as this screen. Any exception
        // from the parent is printed and ignored so that resume carries on.
        try {
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null && parentFragment instanceof PlayMainTabFragment) {
                PlayMainTabFragment playMainTabFragment = (PlayMainTabFragment) parentFragment;
                if (playMainTabFragment.getCurrentPage() == 1) {
                    markActive();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank, container, false);
        // ButterKnife fills the @BindView fields here; they are null before this, which is why
        // trackAndRefresh checks them.
        unbinder = ButterKnife.bind(this, view);
        view_shadow.setTextViewGrayShadowBackground(true);
        view_shadow.setTouchSelected(false);
        shadowTextView = view_shadow.getTextView();
        shadowTextView.setText(getString(R.string.rank_make_order));
        AnalyticsTracker.trackPageView("上分");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is written before the dialog is shown, so the guide appears at most once,
        // however the dialog is closed.
        if (!PreferenceUtil.getBoolean(getContext(), "play_guide_sp", false)) {
            PreferenceUtil.putBoolean(getContext(), "play_guide_sp", true);
            PlayGuideDialog guideDialog = new PlayGuideDialog(getActivity(), R.style.NoTitleDialog1);
            guideDialog.show();
        }
        // Restoring first can put a saved game id into rankGame, and onGameLoaded then keeps that
        // game instead of the server default.
        restoreLastGame();
        requestGamesInfo();
    }

    /**
     * Starts the chain loadGame, onGameLoaded, loadGameIcon, loadGamesInfo, onGamesInfoLoaded,
     * after which the pickers have data.
     */
    public void requestGamesInfo() {
        ((RankContract.Presenter) presenter).loadGame();
    }

    @OnClick(R.id.mtv_region)
    void ckRegion() {
        // Until regionList is loaded nothing opens, but the click is still tracked below.
        if (regionList != null) {
            // With one top-level region only its sub-regions are listed, in one column; the text
            // shows the sub name and the selector keeps both the region id and the sub id.
            if (regionList.size() == 1) {
                RegionBean regionBean = regionList.get(0);
                final List<IdNameBean> region2 = regionBean.getRegion2();
                showCascadePickerAt(true, mTvRegion.getText().toString(),
                        getString(R.string.rank_region_picker_tip), (options1, option2, options3, v) -> {
                            String optionName = region2.get(options1).toString();
                            mTvRegion.setText(optionName);
                            mTvRegion.setSelectId(regionBean.getId(), region2.get(options1).getId());
                            selection.regionIndex = options1;
                            pickerView.dismiss();
                            // ensureSelectionsMade returns false only when region, current and
                            // target are all set, and only then is a price requested; otherwise it
                            // has already opened the next missing picker. Every picker listener
                            // below uses this same pattern.
                            if (!ensureSelectionsMade()) {
                                requestPriceIfReady();
                            }
                        }, region2, null, "ckRegion", selection.regionIndex);
            } else {
                // With several top-level regions, region1 holds the names and region2List holds
                // each region's sub-region names in the same order, so picker index options1 maps
                // straight back into regionList.
                final List<String> region1 = new ArrayList<>();
                final List<List<String>> region2List = new ArrayList<>();
                for (RegionBean item : regionList) {
                    region1.add(item.getName());
                    List<String> region2 = new ArrayList<>();
                    for (IdNameBean subItem : item.getRegion2()) {
                        region2.add(subItem.getName());
                    }
                    region2List.add(region2);
                }

                showCascadePickerAtSub(true, mTvRegion.getText().toString(), getString(R.string.rank_region_picker_tip), (options1, option2, options3, v) -> {
                    // The text becomes "group-sub", for example "A" and "B" give "A-B", and the
                    // selector stores the group id and the sub id.
                    if (regionList.get(options1) != null) {
                        selection.regionIndex = options1;
                        selection.regionSubIndex = option2;
                        String opt1tx = region1.get(options1);
                        IdNameBean idNameBean = regionList.get(options1).getRegion2().get(option2);
                        StringBuilder optionName = new StringBuilder();
                        optionName.append(opt1tx).append("-").append(idNameBean.getName());
                        mTvRegion.setText(optionName.toString());
                        mTvRegion.setSelectId(regionList.get(options1).getId(), idNameBean.getId());
                        pickerView.dismiss();
                        if (!ensureSelectionsMade()) {
                            requestPriceIfReady();
                        }
                    }

                }, region1, region2List, "ckRegion", selection.regionIndex, selection.regionSubIndex);
            }
        }
        AnalyticsTracker.trackEvent("上分_点击选择平台大区");
    }

    @OnClick({R.id.rank_current_select_ly, R.id.rank_target_select_ly})
    void ckLevel(View view) {
        // The titles come from the current texts, so the picker header shows the choice being
        // replaced.
        currentLevelText = mTvCurrentSelect.getText().toString();
        targetLevelText = mTvTargetSelect.getText().toString();
        String title;
        if (view.getId() == R.id.rank_current_select_ly) {
            title = currentLevelText;
        } else {
            title = targetLevelText;
        }

        // A null or empty levelList opens nothing.
        if (levelList != null && !levelList.isEmpty()) {
            if (levelList.size() == 1) {
                // With one level group its sub-levels are listed flat; each pick stores only the
                // sub id and a single score.
                final List<IdNameBean> level2 = levelList.get(0).getLevel2();
                showSinglePicker(true, title, (options1, option2, options3, v) -> {
                    if (level2 != null && level2.get(options1) != null) {
                        if (level2.size() == 0) {
                            pickerView.dismiss();
                            return;
                        }
                        IdNameBean idNameBean = level2.get(options1);
                        // For a current pick the check runs only if a target is already selected.
                        // validateTarget returns true when the new current score is greater than
                        // or equal to the target score, and that true means the pair is rejected.
                        if (view.getId() == R.id.rank_current_select_ly) {
                            selection.currentLevelIndex = options1;
                            mTvCurrentSelect.setText(idNameBean.getName());
                            mTvCurrentSelect.setSelectId(idNameBean.getId());
                            boolean isTargetGeCurrent = mTvTargetSelect.isSelected() && validateTarget(idNameBean.getScore(), mTvTargetSelect.getScore1(), false);

                            // When accepted, the score is stored and the flow moves on. When
                            // rejected, the price shows the placeholder and the new score is not
                            // stored, although the text and id have already changed.
                            if (!isTargetGeCurrent) {
                                mTvCurrentSelect.setScore(idNameBean.getScore());
                                pickerView.dismiss();
                                if (!ensureSelectionsMade()) {
                                    requestPriceIfReady();
                                }
                            } else {
                                showPriceUnset();
                                pickerView.dismiss();
                            }
                            AnalyticsTracker.trackEvent("上分_点击选择当前段位");
                        } else if (view.getId() == R.id.rank_target_select_ly) {
                            selection.targetLevelIndex = options1;
                            mTvTargetSelect.setText(idNameBean.getName());
                            mTvTargetSelect.setSelectId(idNameBean.getId());
                            // A target pick is always checked against the current selector's
                            // getScore1. For example, current 5 and target 5 give 5 >= 5, so it is
                            // rejected with the target toast.
                            boolean isTargetGeCurrent = validateTarget(mTvCurrentSelect.getScore1(), idNameBean.getScore(), true);

                            if (!isTargetGeCurrent) {
                                mTvTargetSelect.setScore(idNameBean.getScore());
                                pickerView.dismiss();
                                if (!ensureSelectionsMade()) {
                                    requestPriceIfReady();
                                }
                            } else {
                                showPriceUnset();
                                pickerView.dismiss();
                            }
                            AnalyticsTracker.trackEvent("上分_点击选择目标段位");
                        }
                    }
                }, level2, "ckLevel");
            } else {
                // Several groups: the same parallel-list layout as for regions, one sub-level list
                // per group.
                final List<String> level1 = new ArrayList<>();
                final List<List<String>> level2List = new ArrayList<>();
                boolean hasLevel2 = false;
                for (LevelBean item : levelList) {
                    level1.add(item.getName());
                    List<String> level2 = new ArrayList<>();
                    for (IdNameBean subItem : item.getLevel2()) {
                        level2.add(subItem.getName());
                    }
                    // Empty sub-lists are kept so rows stay aligned with groups. When every group
                    // has no sub-levels, the single-column picker below is used.
                    level2List.add(level2);
                    if (!level2.isEmpty()) {
                        hasLevel2 = true;
                    }
                }

                // One listener serves both level pickers. score1 is the group's score and score2
                // the sub-level's, or -1 when the group has no sub-levels.
                OnOptionSelectListener onOptionSelectListener = ((options1, option2, options3, v) -> {
                    if (levelList.get(options1) != null) {
                        String option1 = level1.get(options1);

                        int score1 = levelList.get(options1).getScore();
                        int score2 = -1;

                        StringBuilder optionName = new StringBuilder();
                        optionName.append(option1);

                        List<IdNameBean> level21 = levelList.get(options1).getLevel2();
                        IdNameBean sub = null;
                        if (level21 != null) {
                            if (level21.size() > 0) {
                                // option2 indexes the chosen group's sub-levels; the text becomes
                                // "group — sub" and the selector gets both ids.
                                sub = level21.get(option2);
                                optionName.append(" — ").append(sub.getName());
                                score2 = sub.getScore();
                            }
                        }

                        if (view.getId() == R.id.rank_current_select_ly) {
                            selection.currentLevelIndex = options1;
                            mTvCurrentSelect.setText(optionName.toString());
                            if (sub != null) {
                                selection.currentLevelSubIndex = option2;
                                mTvCurrentSelect.setSelectId(levelList.get(options1).getId(), sub.getId());
                            } else {
                                mTvCurrentSelect.setSelectId(levelList.get(options1).getId());
                            }
                            mTvCurrentSelect.setScore(score1, score2);

                            // Order is checked only when the other selector is already set;
                            // otherwise the flow simply moves on to the next missing choice.
                            if (!mTvTargetSelect.isSelected()) {
                                pickerView.dismiss();
                                if (!ensureSelectionsMade()) {
                                    requestPriceIfReady();
                                }
                            } else {
                                // Here validateScores returns true only when the target is
                                // strictly above the current level, so false means rejected and
                                // the price shows the placeholder.
                                boolean isTarGeCurrent = validateScores(score1, score2, mTvTargetSelect.getScore1(), mTvTargetSelect.getScore2(), false);

                                if (!isTarGeCurrent) {
                                    showPriceUnset();
                                    pickerView.dismiss();
                                } else {
                                    pickerView.dismiss();
                                    if (!ensureSelectionsMade()) {
                                        requestPriceIfReady();
                                    }
                                }
                            }
                            AnalyticsTracker.trackEvent("上分_点击选择当前段位");
                        } else if (view.getId() == R.id.rank_target_select_ly) {
                            selection.targetLevelIndex = options1;
                            mTvTargetSelect.setText(optionName.toString());
                            if (sub != null) {
                                selection.targetLevelSubIndex = option2;
                                mTvTargetSelect.setSelectId(levelList.get(options1).getId(), sub.getId());
                            } else {
                                mTvTargetSelect.setSelectId(levelList.get(options1).getId());
                            }
                            mTvTargetSelect.setScore(score1, score2);
                            if (!mTvCurrentSelect.isSelected()) {
                                pickerView.dismiss();
                                if (!ensureSelectionsMade()) {
                                    requestPriceIfReady();
                                }
                            } else {
                                boolean isTarGeCurrent = validateScores(mTvCurrentSelect.getScore1(), mTvCurrentSelect.getScore2(), score1, score2, true);

                                if (!isTarGeCurrent) {
                                    showPriceUnset();
                                    pickerView.dismiss();
                                } else {
                                    pickerView.dismiss();
                                    if (!ensureSelectionsMade()) {
                                        requestPriceIfReady();
                                    }
                                }
                            }
                            AnalyticsTracker.trackEvent("上分_点击选择目标段位");
                        }
                    }
                });

                // If no group has sub-levels a one-column picker is shown; either way the wheel is
                // preselected from the SelectionState entries of the selector being edited.
                if (!hasLevel2) {
                    showCascadePickerAt(true, title, getResources().getString(R.string.rank_level_picker_tip), onOptionSelectListener, level1, null, view.getId() == R.id.rank_current_select_ly ? "ckTarget" : "ckCurrent", view.getId() == R.id.rank_current_select_ly ? selection.currentLevelIndex : selection.targetLevelIndex);
                } else {
                    showCascadePickerAtSub(true, title, getResources().getString(R.string.rank_level_picker_tip), onOptionSelectListener, level1, level2List, view.getId() == R.id.rank_current_select_ly ? "ckTarget" : "ckCurrent", view.getId() == R.id.rank_current_select_ly ? selection.currentLevelIndex : selection.targetLevelIndex, view.getId() == R.id.rank_current_select_ly ? selection.currentLevelSubIndex : selection.targetLevelSubIndex);
                }
            }
        }
    }

    /**
     * Same shape as the picker library's own listener: options1 is the first-column position and
     * option2 the second, so the lambdas here do not depend on the library type.
     */
    public interface OnOptionSelectListener {
        void onOptionSelect(int options1, int option2, int options3, View v);
    }

    /**
     * The convenience overloads chain down to showCascadePickerAtSub, each filling its own
     * defaults: no tip text, and first rows preselected.
     */
    public <T> void showSinglePicker(boolean showTip, String title, OnOptionSelectListener listener, List<T> option1Items, String from) {
        showCascadePicker(showTip, title, listener, option1Items, null, from);
    }

    public <T> void showCascadePicker(boolean showTip, String title, OnOptionSelectListener listener, List<T> option1Items, List<List<T>> option2Items, String from) {
        showCascadePickerAt(showTip, title, "", listener, option1Items, option2Items, from, 0);
    }

    public <T> void showCascadePickerAt(boolean showTip, String title, String tip, OnOptionSelectListener listener, List<T> option1Items, List<List<T>> option2Items, String from, int option1) {
        showCascadePickerAtSub(showTip, title, tip, listener, option1Items, option2Items, from, option1, 0);
    }

    /**
     * Builds a new picker with a custom layout. Its finish button calls returnData, which hands
     * the current positions to the builder's listener, which forwards them to listener. Nothing
     * here dismisses the picker on a pick; each listener must call pickerView.dismiss itself.
     */
    public <T> void showCascadePickerAtSub(boolean showTip, String title, String tip, OnOptionSelectListener listener, List<T> option1Items, List<List<T>> option2Items, String from, int option1, int option2) {
        WeakReference<Context> mWR = new WeakReference<>(getContext());
        Context ctx = mWR != null ? mWR.get() : getContext();
        pickerView = new OptionsPickerView.Builder(ctx, (options1, option2_, options3, v) -> {
            if (listener != null) {
                listener.onOptionSelect(options1, option2_, options3, v);
            }
        }).setLayoutRes(R.layout.pickerview_select_level, v -> {
            TextView tvSelectTitle = (TextView) v.findViewById(R.id.select_title_tv);
            // The tip text is replaced only when it is not empty; the tip row's visibility is set
            // separately from showTip.
            if (!TextUtils.isEmpty(tip)) {
                TextView mTvTip = (TextView) v.findViewById(R.id.dialog_play_select_tip_tv);
                mTvTip.setText(tip);
            }
            tvSelectTitle.setText(title);
            v.findViewById(R.id.play_select_tip_layout).setVisibility(showTip ? View.VISIBLE : View.GONE);
            v.findViewById(R.id.tv_finish).setOnClickListener(view -> pickerView.returnData());
        }).build();
        // option2Items is null for the single-column callers; option1 and option2 are the wheel
        // positions restored from SelectionState.
        pickerView.setPicker(option1Items, option2Items);
        pickerView.setSelectOptions(option1, option2);
        pickerView.show();
    }

    @OnClick(R.id.mtv_game_name)
    void ckGameName() {

        // Games of play type 2 are left out. game2 and gameList are built in step, so options1
        // indexes both.
        List<String> game2 = new ArrayList<>();
        List<RankGamesEntity> gamesList = RankGamesManager.getInstance().getRankGames();
        final List<RankGamesEntity> gameList = new ArrayList<>();
        if (gamesList != null) {
            for (RankGamesEntity entity : gamesList) {
                if (entity.getPlayType() != 2) {
                    game2.add(entity.getGame_name());
                    gameList.add(entity);
                }
            }
        }

        showCascadePickerAt(false, ResUtil.getString(MyApplication.appContext, R.string.rank_game_picker_title), "", (options1, option2, options3, v) -> {

            // With no games the listener returns without dismissing the picker.
            if (gameList == null || gameList.isEmpty()) {
                return;
            }

            RankGamesEntity game = gameList.get(options1);
            int playType = game.getPlayType();
            // The switch state is applied even when the same game is picked again.
            applySwitchState(playType);

            String text = game.getGame_name();
            // Only a different game name resets the choices; picking the same game again keeps
            // them.
            if (text != null && !text.equals(mTvGameName.getText().toString())) {
                mTvGameName.setText(text);
                mTvGameName.setTag(playType);
                try {
                    selection.gameIndex = options1;
                    rankGame.setGame_id((int) game.getGame_id());
                    rankGame.setGame_name(game.getGame_name());
                    rankGame.setGame_icon(game.getGame_icon());
                    // Order matters: indices and scores are reset first, then loadGameIcon
                    // requests the new game's regions and levels, then applyGameById puts back
                    // saved picks or default texts. An exception is printed and the picker is
                    // still dismissed.
                    resetSelection();
                    loadGameIcon(rankGame);
                    applyGameById(String.valueOf(game.getGame_id()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            pickerView.dismiss();
            trackAndRefresh();
        }, game2, null, "ckGameName", selection.gameIndex);
        AnalyticsTracker.trackEvent("上分_点击选择游戏");
    }

    /**
     * Play type 3 leaves the switch off and locked, 4 leaves it on and locked, and any other type
     * leaves it off and user-toggleable. Because the checked state picks the price endpoint and
     * the pay type, types 3 and 4 fix that choice.
     */
    private void applySwitchState(int playType) {
        switch (playType) {
            case 3:
                mCbSwitch.setButtonDrawable(ResUtil.getDrawable(R.drawable.icon_switch_shanghao_false));
                mCbSwitch.setChecked(false);
                mCbSwitch.setEnabled(false);
                break;
            case 4:
                mCbSwitch.setButtonDrawable(ResUtil.getDrawable(R.drawable.icon_switch_kaihei_false));
                mCbSwitch.setChecked(true);
                mCbSwitch.setEnabled(false);
                break;
            default:
                mCbSwitch.setButtonDrawable(ResUtil.getDrawable(R.drawable.checkbox_switch_rank));
                mCbSwitch.setChecked(false);
                mCbSwitch.setEnabled(true);
                break;
        }
    }

    private void resetSelection() {
        selection.reset();
        // Scores go back to 0,0, so the next level picks are validated against zero until the
        // other selector is chosen again.
        mTvTargetSelect.setScore(0, 0);
        mTvCurrentSelect.setScore(0, 0);
    }

    @OnClick(R.id.mcb_switch)
    void ckSwitch() {
        // The checkbox decides which price endpoint is used, so the price is fetched again;
        // nothing is fetched unless all three selectors are set.
        requestPriceIfReady();
        trackAndRefresh();
    }

    @OnClick(R.id.mtv_make_order)
    void makeOrder() {
        // "￥- -" is the placeholder written by showPriceUnset after a rejected level pair.
        String text = mTvPrice.getText().toString().trim();
        boolean priceUnset = false;
        if (!StringUtils.isEmptyOrNullStr(text) && text.equals("￥- -")) {
            priceUnset = true;
        }

        // Checks run in a fixed order: a missing selection opens its picker and stops; a rejected
        // pair toasts errorMessage; a logged-out user goes to login; otherwise the order is paid.
        if (!ensureSelectionsMade()) {
            if (priceUnset) {
                ToastUtils.show(errorMessage);
            } else if (!AppInstallUtils.isLogin()) {
                Intent intent = new Intent(getContext(), RegisterAndLoginActivity.class);
                startActivity(intent);
                UserSession.setPlayTabState(-1);
            } else {
                // Choices are saved before payment starts, so they come back next time even if the
                // payment is cancelled or fails.
                saveLastGame();
                HashMap<String, Object> params = new HashMap<>();
                params.put("game_id", (int) rankGame.getGame_id());
                params.put("region_id1", mTvRegion.getSelectId1());
                params.put("region_id2", mTvRegion.getSelectId2());
                params.put("start_level1", mTvCurrentSelect.getSelectId1());
                params.put("start_level2", mTvCurrentSelect.getSelectId2());
                params.put("end_level1", mTvTargetSelect.getSelectId1());
                params.put("end_level2", mTvTargetSelect.getSelectId2());
                params.put("orderpage", mCbSwitch.isChecked() ? "baoduanpage" : "kaiheipage");

                // onFailure only reposts a non-null popup event on EventBus; onCancel does
                // nothing.
                payCallback = new PayCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onFailure(EventPlayPushPopup popup, String path) {
                        if (popup != null) {
                            EventBus.getDefault().post(popup);
                        }
                    }

                    @Override
                    public void onSuccess(EventPlayPushPopup popup, String path) {
                        // Switch orders fetch the order detail for the returned path, which leads
                        // to onOrderDetail. Other orders post an event to change to the customer
                        // fragment and show the wait dialog only the first time, as tracked by a
                        // preference flag.
                        if (mCbSwitch.isChecked()) {
                            ((RankContract.Presenter) presenter).loadOrderDetail(path);
                        } else {

                            EventBus.getDefault().post(new EventPlayChangeFragment(PlayUtil.EPlayFragmentType.CUSTOMER));
                            boolean firstShow = PreferenceUtil.getBoolean(ContextHolder.getContext(), "play_wait_take_order_sp", false);

                            if (!firstShow) {
                                PreferenceUtil.putBoolean(getContext(), "play_wait_take_order_sp", true);
                                PlayPlaceOrderWaitDialog dialog = new PlayPlaceOrderWaitDialog(getActivity(), R.style.NoTitleDialog1);
                                dialog.show();
                            }
                        }
                        new EventTracker().event("ClickPlace").property("orderpage", "即时约").track();
                    }
                };


                // With price 0 no payment starts and nothing is shown. Pay type is 2 when the
                // switch is checked and 1 otherwise, and the amount is converted with feeToYuan.
                if (price > 0) {
                    PayUtils.getInstance().pay(getContext(), mCbSwitch.isChecked() ? 2 : 1, params, MoneyUtils.feeToYuan(price), orderName, payCallback);
                    UserSession.setPlayTabState(-1);
                }
                AnalyticsTracker.trackEvent("上分_点击发送订单");
            }
        }
    }

    /**
     * Checks region, current and target in that order, opens the picker for the first missing one
     * and returns true. It returns false only when all three are set. Since every picker listener
     * calls it again after a pick, the user is walked through the remaining pickers one by one.
     */
    private boolean ensureSelectionsMade() {
        if (!mTvRegion.isSelected()) {
            ckRegion();
            return true;
        }
        if (!mTvCurrentSelect.isSelected()) {
            ckLevel(mLayoutCurrentSelect);
            Log.i("YY", "mTvCurrentSelect: ");
            return true;
        }
        if (!mTvTargetSelect.isSelected()) {
            ckLevel(mLayoutTargetSelect);
            Log.i("YY", "mTvTargetSelect: ");
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the target (in1, in2) is strictly above the current (out1, out2),
     * comparing group scores first and sub scores only on a tie. Examples: (3,2) to (3,5) is true;
     * (3,2) to (3,2) is false; (4,0) to (3,9) is false; (2,9) to (3,0) is true. On false it
     * toasts, and isTarget picks which message is stored.
     */
    private boolean validateScores(int out1, int out2, int in1, int in2, boolean isTarget) {
        boolean isTargetGeCurrent = true;
        if (out1 > in1) {
            isTargetGeCurrent = false;
        } else if (out1 == in1) {
            isTargetGeCurrent = out2 < in2;
        }

        if (!isTargetGeCurrent) {
            if (isTarget) {
                ToastUtils.show(ResUtil.getString(R.string.rank_target_level_invalid));
                errorMessage = ResUtil.getString(R.string.rank_target_level_invalid);
            } else {
                ToastUtils.show(ResUtil.getString(R.string.rank_current_level_invalid));
                errorMessage = ResUtil.getString(R.string.rank_current_level_invalid);
            }
        }
        return isTargetGeCurrent;
    }

    /**
     * Returns true when in1 >= in2, so equal scores count. In that case it also toasts and records
     * errorMessage, which makeOrder shows later.
     */
    private boolean validateTarget(int in1, int in2, boolean isTarget) {
        boolean lteIn1 = false;
        // At both call sites in1 is the current score and in2 the target score.
        if (in1 >= in2) {
            lteIn1 = true;
        }

        if (lteIn1) {
            if (isTarget) {
                ToastUtils.show(ResUtil.getString(R.string.rank_target_level_invalid));
                errorMessage = ResUtil.getString(R.string.rank_target_level_invalid);
            } else {
                ToastUtils.show(ResUtil.getString(R.string.rank_current_level_invalid));
                errorMessage = ResUtil.getString(R.string.rank_current_level_invalid);
            }
        }
        return lteIn1;
    }

    private void showPrice(RankPriceBean priceBean) {
        // The name and amount are stored before any formatting, so makeOrder always pays with the
        // latest response.
        orderName = priceBean.getOrder_name();
        price = priceBean.getPrice();

        if (priceBean.isDiscountAcitivity()) {
            String discounterStr = priceBean.getDiscount_activity_desc();
            String priceStr = MoneyUtils.feeToYuan(priceBean.getPrice());
            // The discount layout is "desc  ￥price  ￥origin". Each part is found with indexOf and
            // styled: description 14dp red, the first ￥ in the text 14dp bold, price 20dp bold,
            // original price 14dp in its own colour and struck through. For example, if feeToYuan
            // gives "8.00" and "10.00", the text is "desc  ￥8.00  ￥10.00".
            String originalPriceStr = "￥" + MoneyUtils.feeToYuan(priceBean.getOrigin_price());

            StringBuilder sb = new StringBuilder();
            sb.append(discounterStr).append("  ").append("￥").append(priceStr).append("  ").append(originalPriceStr);

            SpannableString spanStr = new SpannableString(sb.toString());
            spanStr.setSpan(new AbsoluteSizeSpan(14, true), sb.indexOf(discounterStr), sb.indexOf(discounterStr) + discounterStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(ResUtil.getColor(MyApplication.appContext, R.color.color_red)), sb.indexOf(discounterStr), sb.indexOf(discounterStr) + discounterStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanStr.setSpan(new AbsoluteSizeSpan(14, true), sb.indexOf("￥"), sb.indexOf("￥") + "￥".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(ResUtil.getColor(MyApplication.appContext, R.color.lyg_font_color_15)), sb.indexOf("￥"), sb.indexOf("￥") + "￥".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new StyleSpan(Typeface.BOLD), sb.indexOf("￥"), sb.indexOf("￥") + "￥".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanStr.setSpan(new AbsoluteSizeSpan(20, true), sb.indexOf(priceStr), sb.indexOf(priceStr) + priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(ResUtil.getColor(MyApplication.appContext, R.color.lyg_font_color_15)), sb.indexOf(priceStr), sb.indexOf(priceStr) + priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new StyleSpan(Typeface.BOLD), sb.indexOf(priceStr), sb.indexOf(priceStr) + priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanStr.setSpan(new AbsoluteSizeSpan(14, true), sb.indexOf(originalPriceStr), sb.indexOf(originalPriceStr) + originalPriceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(ResUtil.getColor(MyApplication.appContext, R.color.lyg_font_color_22)), sb.indexOf(originalPriceStr), sb.indexOf(originalPriceStr) + originalPriceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new StrikethroughSpan(), sb.indexOf(originalPriceStr), sb.indexOf(originalPriceStr) + originalPriceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvPrice.setText(spanStr);
        } else {
            // Without a discount the text is "￥price": the ￥ is 14dp and the amount 20dp, both
            // bold.
            StringBuilder _sb = new StringBuilder();
            String priceStr = MoneyUtils.feeToYuan(priceBean.getPrice());
            _sb.append("￥").append(priceStr);

            SpannableString spanStr = new SpannableString(_sb.toString());
            spanStr.setSpan(new AbsoluteSizeSpan(14, true), _sb.indexOf("￥"), _sb.indexOf("￥") + "￥".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(ResUtil.getColor(MyApplication.appContext, R.color.lyg_font_color_15)), _sb.indexOf("￥"), _sb.indexOf("￥") + "￥".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new StyleSpan(Typeface.BOLD), _sb.indexOf("￥"), _sb.indexOf("￥") + "￥".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanStr.setSpan(new AbsoluteSizeSpan(20, true), _sb.indexOf(priceStr), _sb.indexOf(priceStr) + priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(ResUtil.getColor(MyApplication.appContext, R.color.lyg_font_color_15)), _sb.indexOf(priceStr), _sb.indexOf(priceStr) + priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new StyleSpan(Typeface.BOLD), _sb.indexOf(priceStr), _sb.indexOf(priceStr) + priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvPrice.setText(spanStr);
        }
    }

    /**
     * When logged out it opens the login screen and sets the play tab state to -1, and no price is
     * requested; onEvent retries after login. When logged in but any selector is unset it does
     * nothing.
     */
    private void requestPriceIfReady() {
        if (!AppInstallUtils.isLogin()) {
            Intent intent = new Intent(getContext(), RegisterAndLoginActivity.class);
            startActivity(intent);
            UserSession.setPlayTabState(-1);
        } else if (mTvRegion.isSelected() && mTvCurrentSelect.isSelected() && mTvTargetSelect.isSelected()) {
            if (mCbSwitch.isChecked()) {
                ((RankContract.Presenter) presenter).loadSwitchPrice((int) rankGame.getGame_id(), mTvRegion.getSelectId1(), mTvRegion.getSelectId2(), mTvCurrentSelect.getSelectId1(), mTvCurrentSelect.getSelectId2(), mTvTargetSelect.getSelectId1(), mTvTargetSelect.getSelectId2());
            } else {
                ((RankContract.Presenter) presenter).loadPrice((int) rankGame.getGame_id(), mTvRegion.getSelectId1(), mTvRegion.getSelectId2(), mTvCurrentSelect.getSelectId1(), mTvCurrentSelect.getSelectId2(), mTvTargetSelect.getSelectId1(), mTvTargetSelect.getSelectId2());
            }
        }
    }


    /**
     * The server's game is taken only when no game id is set yet. The icon and game info are
     * loaded in both cases, so a restored game still gets its regions and levels.
     */
    @Override
    public void onGameLoaded(RankGamesEntity entity) {
        if (entity != null && rankGame.getGame_id() <= 0) {
            rankGame.clone(entity);
            mTvGameName.setText(rankGame.getGame_name());
            mTvRegion.setText(entity.getRegion_select_text());
            mTvCurrentSelect.setText(entity.getLevel_select_start());
            mTvTargetSelect.setText(entity.getLevel_select_end());
        }
        loadGameIcon(rankGame);
        trackAndRefresh();
    }

    /**
     * 显示游戏图标并请求该游戏的信息
     */
    private void loadGameIcon(RankGamesEntity entity) {
        mIvGameIcon.setVisibility(View.VISIBLE);
        // Then asks for the game's info; the answer arrives in onGamesInfoLoaded, which replaces
        // regionList and levelList.
        ImageLoader.getInstance().displayImage(entity.getGame_icon(), mIvGameIcon, R.color.lyg_bg_color_10, R.color.lyg_bg_color_10, 100, 100);
        ((RankContract.Presenter) presenter).loadGamesInfo((int) entity.getGame_id());
    }

    @Override
    public void onGamesInfoLoaded(GamesInfoPayBean bean) {
        // The lists are replaced on every response, even while a restored selection is being kept.
        regionList = bean.getRegion1();
        levelList = bean.getLevel1();

        // A restore consumes this response: the saved texts stay, and the flag is cleared so later
        // responses apply the defaults again.
        if (restoringSelection) {
            restoringSelection = false;
        } else {
            if (bean.getPay_text() != null) {
                String regionText = bean.getPay_text().getRegion_select();
                if (regionText != null) {
                    mTvRegion.setText(regionText);
                }

                String startLevelText = bean.getPay_text().getLevel_start();
                if (startLevelText != null) {
                    mTvCurrentSelect.setText(startLevelText);
                    currentLevelText = startLevelText;
                }

                String endLevelText = bean.getPay_text().getLevel_end();
                if (endLevelText != null) {
                    mTvTargetSelect.setText(endLevelText);
                    targetLevelText = endLevelText;
                }

                String priceText = bean.getPay_text().getPay_confirm_text();
                if (priceText != null) {
                    mTvPrice.setTextColor(ResUtil.getColor(R.color.lyg_font_color_20));
                    // The font dimension is converted from pixels to dip before setTextSize, which
                    // takes sp units by default.
                    mTvPrice.setTextSize(DeviceUtils.px2dip(MyApplication.appContext, ResUtil.getDimens(MyApplication.appContext, R.dimen.lyg_font_size_12sp)));
                    mTvPrice.setText(priceText);
                }
            }
        }
    }

    /**
     * Both price callbacks go through showPrice, so they update price, orderName and the text in
     * the same way.
     */
    @Override
    public void onPriceLoaded(RankPriceBean priceBean) {
        showPrice(priceBean);
    }

    @Override
    public void onPriceChanged(RankPriceBean priceBean) {
        showPrice(priceBean);
    }

    /**
     * Only error code 1 is handled: price goes to 0, so makeOrder will not pay, and the text shows
     * "￥0.00". Other codes leave the previous price in place.
     */
    @Override
    public void onPriceError(ApiException e) {
        if (e != null) {
            switch (e.getErrorCode()) {
                case 1:
                    ToastUtils.show(e.getErrorMsg());
                    price = 0;
                    orderName = "";

                    mTvPrice.setTextColor(ResUtil.getColor(R.color.lyg_font_color_15));
                    mTvPrice.setTextSize(18);
                    mTvPrice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mTvPrice.setText("￥0.00");
                    break;
            }
        }
    }

    /**
     * The price field itself is unchanged here; it is this placeholder text that makeOrder checks
     * to block an order.
     */
    private void showPriceUnset() {
        mTvPrice.setTextColor(ResUtil.getColor(R.color.lyg_font_color_15));
        mTvPrice.setTextSize(18);
        mTvPrice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTvPrice.setText("￥- -");
    }


    @Override
    public void onOrderDetail(OrderDetailBean data) {
        // Only status 3 shows a dialog, using god_info's user id and name; other statuses do
        // nothing.
        if (data.getStatus() == 3) {
            GodInfoDialog dialog = new GodInfoDialog(getContext(), R.style.NoTitleDialog2, data.getGod_info().getUser_id(), data.getGod_info().getUser_name());
            dialog.show();
        }
    }

    @Override
    public void onOrderSuccess() {

    }

    @Override
    public void onOrderFailed() {

    }


    /**
     * Retries the price request once login completes, so that choices made while logged out get
     * priced.
     */
    @Subscribe
    public void onEvent(EventLogin event) {
        requestPriceIfReady();
    }


    private void restoreLastGame() {
        // "game_id" holds the id of the last saved game. With the empty default the lookup key
        // becomes the user id followed by "-", which has a record only if one was stored under it.
        String gameId = PreferenceUtil.getString(getContext(), "game_id", "");
        LastGameBean lastGameBean = loadLastGame(gameId);
        if (lastGameBean != null) {
            applyLastGame(lastGameBean);
        }
    }

    private void applyLastGame(LastGameBean lastGameBean) {
        String gameName = lastGameBean.getGame_name();
        // The game id and icon are always copied; the name is shown only when it is non-empty and
        // the id is not -1.
        rankGame.setGame_id(lastGameBean.getGame_id());
        rankGame.setGame_icon(lastGameBean.getGame_icon());
        if (!TextUtils.isEmpty(gameName) && rankGame.getGame_id() != -1) {
            mTvGameName.setText(gameName);
        }
        applySwitchState(lastGameBean.getPlay_type());

        String currentDan = lastGameBean.getCurrentDan();
        int current_id1 = lastGameBean.getCurrent_id1();
        int current_id2 = lastGameBean.getCurrent_id2();
        int current_score1 = lastGameBean.getCurrent_score1();
        int current_score2 = lastGameBean.getCurrent_score2();
        // Levels are restored when either id is not -1, while the region below needs both ids;
        // each restored piece sets restoringSelection.
        if (!TextUtils.isEmpty(currentDan) && (current_id1 != -1 || current_id2 != -1)) {
            restoringSelection = true;
            mTvCurrentSelect.setText(currentDan);
            mTvCurrentSelect.setSelectId(current_id1, current_id2);
            mTvCurrentSelect.setScore(current_score1, current_score2);
        }

        int target_id1 = lastGameBean.getTarget_id1();
        int target_id2 = lastGameBean.getTarget_id2();
        int target_score1 = lastGameBean.getTarget_score1();
        int target_score2 = lastGameBean.getTarget_score2();
        String targetDan = lastGameBean.getTargetDan();
        if (!TextUtils.isEmpty(targetDan) && (target_id1 != -1 || target_id2 != -1)) {
            restoringSelection = true;
            mTvTargetSelect.setText(targetDan);
            mTvTargetSelect.setSelectId(target_id1, target_id2);
            mTvTargetSelect.setScore(target_score1, target_score2);
        }

        int region_Id1 = lastGameBean.getRegion_Id1();
        int region_Id2 = lastGameBean.getRegion_Id2();
        String platform_area = lastGameBean.getPlatform_area();
        if (!TextUtils.isEmpty(platform_area) && region_Id1 != -1 && region_Id2 != -1) {
            restoringSelection = true;
            mTvRegion.setText(platform_area);
            mTvRegion.setSelectId(region_Id1, region_Id2);
        }

        // The saved checked value is applied after applySwitchState, so it is the value left on
        // the checkbox.
        boolean aSwitch = lastGameBean.isSwitch();
        mCbSwitch.setChecked(aSwitch);
        // When logged out this opens the login screen; when logged in with all three selectors
        // restored it fetches a price.
        requestPriceIfReady();
    }

    private void saveLastGame() {
        String gameName = mTvGameName.getText().toString().trim();
        String region_select_text = mTvRegion.getText().toString().trim();
        String currentDan = mTvCurrentSelect.getText().toString().trim();
        String targetDan = mTvTargetSelect.getText().toString().trim();
        String price = mTvPrice.getText().toString().trim();
        String memberId = UserSession.getUserId();
        // These locals hold the selectors' scores and go into the score fields; the ids are read
        // with getSelectId.
        int current_id1 = mTvCurrentSelect.getScore1();
        int current_id2 = mTvCurrentSelect.getScore2();
        int target_id1 = mTvTargetSelect.getScore1();
        int target_id2 = mTvTargetSelect.getScore2();

        int regionId1 = mTvRegion.getSelectId1();
        int regionId2 = mTvRegion.getSelectId2();
        LastGameBean lastGameBean = new LastGameBean();
        lastGameBean.setGame_id((int) rankGame.getGame_id());
        lastGameBean.setGame_icon(rankGame.getGame_icon());
        lastGameBean.setGame_name(gameName);
        lastGameBean.setSwitch(mCbSwitch.isChecked());
        lastGameBean.setCurrent_id1(mTvCurrentSelect.getSelectId1());
        lastGameBean.setCurrent_id2(mTvCurrentSelect.getSelectId2());
        lastGameBean.setCurrent_score1(current_id1);
        lastGameBean.setCurrent_score2(current_id2);
        lastGameBean.setTarget_id1(mTvTargetSelect.getSelectId1());
        lastGameBean.setTarget_id2(mTvTargetSelect.getSelectId2());
        lastGameBean.setTarget_score1(target_id1);
        lastGameBean.setTarget_score2(target_id2);
        lastGameBean.setPlatform_area(region_select_text);
        lastGameBean.setRegion_Id1(regionId1);
        lastGameBean.setRegion_Id2(regionId2);
        lastGameBean.setCurrentDan(currentDan);
        lastGameBean.setTargetDan(targetDan);
        lastGameBean.setPrice(price);

        // The tag is set in ckGameName when a game is picked; without it no play type is written.
        if (mTvGameName.getTag() != null) {
            lastGameBean.setPlay_type((Integer) mTvGameName.getTag());
        }

        // Saving needs a user id and writes two entries. For example, user "42" and game 7 store
        // "7" under "game_id" and the JSON under "42-7".
        if (rankGame != null && !TextUtils.isEmpty(memberId)) {
            long game_id = rankGame.getGame_id();
            String lastGameStr = JSON.toJSONString(lastGameBean);
            PreferenceUtil.putString(getContext(), "game_id", String.valueOf(game_id));
            PreferenceUtil.putString(getContext(), memberId + "-" + game_id, lastGameStr);
        }
    }

    private LastGameBean loadLastGame(String gameId) {
        // Returns null when there is no user id or no stored text; otherwise the text is parsed
        // with fastjson.
        if (rankGame != null && !TextUtils.isEmpty(UserSession.getUserId())) {
            String lastGameStr = PreferenceUtil.getString(getContext(), UserSession.getUserId() + "-" + gameId, "");
            if (!TextUtils.isEmpty(lastGameStr)) {
                LastGameBean bean = JSON.parseObject(lastGameStr, LastGameBean.class);
                LogUtils.i("缓存结果:" + bean.toString());
                return bean;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * A saved record for the game goes through applyLastGame. Otherwise the default texts are
     * shown, invalidId is called on all three selectors, and the price text is cleared.
     */
    private void applyGameById(String gameId) {
        LastGameBean lastGameBean = loadLastGame(gameId);
        if (lastGameBean != null) {
            applyLastGame(lastGameBean);
        } else {
            mTvRegion.setText(R.string.rank_region_default);
            mTvCurrentSelect.setText(R.string.rank_current_level_default);
            mTvTargetSelect.setText(R.string.rank_target_level_default);

            mTvCurrentSelect.invalidId();
            mTvTargetSelect.invalidId();
            mTvRegion.invalidId();

            mTvPrice.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mTvPrice.setText("");
        }
    }


    public void trackAndRefresh() {
        // Views are null before binding, so calls that arrive then do nothing.
        if (mTvGameName == null || mCbSwitch == null) {
            return;
        }
        String playtype = mTvGameName.getText().toString();

        // The displayed game name is sent as the play type property, and the switch state as "包段"
        // or "开黑".
        new EventTracker().event("payplayhome").property("payplayhomeName", mCbSwitch.isChecked() ? "包段" : "开黑").property("payplaytype", playtype).track();
        markActive();
        AnalyticsTracker.trackEvent("上分_点击" + (mCbSwitch.isChecked() ? getString(R.string.rank_switch_checked) : getString(R.string.rank_switch_unchecked)));
    }

    private void markActive() {
        // State 1 is set only for a logged-in user; the login and payment paths set -1 instead.
        if (AppInstallUtils.isLogin()) {
            UserSession.setPlayTabState(1);
        }
    }

}
