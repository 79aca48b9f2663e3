package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.DESUtils;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.manager.UserInfoManager;
import com.evmebex.android.me.activity.ProfileModifySingleTextActivity;
import com.evmebex.android.me.activity.ReProfileModifyActivity;
import com.evmebex.android.me.view.KeyValueView;
import com.evmebex.widgets.TitleBarWhite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubserver.StubServer;

/**
 * Job "me | Edit my profile (new)": on the profile editor the user taps the nickname, types a new
 * one in the single-text editor and saves; the backend holds it and the editor shows it. A blank nickname is refused in the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private static final String PHONE = "13800000088";
    private static final String OLD_NICKNAME = "OldNick";
    private static final String NEW_NICKNAME = "NewNick";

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
                "identity=" + PHONE + "&code=" + server.lastCode(PHONE) + "&password="
                        + URLEncoder.encode(DESUtils.encode("YOUR_DES_KEY", "secret1"), "UTF-8"));
        JSONObject user = login.getJSONObject("userinfo");
        app.setLoginInfo(user.getString("user_id"), user.getString("username"), login.getString("password"),
                login.getString("token"), login.getString("access_token"), user.getString("avatar"), null, user.getString("gouhao"));
        // the nickname the backend holds, and the own profile as the app keeps it locally (the editor reads it there)
        server.loadSeed("{\"users\":[{\"identity\":\"" + PHONE + "\",\"profile\":{\"username\":\"" + OLD_NICKNAME + "\"}}]}");
        JSONObject profile = post("/profile/query", "user_id=" + user.getString("user_id") + "&token=" + login.getString("token"));
        UserInfoManager.getInstance().saveUserInfo(profile.getJSONObject("userinfo").toJavaObject(V2UserInfoModel.class));
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void newNicknameIsSavedOnTheBackendAndShown() throws Exception {
        ReProfileModifyActivity profile = openProfile();
        KeyValueView nickname = profile.findViewById(R.id.nickname_layout);
        ShadowActivity.IntentForResult toEditor = openNicknameEditor(profile);
        ProfileModifySingleTextActivity editor = saveInEditor(toEditor, NEW_NICKNAME);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        shadowOf(profile).receiveResult(toEditor.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        for (int tick = 0; tick < 100 && !NEW_NICKNAME.contentEquals(nickname.getText()); tick++) {
            idle();
        }
        assertEquals("the profile shows the new nickname", NEW_NICKNAME, nickname.getText().toString());
        assertEquals("the backend holds the new nickname", NEW_NICKNAME, backendNickname());
    }

    @Test
    public void blankNicknameIsRefusedAndNothingIsSent() throws Exception {
        ReProfileModifyActivity profile = openProfile();
        ProfileModifySingleTextActivity editor = saveInEditor(openNicknameEditor(profile), "   ");
        idle();
        assertFalse("the editor stays open", editor.isFinishing());
        assertEquals(editor.getString(R.string.a_0960), ShadowToast.getTextOfLatestToast());
        assertEquals(OLD_NICKNAME, ((KeyValueView) profile.findViewById(R.id.nickname_layout)).getText().toString());
        assertEquals("the backend keeps the nickname", OLD_NICKNAME, backendNickname());
    }

    /** Opens the profile editor and waits until it shows the stored nickname. */
    private static ReProfileModifyActivity openProfile() throws InterruptedException {
        ReProfileModifyActivity profile = Robolectric.buildActivity(ReProfileModifyActivity.class, new Intent()).setup().get();
        // the nickname row the screen binds, fills and listens on (its view binding's nickname_layout)
        KeyValueView nickname = profile.findViewById(R.id.nickname_layout);
        for (int tick = 0; tick < 50 && !OLD_NICKNAME.contentEquals(nickname.getText()); tick++) {
            idle();
        }
        assertEquals("the stored nickname shows", OLD_NICKNAME, nickname.getText().toString());
        return profile;
    }

    /** Taps the nickname row; gives the editor it starts for a result. */
    private static ShadowActivity.IntentForResult openNicknameEditor(Activity profile) {
        profile.findViewById(R.id.nickname_layout).performClick();
        ShadowActivity.IntentForResult toEditor = shadowOf(profile).getNextStartedActivityForResult();
        assertNotNull("the nickname editor opens", toEditor);
        assertEquals(ProfileModifySingleTextActivity.class.getName(), toEditor.intent.getComponent().getClassName());
        return toEditor;
    }

    /** Starts the single-text editor, replaces the current nickname with text and taps save. */
    private static ProfileModifySingleTextActivity saveInEditor(ShadowActivity.IntentForResult toEditor, String text) {
        ProfileModifySingleTextActivity editor =
                Robolectric.buildActivity(ProfileModifySingleTextActivity.class, toEditor.intent).setup().get();
        EditText input = editor.findViewById(R.id.setinfo_editor);
        assertEquals(OLD_NICKNAME, input.getText().toString());
        input.setText(text);
        ((TitleBarWhite) editor.findViewById(R.id.title_container)).getRightText().performClick();
        return editor;
    }

    private String backendNickname() throws Exception {
        MyApplication session = MyApplication.getInstance();
        JSONObject stored = post("/profile/query", "user_id=" + session.getUserId2() + "&token=" + session.getToken());
        return stored.getJSONObject("userinfo").getString("username");
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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
