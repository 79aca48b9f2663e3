package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.utils.DESUtils;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.fragment.BottomNavigateFragment;
import com.evmebex.android.main.secret.SwitchEnvironmentActivity;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.project.prefs.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Start and main-tab jobs beside the splash and login tests: the profile a password login stores is the one the
 * "me" tab shows, and the debug switch of the server environment (opened from the login choice) stores the
 * addresses of the typed branch.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMoreJobsTest {
    private static final String PHONE = "13710000001";
    private static final String NICKNAME = "Tamsin Reed";

    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        LoginJobsTest.clearEarlierTests();
        backend = Backend.start();
    }

    @After
    public void stopBackend() {
        AppConfig.DEBUG = false;
        MyApplication.clearUserSession();
        backend.stop();
    }

    @Test
    public void meTabShowsTheNicknameThatTheLoginStored() throws Exception {
        String identity = URLEncoder.encode("+86" + PHONE, StandardCharsets.UTF_8.name());
        backend.post("/loyouser/registerSendCode", "identity=" + identity);
        JSONObject registered = backend.post("/loyouser/registerValidateCode", "identity=" + identity + "&code="
                + backend.server.lastCode("+86" + PHONE) + "&password="
                + URLEncoder.encode(DESUtils.encode("YOUR_DES_KEY", "secret123"), StandardCharsets.UTF_8.name()));
        backend.post("/profile/modify", "user_id=" + registered.getJSONObject("userinfo").getString("user_id")
                + "&token=" + URLEncoder.encode(registered.getString("token"), StandardCharsets.UTF_8.name())
                + "&username=" + URLEncoder.encode(NICKNAME, StandardCharsets.UTF_8.name()));

        Activity login = Robolectric.buildActivity(RegisterAndLoginActivity.class).setup().get();
        login.findViewById(R.id.login_BN).performClick();
        Backend.idle();
        ((EditText) login.findViewById(R.id.login_validate_phone_username_ET)).setText(PHONE);
        Backend.idle();
        login.findViewById(R.id.login_validate_phone_finish_BN).performClick();
        EditText password = Backend.await(() -> login.findViewById(R.id.login_validate_password_ET));
        password.setText("secret123");
        Backend.idle();
        login.findViewById(R.id.login_validate_password_finish_BN).performClick();
        Intent toMain = Backend.await(() -> shadowOf(login.getApplication()).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        MainActivity main = backend.open(MainActivity.class, toMain);
        main.findViewById(R.id.tab_me).performClick();
        Fragment tab = Backend.await(() -> main.getSupportFragmentManager()
                .findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_ME));
        assertNotNull("the me tab shows the nickname the login stored",
                Backend.await(() -> Backend.findText(tab.getView(), NICKNAME)));
    }

    @Test
    public void environmentSwitchStoresTheBranchServers() throws Exception {
        AppConfig.DEBUG = true; // a debug build: the tip on the login choice opens the switch
        Application app = RuntimeEnvironment.getApplication();
        Activity choice = Robolectric.buildActivity(RegisterAndLoginActivity.class).setup().get();
        choice.findViewById(R.id.txt_tips_TV).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SwitchEnvironmentActivity.class.getName(), next.getComponent().getClassName());

        SwitchEnvironmentActivity screen = backend.open(SwitchEnvironmentActivity.class, next);
        ((EditText) screen.findViewById(R.id.input_server)).setText("feature1");
        screen.findViewById(R.id.confirm_btn).performClick();
        Backend.idle();
        Backend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                screen.getString(R.string.switch_environment_confirm)).performClick();

        assertEquals("https://feature1-appv2.host.example", PreferenceUtil.getString(app, "server_address", null));
        assertEquals("https://feature1-h5v2.host.example", PreferenceUtil.getString(app, "h5_server_address", null));
        assertEquals("feature1", PreferenceUtil.getString(app, "X-Branch", null));
        assertEquals("the app uses the new server", "https://feature1-appv2.host.example", AppConstants.SERVICE_ADDR);
        assertTrue(screen.isFinishing());
    }
}
