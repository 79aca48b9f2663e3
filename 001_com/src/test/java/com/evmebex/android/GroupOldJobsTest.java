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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.PhoneAlbumSelectActivity;
import com.evmebex.android.group.activity.ApplyJoinGroupActivity;
import com.evmebex.android.group.activity.CreateGroupCompleteActivity;
import com.evmebex.android.group.activity.CreateGroupListActivity;
import com.evmebex.android.group.activity.CreatePersonalGroupActivity;
import com.evmebex.android.group.activity.GroupInactionMembersActivity;
import com.evmebex.android.group.activity.GroupNoticeActivity;
import com.evmebex.android.group.activity.GroupManageActivity;
import com.evmebex.android.group.activity.PersonalGroupCardActivity;
import com.evmebex.android.group.activity.PersonalGroupInfoActivity;
import com.evmebex.android.group.activity.PersonalGroupMemberListActivity;
import com.evmebex.android.group.activity.SetGroupNoticeActivity;
import com.evmebex.android.group.activity.SetGroupThemeActivity;
import com.evmebex.android.group.activity.SetPersonalGroupCardActivity;
import com.evmebex.android.reyard.activity.YardAllActivity;
import com.evmebex.android.reyard.activity.YardDetailActivity;
import com.evmebex.android.reyard.activity.YardNewMomentActivity;
import com.evmebex.android.reyard.activity.YardSelectActivity;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.android.utils.CardUtils;
import com.evmebex.base.LocaleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.Supplier;

