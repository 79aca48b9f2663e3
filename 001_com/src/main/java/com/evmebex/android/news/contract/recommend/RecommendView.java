package com.evmebex.android.news.contract.recommend;

import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.news.bean.DBRecommend;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;

import java.util.List;

/**
 * The recommend list: users to follow and groups to join.
 */
public interface RecommendView extends MvpView {

    void onRecommendLoaded(List<DBRecommend> recommends);

    void onLoadError(String errorMsg);

    /**
     * Nothing is stored to show.
     */
    void onEmptyPlaceholder();

    void onRecommendDeleted(DBRecommend recommend);

    /**
     * The group was joined (or applied to, when it asks for an application).
     */
    void onGroupJoined(DBGroupBean groupBean);

    void joinGroupById(String groupId);
}
