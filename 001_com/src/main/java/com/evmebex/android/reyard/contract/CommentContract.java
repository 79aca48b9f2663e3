package com.evmebex.android.reyard.contract;

import com.evmebex.android.core.entitys.HotCommentEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * The hot comments of a moment or of a news article.
 */
public interface CommentContract {

    interface CommentView extends MvpView {

        void onHotCommentsLoaded(HotCommentEntity entity);

        void onLoadFailed();

        default void onEmptyHook() {
        }

        /**
         * One comment more (or less) on the moment.
         */
        default void updateCommentCount(boolean increase) {
        }
    }

    interface CommentPresenter extends MvpPresenter<CommentView> {

        void loadHotComments(String feedId, int page);

        void loadNewsHotComments(String newsId, int page);
    }
}
