package com.evmebex.android.replay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.bean.OrderOprationResultBean;

/**
 * A complaint about an order, with its reason, text and pictures.
 */
public interface FeedbackComplaintContract {

    interface View extends MvpView {
        void onOrderResult(OrderOprationResultBean result);
    }

    interface Presenter extends MvpPresenter<View> {
        void submitFeedback(String json);
    }
}
