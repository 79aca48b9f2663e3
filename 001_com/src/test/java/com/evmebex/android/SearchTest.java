package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.main.activity.SearchActivity;
import com.evmebex.android.search.adapter.SearchAllResultDataAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Job "search | Search everything or friends": a logged-in user types part of another user's nickname into the
 * search screen and submits it; the backend's users' section lists that user. A word that matches nobody shows
 * the empty-result message.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private static final String PHONE = "13800000088";
    private static final String OTHER_PHONE = "13800000089";
    private static final String OTHER_NAME = "Zephyrine Quill";

    private StubServer server;

    @Before
    public void startBackendWithLoggedInUser() throws Exception {
        server = StubServer.start();
        AppConfig.isCustomHostEnabled = true;
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.setCustomHost(server.httpBase());
        // the IM server the app connects to after a login (its cached choice): the stand-in's socket
        SettingUtil.write(app, "im_server_ct", "{\"userHost\":\"127.0.0.1\",\"userPort\":"
                + server.imPort() + ",\"deviceHost\":\"127.0.0.1\",\"devicePort\":" + server.imPort() + "}");
        JSONObject login = register(PHONE);
        JSONObject user = login.getJSONObject("userinfo");
        app.setLoginInfo(user.getString("user_id"), user.getString("username"), login.getString("password"),
                login.getString("token"), login.getString("access_token"), user.getString("avatar"), null, user.getString("gouhao"));
        // a second user on the backend, who names himself
        JSONObject other = register(OTHER_PHONE);
        post("/profile/modify", "user_id=" + other.getJSONObject("userinfo").getString("user_id") + "&token="
                + other.getString("token") + "&username=" + URLEncoder.encode(OTHER_NAME, "UTF-8"));
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void partOfANicknameFindsThatUser() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.query_edit)).setText("phyri");
        search.findViewById(R.id.query_btn).performClick();

        RecyclerView results = search.findViewById(R.id.recycler);
        for (int tick = 0; tick < 100 && !(results.getAdapter() instanceof SearchAllResultDataAdapter); tick++) {
            idle();
        }
        assertTrue("the results replace the history", results.getAdapter() instanceof SearchAllResultDataAdapter);
        assertEquals("one section: the users", 1, results.getAdapter().getItemCount());
        List<String> names = rowNames(results);
        assertEquals(names.toString(), 1, names.size());
        assertEquals(OTHER_NAME, names.get(0));
    }

    @Test
    public void aWordThatMatchesNobodyShowsTheEmptyMessage() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.query_edit)).setText("nobodyhasthis");
        search.findViewById(R.id.query_btn).performClick();

        TextView empty = search.findViewById(R.id.empty_text);
        String expected = search.getString(R.string.search_result_empty);
        for (int tick = 0; tick < 100 && !(expected.contentEquals(empty.getText()) && empty.isShown()); tick++) {
            idle();
        }
        assertEquals(expected, empty.getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    /** Lays the result list out and gives the names its rows show. */
    private static List<String> rowNames(RecyclerView results) {
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        collectNames(results, names);
        return names;
    }

    private static void collectNames(View view, List<String> names) {
        if (view.getId() == R.id.txt_result_name) {
            names.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectNames(group.getChildAt(i), names);
            }
        }
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Registers a user the way the sign-up screens do; gives the login data. */
    private JSONObject register(String phone) throws Exception {
        post("/loyouser/registerSendCode", "identity=" + phone);
        return post("/loyouser/registerValidateCode",
                "identity=" + phone + "&code=" + server.lastCode(phone) + "&password=secret1");
    }

    /** A form call to the stand-in's main API; gives the data of a successful reply. */
    private JSONObject post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.httpBase() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            JSONObject reply = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertEquals(reply.toJSONString(), 0, reply.getIntValue("errcode"));
            assertNotNull(reply.getJSONObject("data"));
            return reply.getJSONObject("data");
        }
    }
}
