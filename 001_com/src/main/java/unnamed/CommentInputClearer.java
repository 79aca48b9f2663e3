/*
 * Runnable, posted to the UI thread by CommentSubmitCallback on success, that empties the comment
 * input and hides the soft keyboard.
 */
package unnamed;

import com.evmebex.android.tag.activity.NewsDetailWebViewActivity;

final class CommentInputClearer implements Runnable {
	private CommentSubmitCallback owner;
	
	CommentInputClearer(CommentSubmitCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		NewsDetailWebViewActivity.getCommentInput(owner.activity).setText("");
		owner.activity.hideSoftInput();
	}
}
