package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.mvpbase.BaseFragmentActivity;
import com.evmebex.android.rebindgames.activity.BindGameActivity;
import com.evmebex.android.rebindgames.fragment.FillOtherRegisterInfoFragment;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Job "login | register with phone + code": the choice screen's register button opens the game
 * choice of the registration flow; the phone and the code the server sent go to the last step,
 * where the user sets a password, and the app stores the session of the new account.
 * rebindgames.RegisterFragment (the phone + code page between the two) is left out of the build,
 * so the code is asked for through the server's own route, as that page does.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private static final String AREA_CODE = "+86";
    private static final String PHONE = "13900139000";
    private static final String PASSWORD = "secret123";
    /** A game of bindgamelist that can't be bound with data (support 0). */
    private static final String UNSUPPORTED_GAME_ID = "6";

    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void phoneCodeAndPasswordMakeAccountAndStoreSession() throws Exception {
        String identity = AREA_CODE + PHONE;
        BaseFragmentActivity flow = openPasswordStep(codeSentTo(identity));
        typeAndTap(flow, PASSWORD);

        MyApplication app = MyApplication.getInstance();
        Backend.await(() -> isEmpty(app.getUserId2()) ? null : true);
        String userId = app.getUserId2();
        assertTrue("the app stores the new account's id", !isEmpty(userId));
        assertTrue("the session token from the server is stored", !isEmpty(app.getToken()));
        JSONObject profile = backend.call("/profile/query?user_id=" + encode(userId)
                + "&token=" + encode(app.getToken()));
        assertEquals(profile.toJSONString(), 0, profile.getIntValue("errcode"));
        JSONObject userinfo = profile.getJSONObject("data").getJSONObject("userinfo");
        assertEquals(identity, userinfo.getString("phone"));
        assertEquals(userId, userinfo.getString("user_id"));
    }

    @Test
    public void wrongCodeShowsServerMessageAndMakesNoAccount() throws Exception {
        String identity = AREA_CODE + PHONE;
        String code = codeSentTo(identity);
        BaseFragmentActivity flow = openPasswordStep(code.equals("0000") ? "1111" : "0000");
        typeAndTap(flow, PASSWORD);

        Backend.await(ShadowToast::getTextOfLatestToast);
        assertEquals("\u9a8c\u8bc1\u7801\u9519\u8bef", ShadowToast.getTextOfLatestToast());
        assertTrue("no session is stored", isEmpty(MyApplication.getInstance().getUserId2()));
        JSONObject phoneCheck = backend.call("/loyouser/validatePhone?identity=" + encode(identity));
        assertEquals("the server made no account", -7, phoneCheck.getIntValue("errcode"));
    }

    /** The choice screen's register button, then the last step of the flow it opens. */
    private BaseFragmentActivity openPasswordStep(String code) throws Exception {
        Activity choice = Robolectric.buildActivity(RegisterAndLoginActivity.class).setup().get();
        choice.findViewById(R.id.regist_BN).performClick();
        Backend.idle(2);
        Intent next = shadowOf(choice.getApplication()).getNextStartedActivity();
        assertNotNull("register opens the registration's game choice", next);
        assertEquals(BindGameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("whereFrom", 0));
        BaseFragmentActivity flow = (BaseFragmentActivity) backend.open(BindGameActivity.class, next);
        flow.addFragment(FillOtherRegisterInfoFragment.newInstance(null, PHONE, AREA_CODE, code,
                UNSUPPORTED_GAME_ID, "", null));
        Backend.idle(2);
        return flow;
    }

    /** Asks the server for a register code, as the phone + code page does, and reads the code sent. */
    private String codeSentTo(String identity) throws Exception {
        JSONObject sent = backend.call("/loyouser/registerSendCode?identity=" + encode(identity) + "&type=0");
        assertEquals(sent.toJSONString(), 0, sent.getIntValue("errcode"));
        return backend.server.lastCode(identity);
    }

    private static void typeAndTap(Activity flow, String password) throws Exception {
        ((EditText) flow.findViewById(R.id.fill_other_password_ET)).setText(password);
        Backend.idle(1);
        flow.findViewById(R.id.fill_other_finish_BN).performClick();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static String encode(String value) throws Exception {
        return URLEncoder.encode(value, StandardCharsets.UTF_8.name());
    }
}
