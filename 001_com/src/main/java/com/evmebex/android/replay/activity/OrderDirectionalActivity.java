/*
 * Lets the user book one chosen provider for a game service and pay for it. The user picks a game
 * tab, a server region, and either a start and target rank or a number of hours. start packs the
 * provider and context into the intent. onCreate binds the views, reads the extras, builds the
 * game grid and asks the presenter for the provider's games. onGamesLoaded builds tabs, preselects
 * a game and its regions, and may load rank levels. Every selection writes into the shared
 * orderRequest and may call requestPrice. The presenter's price callbacks set pricePending and
 * priceFailed, and placeOrder checks both flags before payOrder hands the order to PayUtils.
 */
package com.evmebex.android.replay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.OptionsPickerView;
import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.events.replay.EventPlayPushPopup;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.MoneyUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.pay.bean.PayOrderInfo;
import com.evmebex.android.pay.utils.OrderPayCallback;
import com.evmebex.android.pay.utils.PayUtils;
import com.evmebex.android.rebindgames.view.jdqs.JDQSGridSpacingItemDecoration;
import com.evmebex.android.replay.contract.OrderContract;
import com.evmebex.android.replay.adapter.OrderDirectionalGameAdapter;
import com.evmebex.android.replay.manager.RankGamesManager;
import com.evmebex.android.replay.bean.DirectionalGamesBean;
import com.evmebex.android.replay.bean.GameZoneBean;
import com.evmebex.android.replay.bean.GamesInfoPayBean;
import com.evmebex.android.replay.bean.IdNameBean;
import com.evmebex.android.replay.bean.LevelBean;
import com.evmebex.android.replay.bean.OrderPlaceBean;
import com.evmebex.android.replay.bean.PlayDiscountInfo;
import com.evmebex.android.replay.bean.PlayPriceBean;
import com.evmebex.android.replay.bean.RegionBean;
import com.evmebex.android.replay.bean.RequestBean;
import com.evmebex.android.replay.entity.DirectionalGamesEntity;
import com.evmebex.android.replay.entity.OrderMasterInfo;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.android.replay.presenter.OrderDispatchPresenter;
import com.evmebex.android.replay.util.ChatLauncher;
import com.evmebex.android.replay.view.RankSelectTextView;
import com.evmebex.base.UserSession;
import com.evmebex.image.ImageLoader;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.android.widget.FlowLayout;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.ViewShadow;
import com.evmebex.widgets.imageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 定向下单页
 */
public class OrderDirectionalActivity extends BaseMvpActivity implements OrderContract.View {

    /**
     * With a null master it only toasts and opens nothing. The extra keys here must match those
     * read in initOrderData.
     */
    public static void start(Context context, OrderMasterInfo bean,
                             int initialGameId, int orderType, String point, int roomId, String roomName) {

        if (bean == null) {
            ToastUtil.showShort(ResUtil.getString(R.string.a_2394));
            return;
        }

        Intent intent = new Intent(context, OrderDirectionalActivity.class);
        intent.putExtra("master_info", bean);
        intent.putExtra("game_id", initialGameId);
        intent.putExtra("order_type", orderType);
        intent.putExtra("point", point);
        intent.putExtra("room_id", roomId);
        intent.putExtra("room_name", roomName);

        if (context instanceof Activity)
            context.startActivity(intent);
        else {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not itself an Activity, such as an application or service context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    /**
     * Delegates to newPresenter, so the presenter is an OrderDispatchPresenter. Every later cast
     * of presenter to OrderContract.Presenter in this class depends on that.
     */
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * initPriceView reassigns this field to the text view inside viewShadow, so after onCreate it
     * no longer refers to the view bound here.
     */
    @BindView(R.id.place_order_btn)
    TextView placeOrderBtn;
    @BindView(R.id.view_shadow)
    ViewShadow viewShadow;
    @BindView(R.id.directional_title)
    TitleBarWhite directionalTitle;
    @BindView(R.id.order_user_info_avatar_IV)
    CircleImageView orderUserInfoAvatarIV;
    @BindView(R.id.order_user_info_name_TV)
    TextView orderUserInfoNameTV;
    @BindView(R.id.recycle_game)
    RecyclerView mRecycleGame;
    @BindView(R.id.flowLayout)
    FlowLayout mFlowPlatform;
    @BindView(R.id.tv_expand_more)
    TextView mTvExpandMore;
    /**
     * Holds the chosen start rank's text, ids and scores. Empty text is how isSelectLevel and
     * placeOrder tell that no start rank is chosen yet.
     */
    @BindView(R.id.tv_current_select)
    RankSelectTextView mTvCurrentSelect;
    /**
     * Holds the target rank in the same way. requestPrice only asks for a rank price once
     * getSelectId1 here is not -1.
     */
    @BindView(R.id.tv_target_select)
    RankSelectTextView mTvTargetSelect;
    @BindView(R.id.original_price)
    TextView mOriginalPrice;
    //计价金额
    @BindView(R.id.sum_price_tv)
    TextView sumPriceTv;
    @BindView(R.id.discount_tx_view)
    TextView discountTxView;
    @BindView(R.id.select_level_line)
    View select_level_line;
    @BindView(R.id.rank_current_select_ry)
    RelativeLayout selectLevelLayout;
    @BindView(R.id.select_target_line)
    View select_target_line;
    @BindView(R.id.rank_target_select_ry)
    RelativeLayout select_target_layout;
    @BindView(R.id.hous_line)
    View hous_line;
    @BindView(R.id.fl_hours)
    FrameLayout fl_hours;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.btn_reduce)
    ImageView btnReduce;
    @BindView(R.id.btn_increase)
    ImageView btnIncrease;
    @BindView(R.id.tv_select_unit)
    TextView tv_select_unit;
    @BindView(R.id.tv_select_region)
    TextView tv_select_region;
    @BindView(R.id.tv_level_select_start)
    TextView tv_level_select_start;
    @BindView(R.id.tv_level_select_end)
    TextView tv_level_select_end;

    /**
     * Remembers the picker wheel positions, so a reopened picker starts at the last choice.
     * resetSelections zeroes them when the game changes.
     */
    private SelectionState selectionState;

    private Unbinder unbinder;
    /**
     * Created in payOrder. onDestroy sets it back to null, so this activity no longer holds the
     * callback.
     */
    private OrderPayCallback payCallback;
    /**
     * Service type of the checked game tab. 1 means ordering by hours, 0 means ordering by rank.
     * It stays -1 until a tab is checked, and requestPrice does nothing for any other value.
     */
    private int orderMode = -1;
    private OrderMasterInfo masterInfo;
    private int gameId;
    private String orderPage;
    private int roomId;
    private String roomName;
    /**
     * Tab beans for the game grid. Each bean's id holds the game's service type, not its game id,
     * which is why the click listener copies getId into orderMode.
     */
    private List<IdNameBean> games;
    /**
     * Top-level regions of the current game. Only the region2 list of the first entry is ever
     * shown.
     */
    private List<RegionBean> regions;
    /**
     * Rank tiers from onLevelsLoaded. While this is null or empty, ckLevel returns without opening
     * a picker.
     */
    private List<LevelBean> levels;
    /**
     * One mutable request shared by the whole page. Tab, region, rank and hour selections write
     * into it; loadHourPrice, loadLevelPrice and payOrder read from it.
     */
    private final RequestBean orderRequest = new RequestBean();
    private OrderDirectionalGameAdapter gameAdapter;
    private int orderType;
    //初始选中游戏的下标
    private int selectedGameIndex = -1;
    /**
     * After onGamesLoaded this list runs in step with games, so entry i describes tab i. The tab
     * click listener indexes it by the clicked position.
     */
    private  List<DirectionalGamesEntity> gameEntities;
    /**
     * Last bean delivered to onPriceLoaded. payOrder reads its price and orderName.
     */
    private PlayPriceBean priceBean;
    /**
     * Score cap of the current game. Tiers and sub-levels scoring above it are left out of the
     * rank pickers.
     */
    private int highestLevelScore;
    /**
     * 最多展示区域个数
     */
    private static int maxVisibleRegions = 11;

    /**
     * Label texts from the local RankGamesManager config of the current game. levelStartText and
     * levelEndText also serve as picker titles when no rank is chosen yet.
     */
    private String regionText;
    private String levelStartText;
    private String levelEndText;
    /**
     * Starts true, so placeOrder refuses until a first price has arrived. requestPrice sets it
     * true again; onPriceLoaded and onPriceError clear it.
     */
    private boolean pricePending=true;
    /**
     * Set by onPriceError and cleared by onPriceLoaded. While it is true, placeOrder asks for the
     * price again instead of paying.
     */
    private boolean priceFailed=false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initOrderData, which fills them. initOrderData must create gameAdapter
        // before loadOrderInfo, whose result calls setNewData on it.
        unbinder = ButterKnife.bind(this);
        // Created before any picker can open, with all four indices at the int default 0.
        selectionState = new SelectionState();

        // The left image closes the page. The right image opens the help page, passing
        // BaseGreenWebViewActivity a path rather than a full URL.
        directionalTitle.setTitleBarWithLeftAndRightImage(getString(R.string.a_1796), ContextCompat.getDrawable(getContext(), R.drawable.my_wallet_help), () -> {
            finish();
            return false;
        }, view -> {
            Intent intent = new Intent(this, BaseGreenWebViewActivity.class);
            intent.putExtra("webview_url", "/x/event/help.html");
            startActivity(intent);
        });
        initOrderData();
        // Runs before any price request, so the page shows ￥0.00 with the discount and original
        // price hidden until onPriceLoaded arrives.
        initPriceView();
        loadOrderInfo();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ContextCompat.getColor(getContext(), R.color.colorPrimary), ContextCompat.getColor(getContext(), R.color.colorNavigation), true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Views are unbound only after super.onDestroy has run.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        payCallback = null;
    }

