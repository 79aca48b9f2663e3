package com.evmebex.android.reyard.contract.comment;

import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.core.entitys.FeedCommentRelplyList;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * A comment with its replies (of a moment or of a news article), where the user replies and
 * agrees.
 */
public interface CommentView extends MvpView {

    void onCommentsLoaded(FeedCommentRelplyList commentReplys);

    void onLoadFailed();

    void onCommentSent(FeedCommentEntity entity);

    void onSendFailed();

    void onAgreeResult(Object object);

    void onAgreeFailed();
}
