package unnamed;

import com.evmebex.android.group.activity.SettingPersonalGroupActivity;

import java.util.HashMap;

/**
 * Records the clear-chat-history button of the group settings screen.
 */
public final class ClearChatRecordTask {

    private final SettingPersonalGroupActivity activity;
    private String groupId = "";

    public ClearChatRecordTask(SettingPersonalGroupActivity activity) {
        this.activity = activity;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void execute() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("group_id", groupId == null ? "" : groupId);

        BiEventTracker.getInstance().trackEvent("group_clear_record_click", params);
    }
}
