/*
 * An editor-action listener for the comment input. The send action posts a comment on the current
 * feed's id.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evmebex.android.moments.activity.FeedDetailActivity;

public final class SendOnEnterListener implements TextView.OnEditorActionListener {
	private FeedDetailActivity activity;

	public SendOnEnterListener(FeedDetailActivity feedDetailActivity) {
		this.activity = feedDetailActivity;
	}

	@Override
	public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
		boolean z = true;
		if (i == EditorInfo.IME_ACTION_SEND) {
			// If the moment item or its feed info is missing, the send action is still consumed,
			// but nothing is posted.
			if (!(FeedDetailActivity.getMomentItem(this.activity) == null
					|| FeedDetailActivity.getMomentItem(this.activity).getFeedinfo() == null)) {
				FeedDetailActivity.sendComment(this.activity,
						FeedDetailActivity.getMomentItem(this.activity).getFeedinfo().getId());
			}
		} else if (i != EditorInfo.IME_ACTION_UNSPECIFIED) {
			// Actions other than send and unspecified are left unhandled by returning false. The
			// unspecified action returns true without sending, which consumes the event.
			z = false;
		}
		return z;
	}
}
