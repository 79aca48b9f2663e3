/*
 * Runnable that sets the comment input's hint back to the game_comment_hint string resource, and
 * does nothing while the activity has no input view.
 */
package unnamed;

import com.evmebex.android.R;
import com.evmebex.android.tag.activity.NewsCommentListActivity;

final class CommentHintTask implements Runnable {

    private CommentController controller;

    CommentHintTask(CommentController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (NewsCommentListActivity.getCommentInput(controller.activity) != null){
            NewsCommentListActivity.getCommentInput(controller.activity).setHint(R.string.game_comment_hint);
        }
    }
}
