/*
 * Lets the keyboard's send action publish the feed, and consumes the plain Enter event so no
 * default action follows it.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evmebex.android.moments.activity.FeedCreateActivity;

/**
 * Class: FeedCreateEditorActionListener <br>
 * Description: 编辑框Action监听器，键盘监听支持<br>
 */
public final class FeedCreateEditorActionListener implements
        TextView.OnEditorActionListener {

    /* 所属Activity */
    private FeedCreateActivity activity;

    /**
     * 默认构造器，注入Activity
     *
     * @param activity
     */
    public FeedCreateEditorActionListener(FeedCreateActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.widget.TextView.OnEditorActionListener#onEditorAction(android.
     * widget.TextView, int, android.view.KeyEvent)
     */
    @Override
    public final boolean onEditorAction(TextView view, int actionId,
                                        KeyEvent event) {
        // IME_ACTION_SEND publishes through the activity and reports the action as handled.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            FeedCreateActivity.submitPublish(activity);
            return true;
        }
        /* 不要继续传递 */
        if (actionId == EditorInfo.IME_NULL) {
            // IME_NULL, the action id that comes with an Enter key event, is also reported as
            // handled.
            return true;
        }

        // Any other action is left to the field's default handling.
        return false;
    }
}
