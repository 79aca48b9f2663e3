package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.main.activity.ReSplashActivity;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

/** Job "start | Launch": the launcher shows the splash, then a user who is not logged in lands on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private StubServer server;

    @Before
    public void startBackend() throws Exception {
        server = StubServer.start();
        AppConfig.isCustomHostEnabled = true;
        ((MyApplication) RuntimeEnvironment.getApplication()).setCustomHost(server.httpBase());
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void newUserGoesFromSplashToLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ReSplashActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(ReSplashActivity.class, launch).setup();
        Intent next = null;
        for (int tick = 0; tick < 100 && next == null; tick++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the splash opens the next screen by itself", next);
        assertEquals(RegisterAndLoginActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(RegisterAndLoginActivity.class, next).setup();
    }
}
