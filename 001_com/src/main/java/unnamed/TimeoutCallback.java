package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.chat.activity.TagMatchActivity;

/**
 * The delayed message 1 posted by the match button: the matching animation has run its minimum
 * time, so the match request is sent now.
 */
public final class TimeoutCallback implements Handler.Callback {

    private final TagMatchActivity activity;

    public TimeoutCallback(TagMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1 && !activity.isFinishing()) {
            TagMatchActivity.requestMatch(activity);
            return true;
        }
        return false;
    }
}
