package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.chat.activity.ChatCardSelectActivity;
import com.evmebex.android.core.parse.entity.base.TagWithState;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.im.activity.SingleChatActivity;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.fragment.BottomNavigateFragment;
import com.evmebex.android.regroup.activity.GroupCardActivity;
import com.evmebex.android.remessages.activity.PhoneContactActivity;
import com.evmebex.android.widgets.keyboard.SimpleEmoticonsKeyBoard;
import com.evmebex.base.UserSession;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.voice.activity.CallingActivity;
import com.evmebex.voice.manager.CallSignalingClient;
import com.evmebex.voice.service.VoiceCallService;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Jobs of the IM area that the other IM classes leave open: a shortcut of the messages tab, a group
 * card sent from the card picker, and the broadcasts that the messages tab shows (the network went
 * away; the account was banned). The app's user is logged in on the backend stand-in; the other
 * user acts through its HTTP routes.
 */
@RunWith(RobolectricTestRunner.class)
public class ImLeftJobsTest {
    static {
        // each test's stand-in may listen on another loopback address: host names are looked up anew
        java.security.Security.setProperty("networkaddress.cache.ttl", "0");
    }

    private Backend backend;
    private JSONObject other;
    private String otherId;
    private String userId;

    @Before
    public void otherUserAndLoggedInUser() throws Exception {
        backend = Backend.start();
        other = backend.register("13822000002");
        otherId = other.getJSONObject("userinfo").getString("user_id");
        userId = backend.logIn("13822000001");
    }

    @After
    public void stopBackend() throws Exception {
        // the call signaling client keeps the last event id and request of this test's backend: a later call gets a new one
        Field signaling = CallSignalingClient.class.getDeclaredField("instance");
        signaling.setAccessible(true);
        signaling.set(null, null);
        ImJobsTest.stopImService();
        backend.stop();
    }

