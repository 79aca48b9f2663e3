package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.friends.BlackListActivity;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.greendao.DatabaseManager;
import com.evmebex.android.friends.InviteAddFriendActivity;
import com.evmebex.android.friends.activity.FriendActivity;
import com.evmebex.android.friends.fragment.FansFragment;
import com.evmebex.android.friends.fragment.FocusonFragment;
import com.evmebex.android.friends.fragment.FriendFragment;
import com.evmebex.base.UserSession;
import com.evmebex.widgets.TitleBarWhite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/**
 * Jobs of the friends screens: the friend list, fans and follows with following back and
 * unfollowing, sending a friend invite, and the blacklist. The app's user is logged in on the
 * backend stand-in; the other user acts through its HTTP routes.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    static {
        // each test's stand-in may listen on another loopback address: host names are looked up anew
        java.security.Security.setProperty("networkaddress.cache.ttl", "0");
    }

    private Backend backend;
    private JSONObject other;
    private String otherId;
    private String otherName;
    private String userId;

    @Before
    public void otherUserAndLoggedInUser() throws Exception {
        backend = Backend.start();
        other = backend.register("13920000011");
        otherId = other.getJSONObject("userinfo").getString("user_id");
        otherName = "Kestrel";
        backend.post("/profile/modify", "user_id=" + otherId + "&token=" + other.getString("token") + "&username=" + otherName);
        userId = backend.logIn("13920000012");
    }

    @After
    public void stopBackend() throws Exception {
        ImJobsTest.stopImService();
        backend.stop();
    }

    @Test
    public void friendsTabListsAFriendWhoAcceptedTheInvite() throws Exception {
        pluto("/api/friends/add", userId, UserSession.getToken(), "friend_id=" + otherId);
        pluto("/api/friends/agree", otherId, other.getString("token"), "friend_id=" + userId);
        // the acceptance reaches the app as an IM command; the user then opens the friends screen
        assertNotNull(ImJobsTest.awaitIm(() -> DaoHelper.getInstance().getFriends().isEmpty() ? null : true));
        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendActivity.class)).setup().get();
        Fragment tab = fragment(friends, FriendFragment.class);
        assertNotNull("the new friend is listed", ImJobsTest.awaitIm(() -> Backend.findText(tab.getView(), otherName)));
    }

    @Test
    public void fanIsFollowedBackThenUnfollowedFromTheFollows() throws Exception {
        pluto("/api/follow", otherId, other.getString("token"), "follow_id=" + userId);
        Application app = RuntimeEnvironment.getApplication();
        // the fans tab, as the profile's fan count opens it
        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class, new Intent(app, FriendActivity.class)
                .putExtra("from_position", 2)).setup().get();
        Fragment fans = fragment(friends, FansFragment.class);
        TextView fan = ImJobsTest.awaitIm(() -> Backend.findText(fans.getView(), otherName));
        assertNotNull("the fan is listed", fan);
        String follow = app.getString(R.string.focus_state_follow);
        TextView button = followButton(fan);
        assertEquals(follow, button.getText().toString());
        button.performClick();
        String both = app.getString(R.string.focus_state_each_other);
        assertNotNull("the fan is followed back", ImJobsTest.awaitIm(() ->
                both.equals(followButton(Backend.findText(fans.getView(), otherName)).getText().toString()) ? true : null));
        assertEquals("3", follows("1").getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("state"));

        FriendActivity again = Robolectric.buildActivity(FriendActivity.class, new Intent(app, FriendActivity.class)
                .putExtra("from_position", 1)).setup().get();
        Fragment following = fragment(again, FocusonFragment.class);
        TextView followed = ImJobsTest.awaitIm(() -> Backend.findText(following.getView(), otherName));
        assertNotNull("the follows list shows the user", followed);
        followButton(followed).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        Backend.findText(confirm.getWindow().getDecorView(), app.getString(R.string.a_0173)).performClick();
        assertNotNull("the row shows the user can be followed again", ImJobsTest.awaitIm(() ->
                follow.equals(followButton(Backend.findText(following.getView(), otherName)).getText().toString()) ? true : null));
        assertTrue("the follow is gone", follows("1").getJSONObject("data").getJSONArray("list").isEmpty());
    }

    @Test
    public void friendUnfollowedFromTheFansTabLeavesTheFriendList() throws Exception {
        pluto("/api/friends/add", userId, UserSession.getToken(), "friend_id=" + otherId);
        pluto("/api/friends/agree", otherId, other.getString("token"), "friend_id=" + userId);
        assertNotNull(ImJobsTest.awaitIm(() -> DaoHelper.getFollowDao().isFriend(otherId) ? true : null));
        pluto("/api/follow", otherId, other.getString("token"), "follow_id=" + userId);
        pluto("/api/follow", userId, UserSession.getToken(), "follow_id=" + otherId);
        // as on a later start, the friend is read back from the store, not from the session's cache
        DatabaseManager.getInstance().getDaoSession().clear();
        Application app = RuntimeEnvironment.getApplication();
        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class, new Intent(app, FriendActivity.class)
                .putExtra("from_position", 2)).setup().get();
        Fragment fans = fragment(friends, FansFragment.class);
        TextView fan = ImJobsTest.awaitIm(() -> Backend.findText(fans.getView(), otherName));
        assertNotNull("the friend is listed among the fans", fan);
        followButton(fan).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        Backend.findText(confirm.getWindow().getDecorView(), app.getString(R.string.a_0173)).performClick();
        String follow = app.getString(R.string.focus_state_follow);
        assertNotNull("the row shows the fan can be followed again", ImJobsTest.awaitIm(() ->
                follow.equals(followButton(Backend.findText(fans.getView(), otherName)).getText().toString()) ? true : null));
        assertFalse("the friend is gone from the friend list", DaoHelper.getFollowDao().isFriend(otherId));
    }

    @Test
    public void friendInviteIsSentAndCanBeAccepted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InviteAddFriendActivity invite = Robolectric.buildActivity(InviteAddFriendActivity.class,
                new Intent(app, InviteAddFriendActivity.class).putExtra("invite_user_id", otherId)).setup().get();
        ((EditText) invite.findViewById(R.id.txt_input)).setText("team up?");
        ((TitleBarWhite) invite.findViewById(R.id.title_container)).getRightText().performClick();
        assertNotNull("the screen closes once the invite is sent", ImJobsTest.awaitIm(() -> invite.isFinishing() ? true : null));
        JSONObject accepted = pluto("/api/friends/agree", otherId, other.getString("token"), "friend_id=" + userId);
        assertEquals("the invited user can accept it", 0, accepted.getIntValue("errcode"));
    }

    @Test
    public void blacklistShowsTheBlockedUser() throws Exception {
        pluto("/api/block", userId, UserSession.getToken(), "friend_id=" + otherId);
        BlackListActivity blacklist = Robolectric.buildActivity(BlackListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BlackListActivity.class)).setup().get();
        assertNotNull("the blocked user is listed",
                ImJobsTest.awaitIm(() -> Backend.findText(blacklist.getWindow().getDecorView(), otherName)));
    }

    private static Fragment fragment(FriendActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** The follow button in the row of the name. */
    private static TextView followButton(TextView name) {
        View row = name;
        while (row.findViewById(R.id.mTv_focuson) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.mTv_focuson);
    }

    /** The user's follows (type "1") or fans ("0") as the stand-in keeps them. */
    private JSONObject follows(String type) throws Exception {
        return pluto("/api/follows", userId, UserSession.getToken(), "type=" + type);
    }

    /** A form POST, as a user, to the social host of the stand-in; gives the whole reply. */
    private static JSONObject pluto(String path, String userId, String token, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://" + StubServer.PLUTO + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("user_id=" + userId + "&token=" + URLEncoder.encode(token, "UTF-8") + "&" + form)
                    .getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        try (InputStream body = in) {
            return JSON.parseObject(new String(body.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
