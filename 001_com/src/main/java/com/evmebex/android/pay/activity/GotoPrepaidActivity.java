/*
 * Runs a top-up screen: a three-column grid of recharge packages is requested once at creation,
 * and the balance is reloaded on every resume. Selecting a package records its id, displayed
 * amount and price, and the first package becomes the default as soon as the list arrives. The pay
 * button hands these to PayUtils with a callback that marks the payment as successful. For type 2
 * that callback also broadcasts success and closes the screen. The stored grid position under
 * "select_wallter_gl" is reset to -1 on setup, on leaving by either back route and on destroy.
 * Leaving reports RESULT_OK only after a success.
 */
package com.evmebex.android.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.events.replay.EventPlayPushPopup;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.broadcast.ProcessBroadcastCenter;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.pay.adapter.RcListAdapter;
import com.evmebex.android.pay.bean.PayOrderInfo;
import com.evmebex.android.pay.bean.RcListBean;
import com.evmebex.android.pay.contract.recharge.GotoPrepaidPresenter;
import com.evmebex.android.pay.contract.recharge.GotoPrepaidView;
import com.evmebex.android.pay.presenter.GotoPrepaidPresenterImpl;
import com.evmebex.android.pay.utils.OrderPayCallback;
import com.evmebex.android.pay.utils.PayUtils;
import com.evmebex.android.rebindgames.view.jdqs.JDQSGridSpacingItemDecoration;
import com.evmebex.base.UserSession;
import com.evmebex.chatroom.entity.BalanceEntity;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.widgets.TitleBarWhite;

import java.util.ArrayList;
import java.util.HashMap;

public class GotoPrepaidActivity extends BaseMvpActivity implements GotoPrepaidView {

