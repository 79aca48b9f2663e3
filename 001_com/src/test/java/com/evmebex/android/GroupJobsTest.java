package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.im.activity.GroupChatActivity;
import android.app.Activity;
import android.widget.EditText;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.greendao.utils.UserUtil;
import com.evmebex.android.regroup.activity.GroupCardActivity;
import com.evmebex.android.regroup.activity.GroupInfoActivity;
import com.evmebex.android.regroup.activity.GroupInvitationActivity;
import com.evmebex.android.regroup.activity.GroupListActivity;
import com.evmebex.android.regroup.activity.GroupMemberListActivity;
import com.evmebex.android.regroup.activity.GroupNoticeActivity;
import com.evmebex.android.regroup.activity.JoinGroupActivity;
import com.evmebex.android.regroup.activity.SetGroupNoticeActivity;
import com.evmebex.widgets.TitleBarWhite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiError;
import stubserver.Envelope;
import stubserver.StubServer;

/**
 * Jobs of the groups: view a group's card and join it, edit its info and notice, see and manage
 * its members, list another user's groups. An owner registered on the backend holds the group;
 * the app's user is logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {
    private static final String OTHER_NAME = "Ravenhold";
    private Backend backend;
    private String userId;
    private String ownerId;
    private String ownerToken;

    @Before
    public void ownerWithGroupAndLoggedInUser() throws Exception {
        backend = Backend.start();
        JSONObject owner = backend.register("13940000001");
        ownerId = owner.getJSONObject("userinfo").getString("user_id");
        ownerToken = owner.getString("token");
        backend.post("/profile/modify", "user_id=" + ownerId + "&token=" + ownerToken + "&username=" + OTHER_NAME);
        userId = backend.logIn("13940000002");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private String ownerCreatesGroup(String title) throws Exception {
        return backend.post("/groups/create", "user_id=" + ownerId + "&token=" + ownerToken
                + "&title=" + title + "&game_id=1").getString("group_id");
    }

    private JSONArray members(String groupId) throws Exception {
        return backend.get("/groups/members?user_id=" + ownerId + "&token=" + ownerToken + "&group_id=" + groupId)
                .getJSONObject("data").getJSONArray("members");
    }

    /** The group's members as the app's user (its owner) is told them. */
    private JSONArray members(String groupId, String asUser) {
        try {
            return backend.get("/groups/members?user_id=" + asUser + "&token=" + MyApplication.getInstance().getToken()
                    + "&group_id=" + groupId).getJSONObject("data").getJSONArray("members");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void joiningFromTheCardMakesTheUserAMember() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String groupId = ownerCreatesGroup("Dragon Hunters");
        Intent open = new Intent(app, GroupCardActivity.class).putExtra("group_id", groupId)
                .putExtra("group_title", "Dragon Hunters");
        GroupCardActivity card = backend.open(GroupCardActivity.class, open);
        View join = card.findViewById(R.id.add_group_btn);
        assertNotNull("the card shows the group's name",
                Backend.await(() -> Backend.findText(card.getWindow().getDecorView(), "Dragon Hunters")));
        assertNotNull("a non-member is offered to join",
                Backend.await(() -> join.getVisibility() == View.VISIBLE ? join : null));

        join.performClick();
        Intent chat = Backend.await(() -> shadowOf(app).getNextStartedActivity());
        assertNotNull("the group chat opens once the user is in", chat);
        assertEquals(GroupChatActivity.class.getName(), chat.getComponent().getClassName());
        JSONArray members = members(groupId);
        assertEquals(2, members.size());
        assertTrue(members.toJSONString().contains("\"" + userId + "\""));
        assertEquals(View.VISIBLE, card.findViewById(R.id.send_msg_btn).getVisibility());
    }

    /** The app's user creates a group on the backend and is its owner. */
    private String userCreatesGroup(String title) throws Exception {
        MyApplication session = MyApplication.getInstance();
        return backend.post("/groups/create", "user_id=" + userId + "&token=" + session.getToken()
                + "&title=" + title + "&game_id=1").getString("group_id");
    }

    private static Intent started(Application app, Class<?> screen) throws InterruptedException {
        Intent next = Backend.await(() -> shadowOf(app).getNextStartedActivity());
        assertNotNull("a next screen opens", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void ownerPublishesTheGroupNotice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String groupId = userCreatesGroup("Night Owls");
        Intent open = new Intent(app, GroupInfoActivity.class).putExtra("group_id", groupId).putExtra("group_title", "Night Owls");
        GroupInfoActivity info = backend.open(GroupInfoActivity.class, open);
        Backend.await(() -> Backend.findText(info.getWindow().getDecorView(), "Night Owls"));
        info.findViewById(R.id.group_notice_layout).performClick();
        Intent toNotice = started(app, GroupNoticeActivity.class);
        GroupNoticeActivity notice = backend.open(GroupNoticeActivity.class, toNotice);

        ((TitleBarWhite) notice.findViewById(R.id.group_notice_TB)).getRightText().performClick();
        Intent toEdit = started(app, SetGroupNoticeActivity.class);
        SetGroupNoticeActivity edit = backend.open(SetGroupNoticeActivity.class, toEdit);
        ((EditText) edit.findViewById(R.id.setinfo_editor)).setText("Raid every Friday at nine");
        ((TitleBarWhite) edit.findViewById(R.id.title_container)).getRightText().performClick();
        assertNotNull("the editor closes once the notice is published", Backend.await(() -> edit.isFinishing() ? edit : null));

        shadowOf(notice).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertNotNull("the notice page shows the new notice",
                Backend.await(() -> Backend.findText(notice.findViewById(R.id.notice_content), "Raid every Friday at nine")));
        assertEquals("Raid every Friday at nine", backend.get("/groups/notice?user_id=" + userId + "&token="
                + MyApplication.getInstance().getToken() + "&group_id=" + groupId).getJSONObject("data").getString("content"));
    }

    @Test
    public void ownerRemovesAMemberFromTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String groupId = userCreatesGroup("Tank Club");
        backend.post("/groups/join", "user_id=" + ownerId + "&token=" + ownerToken + "&group_id=" + groupId);
        String otherName = OTHER_NAME;
        Intent open = new Intent(app, GroupMemberListActivity.class).putExtra("group_id", groupId)
                .putExtra("group_title", "Tank Club").putExtra("roletype", 2);
        GroupMemberListActivity list = backend.open(GroupMemberListActivity.class, open);
        View row = Backend.await(() -> Backend.findText(list.findViewById(R.id.members_view), otherName));
        assertNotNull("the list shows the other member", row);

        while (row.getParent() instanceof View && ((View) row.getParent()).getId() != R.id.members_view) {
            row = (View) row.getParent();
        }
        row.performClick();
        Backend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.a_0192)).performClick();
        Backend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.a_0875)).performClick();
        assertNotNull("the backend no longer holds the member",
                Backend.await(() -> members(groupId, userId).size() == 1 ? "removed" : null));
        assertNotNull("the list drops the member", Backend.await(
                () -> Backend.findText(list.findViewById(R.id.members_view), otherName) == null ? "gone" : null));
    }

    @Test
    public void groupThatChecksApplicationsTakesAnApplicationNotAMember() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String groupId = ownerCreatesGroup("Quiet Corner");
        backend.post("/groups/modify", "user_id=" + ownerId + "&token=" + ownerToken + "&group_id=" + groupId + "&verify=0");
        Intent open = new Intent(app, GroupCardActivity.class).putExtra("group_id", groupId).putExtra("group_title", "Quiet Corner");
        GroupCardActivity card = backend.open(GroupCardActivity.class, open);
        View join = card.findViewById(R.id.add_group_btn);
        assertNotNull(Backend.await(() -> join.getVisibility() == View.VISIBLE ? join : null));

        join.performClick();
        Intent toApply = started(app, JoinGroupActivity.class);
        JoinGroupActivity apply = backend.open(JoinGroupActivity.class, toApply);
        ((EditText) apply.findViewById(R.id.txt_input)).setText("I play support");
        ((TitleBarWhite) apply.findViewById(R.id.title_container)).getRightText().performClick();
        assertNotNull("the application screen closes once sent", Backend.await(() -> apply.isFinishing() ? apply : null));
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
        assertEquals("the user waits for the owner; the group still has one member", 1, members(groupId).size());
        assertEquals(View.VISIBLE, join.getVisibility());
    }

    @Test
    public void ownerInvitesAFriendFromTheGroupInfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String groupId = userCreatesGroup("Ember Keep");
        User friend = new User();
        friend.setUser_id(ownerId);
        friend.setUsername(OTHER_NAME);
        friend.setName_cn("R"); // the index letter that the friend's record carries
        UserUtil.insertUserFromDB(friend); // as the app stores a friend whom the IM announces
        Intent open = new Intent(app, GroupInfoActivity.class).putExtra("group_id", groupId).putExtra("group_title", "Ember Keep");
        GroupInfoActivity info = backend.open(GroupInfoActivity.class, open);
        ViewGroup avatars = info.findViewById(R.id.new_member_layout);
        assertNotNull("the info shows the invite button", Backend.await(() -> avatars.getChildCount() > 0 ? avatars : null));
        avatars.getChildAt(avatars.getChildCount() - 1).performClick();
        GroupInvitationActivity invite = backend.openNext(GroupInvitationActivity.class);
        ListView friends = invite.findViewById(R.id.list_friend);
        View row = Backend.await(() -> Backend.findText(friends, OTHER_NAME));
        assertNotNull("the friends are listed", row);
        while (row.getParent() != friends) {
            row = (View) row.getParent();
        }
        row.performClick();
        ((TitleBarWhite) invite.findViewById(R.id.inviter_friend_TB)).getRightText().performClick();
        assertNotNull("the backend adds the friend", Backend.await(() ->
                members(groupId, userId).toJSONString().contains("\"" + ownerId + "\"") ? "in" : null));
    }

    @Test
    public void anotherUsersGroupListShowsEachGroupUnderTheirRole() throws Exception {
        ownerCreatesGroup("Lantern Guild");
        String joined = userCreatesGroup("Pebble Beach");
        backend.post("/groups/join", "user_id=" + ownerId + "&token=" + ownerToken + "&group_id=" + joined);
        GroupListActivity theirs = backend.open(GroupListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupListActivity.class).putExtra("user_id", ownerId));
        RecyclerView list = theirs.findViewById(R.id.groups_view);
        assertNotNull("the group they own is listed", Backend.await(() -> Backend.findText(list, "Lantern Guild")));
        assertEquals(theirs.getString(R.string.a_0613) + "(1)", headerAbove(list, "Lantern Guild"));
        assertEquals(theirs.getString(R.string.a_0615) + "(1)", headerAbove(list, "Pebble Beach"));
    }

    /** Another user's groups, listed once, are listed from the cache when loading them again fails. */
    @Test
    public void anotherUsersGroupsListedOnceStayListedWhenLoadingThemFails() throws Exception {
        ownerCreatesGroup("Lantern Guild");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupListActivity.class).putExtra("user_id", ownerId);
        GroupListActivity first = backend.open(GroupListActivity.class, open);
        assertNotNull("the group is listed", Backend.await(() -> Backend.findText(first.findViewById(R.id.groups_view), "Lantern Guild")));
        backend.server.route(StubServer.APPV2, "/groups/ofUser", Envelope.ERRCODE, call -> {
            throw new ApiError(ApiError.FAILED, "the groups are down");
        });
        GroupListActivity again = backend.open(GroupListActivity.class, open);
        RecyclerView list = again.findViewById(R.id.groups_view);
        assertNotNull("the cached group is listed", Backend.await(() -> Backend.findText(list, "Lantern Guild")));
    }

    /** The section header shown on the group's row (the first row of each section), or null. */
    private static String headerAbove(View list, String group) {
        View row = Backend.findText(list, group);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        TextView header = row.findViewById(R.id.header);
        return header.getVisibility() == View.VISIBLE ? header.getText().toString() : null;
    }
}
