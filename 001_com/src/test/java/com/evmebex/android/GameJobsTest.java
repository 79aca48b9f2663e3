package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.android.bind.GameNavigator;
import com.evmebex.android.gamearea.activity.GameAreaSelectGameActivity;
import com.evmebex.android.gamearea.activity.GameDetailActivity;
import com.evmebex.android.gamearea.activity.GameRankActivity;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.main.activity.ActionListActivity;
import com.evmebex.android.main.activity.GameFeedBackActivity;
import com.evmebex.android.replay.fragment.GamePlayFragment;
import com.evmebex.base.UserSession;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Jobs of the game area beside its tab: a game's detail page (overview, news, scores, follow),
 * picking a game, the rankings by tag, feedback with a screenshot (and its length rule) and the
 * current events, each against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    private Backend backend;
    private String userId;

    @Before
    public void startBackendWithLoggedInUser() throws Exception {
        backend = Backend.start();
        userId = backend.logIn("13950000001");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void gameDetailShowsOverviewScoresAndFollows() throws Exception {
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        GameNavigator.openGameDetail(start, "101", "test");
        Intent intent = shadowOf(start).getNextStartedActivity();
        GameDetailActivity detail = backend.open(GameDetailActivity.class, intent);
        View root = detail.getWindow().getDecorView();
        assertNotNull("the overview shows the game's synopsis",
                Backend.await(() -> Backend.findText(root, "Five against five")));

        TabLayout tabs = detail.findViewById(R.id.gamedetail_tablayout);
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(1).select();
        assertNotNull("the news tab lists the game's news",
                Backend.await(() -> Backend.findText(root, "Season 3 patch notes")));
        tabs.getTabAt(2).select();
        assertNotNull("the score tab lists the users' comments",
                Backend.await(() -> Backend.findText(root, "Needs more maps.")));

        detail.findViewById(R.id.gamedetail_head_follow).performClick();
        Backend.await(() -> {
            try {
                return followed("101") ? true : null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertTrue("the server keeps the follow", followed("101"));
    }

    @Test
    public void pickingAGameHandsItBackToTheGameArea() throws Exception {
        GameAreaSelectGameActivity picker = Robolectric.buildActivity(GameAreaSelectGameActivity.class).setup().get();
        TextView game = Backend.await(() -> Backend.findText(picker.findViewById(R.id.rv_list), "Dragon Trail"));
        assertNotNull("the picker lists the games of the server's groups", game);
        assertNotNull(Backend.findText(picker.findViewById(R.id.rv_list), "\u65b0\u6e38"));
        ((View) game.getParent()).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        GameEntity picked = shadowOf(picker).getResultIntent().getParcelableExtra("GameEntity");
        assertEquals("102", picked.getGame_id());
        assertEquals("Dragon Trail", picked.getGame_name());
    }

    @Test
    public void rankingsListTheGamesOfEachTagByScore() throws Exception {
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        GameNavigator.openLibraryLabel(start, "1");
        GameRankActivity ranks = backend.open(GameRankActivity.class,
                shadowOf(start).getNextStartedActivity());
        View root = ranks.getWindow().getDecorView();
        assertNotNull("the overall ranking lists the games", Backend.await(() -> Backend.findText(root, "Sky Racers")));
        TabLayout tabs = ranks.findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(1).select();
        Fragment rpg = ranks.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
        assertNotNull("the RPG ranking lists the RPG game",
                Backend.await(() -> Backend.findText(rpg.getView(), "Dragon Trail")));
        assertNull("a game of another category is not in it", Backend.findText(rpg.getView(), "Star Arena"));
    }

    @Test
    public void feedbackWithAScreenshotReachesTheServer() throws Exception {
        GameFeedBackActivity feedback = backend.open(GameFeedBackActivity.class,
                new Intent().putExtra("feed_from", "game%20area"));
        ((EditText) feedback.findViewById(R.id.feedback_edittext)).setText("The ranking page shows no prices.");
        GridView images = feedback.findViewById(R.id.feed_gridview);
        Backend.findText(images, "");
        images.getChildAt(0).findViewById(R.id.image).performClick();
        Intent toPicker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the screenshot picker opens", toPicker);
        File image = File.createTempFile("screenshot", ".png");
        Files.write(image.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(image.getPath(), 0, 1, "image/png"));
        shadowOf(feedback).receiveResult(toPicker, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        assertEquals("1/4", ((TextView) feedback.findViewById(R.id.curr_max_image_text)).getText().toString());

        ((TitleBarWhite) feedback.findViewById(R.id.title_container)).getRightText().performClick();
        assertNotNull("the feedback reaches the server",
                Backend.await(() -> backend.server.reports().isEmpty() ? null : true));
        JSONObject sent = backend.server.reports().get(0);
        assertEquals("feedback", sent.getString("kind"));
        assertEquals("The ranking page shows no prices.", sent.getString("content"));
        assertEquals("game area", sent.getString("feed_from"));
        assertEquals("the uploaded screenshot goes with it", 1, JSON.parseArray(sent.getString("pic_arr")).size());
        assertTrue(Backend.await(() -> feedback.isFinishing() ? true : null));
    }

    @Test
    public void feedbackShorterThanTenCharactersIsRefused() throws Exception {
        GameFeedBackActivity feedback = Robolectric.buildActivity(GameFeedBackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_edittext)).setText("Too short");
        ((TitleBarWhite) feedback.findViewById(R.id.title_container)).getRightText().performClick();
        Backend.idle();
        assertEquals(feedback.getString(R.string.a_1354), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.server.reports().isEmpty());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void currentEventsListTheServersEvents() throws Exception {
        ActionListActivity events = Robolectric.buildActivity(ActionListActivity.class).setup().get();
        View list = events.findViewById(R.id.o_game_list_view);
        assertNotNull("the events list shows the server's events",
                Backend.await(() -> Backend.findText(list, "Summer league sign-up")));
        assertNotNull(Backend.findText(list, "The winners of the spring cup."));
    }

    @Test
    public void overviewScoreBarsRunFromFiveStarsDown() throws Exception {
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        GameNavigator.openGameDetail(start, "101", "test");
        GameDetailActivity detail = backend.open(GameDetailActivity.class, shadowOf(start).getNextStartedActivity());
        View root = detail.getWindow().getDecorView();
        ViewGroup bars = Backend.await(() -> {
            ViewGroup found = root.findViewById(R.id.ll_start_container);
            return found != null && found.getChildCount() > 0 ? found : null;
        });
        assertNotNull("the overview shows the score bars", bars);
        assertEquals(5, bars.getChildCount());
        assertEquals(5f, ((RatingBar) bars.getChildAt(0).findViewById(R.id.game_ratingBar)).getRating(), 0f);
        assertEquals(1f, ((RatingBar) bars.getChildAt(4).findViewById(R.id.game_ratingBar)).getRating(), 0f);
    }

    /** The masters tab of a game's page survives a reload that fails while an empty next page is on its way. */
    @Test
    public void mastersTabTakesAnEmptyNextPageAfterAFailedReload() throws Exception {
        StringBuilder masters = new StringBuilder();
        for (int i = 1; i <= 20; i++) { // one full page
            masters.append(i == 1 ? "" : ",").append("{\"user_id\":\"").append(9000 + i).append("\",\"game_id\":101}");
        }
        backend.server.loadSeed("{\"gamearea\":{\"games\":[{\"game_id\":\"101\",\"play_game_id\":\"101\",\"game_name\":\"Star Arena\"}],"
                + "\"detail_tabs\":[{\"tag_id\":\"5\",\"tag_title\":\"Masters\"}]},"
                + "\"play\":{\"games\":[{\"game_id\":101,\"game_name\":\"Star Arena\"}],\"masters\":[" + masters + "]}}");
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        GameNavigator.openGameDetail(start, "101", "test");
        GameDetailActivity detail = backend.open(GameDetailActivity.class, shadowOf(start).getNextStartedActivity());
        GamePlayFragment tab = Backend.await(() -> {
            for (Fragment page : detail.getSupportFragmentManager().getFragments()) {
                if (page instanceof GamePlayFragment && page.getView() != null) {
                    return (GamePlayFragment) page;
                }
            }
            return null;
        });
        assertNotNull("the page shows the masters tab", tab);
        View root = tab.getView();
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(R.id.recycle)).getAdapter();
        assertNotNull("the tab lists the game's masters", Backend.await(() -> list.getData().size() == 20 ? true : null));

        tab.onLoadMoreRequested(); // as the list asks at its end: the next page is on its way
        ConnectivityManager connectivity = (ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        View sort = Backend.findText(root.findViewById(R.id.search_bar), detail.getString(R.string.a_2298));
        while (!sort.hasOnClickListeners()) {
            sort = (View) sort.getParent();
        }
        sort.performClick(); // the reload fails at once
        shadowOf(connectivity).setActiveNetworkInfo(online);
        String nothingFound = detail.getString(R.string.a_2482);
        assertNotNull("the empty next page shows that no master was found",
                Backend.await(() -> Backend.findText(root.findViewById(R.id.game_emptylayout), nothingFound)));
    }

    private boolean followed(String gameId) throws Exception {
        return "1".equals(backend.get("/gamearea/game/detail?game_id=" + gameId + "&user_id=" + userId + "&token="
                + UserSession.getToken()).getJSONObject("data").getJSONObject("detail").getString("is_follow"));
    }
}
