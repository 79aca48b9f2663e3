package com.evmebex.android.me.contract;

import com.evmebex.android.greendao.model.V2UserInfoAndGameInfoListModle;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * A user's profile page.
 */
public interface UserInfoContract {

    interface View extends MvpView {
        void onUserInfoLoaded(V2UserInfoAndGameInfoListModle data);

        /**
         * The profile with its latest moments, for the info tab.
         */
        void onUserInfoLoadedWithFeed(V2UserInfoAndGameInfoListModle data);

        /**
         * Loading failed; showError has told why.
         */
        void onDataEmpty();
    }

    interface Presenter extends MvpPresenter<View> {
        void fetchUserInfo(String userId);

        void fetchUserInfoWithFeed(String userId);
    }
}
