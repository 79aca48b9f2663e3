package com.evmebex.android.pay.contract.withdraw;

import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.pay.bean.WalletApplyResultBean;
import com.evmebex.android.replay.bean.Notice;
import com.evmebex.chatroom.entity.WalletInfoEntity;

import java.util.List;

/**
 * Withdrawing the favour value.
 */
public interface WalletRolloutView extends MvpView {
    void showWalletInfo(WalletInfoEntity info);

    void onApplyResult(WalletApplyResultBean data);

    /**
     * The texts the user confirms before the application is sent.
     */
    void showAgreementNotice(List<String> agrees);

    /**
     * A protocol must be agreed to before withdrawing.
     */
    void showNoticeDialog(Notice notice);

    /**
     * The protocol was agreed to; the withdrawal is checked again.
     */
    void retryRollout();

    void hideLoading();
}