    @Override
    public void onDiscountInfo(PlayDiscountInfo discountInfo) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_directional;
    }

    @Override
    public void onPrepare() {

    }

    public OrderContract.Presenter newPresenter() {
        return new OrderDispatchPresenter();
    }

    /**
     * Reads the extras written by start, with defaults of 0 for game_id, -1 for room_id and -1 for
     * order_type. user_id must hold a decimal integer, because Integer.valueOf throws
     * NumberFormatException on any other text.
     */
    private void initOrderData() {
        Intent intent = getIntent();
        masterInfo = intent.getParcelableExtra("master_info");
        gameId = intent.getIntExtra("game_id", 0);
        orderPage = intent.getStringExtra("point");
        roomId = intent.getIntExtra("room_id", -1);
        roomName = intent.getStringExtra("room_name");
        orderType = intent.getIntExtra("order_type", -1);
        if (!TextUtils.isEmpty(masterInfo.getUser_id())) {
            orderRequest.godId = Integer.valueOf(masterInfo.getUser_id());
        } else
            orderRequest.godId = -1;
        orderRequest.gameId = gameId;
        // One hour is the lower bound that changeHours keeps.
        orderRequest.hours = 1;

        // finish() only schedules the page to close; the rest of this method still runs.
        if (masterInfo == null || orderType == -1 || orderRequest.godId == -1) {
            finish();
        }

        orderUserInfoNameTV.setText(masterInfo.getUser_name());
        ImageLoader.getInstance().displayAvatar(orderUserInfoAvatarIV, masterInfo.getUser_id(), UserSession.getCurrentUserId(), masterInfo.getUpdate_time() + "");

        // games is still null here. The tab list reaches the adapter later, through setNewData in
        // onGamesLoaded.
        gameAdapter = new OrderDirectionalGameAdapter(games);

        mRecycleGame.setHasFixedSize(true);
        ((SimpleItemAnimator) mRecycleGame.getItemAnimator()).setSupportsChangeAnimations(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        // The column count given to the spacing decoration must match the grid's 3 columns.
        mRecycleGame.addItemDecoration(new JDQSGridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.lyg_padding_8), true));
        mRecycleGame.setLayoutManager(gridLayoutManager);
        mRecycleGame.setAdapter(gameAdapter);

        // Tabs behave like radio buttons: every bean is unchecked, then only the clicked one is
        // checked. The checked bean's service type becomes orderMode before the game's data is
        // applied.
        gameAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            List<IdNameBean> data = baseQuickAdapter.getData();
            if (data == null || data.size() == 0) {
                return;
            }
            for (IdNameBean bean : data) {
                bean.setChecked(false);
            }
            IdNameBean bean = data.get(position);
            bean.setChecked(true);
            baseQuickAdapter.notifyDataSetChanged();
            this.orderMode = bean.getId();
            // With no game entities, the click only changes which tab is checked.
            if (gameEntities == null || gameEntities.size() <= 0) {
                return;
            }

            // position is valid for gameEntities because onGamesLoaded fills games and
            // gameEntities from the same filtered loop.
            DirectionalGamesEntity directionalGamesEntity = gameEntities.get(position);
            applyGameEntity(directionalGamesEntity);
            // The rank rows or the hour counter are switched first. Then the old rank picks,
            // picker indices and price are cleared, since they belonged to the previous game.
            setLevelViewsVisible(orderMode);
            resetSelections();
            // Label texts are replaced only when the new game has a local config. Without one, the
            // previous game's labels stay on screen.
            RankGamesEntity rankGamesEntity = RankGamesManager.getInstance().getByGameId(directionalGamesEntity.getGame_id());
            if(rankGamesEntity!=null){
               regionText=rankGamesEntity.getRegion_select_text();
               levelStartText=rankGamesEntity.getLevel_select_start();
               levelEndText=rankGamesEntity.getLevel_select_end();
               String originUnit=rankGamesEntity.getUnit();
               String title=getString(R.string.a_2400,originUnit);
               tv_select_unit.setText(title);
                tv_select_region.setText(regionText);
                tv_level_select_start.setText(levelStartText);
                tv_level_select_end.setText(levelEndText);
            }
            // With no regions the method stops after the toast, so no region tags are rebuilt and
            // no levels are loaded.
            if(regions==null||regions.size()<=0){
                ToastUtil.showShort(getString(R.string.a_2131));
                return;
            }
            // Only the second-tier regions of the first top-level region are offered.
            List<IdNameBean> region2 = regions.get(0).getRegion2();

            if (region2 != null && region2.size() != 0) {
                boolean isAreaShow = false;
                // 大于最多展示区域个数的区域需要折叠
                if (region2.size() > maxVisibleRegions) {
                    region2 = region2.subList(0, maxVisibleRegions);
                    isAreaShow = true;
                    mTvExpandMore.setVisibility(View.VISIBLE);
                } else {
                    mTvExpandMore.setVisibility(View.GONE);
                }
                showRegionTags(region2, isAreaShow);
                // Levels are loaded only in rank mode. In hour mode, the region preselection
                // inside showRegionTags already asked for a price.
                if (orderMode == 0) {
                    ((OrderContract.Presenter) presenter).loadGameLevels(directionalGamesEntity.getGame_id());
                }
            } else {
                ToastUtil.showShort(getString(R.string.a_2131));
            }


        });

    }

    /**
     * Rebuilds the region tag row from scratch. Each tag's tag value is its index in region2s,
     * which also holds for the folded sublist because it starts at index 0. After the row is
     * built, the first region is preselected and written to orderRequest.regionId2. In hour mode
     * that preselection sends one price request, so every call sends one.
     */
    private void showRegionTags(final List<IdNameBean> region2s, boolean isAreaShow) {
        regionViews = new ArrayList<>();
        mFlowPlatform.removeAllViews();
        mTvExpandMore.setVisibility(isAreaShow ? View.VISIBLE : View.GONE);

        for (int j = 0; j < region2s.size(); j++) {
            TextView  tvPlatformView = (TextView ) LayoutInflater.from(this).inflate(R.layout.item_play_platform_label_tag, mFlowPlatform, false);
            regionViews.add(tvPlatformView);
            IdNameBean idNameBean = region2s.get(j);
            tvPlatformView.setText(idNameBean.getName());
            tvPlatformView.setTag(j);
            // Every tag is cleared first, so v.isSelected() is false when it is toggled. Tapping
            // the region that is already selected therefore keeps it selected instead of clearing
            // it.
            tvPlatformView.setOnClickListener(v -> {
                for (TextView  view : regionViews) {
                    if (view.isSelected()) {
                        view.setSelected(false);
                    }
                }
                v.setSelected(!v.isSelected());
                Object tag = v.getTag();
                // A tag without a tag value falls back to the first region.
                int position = (tag == null) ? 0 : (Integer) tag;
                IdNameBean idNameBean1 = region2s.get(position);
                orderRequest.regionId2 = idNameBean1.getId();
                // 按小时模式下切换区服后立即重新计价
                if (this.orderMode == 1) {
                    requestPrice();
                }
            });
            mFlowPlatform.addView(tvPlatformView);

        }
        // Preselects the first region, matching the highlighted first tag, so a price can be asked
        // for without any tap.
        if(region2s!=null&&region2s.size()>0){
            IdNameBean bean = region2s.get(0);
            bean.setChecked(true);
            orderRequest.regionId2 = bean.getId();
            if (orderMode == 1) {
                requestPrice();
            }
            regionViews.get(0).setSelected(true);
        }
    }

    /**
     * Tags from the latest showRegionTags call, in region order. The click handler uses them to
     * clear the previous highlight.
     */
    private List<TextView > regionViews;

    /**
     * The last setFlags call replaces every paint flag, which leaves exactly anti-aliasing and
     * strike-through on the original price text.
     */
    private void initPriceView() {
        placeOrderBtn = viewShadow.getTextView();
        placeOrderBtn.setText(getString(R.string.a_1607));
        viewShadow.setTextViewOpenShadowBackground(true);
        mOriginalPrice.getPaint().setAntiAlias(true);
        mOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mOriginalPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG
                | Paint.STRIKE_THRU_TEXT_FLAG);
        // A null bean shows ￥0.00 and hides the discount and original price views.
        showPrice(null);
    }

    /**
     * Without a network the games are never requested and the tab grid stays empty. Nothing else
     * in this class calls this method again.
     */
    private void loadOrderInfo() {
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showShort(getString(R.string.a_0210));
            return;
        }
        ((OrderContract.Presenter) presenter).loadDirectionalGames(orderRequest.godId);
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onNoData() {

    }

    /**
     * Handles the hour buttons, the place-order button and the expand link. The expand link calls
     * showRegionTags with the full region list and hides itself. That also reselects the first
     * region and, in hour mode, sends a new price request.
     */
    @OnClick({
            R.id.btn_reduce,
            R.id.btn_increase,
            R.id.btn_view,
            R.id.tv_expand_more
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_reduce:
                changeHours(false);

                break;
            case R.id.btn_increase: //增长按钮

                changeHours(true);

                break;
            case R.id.btn_view://立即下单
                placeOrder();
                break;
            case R.id.tv_expand_more:
                if(regions==null||regions.size()<=0){
                    return;
                }
                List<IdNameBean> region2 = regions.get(0).getRegion2();
                if (region2 != null) {
                    showRegionTags(region2, false);
                }
                break;
        }
    }

    // 是否需要选择段位
    private boolean isSelectLevel() {
        boolean selectLevel = true;
        if (TextUtils.isEmpty(mTvCurrentSelect.getText().toString())) {
            ckLevel(selectLevelLayout);
        }else if (TextUtils.isEmpty(mTvTargetSelect.getText().toString())) {
            ckLevel(select_target_layout);
        } else {
            selectLevel = false;
        }
        return selectLevel;
    }

    /**
     * The picker title is the side's current text, else its config label, else a default string.
     * One top tier gives a single-column picker of its sub-levels. Several tiers give a tier
     * column with an optional sub-level column. The listener writes ids and scores into the view
     * and orderRequest. It checks the pair against the other side, shows "￥- -" when the pair is
     * out of order, and asks for a price once both sides are set.
     */
    @OnClick({R.id.rank_current_select_ry, R.id.rank_target_select_ry})
    void ckLevel(View view) {
        boolean isCurrent = view.getId() == R.id.rank_current_select_ry;
        String rankSelectText = view.getId() == R.id.rank_current_select_ry ? mTvCurrentSelect.getText().toString() : mTvTargetSelect.getText().toString();

        if (TextUtils.isEmpty(rankSelectText)) {
            if (isCurrent) {
                rankSelectText = TextUtils.isEmpty(levelStartText) ? getString(R.string.a_2127): levelStartText;
            } else {
                rankSelectText = TextUtils.isEmpty(levelEndText) ? getString(R.string.a_2128): levelEndText;
            }
        }

        // Without levels no picker opens, and the title computed above goes unused.
        if (levels==null||levels.isEmpty()) {
            return;
        }

        // Sub-levels scoring above highestLevelScore are dropped. With a cap of 50, items scoring
        // 30 and 50 stay and an item scoring 60 is left out.
        if (levels.size() == 1) {
            //唯一一级段位下的二级段位
            List<IdNameBean> secondLevels = levels.get(0).getLevel2();

            List<IdNameBean> secondLevels2 = secondLevels == null ? new ArrayList<>() : secondLevels;

            List<IdNameBean> filterLevels = new ArrayList<>();

            for (IdNameBean secondLevel : secondLevels2) {
                if (highestLevelScore >= secondLevel.getScore()) {
                    filterLevels.add(secondLevel);
                }
            }


            showLevelPicker(false, rankSelectText, (options1, options2, options3, v) -> {
                // options1 indexes filterLevels, the same list the picker column was built from.
                IdNameBean nameBean = filterLevels.get(options1);

                if (nameBean == null)
                    return;
                if (view.getId() == R.id.rank_current_select_ry) {

                    selectionState.currentLevelIndex = options1;

                    orderRequest.start_level1 = nameBean.getId();
                    mTvCurrentSelect.setText(nameBean.getName());
                    mTvCurrentSelect.setSelectId(nameBean.getId());
                    // This one-column mode compares single scores with isScoreOrderInvalid, so the
                    // start must score strictly below the target.
                    if (mTvTargetSelect.isSelected() && isScoreOrderInvalid(nameBean.getScore(), mTvTargetSelect.getScore1(), false)) {
                        sumPriceTv.setText("￥- -");
                        mOriginalPrice.setVisibility(View.GONE);
                        discountTxView.setVisibility(View.GONE);
                        discountTxView.setVisibility(View.GONE);
                        mOriginalPrice.setVisibility(View.GONE);
                        levelPicker.dismiss();
                    } else {
                        // The score is stored only when the pair is in order. After a rejected
                        // pick, the view keeps its earlier score.
                        mTvCurrentSelect.setScore(nameBean.getScore());
                        levelPicker.dismiss();
                        if(!isSelectLevel()){
                            requestPrice();
                        }
                    }
                } else if (view.getId() == R.id.rank_target_select_ry) {

                    selectionState.targetLevelIndex = options1;
                    orderRequest.end_level1 = nameBean.getId();
                    mTvTargetSelect.setText(nameBean.getName());
                    mTvTargetSelect.setSelectId(nameBean.getId());
                    if (mTvCurrentSelect.isSelected() && isScoreOrderInvalid(mTvCurrentSelect.getScore1(), nameBean.getScore(), true)) {
                        sumPriceTv.setText("￥- -");
                        mOriginalPrice.setVisibility(View.GONE);
                        discountTxView.setVisibility(View.GONE);
                        discountTxView.setVisibility(View.GONE);
                        mOriginalPrice.setVisibility(View.GONE);
                        levelPicker.dismiss();
                    } else {
                        mTvTargetSelect.setScore(nameBean.getScore());
                        levelPicker.dismiss();
                        if(!isSelectLevel()){
                            requestPrice();
                        }
                    }
                }
            }, filterLevels, null, selectionState.currentLevelIndex, 0);
        } else {
            //1级段位名称
            List<String> firstLevels = new ArrayList<>();
            //2级段位名称列表
            List<List<String>> secondLevelsList = new ArrayList<>();
            // Tiers scoring above highestLevelScore are left out. A tier whose sub-list is empty
            // adds an empty column entry, so the columns stay aligned.
            boolean hasLevel2 = false;
            for (LevelBean firstLevel : levels) {
                if (highestLevelScore >= firstLevel.getScore()) {
                    firstLevels.add(firstLevel.getName());
                    List<String> secondLevels = new ArrayList<>();
                    for (IdNameBean idNameBean : firstLevel.getLevel2()) {
                        secondLevels.add(idNameBean.getName());
                    }
                    // hasLevel2 becomes true as soon as any listed tier has sub-levels, and that
                    // decides between a one-column and a two-column picker.
                    hasLevel2 |= !secondLevels.isEmpty();
                    secondLevelsList.add(secondLevels);
                }
            }

            OptionsPickerView.OnOptionsSelectListener listener = (options1, options2, options3, v) -> {
                if (levels.get(options1) != null) {
                    if (firstLevels.size() == 0) {
                        levelPicker.dismiss();
                        return;
                    }
                    String firstLevel = firstLevels.get(options1);
                    StringBuilder levelSB = new StringBuilder();
                    levelSB.append(firstLevel);

                    int l1Id = levels.get(options1).getId();
                    int l2Id = 0;
                    // -1 makes a tier without sub-levels compare below every sub-level of that
                    // same tier in isLevelRangeValid. l2Id stays 0 in that case.
                    int l2Score = -1;
                    int score1 = levels.get(options1).getScore();
                    List<IdNameBean> level2s = levels.get(options1).getLevel2();
                    IdNameBean idNameBean = null;
                    if (level2s != null && level2s.size() > 0) {
                        idNameBean = levels.get(options1).getLevel2().get(options2);
                        levelSB.append(" — ").append(idNameBean.getName());
                        l2Score = idNameBean.getScore();
                        l2Id = idNameBean.getId();
                    }

                    if (view.getId() == R.id.rank_current_select_ry) {

                        selectionState.currentLevelIndex = options1;
                        selectionState.currentSubIndex = options2;

                        mTvCurrentSelect.setText(levelSB.toString());
                        if (idNameBean != null) {
                            mTvCurrentSelect.setSelectId(l1Id, l2Id);
                        } else {
                            mTvCurrentSelect.setSelectId(l1Id);
                        }

                        // In two-column mode both scores are stored before validation, unlike the
                        // one-column branch.
                        mTvCurrentSelect.setScore(score1, l2Score);

                        orderRequest.start_level1 = mTvCurrentSelect.getSelectId1();
                        orderRequest.start_level2 = mTvCurrentSelect.getSelectId2();

                        if (mTvTargetSelect.isSelected()) {
                            // The target picker passes true and the start picker passes false.
                            // That flag picks the toast and the message that placeOrder shows
                            // later.
                            if (!isLevelRangeValid(score1, l2Score, mTvTargetSelect.getScore1(), mTvTargetSelect.getScore2(), false)) {
                                sumPriceTv.setText("￥- -");
                                mOriginalPrice.setVisibility(View.GONE);
                                discountTxView.setVisibility(View.GONE);
                                discountTxView.setVisibility(View.GONE);
                                mOriginalPrice.setVisibility(View.GONE);
                                levelPicker.dismiss();
                                return;
                            }
                        }

                        levelPicker.dismiss();
                        if(!isSelectLevel()){
                            requestPrice();
                        }
                    } else if (view.getId() == R.id.rank_target_select_ry) {

                        selectionState.targetLevelIndex = options1;
                        selectionState.targetSubIndex = options2;

                        mTvTargetSelect.setText(levelSB.toString());
                        if (idNameBean != null) {
                            mTvTargetSelect.setSelectId(l1Id, l2Id);
                        } else {
                            mTvTargetSelect.setSelectId(l1Id);
                        }

                        mTvTargetSelect.setScore(score1, l2Score);
                        orderRequest.end_level1 = mTvTargetSelect.getSelectId1();
                        orderRequest.end_level2 = mTvTargetSelect.getSelectId2();

                        if (mTvCurrentSelect.isSelected()) {
                            if (!isLevelRangeValid(mTvCurrentSelect.getScore1(), mTvCurrentSelect.getScore2(), score1, l2Score, true)) {
                                sumPriceTv.setText("￥- -");
                                mOriginalPrice.setVisibility(View.GONE);
                                discountTxView.setVisibility(View.GONE);
                                discountTxView.setVisibility(View.GONE);
                                mOriginalPrice.setVisibility(View.GONE);
                                levelPicker.dismiss();
                                return;
                            }
                        }

                        levelPicker.dismiss();
                        if(!isSelectLevel()){
                            requestPrice();
                        }
                    }
                }
            };
            // With no sub-levels anywhere, the second column is left out by passing null.
            if (!hasLevel2) {
                showLevelPicker(false, rankSelectText, listener, firstLevels, null, isCurrent ? selectionState.currentLevelIndex : selectionState.targetLevelIndex, 0);
            } else {
                showLevelPicker(false, rankSelectText, listener, firstLevels, secondLevelsList, isCurrent ? selectionState.currentLevelIndex : selectionState.targetLevelIndex, isCurrent ? selectionState.currentSubIndex : selectionState.targetSubIndex);
            }
        }
    }

    /**
     * Points the request at the new game, and updates the score cap and the region list. The
     * gameId field keeps the intent's value, which the initial lookup and the saved preference in
     * onPaySuccess use.
     */
    private void applyGameEntity(DirectionalGamesEntity directionalGamesEntity) {
        orderRequest.gameId = directionalGamesEntity.getGame_id();
        //最高档位：数值型
        highestLevelScore = directionalGamesEntity.getHighest_level_score();
        //游戏区服选项
        regions = directionalGamesEntity.getRegion1();
    }

    /**
     * Service type 1 shows only the hour counter. Any other value shows the two rank rows and
     * hides the hours.
     */
    private void setLevelViewsVisible(int serviceType) {
        //1只展示时间
        if (serviceType == 1) {
            select_level_line.setVisibility(View.GONE);
            select_target_line.setVisibility(View.GONE);
            selectLevelLayout.setVisibility(View.GONE);
            select_target_layout.setVisibility(View.GONE);
            fl_hours.setVisibility(View.VISIBLE);
            hous_line.setVisibility(View.VISIBLE);
        } else {
            select_level_line.setVisibility(View.VISIBLE);
            select_target_line.setVisibility(View.VISIBLE);
            selectLevelLayout.setVisibility(View.VISIBLE);
            select_target_layout.setVisibility(View.VISIBLE);
            fl_hours.setVisibility(View.GONE);
            hous_line.setVisibility(View.GONE);
        }
    }

    /**
     * Empty texts mark both ranks as not chosen. Ids of -1 make requestPrice skip the rank price.
     * The price view shows ￥0.00. The level ids in orderRequest and the pricePending flag are left
     * as they are.
     */
    private void resetSelections() {

        if (selectionState != null) {
            selectionState.reset();
        }
        if (mTvCurrentSelect != null) {
            mTvCurrentSelect.setText("");
            mTvCurrentSelect.setSelectId(-1);
        }
        if (mTvTargetSelect != null) {
            mTvTargetSelect.setText("");
            mTvTargetSelect.setSelectId(-1);
        }
        if (sumPriceTv != null) {
            sumPriceTv.setText("￥0.00");
        }
        if (discountTxView != null) {
            discountTxView.setText("");
        }
        if (mOriginalPrice != null) {
            mOriginalPrice.setVisibility(View.GONE);
        }

    }

    /**
     * Valid when the start tier is below the target tier, or when the tiers are equal and the
     * start sub-level is lower, since && binds tighter than ||. For example, tier 3 sub 2 to tier
     * 3 sub 5 passes, while tier 4 with score -1 to tier 3 sub 5 fails. The stored message is what
     * placeOrder shows later.
     */
    private boolean isLevelRangeValid(int startLevel, int startSubLevel, int endLevel, int endSubLevel, boolean currentSelect) {
        boolean valid = true;
        if (!(startLevel < endLevel
                || startLevel == endLevel
                && startSubLevel < endSubLevel)) {
            if (currentSelect) {
                ToastUtil.showShort(ResUtil.getString(R.string.a_2039));
                priceErrorMessage= ResUtil.getString(R.string.a_2039);
            } else {
                ToastUtil.showShort(ResUtil.getString(R.string.a_2071));
                priceErrorMessage= ResUtil.getString(R.string.a_2071);
            }
            valid = false;
        }

        return valid;
    }

    /**
     * The sense is the opposite of isLevelRangeValid: true means invalid. It is invalid whenever
     * the first score is not below the second, e.g. 20 vs 30 passes and 20 vs 20 fails.
     */
    private boolean isScoreOrderInvalid(int currentSelectScore, int targetSelectScore, boolean currentSelect) {
        boolean inValid;
        if (currentSelectScore >= targetSelectScore) {
            if (currentSelect) {
                ToastUtil.showShort(ResUtil.getString(R.string.a_2039));
                priceErrorMessage= ResUtil.getString(R.string.a_2039);
            } else {
                ToastUtil.showShort(ResUtil.getString(R.string.a_2071));
                priceErrorMessage= ResUtil.getString(R.string.a_2071);
            }
            inValid = true;
        } else {
            inValid = false;
        }
        return inValid;
    }

    /**
     * The displayed text is the source of the count, so tvTimes must hold an integer. The count
     * stays within 1 to 23: increasing at 23 leaves 23, and reducing at 1 leaves 1. The pressed
     * icon marks a bound, and any count in between restores both selectors. Every tap asks for a
     * new price, even at a bound.
     */
    void changeHours(boolean isAdd) {
        //当前小时数
        int now = Integer.valueOf(tvTimes.getText().toString());
        if (isAdd) {
            tvTimes.setText(String.valueOf(now < 23 ? ++now : now));
        } else {
            tvTimes.setText(String.valueOf(now > 1 ? --now : now));
        }
        orderRequest.hours = now;

        // 到达上下限时切换按钮图标
        if (now == 23) {
            btnIncrease.setImageDrawable(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_add_press));
        } else if (now == 1) {
            btnReduce.setImageDrawable(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_reduce_press));
        } else {
            btnIncrease.setImageDrawable(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.btn_add_selector));
            btnReduce.setImageDrawable(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.btn_reduce_selector));
        }

        requestPriceAfterHours();

    }

    /**
     * The picker opened most recently. Listeners dismiss through this field, and the finish button
     * returns its data.
     */
    private OptionsPickerView levelPicker;


    /**
     * A null secondLevels gives a single-column picker. options1 and options2 set the starting
     * wheel positions. The finish button calls returnData, which hands the current selection to
     * the listener. Every call in this class passes false for showTip, which hides the tip layout.
     */
    public <T> void showLevelPicker(boolean showTip, final String pickerTitle, OptionsPickerView.OnOptionsSelectListener listener,
                                    List<T> firstLevels, List<List<T>> secondLevels, int options1, int options2) {
        WeakReference reference = new WeakReference<>(getContext());
        Context context = reference != null ? (Context) reference.get() : getContext();


        levelPicker = new OptionsPickerView.Builder(context, listener)
                .setLayoutRes(R.layout.pickerview_select_level, v -> {
                    TextView tvTitle = v.findViewById(R.id.select_title_tv);
                    tvTitle.setText(pickerTitle);
                    View tip = v.findViewById(R.id.play_select_tip_layout);

                    if (showTip) {
                        tip.setVisibility(View.VISIBLE);
                    } else {
                        tip.setVisibility(View.GONE);
                    }

                    View finish_tv = v.findViewById(R.id.tv_finish);
                    finish_tv.setOnClickListener(v1 -> levelPicker.returnData());
                })
                .build();

        levelPicker.setPicker(firstLevels, secondLevels);
        levelPicker.setSelectOptions(options1, options2);
        levelPicker.show();
    }

    private void requestPriceAfterHours() {
        requestPrice();

    }

    /**
     * Hour mode always asks for a price. Rank mode asks only once a target rank id is set. Any
     * other case sends nothing and leaves pricePending unchanged.
     */
    private void requestPrice() {

        if (this.orderMode == 1) {
            ((OrderContract.Presenter) presenter).loadHourPrice(orderRequest);
            pricePending=true;
        } else if (this.orderMode == 0 && mTvTargetSelect.getSelectId1() != -1) {
            ((OrderContract.Presenter) presenter).loadLevelPrice(orderRequest);
            pricePending=true;
        }
    }

    /**
     * The checks run in a fixed order. There is the network first, then a price shown as "￥- -",
     * which toasts the stored range message. In rank mode, a missing start or target rank opens
     * its picker. Then a price still pending, then a failed price, which is requested again. Only
     * when all checks pass does payment start.
     */
    private void placeOrder() {
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showShort(getString(R.string.a_0210));
            return;
        }
        String amount = sumPriceTv.getText().toString().trim();
        boolean flag = false;
        //段位选择不合法时价格显示为“- -”
        if (!StringUtils.isEmptyOrNullStr(amount) && amount.equals("￥- -")) {
            flag = true;
        }

        if (flag) {
            ToastUtil.showShort(priceErrorMessage);
            return;
        }

        // These rank checks are skipped in hour mode.
        if(mTvCurrentSelect.getText().toString().isEmpty()&&orderMode!=1){
            ckLevel(selectLevelLayout);
            return;
        }


        if(mTvTargetSelect.getText().toString().isEmpty()&&orderMode!=1){
            ckLevel(select_target_layout);
            return;
        }

        if(pricePending){
            ToastUtil.showShort(getString(R.string.a_2109));
            return;
        }

        // After a failed price, this tap only requests the price again. The user has to tap once
        // more after it arrives.
        if(priceFailed){
                ToastUtil.showShort(getString(R.string.a_2109));
                pricePending=true;
                switch (orderMode) {
                    case 0:
                        ((OrderContract.Presenter) presenter).loadLevelPrice(orderRequest);
                        return;
                    case 1:
                        ((OrderContract.Presenter) presenter).loadHourPrice(orderRequest);
                        return;
                }
            return;
        }
        payOrder();

    }

    /**
     * Rank mode uses pay way 16 and sends region_id2 plus the four level ids. Every other mode
     * uses pay way 4 and sends region_id and hours. On success the callback stores a flag and
     * opens the chat for the new order. It then saves the intent's game id under a key built from
     * the provider and current user ids, clears the selections and closes the page.
     */
    private void payOrder() {
        payCallback = new OrderPayCallback() {
            @Override
            public void onPlayPushResult(EventPlayPushPopup popInfo, String orderId) {

            }

            @Override
            public void onPaySuccess(EventPlayPushPopup eventPlayPushPopup, String order_id, PayOrderInfo
                    playOrder) {
                PreferenceUtil.put(getContext(), "key_red_package", true);
                //开启聊天界面
                ChatLauncher.openChat(OrderDirectionalActivity.this, order_id, masterInfo.getUser_id(), masterInfo.getUser_name(), false);
                //保存游戏选中
                PreferenceUtil.put(getContext(), "key_game_" + masterInfo.getUser_id() + "_" + UserSession.getCurrentUserId(), gameId);

                resetSelections();

                finish();
            }

            @Override
            public void onPayFailed() {

            }
        };

        HashMap<String, Object> ex = new HashMap<>();
        // Converted again from the user_id string, as in initOrderData.
        ex.put("god_id", Integer.valueOf(masterInfo.getUser_id()));
        ex.put("game_id", orderRequest.gameId);

        ex.put("orderpage", orderPage);
        ex.put("room_id", roomId);
        ex.put("room_name", roomName);

        int payWay = 0;

        switch (orderMode) {
            case 0: // 按段位下单
                ex.put("region_id2", orderRequest.regionId2);
                ex.put("start_level1", orderRequest.start_level1);
                ex.put("start_level2", orderRequest.start_level2);
                ex.put("end_level1", orderRequest.end_level1);
                ex.put("end_level2", orderRequest.end_level2);
                payWay = 16;
                break;
            default: // 按小时下单
                ex.put("region_id", orderRequest.regionId2);
                ex.put("hours", orderRequest.hours);
                payWay = 4;
                break;
        }

        // priceBean is non-null here. placeOrder only gets this far with pricePending false and
        // priceFailed false, and only onPriceLoaded leaves both false. price holds the value that
        // showPrice replaced with MoneyUtils.feeToYuan's result.
        PayUtils.getInstance().startPay(this, payWay, ex, String.valueOf(priceBean.price), priceBean.orderName, payCallback);
    }

    @Override
    public void onOrderPlaced(OrderPlaceBean data) {
        dismissLoading();
    }

    @Override
    public void onOrderFailed() {
        dismissLoading();
    }

    /**
     * Clears both flags before storing and showing the bean, which lets the next placeOrder tap go
     * on to payment.
     */
    @Override
    public void onPriceLoaded(PlayPriceBean priceBean) {
        pricePending=false;
        priceFailed=false;
        this.priceBean = priceBean;
        showPrice(priceBean);
    }

    /**
     * A price field is converted with MoneyUtils.feeToYuan and written back into the stored bean.
     * The discount text is filled when there is a discount description. The second check then
     * decides the final visibility: the discount line shows only when discountActivity and
     * originPrice are both above 0. Otherwise the discount and original price views are hidden,
     * even when a description exists.
     */
    private void showPrice(PlayPriceBean priceBean) {
        if (priceBean != null) {
            this.priceBean.price = MoneyUtils.feeToYuan(Long.valueOf(priceBean.price));
            this.sumPriceTv.setText("￥" + this.priceBean.price);
            mOriginalPrice.setVisibility(View.VISIBLE);
            // 有优惠
            if (!TextUtils.isEmpty(priceBean.discountActivityDesc)) {
                discountTxView.setVisibility(View.VISIBLE);
                String pr = String.format("%s%s",
                        getString(R.string.a_1798),
                        MoneyUtils.feeToYuan(Integer.valueOf(priceBean.discount)));
                discountTxView.setText(getString(R.string.a_2384, priceBean.discountActivityDesc, pr));
                pr = String.format(getString(R.string.a_2398),
                        MoneyUtils.feeToYuan(Integer.valueOf(priceBean.originPrice)));
                mOriginalPrice.setText(pr);
            } else {
                discountTxView.setVisibility(View.GONE);
                mOriginalPrice.setVisibility(View.GONE);
            }

            if (priceBean.discountActivity > 0 && priceBean.originPrice > 0) {
                discountTxView.setVisibility(View.VISIBLE);
                String pr = String.format("%s%s",
                        getString(R.string.a_1798),
                        MoneyUtils.feeToYuan(Integer.valueOf(priceBean.discount)));
                discountTxView.setText(getString(R.string.a_2384, priceBean.discountActivityDesc, pr));
            } else {
                discountTxView.setVisibility(View.GONE);
                mOriginalPrice.setVisibility(View.GONE);
            }


        } else {
            this.sumPriceTv.setText("￥0.00");

            clearPriceViews();
        }

    }

    /**
     * Hides both the original price and the discount line.
     */
    private void clearPriceViews() {
        mOriginalPrice.setVisibility(View.GONE);
        discountTxView.setVisibility(View.GONE);
        discountTxView.setVisibility(View.GONE);
        mOriginalPrice.setVisibility(View.GONE);
    }

    /**
     * Set by isLevelRangeValid and isScoreOrderInvalid. placeOrder shows it when the price reads
     * "￥- -".
     */
    private String priceErrorMessage;
    /**
     * Marks the price as failed rather than pending, so the next placeOrder tap requests it again.
     */
    @Override
    public void onPriceError(int status, String msg) {
        priceFailed=true;
        pricePending=false;
        ToastUtil.showShort(msg);
    }

    @Override
    public void onRefreshDone() {

    }

    @Override
    public void onOrderCompleted() {
        dismissLoading();
        finish();
    }

    /**
     * A null response closes the page. Tabs are appended to games, and only games with a local
     * config get one. Labels come from the config of the intent's game id; without that config, or
     * with no games, only the tabs are set. The initial game is then applied, its regions shown,
     * and levels loaded when the intent's order type is 0.
     */
    @Override
    public void onGamesLoaded(DirectionalGamesBean directionalGamesBean) {
        if (directionalGamesBean == null) {
            finish();
            return;
        }
        if (games == null) {
            games = new ArrayList<>();
        }
        gameEntities = directionalGamesBean.getGames();
        if (gameEntities == null) {
            gameEntities = new ArrayList<>();
        }

        // Only games with a local RankGamesManager config get a tab. Games without one are left
        // out of games and of gameEntities, so a tab's position indexes its own game.
        List<DirectionalGamesEntity> shownEntities = new ArrayList<>();
        for (DirectionalGamesEntity gamesEntity : gameEntities) {
            RankGamesEntity cfg = RankGamesManager.getInstance().getByGameId(gamesEntity.getGame_id());
            if (cfg != null) {
                String gameName = cfg.getGame_name();
                int serviceType = gamesEntity.getService_type();

                IdNameBean bean = new IdNameBean();
                bean.setName(gameName);
                bean.setId(serviceType);
                games.add(bean);
                shownEntities.add(gamesEntity);
            }
        }
        gameEntities = shownEntities;

        // Looks up the config for the intent's game id, not for the first tab.
        RankGamesEntity cfg = RankGamesManager.getInstance().getByGameId(gameId);
        if (cfg != null && gameEntities != null && gameEntities.size() > 0) {

            regionText=cfg.getRegion_select_text();
            levelStartText=cfg.getLevel_select_start();
            levelEndText=cfg.getLevel_select_end();
            String originUnit=cfg.getUnit();
            String title=getString(R.string.a_2400,originUnit);
            tv_select_unit.setText(title);
            tv_select_region.setText(regionText);
            tv_level_select_start.setText(levelStartText);
            tv_level_select_end.setText(levelEndText);

           // Also sets selectedGameIndex, which decides the tab checked below.
           DirectionalGamesEntity topGamesEntity = findInitialGameEntity();

            if (topGamesEntity != null) {

                applyGameEntity(topGamesEntity);
                int serviceType = topGamesEntity.getService_type();
                setLevelViewsVisible(serviceType);

                if(regions!=null&&regions.size()>0){
                    List<IdNameBean> region2 = regions.get(0).getRegion2();
                    // This return also skips setNewData at the end, so the tab grid stays empty.
                    if(region2==null||region2.size()==0){
                        ToastUtil.showShort(getString(R.string.a_2131));
                        return;
                    }
                    boolean isAreaShow = false;
                    // 大于最多展示区域个数的区域需要折叠
                    if (region2.size() > maxVisibleRegions) {
                        region2 = region2.subList(0, maxVisibleRegions);
                        isAreaShow = true;
                        mTvExpandMore.setVisibility(View.VISIBLE);
                    } else {
                        mTvExpandMore.setVisibility(View.GONE);
                    }

                    // orderMode has to be set before showRegionTags below. Its hour-mode
                    // preselection only asks for a price when orderMode is already 1.
                    if (selectedGameIndex < games.size()&&selectedGameIndex!=-1) {
                        games.get(selectedGameIndex).setChecked(true);
                        orderMode = games.get(selectedGameIndex).getId();
                    }

                    // The intent's order type decides whether levels are loaded here, not the
                    // tab's service type.
                    if (orderType == 0) {
                        ((OrderContract.Presenter) presenter).loadGameLevels(topGamesEntity.getGame_id());
                    }
                    showRegionTags(region2, isAreaShow);
                } else {
                    ToastUtil.showShort(getString(R.string.a_2131));
                }
            }
        }
        gameAdapter.setNewData(games);
    }

    /**
     * Returns the entity whose game id matches the intent's and records its index. With no match,
     * and an index still at -1, the index becomes 0 and the first entity is returned, or null if
     * the list is empty. The default game_id of 0 usually ends up here, on the first tab.
     */
    private DirectionalGamesEntity findInitialGameEntity() {
        DirectionalGamesEntity topGamesEntity=null;
        int  i = -1;
        for (DirectionalGamesEntity gamesEntity : gameEntities) {
            i++;
            int id = gamesEntity.getGame_id();
            if (gameId == id) {
                topGamesEntity = gamesEntity;
                selectedGameIndex = i;
                return topGamesEntity;
            }
        }

        if (selectedGameIndex == -1) {
            selectedGameIndex = 0;
            if (gameEntities != null && gameEntities.size() > 0) {
                topGamesEntity = gameEntities.get(0);
            }
        }
        return topGamesEntity;
    }

    /**
     * Statuses 302, 307 and 5 close the page. The message is shown as a toast in every case.
     */
    @Override
    public void onRequestError(int status, String msg) {
        switch (status) {
            case 302:
            case 307:
            case 5:
                finish();
                break;
            default:
                break;
        }
        ToastUtil.showShort(msg);
    }

    /**
     * A non-null response replaces levels without opening a picker. A null response shows a toast
     * and closes the page.
     */
    @Override
    public void onLevelsLoaded(GamesInfoPayBean info) {
        if (info != null) {
            levels = info.getLevel1();

        } else {
            ToastUtil.showShort(getString(R.string.a_1976));
            finish();
        }
    }

    @Override
    public void onZonesLoaded(GameZoneBean gameZoneBean) {

    }

    /**
     * Picker wheel positions for the start and target ranks, kept apart so each side's picker
     * reopens where it was left.
     */
    private class SelectionState {
        private int targetSubIndex;
        private int currentSubIndex;
        private int currentLevelIndex;
        private int targetLevelIndex;

        public void reset() {
            currentSubIndex = 0;
            currentLevelIndex = 0;
            targetSubIndex = 0;
            targetLevelIndex = 0;
        }
    }

}
