package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.chat.activity.ChatCardSelectActivity;
import com.evmebex.android.chat.activity.ChatDetailActivity;
import com.evmebex.android.core.parse.entity.base.TagWithState;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.cache.CacheDBHelper;
import com.evmebex.android.greendao.BaseDao;
import com.evmebex.android.greendao.DaoUtils;
import com.evmebex.android.greendao.DatabaseManager;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.greendao.model.MessageGagEntity;
import com.evmebex.android.greendao.model.V2StrangerModel;
import com.evmebex.android.greendao.utils.V2StrangerUtil;
import com.evmebex.android.helper.SystemMessageStore;
import com.evmebex.android.im.activity.GroupChatActivity;
import com.evmebex.android.im.activity.IMChatActivity;
import com.evmebex.android.im.activity.SingleChatActivity;
import com.evmebex.android.im.entity.ImageMessageContent;
import com.evmebex.android.im.model.ImMessageDispatcher;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.android.im.utils.IMServerUtils;
import com.evmebex.android.regroup.activity.GroupCardActivity;
import com.evmebex.android.remessages.activity.SysMessagesActivity;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.activity.SystemMessageActivity;
import com.evmebex.android.main.fragment.BottomNavigateFragment;
import com.evmebex.android.widgets.keyboard.SimpleEmoticonsKeyBoard;
import com.evmebex.base.UserSession;
import com.evmebex.im.sdk.DBManager;
import com.evmebex.im.sdk.IMBroadcastReceiver;
import com.evmebex.im.sdk.IMPushManager;
import com.evmebex.im.sdk.IMPushService;
import com.evmebex.im.sdk.listener.IMListenerManager;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.mipush.XiaoMiMessageReceiver;
import com.evmebex.im.sdk.util.MessageStore;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.bean.IMMessage;
import com.evmebex.im.sdk.bean.LoginMessageBody;
import com.evmebex.im.sdk.constant.AuthType;
import com.evmebex.im.sdk.constant.PacketFormat;
import com.evmebex.im.sdk.constant.PacketType;
import com.evmebex.im.sdk.util.IMConst;
import com.evmebex.im.sdk.util.IMUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.function.Supplier;

import stubserver.StubServer;
import unnamed.ChatModel;

/**
 * Jobs of the new IM chat: the messages tab lists a conversation that a message arrived in, a group
 * chat reaches the other member over the IM socket, picture and card messages, the chat settings,
 * system messages, IM commands with their notification, and the push receivers (Xiaomi registration,
 * network reconnect). The app's user is logged in on the backend stand-in; the other users act
 * through its HTTP routes. The test runs the app's IM service for the commands the app starts it
 * with, as the system would, and ends each test as the end of the app's process would.
 */
@RunWith(RobolectricTestRunner.class)
public class ImJobsTest {
    static {
        // each test's stand-in may listen on another loopback address: host names are looked up anew
        java.security.Security.setProperty("networkaddress.cache.ttl", "0");
    }

    private static final String OTHER_NAME = "Kestrel";

    private Backend backend;
    private JSONObject other;
    private String otherId;
    private String userId;

    @Before
    public void otherUserAndLoggedInUser() throws Exception {
        backend = Backend.start();
        other = backend.register("13920000001");
        otherId = other.getJSONObject("userinfo").getString("user_id");
        backend.post("/profile/modify", "user_id=" + otherId + "&token=" + other.getString("token") + "&username=" + OTHER_NAME);
        userId = backend.logIn("13920000002");
    }

    @After
    public void stopBackend() throws Exception {
        stopImService();
        backend.stop();
    }

    @Test
    public void messagesTabListsTheConversationOfAReceivedMessage() throws Exception {
        // the user invites the other, who accepts: the acceptance reaches the app as an IM command
        pluto("/api/friends/add", userId, UserSession.getToken(), "friend_id=" + otherId);
        pluto("/api/friends/agree", otherId, other.getString("token"), "friend_id=" + userId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.tab_message).performClick();
        Fragment tab = awaitIm(() -> main.getSupportFragmentManager()
                .findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_MESSAGE));
        assertNotNull(tab);
        String name = OTHER_NAME;
        assertNotNull("the new friend's conversation is listed", awaitIm(() -> Backend.findText(tab.getView(), name)));
        int before = unread(tab, name);

