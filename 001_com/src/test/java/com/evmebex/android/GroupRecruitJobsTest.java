package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.find.activity.GroupRecruitMyListActivity;
import com.evmebex.android.find.activity.GroupRecruitPublishActivity;
import com.evmebex.android.find.activity.GroupRecruitSelectGameActivity;
import com.evmebex.android.find.activity.SelfieQuestionActivity;
import com.evmebex.base.LocaleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/**
 * Team recruits and the selfie quiz, from the user's side: the user publishes a recruit (picture, game) and finds it
 * among their recruits; the user answers another user's selfie question and the asker sees the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupRecruitJobsTest {
    private Backend backend;
    private Application app;
    private String userId;
    private String otherId;
    private String otherToken;

    @Before
    public void otherUserAndLoggedInUser() throws Exception {
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        JSONObject other = backend.register("13764000001");
        otherId = other.getJSONObject("userinfo").getString("user_id");
        otherToken = other.getString("token");
        userId = backend.logInWithUserInfo("13764000002");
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

    private static File picture(String name) throws Exception {
        File image = File.createTempFile(name, ".png");
        Files.write(image.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        return image;
    }

    /** From "my recruits" the user publishes a recruit (picture, game of the picker, text); it opens its group chat. */
    @Test
    public void userPublishesARecruitAndFindsItAmongTheirRecruits() throws Exception {
        backend.post("/activity/publish", "user_id=" + otherId + "&token=" + otherToken + "&game_id=7&content=Tanks wanted");
        GroupRecruitMyListActivity mine = backend.open(GroupRecruitMyListActivity.class, new Intent(app, GroupRecruitMyListActivity.class));
        Backend.idle();
        mine.findViewById(R.id.iv_title_right).performClick();
        GroupRecruitPublishActivity publish = backend.openNext(GroupRecruitPublishActivity.class);

        publish.findViewById(R.id.add_image_info_layout).performClick();
        Intent toAlbum = shadowOf(app).getNextStartedActivity();
        shadowOf(publish).receiveResult(toAlbum, Activity.RESULT_OK, new Intent().putExtra("RETURN_URL", picture("recruit").getPath()));
        publish.findViewById(R.id.rel_bottom_layout).performClick();
        Intent toGames = shadowOf(app).peekNextStartedActivity();
        GroupRecruitSelectGameActivity games = backend.openNext(GroupRecruitSelectGameActivity.class);
        RecyclerView offered = games.findViewById(R.id.theme_View);
        assertNotNull("the games of running recruits are offered", Backend.await(() -> {
            Backend.findText(offered, ""); // lays the grid out, so that its rows are there
            return offered.getChildCount() > 1 ? offered : null;
        }));
        offered.getChildAt(0).performClick();
        shadowOf(publish).receiveResult(toGames, shadowOf(games).getResultCode(), shadowOf(games).getResultIntent());
        ((EditText) publish.findViewById(R.id.et_content)).setText("Weekend raid, bring snacks");
        Backend.idle();
        publish.findViewById(R.id.txt_title_right).performClick();
        assertNotNull("the recruit is published and its group chat opens",
                Backend.await(() -> publish.isFinishing() ? publish : null));

        JSONObject stored = backend.get("/activity/myList?" + session()).getJSONArray("data").getJSONObject(0);
        assertEquals("Weekend raid, bring snacks", stored.getJSONObject("activityinfo").getString("title"));
        assertEquals("7", stored.getJSONObject("groupinfo").getString("game_id"));
        URL pic = new URL(stored.getJSONObject("activityinfo").getString("pic"));
        assertEquals("the uploaded picture is the recruit's", 200, ((HttpURLConnection) pic.openConnection()).getResponseCode());
        GroupRecruitMyListActivity again = backend.open(GroupRecruitMyListActivity.class, new Intent(app, GroupRecruitMyListActivity.class));
        assertNotNull("my recruits list it", Backend.await(() ->
                Backend.findText(again.findViewById(R.id.vp_pager), "Weekend raid, bring snacks")));
    }

    /** The quiz asks the other user's question; the user's answer is sent when the last question is answered. */
    @Test
    public void userAnswersAnotherUsersSelfieQuestionAndTheAskerSeesIt() throws Exception {
        String questionId = backend.post("/question/publish", "user_id=" + otherId + "&token=" + otherToken
                + "&content=Where was this taken?&r=Lijiang&w1=Dali&w2=Xiamen&avatar=http://127.0.0.1/selfie.png").getString("id");
        SettingUtil.write(app, "select_gander" + userId, 0); // the user has chosen whose questions to see
        SelfieQuestionActivity quiz = backend.open(SelfieQuestionActivity.class, new Intent(app, SelfieQuestionActivity.class));
        View pager = quiz.findViewById(R.id.question_viewpager);
        TextView choice = Backend.await(() -> Backend.findText(pager, "Dali"));
        assertNotNull("the other user's question is asked", choice);
        ((View) choice.getParent()).performClick(); // the answer item
        String asker = "user_id=" + otherId + "&token=" + otherToken + "&question_id=" + questionId;
        JSONObject reply = Backend.await(() -> {
            try {
                JSONArray replies = backend.get("/question/query?" + asker).getJSONObject("data").getJSONArray("list");
                return replies.isEmpty() ? null : replies.getJSONObject(0);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertNotNull("the answer reaches the asker", reply);
        assertEquals(userId, reply.getJSONObject("userinfo").getString("user_id"));
        assertEquals("Dali", reply.getJSONObject("replyinfo").getString("content"));
    }
}
