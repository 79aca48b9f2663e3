package com.evmebex.android.reyard.presenter;

import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.core.entitys.FeedCommentRelplyList;
import com.evmebex.android.reyard.api.YardApi;
import com.evmebex.android.reyard.contract.comment.CommentPresenter;
import com.evmebex.android.reyard.contract.comment.CommentView;
import com.evmebex.base.UserSession;

import io.reactivex.Observer;

/**
 * One comment with its replies (of a moment or of a news article): the replies page by page,
 * answering it, and agreeing with it.
 */
public class CommentPresenterImpl extends YardBasePresenter<CommentView> implements CommentPresenter {

    private static final String FROM = "CommentDialogueActivity";

    private Observer<FeedCommentRelplyList> repliesObserver() {
        return this.<FeedCommentRelplyList>request(data -> {
            CommentView v = view();
            if (v == null) {
                return;
            }
            if (data == null) {
                v.onLoadFailed();
            } else {
                v.onCommentsLoaded(data);
            }
        }, (code, message) -> {
            CommentView v = view();
            if (v != null) {
                v.showError(message);
                v.onLoadFailed();
            }
        });
    }

    private Observer<FeedCommentEntity> sendObserver() {
        return this.<FeedCommentEntity>request(data -> {
            CommentView v = view();
            if (v != null) {
                v.onCommentSent(data);
            }
        }, (code, message) -> {
            CommentView v = view();
            if (v != null) {
                v.showError(message);
                v.onSendFailed();
            }
        });
    }

    private Observer<Object> agreeObserver() {
        return request(data -> {
            CommentView v = view();
            if (v != null) {
                v.onAgreeResult(data);
            }
        }, (code, message) -> {
            CommentView v = view();
            if (v != null) {
                v.showError(message);
                v.onAgreeFailed();
            }
        });
    }

    @Override
    public void loadCommentReplies(String yardId, String feedId, String commentId, int page) {
        YardApi.getInstance().getReplies(yardId, feedId, commentId, page, repliesObserver());
    }

    @Override
    public void loadNewsCommentReplies(String newsId, String commentId, int page) {
        YardApi.getInstance().getNewsReplies(newsId, commentId, page, repliesObserver());
    }

    @Override
    public void sendReply(String feedId, String content, String commentId) {
        YardApi.getInstance().sendComment(feedId, "", content, commentId, "", sendObserver());
    }

    @Override
    public void sendNewsReply(String newsId, String content, String commentId) {
        YardApi.getInstance().sendNewsComment(newsId, "", content, commentId, "", sendObserver());
    }

    @Override
    public void agree(String feedId, String commentId) {
        YardApi.getInstance().agreeComment(UserSession.getUserId(), UserSession.getToken(), feedId, commentId,
                FROM, agreeObserver());
    }

    @Override
    public void cancelAgree(String feedId, String commentId) {
        YardApi.getInstance().unAgreeComment(UserSession.getUserId(), UserSession.getToken(), feedId, commentId,
                agreeObserver());
    }

    @Override
    public void agreeNews(String commentId) {
        YardApi.getInstance().agreeNewsComment(commentId, agreeObserver());
    }

    @Override
    public void cancelNewsAgree(String commentId) {
        YardApi.getInstance().unAgreeNewsComment(commentId, agreeObserver());
    }
}
