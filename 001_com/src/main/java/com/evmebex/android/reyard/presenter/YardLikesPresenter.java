package com.evmebex.android.reyard.presenter;

import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.reyard.api.YardApi;
import com.evmebex.android.reyard.contract.YardLikesContract;

import java.util.ArrayList;

/**
 * The users who liked a moment, page by page.
 */
public class YardLikesPresenter extends YardBasePresenter<YardLikesContract.LikesView> implements YardLikesContract.LikesPresenter {

    @Override
    public void loadLikes(String feedId, int page) {
        YardApi.getInstance().getLikes(feedId, page, this.<ArrayList<UserInfoBean>>request(data -> {
            YardLikesContract.LikesView v = view();
            if (v != null) {
                v.showLikes(data == null ? new ArrayList<UserInfoBean>() : data);
            }
        }, (code, message) -> {
            YardLikesContract.LikesView v = view();
            if (v != null) {
                v.onLoadFailed();
            }
        }));
    }
}
