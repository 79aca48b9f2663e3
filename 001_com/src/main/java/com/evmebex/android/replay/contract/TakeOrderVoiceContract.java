package com.evmebex.android.replay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.bean.GrabcallBean;
import com.evmebex.android.replay.bean.PendingVoiceCallListBean;

/**
 * The master's centre of voice calls waiting to be answered.
 */
public interface TakeOrderVoiceContract {

    interface TakeOrderVoiceView extends MvpView {
        void showPendingCalls(PendingVoiceCallListBean result);

        void onAcceptFailed(String msg);

        void startVoiceCall(GrabcallBean result);

        void refreshData();
    }

    interface TakeOrderVoicePresenter extends MvpPresenter<TakeOrderVoiceView> {
        void loadPendingCalls();

        void grabCall(String sessionId);
    }
}
