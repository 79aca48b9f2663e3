/*
 * Runnable that, while sending is enabled, closes the emoji and more panels and resets the
 * emoticon icons to their normal state.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.chat.activity.ChatActivity;

public final class ChatPanelRunnable
        implements Runnable {
    private ChatActivity activity;

    public ChatPanelRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (ChatActivity.isSendEnabled(activity)) {
            // The adapter is updated only when one of the last two rows is visible; with 20 rows,
            // the last visible position must be 18 or 19.
            if ((ChatActivity.getChatAdapter(activity) != null) && (ChatActivity.getMessageList(activity).getLastVisiblePosition() > ChatActivity.getChatAdapter(activity).getCount() - 3))
                ChatActivity.getChatAdapter(activity).setRefreshing(false);
            ChatActivity.getMoreView(activity).setVisibility(View.GONE);

            ChatActivity.getEmoticonsNormalIcon(activity).setVisibility(View.VISIBLE);
            // INVISIBLE keeps the checked icon's space in the layout while the normal icon shows.
            ChatActivity.getEmoticonsCheckedIcon(activity).setVisibility(View.INVISIBLE);

            ChatActivity.getFaceContainer(activity).setVisibility(View.GONE);
            ChatActivity.getBtnContainer(activity).setVisibility(View.GONE);
        }
    }
}
