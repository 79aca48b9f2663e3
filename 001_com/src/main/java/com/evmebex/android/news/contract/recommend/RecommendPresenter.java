package com.evmebex.android.news.contract.recommend;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.news.bean.DBRecommend;

public interface RecommendPresenter extends MvpPresenter<RecommendView> {

    /**
     * The stored recommendations from offset on, count of them.
     */
    void loadRecommends(String userId, int offset, int count);

    /**
     * Drops the recommendation of the user or group (type as in DBRecommend).
     */
    void deleteRecommend(DBRecommend recommend, int type, String id);

    void joinGroup(String groupId, String message);

    /**
     * Applies to a group that asks for an application; message goes to its owner.
     */
    void applyJoinGroup(String groupId, String message);
}
