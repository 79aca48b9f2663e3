package unnamed;

import com.evmebex.android.group.activity.SettingPersonalGroupActivity;

import java.util.HashMap;

/**
 * Records the switching of the group's join verification on the group settings screen.
 */
public final class ApplyVerifyTask {

    private final SettingPersonalGroupActivity activity;
    private String groupId = "";
    private boolean verify;

    public ApplyVerifyTask(SettingPersonalGroupActivity activity) {
        this.activity = activity;
    }

    public void setParams(String groupId, boolean verify) {
        this.groupId = groupId;
        this.verify = verify;
    }

    public void execute() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("group_id", groupId == null ? "" : groupId);
        params.put("verify", verify ? "1" : "0");
        BiEventTracker.getInstance().trackEvent("group_apply_verify_switch", params);
    }
}
