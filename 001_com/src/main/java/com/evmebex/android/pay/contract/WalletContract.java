package com.evmebex.android.pay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.pay.bean.WalletApplyResultBean;
import com.evmebex.android.replay.bean.Notice;

import java.util.List;

/**
 * Withdrawing the income balance: check, agree to the protocol or confirm, then apply.
 */
public interface WalletContract {

    interface View extends MvpView {
        void showApplyResult(WalletApplyResultBean resultBean);

        /**
         * The application went through.
         */
        void onSuccess();

        /**
         * The protocol was agreed to; the withdrawal may be checked again.
         */
        void onRetry();

        /**
         * The check or the application was refused.
         */
        void onFailure();

        /**
         * Agreeing to the protocol failed.
         */
        void onCancel();

        /**
         * A protocol must be agreed to before withdrawing.
         */
        void showNoticeDialog(Notice notice);

        /**
         * The texts the user confirms before the application is sent.
         */
        void showAgreementDialog(List<String> data);
    }

    interface Presenter extends MvpPresenter<View> {
        /**
         * @param amount in fen
         * @param from   0 income, 1 favour value
         */
        void checkRollout(int amount, int from);

        void applyRollout(String payType, String amount, String accountName, String account);

        void agreeProtocol(String protocolId);
    }
}
