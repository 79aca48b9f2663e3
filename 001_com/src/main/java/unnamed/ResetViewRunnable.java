package unnamed;

import android.widget.TextView;

import com.evmebex.android.chat.activity.TagMatchActivity;

/**
 * Ends the matching state of the match screen: the spinner stops and the button shows its label
 * again and can be tapped.
 */
public final class ResetViewRunnable implements Runnable {

    private final TagMatchActivity activity;

    public ResetViewRunnable(TagMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (TagMatchActivity.getSpinAnimation(activity) != null) {
            TagMatchActivity.getSpinAnimation(activity).cancel();
        }
        TextView button = TagMatchActivity.getActionButton(activity);
        if (button != null) {
            button.setText(TagMatchActivity.getButtonText(activity));
            button.setEnabled(true);
        }
    }
}
