/*
 * Copies the long-pressed feed's content, passed through R.replaceWebSpanTags, to the adapter's
 * clipboard manager, then hides the overlay layout that SharedFeedLongClickListener showed.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.evmebex.android.R;

final class CopyContentClickListener implements View.OnClickListener {
    private RelativeLayout layout;

    /**
     * Gives access to both the adapter and the feed info of the long press.
     */
    private SharedFeedLongClickListener parent;

    CopyContentClickListener(SharedFeedLongClickListener paramListener, RelativeLayout paramRelativeLayout) {
        this.parent = paramListener;
        this.layout = paramRelativeLayout;
    }

    @Override
    public final void onClick(View paramView) {
        this.parent.owner.clipboardManager.setText(R.replaceWebSpanTags(this.parent.info.getContent()));
        this.layout.setVisibility(View.GONE);
    }
}
