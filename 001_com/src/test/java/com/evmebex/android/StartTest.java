package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.gamearea.fragment.GameAreaFragment;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.activity.ReSplashActivity;
import com.evmebex.android.main.fragment.BottomNavigateFragment;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubserver.StubServer;

/**
 * Job "start | Launch": the launcher shows the splash, then a user who is not logged in lands on the login screen,
 * and a user who is logged in on the main screen with its bottom tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private StubServer server;

    @Before
    public void startBackend() throws Exception {
        server = StubServer.start();
        AppConfig.isCustomHostEnabled = true;
        ((MyApplication) RuntimeEnvironment.getApplication()).setCustomHost(server.httpBase());
        // the IM server the app connects to first (its cached choice): the stand-in's socket
        SettingUtil.write(RuntimeEnvironment.getApplication(), "im_server_ct", "{\"userHost\":\"127.0.0.1\",\"userPort\":"
                + server.imPort() + ",\"deviceHost\":\"127.0.0.1\",\"devicePort\":" + server.imPort() + "}");
    }

    @After
    public void stopBackend() {
        MyApplication.clearUserSession(); // the session is also held in a static model that outlives each test's app
        server.stop();
    }

    @Test
    public void newUserGoesFromSplashToLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ReSplashActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(ReSplashActivity.class, launch).setup();
        Intent next = nextStartedActivity(app);
        assertEquals(RegisterAndLoginActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(RegisterAndLoginActivity.class, next).setup();
    }

    @Test
    public void loggedInUserGoesFromSplashToMainTabs() throws Exception {
        String phone = "13800000001";
        post("/loyouser/registerSendCode", "identity=" + phone);
        JSONObject login = post("/loyouser/registerValidateCode",
                "identity=" + phone + "&code=" + server.lastCode(phone) + "&password=secret1");
        JSONObject user = login.getJSONObject("userinfo");
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.setLoginInfo(user.getString("user_id"), user.getString("username"), login.getString("password"),
                login.getString("token"), login.getString("access_token"), user.getString("avatar"), null, user.getString("gouhao"));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(ReSplashActivity.class, launch).setup();
        Intent next = nextStartedActivity(app);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tabs = main.getSupportFragmentManager().findFragmentById(R.id.bottom_navigate_fragment);
        assertTrue("the bottom tabs are shown", tabs instanceof BottomNavigateFragment && tabs.isVisible());
        assertEquals(BottomNavigateFragment.TAB_GAME_AREA, ((BottomNavigateFragment) tabs).getSelectedPosition());
        Fragment first = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_GAME_AREA);
        assertTrue("the first tab's fragment is shown", first instanceof GameAreaFragment && first.isVisible());
    }

    /** Lets the splash run (the stand-in answers on real threads) until it opens the next screen. */
    private static Intent nextStartedActivity(Application app) throws InterruptedException {
        Intent next = null;
        for (int tick = 0; tick < 100 && next == null; tick++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the splash opens the next screen by itself", next);
        return next;
    }

    /** A form call to the stand-in's main API; gives the data of a successful reply. */
    private JSONObject post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.httpBase() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            JSONObject reply = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertEquals(reply.toJSONString(), 0, reply.getIntValue("errcode"));
            return reply.getJSONObject("data");
        }
    }
}
