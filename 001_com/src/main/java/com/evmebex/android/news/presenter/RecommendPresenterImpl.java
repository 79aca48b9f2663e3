package com.evmebex.android.news.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.news.FollowRelationHelper;
import com.evmebex.android.news.bean.DBRecommend;
import com.evmebex.android.news.contract.recommend.RecommendPresenter;
import com.evmebex.android.news.contract.recommend.RecommendView;
import com.evmebex.android.regroup.api.RegroupApi;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.db.converter.GroupDbHelper;

import java.util.List;

/**
 * Pages through the stored recommendations and joins recommended groups.
 */
public class RecommendPresenterImpl extends MvpBasePresenter<RecommendView> implements RecommendPresenter {

    @Override
    public void loadRecommends(String userId, int offset, int count) {
        List<DBRecommend> recommends = FollowRelationHelper.getRecommends(userId, offset, count);
        if (!isViewAttached()) {
            return;
        }
        if (offset == 0 && recommends.isEmpty()) {
            getMvpView().onEmptyPlaceholder();
        } else {
            getMvpView().onRecommendLoaded(recommends);
        }
    }

    @Override
    public void deleteRecommend(DBRecommend recommend, int type, String id) {
        if (recommend != null && isViewAttached()) {
            getMvpView().onRecommendDeleted(recommend);
        }
    }

    @Override
    public void joinGroup(String groupId, String message) {
        join(groupId, message);
    }

    @Override
    public void applyJoinGroup(String groupId, String message) {
        join(groupId, message);
    }

    private void join(String groupId, String message) {
        if (isViewAttached()) {
            getMvpView().showLoading();
        }
        RegroupApi.getInstance().joinGroup(groupId, message, new RegroupApi.Callback<DBGroupInfoBean>() {
            @Override
            public void onSuccess(DBGroupInfoBean result) {
                // A group that asks for an application answers role -1: nothing is joined yet.
                boolean joined = result != null && result.getGroup_id() != null && result.getRole() >= 0;
                if (joined) {
                    GroupDbHelper.saveGroupInfo(result);
                    GroupDbHelper.saveGroup(GroupDbHelper.toGroupBean(result));
                }
                if (isViewAttached()) {
                    getMvpView().onGroupJoined(joined ? GroupDbHelper.toGroupBean(result) : null);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    getMvpView().onLoadError(message);
                }
            }
        });
    }
}
