package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.me.activity.MyJoinActivity;
import com.evmebex.android.main.fragment.BottomNavigateFragment;
import com.evmebex.android.reyard.activity.YardGameDetailActivity;
import com.evmebex.android.reyard.bean.TopTopicBean;
import com.evmebex.android.reyard.bean.YardBean;
import com.evmebex.android.reyard.bean.YardFeedRecBean;
import com.evmebex.android.reyard.fragment.YardFocusonFragment;
import com.evmebex.android.reyard.fragment.YardMainFragment;
import com.evmebex.android.reyard.util.FeedNavigator;
import com.evmebex.android.tag.activity.TagDetailActivity;
import com.evmebex.android.tag.activity.TagInfoActivity;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs of the yards and tags: the yards tab (a refresh pending while offline ends), a game's yard page (its
 * recommendations kept through a parcel), the items the user joined, and a tag's detail page (joining the tag). Another user, registered on the backend, posts the moments
 * that the app's user sees.
 */
@RunWith(RobolectricTestRunner.class)
public class YardMoreJobsTest {
    private Backend backend;
    private String userId;
    private String authorId;
    private String authorToken;

    @Before
    public void authorAndLoggedInUser() throws Exception {
        backend = Backend.start();
        JSONObject author = backend.register("13751000001");
        authorId = author.getJSONObject("userinfo").getString("user_id");
        authorToken = author.getString("token");
        userId = backend.logInWithUserInfo("13751000002");
    }

    @After
    public void stopBackend() {
        MyApplication.clearUserSession();
        backend.stop();
    }

    private String authorPosts(String yardId, String title, String text) throws Exception {
        return backend.post("/yard/feed/create", "user_id=" + authorId + "&token=" + authorToken + "&yard_id=" + yardId
                + "&title=" + title + "&content=" + URLEncoder.encode("[{\"type\":\"txt\",\"content\":\"" + text + "\"}]",
                "UTF-8")).getString("feed_id");
    }

    private String myYards() {
        try {
            return backend.get("/yard/mine?user_id=" + userId + "&token=" + MyApplication.getInstance().getToken())
                    .getJSONObject("data").getJSONArray("my_yard_list").toJSONString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void yardsTabListsTheGameYardsAndOpensOne() throws Exception {
        MainActivity main = backend.open(MainActivity.class, new Intent(app(), MainActivity.class));
        main.findViewById(R.id.tab_yard).performClick();
        Fragment tab = Backend.await(() -> main.getSupportFragmentManager()
                .findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_YARD));
        assertEquals(YardMainFragment.class, tab.getClass());
        View list = tab.getView().findViewById(R.id.mRec_focusonlist);
        assertNotNull("the followed tab lists the games' yards", Backend.await(() -> Backend.findText(list, "Sky Racer")));
        shadowOf(app()).clearNextStartedActivities();
        View row = Backend.findText(list, "Sky Racer");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent next = Backend.await(() -> shadowOf(app()).getNextStartedActivity());
        assertNotNull("tapping a yard opens its page", next);
        assertEquals(YardGameDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2001", next.getStringExtra("penartyardid"));
    }

    @Test
    public void swipingToTheFriendsTabOffersTheWriteButton() throws Exception {
        MainActivity main = backend.open(MainActivity.class, new Intent(app(), MainActivity.class));
        main.findViewById(R.id.tab_yard).performClick();
        Fragment tab = Backend.await(() -> main.getSupportFragmentManager()
                .findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_YARD));
        // a swipe moves the pager alone; the tab strip is not tapped
        ((ViewPager) tab.getView().findViewById(R.id.yard_main_view_pager)).setCurrentItem(1);
        Backend.idle();
        assertEquals("the friends tab offers to write", View.VISIBLE, tab.getView().findViewById(R.id.yard_write).getVisibility());
    }

    @Test
    public void yardsTabShowsTheYardsTheUserFollows() throws Exception {
        backend.post("/yard/follow", "user_id=" + userId + "&token=" + MyApplication.getInstance().getToken() + "&yard_id=1002");
        MainActivity main = backend.open(MainActivity.class, new Intent(app(), MainActivity.class));
        main.findViewById(R.id.tab_yard).performClick();
        Fragment tab = Backend.await(() -> main.getSupportFragmentManager()
                .findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_YARD));
        View followed = tab.getView().findViewById(R.id.recyclerview_myfocuson);
        assertNotNull("the followed yard heads the list", Backend.await(() -> Backend.findText(followed, "Hero guides")));
    }