/**
 * Jobs of the older "play together" (personal) groups and of picking a yard: creating a group with its avatar; a
 * visitor applying from the group's card; the owner making a member an admin; the owner turning on join verification
 * in group management; the user's own list of created and joined groups; browsing all yards and opening one; picking
 * the yard of a new moment. The app's user is logged in; another user is there on the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupOldJobsTest {
    private static final String OTHER_NAME = "Stonebrook";
    private Backend backend;
    private Application app;
    private String userId;
    private String otherId;
    private String otherToken;

    @Before
    public void otherUserAndLoggedInUser() throws Exception {
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        JSONObject other = backend.register("13762000001");
        otherId = other.getJSONObject("userinfo").getString("user_id");
        otherToken = other.getString("token");
        backend.post("/profile/modify", "user_id=" + otherId + "&token=" + otherToken + "&username=" + OTHER_NAME);
        userId = backend.logInWithUserInfo("13762000002");
        // the upload manager keeps the server root it first saw, once per process; each test has a backend of its own
        Field uploads = LocaleManager.class.getDeclaredField("uploadManager");
        uploads.setAccessible(true);
        uploads.set(LocaleManager.getInstance(), null);
    }

    /** Closes the screens the test opened, then the backend. */
    @After
    public void closeScreensAndStopBackend() {
        backend.stop();
    }

    private String session() {
        return "user_id=" + userId + "&token=" + MyApplication.getInstance().getToken();
    }

    private String otherSession() {
        return "user_id=" + otherId + "&token=" + otherToken;
    }

    private JSONObject groupAs(String session, String groupId) throws Exception {
        return backend.get("/group/queryPersonal?" + session + "&group_id=" + groupId).getJSONObject("data");
    }

    /** Waits until the condition on the backend's answers holds. */
    private static void awaitTrue(String what, Checked condition) throws InterruptedException {
        Supplier<Boolean> holds = () -> {
            try {
                return condition.holds() ? Boolean.TRUE : null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        };
        assertNotNull(what, Backend.await(holds));
    }

    private interface Checked {
        boolean holds() throws Exception;
    }

    @Test
    public void visitorAppliesFromTheGroupCardAndIsLetIn() throws Exception {
        String groupId = backend.post("/group/createPersonal", otherSession() + "&title=Lotus Squad&game_id=1")
                .getString("group_id");
        Intent intent = new Intent(app, PersonalGroupCardActivity.class).putExtra("group_id", groupId)
                .putExtra("group_title", "Lotus Squad");
        PersonalGroupCardActivity card = backend.open(PersonalGroupCardActivity.class, intent);
        assertNotNull("the card shows the group", Backend.await(() -> Backend.findText(card.findViewById(R.id.txt_title), "Lotus Squad")));
        card.findViewById(R.id.add_group_btn).performClick();
        ApplyJoinGroupActivity apply = backend.openNext(ApplyJoinGroupActivity.class);
        ((EditText) apply.findViewById(R.id.txt_input)).setText("I play support");
        apply.findViewById(R.id.txt_title_right).performClick();
        assertNotNull("the application is sent", Backend.await(() -> apply.isFinishing() ? apply : null));
        backend.post("/group/agreePersonal", otherSession() + "&group_id=" + groupId + "&members=" + userId);
        assertEquals("the owner's agreement lets the applicant in", 0, groupAs(session(), groupId).getIntValue("role"));
    }

    @Test
    public void ownerTurnsOnJoinVerificationFromGroupManagement() throws Exception {
        String groupId = backend.post("/group/createPersonal", session() + "&title=Quiet Pines&game_id=1").getString("group_id");
        backend.post("/group/setApplyVerifyPersonal", session() + "&group_id=" + groupId + "&verify=1");
        Intent intent = new Intent(app, PersonalGroupInfoActivity.class).putExtra("group_id", groupId)
                .putExtra("group_title", "Quiet Pines");
        PersonalGroupInfoActivity info = backend.open(PersonalGroupInfoActivity.class, intent);
        assertNotNull(Backend.await(() -> Backend.findText(info.findViewById(R.id.txt_title), "Quiet Pines")));
        info.findViewById(R.id.group_manage_layout).performClick();
        GroupManageActivity manage = backend.openNext(GroupManageActivity.class);
        assertNotNull(Backend.findText(manage.findViewById(R.id.group_name), "Quiet Pines"));
        manage.findViewById(R.id.set_apply_verify_layout).performClick();
        awaitTrue("joining now needs the owner's agreement", () -> groupAs(session(), groupId).getIntValue("apply_verify") == 0);
    }

    @Test
    public void myGroupsListCreatedAndJoinedGroups() throws Exception {
        backend.post("/group/createPersonal", session() + "&title=Mine Alone&game_id=1");
        String joined = backend.post("/group/createPersonal", otherSession() + "&title=Their Hall&game_id=1").getString("group_id");
        backend.post("/group/setApplyVerifyPersonal", otherSession() + "&group_id=" + joined + "&verify=1");
        backend.post("/group/selfJoinPersonal", session() + "&group_id=" + joined);
        CreateGroupListActivity mine = backend.open(CreateGroupListActivity.class, new Intent(app, CreateGroupListActivity.class));
        View list = mine.findViewById(R.id.group_list);
        assertNotNull("the created group is listed", Backend.await(() -> Backend.findText(list, "Mine Alone")));
        assertNotNull("the joined group is listed", Backend.await(() -> Backend.findText(list, "Their Hall")));
    }

    @Test
    public void ownerMakesAMemberAdmin() throws Exception {
        String groupId = backend.post("/group/createPersonal", session() + "&title=Harbor Crew&game_id=1").getString("group_id");
        backend.post("/group/selfJoinPersonal", otherSession() + "&group_id=" + groupId);
        Intent intent = new Intent(app, PersonalGroupMemberListActivity.class).putExtra("group_id", groupId)
                .putExtra("group_title", "Harbor Crew").putExtra("roletype", 2);
        PersonalGroupMemberListActivity members = backend.open(PersonalGroupMemberListActivity.class, intent);
        ListView list = members.findViewById(R.id.member_list);
        View row = Backend.await(() -> Backend.findText(list, OTHER_NAME));
        assertNotNull("the member is listed", row);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        list.performItemClick(row, list.indexOfChild(row) + list.getFirstVisiblePosition(), 0);
        Backend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.a_0198)).performClick();
        Backend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.a_0875)).performClick();
        awaitTrue("the backend makes the member an admin", () -> groupAs(otherSession(), groupId).getIntValue("role") == 1);
    }
    @Test
    public void userCreatesAPersonalGroupWithAvatar() throws Exception {
        Intent intent = new Intent(app, CreatePersonalGroupActivity.class).putExtra("group_theme_id", "101");
        CreatePersonalGroupActivity create = backend.open(CreatePersonalGroupActivity.class, intent);
        create.findViewById(R.id.group_avatar).performClick();
        Intent toAlbum = shadowOf(app).getNextStartedActivity();
        assertEquals(PhoneAlbumSelectActivity.class.getName(), toAlbum.getComponent().getClassName());
        File image = File.createTempFile("group_avatar", ".png");
        Files.write(image.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(create).receiveResult(toAlbum, Activity.RESULT_OK, new Intent().putExtra("RETURN_URL", image.getPath()));
        ((EditText) create.findViewById(R.id.txt_group_name)).setText("Dawn Patrol");
        create.findViewById(R.id.txt_title_right).performClick();
        backend.openNext(CreateGroupCompleteActivity.class);
        JSONObject created = backend.get("/group/listPersonal?" + session()).getJSONObject("data").getJSONArray("owner_list").getJSONObject(0);
        assertEquals("Dawn Patrol", created.getString("title"));
        assertEquals("101", created.getString("game_id"));
        assertFalse("the uploaded avatar is the group's", created.getString("avatar").isEmpty());
    }

    @Test
    public void groupWithoutAvatarIsRefusedBeforeAnythingIsSent() throws Exception {
        CreatePersonalGroupActivity create = backend.open(CreatePersonalGroupActivity.class, new Intent(app, CreatePersonalGroupActivity.class));
        ((EditText) create.findViewById(R.id.txt_group_name)).setText("No Face");
        create.findViewById(R.id.txt_title_right).performClick();
        Backend.idle();
        assertEquals(app.getString(R.string.a_0772), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(backend.get("/group/listPersonal?" + session()).getJSONObject("data").getJSONArray("owner_list").isEmpty());
    }

    @Test
    public void writerPicksTheYardOfANewMoment() throws Exception {
        YardNewMomentActivity write = backend.open(YardNewMomentActivity.class, new Intent(app, YardNewMomentActivity.class));
        write.findViewById(R.id.selectYardlayout).performClick();
        Intent toSelect = shadowOf(app).peekNextStartedActivity();
        YardSelectActivity select = backend.openNext(YardSelectActivity.class);
        RecyclerView games = select.findViewById(R.id.yard_type);
        View game = Backend.await(() -> Backend.findText(games, "Sky Racer"));
        assertNotNull("the games with yards are listed", game);
        rowOf(games, game).performClick();
        RecyclerView yards = select.findViewById(R.id.yard_info);
        View yard = Backend.await(() -> Backend.findText(yards, "Records"));
        assertNotNull("the game's yards are listed", yard);
        rowOf(yards, yard).performClick();
        assertTrue("the pick closes the screen", select.isFinishing());
        shadowOf(write).receiveResult(toSelect, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertNotNull(Backend.findText(write.findViewById(R.id.selectYardText), "Records"));
    }

    @Test
    public void userBrowsesAllYardsAndOpensOne() throws Exception {
        YardAllActivity all = backend.open(YardAllActivity.class, new Intent(app, YardAllActivity.class));
        RecyclerView games = all.findViewById(R.id.yard_type);
        View game = Backend.await(() -> Backend.findText(games, "Sky Racer"));
        assertNotNull("the games with yards are listed", game);
        rowOf(games, game).performClick();
        RecyclerView yards = all.findViewById(R.id.yard_info);
        View yard = Backend.await(() -> Backend.findText(yards, "Tracks, cars and records."));
        assertNotNull("the game's yards are listed", yard);
        rowOf(yards, yard).performClick();
        YardDetailActivity detail = backend.openNext(YardDetailActivity.class);
        assertEquals("2001", ((MyFocusonYardBean) detail.getIntent().getParcelableExtra("YardBean")).getYard_id());
    }

    private static View rowOf(RecyclerView list, View inRow) {
        while (inRow.getParent() != list) {
            inRow = (View) inRow.getParent();
        }
        return inRow;
    }

    private PersonalGroupInfoActivity openInfo(String groupId, String title) throws Exception {
        Intent intent = new Intent(app, PersonalGroupInfoActivity.class).putExtra("group_id", groupId).putExtra("group_title", title);
        PersonalGroupInfoActivity info = backend.open(PersonalGroupInfoActivity.class, intent);
        assertNotNull(Backend.await(() -> Backend.findText(info.findViewById(R.id.txt_title), title)));
        return info;
    }

    @Test
    public void memberSetsTheirGroupCardFromGroupInfo() throws Exception {
        String groupId = backend.post("/group/createPersonal", session() + "&title=Amber Wolves&game_id=1").getString("group_id");
        PersonalGroupInfoActivity info = openInfo(groupId, "Amber Wolves");
        info.findViewById(R.id.setting_group_card_layout).performClick();
        SetPersonalGroupCardActivity card = backend.openNext(SetPersonalGroupCardActivity.class);
        ((EditText) card.findViewById(R.id.setinfo_editor)).setText("Scout Ren");
        card.findViewById(R.id.txt_title_right).performClick();
        awaitTrue("the backend keeps the card", () -> "Scout Ren".equals(groupAs(session(), groupId).getString("group_card")));
    }

    /** The group is dissolved from another device while the owner writes the card; the refused save shows no success toast. */
    @Test
    public void refusedGroupCardShowsNoSuccessToast() throws Exception {
        String groupId = backend.post("/group/createPersonal", session() + "&title=Birch Hollow&game_id=1").getString("group_id");
        openInfo(groupId, "Birch Hollow").findViewById(R.id.setting_group_card_layout).performClick();
        SetPersonalGroupCardActivity card = backend.openNext(SetPersonalGroupCardActivity.class);
        backend.post("/group/deletePersonal", session() + "&group_id=" + groupId);
        ((EditText) card.findViewById(R.id.setinfo_editor)).setText("Scout Ren");
        card.findViewById(R.id.txt_title_right).performClick();
        awaitTrue("the failure is shown", () -> ShadowToast.showedToast(app.getString(R.string.a_0656)));
        assertFalse("no success is shown", ShadowToast.showedToast(app.getString(R.string.a_0063)));
    }

    /** The card set in one group stays the name that its chat shows and sends after the user sets a second group's card. */
    @Test
    public void cardOfASecondGroupKeepsTheFirstGroupsCard() throws Exception {
        String[] groups = new String[2], cards = {"Scout Ren", "Healer Ren"};
        for (int i = 0; i < 2; i++) {
            groups[i] = backend.post("/group/createPersonal", session() + "&title=Wolves " + i + "&game_id=1").getString("group_id");
            openInfo(groups[i], "Wolves " + i).findViewById(R.id.setting_group_card_layout).performClick();
            SetPersonalGroupCardActivity card = backend.openNext(SetPersonalGroupCardActivity.class);
            ((EditText) card.findViewById(R.id.setinfo_editor)).setText(cards[i]);
            card.findViewById(R.id.txt_title_right).performClick();
            awaitTrue("the card is saved", card::isFinishing);
        }
        assertEquals("Scout Ren", CardUtils.getGroupCardById(groups[0]));
    }

    @Test
    public void ownerWritesTheFirstNoticeFromGroupInfo() throws Exception {
        String groupId = backend.post("/group/createPersonal", session() + "&title=Cedar Hall&game_id=1").getString("group_id");
        PersonalGroupInfoActivity info = openInfo(groupId, "Cedar Hall");
        info.findViewById(R.id.group_notice_layout).performClick();
        SetGroupNoticeActivity notice = backend.openNext(SetGroupNoticeActivity.class);
        ((EditText) notice.findViewById(R.id.setinfo_editor)).setText("Raid at eight");
        notice.findViewById(R.id.txt_title_right).performClick();
        awaitTrue("the backend keeps the notice", () -> backend.get("/group/announcement?" + session() + "&group_id=" + groupId)
                .toJSONString().contains("Raid at eight"));
    }

    @Test
    public void memberReadsTheNoticeFromGroupInfo() throws Exception {
        String groupId = backend.post("/group/createPersonal", otherSession() + "&title=Birch Court&game_id=1").getString("group_id");
        backend.post("/group/publishAnnouncement", otherSession() + "&group_id=" + groupId + "&content=Bring potions");
        backend.post("/group/selfJoinPersonal", session() + "&group_id=" + groupId);
        PersonalGroupInfoActivity info = openInfo(groupId, "Birch Court");
        info.findViewById(R.id.group_notice_layout).performClick();
        GroupNoticeActivity notice = backend.openNext(GroupNoticeActivity.class);
        assertNotNull("the notice is shown", Backend.await(() -> Backend.findText(notice.findViewById(R.id.notice_content), "Bring potions")));
    }

    @Test
    public void ownerSeesTheSilentMembersFromGroupManagement() throws Exception {
        String groupId = backend.post("/group/createPersonal", session() + "&title=Still Lake&game_id=1").getString("group_id");
        backend.post("/group/selfJoinPersonal", otherSession() + "&group_id=" + groupId);
        PersonalGroupInfoActivity info = openInfo(groupId, "Still Lake");
        info.findViewById(R.id.group_manage_layout).performClick();
        GroupManageActivity manage = backend.openNext(GroupManageActivity.class);
        manage.findViewById(R.id.rlManagerGroupInactiveMembers).performClick();
        GroupInactionMembersActivity silent = backend.openNext(GroupInactionMembersActivity.class);
        assertNotNull("the member who never wrote is listed",
                Backend.await(() -> Backend.findText(silent.findViewById(R.id.rvGroupInactionMembers), OTHER_NAME)));
    }

    @Test
    public void ownerChangesTheThemeFromGroupManagement() throws Exception {
        String groupId = backend.post("/group/createPersonal", session() + "&title=Red Dunes&game_id=101").getString("group_id");
        PersonalGroupInfoActivity info = openInfo(groupId, "Red Dunes");
        info.findViewById(R.id.group_manage_layout).performClick();
        // the management screen is left for the channel picker and shown again when the picker closes
        ActivityController<GroupManageActivity> manage = Robolectric.buildActivity(GroupManageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        manage.get().findViewById(R.id.rlManagerGroupTopic).performClick();
        manage.pause();
        SetGroupThemeActivity themes = backend.openNext(SetGroupThemeActivity.class);
        RecyclerView grid = themes.findViewById(R.id.theme_View);
        View cell = Backend.await(() -> Backend.findText(grid, "Sky Racer"));
        assertNotNull("the game channels are offered", cell);
        while (cell.getParent() != grid) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        assertNotNull("the picker closes once the channel is changed", Backend.await(() -> themes.isFinishing() ? themes : null));
        assertEquals("the group's channel is the picked game", "102", groupAs(session(), groupId).getString("game_id"));
        manage.resume();
        assertNotNull("management shows the new channel", Backend.findText(manage.get().findViewById(R.id.tvManagerGroupTopic), "Sky Racer"));
        manage.pause().stop().destroy();
    }
}
