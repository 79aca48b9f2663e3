package com.evmebex.android.pay.contract.wallet;

import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.pay.bean.PayWalletEntity;
import com.evmebex.android.pay.bean.ReBillingDetaiEntity;

import java.util.ArrayList;

/**
 * The income wallet: its balance and the bills, page by page.
 */
public interface WalletView extends MvpView {
    /**
     * @param data  all bills loaded so far
     * @param total the page that the next load-more asks for
     */
    void showBillingList(ArrayList<ReBillingDetaiEntity> data, int total);

    void showWalletInfo(PayWalletEntity data);

    void onBillingListError();

    /**
     * A load-more brought no further bills.
     */
    void onLoadMoreDone();

    void onLoadMoreError();

    /**
     * The first page is empty.
     */
    void onEmptyResult();
}
