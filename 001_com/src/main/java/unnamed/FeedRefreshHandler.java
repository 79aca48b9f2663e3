/*
 * Handler callback for the feed fragment that, on any message regardless of its code, ends the
 * fragment's loading state and calls finishRefresh and finishLoadMore on its refresh layout when
 * one exists.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.moments.fragment.BaseFeedFriendFragment;

public final class FeedRefreshHandler implements Handler.Callback {

    private BaseFeedFriendFragment fragment;

    public FeedRefreshHandler(BaseFeedFriendFragment f) {
        this.fragment = f;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        BaseFeedFriendFragment.finishLoading(fragment, false);
        if (BaseFeedFriendFragment.getRefreshLayout(fragment) != null) {
            BaseFeedFriendFragment.getRefreshLayout(fragment).finishRefresh();
            BaseFeedFriendFragment.getRefreshLayout(fragment).finishLoadMore();
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

}
