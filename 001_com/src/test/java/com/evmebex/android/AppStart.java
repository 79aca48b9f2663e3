package com.evmebex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.evmebex.android.common.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The start (README): runs the app under Robolectric from its launcher activity with the backend stand-in up, lets it
 * go on by itself, prints each activity reached and saves a screenshot of each under target/start/.
 * The app is pointed at the stand-in through its own setting, the custom API host; the fixed host names (the IM
 * server list among them) lead to the stand-in through the hosts file of the surefire argLine.
 * Run: mvn -q -pl 001_com test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppConfig.isCustomHostEnabled = true;
            ((MyApplication) app).setCustomHost(server.httpBase());
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            File dir = new File("target/start");
            dir.mkdirs();
            for (int step = 1; intent != null && step <= 8; step++) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("activity " + step + ": " + type.getName());
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
                intent = null;
                for (int tick = 0; tick < 100 && intent == null; tick++) { // up to 10 s of app time
                    Thread.sleep(50); // the stand-in answers on real threads
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    intent = shadowOf(app).getNextStartedActivity();
                }
                screenshot(controller.get(), new File(dir, step + "-" + type.getSimpleName() + ".png"));
            }
        } finally {
            server.stop();
        }
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot " + file.getPath());
    }
}
