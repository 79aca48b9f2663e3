package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.main.activity.ShareGroupSelectActivity;
import com.evmebex.android.main.activity.ShareSelectFriendActivity;
import com.evmebex.android.main.activity.ShareSelectMemberActivity;
import com.evmebex.android.regroup.db.converter.GroupDbHelper;
import com.evmebex.android.regroup.manager.GroupSyncManager;
import com.evmebex.android.replay.activity.SearchGameActivity;
import com.evmebex.android.share.ShareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/**
 * Jobs "search | Search games" and "share": the masters of a game listed on its search page, sharing a page
 * to WeChat from the share panel (the share SDK stand-in reports the share as failed) and sharing it in the
 * app to a friend, who gets it as a chat message.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static final String PHONE = "13970000021";
    private static final String FRIEND_PHONE = "13970000022";
    private static final int GAME = 31;

    private Backend backend;
    private String userId;

    @Before
    public void startBackendWithLoggedInUser() throws Exception {
        backend = Backend.start();
        userId = backend.logIn(PHONE);
    }

    @After
    public void stopBackend() {
        MyApplication.clearUserSession();
        backend.stop();
    }

    @Test
    public void gameSearchListsTheGamesMasters() throws Exception {
        String first = registerNamed("13970000023", "Luna Sol");
        String second = registerNamed("13970000024", "Kai Brook");
        backend.server.loadSeed("{\"play\":{\"games\":[{\"game_id\":" + GAME + ",\"game_name\":\"Star Arena\","
                + "\"peiwan_price\":[{\"unit_price_id\":1,\"name\":\"hour\",\"avalible_price\":[1000]}]}],"
                + "\"masters\":[{\"user_id\":\"" + first + "\",\"game_id\":" + GAME + ",\"uniprice\":1000},"
                + "{\"user_id\":\"" + second + "\",\"game_id\":" + GAME + ",\"uniprice\":2000}]}}");
        SearchGameActivity search = backend.open(SearchGameActivity.class, new Intent()
                .putExtra("key_game_id", (long) GAME).putExtra("key_game_name", "Star Arena"));
        View list = search.findViewById(R.id.recycle);
        assertNotNull("the first master is listed", Backend.await(() -> Backend.findText(list, "Luna Sol")));
        assertNotNull("the second master is listed", Backend.findText(list, "Kai Brook"));
    }

    @Test
    public void sharingToWeChatReportsTheStandInsRefusal() throws Exception {
        ShareActivity share = backend.open(ShareActivity.class, new Intent()
                .putExtra("share_lyg_entity", pageToShare()));
        clickRowShowing(share.getWindow().getDecorView(), share.getString(R.string.a_0266));
        assertNotNull("the share panel closes", Backend.await(() -> share.isFinishing() ? share : null));
        assertEquals("the user is told the share failed", share.getString(R.string.a_1075), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingInTheAppSendsTheCardToTheFriend() throws Exception {
        JSONObject friend = backend.register(FRIEND_PHONE).getJSONObject("userinfo");
        String friendId = friend.getString("user_id");
        // the friend among the contacts, as the app stores a user who became a friend
        friend.put("username", "Tess Reed");
        friend.put("name_cn", "T");
        LoginHelper.addFriend(friend);
        Application app = RuntimeEnvironment.getApplication();

        ShareActivity share = backend.open(ShareActivity.class, new Intent()
                .putExtra("share_lyg_entity", pageToShare()));
        clickRowShowing(share.getWindow().getDecorView(), share.getString(R.string.a_0361));
        Intent toMembers = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareSelectMemberActivity.class.getName(), toMembers.getComponent().getClassName());
        ShareSelectMemberActivity members = backend.open(ShareSelectMemberActivity.class, toMembers);
        ListView memberList = members.findViewById(R.id.list_data);
        Backend.findText(memberList, "");
        memberList.getChildAt(0).findViewById(R.id.select_friend_layout).performClick();
        ShadowActivity.IntentForResult toFriends = shadowOf(members).getNextStartedActivityForResult();
        assertEquals(ShareSelectFriendActivity.class.getName(), toFriends.intent.getComponent().getClassName());

        ShareSelectFriendActivity friends = backend.open(ShareSelectFriendActivity.class, toFriends.intent);
        ListView friendList = friends.findViewById(R.id.list_friend);
        assertNotNull("the friend is offered", Backend.await(() -> Backend.findText(friendList, "Tess Reed")));
        friendList.performItemClick(friendList.getChildAt(0), 0, friendList.getItemIdAtPosition(0));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_right_button).performClick();
        assertNotNull("the picker closes", Backend.await(() -> friends.isFinishing() ? friends : null));
        assertEquals(Activity.RESULT_OK, shadowOf(friends).getResultCode());

        String conversationId = "2:" + Math.min(Long.parseLong(userId), Long.parseLong(friendId)) + ":"
                + Math.max(Long.parseLong(userId), Long.parseLong(friendId));
        JSONArray sent = Backend.await(() -> {
            JSONArray items = history(conversationId);
            return items == null || items.isEmpty() ? null : items;
        });
        assertNotNull("the friend's chat holds the share", sent);
        assertTrue(sent.toJSONString(), sent.toJSONString().contains("Raid night recap"));
    }

    @Test
    public void sharingInTheAppToAGroupWithoutAGameSendsTheCard() throws Exception {
        String groupId = backend.post("/groups/create", "user_id=" + userId + "&token="
                + MyApplication.getInstance().getToken() + "&title=Night Owls").getString("group_id");
        GroupSyncManager.getInstance().syncGroupData(); // as the app keeps the user's groups
        Backend.await(() -> GroupDbHelper.queryGroup(groupId));
        Application app = RuntimeEnvironment.getApplication();
        ShareActivity share = backend.open(ShareActivity.class, new Intent()
                .putExtra("share_lyg_entity", pageToShare()));
        clickRowShowing(share.getWindow().getDecorView(), share.getString(R.string.a_0361));
        ShareSelectMemberActivity members = backend.open(ShareSelectMemberActivity.class, shadowOf(app).getNextStartedActivity());
        members.findViewById(R.id.select_group_layout).performClick();
        ShareGroupSelectActivity groups = backend.open(ShareGroupSelectActivity.class,
                shadowOf(members).getNextStartedActivityForResult().intent);
        ListView groupList = groups.findViewById(R.id.group_list);
        assertNotNull("the group is offered", Backend.await(() -> Backend.findText(groupList, "Night Owls")));
        groupList.performItemClick(groupList.getChildAt(0), 0, groupList.getItemIdAtPosition(0));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
        assertNotNull("the picker closes", Backend.await(() -> groups.isFinishing() ? groups : null));
        JSONArray sent = Backend.await(() -> {
            JSONArray items = history("3:" + groupId + ":0");
            return items == null || items.isEmpty() ? null : items;
        });
        assertNotNull("the group's chat holds the share", sent);
        assertTrue(sent.toJSONString(), sent.toJSONString().contains("Raid night recap"));
    }

    /** A page as the app hands it to the share panel. */
    private static ShareEntity pageToShare() {
        ShareEntity entity = new ShareEntity();
        entity.setTitle("Raid night recap");
        entity.setShare_content("Highlights of the raid");
        entity.setShare_url("https://h5.example/x/recap.html");
        entity.setExt("https://h5.example/x/recap.html");
        entity.setClick_type(3);
        entity.setShowTitle(true);
        return entity;
    }

    private String registerNamed(String phone, String name) throws Exception {
        JSONObject login = backend.register(phone);
        String id = login.getJSONObject("userinfo").getString("user_id");
        backend.post("/profile/modify", "user_id=" + id + "&token=" + login.getString("token")
                + "&username=" + URLEncoder.encode(name, "UTF-8"));
        return id;
    }

    /** Taps the clickable row that holds the text. */
    private static void clickRowShowing(View root, String text) {
        TextView label = Backend.findText(root, text);
        assertNotNull("the panel offers " + text, label);
        View row = label;
        while (row != null && !row.hasOnClickListeners()) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        assertNotNull(text + " can be tapped", row);
        row.performClick();
    }

    private JSONArray history(String conversationId) {
        try {
            MyApplication session = MyApplication.getInstance();
            URL url = new URL("https://" + StubServer.PLUTO + "/api/messages/" + conversationId
                    + "?user_id=" + session.getUserId2() + "&token=" + URLEncoder.encode(session.getToken(), "UTF-8"));
            try (InputStream in = url.openStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                        .getJSONObject("data").getJSONArray("items");
            }
        } catch (Exception e) {
            return null;
        }
    }
}
