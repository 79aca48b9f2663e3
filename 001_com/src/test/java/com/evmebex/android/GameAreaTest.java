package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.update.UpdateService;
import com.evmebex.android.gamearea.entity.BannerEntity;
import com.evmebex.android.gamearea.entity.MenuEntity;
import com.evmebex.android.gamearea.entity.RecUserEntity;
import com.evmebex.android.gamearea.fragment.GameAreaFragment;
import com.evmebex.android.gamearea.view.GameAreaAdvert;
import com.evmebex.android.gamearea.view.GameAreaMenuView;
import com.evmebex.android.gamearea.view.GameRecUserView;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.fragment.BottomNavigateFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import unnamed.ChatModel;

/**
 * Job "game area | Browse the game area": the first tab of the main screen shows the stand-in's seeded games as
 * its game tabs, and the first game's area shows the mixed feed the stand-in serves for its first tag.
 */
@RunWith(RobolectricTestRunner.class)
public class GameAreaTest {
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        MyApplication.prefs = new ChatModel();
    }

    @After
    public void stopBackend() {
        MyApplication.clearUserSession();
        backend.stop();
    }

    @Test
    public void gameAreaTabShowsTheSeededGameAndItsFeed() throws Exception {
        backend.logIn("13800000051");
        MainActivity main = backend.open(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_GAME_AREA);
        assertEquals(GameAreaFragment.class, tab.getClass());

        assertNotNull("the game area's tabs show the seeded game",
                Backend.await(() -> Backend.findText(tab.getView(), "Star Arena")));
        assertNotNull("the game's area shows the seeded feed item",
                Backend.await(() -> Backend.findText(tab.getView(), "Season 3 patch notes")));
    }

    @Test
    public void downloadAdvertAsksFirstOnMobileDataThenDownloads() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GameAreaAdvert advert = new GameAreaAdvert(host);
        BannerEntity ad = new BannerEntity();
        ad.setWeb_url("evmebex://open?title=Sky Racers&&url=https://cdn.service.example/sky.apk&&type=1");
        advert.setAdvertData(ad);
        advert.getChildAt(0).performClick(); // Robolectric's network is mobile data
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue("the download is asked for first", ask != null && ask.isShowing());
        Backend.findText(ask.getWindow().getDecorView(), host.getString(R.string.a_1515)).performClick();
        Intent download = shadowOf(host).getNextStartedService();
        while (download != null && !UpdateService.class.getName().equals(download.getComponent().getClassName())) {
            download = shadowOf(host).getNextStartedService();
        }
        assertNotNull("then the download starts", download);
        assertEquals("https://cdn.service.example/sky.apk", download.getStringExtra("filepath"));
    }

    @Test
    public void sectionsShowAgainWhenTheirEntriesComeBack() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GameAreaMenuView menu = new GameAreaMenuView(host);
        GameRecUserView players = new GameRecUserView(host);
        List<MenuEntity> entries = Collections.singletonList(new MenuEntity());
        List<RecUserEntity> recommended = Collections.singletonList(new RecUserEntity());
        menu.setMenuData(entries);
        players.setRecUserData(recommended);
        menu.setMenuData(null); // a refresh without them hides both
        players.setRecUserData(null);
        menu.setMenuData(entries);
        players.setRecUserData(recommended);
        assertEquals("the menu shows again", View.VISIBLE, menu.getVisibility());
        assertEquals("the recommended players show again", View.VISIBLE, players.getVisibility());
    }
}
