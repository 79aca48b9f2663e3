/*
 * Handles editor actions on the comment input: a send action passes the current text to the
 * activity's forwardComment, and a null action is only consumed.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evmebex.android.tag.activity.NewsCommentListActivity;

public final class CommentEditorActionListener implements TextView.OnEditorActionListener {

    private NewsCommentListActivity activity;

    public CommentEditorActionListener(NewsCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Returning true for IME_ACTION_SEND and IME_NULL tells the framework the action was
        // handled; any other action returns false and gets default handling.
        if (i == EditorInfo.IME_ACTION_SEND){
            // An empty field still has non-null text, so it is forwarded as an empty string.
            if (NewsCommentListActivity.getCommentInput(activity).getText() != null){
                NewsCommentListActivity.forwardComment(activity, NewsCommentListActivity.getCommentInput(activity).getText().toString());
            }
            return true;
        } else if (i == EditorInfo.IME_NULL) {
            return true;
        }
        return false;
    }
}
