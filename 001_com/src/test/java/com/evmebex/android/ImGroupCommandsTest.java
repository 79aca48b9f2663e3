package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.im.activity.GroupChatActivity;
import com.evmebex.android.im.cmd.GroupCmdHandler;
import com.evmebex.android.regroup.activity.GroupCardActivity;
import com.evmebex.android.regroup.activity.JoinGroupActivity;
import com.evmebex.base.UserSession;
import com.evmebex.widgets.TitleBarWhite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The group commands of the IM socket: the owner of a group (another user, acting through the
 * stand-in's HTTP routes) removes the app's user, dissolves the group or lets the user's
 * application in, and the app's open group screens follow the command that reaches the user.
 */
@RunWith(RobolectricTestRunner.class)
public class ImGroupCommandsTest {
    static {
        // each test's stand-in may listen on another loopback address: host names are looked up anew
        java.security.Security.setProperty("networkaddress.cache.ttl", "0");
    }

    private Backend backend;
    private String owner;
    private String groupId;
    private GroupCardActivity card;

    @Before
    public void groupOfAnotherUserAndLoggedInUser() throws Exception {
        backend = Backend.start();
        JSONObject other = backend.register("13864000001");
        owner = "user_id=" + other.getJSONObject("userinfo").getString("user_id") + "&token=" + other.getString("token");
        backend.logIn("13864000002");
        groupId = backend.post("/groups/create", owner + "&title=Raid Night&game_id=1").getString("group_id");
    }

    @After
    public void stopBackend() throws Exception {
        ImJobsTest.stopImService();
        backend.stop();
    }

    /** Opens the group's card, taps its join button once the card offers it, and gives the screen the tap opens. */
    private Intent join(Class<?> screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        card = Robolectric.buildActivity(GroupCardActivity.class, new Intent(app, GroupCardActivity.class)
                .putExtra("group_id", groupId).putExtra("group_title", "Raid Night")).setup().get();
        View join = card.findViewById(R.id.add_group_btn);
        ImJobsTest.awaitIm(() -> join.getVisibility() == View.VISIBLE ? join : null);
        join.performClick();
        Intent open = ImJobsTest.awaitIm(() -> shadowOf(app).getNextStartedActivity());
        assertNotNull("the tap opens a screen", open);
        assertEquals(screen.getName(), open.getComponent().getClassName());
        return open;
    }

    @Test
    public void removedMemberLeavesTheGroupChat() throws Exception {
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, join(GroupChatActivity.class)).setup().get();
        backend.post("/groups/kick", owner + "&group_id=" + groupId + "&member_id=" + UserSession.getUserId());
        String kicked = RuntimeEnvironment.getApplication().getString(R.string.a_0596);
        assertNotNull("the group chat closes with a toast", ImJobsTest.awaitIm(() ->
                chat.isFinishing() && kicked.equals(ShadowToast.getTextOfLatestToast()) ? true : null));
    }

    @Test
    public void renamedGroupShowsItsNewTitleInTheOpenChat() throws Exception {
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, join(GroupChatActivity.class)).setup().get();
        JSONObject modify = new JSONObject();
        modify.put("group_id", groupId);
        modify.put("title", "Raid Day");
        modify.put("avatar", "http://127.0.0.1/a.png");
        GroupCmdHandler.handlerPersonalGroupModifyCmd(chat, "", "", modify, null);
        TextView title = chat.findViewById(R.id.txt_title);
        assertNotNull("the title bar shows the new title",
                ImJobsTest.awaitIm(() -> "Raid Day".equals(title.getText().toString()) ? true : null));
    }

    @Test
    public void dissolvedGroupClosesItsCard() throws Exception {
        join(GroupChatActivity.class);
        backend.post("/groups/quit", owner + "&group_id=" + groupId);
        String dissolved = RuntimeEnvironment.getApplication().getString(R.string.a_0597);
        assertNotNull("the group's card closes with a toast", ImJobsTest.awaitIm(() ->
                card.isFinishing() && dissolved.equals(ShadowToast.getTextOfLatestToast()) ? true : null));
    }

    @Test
    public void approvedApplicationMakesTheCardOfferTheChat() throws Exception {
        backend.post("/groups/modify", owner + "&group_id=" + groupId + "&verify=0");
        JoinGroupActivity apply = Robolectric.buildActivity(JoinGroupActivity.class, join(JoinGroupActivity.class)).setup().get();
        ((TitleBarWhite) apply.findViewById(R.id.title_container)).getRightText().performClick();
        assertNotNull("the application is sent", ImJobsTest.awaitIm(() -> apply.isFinishing() ? true : null));
        backend.post("/group/agreePersonal", owner + "&group_id=" + groupId + "&members=" + UserSession.getUserId());
        View send = card.findViewById(R.id.send_msg_btn);
        assertNotNull("the card offers the chat", ImJobsTest.awaitIm(() -> send.getVisibility() == View.VISIBLE ? true : null));
    }
}
