package com.evmebex.android.reyard.contract;

import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

import java.util.List;

/**
 * Who liked a moment, page by page.
 */
public interface YardLikesContract {

    interface LikesView extends MvpView {

        void showLikes(List<UserInfoBean> list);

        void onLoadFailed();
    }

    interface LikesPresenter extends MvpPresenter<LikesView> {

        void loadLikes(String feedId, int page);
    }
}
