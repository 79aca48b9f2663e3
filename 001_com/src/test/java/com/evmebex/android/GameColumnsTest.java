package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.bind.GameNavigator;
import com.evmebex.android.bindcharacter.activity.BindLOLActivity;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.gamearea.activity.GameHeroActivity;
import com.evmebex.android.gamearea.activity.GameHotEvaluationActivity;
import com.evmebex.android.gamearea.activity.GameHotPrevueActivity;
import com.evmebex.android.gamearea.activity.GameInsidePageActivity;
import com.evmebex.android.gamearea.activity.GameNewsColumnActivity;
import com.evmebex.android.gamearea.activity.GameVideoMatchActivity;
import com.evmebex.android.gamearea.activity.MoreGameActivity;
import com.evmebex.android.gamearea.dao.GameAreaManager;
import com.evmebex.android.gamearea.entity.CourseHeaderInfo;
import com.evmebex.android.lib.intent.IntentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs of the game area's columns: a course's hero pages, the games of a category, the video
 * and news columns, and the server list of the old LOL bind screen, each against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GameColumnsTest {
    private Backend backend;

    @Before
    public void startBackendWithLoggedInUser() throws Exception {
        backend = Backend.start();
        backend.logIn("13870000001");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void heroPagesListTheHeroesOfEachTag() throws Exception {
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        CourseHeaderInfo course = new CourseHeaderInfo();
        course.setChild_content_id("901");
        course.setChild_content_title("Hero guide");
        GameAreaManager.openCourse(start, course, "1");
        GameHeroActivity heroes = backend.open(GameHeroActivity.class,
                shadowOf(start).getNextStartedActivity());
        View root = heroes.getWindow().getDecorView();
        assertNotNull("the first tag's heroes show", Backend.await(() -> Backend.findText(root, "Stonewall")));
        TabLayout tabs = heroes.findViewById(R.id.gamehero_tablayout);
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();
        assertNotNull("the second tag lists its own heroes", Backend.await(() -> Backend.findText(root, "Emberlyn")));
    }

    @Test
    public void moreGamesListTheGamesOfACategory() throws Exception {
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        GameNavigator.openCategory(start, "12");
        MoreGameActivity more = backend.open(MoreGameActivity.class,
                shadowOf(start).getNextStartedActivity());
        View root = more.getWindow().getDecorView();
        assertNotNull("the category's game shows", Backend.await(() -> Backend.findText(root, "Dragon Trail")));
        assertNull("a game of another category is not in it", Backend.findText(root, "Star Arena"));
    }

    @Test
    public void hotReviewsListTheReviewColumn() throws Exception {
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        GameNavigator.openHotFeed(start);
        GameHotEvaluationActivity reviews = backend.open(GameHotEvaluationActivity.class,
                shadowOf(start).getNextStartedActivity());
        View root = reviews.getWindow().getDecorView();
        assertNotNull("the review column lists its reviews", Backend.await(() -> Backend.findText(root, "Worth it at -30%?")));
    }

    @Test
    public void trailersListTheTrailerColumn() throws Exception {
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        GameNavigator.openHotVideo(start);
        GameHotPrevueActivity trailers = backend.open(GameHotPrevueActivity.class,
                shadowOf(start).getNextStartedActivity());
        View root = trailers.getWindow().getDecorView();
        assertNotNull("the trailer column lists its trailers", Backend.await(() -> Backend.findText(root, "Launch trailer")));
    }

    @Test
    public void insidePageListsTheItemsOfAContent() throws Exception {
        GameInsidePageActivity inside = backend.open(GameInsidePageActivity.class, new Intent()
                .putExtra("intent_key_childcontentid", "901").putExtra("intent_key_contenttitle", "Guides"));
        View root = inside.getWindow().getDecorView();
        assertNotNull("the inside page lists its items", Backend.await(() -> Backend.findText(root, "Beginner's route")));
    }

    @Test
    public void videoListShowsTheVideosOfAGame() throws Exception {
        GameVideoMatchActivity videos = backend.open(GameVideoMatchActivity.class, new Intent()
                .putExtra("intent_key_title", "More videos").putExtra("key_game_id", "101"));
        View root = videos.getWindow().getDecorView();
        assertNotNull("the game's videos show", Backend.await(() -> Backend.findText(root, "A pentakill in two minutes")));
    }

    @Test
    public void newsColumnListsItsArticles() throws Exception {
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        IntentManager.get().setClass(start, GameNewsColumnActivity.class).put("intent_key_zlid", "701").startActivity(start);
        GameNewsColumnActivity column = backend.open(GameNewsColumnActivity.class,
                shadowOf(start).getNextStartedActivity());
        View root = column.getWindow().getDecorView();
        assertNotNull("the column lists its articles",
                Backend.await(() -> Backend.findText(root, "Issue 11: last-second steals")));
        assertNotNull("the column shows its name", Backend.findText(root, "Pro plays weekly"));
    }

    @Test
    public void oldLolBindListsTheServersOfTheGame() throws Exception {
        backend.server.loadSeed("{\"game_servers\":{\"2\":[{\"name\":\"All\",\"world_realm\":0,\"data\":[{\"title\":\"Telecom\","
                + "\"data\":[{\"name\":\"Ionia\",\"alias\":\"T1\",\"realm\":1,\"world_realm\":0}]}]}]}}");
        BindLOLActivity bind = backend.open(BindLOLActivity.class, new Intent()
                .putExtra("select_games", AppConstants.GameTypes.LOL.getVal()).putExtra("has_login", true));
        View root = bind.getWindow().getDecorView();
        TextView server = Backend.await(() -> Backend.findText(root, "Ionia"));
        assertNotNull("the server list shows the server", server);
        assertNotNull("under its group", Backend.findText(root, "Telecom"));
    }
}
