package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmebex.android.chat.activity.ChatActivity;

/**
 * A headset was plugged in or out while the chat is open; voice playback is routed accordingly.
 */
public final class HeadsetReceiver extends BroadcastReceiver {

    private final ChatActivity activity;

    public HeadsetReceiver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ChatActivity.onHeadsetPlugChangedOf(activity, context, intent);
    }
}
