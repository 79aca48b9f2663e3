/*
 * Item-click listener for the feed fragment whose constructor keeps no reference and whose
 * onItemClick takes no action.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.moments.fragment.BaseFeedFriendFragment;

public final class FriendFeedItemClickListener implements AdapterView.OnItemClickListener {

    public FriendFeedItemClickListener(BaseFeedFriendFragment f) {
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

}
