package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.main.activity.SettingActivity;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "login | Log out": a logged-in user confirms the logout on the settings screen; the backend ends the
 * session, the app forgets it and shows the login screen. Offline, nothing is sent and the session stays.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private static final String PHONE = "13800000088";

    private Backend backend;

    @Before
    public void startBackendWithLoggedInUser() throws Exception {
        backend = Backend.start();
        backend.logIn(PHONE);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void confirmedLogoutEndsTheSessionAndOpensLogin() throws Exception {
        MyApplication session = MyApplication.getInstance();
        String userId = session.getUserId2();
        String token = session.getToken();
        assertTrue(session.isLogin());
        assertEquals("the stand-in accepts the fresh token", 0,
                backend.call("/loyouser/checkToken?user_id=" + userId + "&token=" + token).getIntValue("errcode"));

        Intent next = confirmLogout();
        assertNotNull("a screen follows the logout", next);
        assertEquals(RegisterAndLoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse("the app forgot the session", session.isLogin());
        int errcode = backend.call("/loyouser/checkToken?user_id=" + userId + "&token=" + token).getIntValue("errcode");
        assertTrue("the stand-in refuses the old token: " + errcode, errcode == -1001 || errcode == -1002);
    }

    @Test
    public void offlineLogoutKeepsTheSession() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MyApplication session = MyApplication.getInstance();
        String token = session.getToken();

        assertNull("no screen follows an offline logout", confirmLogout());
        assertEquals("the user is told there is no network", RuntimeEnvironment.getApplication().getString(R.string.a_0210),
                ShadowToast.getTextOfLatestToast());
        assertTrue("the session stays", session.isLogin());
        assertEquals("the stand-in still accepts the token", 0, backend.call("/loyouser/checkToken?user_id="
                + session.getUserId2() + "&token=" + token).getIntValue("errcode"));
    }

    /** Opens the settings, confirms the logout, and gives the screen started after it (null if none). */
    private static Intent confirmLogout() throws InterruptedException {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        settings.findViewById(R.id.logout_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("the logout asks for confirmation", confirm);
        Button ok = findButton(confirm.getWindow().getDecorView(), settings.getString(R.string.a_0173));
        assertNotNull("the confirm button", ok);
        ok.performClick();
        return Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = findButton(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
