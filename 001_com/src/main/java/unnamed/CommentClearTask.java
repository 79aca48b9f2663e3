/*
 * Runnable that empties the comment input field of the controller's activity and then asks that
 * activity to hide the soft keyboard.
 */
package unnamed;

import com.evmebex.android.tag.activity.NewsCommentListActivity;

final class CommentClearTask implements Runnable {
    private CommentController controller;

    CommentClearTask(CommentController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        NewsCommentListActivity.getCommentInput(controller.activity).setText("");
        controller.activity.hideSoftInput();
    }
}
