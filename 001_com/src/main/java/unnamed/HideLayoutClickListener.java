/*
 * Hides the overlay layout that SharedFeedLongClickListener showed, when that layout itself is
 * tapped.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

final class HideLayoutClickListener implements View.OnClickListener {
    private RelativeLayout layout;


    HideLayoutClickListener(SharedFeedLongClickListener paramListener, RelativeLayout paramRelativeLayout) {
        this.layout = paramRelativeLayout;
    }

    @Override
    public final void onClick(View paramView) {
        this.layout.setVisibility(View.GONE);
    }
}
