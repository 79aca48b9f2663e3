package com.evmebex.android.replay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * The master reports an order's progress (rank reached, games won).
 */
public interface UploadContract {

    interface View extends MvpView {
        void onUploadSuccess();

        void onRetry();
    }

    interface Presenter extends MvpPresenter<View> {
        void uploadProgress(String json);
    }
}
