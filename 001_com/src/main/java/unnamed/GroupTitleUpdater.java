/*
 * Runnable that applies a changed group title to the chat screen.
 */
package unnamed;

import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.events.group.EventGroupInfoModify;

public final class GroupTitleUpdater
        implements Runnable {
    private ChatActivity activity;
    private EventGroupInfoModify modify;

    public GroupTitleUpdater(ChatActivity activity,
                             EventGroupInfoModify modify) {
        this.activity = activity;

        this.modify = modify;
    }

    @Override
    public final void run() {
        TextView identityText = (TextView) activity.findViewById(R.id.tv_identity);

        // Both the label and the cached group info are updated only when the tv_identity view
        // exists; otherwise nothing changes.
        if (identityText != null) {
            identityText.setText(modify.getGroupTitle());

            ChatActivity.getGroupInfo(activity).setTitle(modify.getGroupTitle());
        }
    }
}
