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
        // Acts only while sending is allowed.
        if (ChatActivity.isSendAllowed(activity)) {
            // Refreshing stops only when the list shows one of its last two rows. For example,
            // with 20 rows the last visible position must be 18 or 19.
            if ((ChatActivity.getChatAdapter(activity) != null) && (ChatActivity.getChatListView(activity).getLastVisiblePosition() > ChatActivity.getChatAdapter(activity).getCount() - 3))
                ChatActivity.getChatAdapter(activity).setRefreshing(false);
            ChatActivity.getMorePanel(activity).setVisibility(View.GONE);

            ChatActivity.getExpandButton(activity).setVisibility(View.VISIBLE);
            // INVISIBLE keeps the collapse button's space in the layout, unlike GONE.
            ChatActivity.getCollapseButton(activity).setVisibility(View.INVISIBLE);

            ChatActivity.getExtraPanel(activity).setVisibility(View.GONE);
            ChatActivity.getToolbarLayout(activity).setVisibility(View.GONE);
        }
    }
}
