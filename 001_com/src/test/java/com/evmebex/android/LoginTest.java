package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.DESUtils;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Job "login | phone and password": on the login screen the user taps login, types the number,
 * then the password, and lands on the main screen with the server's session stored.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String AREA_CODE = "+86";
    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "secret123";

    private Backend backend;
    private String userId;

    @Before
    public void startBackendWithUser() throws Exception {
        backend = Backend.start();
        // Registered through the server's own routes, as the registration screens do.
        String identity = AREA_CODE + PHONE;
        backend.call("/loyouser/registerSendCode?identity=" + encode(identity) + "&type=0");
        JSONObject registered = backend.call("/loyouser/registerValidateCode?identity=" + encode(identity)
                + "&code=" + encode(backend.server.lastCode(identity))
                + "&password=" + encode(DESUtils.encode("YOUR_DES_KEY", PASSWORD)));
        assertEquals(registered.toJSONString(), 0, registered.getIntValue("errcode"));
        userId = registered.getJSONObject("data").getJSONObject("userinfo").getString("user_id");
        assertNotNull(userId);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void phoneAndPasswordOpenMainAndStoreSession() throws Exception {
        Activity login = openPasswordPage();
        typeAndTap(login, R.id.login_validate_password_ET, PASSWORD, R.id.login_validate_password_finish_BN);

        Intent next = waitForStartedActivity();
        assertNotNull("the login opens the main screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MyApplication app = MyApplication.getInstance();
        assertEquals(userId, app.getUserId2());
        assertTrue("the session token from the server is stored", !app.getToken().isEmpty());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        Activity login = openPasswordPage();
        typeAndTap(login, R.id.login_validate_password_ET, "wrong-pass", R.id.login_validate_password_finish_BN);

        Backend.await(ShadowToast::getTextOfLatestToast);
        assertNull("no screen opens on a wrong password", shadowOf(login.getApplication()).getNextStartedActivity());
        assertEquals("\u5bc6\u7801\u6216\u9a8c\u8bc1\u7801\u9519\u8bef", ShadowToast.getTextOfLatestToast());
        assertNotNull("the password page stays", login.findViewById(R.id.login_validate_password_ET));
    }

    /** From the login choice to the password page, through the phone page and the server's phone check. */
    private Activity openPasswordPage() throws Exception {
        Activity login = Robolectric.buildActivity(RegisterAndLoginActivity.class).setup().get();
        login.findViewById(R.id.login_BN).performClick();
        Backend.idle(5);
        typeAndTap(login, R.id.login_validate_phone_username_ET, PHONE, R.id.login_validate_phone_finish_BN);
        assertNotNull("a registered number with a password opens the password page",
                Backend.await(() -> login.findViewById(R.id.login_validate_password_ET)));
        return login;
    }

    private static void typeAndTap(Activity activity, int field, String text, int button) throws Exception {
        ((EditText) activity.findViewById(field)).setText(text);
        Backend.idle(1);
        activity.findViewById(button).performClick();
        Backend.idle(1);
    }

    private static Intent waitForStartedActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return Backend.await(() -> shadowOf(app).getNextStartedActivity());
    }

    private static String encode(String value) throws Exception {
        return URLEncoder.encode(value, StandardCharsets.UTF_8.name());
    }
}