    @Test
    public void pendingRefreshOfTheFollowedYardsWhileOfflineEndsItsSpinner() throws Exception {
        MainActivity main = backend.open(MainActivity.class, new Intent(app(), MainActivity.class));
        main.findViewById(R.id.tab_yard).performClick();
        Fragment tab = Backend.await(() -> main.getSupportFragmentManager()
                .findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_YARD));
        assertNotNull("the followed tab lists the games' yards", Backend.await(() ->
                Backend.findText(tab.getView().findViewById(R.id.mRec_focusonlist), "Sky Racer")));
        YardFocusonFragment followed = null;
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page instanceof YardFocusonFragment) {
                followed = (YardFocusonFragment) page;
            }
        }
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FeedNavigator.setNeedRefreshFocus(true); // as a follow elsewhere flags it
        followed.setUserVisibleHint(true); // as the pager tells the page it shows
        Backend.idle();
        ViewGroup header = (ViewGroup) ((EvmeBexRefreshLayout) followed.getView().findViewById(R.id.refresh_content)).getRefreshHeader();
        assertEquals("the header's spinner has stopped", View.GONE, header.getChildAt(0).getVisibility());
    }

    /** A reload that brings no game yards empties the followed tab's list of them. */
    @Test
    public void followedTabDropsTheGameYardsWhenTheReloadBringsNone() throws Exception {
        MainActivity main = backend.open(MainActivity.class, new Intent(app(), MainActivity.class));
        main.findViewById(R.id.tab_yard).performClick();
        Fragment tab = Backend.await(() -> main.getSupportFragmentManager()
                .findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_YARD));
        View list = tab.getView().findViewById(R.id.mRec_focusonlist);
        assertNotNull("the followed tab lists the games' yards", Backend.await(() -> Backend.findText(list, "Sky Racer")));
        YardFocusonFragment followed = null;
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page instanceof YardFocusonFragment) {
                followed = (YardFocusonFragment) page;
            }
        }
        backend.server.loadSeed("{\"yards\":{\"games\":[]}}"); // the server has no game yards left to list
        FeedNavigator.setNeedRefreshFocus(true); // as a follow elsewhere flags it
        followed.setUserVisibleHint(true);
        assertNotNull("the game yards are gone from the list",
                Backend.await(() -> Backend.findText(list, "Sky Racer") == null ? true : null));
    }

    @Test
    public void gameYardShowsItsFeedAndIsFollowed() throws Exception {
        authorPosts("1002", "Lane+swaps", "Swap lanes at four minutes");
        YardGameDetailActivity yard = backend.open(YardGameDetailActivity.class,
                new Intent(app(), YardGameDetailActivity.class).putExtra("penartyardid", "1001"));
        View page = yard.getWindow().getDecorView();
        assertNotNull("the page shows the yard", Backend.await(() -> Backend.findText(yard.findViewById(R.id.mYard_gamename), "Star Arena")));
        assertNotNull("the page lists the moments of its yards", Backend.await(() -> Backend.findText(page, "Swap lanes at four minutes")));

        yard.findViewById(R.id.mFocuson_state).performClick();
        assertNotNull("the backend lists the yard among the user's yards",
                Backend.await(() -> myYards().contains("\"yard_id\":\"1001\"") ? "followed" : null));
        String followed = yard.getString(R.string.a_1403);
        assertNotNull("the button shows that the yard is followed",
                Backend.await(() -> Backend.findText(yard.findViewById(R.id.mFocuson_state), followed)));
    }

    @Test
    public void yardPageKeepsItsRecommendationsThroughAParcel() {
        YardFeedRecBean pick = new YardFeedRecBean();
        pick.setFeed_id("30001");
        pick.setTitle("Lane swaps");
        TopTopicBean top = new TopTopicBean();
        top.setFeed_id("30002");
        top.setFeed_title("Ward spots");
        YardBean page = new YardBean();
        page.setTip("Hero guides");
        page.setFeed_rec(new ArrayList<>(Arrays.asList(pick)));
        page.setTop_three(new ArrayList<>(Arrays.asList(top)));
        Parcel parcel = Parcel.obtain();
        page.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        YardBean back = YardBean.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("Hero guides", back.getTip());
        assertEquals("Lane swaps", back.getFeed_rec().get(0).getTitle());
        assertEquals("Ward spots", back.getTop_three().get(0).getFeed_title());
    }

    @Test
    public void joinedListHoldsTheMomentsTheUserCommentedOn() throws Exception {
        String feedId = authorPosts("1002", "Ward+spots", "Ward the river bush");
        backend.post("/yard/feed/comment", "user_id=" + userId + "&token=" + MyApplication.getInstance().getToken()
                + "&feed_id=" + feedId + "&yard_id=1002&content=Thanks+for+the+map");
        MyJoinActivity joined = backend.open(MyJoinActivity.class, new Intent(app(), MyJoinActivity.class));
        View list = joined.findViewById(R.id.me_join_recycler_view);
        assertNotNull("the list shows the joined moment", Backend.await(() -> Backend.findText(list, "Ward spots")));
        assertNotNull("with the user's comment", Backend.findText(list, "Thanks for the map"));
    }

    @Test
    public void tagDetailJoinsTheTagAndOpensItsChannel() throws Exception {
        V2Tags tag = new V2Tags();
        tag.setId("9002");
        tag.setName("Support Mains");
        TagDetailActivity detail = backend.open(TagDetailActivity.class,
                new Intent(app(), TagDetailActivity.class).putExtra("tag_info", (java.io.Serializable) tag));
        View page = detail.getWindow().getDecorView();
        assertNotNull("the page shows the tag as the server describes it", Backend.await(() -> Backend.findText(page, "Healers and shields")));
        TextView join = (TextView) Backend.findText(page, detail.getString(R.string.a_0235));
        assertNotNull("the page offers to join", join);
        shadowOf(app()).clearNextStartedActivities();
        join.performClick();
        Intent next = Backend.await(() -> shadowOf(app()).getNextStartedActivity());
        assertNotNull("the tag's channel opens once joined", next);
        assertEquals(TagInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("the backend lists the tag among the user's tags", true, backend.post("/tag/list", "user_id=" + userId
                + "&token=" + MyApplication.getInstance().getToken()).toJSONString().contains("\"id\":\"9002\""));
    }

    @Test
    public void tagTheUserIsInOpensItsChannelWithoutJoiningAgain() throws Exception {
        backend.post("/tagNew/batchJoin", "user_id=" + userId + "&token=" + MyApplication.getInstance().getToken()
                + "&tag_ids=" + URLEncoder.encode("[\"9001\"]", "UTF-8"));
        V2Tags tag = new V2Tags();
        tag.setId("9001");
        TagDetailActivity detail = backend.open(TagDetailActivity.class,
                new Intent(app(), TagDetailActivity.class).putExtra("tag_info", (java.io.Serializable) tag));
        assertNotNull("the page shows the tag as the server describes it",
                Backend.await(() -> Backend.findText(detail.getWindow().getDecorView(), "Raids after ten")));
        TextView button = detail.findViewById(R.id.txt_join_Tag);
        assertEquals("a member is offered to enter the channel", detail.getString(R.string.a_1034), button.getText().toString());
        shadowOf(app()).clearNextStartedActivities();
        button.performClick();
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertNotNull("the channel opens at once", next);
        assertEquals(TagInfoActivity.class.getName(), next.getComponent().getClassName());
    }
}
