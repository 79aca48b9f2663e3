/*
 * Builds the order page for one or more GodInOrder entries of a single game, then prices and pays
 * for the order. onCreate sets up the title bar and a recycler with a header (game, regions,
 * ranks) and a footer (prices), then loadIntentData reads the game and the GodInOrder list from
 * the intent and asks the presenter for the game's regions. onLevelsLoaded builds the region tags,
 * whose selection, like any change of times in the adapter, fills requestPriceBean and requests a
 * price through submitGods. The needsPrice and payFailed flags, set by submitGods, onPriceLoaded
 * and onPriceError, decide whether a pay tap waits, re-requests the price or calls startPay.
 */
package com.evmebex.android.replay.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.events.replay.EventMessageSwitchPage;
import com.evmebex.android.events.replay.EventPlayPushPopup;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.intent.BundleData;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.MoneyUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.pay.bean.PayOrderInfo;
import com.evmebex.android.pay.utils.OrderPayCallback;
import com.evmebex.android.pay.utils.PayUtils;
import com.evmebex.android.replay.contract.OrderContract;
import com.evmebex.android.replay.adapter.OrderGodListAdapter;
import com.evmebex.android.replay.manager.RankGamesManager;
import com.evmebex.android.replay.bean.DirectionalGamesBean;
import com.evmebex.android.replay.bean.GameZoneBean;
import com.evmebex.android.replay.bean.GamesInfoPayBean;
import com.evmebex.android.replay.bean.IdNameBean;
import com.evmebex.android.replay.bean.OrderPlaceBean;
import com.evmebex.android.replay.bean.PlayDiscountInfo;
import com.evmebex.android.replay.bean.PlayPriceBean;
import com.evmebex.android.replay.bean.RegionBean;
import com.evmebex.android.replay.bean.ReqGod;
import com.evmebex.android.replay.bean.RequestBean;
import com.evmebex.android.replay.bean.RequestPriceBean;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.android.replay.presenter.OrderDispatchPresenter;
import com.evmebex.android.replay.util.ChatLauncher;
import com.evmebex.android.replay.view.RankSelectTextView;
import com.evmebex.chatroom.activity.ChatRoomActivity;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.entity.GodInOrder;
import com.evmebex.chatroom.entity.PDGodList;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.widget.FlowLayout;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.ViewShadow;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
* 下单页
* */
public class OrderDispatchActivity extends BaseMvpActivity implements OrderContract.View {

    private TitleBarWhite titleBar;
    private RecyclerView godRecyclerView;
    private ViewShadow viewShadow;
    private TextView shadowButton;
    private FlowLayout platformFlow;
    /**
     * Rebuilt on every showRegionTags call; a tag's click listener walks this list to clear the
     * previous selection.
     */
    private List<TextView> regionTags;
    private TextView expandMoreView;
    private TextView discountPriceView;
    private TextView originalPriceView;
    private TextView sumPriceView;
    private CircleImageView avatarView;
    private TextView userNameView;
    private RankSelectTextView currentRankView;
    private RankSelectTextView targetRankView;

    private OrderGodListAdapter godAdapter;
    /**
     * requestBean holds gameId, hours and regionId2 for the pay extras in startPay, while
     * requestPriceBean holds gameId, regionId and gods and is what loadPrice receives.
     */
    private final RequestBean requestBean = new RequestBean();
    private final RequestPriceBean requestPriceBean = new RequestPriceBean();
    private long roomId;
    private int gameId;
    /**
     * Last price passed to onPriceLoaded; showPrice rewrites its price field with the feeToYuan
     * value, and startPay sends that string.
     */
    private PlayPriceBean priceInfo;
    private OrderPayCallback payCallback;
    /**
     * The intent's "point" value, passed on to payment as "orderpage".
     */
    private String pointSource;
    /**
     * Set by onPriceError and cleared by onPriceLoaded; while set, a pay tap re-requests the
     * price instead of paying.
     */
    private boolean payFailed = false;
    /**
     * Above this many second-level regions, only the first 11 are shown and the expand view
     * appears.
     */
    private static int MAX_VISIBLE_REGIONS = 11;
    /**
     * Top-level regions from onLevelsLoaded, kept so the expand view can show the full list of the
     * first one.
     */
    private List<RegionBean> regionList;
    private String roomName;
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = (TitleBarWhite) findViewById(R.id.directional_title);
        godRecyclerView = (RecyclerView) findViewById(R.id.recycle_gods_list);
        viewShadow = (ViewShadow) findViewById(R.id.view_shadow);

