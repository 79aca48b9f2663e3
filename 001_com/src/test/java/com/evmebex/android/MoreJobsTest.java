package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.DESUtils;
import com.evmebex.android.im.model.ImMessageDispatcher;
import com.evmebex.android.login.activity.SelectCountryActivity;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.fragment.BottomNavigateFragment;
import com.evmebex.android.relogins.activity.UpdataPassWordActivity;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.constant.MessageType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Collections;

/**
 * Jobs of the password page and the main screen: setting a new password with a code sent to the
 * number (and the refusal of a wrong code), and opening the app on its messages tab from a chat
 * message notification.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {
    private static final String PHONE = "13880000001";
    private static final String OTHER_PHONE = "13880000002";
    private static final String IDENTITY = "+86" + PHONE;
    private static final String REGISTER_KEY = "YOUR_DES_KEY";
    private static final String LOGIN_KEY = "DES_KEY_PLACEHOLDER";

    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
    }

    @After
    public void stopBackend() {
        ImMessageDispatcher.stop();
        MyApplication.clearUserSession();
        backend.stop();
    }

    @Test
    public void newPasswordSetWithACodeLogsIn() throws Exception {
        UpdataPassWordActivity page = passwordPageWithCodeSent();
        String code = backend.server.lastCode(IDENTITY);
        ((EditText) page.findViewById(R.id.cet_register_phone_verification)).setText(code);
        ((EditText) page.findViewById(R.id.cet_register_phone_pasd)).setText("newpass7");
        Backend.idle();
        page.findViewById(R.id.tv_register).performClick();

        Intent next = Backend.await(() -> {
            Intent started = shadowOf(page).getNextStartedActivity();
            return started != null && MainActivity.class.getName().equals(started.getComponent().getClassName())
                    ? started : null;
        });
        assertNotNull("the page logs in and opens the main screen", next);
        JSONObject login = backend.post("/loyouser/login", "identity=" + encode(IDENTITY)
                + "&password=" + encode(DESUtils.encode(LOGIN_KEY, "newpass7")));
        assertEquals("the new password logs in on the backend", MyApplication.getInstance().getUserId2(),
                login.getJSONObject("userinfo").getString("user_id"));
    }

    @Test
    public void wrongCodeIsRefusedAndThePageStays() throws Exception {
        UpdataPassWordActivity page = passwordPageWithCodeSent();
        ((EditText) page.findViewById(R.id.cet_register_phone_verification)).setText("000000");
        ((EditText) page.findViewById(R.id.cet_register_phone_pasd)).setText("newpass7");
        Backend.idle();
        page.findViewById(R.id.tv_register).performClick();
        String refusal = "\u9a8c\u8bc1\u7801\u9519\u8bef";
        assertNotNull("the backend's refusal shows",
                Backend.await(() -> refusal.equals(ShadowToast.getTextOfLatestToast()) ? refusal : null));
        assertFalse("the page stays open", page.isFinishing());
        JSONObject login = backend.post("/loyouser/login", "identity=" + encode(IDENTITY)
                + "&password=" + encode(DESUtils.encode(LOGIN_KEY, "secret1")));
        assertNotNull("the old password still logs in", login.getString("token"));
    }

    /** A registered number typed into the set-password page (after picking +86) and a code sent to it. */
    private UpdataPassWordActivity passwordPageWithCodeSent() throws Exception {
        backend.post("/loyouser/registerSendCode", "identity=" + encode(IDENTITY));
        backend.post("/loyouser/registerValidateCode", "identity=" + encode(IDENTITY)
                + "&code=" + backend.server.lastCode(IDENTITY) + "&password=" + encode(DESUtils.encode(REGISTER_KEY, "secret1")));
        UpdataPassWordActivity page = backend.open(UpdataPassWordActivity.class,
                new Intent().putExtra("mFrom_where", 1));
        page.findViewById(R.id.dtv_register_phone_country_code).performClick();
        ShadowActivity.IntentForResult toCountry = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(SelectCountryActivity.class.getName(), toCountry.intent.getComponent().getClassName());
        shadowOf(page).receiveResult(toCountry.intent, Activity.RESULT_OK, new Intent().putExtra("return_code", "86"));

        ((EditText) page.findViewById(R.id.cet_register_phone)).setText(PHONE);
        Backend.idle(); // the click guard lets the next click through once the looper has run
        String registerCode = backend.server.lastCode(IDENTITY);
        page.findViewById(R.id.tv_bind_phone_send_verification_code).performClick();
        assertNotNull("a code is sent to the number", Backend.await(() -> {
            String last = backend.server.lastCode(IDENTITY);
            return registerCode.equals(last) ? null : last;
        }));
        return page;
    }

    @Test
    public void tappingAMessageNotificationOpensTheMessagesTab() throws Exception {
        backend.logIn(PHONE);
        String otherId = backend.register(OTHER_PHONE).getJSONObject("userinfo").getString("user_id");
        Application app = RuntimeEnvironment.getApplication();
        ChatContentMessage message = new ChatContentMessage();
        message.setMessageType(MessageType.Private);
        message.setContentType(1);
        message.setContent("are you there");
        message.setSenderId(Long.parseLong(otherId));
        message.setExt("{\"username\":\"Orin\"}");
        ImMessageDispatcher.start(app).onBackgroundMessageReceived(Collections.singletonList(message));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity main = backend.open(MainActivity.class, tapped);
        Fragment tab = Backend.await(() -> main.getSupportFragmentManager()
                .findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_MESSAGE));
        assertNotNull("the messages tab shows", tab);
        assertEquals(true, tab.isVisible());
    }

    private static String encode(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }
}
