/*
 * Item-click listener for the comment list; the constructor keeps no reference to the activity and
 * onItemClick has no body.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.tag.activity.NewsCommentListActivity;

public final class CommentItemClickListener implements AdapterView.OnItemClickListener {

    public CommentItemClickListener(NewsCommentListActivity activity) {
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
    }

}
