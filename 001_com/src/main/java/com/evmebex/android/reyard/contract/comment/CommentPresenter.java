package com.evmebex.android.reyard.contract.comment;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;

/**
 * The replies of a comment: the moment's (feed) or the news article's (news).
 */
public interface CommentPresenter extends MvpPresenter<CommentView> {

    void loadCommentReplies(String yardId, String feedId, String commentId, int page);

    void loadNewsCommentReplies(String newsId, String commentId, int page);

    void sendReply(String feedId, String content, String commentId);

    void sendNewsReply(String newsId, String content, String commentId);

    void agree(String feedId, String commentId);

    void cancelAgree(String feedId, String commentId);

    void agreeNews(String commentId);

    void cancelNewsAgree(String commentId);
}
