/*
 * Routes a tap on a comment row to the screen that hosts the adapter. On a feed detail screen it
 * only asks that screen to show a reply hint. On a news comment list it focuses the input box,
 * then either prepares a reply to the tapped comment (reply target ID, an "@name" hint and a
 * scroll position) or clears the reply target when the comment is the user's own or lacks IDs.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.activity.FeedDetailActivity;
import com.evmebex.android.tag.activity.NewsCommentListActivity;

/**
 * A new instance is created on every bind in getView, so position is the row index from that row's
 * latest bind.
 */
final class CommentClickListener implements View.OnClickListener {
	private CommentListAdapter adapter;
	private int position;
	
	CommentClickListener(CommentListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		if (adapter.activity != null) {
			if (adapter.activity instanceof FeedDetailActivity) {
				((FeedDetailActivity) adapter.activity).showReplyHint(position);
			} else if (adapter.activity instanceof NewsCommentListActivity) {
				NewsCommentListActivity newsActivity = (NewsCommentListActivity) adapter.activity;
				int index = this.position;
				if (newsActivity.commentEditText != null) {
					newsActivity.commentEditText.requestFocus();
					if (newsActivity.handler != null) {
						newsActivity.handler.sendEmptyMessage(3);
					}
				}
				// A reply needs a comment ID and an author ID, and the author must differ from the
				// current user's ID, ignoring case; otherwise the else branch goes back to a plain
				// comment.
				if (newsActivity.comments != null && newsActivity.comments.get(index) != null
						&& newsActivity.comments.get(index).getCommentinfo() != null
						&& !StringUtils.isEmptyOrNull(newsActivity.comments.get(index).getCommentinfo().getId())
						&& newsActivity.comments.get(index).getUserinfo() != null
						&& !StringUtils.isEmptyOrNull(newsActivity.comments.get(index).getUserinfo().getUser_id())
						&& !newsActivity.comments.get(index).getUserinfo().getUser_id().equalsIgnoreCase(MyApplication.getInstance().getUserId2())) {
					newsActivity.replyCommentId = newsActivity.comments.get(index).getCommentinfo().getId();
					// A null username gives the hint "@" alone.
					String hint = new StringBuilder("@")
							.append(newsActivity.comments.get(index).getUserinfo().getUsername() == null ? ""
							: newsActivity.comments.get(index).getUserinfo().getUsername()).toString();
					if (newsActivity.commentEditText != null) {
						newsActivity.commentEditText.setHint(hint);
					}
					// Selecting the count, one past the last index, scrolls the list to its
					// bottom.
					if (index == newsActivity.adapter.getCount() - 1) { //最后一条评论，滚动到底部
						newsActivity.listView.setSelection(newsActivity.adapter.getCount());
						newsActivity.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
					} else {
						ListView listView = newsActivity.listView;
						// Example: index 4 becomes list position 6; with windowHeight 1920,
						// topInset 60, header 300, footer 120 and bottomInset 0, that row's top is
						// placed 1440 px below the list top.
						index += 2;
						listView.setSelectionFromTop(index, newsActivity.windowHeight - newsActivity.topInset
								- newsActivity.headerView.getHeight() - newsActivity.footerView.getHeight() - newsActivity.bottomInset);
						newsActivity.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
					}
				} else {
					newsActivity.replyCommentId = "";
					if (newsActivity.commentEditText != null) {
						newsActivity.commentEditText.setHint(2131296624);
					}
				}
			}
		}
	}
}