        pluto("/api/messages/send", otherId, other.getString("token"), "thread=" + privateThread()
                + "&content_type=1&message=hello");
        assertNotNull("the conversation counts the message as unread", awaitIm(() -> unread(tab, name) == before + 1 ? true : null));
    }

    /** The unread count shown in the conversation row of the name (0 when none is shown). */
    private static int unread(Fragment tab, String name) {
        TextView nameView = Backend.findText(tab.getView(), name);
        TextView count = ((View) nameView.getParent()).findViewById(R.id.tag_unread);
        return count.getVisibility() == View.VISIBLE ? Integer.parseInt(count.getText().toString()) : 0;
    }

    @Test
    public void groupChatMessageReachesTheOtherMember() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String groupId = backend.post("/groups/create", "user_id=" + otherId + "&token=" + other.getString("token")
                + "&title=Raid Night&game_id=1").getString("group_id");
        String thread = "3:" + groupId + ":0";
        // the owner greets the group, so the IM server knows the owner as one who is in it
        pluto("/api/messages/send", otherId, other.getString("token"), "thread=" + thread + "&content_type=1&message=welcome");
        GroupCardActivity card = Robolectric.buildActivity(GroupCardActivity.class, new Intent(app, GroupCardActivity.class)
                .putExtra("group_id", groupId).putExtra("group_title", "Raid Night")).setup().get();
        View join = card.findViewById(R.id.add_group_btn);
        awaitIm(() -> join.getVisibility() == View.VISIBLE ? join : null);
        join.performClick();
        Intent open = awaitIm(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(GroupChatActivity.class.getName(), open.getComponent().getClassName());
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, open).setup().get();
        Backend.idle();
        send(chat, "ready when you are");
        assertNotNull("the message is sent", awaitIm(() -> {
            ChatContentMessage shown = lastShown(chat);
            return shown != null && shown.getStatus() == ChatContentMessage.ChatMessageStatus.SendSuccess ? shown : null;
        }));

        // the owner, signed in on another device, gets it pushed through the IM socket
        ContentMessage message = receiveAs(other, m -> "ready when you are".equals(m.getContent()));
        assertEquals(Long.parseLong(userId), message.getSenderId());
        assertEquals(thread, message.getConversationId());
    }

    @Test
    public void chatSettingsMuteTheChatAndClearItsHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the message reaches the app through its IM session
        assertEquals("the app's IM session logs in", userId, awaitImLogin());
        pluto("/api/messages/send", otherId, other.getString("token"), "thread=" + privateThread() + "&content_type=1&message=hello");
        assertNotNull("the message arrives", awaitIm(() ->
                MessageStore.getChatMessages(app, privateThread()).isEmpty() ? null : true));
        String name = OTHER_NAME;
        ChatDetailActivity settings = Robolectric.buildActivity(ChatDetailActivity.class, new Intent(app, ChatDetailActivity.class)
                .putExtra("user_id", otherId).putExtra("name", name)).setup().get();
        assertNotNull(Backend.findText(settings.getWindow().getDecorView(), name));

        settings.findViewById(R.id.set_silence_layout).performClick();
        assertTrue("the chat is muted", DaoHelper.getInstance().contains(otherId, MessageGagEntity.class));
        assertEquals(R.drawable.switch_on, shadowOf(((ImageView) settings.findViewById(R.id.set_silence_switch))
                .getDrawable()).getCreatedFromResId());

        settings.findViewById(R.id.clear_chatinfo_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Backend.findText(dialog.getWindow().getDecorView(), app.getString(R.string.a_0173)).performClick();
        assertTrue("the history is cleared", MessageStore.getChatMessages(app, privateThread()).isEmpty());
    }

    @Test
    public void systemMessagesShowAFriendInviteThatCanBeAccepted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        pluto("/api/friends/add", otherId, other.getString("token"), "friend_id=" + userId + "&reason=play with me");
        assertNotNull("the invite arrives as a system message",
                awaitIm(() -> SystemMessageStore.getMessages().isEmpty() ? null : true));
        SysMessagesActivity messages = Robolectric.buildActivity(SysMessagesActivity.class,
                new Intent(app, SysMessagesActivity.class)).setup().get();
        String name = OTHER_NAME;
        TextView row = awaitIm(() -> Backend.findText(messages.getWindow().getDecorView(), name));
        assertNotNull("the invite is listed", row);

        View rowView = row;
        while (rowView.findViewById(R.id.pass_button) == null) {
            rowView = (View) rowView.getParent();
        }
        rowView.findViewById(R.id.pass_button).performClick();
        assertNotNull("the inviter becomes a friend", awaitIm(() -> {
            try {
                return pluto("/api/friends", userId, UserSession.getToken(), "").toJSONString().contains(otherId) ? true : null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
    }

    @Test
    public void oldSystemMessagesScreenAcceptsAFriendInvite() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        pluto("/api/friends/add", otherId, other.getString("token"), "friend_id=" + userId + "&reason=play with me");
        assertNotNull("the invite arrives as a system message",
                awaitIm(() -> SystemMessageStore.getMessages().isEmpty() ? null : true));
        SystemMessageActivity messages = Robolectric.buildActivity(SystemMessageActivity.class,
                new Intent(app, SystemMessageActivity.class)).setup().get();
        View list = messages.getWindow().getDecorView();
        assertNotNull("the invite is listed", awaitIm(() -> Backend.findText(list, OTHER_NAME)));
        list.findViewById(R.id.pass_button).performClick();
        String accepted = app.getString(R.string.a_0246, OTHER_NAME);
        TextView dialog = awaitIm(() -> ShadowDialog.getLatestDialog() == null ? null
                : Backend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), accepted));
        assertNotNull("the acceptance is confirmed", dialog);
        assertTrue("the inviter is a friend on the server",
                pluto("/api/friends", userId, UserSession.getToken(), "").toJSONString().contains(otherId));

        Backend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.a_0173)).performClick();
        Backend.idle();
        assertNotNull("the inviter stays listed", Backend.findText(list, OTHER_NAME));
        assertNull("the invite can't be accepted twice", list.findViewById(R.id.pass_button));
    }

    private static ServiceController<IMPushService> imService;
    private static int startId;

    /**
     * Runs the IM service for the commands the app started it with (as the system does), so that
     * its socket connects and logs in; other services are not run.
     */
    static void runImService() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent start = shadowOf(app).getNextStartedService(); start != null; start = shadowOf(app).getNextStartedService()) {
            if (start.getComponent() == null || !IMPushService.class.getName().equals(start.getComponent().getClassName())) {
                continue;
            }
            if (imService == null) {
                imService = Robolectric.buildService(IMPushService.class, start).create();
                // the system lists the service as running while it is
                ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
                running.service = new ComponentName(app, IMPushService.class);
                shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                        .setServices(Collections.singletonList(running));
            }
            imService.withIntent(start).startCommand(0, ++startId);
        }
    }

    /**
     * As Backend.await (500 ticks, and at least 30 s of real time, as the IM socket may connect
     * slowly on a busy machine), with the IM service running the commands it is given meanwhile.
     */
    static <T> T awaitIm(Supplier<T> value) throws InterruptedException {
        runImService();
        T result = value.get();
        long start = System.nanoTime();
        for (int tick = 0; (tick < 500 || System.nanoTime() - start < TimeUnit.SECONDS.toNanos(30)) && result == null; tick++) {
            Backend.idle();
            runImService();
            result = value.get();
        }
        return result;
    }

    /**
     * Runs the app's IM service until its session has logged in (60 s of real time at most); gives the logged-in user,
     * or null. The app's time runs no faster than real time meanwhile, as on a device: the login's timeout counts the
     * app's time, and on a busy machine the stand-in's answer may come later than the ticks of awaitIm allow.
     */
    private static String awaitImLogin() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long start = System.nanoTime();
        runImService();
        while (IMPushManager.getLoggedInUser(app) == null && System.nanoTime() - start < TimeUnit.SECONDS.toNanos(60)) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            runImService();
        }
        return IMPushManager.getLoggedInUser(app);
    }

    /**
     * Ends the test's IM connection and forgets the singletons that hold the test's application
     * (IM, server choice, databases), as the end of the app's process would, so that the next test
     * starts anew.
     */
    static void stopImService() throws Exception {
        imService = null;
        ImMessageDispatcher.stop();
        Class<?> managerClass = Class.forName("com.evmebex.im.sdk.IMConnectionManager");
        Field manager = managerClass.getDeclaredField("instance");
        manager.setAccessible(true);
        Object connection = manager.get(null);
        if (connection != null) {
            Field executor = managerClass.getDeclaredField("executor");
            executor.setAccessible(true);
            ExecutorService sends = (ExecutorService) executor.get(connection);
            Method destroy = managerClass.getDeclaredMethod("destroy");
            destroy.setAccessible(true);
            destroy.invoke(connection);
            manager.set(null, null);
            // the socket's threads finish first: a late callback of theirs (the session closing) would post its broadcast
            // to the main looper while the next test sets its app up, and run there before the app has its instrumentation
            if (sends != null) {
                sends.awaitTermination(10, TimeUnit.SECONDS);
            }
            long until = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
            while (System.nanoTime() < until && Thread.getAllStackTraces().keySet().stream()
                    .anyMatch(thread -> thread.getName().startsWith("NioProcessor") || thread.getName().startsWith("NioSocketConnector"))) {
                Thread.sleep(10);
            }
        }
        Field listeners = IMListenerManager.class.getDeclaredField("instance");
        listeners.setAccessible(true);
        listeners.set(null, null);
        Field current = IMServerUtils.class.getDeclaredField("currentServer");
        current.setAccessible(true);
        current.set(null, null);
        for (String name : new String[] {"serverMap", "brokenMap", "tempServerMap", "tempBrokenMap"}) {
            Field servers = IMServerUtils.class.getDeclaredField(name);
            servers.setAccessible(true);
            ((Map<?, ?>) servers.get(null)).clear();
        }
        Field forwarder = IMBroadcastReceiver.class.getDeclaredField("forwarder");
        forwarder.setAccessible(true);
        Object events = forwarder.get(null);
        if (events != null) {
            // its pending reconnect, login retry and timeout would run in the next test
            Field handler = events.getClass().getDeclaredField("handler");
            handler.setAccessible(true);
            ((Handler) handler.get(events)).removeCallbacksAndMessages(null);
        }
        forwarder.set(null, null);
        // the session store keeps the signed-in user in the next app's preferences
        MyApplication.prefs = new ChatModel();
        // the app's databases (cache, greenDAO, IM messages) are opened anew by the next app
        CacheDBHelper.getInstance().closeDB();
        Field greenDao = DatabaseManager.class.getDeclaredField("instance");
        greenDao.setAccessible(true);
        greenDao.set(null, null);
        // the managers that DaoUtils keeps would still write to this app's database
        for (Field cached : DaoUtils.class.getDeclaredFields()) {
            if (BaseDao.class.isAssignableFrom(cached.getType())) {
                cached.setAccessible(true);
                cached.set(null, null);
            }
        }
        DBManager.getInstance(RuntimeEnvironment.getApplication()).release();
        Field messages = DBManager.class.getDeclaredField("instance");
        messages.setAccessible(true);
        messages.set(null, null);
    }

    /**
     * Signs the registered user in on the stand-in's IM socket, as another device of theirs, and
     * gives the first message pushed to it that is wanted (the user's join tip may come before it).
     */
    private ContentMessage receiveAs(JSONObject login, Predicate<ContentMessage> wanted) throws Exception {
        try (Socket socket = new Socket("127.0.0.1", backend.server.imPort())) {
            socket.setSoTimeout(15000);
            LoginMessageBody.LoginPayload payload = new LoginMessageBody.LoginPayload();
            payload.setCookie(login.getString("access_token"));
            payload.setUserId(login.getJSONObject("userinfo").getLongValue("user_id"));
            payload.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));
            LoginMessageBody body = new LoginMessageBody();
            body.setAuthType(AuthType.Cookie.getValue());
            body.setPayload(payload);
            IMMessage request = new IMMessage(PacketType.AuthRequest);
            request.setPacketFormat(PacketFormat.Plain);
            request.setBody(body);
            request.build();
            socket.getOutputStream().write(request.toBytes());
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                byte[] frame = new byte[IMConst.PACKET_HEADER_LENGTH];
                in.readFully(frame);
                int headerLength = frame.length;
                frame = Arrays.copyOf(frame, headerLength + IMUtil.parsePacketLength(frame));
                in.readFully(frame, headerLength, frame.length - headerLength);
                IMMessage message = IMMessage.fromBytes(frame);
                if (message != null && message.isContentMessage()) {
                    for (ContentMessage content : message.getContentMessages()) {
                        if (wanted.test(content)) {
                            return content;
                        }
                    }
                }
            }
        }
    }

    /** Types the text into the chat's input and taps send. */
    private static void send(IMChatActivity chat, String text) {
        SimpleEmoticonsKeyBoard keyboard = chat.findViewById(R.id.ek_bar);
        keyboard.getEtChat().setText(text);
        keyboard.getBtnSend().performClick();
    }

    private static ChatContentMessage lastShown(IMChatActivity chat) {
        ListAdapter adapter = ((ListView) chat.findViewById(R.id.message_list)).getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return null;
        }
        Object item = adapter.getItem(adapter.getCount() - 1);
        return item instanceof ChatContentMessage ? (ChatContentMessage) item : null;
    }

    @Test
    public void pictureIsUploadedAndSentInTheChat() throws Exception {
        SingleChatActivity chat = openChat(otherId, OTHER_NAME);
        File image = File.createTempFile("snapshot", ".png");
        try (OutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(image.getPath(), 0, 1, "image/png"));
        // the picture picker that the chat's album entry opens hands back the picked picture
        shadowOf(chat).callOnActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));

        ContentMessage sent = awaitIm(() -> {
            List<ContentMessage> stored = history(privateThread());
            return stored.isEmpty() ? null : stored.get(stored.size() - 1);
        });
        assertNotNull("the picture reaches the chat's history", sent);
        assertEquals(3, sent.getContentType());
        ImageMessageContent content = JSON.parseObject(sent.getContent(), ImageMessageContent.class);
        assertTrue(content.getRemoteUrl(), content.getRemoteUrl().startsWith("http"));
        // the picture's address with the image service's style suffix ("@...") left off is the uploaded object
        String object = content.getRemoteUrl().split("@")[0];
        try (InputStream in = new URL(object).openStream()) {
            byte[] uploaded = in.readAllBytes();
            // the chat compresses the picture to a JPEG before the upload
            assertTrue("the compressed picture is uploaded", uploaded.length > 2 && uploaded[0] == (byte) 0xFF && uploaded[1] == (byte) 0xD8);
        }
        assertEquals("the chat lists the picture", 3, lastShown(chat).getContentType());
    }

    @Test
    public void personalCardIsSentFromTheCardPicker() throws Exception {
        JSONObject third = backend.register("13920000003");
        String thirdId = third.getJSONObject("userinfo").getString("user_id");
        // the other is the user's friend, so the picker lists the other's conversation
        pluto("/api/friends/add", userId, UserSession.getToken(), "friend_id=" + otherId);
        pluto("/api/friends/agree", otherId, other.getString("token"), "friend_id=" + userId);
        SingleChatActivity chat = openChat(thirdId, "Osprey");
        Application app = RuntimeEnvironment.getApplication();
        ChatCardSelectActivity picker = Robolectric.buildActivity(ChatCardSelectActivity.class,
                new Intent(app, ChatCardSelectActivity.class)).setup().get();
        ListView rows = picker.findViewById(R.id.list_data);
        Integer position = awaitIm(() -> {
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                Object row = rows.getAdapter().getItem(i);
                if (row instanceof TagWithState && otherId.equals(((TagWithState) row).getTaginfo().getId())) {
                    return i;
                }
            }
            return null;
        });
        assertNotNull("the picker lists the other's conversation", position);
        rows.performItemClick(null, position, 0);
        Dialog card = awaitIm(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog() : null);
        assertNotNull("the card is shown for confirmation", card);
        card.findViewById(R.id.dialog_right_button).performClick();
        assertTrue(picker.isFinishing());
        // the chat that opened the picker gets its answer
        shadowOf(chat).callOnActivityResult(28, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        String thread = "2:" + Math.min(Long.parseLong(userId), Long.parseLong(thirdId)) + ":"
                + Math.max(Long.parseLong(userId), Long.parseLong(thirdId));
        ContentMessage sent = awaitIm(() -> {
            List<ContentMessage> stored = history(thread);
            return stored.isEmpty() ? null : stored.get(stored.size() - 1);
        });
        assertNotNull("the card reaches the chat's history", sent);
        assertEquals(5, sent.getContentType());
        assertEquals(otherId, String.valueOf(sent.getExtValue("user_id", null)));
        assertNotNull("the chat shows the card with the other's name",
                awaitIm(() -> Backend.findText(chat.findViewById(R.id.message_list), OTHER_NAME)));
    }

    @Test
    public void aSharedNoteWithoutALinkOpensNothingInTheRowThatShowedALink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SingleChatActivity chat = openChat(otherId, OTHER_NAME);
        pluto("/api/messages/send", otherId, other.getString("token"), "thread=" + privateThread() + "&content_type=6&message=share&ext="
                + URLEncoder.encode("{\"share_title\":\"Season 3 patch notes\",\"share_ext\":\"5001\",\"click_type\":5}", "UTF-8"));
        pluto("/api/messages/send", otherId, other.getString("token"), "thread=" + privateThread() + "&content_type=6&message=share&ext="
                + URLEncoder.encode("{\"share_title\":\"Meet at eight\",\"share_content\":\"by the old bridge\"}", "UTF-8"));
        ListView list = chat.findViewById(R.id.message_list);
        assertNotNull("the chat shows both shares", awaitIm(() -> Backend.findText(list, "Meet at eight")));
        ListAdapter rows = list.getAdapter();
        View linkRow = rows.getView(rows.getCount() - 2, null, list);
        // scrolling, the list hands the link's row over to the note
        View noteRow = rows.getView(rows.getCount() - 1, linkRow, list);
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        noteRow.findViewById(R.id.share_layout).performClick();
        assertNull("a tap on the note opens no page", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void imReconnectsWhenTheNetworkComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String thread = privateThread();
        pluto("/api/messages/send", otherId, other.getString("token"), "thread=" + thread + "&content_type=1&message=first");
        assertNotNull("the IM connection is up", awaitIm(() -> MessageStore.getChatMessages(app, thread).isEmpty() ? null : true));

        // the network goes away, and with it the connection
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        backend.server.im().drop(Long.parseLong(userId));
        pluto("/api/messages/send", otherId, other.getString("token"), "thread=" + thread + "&content_type=1&message=second");
        for (int tick = 0; tick < 50; tick++) {
            Backend.idle();
            runImService();
        }
        assertEquals("nothing arrives while offline", 1, MessageStore.getChatMessages(app, thread).size());

        // the network is back: the app reconnects and gets what waited
        shadowOf(connectivity).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName()));
        assertNotNull("the message sent meanwhile arrives", awaitIm(() ->
                MessageStore.getChatMessages(app, thread).size() == 2 ? true : null));
    }

    @Test
    public void chatMessageWhileInTheBackgroundRaisesANotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user leaves the app
        Robolectric.buildActivity(SysMessagesActivity.class, new Intent(app, SysMessagesActivity.class)).setup().pause().stop();
        pluto("/api/messages/send", otherId, other.getString("token"), "thread=" + privateThread()
                + "&content_type=1&message=are you there");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = awaitIm(() -> {
            for (Notification shown : shadowOf(notifications).getAllNotifications()) {
                if (shown.tickerText != null && shown.tickerText.toString().contains("are you there")) {
                    return shown;
                }
            }
            return null;
        });
        assertNotNull("a notification shows the message", notification);
    }

    @Test
    public void theNotificationOfMessagesFromTwoUsersOpensTheMessageList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject third = backend.register("13920000003");
        String thirdId = third.getJSONObject("userinfo").getString("user_id");
        Robolectric.buildActivity(SysMessagesActivity.class, new Intent(app, SysMessagesActivity.class)).setup().pause().stop();
        pluto("/api/messages/send", otherId, other.getString("token"), "thread=" + privateThread() + "&content_type=1&message=are you there");
        assertNotNull("the first message is notified", awaitIm(() -> notified("are you there")));
        String thread = "2:" + Math.min(Long.parseLong(userId), Long.parseLong(thirdId)) + ":"
                + Math.max(Long.parseLong(userId), Long.parseLong(thirdId));
        pluto("/api/messages/send", thirdId, third.getString("token"), "thread=" + thread + "&content_type=1&message=me too");
        Notification notification = awaitIm(() -> notified("me too"));
        assertNotNull("so is the second", notification);
        assertEquals("a tap opens the message list (4), not the first sender's chat", 4,
                shadowOf(notification.contentIntent).getSavedIntent().getIntExtra("notify_type", 0));
    }

    /** The shown notification whose ticker holds the text, or null. */
    private static Notification notified(String text) {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification shown : shadowOf(notifications).getAllNotifications()) {
            if (shown.tickerText != null && shown.tickerText.toString().contains(text)) {
                return shown;
            }
        }
        return null;
    }

    @Test
    public void xiaomiRegistrationBindsTheDeviceAsXiaomiOnTheImServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MiPushCommandMessage registered = new MiPushCommandMessage();
        set(registered, "command", "register");
        set(registered, "commandArguments", Collections.singletonList("mi-reg-0001"));
        set(registered, "resultCode", 0L);
        new XiaoMiMessageReceiver().onReceiveRegisterResult(app, registered);
        JSONObject device = awaitIm(() -> {
            JSONObject bound = backend.server.messages().deviceOf(userId);
            return bound != null && "3".equals(bound.getString("token_type")) ? bound : null;
        });
        assertNotNull("the IM server binds the user's device as a Xiaomi push device (type 3)", device);
    }

    /** Sets a field of a push SDK result, as the push service fills it in. */
    private static void set(Object target, String field, Object value) throws Exception {
        Field declared = target.getClass().getDeclaredField(field);
        declared.setAccessible(true);
        declared.set(target, value);
    }

    /** Opens the chat with a user who is no friend, as the profile screen's "send message" does. */
    static SingleChatActivity openChat(String targetId, String name) throws InterruptedException {
        V2StrangerModel stranger = new V2StrangerModel();
        stranger.setUserId(Long.parseLong(targetId));
        stranger.setNickName(name);
        stranger.setTag("");
        V2StrangerUtil.insertStranger(stranger);
        Application app = RuntimeEnvironment.getApplication();
        SingleChatActivity.start(app, targetId, ChatConsts.ChatType.Stranger);
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        for (int tick = 0; tick < 500; tick++) {
            Backend.idle();
            runImService();
        }
        return chat;
    }

    /** The conversation's messages as the IM server's history route gives them to the user. */
    private List<ContentMessage> history(String thread) {
        try {
            JSONObject reply = pluto("/api/messages/" + thread, userId, UserSession.getToken(), "");
            return JSON.parseArray(reply.getJSONObject("data").getJSONArray("items").toJSONString(), ContentMessage.class);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private String privateThread() {
        long a = Long.parseLong(userId);
        long b = Long.parseLong(otherId);
        return "2:" + Math.min(a, b) + ":" + Math.max(a, b);
    }

    /** A form POST, as a user, to the social host of the stand-in; gives the whole reply. */
    static JSONObject pluto(String path, String userId, String token, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://" + StubServer.PLUTO + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("user_id=" + userId + "&token=" + URLEncoder.encode(token, "UTF-8") + "&" + form)
                    .getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
