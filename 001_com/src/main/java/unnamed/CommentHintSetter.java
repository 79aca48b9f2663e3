/*
 * Runnable, posted by CommentSubmitCallback after a successful submit, that sets the comment
 * input's hint to the make_comment string when the input view exists.
 */
package unnamed;

import com.evmebex.android.R;
import com.evmebex.android.tag.activity.NewsDetailWebViewActivity;

final class CommentHintSetter implements Runnable {
	private CommentSubmitCallback owner;
	
	CommentHintSetter(CommentSubmitCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		if (NewsDetailWebViewActivity.getCommentInput(owner.activity) != null) {
			NewsDetailWebViewActivity.getCommentInput(owner.activity).setHint(R.string.make_comment);
		}
	}
}
