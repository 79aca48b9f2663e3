package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.manager.UserInfoManager;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.adapter.BaseRecyclerViewAdapter;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.fragment.BottomNavigateFragment;
import com.evmebex.android.find.activity.ExclusiveDataActivity;
import com.evmebex.android.find.activity.ManagerExclusiveDataActivity;
import com.evmebex.android.find.activity.ManagerMatchDataActivity;
import com.evmebex.android.find.activity.MatchDataActivity;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.im.activity.SingleChatActivity;
import com.evmebex.android.me.activity.DynamicActivity;
import com.evmebex.android.me.activity.MyCollectActivity;
import com.evmebex.android.me.activity.MyFeedActivity;
import com.evmebex.android.news.activity.NewsDetailActivity;
import com.evmebex.android.reyard.activity.NewsCommentActivity;
import com.evmebex.android.reyard.activity.YardAllActivity;
import com.evmebex.android.reyard.activity.YardDetailActivity;
import com.evmebex.android.reyard.activity.YardGameDetailActivity;
import com.evmebex.android.reyard.util.FeedNavigator;
import com.evmebex.android.reyard.activity.YardMomentDetailActivity;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.android.reyard.fragment.YardDetailItemFragment;
import com.evmebex.android.tag.activity.NewsCommentListActivity;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ChatModel;

