package com.evmebex.android.regroup.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;

import java.util.List;

/**
 * The groups of the signed-in user or of another user.
 */
public interface GroupListContract {

    interface IView extends MvpView {

        /**
         * The groups in role order, owned first; the sizes give the length of each run.
         */
        void showGroups(List<DBGroupBean> list, int ownerSize, int adminSize, int joinSize);

        void showEmpty();

        void onLoadFailed(String message);
    }

    interface IPresenter extends MvpPresenter<IView> {

        void loadUserGroups(String userId, String queryUserId);

        /**
         * Loads the user's own groups; hash is the MD5 of the list as last stored, or null.
         */
        void syncMyGroups(String userId, String hash);
    }
}
