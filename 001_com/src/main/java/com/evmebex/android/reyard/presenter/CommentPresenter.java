package com.evmebex.android.reyard.presenter;

import com.evmebex.android.core.entitys.FeedComment;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.reyard.api.YardApi;
import com.evmebex.android.reyard.contract.YardCommentContract;

/**
 * The comments of a news article: a page of them, and commenting (with pictures) on it.
 */
public class CommentPresenter extends YardBasePresenter<YardCommentContract.View> implements YardCommentContract.Presenter {

    @Override
    public void loadCommentList(String newsId, int page) {
        YardApi.getInstance().getNewsComments(newsId, page, this.<FeedComment>request(data -> {
            YardCommentContract.View v = view();
            if (v != null) {
                v.showComments(data);
            }
        }, (code, message) -> {
            YardCommentContract.View v = view();
            if (v != null) {
                v.showLoadError();
            }
        }));
    }

    @Override
    public void sendComment(String newsId, String tagId, String content, String images) {
        YardApi.getInstance().sendNewsComment(newsId, tagId, content, "", images == null ? "" : images,
                this.<FeedCommentEntity>request(data -> {
                    YardCommentContract.View v = view();
                    if (v != null) {
                        v.hideSendLoading();
                        if (data != null) {
                            v.onCommentSent(data);
                        }
                    }
                }, (code, message) -> {
                    YardCommentContract.View v = view();
                    if (v != null) {
                        v.hideSendLoading();
                        v.showError(message);
                    }
                }));
    }
}
