package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.manager.UserInfoManager;
import com.evmebex.android.moments.activity.FeedDetailActivity;
import com.evmebex.android.moments.activity.FeedTopicHotActivity;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;
import com.evmebex.android.moments.activity.ShareMomentActivity;
import com.evmebex.android.reyard.activity.CommentDialogueActivity;
import com.evmebex.android.reyard.activity.CommentPagingActivity;
import com.evmebex.android.reyard.activity.YardMomentDetailActivity;
import com.evmebex.android.reyard.util.FeedNavigator;
import com.evmebex.android.reyard.view.CommentFloorItemView;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs of the comment threads and of the old moment screens: paging from a moment to its comment thread and
 * commenting there (the keyboard coming up keeps the typed text), then answering a comment in its reply dialogue; publishing a shared link as a moment; liking
 * and reporting another's moment, deleting one's own; a topic's hot list opened from the topic page. Each step
 * waits on what the screen shows (the moment loaded, the page picker shown, the next screen started), never on time.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedOldJobsTest {
    private Backend backend;
    private String userId;
    private String authorId;
    private String authorToken;

    @Before
    public void authorAndLoggedInReader() throws Exception {
        backend = Backend.start();
        JSONObject author = backend.register("13772000001");
        authorId = author.getJSONObject("userinfo").getString("user_id");
        authorToken = author.getString("token");
        userId = backend.logInWithUserInfo("13772000002");
        UserInfoManager.getInstance().saveUserInfo(backend.get("/profile/detail?user_id=" + userId + "&token="
                + MyApplication.getInstance().getToken()).getJSONObject("data").getObject("userinfo", V2UserInfoModel.class));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static Intent started(Application app, Class<?> screen) throws InterruptedException {
        Intent next = Backend.await(() -> shadowOf(app).getNextStartedActivity());
        assertNotNull("a next screen opens", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void readerRepliesInTheCommentThreadAndInAReplyDialogue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String feedId = backend.post("/yard/feed/create", "user_id=" + authorId + "&token=" + authorToken
                + "&yard_id=1002&title=Lane swaps&content=" + URLEncoder.encode(
                "[{\"type\":\"txt\",\"content\":\"Swap at two minutes\"}]", "UTF-8")).getString("feed_id");
        backend.post("/yard/feed/comment", "user_id=" + authorId + "&token=" + authorToken + "&feed_id=" + feedId
                + "&content=Ward the river first");
        FeedNavigator.openFeedDetail(app, feedId, "YardDetailActivity");
        YardMomentDetailActivity detail = backend.open(YardMomentDetailActivity.class,
                started(app, YardMomentDetailActivity.class));
        // the page picker opens the thread only once the moment itself has loaded: wait for its title and comment
        assertNotNull("the moment and its comment show", Backend.await(() ->
                Backend.findText(detail.getWindow().getDecorView(), "Lane swaps") != null
                        ? Backend.findText(detail.findViewById(R.id.feed_comment_listview), "Ward the river first") : null));
        detail.findViewById(R.id.pageNumLayout).performClick();
        TextView firstPage = Backend.await(() -> ShadowDialog.getLatestDialog() == null ? null
                : Backend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.yard_page_number, 1)));
        assertNotNull("the page picker offers page 1", firstPage);
        firstPage.performClick();
        CommentPagingActivity thread = backend.open(CommentPagingActivity.class,
                started(app, CommentPagingActivity.class));
        assertNotNull("the thread lists the comment", Backend.await(() ->
                Backend.findText(thread.findViewById(R.id.feed_comment_listview), "Ward the river first")));

        ((EditText) thread.findViewById(R.id.add_comment_edit)).setText("And the dragon pit");
        thread.findViewById(R.id.send_comment_btn).performClick();
        assertNotNull("the thread shows the new comment", Backend.await(() ->
                Backend.findText(thread.findViewById(R.id.feed_comment_listview), "And the dragon pit")));

        View row = Backend.findText(thread.findViewById(R.id.feed_comment_listview), "Ward the river first");
        while (!(row instanceof CommentFloorItemView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tow_reply_ll).performClick();
        Intent open = shadowOf(thread).getNextStartedActivity();
        assertEquals(CommentDialogueActivity.class.getName(), open.getComponent().getClassName());
        CommentDialogueActivity dialogue = backend.open(CommentDialogueActivity.class, open);
        assertNotNull("the dialogue shows the comment it answers", Backend.await(() ->
                Backend.findText(dialogue.findViewById(R.id.dialogue_listview), "Ward the river first")));
        ((EditText) dialogue.findViewById(R.id.add_comment_edit)).setText("Both, then");
        dialogue.findViewById(R.id.send_comment_btn).performClick();
        assertNotNull("the dialogue shows the reply", Backend.await(() ->
                Backend.findText(dialogue.findViewById(R.id.dialogue_listview), "Both, then")));
    }

    @Test
    public void keyboardComingUpOnTheThreadKeepsTheTypedText() throws Exception {
        String feedId = backend.post("/yard/feed/create", "user_id=" + authorId + "&token=" + authorToken
                + "&yard_id=1002&title=Lane swaps&content=" + URLEncoder.encode(
                "[{\"type\":\"txt\",\"content\":\"Swap at two minutes\"}]", "UTF-8")).getString("feed_id");
        backend.post("/yard/feed/comment", "user_id=" + authorId + "&token=" + authorToken + "&feed_id=" + feedId
                + "&content=Ward the river first");
        CommentPagingActivity thread = backend.open(CommentPagingActivity.class, new Intent().putExtra("type", 1)
                .putExtra("yardId", "1002").putExtra("feedId", feedId).putExtra("pageNum", 1));
        assertNotNull("the thread lists the comment", Backend.await(() ->
                Backend.findText(thread.findViewById(R.id.feed_comment_listview), "Ward the river first")));
        EditText input = thread.findViewById(R.id.add_comment_edit);
        input.setText("And the dragon pit");
        thread.onShowKeyboard(true); // as the keyboard watcher tells the screen once the keyboard is up
        Backend.idle(3);
        assertEquals("And the dragon pit", input.getText().toString());
    }

    /** A moment whose video reports its height but not its width opens and shows the text after the video. */
    @Test
    public void momentWithAVideoOfUnknownWidthOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String video = "{\"type\":\"video\",\"height\":720,\"url\":\"evmebex://playVideo?params={\\\"src\\\":\\\"2\\\","
                + "\\\"videoInfo\\\":{\\\"height\\\":720}}\"}";
        String feedId = backend.post("/yard/feed/create", "user_id=" + authorId + "&token=" + authorToken
                + "&yard_id=1002&title=Clip&content=" + URLEncoder.encode(
                "[" + video + ",{\"type\":\"txt\",\"content\":\"Watch the dive\"}]", "UTF-8")).getString("feed_id");
        FeedNavigator.openFeedDetail(app, feedId, "YardDetailActivity");
        YardMomentDetailActivity detail = backend.open(YardMomentDetailActivity.class,
                started(app, YardMomentDetailActivity.class));
        assertNotNull("the moment shows its text", Backend.await(() ->
                Backend.findText(detail.getWindow().getDecorView(), "Watch the dive")));
    }

    @Test
    public void sharedLinkIsPublishedAsAMoment() throws Exception {
        ShareEntity link = new ShareEntity();
        link.setTitle("Patch notes");
        link.setShare_content("What changed this week");
        link.setClick_type(1);
        link.setExt("https%3A%2F%2Fnews.example%2F1");
        // the one-key share's moment entry opens the screen with the link to share
        ShareMomentActivity share = backend.open(ShareMomentActivity.class,
                new Intent().putExtra("share_info_key", link));
        ((EditText) share.findViewById(R.id.feed_content)).setText("Worth a read");
        share.findViewById(R.id.txt_title_right).performClick();
        assertNotNull("the page closes once the server keeps the moment", Backend.await(() -> share.isFinishing() ? true : null));
        JSONObject moment = momentOnServer("1").getJSONObject("feedinfo");
        assertEquals("Worth a read", moment.getString("content"));
        assertEquals("https://news.example/1", moment.getString("type_content"));
    }

    @Test
    public void readerLikesAndReportsAMoment() throws Exception {
        FeedDetailActivity detail = openMoment(authorMoment());
        detail.findViewById(R.id.iv_praise).performClick();
        assertNotNull("the like is stored", Backend.await(() ->
                momentOnServer("1").getJSONArray("likelist").size() == 1 ? true : null));

        detail.findViewById(R.id.iv_title_right).performClick(); // another's moment: report it
        Backend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(R.string.a_0173)).performClick();
        assertNotNull("the user is told the report went through", Backend.await(() -> ShadowToast.getLatestToast() == null
                ? null : Backend.findText(ShadowToast.getLatestToast().getView(), detail.getString(R.string.a_0405))));
    }

    @Test
    public void authorDeletesTheirMoment() throws Exception {
        String feedId = backend.post("/feed/create", "user_id=" + userId + "&token=" + MyApplication.getInstance().getToken()
                + "&game_id=12&content=Wrong screenshot").getJSONObject("feedinfo").getString("id");
        FeedDetailActivity detail = openMoment(momentOnServer(feedId));
        detail.findViewById(R.id.iv_title_right).performClick(); // my own moment: the delete menu
        Backend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(R.string.a_0728)).performClick();
        Backend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(R.string.a_0173)).performClick();
        assertNotNull("the page closes once deleted", Backend.await(() -> detail.isFinishing() ? true : null));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue("the server no longer has it", backend.call("/feed/detail?user_id=" + userId + "&token="
                + MyApplication.getInstance().getToken() + "&feed_id=" + feedId).getIntValue("errcode") != 0);
    }

    @Test
    public void topicsHotListOpensFromTheTopicPage() throws Exception {
        for (int i = 1; i <= 4; i++) { // more moments than the topic page previews
            backend.post("/feed/create", "user_id=" + authorId + "&token=" + authorToken
                    + "&game_id=12&topic_id=7&content=Patch day take " + i);
        }
        backend.post("/feed/like", "user_id=" + userId + "&token=" + MyApplication.getInstance().getToken() + "&feed_id=2");
        FeedTopicInfoActivity topic = backend.open(FeedTopicInfoActivity.class, new Intent()
                .putExtra("topic_id", "7").putExtra("topic_title", "Patch day"));
        // the hot list opens once the topic's moments have loaded (the link itself starts out shown)
        assertNotNull("the topic page lists its moments", Backend.await(() ->
                Backend.findText(topic.findViewById(R.id.feed_listview), "Patch day take 4")));
        View more = topic.getWindow().getDecorView().findViewById(R.id.hot_item_more);
        assertEquals("and offers more hot moments", View.VISIBLE, more.getVisibility());
        more.performClick();
        FeedTopicHotActivity hot = backend.open(FeedTopicHotActivity.class,
                started(RuntimeEnvironment.getApplication(), FeedTopicHotActivity.class));
        // the pager adds the hot list's page once laid out (findText lays the screen out)
        assertNotNull("the hot list shows the topic's liked moment", Backend.await(() ->
                Backend.findText(hot.getWindow().getDecorView(), "Patch day take 2")));
        ListView list = hot.findViewById(R.id.refresh_listview);
        assertTrue("and the others", list.getAdapter().getCount() >= 4);
    }

    private JSONObject authorMoment() throws Exception {
        backend.post("/feed/create", "user_id=" + authorId + "&token=" + authorToken + "&game_id=12&content=Clutch round");
        return momentOnServer("1");
    }

    /** The moment as the app's user is told it. */
    private JSONObject momentOnServer(String feedId) {
        try {
            return backend.get("/feed/detail?user_id=" + userId + "&token=" + MyApplication.getInstance().getToken()
                    + "&feed_id=" + feedId).getJSONObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A moment's page as the moments list opens it, with the list's item. */
    private static FeedDetailActivity openMoment(JSONObject item) {
        return Robolectric.buildActivity(FeedDetailActivity.class, new Intent()
                .putExtra("moment_item_key", item.toJavaObject(MomentItem.class))).setup().get();
    }
}
