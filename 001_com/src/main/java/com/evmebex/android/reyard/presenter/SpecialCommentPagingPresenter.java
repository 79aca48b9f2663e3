package com.evmebex.android.reyard.presenter;

import com.evmebex.android.reyard.api.YardApi;

/**
 * The paged comment list of a news article (the comment screen opened with type 3): feedId is the
 * article, yardId its tag.
 */
public class SpecialCommentPagingPresenter extends CommentPagingPresenter {

    @Override
    public void loadComments(String newsId, int page) {
        YardApi.getInstance().getNewsComments(newsId, page, commentsObserver());
    }

    @Override
    public void postComment(String newsId, String tagId, String content, String replyPrefix, String images) {
        String text = (replyPrefix == null ? "" : replyPrefix) + (content == null ? "" : content);
        YardApi.getInstance().sendNewsComment(newsId, tagId, text, "", images == null ? "" : images, postObserver());
    }
}
