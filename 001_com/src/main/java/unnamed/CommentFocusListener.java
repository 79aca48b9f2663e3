/*
 * Focus listener on the comment input that sets the activity's reply target to an empty string
 * each time focus is lost; gaining focus changes nothing.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.tag.activity.NewsCommentListActivity;

public final class CommentFocusListener implements View.OnFocusChangeListener {

    private NewsCommentListActivity activity;

    public CommentFocusListener(NewsCommentListActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onFocusChange(View view, boolean b) {
        if (!b) {
            NewsCommentListActivity.setReplyTarget(activity, "");
        }
    }
}