/**
 * Jobs of the moments and feeds: reading a moment (like, comment, collect), news
 * comments, and the user's own feed, dynamics and collection. Another user, registered on the
 * backend, posts what the app's user reads.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {
    private static final String YARD_ID = "1002";
    private Backend backend;
    private String userId;
    private String authorId;
    private String authorToken;

    @Before
    public void authorAndLoggedInReader() throws Exception {
        backend = Backend.start();
        // each test is a fresh process: the login store is made anew for this application
        MyApplication.prefs = new ChatModel();
        JSONObject author = backend.register("13940000011");
        authorId = author.getJSONObject("userinfo").getString("user_id");
        authorToken = author.getString("token");
        userId = backend.logIn("13940000012");
        // the own profile as the app keeps it once the signed-in user's profile has loaded
        UserInfoManager.getInstance().saveUserInfo(backend.get("/profile/detail?user_id=" + userId + "&token="
                + MyApplication.getInstance().getToken()).getJSONObject("data").getObject("userinfo", V2UserInfoModel.class));
    }

    @After
    public void stopBackend() throws Exception {
        ImJobsTest.stopImService();
        backend.stop();
    }

    /** A moment of the author's in the yard: its text, then any other content blocks (JSON objects). */
    private String authorPosts(String title, String text, String... blocks) throws Exception {
        String content = "[{\"type\":\"txt\",\"content\":\"" + text + "\"}" + (blocks.length > 0 ? "," + String.join(",", blocks) : "") + "]";
        return backend.post("/yard/feed/create", "user_id=" + authorId + "&token=" + authorToken + "&yard_id=" + YARD_ID
                + "&title=" + title + "&content=" + URLEncoder.encode(content, "UTF-8")).getString("feed_id");
    }

    /** The moment as the app's user is told it. */
    private JSONObject moment(String feedId) {
        try {
            return backend.get("/yard/feed/detail?user_id=" + userId + "&token=" + MyApplication.getInstance().getToken()
                    + "&feed_id=" + feedId).getJSONObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Intent started(Application app, Class<?> screen) throws InterruptedException {
        Intent next = Backend.await(() -> shadowOf(app).getNextStartedActivity());
        assertNotNull("a next screen opens", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void readerLikesCommentsAndCollectsAMoment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String feedId = authorPosts("Jungle routes", "Start at the blue buff", "{\"type\":\"img\",\"url\":\"http://img.example/a.jpg\"}");
        MyFocusonYardBean yard = new MyFocusonYardBean();
        yard.setYard_id(YARD_ID);
        yard.setYard_name("Hero guides");
        YardDetailActivity board = backend.open(YardDetailActivity.class,
                new Intent(app, YardDetailActivity.class).putExtra("YardBean", yard));
        View item = Backend.await(() -> {
            for (Fragment fragment : board.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof YardDetailItemFragment && fragment.getView() != null) {
                    RecyclerView list = fragment.getView().findViewById(R.id.yard_detail_item_RV);
                    View text = Backend.findText(list, "Start at the blue buff");
                    while (text != null && text.getParent() != list) {
                        text = (View) text.getParent();
                    }
                    if (text != null) {
                        return text;
                    }
                }
            }
            return null;
        });
        assertNotNull("the yard's feed lists the moment", item);
        item.performClick();
        YardMomentDetailActivity detail = backend.open(YardMomentDetailActivity.class,
                started(app, YardMomentDetailActivity.class));
        assertNotNull("the moment's page shows its title",
                Backend.await(() -> Backend.findText(detail.getWindow().getDecorView(), "Jungle routes")));
        assertNotNull("the moment's page shows its picture", detail.getWindow().getDecorView().findViewById(R.id.rich_imageView));

        detail.findViewById(R.id.moment_praise_btn).performClick();
        assertNotNull("the like is stored", Backend.await(() -> "1".equals(moment(feedId).getJSONObject("feedinfo").getString("is_like")) ? "liked" : null));

        ((EditText) detail.findViewById(R.id.add_comment_edit)).setText("Thanks, that works");
        detail.findViewById(R.id.send_comment_btn).performClick();
        assertNotNull("the page lists the new comment",
                Backend.await(() -> Backend.findText(detail.findViewById(R.id.feed_comment_listview), "Thanks, that works")));
        assertEquals("1", moment(feedId).getJSONObject("feedinfo").getString("comments_count"));

        detail.findViewById(R.id.moment_collect_btn).performClick();
        assertNotNull("the moment is collected", Backend.await(
                () -> "1".equals(moment(feedId).getJSONObject("feedinfo").getString("collection_type")) ? "collected" : null));
    }

    /**
     * Right after a login on the login screens (the me tab never opened), the user finds a moment through the yards
     * tab and likes it on its page: the likes list the user, by name.
     */
    @Test
    public void likeRightAfterTheLoginListsTheUser() throws Exception {
        authorPosts("River routes", "Cross at the ford");
        MainActivity main = backend.logInOnScreens("13940000013", "Wren Hale");
        main.findViewById(R.id.tab_yard).performClick();
        Fragment tab = Backend.await(() -> main.getSupportFragmentManager()
                .findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_YARD));
        View yards = tab.getView().findViewById(R.id.mRec_focusonlist);
        rowOf(Backend.await(() -> Backend.findText(yards, "Star Arena"))).performClick();
        YardGameDetailActivity yard = backend.openNext(YardGameDetailActivity.class);
        rowOf(Backend.await(() -> Backend.findText(yard.getWindow().getDecorView(), "Cross at the ford"))).performClick();
        YardMomentDetailActivity detail = backend.openNext(YardMomentDetailActivity.class);
        assertNotNull("the moment's page opens",
                Backend.await(() -> Backend.findText(detail.getWindow().getDecorView(), "River routes")));

        detail.findViewById(R.id.moment_praise_btn).performClick();
        BaseRecyclerViewAdapter<UserInfoBean, ?> likes = (BaseRecyclerViewAdapter<UserInfoBean, ?>)
                ((RecyclerView) detail.findViewById(R.id.recyclerview_like)).getAdapter();
        UserInfoBean liker = Backend.await(() -> likes.getItemCount() > 0 ? likes.getData(0) : null);
        assertNotNull("the like is listed", liker);
        assertEquals("Wren Hale", liker.getUsername());
    }

    /** The row of a list (a RecyclerView) that holds the view. */
    private static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void myFeedListsMyMoments() throws Exception {
        backend.post("/yard/feed/create", "user_id=" + userId + "&token=" + MyApplication.getInstance().getToken()
                + "&yard_id=" + YARD_ID + "&title=Solo queue diary&content=" + URLEncoder.encode(
                "[{\"type\":\"txt\",\"content\":\"Climbed two ranks today\"}]", "UTF-8"));
        MyFeedActivity mine = backend.open(MyFeedActivity.class, new Intent());
        assertNotNull("my feed lists my moment",
                Backend.await(() -> Backend.findText(mine.findViewById(R.id.me_feed_recycler_view), "Climbed two ranks today")));
    }

    @Test
    public void myCollectionListsTheCollectedMoment() throws Exception {
        String feedId = authorPosts("Mid lane basics", "Farm first");
        authorPosts("Not collected", "Something else");
        backend.post("/yard/feed/collect", "user_id=" + userId + "&token=" + MyApplication.getInstance().getToken()
                + "&feed_id=" + feedId + "&type=1");
        MyCollectActivity collected = backend.open(MyCollectActivity.class, new Intent());
        View list = collected.findViewById(R.id.yard_collect_view);
        assertNotNull("the collection lists the collected moment", Backend.await(() -> Backend.findText(list, "Farm first")));
        assertEquals(null, Backend.findText(list, "Something else"));
    }

    @Test
    public void anotherUsersDynamicsListTheirMoments() throws Exception {
        authorPosts("Duo queue", "Looking for a support main");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DynamicActivity.class)
                .putExtra("god_id", authorId).putExtra("userName", "Author");
        DynamicActivity dynamics = backend.open(DynamicActivity.class, open);
        assertNotNull("the dynamics page lists the user's moment", Backend.await(
                () -> Backend.findText(dynamics.findViewById(R.id.content_fragment), "Looking for a support main")));
    }

    @Test
    public void readerCommentsOnANewsArticle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a news item of the game area's feed
        Intent open = new Intent(app, NewsDetailActivity.class).putExtra("new_id", "5001");
        NewsDetailActivity article = backend.open(NewsDetailActivity.class, open);
        View commentBar = article.findViewById(R.id.comment_layout);
        assertNotNull("the article loads", Backend.await(() -> commentBar.getVisibility() == View.VISIBLE ? commentBar : null));

        commentBar.performClick();
        Intent toComments = started(app, NewsCommentActivity.class);
        NewsCommentActivity comments = backend.open(NewsCommentActivity.class, toComments);
        ((EditText) comments.findViewById(R.id.add_comment_edit)).setText("Finally a faster jungle");
        comments.findViewById(R.id.send_comment_btn).performClick();
        assertNotNull("the comment list shows the new comment",
                Backend.await(() -> Backend.findText(comments.findViewById(R.id.comment_listview), "Finally a faster jungle")));
        assertEquals(1, backend.get("/news/comments?user_id=" + userId + "&token=" + MyApplication.getInstance().getToken()
                + "&new_id=5001&page=1").getJSONObject("data").getJSONArray("comment_list").size());

        comments.onBackPressed();
        shadowOf(article).receiveResult(toComments, shadowOf(comments).getResultCode(), shadowOf(comments).getResultIntent());
        assertEquals("the article counts the comment", "1",
                ((TextView) article.findViewById(R.id.comment_number)).getText().toString());
    }

    /**
     * The older news page: a news row of the game area's feed opens it with the stand-in's comment count for the
     * article, and its comment bar opens the list of the article's comments; a news link that another user shares in
     * a chat shows there as a share row, whose tap opens the page too.
     */
    @Test
    public void gameAreaNewsRowAndChatLinkOpenTheOlderNewsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend.post("/news/comment", "user_id=" + authorId + "&token=" + authorToken + "&new_id=5001&content=Nice");
        // a news row of the game area's feed, as InfoItemDelagate opens it
        MixedFlowEntity news = new MixedFlowEntity();
        news.setMixed_item_type(3);
        news.setInformation_id("5001");
        news.setContent_title("Season 3 patch notes");
        com.evmebex.android.tag.activity.NewsDetailActivity article = backend.open(
                com.evmebex.android.tag.activity.NewsDetailActivity.class,
                new Intent(app, com.evmebex.android.tag.activity.NewsDetailActivity.class)
                        .putExtra("isFromGameArea", true).putExtra("mixedFlowEntity", news));
        TextView count = article.findViewById(R.id.comment_number);
        assertNotNull("the page shows the article's comment count",
                Backend.await(() -> "1".equals(count.getText().toString()) ? count : null));
        article.findViewById(R.id.comment_layout).performClick();
        Intent toComments = started(app, NewsCommentListActivity.class);
        assertEquals("5001", toComments.getStringExtra("new_id"));
        NewsCommentListActivity comments = backend.open(NewsCommentListActivity.class, toComments);
        assertNotNull("the comment list shows the article's comment",
                Backend.await(() -> Backend.findText(comments.findViewById(R.id.comment_list), "Nice")));

        // a news link that the author shares in a chat with the reader: its row in the chat opens the same page
        long a = Long.parseLong(authorId), b = Long.parseLong(userId);
        SingleChatActivity chat = ImJobsTest.openChat(authorId, "Author");
        ImJobsTest.pluto("/api/messages/send", authorId, authorToken, "thread=2:" + Math.min(a, b) + ":" + Math.max(a, b)
                + "&content_type=6&message=share&ext=" + URLEncoder.encode(
                "{\"share_title\":\"Season 3 patch notes\",\"share_ext\":\"5001\",\"click_type\":5}", "UTF-8"));
        TextView link = ImJobsTest.awaitIm(() -> Backend.findText(chat.getWindow().getDecorView(), "Season 3 patch notes"));
        assertNotNull("the chat shows the shared link", link);
        chat.findViewById(R.id.share_layout).performClick();
        com.evmebex.android.tag.activity.NewsDetailActivity linked = backend.open(
                com.evmebex.android.tag.activity.NewsDetailActivity.class,
                started(app, com.evmebex.android.tag.activity.NewsDetailActivity.class));
        TextView linkedCount = linked.findViewById(R.id.comment_number);
        assertNotNull("the linked page shows the article's comment count",
                Backend.await(() -> "1".equals(linkedCount.getText().toString()) ? linkedCount : null));
    }

    @Test
    public void userJoinsAYardFromTheListOfAllYards() throws Exception {
        YardAllActivity all = backend.open(YardAllActivity.class, new Intent());
        TextView game = Backend.await(() -> Backend.findText(all.findViewById(R.id.yard_type), "Sky Racer"));
        assertNotNull("the games with yards are listed", game);
        View gameRow = game;
        while (gameRow.getParent() != all.findViewById(R.id.yard_type)) {
            gameRow = (View) gameRow.getParent();
        }
        gameRow.performClick();
        View yards = all.findViewById(R.id.yard_info);
        TextView name = Backend.await(() -> Backend.findText(yards, "Sky Racer"));
        assertNotNull("the game's yards are listed", name);
        ViewGroup row = (ViewGroup) name.getParent().getParent();
        TextView join = (TextView) row.getChildAt(row.getChildCount() - 1);
        assertEquals(app().getString(R.string.yard_join), join.getText().toString());
        join.performClick();
        assertNotNull("the backend lists the yard among the user's yards", Backend.await(() -> myYards().contains("\"yard_id\":\"2001\"") ? "joined" : null));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private String myYards() {
        try {
            return backend.get("/yard/mine?user_id=" + userId + "&token=" + MyApplication.getInstance().getToken()).toJSONString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void matchDataPageListsTheMatches() throws Exception {
        org.robolectric.android.controller.ActivityController<MatchDataActivity> screen =
                Robolectric.buildActivity(MatchDataActivity.class, new Intent()).setup();
        MatchDataActivity matches = screen.get();
        // the page draws what it holds when it shows; the answer of its request is shown when it shows again
        assertNotNull(Backend.await(() -> MatchDataActivity.getMatchData(matches)));
        screen.pause().resume();
        assertNotNull("the page lists the backend's matches",
                Backend.await(() -> Backend.findText(matches.findViewById(R.id.data_layout), "Star Arena spring cup")));
    }

    @Test
    public void exclusiveDataPageListsTheData() throws Exception {
        ExclusiveDataActivity data = backend.open(ExclusiveDataActivity.class, new Intent());
        assertNotNull("the page lists the backend's exclusive data",
                Backend.await(() -> Backend.findText(data.findViewById(R.id.data_root_view), "Hero tier list")));
    }

    /** Taps the row (the view of the given id around the text) and then the action sheet's item. */
    private static void tapRowAndSheetItem(View list, String text, int rowId, String item) throws Exception {
        View row = Backend.await(() -> Backend.findText(list, text));
        assertNotNull("the editor lists " + text, row);
        while (row.findViewById(rowId) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(rowId).performClick();
        Backend.idle();
        Backend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item).performClick();
    }

    @Test
    public void matchEditorBlocksAMatchAndThePageLeavesItOut() throws Exception {
        MatchDataActivity page = backend.open(MatchDataActivity.class, new Intent());
        assertNotNull(Backend.await(() -> MatchDataActivity.getMatchData(page)));
        page.findViewById(R.id.iv_title_right).performClick();
        ManagerMatchDataActivity editor = backend.openNext(ManagerMatchDataActivity.class);
        View list = editor.findViewById(R.id.data_container);
        tapRowAndSheetItem(list, "Star Arena spring cup", R.id.ll_manager_data_right, "\u5c4f\u853d\u6d88\u606f");
        assertNotNull("the editor shows the answered setting",
                Backend.await(() -> Backend.findText(list, "\u5c4f\u853d\u6d88\u606f")));
        MatchDataActivity again = backend.open(MatchDataActivity.class, new Intent());
        assertNotNull(Backend.await(() -> Backend.findText(again.findViewById(R.id.data_layout), "Sky Racer time trial")));
        assertEquals(null, Backend.findText(again.findViewById(R.id.data_layout), "Star Arena spring cup"));
    }

    @Test
    public void exclusiveEditorBlocksAnItemAndThePageLeavesItOut() throws Exception {
        ExclusiveDataActivity page = backend.open(ExclusiveDataActivity.class, new Intent());
        page.findViewById(R.id.iv_title_right).performClick();
        ManagerExclusiveDataActivity editor = backend.openNext(ManagerExclusiveDataActivity.class);
        View list = editor.findViewById(R.id.data_root_view);
        tapRowAndSheetItem(list, "Hero tier list", R.id.excl_data_item, "\u5c4f\u853d\u6d88\u606f");
        assertNotNull("the editor shows the answered setting",
                Backend.await(() -> Backend.findText(list, "\u5c4f\u853d\u6d88\u606f")));
        ExclusiveDataActivity again = backend.open(ExclusiveDataActivity.class, new Intent());
        assertNotNull("the page has nothing left to show", Backend.await(() ->
                again.findViewById(R.id.no_data_view).getVisibility() == View.VISIBLE ? Boolean.TRUE : null));
        assertEquals(null, Backend.findText(again.findViewById(R.id.data_root_view), "Hero tier list"));
    }
}
