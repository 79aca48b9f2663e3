package unnamed;

import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.events.group.EventGroupInfoModify;
import com.evmebex.android.group.activity.CreateGroupDetailActivity;

/**
 * Applies a name or avatar change that arrived as an event to the group detail at once, before
 * the group is loaded again. Runs on the UI thread.
 */
public final class GroupInfoModifyTask implements Runnable {

    private final CreateGroupDetailActivity activity;
    private final EventGroupInfoModify event;

    public GroupInfoModifyTask(CreateGroupDetailActivity activity, EventGroupInfoModify event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        V2CreateGroupInfo group = CreateGroupDetailActivity.getGroupInfo(activity);
        if (group == null || event == null) {
            return;
        }
        if (event.getGroupTitle() != null && !event.getGroupTitle().isEmpty()) {
            group.setTitle(event.getGroupTitle());
        }
        if (event.getGroupAvatar() != null && !event.getGroupAvatar().isEmpty()) {
            group.setAvatar(event.getGroupAvatar());
        }
        new GroupViewsUpdater(activity).run();
    }
}
