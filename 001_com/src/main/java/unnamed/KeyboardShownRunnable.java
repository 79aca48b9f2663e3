package unnamed;

import android.view.View;

import com.evmebex.android.chat.activity.ChatActivity;

/**
 * The soft keyboard opened: the emoji and "more" panels close and the newest message stays in
 * view.
 */
public final class KeyboardShownRunnable implements Runnable {

    private final ChatActivity activity;

    public KeyboardShownRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ChatActivity.getMoreView(activity).setVisibility(View.GONE);
        ChatActivity.getFaceContainer(activity).setVisibility(View.GONE);
        ChatActivity.getEmoticonsNormalIcon(activity).setVisibility(View.VISIBLE);
        ChatActivity.getEmoticonsCheckedIcon(activity).setVisibility(View.INVISIBLE);
        if (ChatActivity.getChatAdapter(activity) != null) {
            ChatActivity.getChatAdapter(activity).refresh(false);
        }
    }
}
