package com.evmebex.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.group.activity.CreateGroupListActivity;
import com.evmebex.android.group.activity.PersonalGroupMemberListActivity;
import com.evmebex.android.group.activity.SelectGroupMemberActivity;
import com.evmebex.android.tag.activity.TagGroupListActivity;
import com.evmebex.android.tag.activity.TagInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;

/**
 * The groups of a tag channel, opened from the channel's bottom menu; the member search of an
 * older "play together" (personal) group; another user's personal groups. The app's user is logged in; another user is there on the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class TagAndGroupLeftJobsTest {
    private static final String OTHER_NAME = "Quillon";
    private Backend backend;
    private Application app;
    private String userId;
    private String otherId;
    private String otherSession;

    @Before
    public void otherUserAndLoggedInUser() throws Exception {
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        JSONObject other = backend.register("13875000001");
        otherId = other.getJSONObject("userinfo").getString("user_id");
        otherSession = "user_id=" + otherId + "&token=" + other.getString("token");
        backend.post("/profile/modify", otherSession + "&username=" + OTHER_NAME);
        userId = backend.logInWithUserInfo("13875000002");
    }

    /** Closes the screens the test opened, then the backend. */
    @After
    public void closeScreensAndStopBackend() {
        backend.stop();
        MyApplication.clearUserSession();
    }

    @Test
    public void tagChannelMenuListsTheGroupsMadeForTheTag() throws Exception {
        backend.post("/group/createPersonal", otherSession + "&title=Split Runners&game_id=1&tag_id=9003");
        backend.post("/group/createPersonal", otherSession + "&title=Elsewhere&game_id=1");
        V2Tags tag = new V2Tags();
        tag.setId("9003");
        tag.setName("Speedrunners");
        TagInfoActivity channel = backend.open(TagInfoActivity.class,
                new Intent(app, TagInfoActivity.class).putExtra("tag_info", (Serializable) tag));
        assertNotNull("the channel shows the menu of its tag", Backend.await(() -> Backend.findText(channel.findViewById(R.id.menu_item_1), "Teams")));
        channel.findViewById(R.id.menu_item_1).performClick();
        TagGroupListActivity groups = backend.openNext(TagGroupListActivity.class);
        assertNotNull("the tag's group is listed", Backend.await(() -> Backend.findText(groups.findViewById(R.id.list_group), "Split Runners")));
        assertNull("other groups are not", Backend.findText(groups.findViewById(R.id.list_group), "Elsewhere"));
    }

    @Test
    public void ownerSearchesTheMembersOfAPersonalGroup() throws Exception {
        String groupId = backend.post("/group/createPersonal", "user_id=" + userId + "&token=" + MyApplication.getInstance().getToken()
                + "&title=Ember Crew&game_id=1").getString("group_id");
        backend.post("/group/selfJoinPersonal", otherSession + "&group_id=" + groupId);
        Intent intent = new Intent(app, PersonalGroupMemberListActivity.class).putExtra("group_id", groupId)
                .putExtra("group_title", "Ember Crew").putExtra("roletype", 2);
        PersonalGroupMemberListActivity members = backend.open(PersonalGroupMemberListActivity.class, intent);
        members.findViewById(R.id.query_layout).performClick();
        SelectGroupMemberActivity search = backend.openNext(SelectGroupMemberActivity.class);
        ((EditText) search.findViewById(R.id.query_edit)).setText("quil");
        assertNotNull("the search finds the member", Backend.await(() -> Backend.findText(search.findViewById(R.id.member_list), OTHER_NAME)));
    }

    @Test
    public void aSearchThatFindsNoOneClearsTheEarlierMatches() throws Exception {
        String groupId = backend.post("/group/createPersonal", "user_id=" + userId + "&token=" + MyApplication.getInstance().getToken()
                + "&title=Ash Crew&game_id=1").getString("group_id");
        backend.post("/group/selfJoinPersonal", otherSession + "&group_id=" + groupId);
        Intent intent = new Intent(app, PersonalGroupMemberListActivity.class).putExtra("group_id", groupId)
                .putExtra("group_title", "Ash Crew").putExtra("roletype", 2);
        PersonalGroupMemberListActivity members = backend.open(PersonalGroupMemberListActivity.class, intent);
        members.findViewById(R.id.query_layout).performClick();
        SelectGroupMemberActivity search = backend.openNext(SelectGroupMemberActivity.class);
        ((EditText) search.findViewById(R.id.query_edit)).setText("quil");
        assertNotNull(Backend.await(() -> Backend.findText(search.findViewById(R.id.member_list), OTHER_NAME)));
        ((EditText) search.findViewById(R.id.query_edit)).setText("nobody here");
        assertNotNull("the empty view replaces the earlier match", Backend.await(() ->
                search.findViewById(R.id.load_fail_layout).getVisibility() == View.VISIBLE
                        && Backend.findText(search.findViewById(R.id.member_list), OTHER_NAME) == null ? "empty" : null));
    }

    @Test
    public void anotherUsersGroupsAreListed() throws Exception {
        backend.post("/group/createPersonal", otherSession + "&title=Cinder Hall&game_id=1");
        CreateGroupListActivity theirs = backend.open(CreateGroupListActivity.class,
                new Intent(app, CreateGroupListActivity.class).putExtra("user_id", otherId));
        assertNotNull("the user's group is listed", Backend.await(() -> Backend.findText(theirs.findViewById(R.id.group_list), "Cinder Hall")));
    }
}
