package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.gamearea.fragment.GameAreaFragment;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.fragment.BottomNavigateFragment;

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
import unnamed.ChatModel;

/**
 * Job "game area | Browse the game area": the first tab of the main screen shows the stand-in's seeded games as
 * its game tabs, and the first game's area shows the mixed feed the stand-in serves for its first tag.
 */
@RunWith(RobolectricTestRunner.class)
public class GameAreaTest {
    private StubServer server;

    @Before
    public void startBackend() throws Exception {
        server = StubServer.start();
        MyApplication.prefs = new ChatModel();
        AppConfig.isCustomHostEnabled = true;
        ((MyApplication) RuntimeEnvironment.getApplication()).setCustomHost(server.httpBase());
        SettingUtil.write(RuntimeEnvironment.getApplication(), "im_server_ct", "{\"userHost\":\"127.0.0.1\",\"userPort\":"
                + server.imPort() + ",\"deviceHost\":\"127.0.0.1\",\"devicePort\":" + server.imPort() + "}");
    }

    @After
    public void stopBackend() {
        MyApplication.clearUserSession();
        server.stop();
    }

    @Test
    public void gameAreaTabShowsTheSeededGameAndItsFeed() throws Exception {
        logIn("13800000051");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_GAME_AREA);
        assertEquals(GameAreaFragment.class, tab.getClass());

        TextView game = null;
        for (int tick = 0; tick < 100 && game == null; tick++) {
            idle(1);
            game = findText(tab.getView(), "Star Arena");
        }
        assertNotNull("the game area's tabs show the seeded game", game);

        TextView item = null;
        for (int tick = 0; tick < 100 && item == null; tick++) {
            idle(1);
            item = findText(tab.getView(), "Season 3 patch notes");
        }
        assertNotNull("the game's area shows the seeded feed item", item);
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle(int ticks) throws InterruptedException {
        for (int i = 0; i < ticks; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Registers on the stand-in and stores the session the way the app does after a login. */
    private void logIn(String phone) throws Exception {
        post("/loyouser/registerSendCode", "identity=" + phone);
        JSONObject login = post("/loyouser/registerValidateCode",
                "identity=" + phone + "&code=" + server.lastCode(phone) + "&password=secret1");
        JSONObject user = login.getJSONObject("userinfo");
        ((MyApplication) RuntimeEnvironment.getApplication()).setLoginInfo(user.getString("user_id"), user.getString("username"),
                login.getString("password"), login.getString("token"), login.getString("access_token"),
                user.getString("avatar"), null, user.getString("gouhao"));
    }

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
