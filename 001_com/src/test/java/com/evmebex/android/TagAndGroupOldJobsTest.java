package com.evmebex.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.greendao.utils.UserUtil;
import com.evmebex.android.group.activity.GroupInvitationFriendActivity;
import com.evmebex.android.group.activity.PersonalGroupInfoActivity;
import com.evmebex.android.group.activity.PersonalGroupMemberListActivity;
import com.evmebex.android.me.activity.UserInfoSettingActivity;
import com.evmebex.android.tag.activity.TagDetailActivity;
import com.evmebex.android.tag.activity.TagInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Jobs of a tag channel's own screen and of the older "play together" (personal) groups' member list: a member
 * leaves a tag from its channel (through the tag's detail page) and turns off a tag's pushes; the owner kicks a member; a member invites a friend
 * from the group's info screen. The app's user is logged in; another user is there on the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class TagAndGroupOldJobsTest {
    private static final String OTHER_NAME = "Reedmoor";
    private Backend backend;
    private Application app;
    private String userId;
    private String otherId;
    private String otherToken;

    @Before
    public void otherUserAndLoggedInUser() throws Exception {
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        JSONObject other = backend.register("13763000001");
        otherId = other.getJSONObject("userinfo").getString("user_id");
        otherToken = other.getString("token");
        backend.post("/profile/modify", "user_id=" + otherId + "&token=" + otherToken + "&username=" + OTHER_NAME);
        userId = backend.logInWithUserInfo("13763000002");
    }

    /** Closes the screens the test opened, then the backend. */
    @After
    public void closeScreensAndStopBackend() {
        backend.stop();
        MyApplication.clearUserSession();
    }

    private String session() {
        return "user_id=" + userId + "&token=" + MyApplication.getInstance().getToken();
    }

    private String myTags() {
        try {
            return backend.post("/tag/list", session()).toJSONString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the other user is in the group, by the role the backend gives them. */
    private boolean otherIsIn(String groupId) {
        try {
            return backend.get("/group/queryPersonal?user_id=" + otherId + "&token=" + otherToken + "&group_id=" + groupId)
                    .getJSONObject("data").getIntValue("role") != -1;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void clickInLatestDialog(String text) {
        Backend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    @Test
    public void memberLeavesATagFromItsChannel() throws Exception {
        backend.post("/tagNew/batchJoin", session() + "&tag_ids=" + URLEncoder.encode("[\"9001\"]", "UTF-8"));
        V2Tags tag = new V2Tags();
        tag.setId("9001");
        tag.setName("Night Raiders");
        TagInfoActivity channel = backend.open(TagInfoActivity.class,
                new Intent(app, TagInfoActivity.class).putExtra("tag_info", (Serializable) tag));
        assertNotNull("the channel shows the tag", Backend.findText(channel.findViewById(R.id.txt_title), "Night Raiders"));
        channel.findViewById(R.id.iv_title_right).performClick();
        TagDetailActivity detail = backend.openNext(TagDetailActivity.class);
        assertTrue("the channel opens the tag's detail page", detail.getIntent().getBooleanExtra("isTagDetail", false));
        assertNotNull(Backend.await(() -> Backend.findText(detail.getWindow().getDecorView(), "Raids after ten")));
        detail.findViewById(R.id.iv_title_right).performClick();
        clickInLatestDialog(app.getString(R.string.a_0173));
        assertNotNull("the backend drops the tag from the user's tags",
                Backend.await(() -> myTags().contains("\"id\":\"9001\"") ? null : "left"));
    }

    @Test
    public void memberTurnsOffATagsPushes() throws Exception {
        backend.post("/tagNew/batchJoin", session() + "&tag_ids=" + URLEncoder.encode("[\"9002\"]", "UTF-8"));
        V2Tags tag = new V2Tags();
        tag.setId("9002");
        TagDetailActivity detail = backend.open(TagDetailActivity.class, new Intent(app, TagDetailActivity.class)
                .putExtra("tag_info", (Serializable) tag).putExtra("isTagDetail", true));
        assertNotNull(Backend.await(() -> Backend.findText(detail.getWindow().getDecorView(), "Healers and shields")));
        View pushSwitch = clickable(detail.getWindow().getDecorView(), R.id.btn_tag_push);
        assertNotNull("a member is offered the push switch", pushSwitch);
        pushSwitch.performClick();
        assertNotNull("the backend keeps the tag's pushes off for the user", Backend.await(() -> pushOf("9002").equals("1") ? "off" : null));
    }

    /** The view under the id that reacts to a tap (the page's layout also holds an unused view under the same id). */
    private static View clickable(View view, int id) {
        if (view.getId() == id && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String pushOf(String tagId) {
        try {
            return backend.get("/tagNew/detail?" + session() + "&tag_id=" + tagId).getJSONObject("data").getString("push");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void ownerKicksAMemberFromTheMemberList() throws Exception {
        String groupId = backend.post("/group/createPersonal", session() + "&title=Ferry Crew&game_id=1").getString("group_id");
        backend.post("/group/selfJoinPersonal", "user_id=" + otherId + "&token=" + otherToken + "&group_id=" + groupId);
        assertTrue(otherIsIn(groupId));
        Intent intent = new Intent(app, PersonalGroupMemberListActivity.class).putExtra("group_id", groupId)
                .putExtra("group_title", "Ferry Crew").putExtra("roletype", 2);
        PersonalGroupMemberListActivity members = backend.open(PersonalGroupMemberListActivity.class, intent);
        ListView list = members.findViewById(R.id.member_list);
        View row = Backend.await(() -> Backend.findText(list, OTHER_NAME));
        assertNotNull("the member is listed", row);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        list.performItemClick(row, list.indexOfChild(row) + list.getFirstVisiblePosition(), 0);
        clickInLatestDialog(app.getString(R.string.a_0192));
        clickInLatestDialog(app.getString(R.string.a_0875));
        assertNotNull("the backend removes the member",
                Backend.await(() -> otherIsIn(groupId) ? null : "kicked"));
        assertNotNull("the list drops the member", Backend.await(() -> Backend.findText(list, OTHER_NAME) == null ? "gone" : null));
    }

    @Test
    public void memberInvitesAFriendFromTheGroupInfo() throws Exception {
        String groupId = backend.post("/group/createPersonal", session() + "&title=Lantern Crew&game_id=1").getString("group_id");
        User friend = new User();
        friend.setUser_id(otherId);
        friend.setUsername(OTHER_NAME);
        friend.setName_cn("R"); // the index letter that the friend's record carries
        UserUtil.insertUserFromDB(friend); // as the app stores a friend whom the IM announces
        Intent intent = new Intent(app, PersonalGroupInfoActivity.class).putExtra("group_id", groupId)
                .putExtra("group_title", "Lantern Crew");
        PersonalGroupInfoActivity info = backend.open(PersonalGroupInfoActivity.class, intent);
        assertNotNull(Backend.await(() -> Backend.findText(info.findViewById(R.id.txt_title), "Lantern Crew")));
        ViewGroup avatars = info.findViewById(R.id.new_member_layout);
        assertNotNull("the info shows the invite button", Backend.await(() -> avatars.getChildCount() > 0 ? avatars : null));
        avatars.getChildAt(avatars.getChildCount() - 1).performClick();
        GroupInvitationFriendActivity invite = backend.openNext(GroupInvitationFriendActivity.class);
        ListView friends = invite.findViewById(R.id.list_friend);
        View row = Backend.await(() -> Backend.findText(friends, OTHER_NAME));
        assertNotNull("the friends are listed", row);
        while (row.getParent() != friends) {
            row = (View) row.getParent();
        }
        row.performClick();
        invite.findViewById(R.id.txt_title_right).performClick();
        assertNotNull("the backend adds the friend", Backend.await(() -> otherIsIn(groupId) ? "in" : null));
    }

    @Test
    public void userBlockedAfterTheInviteScreenClosedIsShownBlocked() throws Exception {
        String groupId = backend.post("/group/createPersonal", session() + "&title=Harbor Crew&game_id=1").getString("group_id");
        ActivityController<GroupInvitationFriendActivity> invite = Robolectric.buildActivity(GroupInvitationFriendActivity.class,
                new Intent(app, GroupInvitationFriendActivity.class).putExtra("group_id", groupId)
                        .putStringArrayListExtra("members", new ArrayList<>(Collections.singletonList(userId)))).setup();
        invite.get().findViewById(R.id.iv_title_left).performClick();
        invite.pause().stop().destroy();

        UserInfoSettingActivity settings = backend.open(UserInfoSettingActivity.class,
                new Intent(app, UserInfoSettingActivity.class).putExtra("user_id", otherId).putExtra("name", OTHER_NAME));
        ImageView blacklistSwitch = settings.findViewById(R.id.set_blacklist_switch);
        settings.findViewById(R.id.blacklist_layout).performClick();
        clickInLatestDialog(app.getString(R.string.a_0173));
        assertNotNull("the switch turns on", Backend.await(() ->
                shadowOf(blacklistSwitch.getDrawable()).getCreatedFromResId() == R.drawable.switch_on ? true : null));
    }
}
