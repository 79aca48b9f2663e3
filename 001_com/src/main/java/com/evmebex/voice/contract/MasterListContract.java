package com.evmebex.voice.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.entity.MasterDetailsEntity;

import java.util.List;

/**
 * The list of masters that take voice calls, page by page.
 */
public interface MasterListContract {

    interface View extends MvpView {
        /** A page of masters; sum 0 means it was the last page. */
        void onMasterListLoaded(List<MasterDetailsEntity> masterList, int sum);

        void onLoadMastersFailed();

        void onNoMoreMasters();
    }

    interface Presenter extends MvpPresenter<View> {
        void loadMasterList(int page);
    }
}
