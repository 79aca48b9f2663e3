package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.main.activity.VoiceCallSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "voice | Choose who may voice-call me": the user picks "followed users only" on the voice-call settings, and
 * the choice is what the settings show the next time they are opened.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallTest {
    private static final String PHONE = "13960000012";

    private Backend backend;

    @Before
    public void startBackendWithALoggedInUser() throws Exception {
        backend = Backend.start();
        backend.logIn(PHONE);
    }

    @After
    public void stopBackend() {
        MyApplication.clearUserSession();
        backend.stop();
    }

    @Test
    public void choosingFollowedUsersOnlyIsKept() throws Exception {
        Activity settings = backend.open(VoiceCallSettingActivity.class, new Intent());
        assertEquals("anyone may call at first", R.drawable.voice_call_setting_select, shownResource(settings, R.id.voice_call_all_img));

        settings.findViewById(R.id.voice_call_follow_rl).performClick();
        Backend.idle();
        assertEquals(R.drawable.voice_call_setting_select, shownResource(settings, R.id.voice_call_follow_img));

        Activity reopened = backend.open(VoiceCallSettingActivity.class, new Intent());
        assertEquals("the choice is kept", R.drawable.voice_call_setting_select, shownResource(reopened, R.id.voice_call_follow_img));
        assertEquals(R.drawable.voice_call_setting_normal, shownResource(reopened, R.id.voice_call_all_img));
    }

    private static int shownResource(Activity activity, int imageId) {
        return shadowOf(((ImageView) activity.findViewById(imageId)).getBackground()).getCreatedFromResId();
    }
}