        // The left action finishes the page and returns false; the right action opens the help
        // page in a web view.
        titleBar.setTitleBarWithLeftAndRightImage(getString(R.string.a_1796), ContextCompat.getDrawable(getContext(),R.drawable.my_wallet_help), () -> {
            finish();
            return false;
        }, view -> {
            Intent intent = new Intent(OrderDispatchActivity.this, BaseGreenWebViewActivity.class);
            intent.putExtra("webview_url", "/x/event/help.html");
            startActivity(intent);
        });

        // initRecycler must run first: it inflates the header and footer that create avatarView,
        // userNameView and the price views, and loadIntentData writes into them.
        initRecycler();
        loadIntentData();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }
    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this,
                ContextCompat.getColor(getContext(), R.color.colorPrimary),
                ContextCompat.getColor(getContext(), R.color.colorNavigation), true);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the callback handed to PayUtils once the page is gone.
        payCallback = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_dispatch;
    }

    @Override
    public void onPrepare() {
    }

    public OrderContract.Presenter newPresenter() {
        return new OrderDispatchPresenter();
    }

    //区域、服务器
    private void loadIntentData() {
        // Finishes the page when there is no intent data or no positive game id. gameId stays 0
        // when pdGodList is missing, so the else branch only runs with a non-null pdGodList.
        BundleData data = IntentManager.get().getData(getIntent());
        if (data != null) {
            PDGodList pdGodList = (PDGodList) data.get("pdGodList");
            if (pdGodList != null) {
                gameId = ValueOf.toInt(pdGodList.getGameId());
            }
            if (gameId <= 0) {
                finish();
            } else {
                pointSource = (String) data.get("point");
                // Defaults to -1 when the intent carries no room id.
                roomId = data.get("room_id", (long) -1);
                roomName = (String) data.get("room_name");
                requestBean.gameId = gameId;
                requestPriceBean.gameId = gameId;
                //默认时长1小时
                requestBean.hours = 1;
                ArrayList<GodInOrder> gods = pdGodList.getGods();
                if (gods != null && gods.size() > 0) {
                    // Every GodInOrder starts at times 1, so the first price request asks for one
                    // hour each.
                    for (GodInOrder god : gods) {
                        god.setTimes(1);
                    }
                }
                //获取游戏信息
                RankGamesEntity gameEntity = RankGamesManager.getInstance().getGame((long) gameId);
                // The unit stays empty when the game is not in RankGamesManager or has no unit.
                String unit = "";
                if (gameEntity != null) {
                    ImageLoader.getInstance().loadImage(gameEntity.getGame_icon(), avatarView, 0, 0);
                    userNameView.setText(gameEntity.getGame_name());
                    unit = TextUtils.isEmpty(gameEntity.getUnit()) ? "" : gameEntity.getUnit();
                }
                godAdapter.setPriceUnit(unit);
                godAdapter.setNewData(gods);
                //当前游戏区域、服务器信息
                ((OrderContract.Presenter) presenter).loadGamesInfo(gameId);
            }
        } else {
            finish();
        }
    }

    /**
     * Clears and refills platformFlow with one tag per entry, storing the entry's index as the
     * view tag. isRetract only toggles the expand view. Every call ends by choosing the first
     * entry again.
     */
    private void showRegionTags(List<IdNameBean> list, boolean isRetract) {
        regionTags = new ArrayList<>();
        platformFlow.removeAllViews();
        if (isRetract) {
            expandMoreView.setVisibility(View.VISIBLE);
        } else {
            expandMoreView.setVisibility(View.GONE);
        }
        for (int i = 0; i < list.size(); i++) {
            TextView regionTab = (TextView) LayoutInflater.from(OrderDispatchActivity.this).inflate(R.layout.item_play_platform_label_tag, platformFlow, false);
            regionTags.add(regionTab);
            regionTab.setText(list.get(i).getName());
            regionTab.setTag(i);
            regionTab.setOnClickListener(view -> {
                for (TextView tv : regionTags) {
                    if (tv.isSelected()) {
                        tv.setSelected(false);
                    }
                }
                // The loop has just deselected every tag, including this one, so this always
                // leaves the tapped tag selected.
                view.setSelected(!view.isSelected());
                int clickPosition = 0;
                if (view.getTag() != null) {
                    clickPosition = (Integer) view.getTag();
                }
                // Both beans get the chosen region's id before the new price request.
                IdNameBean regionBean = list.get(clickPosition);
                requestBean.regionId2 = regionBean.getId();
                requestPriceBean.regionId = regionBean.getId();
                submitGods();
            });
            platformFlow.addView(regionTab);
        }
        // Auto-selects the first region. It copies each adapter item into a ReqGod (for example
        // one item with times 1 becomes god_id plus hours 1), then requests a price and marks the
        // first tag selected.
        if (list != null && list.size() > 0) {
            list.get(0).setChecked(true);
            IdNameBean regionBean = list.get(0);
            requestBean.regionId2 = regionBean.getId();
            requestPriceBean.regionId = regionBean.getId();
            List<GodInOrder> godList = godAdapter.getData();
            if (godList != null && godList.size() > 0) {
                List<ReqGod> reqGods = new ArrayList<>();
                for (GodInOrder god : godList) {
                    ReqGod reqGod = new ReqGod();
                    reqGod.setGod_id(god.getId());
                    reqGod.setHours(god.getTimes());
                    reqGods.add(reqGod);
                }
                // gods is only replaced when the adapter has items, so an empty adapter leaves the
                // previous list in place.
                requestPriceBean.gods = reqGods;
            }
            submitGods();
            regionTags.get(0).setSelected(true);
        }
    }

    private void initRecycler() {
        // The adapter reports times changes through godSelectListener, which reprices the order.
        godAdapter = new OrderGodListAdapter(godSelectListener);
        godRecyclerView.setHasFixedSize(true);
        godRecyclerView.setFocusable(false);
        ((SimpleItemAnimator) godRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        final WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        godRecyclerView.setLayoutManager(linearLayoutManager);
        // Header and footer are inflated here because the next lines and showPrice(null) use
        // footer views.
        initHeaderView();
        initFooterView();
        godRecyclerView.setAdapter(godAdapter);
        originalPriceView.getPaint().setAntiAlias(true);
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中间横线
        // setFlags replaces the whole flag set, so this line, not the one above it, fixes the
        // final flags: anti-aliasing plus strike-through.
        originalPriceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        // With no price yet, the total shows ¥0.00 and the discount and original-price views are
        // hidden.
        showPrice(null);
    }

    private void initHeaderView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.order_dispatch_header, null);
        expandMoreView = view.findViewById(R.id.tv_expand_more);
        platformFlow = view.findViewById(R.id.flow_platform);
        //头像、游戏名
        avatarView = view.findViewById(R.id.order_user_info_avatar_IV);
        userNameView = view.findViewById(R.id.order_user_info_name_TV);
        //大神当前段位、目标段位
        currentRankView = view.findViewById(R.id.rank_current_select_tv);
        targetRankView = view.findViewById(R.id.rank_target_select_tv);
        // Taps on the expand view are handled in onClick by view id.
        expandMoreView.setOnClickListener(this);
        godAdapter.addHeaderView(view);
    }

    private void initFooterView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.order_dispatch_footer, null);
        sumPriceView = view.findViewById(R.id.sum_price_tv);
        discountPriceView = view.findViewById(R.id.discount_price);
        originalPriceView = view.findViewById(R.id.original_price);
        // The pay button is the ViewShadow's text view; onClick starts payment for the btn_view
        // id.
        shadowButton = viewShadow.getTextView();
        shadowButton.setText(getString(R.string.a_1607));
        viewShadow.setTextViewOpenShadowBackground(true);
        shadowButton.setOnClickListener(this);
        godAdapter.addFooterView(view);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onDiscountInfo(PlayDiscountInfo discountInfo) {
    }

    @Override
    public void onRefreshDone() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            //支付
            case R.id.btn_view:
                onPayClick();
                break;
            //展开区域
            case R.id.tv_expand_more:
                // Only the second-level regions of the first top-level region are ever offered, as
                // in onLevelsLoaded.
                if(regionList != null && regionList.size() > 0) {
                    List<IdNameBean> expandList = regionList.get(0).getRegion2();
                    if (expandList != null) {
                        // Passing false hides the expand view. showRegionTags also re-selects the
                        // first region and requests the price again, so any earlier region choice
                        // is reset.
                        showRegionTags(expandList, false);
                    }
                }
                break;
        }
    }

    /**
     * 清空页面价格信息
     */
    private void resetPriceViews() {
        if (currentRankView != null) {
            currentRankView.setText("");
            currentRankView.setSelectId(-1);
        }
        if (targetRankView != null) {
            targetRankView.setText("");
            targetRankView.setSelectId(-1);
        }
        if (sumPriceView != null) {
            sumPriceView.setText("\uffe50.00");
        }
        if (discountPriceView != null) {
            discountPriceView.setText("");
        }
        if (originalPriceView != null) {
            originalPriceView.setVisibility(View.GONE);
        }
    }

    /**
     * 大神选择 —> 计算总价
     */
    private OrderGodListAdapter.OnTimesChangedListener godSelectListener = godInOrders -> {
        if (godInOrders != null && godInOrders.size() > 0) {
            List<ReqGod> reqGods = new ArrayList<>();
            for (GodInOrder godInOrder : godInOrders) {
                ReqGod reqGod = new ReqGod();
                reqGod.setGod_id(godInOrder.getId());
                reqGod.setHours(godInOrder.getTimes());
                reqGods.add(reqGod);
            }
            requestPriceBean.gods = reqGods;
            submitGods();
        }
    };

    /**
     * 请求价格
     */
    private void submitGods() {
        ((OrderContract.Presenter) presenter).loadPrice(requestPriceBean);
        // Marks the price as outdated until onPriceLoaded or onPriceError answers, so a pay tap
        // in between only shows a toast.
        needsPrice = true;
    }

    /**
     * The checks run in order: no network shows a toast; a pending price shows a toast. After
     * onPriceError (payFailed true, needsPrice false) a tap shows the toast, sets needsPrice and
     * requests the price again. Only otherwise does it pay.
     */
    private void onPayClick() {
        boolean isNetworkConnected = DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext());
        if (!isNetworkConnected) {
            ToastUtil.showShort(getString(R.string.a_0210));
            return;
        }
        if (needsPrice) {
            ToastUtil.showShort(getString(R.string.a_2109));
        } else {
            if (payFailed) {
                ToastUtil.showShort(getString(R.string.a_2109));
                needsPrice = true;
                ((OrderContract.Presenter) presenter).loadPrice(requestPriceBean);
                return;
            }
            // Only reached when the last answer was onPriceLoaded, the one path that clears both
            // flags, so priceInfo holds its result.
            startPay();
        }
    }

    private void startPay() {
        // The callback is kept in payCallback and cleared in onDestroy. Only onPaySuccess does
        // anything.
        payCallback = new OrderPayCallback() {
            @Override
            public void onPlayPushResult(EventPlayPushPopup eventPlayPushPopup, String s) {

            }

            @Override
            public void onPaySuccess(EventPlayPushPopup eventPlayPushPopup, String s, PayOrderInfo payOrderInfo) {
                if (godAdapter != null) {
                    List<GodInOrder> godInOrders = godAdapter.getData();
                    if (godInOrders != null && godInOrders.size() > 0) {
                        // With several items, the current chat room activity is closed and
                        // EventMessageSwitchPage is posted. With exactly one, an order chat opens
                        // with the first sub order id, or "" when there is none.
                        if (godInOrders.size() > 1) {
                            ChatRoomActivity chatRoomActivity = ChatRoomManager.getInstance().getCurrentActivity();
                            if (chatRoomActivity != null) {
                                chatRoomActivity.finish();
                            }
                            EventBus.getDefault().post(new EventMessageSwitchPage());
                        } else {
                            GodInOrder godInOrder = godInOrders.get(0);
                            if (godInOrder != null) {
                                List<String> subOrderIds = payOrderInfo.getSub_order_ids();
                                String subOrderId = "";
                                if (subOrderIds != null && subOrderIds.size() > 0) {
                                    subOrderId = subOrderIds.get(0);
                                }
                                ChatLauncher.startOrderChat(OrderDispatchActivity.this, subOrderId, String.valueOf(godInOrder.getId()), godInOrder.getNickname(), false);
                            }
                        }
                    }
                }
                // Every successful payment clears the price views and closes this page, whichever
                // branch ran above.
                resetPriceViews();
                finish();
            }

            @Override
            public void onPayFailed() {

            }
        };
        HashMap<String, Object> extendDataMap = new HashMap<>();
        // These extras describe the order to PayUtils. region_id is the region chosen in
        // showRegionTags.
        extendDataMap.put("game_id", requestBean.gameId);
        extendDataMap.put("orderpage", pointSource);
        extendDataMap.put("room_id", roomId);
        extendDataMap.put("room_name", roomName);
        extendDataMap.put("region_id", requestBean.regionId2);
        if (godAdapter != null) {
            List<GodInOrder> godInOrders = godAdapter.getData();
            if (godInOrders != null && godInOrders.size() > 0) {
                JSONArray params = new JSONArray();
                for (GodInOrder godInOrder : godInOrders) {
                    JSONObject object = new JSONObject();
                    object.put("god_id", godInOrder.getId());
                    object.put("hours", godInOrder.getTimes());
                    params.add(object);
                }
                // Each adapter item becomes one object, for example {"god_id": id, "hours": 2}.
                // The key is left out when the adapter is empty.
                extendDataMap.put("gods", JSONArray.toJSON(params));
            }
        }
        // The amount is priceInfo.price, already rewritten by showPrice, sent as a string with
        // request code 1024.
        PayUtils.getInstance().pay(OrderDispatchActivity.this, 1024, extendDataMap, String.valueOf(priceInfo.price), priceInfo.orderName, payCallback);

    }

    @Override
    public void onOrderPlaced(OrderPlaceBean orderPlaceBean) {
        dismissLoading();
    }

    @Override
    public void onOrderFailed() {
        dismissLoading();
    }

    /**
     * Starts true, so a pay tap before the first price answer only shows a toast.
     */
    private boolean needsPrice = true;

    @Override
    public void onPriceLoaded(PlayPriceBean priceInfo) {
        this.needsPrice = false;
        this.payFailed = false;
        this.priceInfo = priceInfo;
        showPrice(this.priceInfo);
    }

    private void showPrice(PlayPriceBean priceInfo) {
        if (priceInfo != null) {

            // From onPriceLoaded, this.priceInfo and the parameter are the same object. The
            // converted value is stored back into price, which is what startPay later sends.
            this.priceInfo.price = MoneyUtils.feeToYuan(Long.valueOf(priceInfo.price));
            sumPriceView.setText(String.format("\uffe5%s", this.priceInfo.price));

            originalPriceView.setVisibility(View.VISIBLE);
            // A non-empty discountActivityDesc shows the discount line and the struck-through
            // original price.
            if(!TextUtils.isEmpty(priceInfo.discountActivityDesc)) {
                discountPriceView.setVisibility(View.VISIBLE);
                String discountText = String.format("%s%s", getString(R.string.a_1798), MoneyUtils.feeToYuan(priceInfo.discount));
                discountPriceView.setText(getString(R.string.a_2384, priceInfo.discountActivityDesc, discountText));

                String originalPriceText = String.format(getString(R.string.a_2398), MoneyUtils.feeToYuan(priceInfo.originPrice));
                originalPriceView.setText(originalPriceText);
            } else {
                discountPriceView.setVisibility(View.GONE);
                originalPriceView.setVisibility(View.GONE);
            }

            // This check runs after the one above and overrides it. Unless discountActivity and
            // originPrice are both above zero, both views are hidden even when a description
            // exists. For example, a description with discountActivity 0 ends with neither view
            // visible.
            if (priceInfo.discountActivity > 0 && priceInfo.originPrice > 0) {
                discountPriceView.setVisibility(View.VISIBLE);
                String discountText = String.format("%s%s", getString(com.evmebex.android.R.string.a_1798), MoneyUtils.feeToYuan(priceInfo.discount));
                discountPriceView.setText(getString(R.string.a_2384, priceInfo.discountActivityDesc, discountText));
            } else {
                discountPriceView.setVisibility(View.GONE);
                originalPriceView.setVisibility(View.GONE);
            }
        } else {
            // A null price, as at start-up, shows ¥0.00 with the discount views hidden.
            sumPriceView.setText("\uffe50.00");
            hidePriceViews();
        }
    }

    private void hidePriceViews() {
        originalPriceView.setVisibility(View.GONE);
        discountPriceView.setVisibility(View.GONE);
        discountPriceView.setVisibility(View.GONE);
        originalPriceView.setVisibility(View.GONE);
    }

    @Override
    public void onPriceError(int i, String message) {
        // The next pay tap therefore re-requests the price instead of waiting or paying.
        payFailed = true;
        needsPrice = false;
        ToastUtil.showShort(message);
    }

    @Override
    public void onNoData() {
    }

    @Override
    public void onOrderCompleted() {
        dismissLoading();
        finish();
    }

    @Override
    public void onGamesLoaded(DirectionalGamesBean bean) {

    }

    @Override
    public void onRequestError(int errorCode, String message) {
        // Codes 307, 302 and 5 close the page. The message toast shows for every code.
        switch (errorCode) {
            case 307:
            case 302:
            case 5:
                finish();
                break;
            default:
                break;
        }
        ToastUtil.showShort(message);
    }

    @Override
    public void onLevelsLoaded(GamesInfoPayBean gamesInfoPayBean) {
        // A null result shows a toast and closes the page. With an empty second-level list, no
        // tags are built and no price is requested, so needsPrice stays true and pay taps only
        // show a toast.
        if(gamesInfoPayBean != null) {
            regionList = gamesInfoPayBean.getRegion1();
            if(regionList != null && regionList.size() > 0) {
                List<IdNameBean> list = regionList.get(0).getRegion2();
                if(list == null || list.size() == 0) {
                    ToastUtil.showShort(getString(R.string.a_2131));
                    return;
                }
                boolean isRetract = false;
                // For example, 15 regions show 11 tags plus the expand view, and tapping it shows
                // all 15.
                if(list.size() > MAX_VISIBLE_REGIONS) {
                    isRetract = true;
                    list = list.subList(0, MAX_VISIBLE_REGIONS);
                    expandMoreView.setVisibility(View.VISIBLE);
                } else {
                    expandMoreView.setVisibility(View.GONE);
                }
                showRegionTags(list, isRetract);
            }
        }else {
            ToastUtil.showShort(getString(R.string.a_1976));
            finish();
        }
    }

    @Override
    public void onZonesLoaded(GameZoneBean bean) {
    }
}
