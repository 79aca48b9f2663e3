package com.evmebex.android.reyard.contract;

import com.evmebex.android.core.entitys.FeedComment;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * The comments of a news article, page by page.
 */
public interface YardCommentContract {

    interface View extends MvpView {

        void showComments(FeedComment feedComment);

        void showLoadError();

        void onCommentSent(FeedCommentEntity commentEntity);

        void hideSendLoading();

        /**
         * One comment more (or less) on the article.
         */
        default void changeCommentCount(boolean add) {
        }
    }

    interface Presenter extends MvpPresenter<View> {

        void loadCommentList(String newsId, int page);

        /**
         * Posts a comment; images are the uploaded picture addresses as a JSON array.
         */
        void sendComment(String newsId, String tagId, String content, String images);
    }
}
