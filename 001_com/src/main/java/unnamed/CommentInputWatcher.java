/*
 * TextWatcher that shows the send button while the comment input holds any text and hides it when
 * the input is empty; only onTextChanged does work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evmebex.android.tag.activity.NewsCommentListActivity;

public final class CommentInputWatcher implements TextWatcher {
    private NewsCommentListActivity activity;

    public CommentInputWatcher(NewsCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Tests the whole current text, not the changed range: one typed character into an empty
        // box shows the button, and deleting the last one sets GONE, which frees its layout space.
        if (charSequence.length() > 0) {
            NewsCommentListActivity.getSendButton(activity).setVisibility(View.VISIBLE);
        } else {
            NewsCommentListActivity.getSendButton(activity).setVisibility(View.GONE);
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
