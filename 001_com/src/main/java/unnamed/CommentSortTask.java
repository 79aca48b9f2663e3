/*
 * Runnable that makes the comment header match the activity's sort mode, setting both the subtitle
 * text and the icon, and then sends message 6 through the activity's reply handler.
 */
package unnamed;

import com.evmebex.android.R;
import com.evmebex.android.tag.activity.NewsCommentListActivity;

public final class CommentSortTask implements Runnable {
    private NewsCommentListActivity activity;

    public CommentSortTask(NewsCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Only mode 0 selects the sort_order text and icon; any other value, for example 1 or -1,
        // selects the sort_reverse pair.
        if (NewsCommentListActivity.getCommentSortMode(activity) == 0) {
            NewsCommentListActivity.getHeaderSubtitle(activity).setText(activity.getString(R.string.game_comment_sort_order));
            NewsCommentListActivity.getHeaderIcon(activity).setImageResource(R.drawable.sort_order_12);
        } else {
            NewsCommentListActivity.getHeaderSubtitle(activity).setText(activity.getString(R.string.game_comment_sort_reverse));
            NewsCommentListActivity.getHeaderIcon(activity).setImageResource(R.drawable.sort_reverse_12);
        }
        if (NewsCommentListActivity.getListHandler(activity) != null) {
            NewsCommentListActivity.getReplyHandler(activity).sendEmptyMessage(6);
        }
    }
}
