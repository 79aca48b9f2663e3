package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.me.activity.MyRoleListActivity;
import com.evmebex.android.rebindgames.activity.BindGameActivity;
import com.evmebex.android.utils.UserInfoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubserver.StubServer;

/**
 * Job "bind | Bind a game role (new)": from my roles the user opens the game list, picks a game,
 * keeps the region and realm it offers, types the role name and binds; the role then shows in my
 * roles, loaded again from the server. A role another account holds is refused with the server's
 * reason, and the page stays.
 */
@RunWith(RobolectricTestRunner.class)
public class BindGameTest {
    private static final String LOL = "\u82f1\u96c4\u8054\u76df";
    private static final String ROLE = "Teemo";

    private StubServer server;
    private String userId;
    private String token;

    @Before
    public void startBackendWithLoggedInUser() throws Exception {
        server = StubServer.start();
        AppConfig.isCustomHostEnabled = true;
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.setCustomHost(server.httpBase());
        // the IM server the app connects to first (its cached choice): the stand-in's socket
        SettingUtil.write(app, "im_server_ct", "{\"userHost\":\"127.0.0.1\",\"userPort\":"
                + server.imPort() + ",\"deviceHost\":\"127.0.0.1\",\"devicePort\":" + server.imPort() + "}");
        JSONObject login = register("13800000042");
        JSONObject user = login.getJSONObject("userinfo");
        userId = user.getString("user_id");
        token = login.getString("token");
        app.setLoginInfo(userId, user.getString("username"), login.getString("password"),
                token, login.getString("access_token"), user.getString("avatar"), null, user.getString("gouhao"));
        // as the main screen stores it once the user's own info has loaded (ComboRequestUtils)
        UserInfoUtils.setUserId(userId);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void boundRoleShowsInMyRoles() throws Exception {
        Activity myRoles = Robolectric.buildActivity(MyRoleListActivity.class).setup().get();
        idle(5);
        Activity bindRole = openRolePage(myRoles);
        assertEquals("the first region's first realm is offered", "\u827e\u6b27\u5c3c\u4e9a",
                ((TextView) bindRole.findViewById(R.id.bind_role_input_box_realm_name_TV)).getText().toString());

        ((EditText) bindRole.findViewById(R.id.bind_role_input_box_role_name_ET)).setText(ROLE);
        idle(1);
        bindRole.findViewById(R.id.bind_role_submit_RL).performClick();
        for (int tick = 0; tick < 100 && !bindRole.isFinishing(); tick++) {
            idle(1);
        }
        assertTrue("the bind page closes after the server binds the role", bindRole.isFinishing());

        JSONArray bound = data(get("/profile/bindList?user_id=" + userId + "&token=" + token)).getJSONArray("gameinfo");
        assertEquals(1, bound.size());
        assertEquals(ROLE, bound.getJSONObject(0).getString("hero_name"));
        assertEquals(4, bound.getJSONObject(0).getIntValue("game_id"));

        RecyclerView list = myRoles.findViewById(R.id.me_roles_recycler_view);
        for (int tick = 0; tick < 100 && findText(list, ROLE) == null; tick++) {
            idle(1);
        }
        assertNotNull("my roles reloads and lists the new role", findText(list, ROLE));
    }

    @Test
    public void roleBoundToAnotherAccountIsRefused() throws Exception {
        String other = register("13800000043").getJSONObject("userinfo").getString("user_id");
        data(get("/bind/bind?user_id=" + other + "&gameId=4&regionId=1&realmId=1&name=" + ROLE));

        Activity myRoles = Robolectric.buildActivity(MyRoleListActivity.class).setup().get();
        idle(5);
        Activity bindRole = openRolePage(myRoles);
        ((EditText) bindRole.findViewById(R.id.bind_role_input_box_role_name_ET)).setText(ROLE);
        idle(1);
        bindRole.findViewById(R.id.bind_role_submit_RL).performClick();
        for (int tick = 0; tick < 100 && ShadowToast.getTextOfLatestToast() == null; tick++) {
            idle(1);
        }
        assertEquals(bindRole.getString(R.string.a_0210), ShadowToast.getTextOfLatestToast());
        assertTrue("the bind page stays for another try", !bindRole.isFinishing());
        assertTrue(data(get("/profile/bindList?user_id=" + userId + "&token=" + token)).getJSONArray("gameinfo").isEmpty());
        assertNull(findText(myRoles.findViewById(R.id.me_roles_recycler_view), ROLE));
    }

    /** My roles -> the game list -> the role page of the tapped game. */
    private Activity openRolePage(Activity myRoles) throws Exception {
        myRoles.findViewById(R.id.go_release).performClick();
        Intent chooseGame = shadowOf(myRoles).getNextStartedActivity();
        assertNotNull("my roles opens the game list", chooseGame);
        assertEquals(BindGameActivity.class.getName(), chooseGame.getComponent().getClassName());
        Activity chooser = Robolectric.buildActivity(BindGameActivity.class, chooseGame).setup().get();
        idle(2);
        RecyclerView games = chooser.findViewById(R.id.recyclerView);
        View lol = findText(games, LOL);
        assertNotNull("the game list shows LOL", lol);
        ((View) lol.getParent()).performClick();
        Intent bind = shadowOf(chooser).getNextStartedActivity();
        assertNotNull("a game with data opens the role page", bind);
        Activity bindRole = Robolectric.buildActivity(BindGameActivity.class, bind).setup().get();
        for (int tick = 0; tick < 150 && ((TextView) bindRole.findViewById(R.id.bind_role_input_box_region_name_TV))
                .getText().toString().startsWith("bind_role"); tick++) {
            idle(1);
        }
        return bindRole;
    }

    /** A new account, registered through the stand-in's phone-code routes; gives the login data. */
    private JSONObject register(String phone) throws Exception {
        post("/loyouser/registerSendCode", "identity=" + phone);
        return data(post("/loyouser/registerValidateCode",
                "identity=" + phone + "&code=" + server.lastCode(phone) + "&password=secret1"));
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle(int ticks) throws Exception {
        for (int i = 0; i < ticks; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static JSONObject data(JSONObject reply) {
        assertEquals(reply.toJSONString(), 0, reply.getIntValue("errcode"));
        return reply.getJSONObject("data");
    }

    private JSONObject get(String pathAndQuery) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.httpBase() + pathAndQuery).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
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
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
