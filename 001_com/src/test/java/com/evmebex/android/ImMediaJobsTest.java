package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.im.activity.IMChatSwitchBigImageActivity;
import com.evmebex.android.im.activity.SingleChatActivity;
import com.evmebex.android.im.entity.MessageImageUrls;
import com.evmebex.android.widgets.keyboard.SimpleEmoticonsKeyBoard;
import com.evmebex.base.UserSession;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ContentMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.Predicate;

/**
 * Media jobs of the one-to-one chat: a big emoji picked in the emoji panel's "evmebex" tab is sent
 * and shown, and a tap on a picture in the chat opens the big-image viewer with it. The app's user
 * is logged in on the backend stand-in; the other user acts through its HTTP routes.
 */
@RunWith(RobolectricTestRunner.class)
public class ImMediaJobsTest {
    static {
        // each test's stand-in may listen on another loopback address: host names are looked up anew
        java.security.Security.setProperty("networkaddress.cache.ttl", "0");
    }

    private static final String OTHER_NAME = "Plover";

    private Backend backend;
    private JSONObject other;
    private String otherId;
    private String userId;

    @Before
    public void otherUserAndLoggedInUser() throws Exception {
        backend = Backend.start();
        other = backend.register("13773000001");
        otherId = other.getJSONObject("userinfo").getString("user_id");
        backend.post("/profile/modify", "user_id=" + otherId + "&token=" + other.getString("token") + "&username=" + OTHER_NAME);
        userId = backend.logIn("13773000002");
    }

    @After
    public void stopBackend() throws Exception {
        ImJobsTest.stopImService();
        backend.stop();
    }

    @Test
    public void bigEmojiIsSentFromTheEmojiPanelAndShownInTheChat() throws Exception {
        SingleChatActivity chat = ImJobsTest.openChat(otherId, OTHER_NAME);
        chat.findViewById(R.id.btn_keyboard_right0).performClick();
        chat.findViewById(R.id.emoji_evmebex).findViewById(R.id.btn_content).performClick();
        ViewPager pages = ((SimpleEmoticonsKeyBoard) chat.findViewById(R.id.ek_bar))
                .getEmoticonsViewPage();
        layOut(chat.getWindow().getDecorView());
        GridView firstPage = (GridView) pages.getChildAt(0);
        assertEquals("a page holds 2 rows of 4 big emoji", 8, firstPage.getAdapter().getCount());
        firstPage.performItemClick(firstPage.getChildAt(1), 1, 1);

        JSONObject sent = ImJobsTest.awaitIm(() -> {
            try {
                JSONArray items = ImJobsTest.pluto("/api/messages/" + privateThread(), userId, UserSession.getToken(), "")
                        .getJSONObject("data").getJSONArray("items");
                return items.isEmpty() ? null : items.getJSONObject(items.size() - 1);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertNotNull("the big emoji reaches the chat's history", sent);
        ContentMessage message = sent.toJavaObject(ContentMessage.class);
        assertEquals("pic_a2", message.getContent());
        assertEquals(2, message.getContentType());
        View row = row(chat, m -> m.getContentType() == 2 && "pic_a2".equals(m.getContent()));
        ImageView emoji = row.findViewById(R.id.iv_sendPicture);
        assertEquals(View.VISIBLE, emoji.getVisibility());
        assertEquals("the chat row shows the emoji", R.drawable.pic_a2, shadowOf(emoji.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tappingAReceivedPictureOpensTheBigImageViewer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the other's device uploaded a picture and sends it
        String picture = backend.server.httpBase() + "/chat/other.png";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpURLConnection upload = (HttpURLConnection) new URL(picture).openConnection();
        upload.setRequestMethod("PUT");
        upload.setDoOutput(true);
        try (OutputStream out = upload.getOutputStream()) {
            out.write(png.toByteArray());
        }
        assertEquals(200, upload.getResponseCode());
        JSONObject image = new JSONObject();
        image.put("remoteUrl", picture);
        image.put("thumbnailUrl", picture);
        image.put("mimeType", "png");
        image.put("width", 16);
        image.put("height", 16);
        String thread = privateThread();
        // the chat is open before the picture comes: one opened between the message's store and its
        // announcement would list it twice (loaded, then announced)
        SingleChatActivity chat = ImJobsTest.openChat(otherId, OTHER_NAME);
        ImJobsTest.pluto("/api/messages/send", otherId, other.getString("token"), "thread=" + thread
                + "&content_type=3&message=" + URLEncoder.encode(image.toJSONString(), "UTF-8"));
        row(chat, m -> m.getContentType() == 3).findViewById(R.id.iv_sendPicture).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull("a tap opens the viewer", open);
        assertEquals(IMChatSwitchBigImageActivity.class.getName(), open.getComponent().getClassName());
        MessageImageUrls shown = JSON.parseObject(open.getStringExtra("urls"), MessageImageUrls.class);
        assertEquals("the viewer starts on the tapped picture", picture, shown.getUrls().get(shown.getSelectedIndex()).getUrl());

        IMChatSwitchBigImageActivity viewer = Robolectric.buildActivity(IMChatSwitchBigImageActivity.class, open).setup().get();
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.menu_center_index)).getText().toString());
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        layOut(pager);
        ImageView photo = pager.getChildAt(0).findViewById(R.id.photo_view);
        Bitmap loaded = ImJobsTest.awaitIm(() -> photo.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) photo.getDrawable()).getBitmap() : null);
        assertNotNull("the viewer shows the picture", loaded);
        assertEquals(16, loaded.getWidth());
    }

    /** The laid-out chat row of the first listed message that is wanted (waits for it). */
    private static View row(SingleChatActivity chat, Predicate<ChatContentMessage> wanted) throws InterruptedException {
        ListView list = chat.findViewById(R.id.message_list);
        View row = ImJobsTest.awaitIm(() -> {
            layOut(list);
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                Object item = adapter.getItem(i);
                if (item instanceof ChatContentMessage && wanted.test((ChatContentMessage) item)) {
                    return list.getChildAt(i - list.getFirstVisiblePosition());
                }
            }
            return null;
        });
        assertNotNull("the chat lists the message", row);
        return row;
    }

    /** Measures and lays the view out on a phone screen, as the window would. */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private String privateThread() {
        long a = Long.parseLong(userId);
        long b = Long.parseLong(otherId);
        return "2:" + Math.min(a, b) + ":" + Math.max(a, b);
    }
}
