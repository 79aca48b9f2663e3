package unnamed;

import com.evmebex.android.login.activity.LoginActivity;

import java.util.HashMap;

/**
 * Records a login attempt of the old code login.
 */
public final class LoginTask {

    private final LoginActivity activity;
    private String phone = "";
    private int platform = 2;

    public LoginTask(LoginActivity activity) {
        this.activity = activity;
    }

    public void setParams(String phone) {
        this.phone = phone;
    }

    public void execute() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phone", phone == null ? "" : phone);
        params.put("platform", String.valueOf(platform));
        BiEventTracker.getInstance().trackEvent("login_submit", params);
    }
}
