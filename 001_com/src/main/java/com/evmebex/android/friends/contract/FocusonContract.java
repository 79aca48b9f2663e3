package com.evmebex.android.friends.contract;

import com.evmebex.android.friends.bean.FocusonBean;
import com.evmebex.android.friends.bean.FocusonState;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

import java.util.List;

/**
 * Fans list: loading pages and following or unfollowing a fan.
 */
public interface FocusonContract {

    interface View extends MvpView {

        /**
         * member is the total count, list one page of rows.
         */
        void onFocusonListLoaded(String member, List<FocusonBean> list);

        void onRequestFailed();

        void onDataEmpty();

        void onFollowSuccess(FocusonState focusonState);

        void onUnfollowSuccess(FocusonState focusonState);
    }

    interface Presenter extends MvpPresenter<View> {

        /**
         * type "0" lists fans, "1" follows; queryId is empty for the signed-in user's own list.
         */
        void requestFocusonList(int pageNum, String pageSize, String type, String userId, String queryId, String queryUserId);

        void follow(String mid, String from);

        void unfollow(String mid, String from);

        void cancelRequestOnDestroy();
    }
}