    TitleBarWhite titleBar;
    private RecyclerView recyclerView;
    private TextView gouLiangView;
    private TextView rolloutButton;
    private RcListAdapter adapter;
    /**
     * Zero means nothing is selectable yet, and startRecharge ignores taps while it stays zero.
     */
    private int rechargeId;
    private String gouLiang = null;
    private String cash = null;
    private String whereFrom;
    private long money;
    /**
     * Read from an int extra that defaults to 0 and stored as a long. The payment callbacks cast
     * it back to int and act only on 2.
     */
    private long type;
    /**
     * Set by either success callback and never cleared, so one success in this screen's life makes
     * both exit paths return RESULT_OK.
     */
    private boolean paySucceeded = false;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gotoprepaid_wallet;
    }

    @Override
    public void initView() {
        // Clears any position left from an earlier visit before the grid is built.
        PreferenceUtil.putInt(getContext(), "select_wallter_gl", -1);
        whereFrom = getIntent().getStringExtra("where_from");
        money = getIntent().getLongExtra("money", 0L);
        type = getIntent().getIntExtra("type", 0);
        titleBar = (TitleBarWhite) findViewById(R.id.fragment_container_TB);
        recyclerView = findViewById(R.id.recyclerview);
        gouLiangView = findViewById(R.id.food_num);
        rolloutButton = findViewById(R.id.mRollout);
        // Shows the amount passed by the caller until the first balance reply replaces it.
        gouLiangView.setText("" + money);
        titleBar.setTitleBarWithLeftImage(getString(R.string.a_1000023));
        rolloutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecharge();
            }
        });
        // Mirrors onBackPressed, so the title bar's back arrow and the system back button both
        // clear the selection and report a success.
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtil.putInt(getContext(), "select_wallter_gl", -1);
                if (paySucceeded) {
                    Intent paySucceededIntent = new Intent();
                    setResult(Activity.RESULT_OK, paySucceededIntent);
                }
                finish();
            }
        });
        // The spacing decoration is given the same column count (3) as the grid layout so item
        // gaps line up with the columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new JDQSGridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.lyg_padding_8), true));
        adapter = new RcListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The stored position is updated before the full redraw is requested, and then the
                // chosen bean's values replace the defaults.
                PreferenceUtil.putInt(getContext(), "select_wallter_gl", position);
                GotoPrepaidActivity.this.adapter.notifyDataSetChanged();
                rechargeId = ((RcListBean) adapter.getData().get(position)).getR_id();
                gouLiang = ((RcListBean) adapter.getData().get(position)).getGou_liang();
                cash = ((RcListBean) adapter.getData().get(position)).getCash();
            }
        });
        // Each time the screen is set up, one page event is logged with the source passed by the
        // caller.
        new EventTracker().event("rechargepage").put("rechargeSource", whereFrom).track();
    }

    /**
     * The result has to be set before super.onBackPressed finishes the activity, or the caller
     * would not receive it.
     */
    @Override
    public void onBackPressed() {
        PreferenceUtil.putInt(getContext(), "select_wallter_gl", -1);
        if (paySucceeded) {
            Intent paySucceededIntent = new Intent();
            setResult(Activity.RESULT_OK, paySucceededIntent);
        }
        super.onBackPressed();
        finish();
    }

    /**
     * The balance is reloaded on every return to the screen, for example after an external payment
     * flow, while the package list is not.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            ((GotoPrepaidPresenter) presenter).loadBalance();
        }
    }

    /**
     * Builds the payment callback first, then sends the order only when a user id is present. An
     * empty id means no payment and no error.
     */
    private void startRecharge() {
        if (rechargeId == 0) return;
        OrderPayCallback callback = new OrderPayCallback() {
            @Override
            public void onPlayPushResult(EventPlayPushPopup event, String ret) {
                paySucceeded = true;
                int type= (int) GotoPrepaidActivity.this.type;
                if(type==2){
                    ProcessBroadcastCenter.getInstance().action("com.evmebex.android.pay.activity.gotoPrepaidActivity.suc").broadcast(GotoPrepaidActivity.this);
                    finish();
                }
            }

            @Override
            public void onPayFailed() {
            }

            @Override
            public void onPaySuccess(EventPlayPushPopup event, String ret, PayOrderInfo payOrder) {
                paySucceeded = true;
                int type= (int) GotoPrepaidActivity.this.type;
                if(type==2){
                    ProcessBroadcastCenter.getInstance().action("com.evmebex.android.pay.activity.gotoPrepaidActivity.suc").broadcast(GotoPrepaidActivity.this);
                    finish();
                }
            }
        };
        String userId = UserSession.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("recharge_id", rechargeId);
            map.put("recharge_page", whereFrom);
            // The order map carries the package id, the entry source and the user id parsed as an
            // int. The price string and an order title made from the package amount are passed
            // separately.
            map.put("mid", Integer.parseInt(userId));
            PayUtils.getInstance().pay(AppMaster.getInstance().getAppContext(), 64, map, cash, "购买" + gouLiang, callback);
        }
    }

    public GotoPrepaidPresenter newPresenter() {
        return new GotoPrepaidPresenterImpl();
    }

    /**
     * Requests the package list once for this activity instance.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((GotoPrepaidPresenter) presenter).loadRechargeList();
    }

    /**
     * Clears the stored selection and asks the presenter to drop pending requests.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreferenceUtil.putInt(getContext(), "select_wallter_gl", -1);
        if (presenter != null) {
            ((GotoPrepaidPresenter) presenter).cancelRequestOnDestroy();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isAlived() {
        return !isFinishing();
    }

    /**
     * When the list is non-empty, the first package is preselected in the fields only, so tapping
     * pay without choosing buys it. An empty or null list keeps the previous values.
     */
    @Override
    public void showRechargeList(ArrayList<RcListBean> result) {
        if (result != null && result.size() > 0) {
            rechargeId = result.get(0).getR_id();
            gouLiang = result.get(0).getGou_liang();
            cash = result.get(0).getCash();
        }
        adapter.setNewData(result);
    }

    /**
     * A null balance leaves the last shown amount in place.
     */
    @Override
    public void showBalance(BalanceEntity balance) {
        if (null != balance) {
            gouLiangView.setText("" + balance.getGou_liang());
        }
    }


}
