package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.fragment.ChatRoomFragment;
import com.evmebex.android.common.MyApplication;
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

import unnamed.ChatModel;

/**
 * Job "room | Browse chat-room lists by tag" and "room | Enter a voice chat room": the chat-room tab of the main
 * screen lists the stand-in's rooms of the first tag, and tapping one opens the loading screen for that room.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {
    private static final long ROOM_ID = 7001;
    private static final String ROOM_TITLE = "Night Tunes";

    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        // each test is a fresh process: the login store is made anew for this application
        MyApplication.prefs = new ChatModel();
        backend.server.loadSeed("{\"chatroom\":{\"tags\":[{\"text\":\"Music\",\"img\":\"\"},{\"text\":\"Games\",\"img\":\"\"}],"
                + "\"rooms\":[{\"id\":" + ROOM_ID + ",\"title\":\"" + ROOM_TITLE + "\",\"template\":1,\"tag\":[\"Music\"]},"
                + "{\"id\":7002,\"title\":\"Arena Talk\",\"template\":1,\"tag\":[\"Games\"]}]}}");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void roomTabListsTheTagsRoomsAndTappingOneEntersIt() throws Exception {
        backend.logIn("13800000031");
        // the main screen opens on the tab the user left it on: the chat rooms
        PreferenceUtil.putInt(RuntimeEnvironment.getApplication(), "main_tab_fragment_postion", BottomNavigateFragment.TAB_CHAT_ROOM);
        MainActivity main = backend.open(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Fragment roomTab = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_CHAT_ROOM);
        assertEquals(ChatRoomFragment.class, roomTab.getClass());

        TextView name = Backend.await(() -> findText(roomTab.getView(), ROOM_TITLE));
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
        Intent roomScreen = Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull("the loading screen opens the room", roomScreen);
        assertEquals(ChatRoomActivity.class.getName(), roomScreen.getComponent().getClassName());
        assertEquals(ROOM_ID, ChatRoomManager.getInstance().getRoomInfo().getRoom().getId());
    }

    @Test
    public void twoTagsWithTheSameNameEachGetTheirPage() throws Exception {
        backend.server.loadSeed("{\"chatroom\":{\"tags\":[{\"text\":\"Music\",\"img\":\"\"},{\"text\":\"Music\",\"img\":\"\"}],"
                + "\"rooms\":[{\"id\":" + ROOM_ID + ",\"title\":\"" + ROOM_TITLE + "\",\"template\":1,\"tag\":[\"Music\"]}]}}");
        backend.logIn("13800000033");
        PreferenceUtil.putInt(RuntimeEnvironment.getApplication(), "main_tab_fragment_postion", BottomNavigateFragment.TAB_CHAT_ROOM);
        MainActivity main = backend.open(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Fragment roomTab = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_CHAT_ROOM);
        assertNotNull("the first page lists the tag's room", Backend.await(() -> findText(roomTab.getView(), ROOM_TITLE)));
    }

    @Test
    public void enteringARoomThatIsGoneShowsTheServersMessageAndCloses() throws Exception {
        backend.logIn("13800000032");
        ChatRoomNavigator.enterRoom(RuntimeEnvironment.getApplication(), 7999L, 1, "test");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatRoomLoadingActivity.class.getName(), next.getComponent().getClassName());
        ChatRoomLoadingActivity loading = backend.open(ChatRoomLoadingActivity.class, next);
        Backend.await(() -> loading.isFinishing() ? loading : null);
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
}
