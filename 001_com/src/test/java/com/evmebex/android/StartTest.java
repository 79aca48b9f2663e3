package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.gamearea.fragment.GameAreaFragment;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.activity.ReSplashActivity;
import com.evmebex.android.main.fragment.BottomNavigateFragment;
import com.evmebex.android.manager.UserInfoManager;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Job "start | Launch": the launcher shows the splash, then a user who is not logged in lands on the login screen,
 * and a user who is logged in on the main screen with its bottom tabs, the user's own profile stored by the start's
 * combined request; a later launch shows the splash picture that the first one kept.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
    }

    @After
    public void stopBackend() {
        MyApplication.clearUserSession(); // the session is also held in a static model that outlives each test's app
        backend.stop();
    }

    @Test
    public void newUserGoesFromSplashToLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ReSplashActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(ReSplashActivity.class, launch).setup();
        Intent next = nextStartedActivity(app);
        assertEquals(RegisterAndLoginActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(RegisterAndLoginActivity.class, next).setup();
    }

    @Test
    public void loggedInUserGoesFromSplashToMainTabs() throws Exception {
        String userId = backend.logIn("13800000001");
        Application app = RuntimeEnvironment.getApplication();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(ReSplashActivity.class, launch).setup();
        Intent next = nextStartedActivity(app);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = backend.open(MainActivity.class, next);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tabs = main.getSupportFragmentManager().findFragmentById(R.id.bottom_navigate_fragment);
        assertTrue("the bottom tabs are shown", tabs instanceof BottomNavigateFragment && tabs.isVisible());
        assertEquals(BottomNavigateFragment.TAB_GAME_AREA, ((BottomNavigateFragment) tabs).getSelectedPosition());
        Fragment first = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_GAME_AREA);
        assertTrue("the first tab's fragment is shown", first instanceof GameAreaFragment && first.isVisible());
        assertNotNull("the start's combined request stores the user's own profile",
                Backend.await(() -> UserInfoManager.getInstance().getUserInfo(userId)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the README's start draws the screens
    public void laterLaunchShowsTheCachedSplashPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String picture = backend.server.httpBase() + "/cdn/splash/season.png";
        HttpURLConnection put = (HttpURLConnection) new URL(picture).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            ImageIO.write(new BufferedImage(72, 128, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        assertEquals(200, put.getResponseCode());
        backend.server.loadSeed("{\"upgradeSplash\":[{\"id\":\"7\",\"title\":\"Season\",\"pic\":\"" + picture
                + "\",\"url\":\"\",\"start_time\":0,\"end_time\":4102444800,\"show_time\":1}]}");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // the first launch of this version goes straight on, and keeps the splash settings and picture
        backend.open(ReSplashActivity.class, launch);
        nextStartedActivity(app);
        assertNotNull("the splash picture is kept", Backend.await(() ->
                SettingUtil.readBoolean(app, R.hashOf(picture), false) ? true : null));

        ReSplashActivity later = backend.open(ReSplashActivity.class, launch);
        ImageView splash = later.findViewById(R.id.splash_src);
        assertNotNull("a later launch shows the cached picture", Backend.await(() ->
                splash.getVisibility() == View.VISIBLE && splash.getDrawable() != null ? splash : null));
        Backend.findText(later.getWindow().getDecorView(), ""); // drawn on a phone screen
        assertEquals(RegisterAndLoginActivity.class.getName(), nextStartedActivity(app).getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void skippingTheSplashPictureOpensTheNextScreenOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String picture = backend.server.httpBase() + "/cdn/splash/skip.png";
        HttpURLConnection put = (HttpURLConnection) new URL(picture).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            ImageIO.write(new BufferedImage(72, 128, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        assertEquals(200, put.getResponseCode());
        backend.server.loadSeed("{\"upgradeSplash\":[{\"id\":\"8\",\"title\":\"Skip\",\"pic\":\"" + picture
                + "\",\"url\":\"\",\"start_time\":0,\"end_time\":4102444800,\"show_time\":5}]}");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        backend.open(ReSplashActivity.class, launch); // the first launch keeps the picture
        nextStartedActivity(app);
        Backend.await(() -> SettingUtil.readBoolean(app, R.hashOf(picture), false) ? true : null);

        ReSplashActivity later = backend.open(ReSplashActivity.class, launch);
        View skip = later.findViewById(R.id.ignore_btn);
        Backend.await(() -> skip.getVisibility() == View.VISIBLE ? skip : null).performClick();
        assertEquals(RegisterAndLoginActivity.class.getName(), nextStartedActivity(app).getComponent().getClassName());
        Backend.idle(70); // the rest of the picture's five seconds
        assertNull("no second screen opens", shadowOf(app).getNextStartedActivity());
    }

    /** Lets the splash run (the stand-in answers on real threads) until it opens the next screen. */
    private static Intent nextStartedActivity(Application app) throws InterruptedException {
        Intent next = Backend.await(() -> shadowOf(app).getNextStartedActivity());
        assertNotNull("the splash opens the next screen by itself", next);
        return next;
    }
}
