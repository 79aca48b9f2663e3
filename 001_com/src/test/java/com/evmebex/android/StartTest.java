package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.evmebex.android.common.MyApplication;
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

/**
 * Job "start | Launch": the launcher shows the splash, then a user who is not logged in lands on the login screen,
 * and a user who is logged in on the main screen with its bottom tabs, the user's own profile stored by the start's
 * combined request.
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

    /** Lets the splash run (the stand-in answers on real threads) until it opens the next screen. */
    private static Intent nextStartedActivity(Application app) throws InterruptedException {
        Intent next = Backend.await(() -> shadowOf(app).getNextStartedActivity());
        assertNotNull("the splash opens the next screen by itself", next);
        return next;
    }
}
