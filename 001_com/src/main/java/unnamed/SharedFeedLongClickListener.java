/*
 * On a long press of a feed, shows an overlay layout found in the adapter's activity. It attaches
 * a copy action to the overlay's button and a hide action to the layout itself. Returning true
 * consumes the long press, so no click fires after it.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.core.parse.entity.base.games.V2FeedInfo;

final class SharedFeedLongClickListener implements View.OnLongClickListener {
    /**
     * Package-visible so CopyContentClickListener can read the feed content and the adapter's
     * clipboard manager.
     */
    final V2FeedInfo info;
    final MomentFeedAdapter owner;

    SharedFeedLongClickListener(MomentFeedAdapter paramAdapter, V2FeedInfo paramV2FeedInfo) {
        this.owner = paramAdapter;
        this.info = paramV2FeedInfo;
    }

    @Override
    public final boolean onLongClick(View paramView) {
        RelativeLayout localRelativeLayout = (RelativeLayout) this.owner.activity.findViewById(2131230854);
        localRelativeLayout.setVisibility(View.VISIBLE);
        ((TextView) this.owner.activity.findViewById(2131230856)).setOnClickListener(new CopyContentClickListener(this, localRelativeLayout));
        localRelativeLayout.setOnClickListener(new HideLayoutClickListener(this, localRelativeLayout));
        return true;
    }
}
