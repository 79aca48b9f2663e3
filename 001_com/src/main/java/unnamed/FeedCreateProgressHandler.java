/*
 * Handler callback that hides the editor's emoji container on message 1 and shows it on message 2.
 * Nothing happens when the container is null.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evmebex.android.moments.activity.FeedCreateActivity;

/**
 * Class: FeedCreateProgressHandler <br>
 * Description: 面板显示/隐藏消息处理<br>
 */
public final class FeedCreateProgressHandler implements Handler.Callback {

    /* 所属Activity */
    private FeedCreateActivity activity;

    /**
     * 默认构造器，注入Activity
     *
     * @param activity
     */
    public FeedCreateProgressHandler(FeedCreateActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.Handler.Callback#handleMessage(android.os.Message)
     */
    @Override
    public final boolean handleMessage(Message message) {
        if (message.what == 1) {
            if (FeedCreateActivity.getEmojiContainer(activity) != null) {
                FeedCreateActivity.getEmojiContainer(activity).setVisibility(
                        View.GONE);
            }

        }
        // The two checks are independent, so a message other than 1 or 2 passes through untouched.
        if (message.what == 2) {
            if (FeedCreateActivity.getEmojiContainer(activity) != null) {
                FeedCreateActivity.getEmojiContainer(activity).setVisibility(
                        View.VISIBLE);
            }

        }
        // Returning false lets the Handler's own handleMessage also run for every message.
        return false;
    }
}
