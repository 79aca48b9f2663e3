package com.evmebex.android.reyard.listener;

import com.evmebex.android.core.entitys.FeedCommentEntity;

/**
 * Told by CommentDialogueActivity when a reply was added to the comment it shows, or a comment of
 * it was deleted; position is the "position" extra the dialogue was opened with. removedAll is
 * true when the row left the list, false when it stays as a deleted placeholder.
 */
public interface CommentReplyListener {

    default void onReplyAdded(FeedCommentEntity reply, int position) {
        addReply(reply, position);
    }

    default void addReply(FeedCommentEntity reply, int position) {
    }

    void onReplyRemoved(FeedCommentEntity comment, int position, boolean removedAll);
}
