package com.evmebex.android.reyard.contract;

import com.evmebex.android.core.entitys.FeedComment;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.reyard.bean.YardItemBean;

/**
 * A moment's page: the moment, its comments (as a list or by floor), commenting, liking,
 * collecting, and the author's and the yard keepers' actions on it.
 */
public interface MomentDetailContract {

    interface DetailView extends MvpView {

        void onMomentDetailSuccess(YardItemBean bean);

        void onMomentDetailFail();

        void onCommentsSuccess(FeedComment comment);

        void onCommentsFail();

        void onFloorCommentsSuccess(FeedComment comment);

        void onFloorCommentsFail();

        void onSendCommentSuccess(FeedCommentEntity entity);

        void onSendCommentFail();

        void onLikeSuccess();

        void onLikeFail();

        void onReportSuccess();

        void onReportFail();

        void onDeleteSuccess();

        void onDeleteFail();

        void onManageSuccess();

        void onManageFail();

        void onRemoveSuccess();

        void onRemoveFail();

        void onMoveSuccess();

        void onMoveFail();

        void onCollectSuccess();

        void onCollectFail();

        void updateLikeNum(boolean like);

        void updateCommentNum(boolean add);
    }

    interface DetailPresenter extends MvpPresenter<DetailView> {

        /**
         * The moment; referrer names the screen it was opened from.
         */
        void loadMomentDetail(String feedId, String referrer);

        /**
         * A page of comments in the sort order (0 oldest first, 1 newest first, 2 hottest).
         */
        void loadComments(String feedId, int sort, int page);

        /**
         * A page of comments with their replies (by floor).
         */
        void loadFloorComments(String feedId, int sort, int page);

        void switchToFloorComments();

        void switchToNormalComments();

        /**
         * Comments on the moment; images are uploaded picture addresses as a JSON array.
         */
        void sendComment(String feedId, String content, String atCommentId, String images);

        void like(String feedId);

        void unlike(String feedId);

        /**
         * Collects the moment (collectType "1") or takes it out of the collection ("2").
         */
        void collectMoment(String feedId, String collectType);

        void reportMomentContent(String feedId);

        void deleteMoment(String feedId);

        /**
         * A yard keeper marks the moment as essence.
         */
        void manageMoment(String feedId);

        /**
         * A yard keeper removes the moment from the yard, for the reason type.
         */
        void removeMoment(String feedId, String type);

        /**
         * A yard keeper moves the moment to another yard.
         */
        void moveMoment(String feedId, String newYardId);
    }
}
