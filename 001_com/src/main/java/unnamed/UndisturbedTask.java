package unnamed;

import com.evmebex.android.group.activity.SettingPersonalGroupActivity;

import java.util.HashMap;

/**
 * Records the switching of the group's do-not-disturb setting on the group settings screen.
 */
public final class UndisturbedTask {

    private final SettingPersonalGroupActivity activity;
    private String groupId = "";
    private boolean on;

    public UndisturbedTask(SettingPersonalGroupActivity activity) {
        this.activity = activity;
    }

    public void setParams(String groupId, boolean on) {
        this.groupId = groupId;
        this.on = on;
    }

    public void execute() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("group_id", groupId == null ? "" : groupId);
        params.put("on", on ? "1" : "0");
        BiEventTracker.getInstance().trackEvent("group_undisturbed_switch", params);
    }
}
