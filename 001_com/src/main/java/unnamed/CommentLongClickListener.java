/*
 * Handles a long press on a comment row. On a feed detail screen, when the author has a user ID,
 * it opens the comment menu with a flag that is true when the author is the current user (IDs
 * compared ignoring case).
 */
package unnamed;

import android.view.View;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.core.entitys.FeedCommentInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.activity.FeedDetailActivity;

final class CommentLongClickListener implements View.OnLongClickListener {
	private CommentListAdapter adapter;
	private FeedCommentEntity entity;
	private int position;
	private FeedCommentInfo commentInfo;
	
	CommentLongClickListener(CommentListAdapter adapter, FeedCommentEntity comment, int position, FeedCommentInfo info) {
		this.adapter = adapter;
		this.entity = comment;
		this.position = position;
		this.commentInfo = info;
	}
	
	@Override
	public final boolean onLongClick(View v) {
		if (adapter.activity != null && adapter.activity instanceof FeedDetailActivity &&
				entity.getUserinfo() != null && !StringUtils.isEmptyOrNull(entity.getUserinfo().getUser_id())) {
    		if (!entity.getUserinfo().getUser_id().equalsIgnoreCase(MyApplication.getInstance().getUserId2())) {
    			((FeedDetailActivity) adapter.activity).showCommentMenu(position, commentInfo, false);
    		} else {
    			((FeedDetailActivity) adapter.activity).showCommentMenu(position, commentInfo, true);
    		}
    	}
		// Returning true consumes the long press even when no menu opens, so the row's click
		// listener does not fire after it.
		return true;
	}
}
