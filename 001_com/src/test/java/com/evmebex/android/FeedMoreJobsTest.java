package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.BaseWebViewActivity;
import com.evmebex.android.common.BaseWebViewFragment;
import com.evmebex.android.moments.activity.FeedCreateActivity;
import com.evmebex.android.moments.activity.FeedDetailActivity;
import com.evmebex.android.moments.activity.FeedGameActivity;
import com.evmebex.android.moments.activity.FeedSetCommonActivity;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;
import com.evmebex.android.profile.activity.UserInfoActivity;
import com.evmebex.base.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs of the old moment screens and of the one-key share: publishing a moment from a game area's moments,
 * which then lists it; commenting on a moment opened from that list; a topic's page listing the moments
 * posted in it; a web page's share link handed to the
 * one-key share kit (the share SDK stand-in can't share, so the user is told the share failed).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedMoreJobsTest {
    private Backend backend;
    private String userId;

    @Before
    public void startBackendWithLoggedInUser() throws Exception {
        backend = Backend.start();
        userId = backend.logInWithUserInfo("13760000011");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void publishedMomentShowsInTheGameAreaFeed() throws Exception {
        ActivityController<FeedGameActivity> area = Robolectric.buildActivity(FeedGameActivity.class, new Intent()
                .putExtra("feed_game_area_id", "12").putExtra("feed_game_area_name", "Star Arena")).setup();
        FeedGameActivity moments = area.get();
        moments.findViewById(R.id.iv_title_right).performClick();
        Intent create = shadowOf(moments).getNextStartedActivity();
        assertEquals(FeedCreateActivity.class.getName(), create.getComponent().getClassName());
        FeedCreateActivity publish = backend.open(FeedCreateActivity.class, create);
        ((EditText) publish.findViewById(R.id.feed_content)).setText("Sunset over the harbour");
        publish.findViewById(R.id.txt_title_right).performClick();
        assertNotNull("the page closes once the server keeps the moment",
                Backend.await(() -> publish.isFinishing() ? true : null));
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());

        area.pause().resume(); // back on the game area's moments
        assertNotNull("the game area's feed lists the new moment", Backend.await(() ->
                Backend.findText(moments.getWindow().getDecorView(), "Sunset over the harbour")));
    }

    @Test
    public void deletingTheLastCharacterOfAManyLineMoment() throws Exception {
        FeedCreateActivity publish = backend.open(FeedCreateActivity.class, new Intent()
                .putExtra("topic_game_id_key", "12").putExtra("topic_game_name_key", "Star Arena"));
        EditText content = publish.findViewById(R.id.feed_content);
        StringBuilder lines = new StringBuilder("Patch notes");
        for (int i = 1; i <= 20; i++) lines.append('\n').append(i);
        content.setText(lines);
        content.getText().delete(content.length() - 1, content.length()); // the delete key at the end
        assertEquals(lines.substring(0, lines.length() - 1), content.getText().toString());
    }

    @Test
    public void webPageShareLinkGoesThroughTheOneKeyShare() throws Exception {
        BaseWebViewActivity page = backend.open(BaseWebViewActivity.class, new Intent()
                .putExtra("webview_url", "/x/news/1.html").putExtra("webview_title", "Patch notes"));
        WebView web = page.findViewById(R.id.webView_common_webpage_webView);
        // the page's share button, to WeChat (platform 2), as the web view hands the link to its client
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "evmebex://share?title=Patch notes"
                + "&&share_content=What changed&&share_url=https://news.example/1&&platform=2");
        assertNotNull("the share kit reports the platform's answer", Backend.await(() ->
                page.getString(R.string.share_failed).equals(ShadowToast.getTextOfLatestToast()) ? true : null));
    }

    @Test
    public void gameAreaGuideLinkOpensTheUserItNames() throws Exception {
        FeedGameActivity area = backend.open(FeedGameActivity.class, new Intent().putExtra("feed_game_area_id", "10012")
                .putExtra("feed_game_area_name", "Star Arena").putExtra("feed_game_area_url", "/x/news/1.html"));
        BaseWebViewFragment guide = null;
        for (Fragment page : area.getSupportFragmentManager().getFragments()) {
            if (page instanceof BaseWebViewFragment) guide = (BaseWebViewFragment) page;
        }
        assertNotNull("the area has its guide page", guide);
        WebView web = (WebView) ((ViewGroup) guide.getView().findViewById(R.id.webContainer)).getChildAt(0);
        // a tap on the guide's link to a player, as the web view hands it to its client
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "evmebex://enteruser?result={\"user_id\":\"70001\"}");
        Intent open = shadowOf(area).getNextStartedActivity();
        assertNotNull("the player's profile opens", open);
        assertEquals(UserInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("70001", open.getStringExtra("user_id"));
    }

    @Test
    public void commentOnAMomentOpenedFromTheFeed() throws Exception {
        JSONObject author = backend.register("13760000012");
        backend.post("/feed/create", "user_id=" + author.getJSONObject("userinfo").getString("user_id") + "&token="
                + author.getString("token") + "&game_id=12&content=New season starts today");
        FeedGameActivity moments = backend.open(FeedGameActivity.class, new Intent()
                .putExtra("feed_game_area_id", "12").putExtra("feed_game_area_name", "Star Arena"));
        View moment = Backend.await(() -> Backend.findText(moments.getWindow().getDecorView(), "New season starts today"));
        assertNotNull("the feed lists the moment", moment);
        while (!(moment.getParent() instanceof ListView)) {
            moment = (View) moment.getParent();
        }
        moment.findViewById(R.id.ly_content).performClick(); // the moment's content area
        Intent open = shadowOf(moments).getNextStartedActivity();
        assertEquals(FeedDetailActivity.class.getName(), open.getComponent().getClassName());
        FeedDetailActivity detail = backend.open(FeedDetailActivity.class, open);
        ((EditText) detail.findViewById(R.id.et_comment)).setText("Can't wait");
        detail.findViewById(R.id.btn_comment_send).performClick();
        assertNotNull("the moment's comments show the new one", Backend.await(() ->
                Backend.findText(detail.findViewById(R.id.feed_comment_listview), "Can't wait")));
        assertTrue("the server keeps it", backend.get("/feed/commentList?user_id=" + userId + "&token="
                + UserSession.getToken() + "&feed_id=1&page=1&limit=20").getJSONObject("data").toJSONString().contains("Can't wait"));
    }

    @Test
    public void commentOnAMomentWhoseOnlyCommentIsLiked() throws Exception {
        JSONObject author = backend.register("13760000014");
        String session = "user_id=" + author.getJSONObject("userinfo").getString("user_id") + "&token=" + author.getString("token");
        String feedId = backend.post("/feed/create", session + "&game_id=12&content=Boss down").getJSONObject("feedinfo").getString("id");
        String commentId = backend.post("/feed/commentPost", session + "&feed_id=" + feedId + "&content=First clear")
                .getJSONObject("commentinfo").getString("id");
        backend.post("/feed/commentAgree", session + "&feed_id=" + feedId + "&comment_id=" + commentId); // now a hot comment
        FeedDetailActivity detail = backend.open(FeedDetailActivity.class, new Intent()
                .putExtra("is_notify_feed_message", true).putExtra("notify_feed_message_id", feedId));
        View comments = detail.findViewById(R.id.feed_comment_listview);
        assertNotNull("the moment's comment shows", Backend.await(() -> Backend.findText(comments, "First clear")));
        ((EditText) detail.findViewById(R.id.et_comment)).setText("Congrats");
        detail.findViewById(R.id.btn_comment_send).performClick();
        assertNotNull("the new comment shows too", Backend.await(() -> Backend.findText(comments, "Congrats")));
    }

    @Test
    public void leavingUntouchedCommonAreasClosesWithoutAsking() throws Exception {
        FeedSetCommonActivity areas = backend.open(FeedSetCommonActivity.class, new Intent()); // none chosen yet
        areas.onBackPressed();
        assertTrue("nothing changed, so no discard question", areas.isFinishing());
    }

    @Test
    public void topicPageListsTheMomentsPostedInIt() throws Exception {
        JSONObject author = backend.register("13760000013");
        String authorId = author.getJSONObject("userinfo").getString("user_id");
        backend.post("/feed/create", "user_id=" + authorId + "&token=" + author.getString("token")
                + "&game_id=12&topic_id=7&content=Patch day thoughts");
        backend.post("/feed/create", "user_id=" + authorId + "&token=" + author.getString("token")
                + "&game_id=12&topic_id=8&content=Off topic");
        FeedTopicInfoActivity topic = backend.open(FeedTopicInfoActivity.class, new Intent()
                .putExtra("topic_id", "7").putExtra("topic_title", "Patch day"));
        ListView list = topic.findViewById(R.id.feed_listview);
        assertNotNull("the topic lists its moment", Backend.await(() -> Backend.findText(list, "Patch day thoughts")));
        assertEquals("and no other", null, Backend.findText(list, "Off topic"));
    }

    @Test
    public void userSignsInToATopicFromItsPage() throws Exception {
        JSONObject author = backend.register("13875000003");
        backend.post("/feed/create", "user_id=" + author.getJSONObject("userinfo").getString("user_id") + "&token="
                + author.getString("token") + "&game_id=12&topic_id=9&content=Weekly check-in");
        FeedTopicInfoActivity topic = backend.open(FeedTopicInfoActivity.class, new Intent()
                .putExtra("topic_id", "9").putExtra("topic_title", "Check-in"));
        View sign = topic.findViewById(R.id.topic_sign);
        assertNotNull("the topic offers its sign-in", Backend.await(() -> sign.hasOnClickListeners() && sign.getVisibility() == View.VISIBLE ? sign : null));
        sign.performClick();
        assertNotNull("the sign-in is kept", Backend.await(() -> {
            try {
                return "1".equals(backend.get("/topic/detail?user_id=" + userId + "&token=" + UserSession.getToken() + "&topic_id=9")
                        .getJSONObject("data").getJSONObject("topicinfo").getString("sign_type")) ? "signed" : null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        assertNotNull("and no longer offered", Backend.await(() -> sign.getVisibility() == View.GONE ? sign : null));
    }
}
