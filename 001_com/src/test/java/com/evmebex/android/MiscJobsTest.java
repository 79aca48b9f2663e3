package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.SetDateActivity;
import com.evmebex.android.common.SetMultiLineTextActivity;
import com.evmebex.android.common.SetSingleLineTextActivity;
import com.evmebex.android.core.cache.CacheDBHelper;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.gamearea.activity.TestHeaderActivity;
import com.evmebex.android.gamearea.fragment.GameLabelFragment;
import com.evmebex.android.im.activity.SingleChatActivity;
import com.evmebex.android.main.activity.GameFeedBackActivity;
import com.evmebex.android.main.activity.SplashADActivity;
import com.evmebex.android.widget.time.WheelView;
import com.evmebex.reactnative.event.LYRNOpenNativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.HashMap;

import unnamed.ChatModel;

/**
 * The misc jobs: in-app web pages and their bridge, the generic editors, start-up sync, analytics, the splash ad
 * on return from background, the React Native module and the dev test screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MiscJobsTest {
    private static final String PHONE = "13980000001";

    private Backend backend;
    private String userId;

    @Before
    public void startBackendWithLoggedInUser() throws Exception {
        newProcess();
        backend = Backend.start();
        userId = backend.logIn(PHONE);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** A page asks the app, through its bridge link, to open a private chat with a user: the chat opens. */
    @Test
    public void webPageBridgeOpensPrivateChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, BaseGreenWebViewActivity.class)
                .putExtra("webview_title", "Event")
                .putExtra("webview_url", backend.server.httpBase() + "/h5/event.html");
        BaseGreenWebViewActivity page = backend.open(BaseGreenWebViewActivity.class, open);
        WebView webView = (WebView) ((LinearLayout) page.findViewById(R.id.webContainer)).getChildAt(0);
        assertNotNull("the page's title shows", Backend.findText(page.getWindow().getDecorView(), "Event"));

        String link = "evmebex://privateChat?result="
                + URLEncoder.encode("{\"userId\":\"70001\",\"userName\":\"Mia\"}", "UTF-8");
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertNotNull("the chat opens", chat);
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("70001", chat.getStringExtra("ChatTarget"));
    }

    /** A hero's page, opened with the type that the profile gives it, shows the title that the page reports. */
    @Test
    public void typedWebPageShowsTheTitleItReports() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, BaseGreenWebViewActivity.class)
                .putExtra("webview_title", "Hero")
                .putExtra("webview_type", "1")
                .putExtra("webview_url", backend.server.httpBase() + "/h5/event.html");
        BaseGreenWebViewActivity page = backend.open(BaseGreenWebViewActivity.class, open);
        WebView webView = (WebView) ((LinearLayout) page.findViewById(R.id.webContainer)).getChildAt(0);
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Summer Event");
        Backend.idle();
        assertNotNull("the page's own title shows", Backend.findText(page.getWindow().getDecorView(), "Summer Event"));
    }

    /** A page opened with parameters, as the room's appeal page is with the room, is sent them with its request. */
    @Test
    public void webPageIsSentTheParametersItIsOpenedWith() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", "5501");
        Intent open = new Intent(app, BaseGreenWebViewActivity.class)
                .putExtra("webview_params", params)
                .putExtra("webview_url", backend.server.httpBase() + "/h5/event.html");
        // created only: on resume the page's refresh script is loaded after it
        BaseGreenWebViewActivity page = Robolectric.buildActivity(BaseGreenWebViewActivity.class, open).create().get();
        WebView webView = (WebView) ((LinearLayout) page.findViewById(R.id.webContainer)).getChildAt(0);
        assertEquals("5501", shadowOf(webView).getLastAdditionalHttpHeaders().get("room_id"));
    }

    /** The date, one-line and several-line editors hand back what the user set. */
    @Test
    public void editorsHandBackTheirValue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SetDateActivity date = Robolectric.buildActivity(SetDateActivity.class,
                new Intent(app, SetDateActivity.class).putExtra("set_title", "Birthday").putExtra("curr_date", "2000-3-7"))
                .setup().get();
        WheelView year = date.findViewById(R.id.year);
        year.setCurrentItem(year.getCurrentItem() - 1);
        Backend.idle();
        date.findViewById(R.id.txt_title_right).performClick();
        ShadowActivity dateResult = shadowOf(date);
        assertEquals(Activity.RESULT_OK, dateResult.getResultCode());
        assertEquals("1999-03-07", dateResult.getResultIntent().getStringExtra("return_date"));

        SetSingleLineTextActivity single = Robolectric.buildActivity(SetSingleLineTextActivity.class,
                new Intent(app, SetSingleLineTextActivity.class).putExtra("set_title", "Nickname").putExtra("max_len", 12))
                .setup().get();
        ((EditText) single.findViewById(R.id.com_text_edit_contents)).setText("Night Owl");
        single.findViewById(R.id.common_ui_right_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(single).getResultCode());
        assertEquals("Night Owl", shadowOf(single).getResultIntent().getStringExtra("return_text"));

        SetMultiLineTextActivity multi = Robolectric.buildActivity(SetMultiLineTextActivity.class,
                new Intent(app, SetMultiLineTextActivity.class).putExtra("set_title", "About me").putExtra("max_len", 100))
                .setup().get();
        ((EditText) multi.findViewById(R.id.setinfo_editor)).setText("Plays support\nevery night");
        multi.findViewById(R.id.txt_title_right).performClick();
        Backend.idle();
        assertEquals(Activity.RESULT_OK, shadowOf(multi).getResultCode());
        assertEquals("Plays support\nevery night", shadowOf(multi).getResultIntent().getStringExtra("return_text"));
    }

    /**
     * Coming to the front in a new process, the app syncs its start-up data in one batch (the splash settings and
     * pictures among it) and uploads the device details.
     */
    @Test
    public void comingToFrontSyncsStartupData() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String picture = seedSplash(900, 1);
        foreground();

        assertNotNull("the splash settings are stored", Backend.await(() ->
                SettingUtil.readInt(app, "splash_interval_key", 0) == 900 ? true : null));
        assertNotNull("the splash picture is downloaded", downloaded(picture));
        assertFalse(R.getSplashFilePath(app, picture, true).isEmpty());
        assertNotNull("the device details are uploaded", Backend.await(() ->
                backend.server.misc().uploads("/loyouser/extInfo").isEmpty() ? null : true));
    }

    /**
     * Returning from the background after the splash interval (here 1 s) shows the splash ad; an earlier return
     * does not, nor one after the day's shows are used up.
     */
    @Test
    public void splashAdShowsOnReturnAfterIntervalWithinDailyCap() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String picture = seedSplash(1, 1);
        ActivityController<SetSingleLineTextActivity> front = foreground();
        assertNotNull(downloaded(picture));
        assertNotNull(Backend.await(() -> SettingUtil.readInt(app, "splash_interval_key", 0) == 1 ? true : null));
        splashStarted();

        front.pause().stop();
        front = foreground();
        assertFalse("no splash before the interval is over", splashStarted());

        front.pause().stop();
        Thread.sleep(2100);
        front = foreground();
        assertTrue("the splash shows after the interval", splashStarted());

        boolean shown = true;
        for (int i = 0; i < 2; i++) {
            front.pause().stop();
            Thread.sleep(2100);
            front = foreground();
            shown = splashStarted();
        }
        assertFalse("no splash once the day's shows are used up", shown);
    }

    /**
     * Each test runs as a new process: what the app keeps for the life of its process (the time of the last
     * start-up batch, the cache database and the session store opened on the application) starts afresh.
     */
    private static void newProcess() throws Exception {
        Field stamp = Class.forName("unnamed.ComboRequests").getDeclaredField("lastComboTime");
        stamp.setAccessible(true);
        stamp.setLong(null, 0L);
        CacheDBHelper.getInstance().closeDB();
        Field sessionStore = ChatModel.class.getDeclaredField("chatModel");
        sessionStore.setAccessible(true);
        sessionStore.set(MyApplication.prefs, null);
    }

    /** A React Native page asks the app's native module to open the feedback screen: it opens, for that game. */
    @Test
    public void reactNativePageOpensNativeFeedbackScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LYRNOpenNativeModule module = new LYRNOpenNativeModule(new ReactApplicationContext(app));
        assertEquals("LYRNOpenNativeModule", module.getName());

        module.openFeedBackVCWithType(3);
        Intent feedback = shadowOf(app).getNextStartedActivity();
        assertNotNull("the feedback screen opens", feedback);
        assertEquals(GameFeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("3", feedback.getStringExtra("feed_from"));
    }

    /**
     * A tap that the app tracks (search in a game's label page) is queued, and when the app goes to the
     * background the queued events are uploaded to the BI route with the app's channel and the user.
     */
    @Test
    public void trackedTapIsUploadedWhenAppGoesToBackground() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, GameLabelFragment.newInstance("1", "2", null)).commitNow();
        host.get().findViewById(R.id.smalllabel_search).performClick();
        Backend.idle();

        host.pause().stop();
        JSONObject event = Backend.await(() -> {
            for (Object uploaded : backend.server.misc().biEvents()) {
                if ("游戏专区_点击搜索".equals(((JSONObject) uploaded).getString("eid"))) {
                    return (JSONObject) uploaded;
                }
            }
            return null;
        });
        assertNotNull("the tracked tap is uploaded", event);
        assertEquals(userId, event.getString("uid"));
        assertEquals(2, event.getIntValue("pf"));
        assertTrue(event.getString("ch").length() > 0);
    }

    /** The dev test screen fills its list with a first page of twenty rows after its two-second fake load. */
    @Test
    public void devTestScreenLoadsItsFirstPage() throws Exception {
        TestHeaderActivity screen = Robolectric.buildActivity(TestHeaderActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView list = screen.findViewById(R.id.lablecontent_recyclerview);
        assertNotNull(Backend.findText(list, "数字--0"));
        assertTrue(list.getAdapter().getItemCount() >= 20);
    }

    /** Seeds the splash settings (interval in seconds, daily count) and one splash picture; gives its url. */
    private String seedSplash(int interval, int count) throws Exception {
        String picture = backend.server.httpBase() + "/cdn/splash/season.png";
        HttpURLConnection put = (HttpURLConnection) new URL(picture).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setRequestProperty("Content-Type", "image/png");
        try (OutputStream out = put.getOutputStream()) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        assertEquals(200, put.getResponseCode());
        backend.server.loadSeed("{\"splash\":{\"interval\":" + interval + ",\"n\":" + count + "},"
                + "\"upgradeSplash\":[{\"id\":\"7\",\"title\":\"Season\",\"pic\":\"" + picture + "\",\"url\":\"\","
                + "\"start_time\":0,\"end_time\":4102444800,\"show_time\":3}]}");
        return picture;
    }

    /** Waits until the splash picture is stored and marked as downloaded (the mark is set last). */
    private static Boolean downloaded(String picture) throws InterruptedException {
        return Backend.await(() -> SettingUtil.readBoolean(RuntimeEnvironment.getApplication(), R.hashOf(picture), false) ? true : null);
    }

    /** Brings the app to the front with one of its screens. */
    private static ActivityController<SetSingleLineTextActivity> foreground() throws InterruptedException {
        ActivityController<SetSingleLineTextActivity> screen = Robolectric.buildActivity(SetSingleLineTextActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SetSingleLineTextActivity.class).putExtra("set_title", "Name"))
                .setup();
        Backend.idle();
        return screen;
    }

    /** Whether the splash ad screen was started since the last look. */
    private static boolean splashStarted() {
        boolean started = false;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started |= SplashADActivity.class.getName().equals(next.getComponent().getClassName());
        }
        return started;
    }
}
