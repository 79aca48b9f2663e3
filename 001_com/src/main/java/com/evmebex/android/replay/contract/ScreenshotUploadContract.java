package com.evmebex.android.replay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.bean.OrderOprationResultBean;

/**
 * The master hands in the game screenshots that show an order is done.
 */
public interface ScreenshotUploadContract {

    interface View extends MvpView {
        void onSubmitSuccess(OrderOprationResultBean data);
    }

    interface Presenter extends MvpPresenter<View> {
        void submitScreenshots(String json);
    }
}
