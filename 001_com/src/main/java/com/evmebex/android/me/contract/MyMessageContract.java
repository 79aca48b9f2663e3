package com.evmebex.android.me.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.me.bean.MeMyMessageCTTBean;

import java.util.ArrayList;

/**
 * The message centre: likes and comments on the user's moments.
 */
public interface MyMessageContract {

    interface View extends MvpView {
        /**
         * One page of messages.
         */
        void showMessages(ArrayList<MeMyMessageCTTBean> beans);
    }

    interface Presenter extends MvpPresenter<View> {
        void loadMessages(int page);
    }
}
