package com.evmebex.android.reyard.contract;

import com.evmebex.android.core.entitys.FeedComment;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * The comments of a moment, page by page.
 */
public interface CommentPagingContract {

    interface IView extends MvpView {

        void onCommentsLoaded(FeedComment feedComment);

        void onCommentsLoadError(String errMsg);

        void onCommentPosted(FeedCommentEntity commentEntity);

        void hideLoadingState();

        /**
         * A page is being loaded.
         */
        default void showLoadingState() {
        }

        /**
         * One comment more (or less) on the moment.
         */
        default void adjustCommentCount(boolean increase) {
        }
    }

    interface IPresenter extends MvpPresenter<IView> {

        /**
         * The page of comments (from 1).
         */
        void loadComments(String feedId, int page);

        /**
         * Posts a comment; replyPrefix names the comment answered ("" for none), images are the
         * uploaded picture addresses as a JSON array ("" for none).
         */
        void postComment(String feedId, String yardId, String content, String replyPrefix, String images);
    }
}
