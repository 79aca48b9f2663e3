package com.evmebex.android.pay.contract.recharge;

import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.pay.bean.RcListBean;
import com.evmebex.chatroom.entity.BalanceEntity;

import java.util.ArrayList;

/**
 * The recharge screen: the choices to buy and the current dog food balance.
 */
public interface GotoPrepaidView extends MvpView {
    void showRechargeList(ArrayList<RcListBean> result);

    void showBalance(BalanceEntity balance);
}
