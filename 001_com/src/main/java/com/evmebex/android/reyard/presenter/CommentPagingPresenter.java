package com.evmebex.android.reyard.presenter;

import com.evmebex.android.core.entitys.FeedComment;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.reyard.api.YardApi;
import com.evmebex.android.reyard.contract.CommentPagingContract;

/**
 * The paged comment list of a moment (one page at a time, oldest first) and commenting on it.
 */
public class CommentPagingPresenter extends YardBasePresenter<CommentPagingContract.IView> implements CommentPagingContract.IPresenter {

    /** Comments listed oldest first. */
    static final int SORT_OLDEST = 1;

    @Override
    public void loadComments(String feedId, int page) {
        YardApi.getInstance().getComments(feedId, SORT_OLDEST, page, false, commentsObserver());
    }

    protected io.reactivex.Observer<FeedComment> commentsObserver() {
        return this.<FeedComment>request(data -> {
            CommentPagingContract.IView v = view();
            if (v != null) {
                v.hideLoadingState();
                v.onCommentsLoaded(data);
            }
        }, (code, message) -> {
            CommentPagingContract.IView v = view();
            if (v != null) {
                v.hideLoadingState();
                v.onCommentsLoadError(message);
            }
        });
    }

    protected io.reactivex.Observer<FeedCommentEntity> postObserver() {
        return this.<FeedCommentEntity>request(data -> {
            CommentPagingContract.IView v = view();
            if (v != null && data != null) {
                v.onCommentPosted(data);
            }
        }, (code, message) -> {
            CommentPagingContract.IView v = view();
            if (v != null) {
                v.showError(message);
            }
        });
    }

    /**
     * replyPrefix (the "reply to" text the user left in front) goes before the text.
     */
    @Override
    public void postComment(String feedId, String yardId, String content, String replyPrefix, String images) {
        String text = (replyPrefix == null ? "" : replyPrefix) + (content == null ? "" : content);
        YardApi.getInstance().sendComment(feedId, yardId, text, "", images == null ? "" : images, postObserver());
    }
}
