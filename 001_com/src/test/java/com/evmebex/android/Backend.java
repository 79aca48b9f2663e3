package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.android.utils.UserInfoUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import stubserver.StubServer;
import unnamed.ChatModel;

/**
 * What the job tests share: the backend stand-in that the app is pointed at (the way the debug host override does),
 * users registered on it over HTTP, the session stored the way the app stores it after a login, and waiting for the
 * main looper while the stand-in answers.
 */
final class Backend {
    final StubServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private Backend(StubServer server) {
        this.server = server;
    }

    /** Starts the stand-in and points the app (HTTP roots and the cached IM server) at it. */
    static Backend start() throws Exception {
        StubServer server = StubServer.start();
        AppConfig.isCustomHostEnabled = true;
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // the session store keeps the preferences of the app that first reads it; a late thread of the last test
        // (after stopImService) may have read it while that test's app was still the app's instance
        MyApplication.prefs = new ChatModel();
        MyApplication.prefs.init(app);
        app.setCustomHost(server.httpBase());
        SettingUtil.write(app, "im_server_ct", "{\"userHost\":\"127.0.0.1\",\"userPort\":" + server.imPort()
                + ",\"deviceHost\":\"127.0.0.1\",\"devicePort\":" + server.imPort() + "}");
        return new Backend(server);
    }

    void stop() {
        // the screens opened through open() close first: their requests and event subscriptions end with them
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // a screen that finished itself may refuse a second stop
            }
        }
        server.stop();
    }

    /** Opens the screen that the app starts next (it must be of the given class); stop() closes it. */
    <T extends Activity> T openNext(Class<T> screen) throws InterruptedException {
        Intent intent = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull("a next screen opens", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** Starts the screen (created, started, resumed); stop() closes it. */
    <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Registers a user on the stand-in (code sent, then validated); gives the login data the server answers. */
    JSONObject register(String phone) throws Exception {
        post("/loyouser/registerSendCode", "identity=" + phone);
        return post("/loyouser/registerValidateCode",
                "identity=" + phone + "&code=" + server.lastCode(phone) + "&password=secret1");
    }

    /** Registers a user and stores the session as the app does after a login; gives the user's id. */
    String logIn(String phone) throws Exception {
        JSONObject login = register(phone);
        JSONObject user = login.getJSONObject("userinfo");
        MyApplication.getInstance().setLoginInfo(user.getString("user_id"), user.getString("username"),
                login.getString("password"), login.getString("token"), login.getString("access_token"),
                user.getString("avatar"), null, user.getString("gouhao"));
        return user.getString("user_id");
    }

    /**
     * Logs in, and also stores the id and token where the main screen puts them once the user's own info has loaded
     * (the older screens and services read them there); gives the user's id.
     */
    String logInWithUserInfo(String phone) throws Exception {
        String userId = logIn(phone);
        UserInfoUtils.setUserId(userId);
        UserInfoUtils.setToken(MyApplication.getInstance().getToken());
        return userId;
    }

    /**
     * Registers the number (+86) with a password and a nickname, then logs in on the app's own login screens (number,
     * then password); gives the main screen that the login opens.
     */
    MainActivity logInOnScreens(String phone, String nickname) throws Exception {
        String identity = URLEncoder.encode("+86" + phone, "UTF-8");
        post("/loyouser/registerSendCode", "identity=" + identity);
        JSONObject user = post("/loyouser/registerValidateCode", "identity=" + identity + "&code="
                + server.lastCode("+86" + phone) + "&password=secret1");
        post("/profile/modify", "user_id=" + user.getJSONObject("userinfo").getString("user_id") + "&token="
                + URLEncoder.encode(user.getString("token"), "UTF-8") + "&username=" + URLEncoder.encode(nickname, "UTF-8"));
        Activity login = Robolectric.buildActivity(RegisterAndLoginActivity.class).setup().get();
        login.findViewById(R.id.login_BN).performClick();
        idle();
        ((EditText) login.findViewById(R.id.login_validate_phone_username_ET)).setText(phone);
        login.findViewById(R.id.login_validate_phone_finish_BN).performClick();
        EditText password = await(() -> login.findViewById(R.id.login_validate_password_ET));
        password.setText("secret1");
        login.findViewById(R.id.login_validate_password_finish_BN).performClick();
        return openNext(MainActivity.class);
    }

    /** A form POST to the stand-in's main API; gives the data of a successful reply. */
    JSONObject post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.httpBase() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return data(connection);
    }

    /** A GET to the stand-in's main API; gives the whole successful reply. */
    JSONObject get(String pathAndQuery) throws Exception {
        JSONObject reply = call(pathAndQuery);
        assertEquals(reply.toJSONString(), 0, reply.getIntValue("errcode"));
        return reply;
    }

    /** A GET to the stand-in's main API; gives its whole reply, whatever its code. */
    JSONObject call(String pathAndQuery) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.httpBase() + pathAndQuery).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static JSONObject data(HttpURLConnection connection) throws Exception {
        try (InputStream in = connection.getInputStream()) {
            JSONObject reply = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertEquals(reply.toJSONString(), 0, reply.getIntValue("errcode"));
            return reply.getJSONObject("data");
        }
    }

    /** Lets the stand-in answer and the main looper run the replies. */
    static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets the main looper run the given number of ticks. */
    static void idle(int ticks) throws InterruptedException {
        for (int tick = 0; tick < ticks; tick++) {
            idle();
        }
    }

    /** Idles until the value is there (about 30 s of real and of app time at most); gives it, or null. */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = value.get();
        for (int tick = 0; tick < 300 && result == null; tick++) {
            Thread.sleep(80); // the stand-in and the app's worker threads run in real time
            idle();
            result = value.get();
        }
        return result;
    }

    /** The first TextView under the view (laid out on a phone screen) that shows the text, or null. */
    static TextView findText(View view, String text) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return search(view, text);
    }

    private static TextView search(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = search(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
