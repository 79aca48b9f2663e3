package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.chat.activity.ChatImgChooseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.img.activity.ShowSwitchBigImage;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2Stranger;

import unnamed.PersonalGroupManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

/**
 * The old chat (ChatActivity, on the Easemob stand-in) with a stranger, opened as the hello list
 * opens it: a typed text, a picked big emoji and a chosen picture are sent once the stranger check
 * of the backend stand-in passes, and listed; a banned account fails the check and may not send.
 * In a group the user is in, opened as after joining, a text goes to the group conversation once
 * the group check passes.
 */
@RunWith(RobolectricTestRunner.class)
public class ImOldChatJobsTest {
    static {
        // each test's stand-in may listen on another loopback address: host names are looked up anew
        java.security.Security.setProperty("networkaddress.cache.ttl", "0");
    }

    private Backend backend;
    private String otherId;
    private String userId;

    @Before
    public void otherUserAndLoggedInUser() throws Exception {
        backend = Backend.start();
        otherId = backend.register("13774000001").getJSONObject("userinfo").getString("user_id");
        userId = backend.logIn("13774000002");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void textTypedInTheStrangerChatIsSentAndListed() throws Exception {
        ChatActivity chat = strangerChat();
        assertNotNull("the stranger check passes", Backend.await(() -> ChatActivity.checkSendPreconditionsOf(chat) ? true : null));
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("Ready for a match?");
        chat.findViewById(R.id.btn_send).performClick();

        List<EMMessage> held = EMChatManager.getInstance().getConversation(otherId).getAllMessages();
        EMMessage sent = held.get(held.size() - 1);
        assertEquals("Ready for a match?", ((TextMessageBody) sent.getBody()).getMessage());
        assertEquals(otherId, sent.getTo());
        assertNotNull("the Easemob stand-in reports it sent", Backend.await(() -> sent.status == EMMessage.Status.SUCCESS ? true : null));
        assertNotNull("the chat lists it", Backend.findText(chat.findViewById(R.id.message_list), "Ready for a match?"));
        assertEquals("the input is cleared", "", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
    }

    @Test
    public void bigEmojiPickedInTheOldChatIsSentAndShown() throws Exception {
        ChatActivity chat = strangerChat();
        assertNotNull("the stranger check passes", Backend.await(() -> ChatActivity.checkSendPreconditionsOf(chat) ? true : null));
        chat.findViewById(R.id.iv_emoticons_normal).performClick(); // the panel opens on the picture emoji
        Backend.idle();
        GridView firstPage = ((ViewPager) chat.findViewById(R.id.vPager)).getChildAt(0).findViewById(R.id.gridview);
        firstPage.performItemClick(null, 0, 0);

        List<EMMessage> held = EMChatManager.getInstance().getConversation(otherId).getAllMessages();
        EMMessage sent = held.get(held.size() - 1);
        assertTrue(sent.getStringAttribute("bigemoji", "").endsWith("/pic_a1.png"));
        assertNotNull("the Easemob stand-in reports it sent", Backend.await(() -> sent.status == EMMessage.Status.SUCCESS ? true : null));
        ListView list = chat.findViewById(R.id.message_list);
        Backend.findText(list, "");
        ImageView shown = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.iv_sent_image);
        assertEquals("the chat shows the emoji's picture", R.drawable.pic_a1, shadowOf(shown.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pictureChosenInTheOldChatIsSentAndShown() throws Exception {
        ChatActivity chat = strangerChat();
        assertNotNull("the stranger check passes", Backend.await(() -> ChatActivity.checkSendPreconditionsOf(chat) ? true : null));
        File picture = new File(chat.getCacheDir(), "match.png");
        Files.copy(Paths.get("src/main/res/drawable/pic_a1.png"), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        chat.findViewById(R.id.btn_more).performClick();
        chat.findViewById(R.id.btn_picture).performClick();
        Intent choose = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatImgChooseActivity.class.getName(), choose.getComponent().getClassName());
        shadowOf(chat).receiveResult(choose, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        List<EMMessage> held = EMChatManager.getInstance().getConversation(otherId).getAllMessages();
        EMMessage sent = held.get(held.size() - 1);
        assertEquals(picture.getAbsolutePath(), ((ImageMessageBody) sent.getBody()).getLocalUrl());
        assertNotNull("the Easemob stand-in reports it sent", Backend.await(() -> sent.status == EMMessage.Status.SUCCESS ? true : null));
        ListView list = chat.findViewById(R.id.message_list);
        ImageView shown = Backend.await(() -> {
            Backend.findText(list, "");
            ImageView image = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.iv_sent_image);
            return image != null && image.isClickable() ? image : null;
        });
        assertNotNull("the chat shows the picture, to be tapped open", shown);
        assertTrue(shown.getDrawable() instanceof BitmapDrawable);

        shown.performClick();
        Intent view = shadowOf(chat).getNextStartedActivity();
        ShowSwitchBigImage viewer = backend.open(ShowSwitchBigImage.class, view);
        assertFalse("the viewer has pictures to show", viewer.isFinishing());
        assertEquals("the viewer opens on the chat's picture", picture.getAbsolutePath(),
                view.getStringArrayListExtra("messageurls").get(view.getIntExtra("position", -1)));
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.menu_center_index)).getText().toString());
    }

    @Test
    public void bannedAccountFailsTheStrangerCheckAndSendsNothing() throws Exception {
        backend.server.loadSeed("{\"banned\":[\"" + userId + "\"]}"); // as the operators would ban the account
        ChatActivity chat = strangerChat();
        int held = EMChatManager.getInstance().getConversation(otherId).getAllMsgCount();
        assertNotNull("the check's refusal is shown", Backend.await(() ->
                "账号已被封禁".equals(ShadowToast.getTextOfLatestToast()) ? true : null));
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("Hello?");
        chat.findViewById(R.id.btn_send).performClick();

        assertEquals("状态异常,请重试", ShadowToast.getTextOfLatestToast());
        Backend.idle(5);
        assertEquals("nothing is sent", held, EMChatManager.getInstance().getConversation(otherId).getAllMsgCount());
        assertEquals("the text stays to retry", "Hello?", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
    }

    @Test
    public void groupMemberSendsATextInTheOldGroupChat() throws Exception {
        String session = "user_id=" + userId + "&token=" + MyApplication.getInstance().getToken();
        String groupId = backend.post("/group/createPersonal", session + "&title=Night Owls&game_id=1").getString("group_id");
        V2CreateGroupInfo group = JSON.toJavaObject(
                backend.get("/group/queryPersonal?" + session + "&group_id=" + groupId).getJSONObject("data"), V2CreateGroupInfo.class);
        PersonalGroupManager.addGroup(group); // stored as joined, as JoinGroupCallback does before it opens the chat
        PersonalGroupManager.saveGroupInfo(groupId, group);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("group_id", groupId).putExtra("Chat_Type", 3);
        ChatActivity chat = backend.open(ChatActivity.class, open);
        assertNotNull("the group check passes", Backend.await(() -> ChatActivity.checkSendPreconditionsOf(chat) ? true : null));
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("Raid at nine");
        chat.findViewById(R.id.btn_send).performClick();

        List<EMMessage> held = EMChatManager.getInstance().getConversation(groupId).getAllMessages();
        EMMessage sent = held.get(held.size() - 1);
        assertEquals("Raid at nine", ((TextMessageBody) sent.getBody()).getMessage());
        assertEquals(EMMessage.ChatType.GroupChat, sent.getChatType());
        assertNotNull("the Easemob stand-in reports it sent", Backend.await(() -> sent.status == EMMessage.Status.SUCCESS ? true : null));
        assertNotNull("the chat lists it", Backend.findText(chat.findViewById(R.id.message_list), "Raid at nine"));
    }

    /** Opens the chat with the other as a stranger, as a tap in the hello list does. */
    private ChatActivity strangerChat() {
        V2Stranger stranger = new V2Stranger();
        stranger.setUserId(otherId);
        stranger.setNickName("Heron");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("Chat_Type", 1).putExtra("chat_stranger", stranger);
        return backend.open(ChatActivity.class, open);
    }
}