    /** On the first visit the messages tab offers the phone-contacts shortcut; tapping it opens the contacts matching. */
    @Test
    public void messagesTabShortcutOpensThePhoneContacts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        main.findViewById(R.id.tab_message).performClick();
        Fragment tab = ImJobsTest.awaitIm(() -> main.getSupportFragmentManager()
                .findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_MESSAGE));
        assertNotNull(tab);
        TextView shortcut = ImJobsTest.awaitIm(() -> Backend.findText(tab.getView(), app.getString(R.string.phone_contact_tip)));
        assertNotNull("the phone-contacts shortcut is listed", shortcut);

        ListView list = (ListView) tab.getView().findViewById(R.id.list_tags);
        View row = shortcut;
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        shadowOf(app).clearNextStartedActivities();
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull("the shortcut opens a screen", open);
        assertEquals(PhoneContactActivity.class.getName(), open.getComponent().getClassName());
    }

    /** The user, a member of a group, picks the group in the card picker of a chat: the group's card is sent there. */
    @Test
    public void groupCardIsSentFromTheCardPicker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String groupId = backend.post("/groups/create", "user_id=" + otherId + "&token=" + other.getString("token")
                + "&title=Raid Night&game_id=1").getString("group_id");
        GroupCardActivity card = Robolectric.buildActivity(GroupCardActivity.class, new Intent(app, GroupCardActivity.class)
                .putExtra("group_id", groupId).putExtra("group_title", "Raid Night")).setup().get();
        View join = card.findViewById(R.id.add_group_btn);
        ImJobsTest.awaitIm(() -> join.getVisibility() == View.VISIBLE ? join : null);
        join.performClick();
        assertNotNull("the user joins", ImJobsTest.awaitIm(() -> shadowOf(app).getNextStartedActivity()));

        SingleChatActivity chat = ImJobsTest.openChat(otherId, "Kestrel");
        ChatCardSelectActivity picker = Robolectric.buildActivity(ChatCardSelectActivity.class,
                new Intent(app, ChatCardSelectActivity.class)).setup().get();
        ListView rows = picker.findViewById(R.id.list_data);
        Integer position = ImJobsTest.awaitIm(() -> {
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                Object row = rows.getAdapter().getItem(i);
                if (row instanceof TagWithState && groupId.equals(((TagWithState) row).getTaginfo().getId())) {
                    return i;
                }
            }
            return null;
        });
        assertNotNull("the picker lists the group", position);
        rows.performItemClick(null, position, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the group's card is shown for confirmation", dialog);
        dialog.findViewById(R.id.dialog_right_button).performClick();
        shadowOf(chat).callOnActivityResult(28, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        long a = Long.parseLong(userId);
        long b = Long.parseLong(otherId);
        String thread = "2:" + Math.min(a, b) + ":" + Math.max(a, b);
        ContentMessage sent = ImJobsTest.awaitIm(() -> {
            List<ContentMessage> stored = history(thread);
            return stored.isEmpty() ? null : stored.get(stored.size() - 1);
        });
        assertNotNull("the card reaches the chat's history", sent);
        assertEquals(5, sent.getContentType());
        assertEquals("a group card", "2", String.valueOf(sent.getExtValue("card_type", null)));
        assertEquals(groupId, String.valueOf(sent.getExtValue("user_id", null)));
    }

    /** A banned user's message is refused by the IM server: the messages tab, told by an in-app broadcast, shows the ban bar. */
    @Test
    public void bannedUsersSendShowsTheBanBarOnTheMessagesTab() throws Exception {
        backend.server.loadSeed("{\"banned\":[\"" + userId + "\"]}"); // as the operators would ban the account
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        main.findViewById(R.id.tab_message).performClick();
        Fragment tab = ImJobsTest.awaitIm(() -> main.getSupportFragmentManager()
                .findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_MESSAGE));
        View banBar = tab.getView().findViewById(R.id.user_black_layout);
        assertEquals(View.GONE, banBar.getVisibility());

        SingleChatActivity chat = ImJobsTest.openChat(otherId, "Kestrel");
        SimpleEmoticonsKeyBoard keyboard = chat.findViewById(R.id.ek_bar);
        keyboard.getEtChat().setText("anyone up?");
        keyboard.getBtnSend().performClick();
        assertNotNull("the ban bar shows", ImJobsTest.awaitIm(() -> banBar.getVisibility() == View.VISIBLE ? true : null));
    }

    /** The network goes away: the system's network broadcast makes the messages tab show the no-network bar until it is back. */
    @Test
    public void messagesTabShowsTheNoNetworkBarWhileOffline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        main.findViewById(R.id.tab_message).performClick();
        Fragment tab = ImJobsTest.awaitIm(() -> main.getSupportFragmentManager()
                .findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_MESSAGE));
        View offlineBar = tab.getView().findViewById(R.id.layout_net_invalid);
        assertEquals(View.GONE, offlineBar.getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName()));
        assertNotNull("the bar shows while offline", ImJobsTest.awaitIm(() -> offlineBar.getVisibility() == View.VISIBLE ? true : null));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName()));
        assertNotNull("the bar goes once the network is back", ImJobsTest.awaitIm(() -> offlineBar.getVisibility() == View.GONE ? true : null));
    }

    /** The user calls a master who is no friend; once the call ends, the call-end broadcast lists the master in the messages tab. */
    @Test
    @Config(instrumentedPackages = "io.agora") // the RTC engine's native calls do nothing on the JVM
    public void endedCallListsTheOtherPartyInTheMessagesTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CallingActivity calling = answeredCall();
        calling.findViewById(com.evmebex.voice.R.id.btnEndCall).performClick();
        Backend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                app.getString(com.evmebex.voice.R.string.voice_call_end_call_confirm_0)).performClick();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        main.findViewById(R.id.tab_message).performClick();
        Fragment tab = ImJobsTest.awaitIm(() -> main.getSupportFragmentManager()
                .findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_MESSAGE));
        assertNotNull("the master is listed", ImJobsTest.awaitIm(() -> Backend.findText(tab.getView(), "Echo")));
    }

    /** The call service stops while the user confirms hanging up; the call page shows the end of the call. */
    @Test
    @Config(instrumentedPackages = "io.agora") // the RTC engine's native calls do nothing on the JVM
    public void hangingUpAfterTheCallServiceStoppedShowsTheEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CallingActivity calling = answeredCall();
        calling.findViewById(com.evmebex.voice.R.id.btnEndCall).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        VoiceCallService.getInstance().onDestroy(); // the system stops the call service
        Backend.findText(confirm.getWindow().getDecorView(),
                app.getString(com.evmebex.voice.R.string.voice_call_end_call_confirm_0)).performClick();
        assertEquals(app.getString(com.evmebex.voice.R.string.voice_call_tips_voice_call_end),
                ((TextView) calling.findViewById(com.evmebex.voice.R.id.tvOnThePhoneTips)).getText().toString());
    }

    /** The user calls a master who is no friend (seeded with Echo's name), and the master answers; gives the call page. */
    private CallingActivity answeredCall() throws Exception {
        backend.server.loadSeed("{\"users\":[{\"identity\":\"13822000002\",\"profile\":{\"username\":\"Echo\"}},"
                + "{\"identity\":\"13822000001\",\"profile\":{\"wallet\":{\"gou_liang\":100}}}],"
                + "\"voice\":{\"price\":10,\"masters\":[{\"god_id\":" + otherId + ",\"game_id\":101,\"uniprice\":10}]}}");
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(VoiceCallService.class).create(); // the app starts its call service once it runs
        UserInfoBean master = new UserInfoBean();
        master.setUser_id(otherId);
        master.setUsername("Echo");
        VoiceCallService.getInstance().startNormalCall(master, "\u5927\u795e\u5217\u8868");
        Intent toCall = ImJobsTest.awaitIm(() -> shadowOf(app).getNextStartedActivity());
        CallingActivity calling = Robolectric.buildActivity(CallingActivity.class, toCall).setup().get();
        String channel = ImJobsTest.awaitIm(() -> VoiceCallService.getInstance().getSession() == null ? null
                : VoiceCallService.getInstance().getSession().getChannel());
        backend.post("/voice/signal", "user_id=" + otherId + "&token=" + other.getString("token")
                + "&channel=" + channel + "&action=accept");
        assertNotNull("the master answers", ImJobsTest.awaitIm(() -> VoiceCallService.getInstance().hasCall() ? true : null));
        return calling;
    }

    /** The conversation's messages as the IM server's history route gives them to the user. */
    private List<ContentMessage> history(String thread) {
        try {
            JSONObject reply = ImJobsTest.pluto("/api/messages/" + thread, userId, UserSession.getToken(), "");
            return JSON.parseArray(reply.getJSONObject("data").getJSONArray("items").toJSONString(), ContentMessage.class);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
