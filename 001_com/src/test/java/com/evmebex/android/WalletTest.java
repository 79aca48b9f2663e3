package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.pay.activity.GotoPrepaidActivity;
import com.evmebex.android.pay.activity.PayDiaLogActivity;
import com.evmebex.android.replay.activity.MyWalletActivity;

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
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubserver.StubServer;

/**
 * Jobs "pay | Wallet overview" and "pay | Recharge dog food": a logged-in user opens the wallet and sees the dog
 * food the backend holds; a recharge through the app's pay screen, which the Alipay stand-in answers unpaid,
 * leaves the order unpaid and the balance as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private static final String PHONE = "13800000077";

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
        post("/loyouser/registerSendCode", "identity=" + PHONE);
        JSONObject login = post("/loyouser/registerValidateCode",
                "identity=" + PHONE + "&code=" + server.lastCode(PHONE) + "&password=secret1");
        JSONObject user = login.getJSONObject("userinfo");
        app.setLoginInfo(user.getString("user_id"), user.getString("username"), login.getString("password"),
                login.getString("token"), login.getString("access_token"), user.getString("avatar"), null, user.getString("gouhao"));
        // the wallet the backend holds for this user, and one recharge choice
        server.loadSeed("{\"users\":[{\"identity\":\"" + PHONE + "\",\"profile\":{\"wallet\":{\"gou_liang\":1234,"
                + "\"favor\":5,\"income\":0}}}],\"rechargeList\":[{\"r_id\":7,\"gou_liang\":\"60\",\"cash\":\"6\"}]}");
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void overviewShowsTheBackendsDogFood() throws Exception {
        Activity wallet = openWallet("1234");
        assertEquals("1234", ((TextView) wallet.findViewById(R.id.tv_dog_food_num)).getText().toString());
    }

    @Test
    public void rechargeThroughThePayScreenStaysUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity wallet = openWallet("1234");
        wallet.findViewById(R.id.tv_expect).performClick();
        Intent toRecharge = shadowOf(app).getNextStartedActivity();
        assertEquals(GotoPrepaidActivity.class.getName(), toRecharge.getComponent().getClassName());
        GotoPrepaidActivity recharge = Robolectric.buildActivity(GotoPrepaidActivity.class, toRecharge).setup().get();
        RecyclerView choices = recharge.findViewById(R.id.recyclerview);
        for (int tick = 0; tick < 100 && choices.getAdapter().getItemCount() == 0; tick++) {
            idle();
        }
        assertEquals("the stand-in's recharge choice is listed", 1, choices.getAdapter().getItemCount());

        recharge.findViewById(R.id.mRollout).performClick();
        Intent toPay = shadowOf(app).getNextStartedActivity();
        assertEquals(PayDiaLogActivity.class.getName(), toPay.getComponent().getClassName());
        PayDiaLogActivity pay = Robolectric.buildActivity(PayDiaLogActivity.class, toPay).setup().get();
        pay.findViewById(R.id.pay_btn).performClick();
        for (int tick = 0; tick < 100 && !pay.isFinishing(); tick++) {
            idle();
        }
        assertTrue("the pay screen closes when Alipay answers unpaid", pay.isFinishing());
        assertNotNull("an order was made", pay.orderId);
        MyApplication session = MyApplication.getInstance();
        JSONObject order = post("/follow/order/result", "user_id=" + session.getUserId2()
                + "&token=" + session.getToken() + "&order_id=" + pay.orderId);
        assertEquals("the order stays unpaid", 1, order.getIntValue("status"));

        TextView shown = openWallet("1234").findViewById(R.id.tv_dog_food_num);
        assertEquals("the balance is unchanged", "1234", shown.getText().toString());
    }

    /** Opens the wallet overview and lets the stand-in answer until the dog food shows the expected text. */
    private static Activity openWallet(String expected) throws InterruptedException {
        Activity wallet = Robolectric.buildActivity(MyWalletActivity.class, new Intent()).setup().get();
        TextView dogFood = wallet.findViewById(R.id.tv_dog_food_num);
        for (int tick = 0; tick < 100 && !expected.contentEquals(dogFood.getText()); tick++) {
            idle();
        }
        return wallet;
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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
