package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.pay.activity.GotoPrepaidActivity;
import com.evmebex.voice.activity.CallingActivity;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.voice.service.VoiceCallService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job "voice | Paid one-to-one voice call": a call costs dog food a minute; a caller whose wallet can't pay the
 * first minute is refused by the backend (20003), and the call screen offers the recharge screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "io.agora") // the RTC engine's native calls do nothing on the JVM
public class VoiceCallRechargeTest {
    private static final String MASTER_PHONE = "13960000011";
    private static final String CALLER_PHONE = "13960000012";

    private Backend backend;
    private String masterId;

    @Before
    public void startBackendWithAVoiceMasterAndALoggedInCaller() throws Exception {
        backend = Backend.start();
        masterId = backend.register(MASTER_PHONE).getJSONObject("userinfo").getString("user_id");
        backend.logIn(CALLER_PHONE);
        backend.server.loadSeed("{\"users\":[{\"identity\":\"" + MASTER_PHONE + "\",\"profile\":{\"username\":\"Echo\"}},"
                + "{\"identity\":\"" + CALLER_PHONE + "\",\"profile\":{\"wallet\":{\"gou_liang\":0}}}],"
                + "\"voice\":{\"price\":10,\"masters\":[{\"god_id\":" + masterId + ",\"game_id\":101,\"uniprice\":10}]}}");
        // the app starts its call service once it runs
        Robolectric.buildService(VoiceCallService.class).create();
    }

    @After
    public void stopBackend() {
        MyApplication.clearUserSession();
        backend.stop();
    }

    @Test
    public void callingAMasterWithoutDogFoodOffersTheRecharge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // what a master's call button hands the call service (the voice masters list, a chat or a profile)
        UserInfoBean master = new UserInfoBean();
        master.setUser_id(masterId);
        master.setUsername("Echo");
        VoiceCallService.getInstance().startNormalCall(master, "\u5927\u795e\u5217\u8868");
        Intent toCall = PlayJobsTest.waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(CallingActivity.class.getName(), toCall.getComponent().getClassName());
        CallingActivity calling = backend.open(CallingActivity.class, toCall);
        TextView tip = calling.findViewById(com.evmebex.voice.R.id.tvCallDesc);
        assertNotNull("the backend refuses the call for the empty wallet",
                PlayJobsTest.waitFor(() -> tip.isShown() && tip.getText().length() > 0 ? tip : null));

        calling.findViewById(com.evmebex.voice.R.id.btnCallDesc).performClick();
        Intent toRecharge = shadowOf(app).getNextStartedActivity();
        assertEquals(GotoPrepaidActivity.class.getName(), toRecharge.getComponent().getClassName());
    }
}
