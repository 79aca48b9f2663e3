package com.evmebex.android.replay.contract;

import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * The end of applying: the official group of masters to join.
 */
public interface ApplyPlayCompleteContract {

    interface View extends MvpView {
        void onGroupInfoLoaded(DBGroupInfoBean dbGroupInfoBean);
    }

    interface Presenter extends MvpPresenter<View> {
        void loadOfficialGroup();
    }
}
