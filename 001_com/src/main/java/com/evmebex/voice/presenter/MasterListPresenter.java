package com.evmebex.voice.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.voice.api.CallApi;
import com.evmebex.voice.api.CallObserver;
import com.evmebex.voice.contract.MasterListContract;
import com.evmebex.voice.entity.VoiceMastersEntity;

/**
 * Loads the masters that take voice calls, one page at a time (pages start at 1).
 */
public class MasterListPresenter extends MvpBasePresenter<MasterListContract.View> implements MasterListContract.Presenter {

    @Override
    public void loadMasterList(int page) {
        CallApi.getInstance().getMasters(null, page, new CallObserver<VoiceMastersEntity>(entity -> {
            if (!isViewAttached()) return;
            if (entity == null || entity.getItems() == null || entity.getItems().isEmpty()) {
                getMvpView().onNoMoreMasters();
            } else {
                getMvpView().onMasterListLoaded(entity.getItems(), entity.getCount());
            }
        }, e -> {
            if (isViewAttached()) {
                getMvpView().onLoadMastersFailed();
            }
        }));
    }
}
