package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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
import com.evmebex.android.rebindgames.entity.BindGameTagInfo;
import com.evmebex.android.regroup.activity.CreateGroupActivity;
import com.evmebex.android.regroup.activity.GroupCompleteActivity;
import com.evmebex.android.regroup.activity.GroupListActivity;
import com.evmebex.android.regroup.activity.GroupThemeActivity;
import com.evmebex.widgets.TitleBarWhite;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import stubserver.StubServer;

/**
 * Jobs "group | Create a group" and "group | List my groups": a logged-in user fills in the create-group form (name,
 * picked avatar, chosen game theme) and submits; the completion screen opens, and the user's own group list, as the
 * backend gives it, shows the new group's name. A form without an avatar is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    private static final String PHONE = "13800000081";
    private static final String GROUP_NAME = "Night Raiders";

    private StubServer server;

    @Before
    public void startBackendWithLoggedInUser() throws Exception {
        server = StubServer.start();
        AppConfig.isCustomHostEnabled = true;
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.setCustomHost(server.httpBase());
        // the IM server the app connects to after a login (its cached choice): the stand-in's socket
        SettingUtil.write(app, "im_server_ct", "{\"userHost\":\"127.0.0.1\",\"userPort\":"
                + server.imPort() + ",\"deviceHost\":\"127.0.0.1\",\"devicePort\":" + server.imPort() + "}");
        post("/loyouser/registerSendCode", "identity=" + PHONE);
        JSONObject login = post("/loyouser/registerValidateCode",
                "identity=" + PHONE + "&code=" + server.lastCode(PHONE) + "&password=secret1");
        JSONObject user = login.getJSONObject("userinfo");
        app.setLoginInfo(user.getString("user_id"), user.getString("username"), login.getString("password"),
                login.getString("token"), login.getString("access_token"), user.getString("avatar"), null, user.getString("gouhao"));
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void createdGroupShowsInMyGroups() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class, new Intent()).setup().get();
        ((EditText) create.findViewById(R.id.txt_group_name)).setText(GROUP_NAME);

        // the avatar: the picker the screen opens hands back one image file
        create.findViewById(R.id.group_avatar).performClick();
        Intent toPicker = shadowOf(app).getNextStartedActivity();
        assertNotNull("the avatar picker opens", toPicker);
        File image = File.createTempFile("group_avatar", ".png");
        Files.write(image.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(image.getPath(), 0, 1, "image/png"));
        shadowOf(create).receiveResult(toPicker, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));

        // the game theme: the theme screen the form opens hands back the chosen game
        create.findViewById(R.id.rlManagerGroupTopic).performClick();
        Intent toTheme = shadowOf(app).getNextStartedActivity();
        assertEquals(GroupThemeActivity.class.getName(), toTheme.getComponent().getClassName());
        BindGameTagInfo game = new BindGameTagInfo();
        game.setGameId("1");
        game.setGameName("Honor");
        shadowOf(create).receiveResult(toTheme, Activity.RESULT_OK, new Intent().putExtra("gameInfo", game));
        idle();

        TitleBarWhite titleBar = create.findViewById(R.id.create_group_TB);
        titleBar.getRightText().performClick();
        Intent next = null;
        for (int tick = 0; tick < 150 && next == null; tick++) {
            idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the form moves on to the completion screen", next);
        assertEquals(GroupCompleteActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(create.isFinishing());

        GroupListActivity mine = Robolectric.buildActivity(GroupListActivity.class, new Intent()).setup().get();
        RecyclerView list = mine.findViewById(R.id.groups_view);
        TextView shown = null;
        for (int tick = 0; tick < 150 && shown == null; tick++) {
            idle();
            shown = findText(list, GROUP_NAME);
        }
        assertNotNull("my group list shows the new group", shown);
    }

    @Test
    public void formWithoutAvatarCreatesNoGroup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class, new Intent()).setup().get();
        ((EditText) create.findViewById(R.id.txt_group_name)).setText(GROUP_NAME);
        create.findViewById(R.id.rlManagerGroupTopic).performClick();
        Intent toTheme = shadowOf(app).getNextStartedActivity();
        BindGameTagInfo game = new BindGameTagInfo();
        game.setGameId("1");
        game.setGameName("Honor");
        shadowOf(create).receiveResult(toTheme, Activity.RESULT_OK, new Intent().putExtra("gameInfo", game));

        ((TitleBarWhite) create.findViewById(R.id.create_group_TB)).getRightText().performClick();
        for (int tick = 0; tick < 10; tick++) {
            idle();
        }
        assertNull("the form stays open", shadowOf(app).getNextStartedActivity());
        assertFalse(create.isFinishing());
        MyApplication session = MyApplication.getInstance();
        assertEquals("the backend holds no group of the user", 0, getList("/groups/mine?user_id="
                + session.getUserId2() + "&token=" + session.getToken()).size());
    }

    /** The first laid-out TextView under the view that shows the text, or null. */
    private static TextView findText(View view, String text) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return search(view, text);
    }

    private static TextView search(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = search(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A GET call to the stand-in's main API; gives the list of a successful reply. */
    private JSONArray getList(String pathAndQuery) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.httpBase() + pathAndQuery).openConnection();
        try (InputStream in = connection.getInputStream()) {
            JSONObject reply = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertEquals(reply.toJSONString(), 0, reply.getIntValue("errcode"));
            return reply.getJSONArray("data");
        }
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
            assertNotNull(reply.getJSONObject("data"));
            return reply.getJSONObject("data");
        }
    }
}
