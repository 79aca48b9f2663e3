package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.evmebex.android.chat.activity.ChatActivity;

/**
 * Volume level of the voice recording (message.what, 0 to 13): the microphone picture shows the
 * matching frame.
 */
public final class VoiceHandlerCallback implements Handler.Callback {

    private final ChatActivity activity;

    public VoiceHandlerCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        Drawable[] frames = ChatActivity.getRecordFrames(activity);
        if (frames != null && ChatActivity.getMicImage(activity) != null) {
            int index = Math.max(0, Math.min(msg.what, frames.length - 1));
            ChatActivity.getMicImage(activity).setImageDrawable(frames[index]);
        }
        return true;
    }
}
