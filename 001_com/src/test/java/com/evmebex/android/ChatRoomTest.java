package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.fragment.ChatRoomFragment;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.fragment.BottomNavigateFragment;
import com.evmebex.chatroom.activity.ChatRoomActivity;
import com.evmebex.chatroom.activity.ChatRoomLoadingActivity;
import com.evmebex.chatroom.helper.ChatRoomNavigator;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.project.prefs.PreferenceUtil;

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
import unnamed.ChatModel;

/**
 * Job "room | Browse chat-room lists by tag" and "room | Enter a voice chat room": the chat-room tab of the main
 * screen lists the stand-in's rooms of the first tag, and tapping one opens the loading screen for that room.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {
    private static final long ROOM_ID = 7001;
    private static final String ROOM_TITLE = "Night Tunes";

    private StubServer server;

    @Before
    public void startBackend() throws Exception {
        server = StubServer.start();
        // each test is a fresh process: the login store is made anew for this application
        MyApplication.prefs = new ChatModel();
        server.loadSeed("{\"chatroom\":{\"tags\":[{\"text\":\"Music\",\"img\":\"\"},{\"text\":\"Games\",\"img\":\"\"}],"
                + "\"rooms\":[{\"id\":" + ROOM_ID + ",\"title\":\"" + ROOM_TITLE + "\",\"template\":1,\"tag\":[\"Music\"]},"
                + "{\"id\":7002,\"title\":\"Arena Talk\",\"template\":1,\"tag\":[\"Games\"]}]}}");
        AppConfig.isCustomHostEnabled = true;
        ((MyApplication) RuntimeEnvironment.getApplication()).setCustomHost(server.httpBase());
        SettingUtil.write(RuntimeEnvironment.getApplication(), "im_server_ct", "{\"userHost\":\"127.0.0.1\",\"userPort\":"
                + server.imPort() + ",\"deviceHost\":\"127.0.0.1\",\"devicePort\":" + server.imPort() + "}");
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void roomTabListsTheTagsRoomsAndTappingOneEntersIt() throws Exception {
        logIn("13800000031");
        // the main screen opens on the tab the user left it on: the chat rooms
        PreferenceUtil.putInt(RuntimeEnvironment.getApplication(), "main_tab_fragment_postion", BottomNavigateFragment.TAB_CHAT_ROOM);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        Fragment roomTab = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_CHAT_ROOM);
        assertEquals(ChatRoomFragment.class, roomTab.getClass());

        TextView name = null;
        for (int tick = 0; tick < 100 && name == null; tick++) {
            idle(1);
            name = findText(roomTab.getView(), ROOM_TITLE);
        }
        assertNotNull("the first tag's page lists the seeded room", name);
        assertEquals("a room of another tag is not on this page", null, findText(roomTab.getView(), "Arena Talk"));

        View row = name;
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("tapping the room opens a screen", next);
        assertEquals(ChatRoomLoadingActivity.class.getName(), next.getComponent().getClassName());
        ChatRoomEntity room = next.getParcelableExtra("ChatRoomEntity");
        assertEquals(ROOM_ID, room.getId());

        // the loading screen fetches the room, starts the voice service and then opens the room screen
        Robolectric.buildActivity(ChatRoomLoadingActivity.class, next).setup();
        Intent roomScreen = null;
        for (int tick = 0; tick < 100 && roomScreen == null; tick++) {
            idle(1);
            roomScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the loading screen opens the room", roomScreen);
        assertEquals(ChatRoomActivity.class.getName(), roomScreen.getComponent().getClassName());
        assertEquals(ROOM_ID, ChatRoomManager.getInstance().getRoomInfo().getRoom().getId());
    }

    @Test
    public void enteringARoomThatIsGoneShowsTheServersMessageAndCloses() throws Exception {
        logIn("13800000032");
        ChatRoomNavigator.enterRoom(RuntimeEnvironment.getApplication(), 7999L, 1, "test");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatRoomLoadingActivity.class.getName(), next.getComponent().getClassName());
        ChatRoomLoadingActivity loading = Robolectric.buildActivity(ChatRoomLoadingActivity.class, next).setup().get();
        for (int tick = 0; tick < 100 && !loading.isFinishing(); tick++) {
            idle(1);
        }
        assertTrue("the loading screen closes", loading.isFinishing());
        assertEquals("\u623f\u95f4\u4e0d\u5b58\u5728", ShadowToast.getTextOfLatestToast());
        assertNull("no room screen opens", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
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
