package unnamed;

import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.events.group.EventGroupInfoModify;

/**
 * The group of this chat was renamed: the new name is shown in the title.
 */
public final class GroupInfoModifyRunnable implements Runnable {

    private final ChatActivity activity;
    private final EventGroupInfoModify event;

    public GroupInfoModifyRunnable(ChatActivity activity, EventGroupInfoModify event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        String title = event.getGroupTitle();
        if (title != null && !title.isEmpty()) {
            ((TextView) activity.findViewById(R.id.txt_title)).setText(title);
            if (ChatActivity.getGroupInfo(activity) != null) {
                ChatActivity.getGroupInfo(activity).setTitle(title);
            }
        }
    }
}
