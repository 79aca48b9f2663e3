package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.find.activity.GroupRecruitActivity;
import com.evmebex.android.find.activity.SelfieQuestionDetailAcitivity;
import com.evmebex.android.find.activity.SelfieQuestionOtherDetailAcitivity;
import com.evmebex.android.find.activity.SelfieQuestionPublishActivity;
import com.evmebex.android.find.activity.SelfieQuestionSettingActivity;
import com.evmebex.android.group.activity.ApplyJoinPracticeActivity;
import com.evmebex.android.main.activity.SelectAndJoinTagActivity;
import com.evmebex.android.regroup.activity.GroupInactionMembersActivity;
import com.evmebex.android.regroup.activity.GroupInfoActivity;
import com.evmebex.android.regroup.activity.GroupMemberListActivity;
import com.evmebex.android.regroup.activity.ModifyGroupInfoActivity;
import com.evmebex.android.regroup.activity.SearchGroupMemberActivity;
import com.evmebex.android.regroup.activity.SetGroupInfoActivity;
import com.evmebex.android.tag.activity.TagListActivity;
import com.evmebex.base.LocaleManager;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * More group jobs: the owner edits the group's name, introduction and avatar; sees the inactive members; searches
 * the members; tag channels, team recruitment and the selfie quiz. The app's user is logged in; another user is there
 * to join.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMoreJobsTest {
    private static final String OTHER_NAME = "Moonwhisper";
    private Backend backend;
    private Application app;
    private String userId;
    private String otherId;
    private String otherToken;

    @Before
    public void otherUserAndLoggedInUser() throws Exception {
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        JSONObject other = backend.register("13750000001");
        otherId = other.getJSONObject("userinfo").getString("user_id");
        otherToken = other.getString("token");
        backend.post("/profile/modify", "user_id=" + otherId + "&token=" + otherToken + "&username=" + OTHER_NAME);
        userId = backend.logInWithUserInfo("13750000002");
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

    /** The app's user creates a group on the backend and the other user joins it. */
    private String groupWithOtherMember(String title) throws Exception {
        String groupId = backend.post("/groups/create", session() + "&title=" + title + "&game_id=1").getString("group_id");
        backend.post("/groups/join", "user_id=" + otherId + "&token=" + otherToken + "&group_id=" + groupId);
        return groupId;
    }

    private JSONObject groupInfo(String groupId) throws Exception {
        return backend.get("/groups/info?" + session() + "&group_id=" + groupId).getJSONObject("data");
    }

    /** Types the text in the one-text editor, saves it and hands its result back to the screen that opened it. */
    private void editText(Activity opener, String text) throws InterruptedException {
        Intent toEdit = shadowOf(app).peekNextStartedActivity();
        SetGroupInfoActivity edit = backend.openNext(SetGroupInfoActivity.class);
        ((EditText) edit.findViewById(R.id.setinfo_editor)).setText(text);
        ((TitleBarWhite) edit.findViewById(R.id.group_nickname_TB)).getRightText().performClick();
        assertNotNull("the editor closes once saved", Backend.await(() -> edit.isFinishing() ? edit : null));
        shadowOf(opener).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    @Test
    public void anUnsavedGroupNameIsDiscardedFromTheBackDialog() throws Exception {
        Intent open = new Intent(app, SetGroupInfoActivity.class).putExtra("curr_group_id", "1").putExtra("game_id_key", "1")
                .putExtra("back_key", true).putExtra("curr_text", "Old Name");
        SetGroupInfoActivity edit = backend.open(SetGroupInfoActivity.class, open);
        ((EditText) edit.findViewById(R.id.setinfo_editor)).setText("Iron Wolves");
        edit.onBackPressed();
        View discard = Backend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.discard));
        assertNotNull("the dialog offers to discard beside save", discard);
        discard.performClick();
        assertNotNull("discarding closes the editor", Backend.await(() -> edit.isFinishing() ? edit : null));
    }

    @Test
    public void ownerEditsNameIntroductionAndAvatar() throws Exception {
        String groupId = groupWithOtherMember("Old Name");
        Intent open = new Intent(app, GroupInfoActivity.class).putExtra("group_id", groupId).putExtra("group_title", "Old Name");
        GroupInfoActivity info = backend.open(GroupInfoActivity.class, open);
        Backend.await(() -> Backend.findText(info.getWindow().getDecorView(), "Old Name"));
        info.findViewById(R.id.group_manage_layout).performClick();
        ModifyGroupInfoActivity manage = backend.openNext(ModifyGroupInfoActivity.class);
        Backend.idle();

        manage.findViewById(R.id.group_name_layout).performClick();
        editText(manage, "Iron Wolves");
        manage.findViewById(R.id.group_desc_layout).performClick();
        editText(manage, "Casual raids on weekends");
        Backend.idle();
        assertNotNull(Backend.findText(manage.findViewById(R.id.group_name), "Iron Wolves"));
        assertNotNull(Backend.findText(manage.findViewById(R.id.group_desc), "Casual raids on weekends"));

        manage.findViewById(R.id.group_avatar_layout).performClick();
        Intent toPicker = shadowOf(app).getNextStartedActivity();
        File image = File.createTempFile("group_avatar", ".png");
        Files.write(image.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(image.getPath(), 0, 1, "image/png"));
        shadowOf(manage).receiveResult(toPicker, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        assertNotNull("the backend takes the uploaded avatar", Backend.await(() -> {
            try {
                return groupInfo(groupId).getString("avatar").isEmpty() ? null : "set";
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        JSONObject stored = groupInfo(groupId);
        assertEquals("Iron Wolves", stored.getString("title"));
        assertEquals("Casual raids on weekends", stored.getString("desc"));
    }

    @Test
    public void ownerSeesSilentMembersAndRemovesOne() throws Exception {
        String groupId = groupWithOtherMember("Lurkers");
        Intent open = new Intent(app, GroupInfoActivity.class).putExtra("group_id", groupId).putExtra("group_title", "Lurkers");
        GroupInfoActivity info = backend.open(GroupInfoActivity.class, open);
        Backend.await(() -> Backend.findText(info.getWindow().getDecorView(), "Lurkers"));
        info.findViewById(R.id.group_manage_layout).performClick();
        ModifyGroupInfoActivity manage = backend.openNext(ModifyGroupInfoActivity.class);
        Backend.idle();
        manage.findViewById(R.id.rlManagerGroupInactiveMembers).performClick();
        GroupInactionMembersActivity inactive = backend.openNext(GroupInactionMembersActivity.class);

        View list = inactive.findViewById(R.id.rvGroupInactionMembers);
        View row = Backend.await(() -> Backend.findText(list, OTHER_NAME));
        assertNotNull("the member who never wrote is listed", row);
        View rowInfo = row;
        while (rowInfo.getId() != R.id.rlGroupMemberInfo) {
            rowInfo = (View) rowInfo.getParent();
        }
        rowInfo.performClick();
        Backend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.a_0192)).performClick();
        Backend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.a_0875)).performClick();
        assertNotNull("the backend no longer holds the member", Backend.await(() -> {
            try {
                return groupInfo(groupId).getIntValue("member_num") == 1 ? "removed" : null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
    }

    @Test
    public void memberSearchFindsByName() throws Exception {
        String groupId = groupWithOtherMember("Seekers");
        Intent open = new Intent(app, GroupMemberListActivity.class).putExtra("group_id", groupId)
                .putExtra("group_title", "Seekers").putExtra("roletype", 2);
        GroupMemberListActivity list = backend.open(GroupMemberListActivity.class, open);
        assertNotNull(Backend.await(() -> Backend.findText(list.findViewById(R.id.members_view), OTHER_NAME)));
        list.findViewById(R.id.query_layout).performClick();
        SearchGroupMemberActivity search = backend.openNext(SearchGroupMemberActivity.class);

        ((EditText) search.findViewById(R.id.search_member_edit)).setText("moonwh");
        Backend.idle();
        assertNotNull("the other member is found", Backend.findText(search.findViewById(R.id.search_member_list), OTHER_NAME));
        assertEquals(View.GONE, search.findViewById(R.id.search_member_empty).getVisibility());
        ((EditText) search.findViewById(R.id.search_member_edit)).setText("nobody here");
        Backend.idle();
        assertNull(Backend.findText(search.findViewById(R.id.search_member_list), OTHER_NAME));
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_member_empty).getVisibility());
    }

    @Test
    public void userBrowsesTeamRecruitsAndJoinsOne() throws Exception {
        String groupId = backend.post("/activity/publish", "user_id=" + otherId + "&token=" + otherToken
                + "&game_id=1&content=Need two healers tonight").getJSONObject("groupinfo").getString("group_id");
        GroupRecruitActivity browse = backend.open(GroupRecruitActivity.class, new Intent(app, GroupRecruitActivity.class));
        assertNotNull("the recruit shows", Backend.await(() -> Backend.findText(browse.findViewById(R.id.vp_pager), "Need two healers tonight")));
        assertNotNull(Backend.findText(browse.findViewById(R.id.vp_pager), OTHER_NAME));

        browse.findViewById(R.id.join_btn).performClick();
        ApplyJoinPracticeActivity apply = backend.openNext(ApplyJoinPracticeActivity.class);
        ((EditText) apply.findViewById(R.id.txt_input)).setText("I heal well");
        apply.findViewById(R.id.txt_title_right).performClick();
        assertNotNull("the user joins the team's group", Backend.await(() -> {
            try {
                return groupInfo(groupId).getIntValue("member_num") == 2 ? "joined" : null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
    }

    @Test
    public void userPublishesASelfieQuestionAndSeesWhoAnswered() throws Exception {
        SettingUtil.write(app, userId + "isgender", true); // the user has been asked for a gender before
        SelfieQuestionSettingActivity mine = backend.open(SelfieQuestionSettingActivity.class, new Intent(app, SelfieQuestionSettingActivity.class));
        ListView questions = mine.findViewById(R.id.selfie_listview);
        View add = Backend.await(() -> Backend.findText(questions, "+"));
        assertNotNull(add);
        add.performClick();
        Intent toPublish = shadowOf(app).peekNextStartedActivity();
        SelfieQuestionPublishActivity publish = backend.openNext(SelfieQuestionPublishActivity.class);
        publish.findViewById(R.id.add_image_info_layout).performClick();
        Intent toAlbum = shadowOf(app).getNextStartedActivity();
        File image = File.createTempFile("selfie", ".png");
        Files.write(image.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(publish).receiveResult(toAlbum, Activity.RESULT_OK, new Intent().putExtra("RETURN_URL", image.getPath()));
        ((EditText) publish.findViewById(R.id.question_title_et)).setText("Where was this taken?");
        ((EditText) publish.findViewById(R.id.question_right_et)).setText("Lijiang");
        ((EditText) publish.findViewById(R.id.question_wrong1_et)).setText("Dali");
        ((EditText) publish.findViewById(R.id.question_wrong2_et)).setText("Xiamen");
        publish.findViewById(R.id.txt_title_right).performClick();
        assertNotNull("the question is published", Backend.await(() -> publish.isFinishing() ? publish : null));
        shadowOf(mine).receiveResult(toPublish, shadowOf(publish).getResultCode(), null);
        View row = Backend.await(() -> Backend.findText(questions, "Where was this taken?"));
        assertNotNull("my questions list it", row);

        String questionId = backend.get("/question/history?" + session()).getJSONArray("data").getJSONObject(0).getString("id");
        backend.post("/question/viewed", "user_id=" + otherId + "&token=" + otherToken + "&question_ids={\"" + questionId + "\":\"w1\"}");
        while (row.getParent() != questions) {
            row = (View) row.getParent();
        }
        questions.performItemClick(row, questions.indexOfChild(row) + questions.getFirstVisiblePosition(), 0);
        SelfieQuestionDetailAcitivity detail = backend.openNext(SelfieQuestionDetailAcitivity.class);
        View replies = detail.findViewById(R.id.list_QuestionDetail);
        View answerer = Backend.await(() -> Backend.findText(replies, OTHER_NAME));
        assertNotNull("the asker sees who answered", answerer);
        assertNotNull("and what they chose", Backend.findText((View) answerer.getParent(), "Dali"));
    }

    /** Opens the question editor and picks a photo in it; gives the editor. */
    private SelfieQuestionPublishActivity publishScreenWithPhoto(File image) throws Exception {
        SelfieQuestionPublishActivity publish = backend.open(SelfieQuestionPublishActivity.class, new Intent(app, SelfieQuestionPublishActivity.class));
        publish.findViewById(R.id.add_image_info_layout).performClick();
        Intent toAlbum = shadowOf(app).getNextStartedActivity();
        Files.write(image.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(publish).receiveResult(toAlbum, Activity.RESULT_OK, new Intent().putExtra("RETURN_URL", image.getPath()));
        return publish;
    }

    @Test
    public void selfieQuestionCanBePublishedAgainAfterTheUploadFails() throws Exception {
        File image = File.createTempFile("selfie", ".png");
        SelfieQuestionPublishActivity publish = publishScreenWithPhoto(image);
        ((EditText) publish.findViewById(R.id.question_title_et)).setText("Where was this taken?");
        ((EditText) publish.findViewById(R.id.question_right_et)).setText("Lijiang");
        ((EditText) publish.findViewById(R.id.question_wrong1_et)).setText("Dali");
        ((EditText) publish.findViewById(R.id.question_wrong2_et)).setText("Xiamen");
        Files.delete(image.toPath()); // the photo is gone before it is sent, so its upload fails
        View button = publish.findViewById(R.id.txt_title_right);
        button.performClick();
        assertNotNull("publish can be tapped again", Backend.await(() -> button.isClickable() ? button : null));
    }

    @Test
    public void selfieQuestionCanBePublishedAfterTappingPublishBeforeWritingIt() throws Exception {
        SelfieQuestionPublishActivity publish = publishScreenWithPhoto(File.createTempFile("selfie", ".png"));
        View button = publish.findViewById(R.id.txt_title_right);
        button.performClick(); // the photo is uploaded, but nothing is sent without the question
        assertNotNull("publish can be tapped again", Backend.await(() -> button.isClickable() ? button : null));
    }

    /** A reply opened from its link shows the question's user; tapping the name opens that user's profile. */
    @Test
    public void selfieReplyOpensTheProfileOfTheUserItShows() throws Exception {
        String questionId = backend.post("/question/publish", "user_id=" + otherId + "&token=" + otherToken
                + "&content=Where was this taken?&r=Lijiang&w1=Dali&w2=Xiamen&avatar=http://127.0.0.1/selfie.png").getString("id");
        backend.post("/question/viewed", session() + "&question_ids={\"" + questionId + "\":\"w1\"}");
        SelfieQuestionOtherDetailAcitivity reply = backend.open(SelfieQuestionOtherDetailAcitivity.class,
                new Intent(app, SelfieQuestionOtherDetailAcitivity.class).putExtra("id", questionId)
                        .putExtra("reply_id", questionId + "_" + userId));
        TextView name = reply.findViewById(R.id.txt_user_name);
        assertNotNull("the reply shows the user", Backend.await(() -> OTHER_NAME.contentEquals(name.getText()) ? name : null));
        shadowOf(app).clearNextStartedActivities();
        name.performClick();
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals("that user's profile opens", otherId, profile.getStringExtra("user_id"));
    }

    @Test
    public void userJoinsRecommendedTagChannels() throws Exception {
        TagListActivity channels = backend.open(TagListActivity.class, new Intent(app, TagListActivity.class));
        Backend.idle();
        assertEquals("a user without channels is offered some", View.VISIBLE, channels.findViewById(R.id.recommend_tag_view).getVisibility());
        channels.findViewById(R.id.recommend_btn).performClick();
        SelectAndJoinTagActivity select = backend.openNext(SelectAndJoinTagActivity.class);
        View offered = select.findViewById(R.id.list_tag);
        assertNotNull(Backend.findText(offered, "Night Raiders"));
        assertNotNull(Backend.findText(offered, "Speedrunners"));

        select.findViewById(R.id.join_all_btn).performClick();
        assertNotNull("the channels are joined", Backend.await(() -> select.isFinishing() ? select : null));
        TagListActivity again = backend.open(TagListActivity.class, new Intent(app, TagListActivity.class));
        View mine = again.findViewById(R.id.list_tags);
        assertNotNull("my channels list them", Backend.await(() -> Backend.findText(mine, "Night Raiders")));
        assertNotNull(Backend.findText(mine, "Speedrunners"));
    }

    @Test
    public void aRecommendedChannelLeftOutStaysOutWhenTheUserComesBack() throws Exception {
        TagListActivity channels = backend.open(TagListActivity.class, new Intent(app, TagListActivity.class));
        Backend.idle();
        channels.findViewById(R.id.recommend_btn).performClick();
        ActivityController<SelectAndJoinTagActivity> screen = Robolectric.buildActivity(SelectAndJoinTagActivity.class,
                Backend.await(() -> shadowOf(app).getNextStartedActivity())).setup();
        SelectAndJoinTagActivity select = screen.get();
        View row = Backend.findText(select.findViewById(R.id.list_tag), "Speedrunners");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick(); // left out
        screen.pause().stop().restart().start().resume(); // the user looks at another app and comes back
        select.findViewById(R.id.join_all_btn).performClick();
        assertNotNull("the channels are joined", Backend.await(() -> select.isFinishing() ? select : null));
        TagListActivity again = backend.open(TagListActivity.class, new Intent(app, TagListActivity.class));
        View mine = again.findViewById(R.id.list_tags);
        assertNotNull("my channels list the one chosen", Backend.await(() -> Backend.findText(mine, "Night Raiders")));
        assertNull("but not the one left out", Backend.findText(mine, "Speedrunners"));
    }
}
