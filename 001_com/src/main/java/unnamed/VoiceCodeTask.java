package unnamed;

import com.evmebex.android.login.activity.LoginActivity;

import java.util.HashMap;

/**
 * Records a tap on "voice code" of the old code login (platform 2: Android).
 */
public final class VoiceCodeTask {

    private final LoginActivity activity;
    private String phone = "";
    private int platform = 2;

    public VoiceCodeTask(LoginActivity activity) {
        this.activity = activity;
    }

    public void setParams(String phone, int platform) {
        this.phone = phone;
        this.platform = platform;
    }

    public void execute() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phone", phone == null ? "" : phone);
        params.put("platform", String.valueOf(platform));
        BiEventTracker.getInstance().trackEvent("login_voice_code", params);
    }
}
