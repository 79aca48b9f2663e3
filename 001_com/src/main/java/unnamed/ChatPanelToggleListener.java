package unnamed;

import android.view.View;

import com.evmebex.android.chat.activity.ChatActivity;

public final class ChatPanelToggleListener
        implements View.OnClickListener {
    private ChatActivity activity;

    public ChatPanelToggleListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Same steps as ChatPanelRunnable, so keep the two in step.
        if (ChatActivity.isSendAllowed(activity)) {
            // Refreshing stops only when one of the last two rows is visible. For example, with 20
            // rows the position must be 18 or 19.
            if ((ChatActivity.getMessageAdapter(activity) != null) && (ChatActivity.getChatListView(activity).getLastVisiblePosition() > ChatActivity.getMessageAdapter(activity).getCount() - 3))
                ChatActivity.getMessageAdapter(activity).setRefreshing(false);
            ChatActivity.getMorePanel(activity).setVisibility(View.GONE);

            ChatActivity.getExpandButton(activity).setVisibility(View.VISIBLE);
            ChatActivity.getCollapseButton(activity).setVisibility(View.INVISIBLE);

            ChatActivity.getExtraPanel(activity).setVisibility(View.GONE);
            ChatActivity.getToolbarLayout(activity).setVisibility(View.GONE);
        }
    }
}
