package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.greendao.model.V2StrangerModel;
import com.evmebex.android.greendao.utils.V2StrangerUtil;
import com.evmebex.android.im.activity.SingleChatActivity;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.android.widgets.keyboard.SimpleEmoticonsKeyBoard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/**
 * Job "im | Send a text message in a one-to-one chat": user A, logged in, opens the chat with B,
 * types a text and taps send; the server keeps it in their conversation and the chat list shows it
 * as sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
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
    public void sentTextIsStoredAndListed() throws Exception {
        JSONObject b = backend.register("13800000012").getJSONObject("userinfo");
        String a = backend.logIn("13800000011");
        String token = MyApplication.getInstance().getToken();
        SingleChatActivity chat = openChat(b.getLongValue("user_id"), b.getString("username"));
        EditText input = send(chat, "hello from A");

        String conversationId = "2:" + Math.min(Long.parseLong(a), b.getLongValue("user_id")) + ":"
                + Math.max(Long.parseLong(a), b.getLongValue("user_id"));
        ChatContentMessage shown = Backend.await(() -> {
            ChatContentMessage last = lastShown(chat);
            return last != null && last.getStatus() == ChatContentMessage.ChatMessageStatus.SendSuccess ? last : null;
        });
        JSONArray stored = history(conversationId, token, a);
        assertEquals(1, stored.size());
        ContentMessage message = JSON.toJavaObject(stored.getJSONObject(0), ContentMessage.class);
        assertEquals("hello from A", message.getContent());
        assertEquals(Long.parseLong(a), message.getSenderId());
        assertEquals(b.getLongValue("user_id"), message.getReceiverId());
        assertNotNull("the chat list shows the message", shown);
        assertEquals("hello from A", shown.getContent());
        assertEquals(ChatContentMessage.ChatMessageStatus.SendSuccess, shown.getStatus());
        assertEquals(message.getUuid(), shown.getUuid());
        assertTrue("the input is cleared", input.getText().toString().isEmpty());
    }

    @Test
    public void textToUnknownUserIsListedAsFailed() throws Exception {
        String a = backend.logIn("13800000011");
        String token = MyApplication.getInstance().getToken();
        long unknown = Long.parseLong(a) + 1000;
        SingleChatActivity chat = openChat(unknown, "nobody");
        send(chat, "anyone there?");

        ChatContentMessage shown = Backend.await(() -> {
            ChatContentMessage last = lastShown(chat);
            return last != null && last.getStatus() != ChatContentMessage.ChatMessageStatus.Sending ? last : null;
        });
        assertNotNull("the chat list shows the message", shown);
        assertEquals("anyone there?", shown.getContent());
        assertEquals(ChatContentMessage.ChatMessageStatus.SendFail, shown.getStatus());
        assertTrue(history("2:" + a + ":" + unknown, token, a).isEmpty());
    }

    /** Opens the chat with a user who is no friend, as the profile screen's "send message" does. */
    private static SingleChatActivity openChat(long userId, String name) throws InterruptedException {
        V2StrangerModel stranger = new V2StrangerModel();
        stranger.setUserId(userId);
        stranger.setNickName(name);
        stranger.setTag("");
        V2StrangerUtil.insertStranger(stranger);
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        SingleChatActivity.start(app, String.valueOf(userId), ChatConsts.ChatType.Stranger);
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Backend.idle(5);
        return chat;
    }

    /** Types the text into the chat's input and taps send; gives the input. */
    private static EditText send(SingleChatActivity chat, String text) {
        SimpleEmoticonsKeyBoard keyboard = chat.findViewById(R.id.ek_bar);
        EditText input = keyboard.getEtChat();
        input.setText(text);
        keyboard.getBtnSend().performClick();
        return input;
    }

    private static ChatContentMessage lastShown(SingleChatActivity chat) {
        ListAdapter adapter = ((ListView) chat.findViewById(R.id.message_list)).getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return null;
        }
        Object item = adapter.getItem(adapter.getCount() - 1);
        return item instanceof ChatContentMessage ? (ChatContentMessage) item : null;
    }

    /** The conversation's messages as the IM server's history route gives them. */
    private static JSONArray history(String conversationId, String token, String userId) throws Exception {
        URL url = new URL("https://" + StubServer.PLUTO + "/api/messages/" + conversationId
                + "?user_id=" + userId + "&token=" + URLEncoder.encode(token, "UTF-8"));
        try (InputStream in = url.openStream()) {
            JSONObject reply = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertEquals(reply.toJSONString(), 200, reply.getJSONObject("meta").getIntValue("code"));
            return reply.getJSONObject("data").getJSONArray("items");
        }
    }
}
