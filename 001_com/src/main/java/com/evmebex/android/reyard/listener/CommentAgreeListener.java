package com.evmebex.android.reyard.listener;

/**
 * Told by CommentDialogueActivity when the comment it shows was agreed or the agree was taken
 * back; position is the "position" extra the dialogue was opened with. The older list adapters
 * name the callbacks agree and cancelAgree, to which onAgree and onCancelAgree pass on.
 */
public interface CommentAgreeListener {

    default void onAgree(int position) {
        agree(position);
    }

    default void onCancelAgree(int position) {
        cancelAgree(position);
    }

    default void agree(int position) {
    }

    default void cancelAgree(int position) {
    }
}
