/*
 * Sets the text colour of the tag screen's save view: the selected colour when visible is true,
 * the blank colour when it is false. As a Runnable it can be posted to the UI thread, and it does
 * nothing while the save view is null.
 */
package unnamed;

import com.evmebex.android.R;
import com.evmebex.android.group.activity.SetGroupTagActivity;

public final class TagTextColorRunnable implements Runnable {
    private SetGroupTagActivity activity;
    private boolean visible;

    public TagTextColorRunnable(final SetGroupTagActivity activity, final boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public final void run() {
        if (this.visible) {
            if (SetGroupTagActivity.getSaveView(this.activity) != null) {
                SetGroupTagActivity.getSaveView(this.activity).setTextColor(this.activity.getResources().getColor(R.color.tag_text_selected));
            }
        } else if (SetGroupTagActivity.getSaveView(this.activity) != null) {
            SetGroupTagActivity.getSaveView(this.activity).setTextColor(this.activity.getResources().getColor(R.color.tag_text_blank));
        }
    }
}
