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
        if (ChatActivity.isSendEnabled(activity)) {
            // The list scrolls to the bottom only when one of the last two rows is visible. For
            // example, with 20 rows the position must be 18 or 19.
            if ((ChatActivity.getChatAdapter(activity) != null) && (ChatActivity.getMessageList(activity).getLastVisiblePosition() > ChatActivity.getChatAdapter(activity).getCount() - 3))
                ChatActivity.getChatAdapter(activity).refresh(false);
            ChatActivity.getMoreView(activity).setVisibility(View.GONE);

            ChatActivity.getEmoticonsNormalIcon(activity).setVisibility(View.VISIBLE);
            ChatActivity.getEmoticonsCheckedIcon(activity).setVisibility(View.INVISIBLE);

            ChatActivity.getFaceContainer(activity).setVisibility(View.GONE);
            ChatActivity.getBtnContainer(activity).setVisibility(View.GONE);
        }
    }
}
