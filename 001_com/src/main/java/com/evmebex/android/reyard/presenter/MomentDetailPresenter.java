package com.evmebex.android.reyard.presenter;

import com.evmebex.android.core.entitys.FeedComment;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.reyard.api.YardApi;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.android.reyard.contract.MomentDetailContract;
import com.evmebex.base.UserSession;

/**
 * A moment's page: the moment, its comments (as a list or as floors with their replies), liking,
 * commenting, collecting, reporting, and what its author or a yard manager may do with it. The
 * screen keeps its own counts; it is told only whether each request succeeded.
 */
public class MomentDetailPresenter extends YardBasePresenter<MomentDetailContract.DetailView>
        implements MomentDetailContract.DetailPresenter {

    private static final String FROM = "YardMomentDetailActivity";

    /** True while the comments are shown as floors. */
    private boolean floorMode;

    private interface Step {
        void run(MomentDetailContract.DetailView view);
    }

    /**
     * An observer that runs ok on success and failed (after showing the server's message) on
     * failure.
     */
    private io.reactivex.Observer<Object> simple(final Step ok, final Step failed) {
        return request(data -> {
            MomentDetailContract.DetailView v = view();
            if (v != null) {
                ok.run(v);
            }
        }, (code, message) -> {
            MomentDetailContract.DetailView v = view();
            if (v != null) {
                v.showError(message);
                failed.run(v);
            }
        });
    }

    @Override
    public void loadMomentDetail(String feedId, String referrer) {
        YardApi.getInstance().getFeedDetail(feedId, referrer, this.<YardItemBean>request(data -> {
            MomentDetailContract.DetailView v = view();
            if (v == null) {
                return;
            }
            if (data == null || data.getFeedinfo() == null) {
                v.onMomentDetailFail();
            } else {
                v.onMomentDetailSuccess(data);
            }
        }, (code, message) -> {
            MomentDetailContract.DetailView v = view();
            if (v != null) {
                v.showError(message);
                v.onMomentDetailFail();
            }
        }));
    }

    @Override
    public void loadComments(String feedId, int sort, int page) {
        YardApi.getInstance().getComments(feedId, sort, page, false, this.<FeedComment>request(data -> {
            MomentDetailContract.DetailView v = view();
            if (v == null || floorMode) {
                return;
            }
            if (data == null) {
                v.onCommentsFail();
            } else {
                v.onCommentsSuccess(data);
            }
        }, (code, message) -> {
            MomentDetailContract.DetailView v = view();
            if (v != null && !floorMode) {
                v.onCommentsFail();
            }
        }));
    }

    @Override
    public void loadFloorComments(String feedId, int sort, int page) {
        YardApi.getInstance().getComments(feedId, sort, page, true, this.<FeedComment>request(data -> {
            MomentDetailContract.DetailView v = view();
            if (v == null || !floorMode) {
                return;
            }
            if (data == null) {
                v.onFloorCommentsFail();
            } else {
                v.onFloorCommentsSuccess(data);
            }
        }, (code, message) -> {
            MomentDetailContract.DetailView v = view();
            if (v != null && floorMode) {
                v.onFloorCommentsFail();
            }
        }));
    }

    /**
     * Drops the comment requests of the other mode, so a late answer doesn't land in the new list.
     */
    @Override
    public void switchToFloorComments() {
        floorMode = true;
    }

    @Override
    public void switchToNormalComments() {
        floorMode = false;
    }

    @Override
    public void sendComment(String feedId, String content, String atCommentId, String images) {
        YardApi.getInstance().sendComment(feedId, "", content, atCommentId, images == null ? "" : images,
                this.<FeedCommentEntity>request(data -> {
                    MomentDetailContract.DetailView v = view();
                    if (v != null) {
                        v.onSendCommentSuccess(data);
                    }
                }, (code, message) -> {
                    MomentDetailContract.DetailView v = view();
                    if (v != null) {
                        v.showError(message);
                        v.onSendCommentFail();
                    }
                }));
    }

    @Override
    public void like(String feedId) {
        YardApi.getInstance().praise(UserSession.getUserId(), UserSession.getToken(), feedId, FROM,
                simple(MomentDetailContract.DetailView::onLikeSuccess, MomentDetailContract.DetailView::onLikeFail));
    }

    @Override
    public void unlike(String feedId) {
        YardApi.getInstance().cancelPraise(UserSession.getUserId(), UserSession.getToken(), feedId,
                simple(MomentDetailContract.DetailView::onLikeSuccess, MomentDetailContract.DetailView::onLikeFail));
    }

    @Override
    public void collectMoment(String feedId, String collectType) {
        YardApi.getInstance().collectFeed(feedId, collectType,
                simple(MomentDetailContract.DetailView::onCollectSuccess, MomentDetailContract.DetailView::onCollectFail));
    }

    @Override
    public void reportMomentContent(String feedId) {
        YardApi.getInstance().reportFeed(feedId,
                simple(MomentDetailContract.DetailView::onReportSuccess, MomentDetailContract.DetailView::onReportFail));
    }

    @Override
    public void deleteMoment(String feedId) {
        YardApi.getInstance().deleteFeed(feedId,
                simple(MomentDetailContract.DetailView::onDeleteSuccess, MomentDetailContract.DetailView::onDeleteFail));
    }

    @Override
    public void manageMoment(String feedId) {
        YardApi.getInstance().manageFeed(feedId,
                simple(MomentDetailContract.DetailView::onManageSuccess, MomentDetailContract.DetailView::onManageFail));
    }

    @Override
    public void removeMoment(String feedId, String type) {
        YardApi.getInstance().removeFeed(feedId, type,
                simple(MomentDetailContract.DetailView::onRemoveSuccess, MomentDetailContract.DetailView::onRemoveFail));
    }

    @Override
    public void moveMoment(String feedId, String newYardId) {
        YardApi.getInstance().moveFeedToYard(UserSession.getToken(), feedId, newYardId,
                simple(MomentDetailContract.DetailView::onMoveSuccess, MomentDetailContract.DetailView::onMoveFail));
    }
}
