package com.evmebex.android;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.remessages.activity.SysMessagesActivity;
import com.evmebex.base.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The user commands of the IM socket: another user (acting through the stand-in's HTTP routes)
 * invites the app's user, and the app's open screens follow the command that reaches the user.
 */
@RunWith(RobolectricTestRunner.class)
public class ImUserCommandsTest {
    static {
        // each test's stand-in may listen on another loopback address: host names are looked up anew
        java.security.Security.setProperty("networkaddress.cache.ttl", "0");
    }

    private Backend backend;
    private JSONObject other;

    @Before
    public void otherUserAndLoggedInUser() throws Exception {
        backend = Backend.start();
        other = backend.register("13865000001");
        backend.post("/profile/modify", "user_id=" + other.getJSONObject("userinfo").getString("user_id")
                + "&token=" + other.getString("token") + "&username=Kestrel");
        backend.logIn("13865000002");
    }

    @After
    public void stopBackend() throws Exception {
        ImJobsTest.stopImService();
        backend.stop();
    }

    @Test
    public void friendInviteShowsInTheOpenSystemMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SysMessagesActivity messages = Robolectric.buildActivity(SysMessagesActivity.class,
                new Intent(app, SysMessagesActivity.class)).setup().get();
        ImJobsTest.pluto("/api/friends/add", other.getJSONObject("userinfo").getString("user_id"),
                other.getString("token"), "friend_id=" + UserSession.getUserId() + "&reason=play with me");
        assertNotNull("the invite is listed while the screen is open", ImJobsTest.awaitIm(() ->
                Backend.findText(messages.getWindow().getDecorView(), "Kestrel")));
    }
}
