package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.chat.activity.TagMatchActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2Stranger;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.greendao.dao.BlacklistDao;
import com.evmebex.android.greendao.model.UserBlankModel;
import com.evmebex.android.greendao.dao.StrangerDao;
import com.evmebex.android.im.activity.SingleChatActivity;
import com.evmebex.android.im.adapter.im.IMVoicePlayClickListener;
import com.evmebex.android.im.entity.FileMessageContent;
import com.evmebex.android.im.entity.VoiceMessageContent;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.activity.StrangerListActivity;
import com.evmebex.android.main.fragment.BottomNavigateFragment;
import com.evmebex.android.main.secret.SecretActivity;
import com.evmebex.android.manager.UserInfoManager;
import com.evmebex.android.me.activity.UserInfoSettingActivity;
import com.evmebex.android.remessages.activity.PhoneContactActivity;
import com.evmebex.android.widgets.keyboard.SimpleEmoticonsKeyBoard;
import com.evmebex.android.widgets.voice.RecordingView;
import com.evmebex.android.widgets.voice.VoiceRecorder;
import com.evmebex.base.UserSession;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.util.MessageStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import stubserver.StubServer;

/**
 * More chat and friends jobs: unblocking a user from the per-user settings, matching a chat partner
 * by a tag's topic, matching the phone book to users, the hello list of strangers, and voice
 * messages (recorded, sent, received and played; a too short recording is dropped). The app's user
 * is logged in on the backend stand-in; the other user acts through its HTTP routes. The device's
 * microphone, phone book and speaker are Robolectric's, fed by the test.
 */
@RunWith(RobolectricTestRunner.class)
public class ImMoreJobsTest {
    static {
        // each test's stand-in may listen on another loopback address: host names are looked up anew
        java.security.Security.setProperty("networkaddress.cache.ttl", "0");
    }

    private static final String OTHER_NAME = "Heron";

    private Backend backend;
    private JSONObject other;
    private String otherId;
    private String userId;

    @Before
    public void otherUserAndLoggedInUser() throws Exception {
        backend = Backend.start();
        other = backend.register("13730000001");
        otherId = other.getJSONObject("userinfo").getString("user_id");
        backend.post("/profile/modify", "user_id=" + otherId + "&token=" + other.getString("token") + "&username=" + OTHER_NAME);
        userId = backend.logIn("13730000002");
    }

    @After
    public void stopBackend() throws Exception {
        ImJobsTest.stopImService();
        backend.stop();
    }

    @Test
    public void blockedUserIsUnblockedFromTheUserSettings() throws Exception {
        // the user blocked the other earlier on this device
        pluto("/api/block", "friend_id=" + otherId);
        UserBlankModel blocked = new UserBlankModel();
        blocked.setUser_id(otherId);
        blocked.setUsername(OTHER_NAME);
        BlacklistDao.saveBlacklistUser(blocked);
        Application app = RuntimeEnvironment.getApplication();
        UserInfoSettingActivity settings = Robolectric.buildActivity(UserInfoSettingActivity.class,
                new Intent(app, UserInfoSettingActivity.class).putExtra("user_id", otherId).putExtra("name", OTHER_NAME))
                .setup().get();
        ImageView blacklistSwitch = settings.findViewById(R.id.set_blacklist_switch);
        assertEquals(R.drawable.switch_on, shadowOf(blacklistSwitch.getDrawable()).getCreatedFromResId());

        settings.findViewById(R.id.blacklist_layout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        Backend.findText(confirm.getWindow().getDecorView(), app.getString(R.string.a_0173)).performClick();
        assertNotNull("the switch turns off", ImJobsTest.awaitIm(() ->
                shadowOf(blacklistSwitch.getDrawable()).getCreatedFromResId() == R.drawable.switch_off ? true : null));
        assertFalse(BlacklistDao.isInBlacklist(otherId));
        assertFalse("the server's blacklist no longer holds the other",
                pluto("/api/blacklist", "").toJSONString().contains(otherId));
    }

    @Test
    public void strangerBlockedFromTheUserSettingsStaysBlockedOnTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserInfoSettingActivity settings = Robolectric.buildActivity(UserInfoSettingActivity.class,
                new Intent(app, UserInfoSettingActivity.class).putExtra("user_id", otherId).putExtra("name", OTHER_NAME))
                .setup().get();
        ImageView blacklistSwitch = settings.findViewById(R.id.set_blacklist_switch);
        settings.findViewById(R.id.blacklist_layout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        Backend.findText(confirm.getWindow().getDecorView(), app.getString(R.string.a_0173)).performClick();
        assertNotNull("the switch turns on", ImJobsTest.awaitIm(() ->
                shadowOf(blacklistSwitch.getDrawable()).getCreatedFromResId() == R.drawable.switch_on ? true : null));
        assertTrue("the device's blacklist holds the stranger", BlacklistDao.isInBlacklist(otherId));
    }

    @Test
    public void tagTopicMatchOpensTheChatOfTheWaitingPartner() throws Exception {
        // the other waits in the "Chat" topic of the tag
        String partnerGroup = backend.get("/tag/matchJoin?user_id=" + otherId + "&token=" + other.getString("token")
                + "&tag_id=t7&type=2").getJSONObject("data").getJSONObject("groupinfo").getString("group_id");
        V2Tags tag = new V2Tags();
        tag.setId("t7");
        tag.setName("Star Arena");
        V2TagWithState chatTag = new V2TagWithState();
        chatTag.setTaginfo(tag);
        Application app = RuntimeEnvironment.getApplication();
        TagMatchActivity match = Robolectric.buildActivity(TagMatchActivity.class,
                new Intent(app, TagMatchActivity.class).putExtra("chat_tag", (java.io.Serializable) chatTag)).setup().get();
        TextView waiting = match.findViewById(R.id.first_wall_name);
        assertNotNull("the waiting partner is shown", ImJobsTest.awaitIm(() -> OTHER_NAME.equals(waiting.getText().toString()) ? true : null));

        match.findViewById(R.id.topic_two_view).performClick();
        match.findViewById(R.id.action_button).performClick();
        Intent open = ImJobsTest.awaitIm(() -> shadowOf(app).getNextStartedActivity());
        assertNotNull("the chat opens after the match", open);
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        V2TagWithState matched = (V2TagWithState) open.getSerializableExtra("chat_tag");
        assertEquals("the user is put in the partner's chat group", partnerGroup, matched.getGroupinfo().getGroup_id());
        assertTrue(match.isFinishing());
    }

    /** The device's phone book, readable by the app: the other's number and one of nobody on the app. */
    private static void usePhoneBook() {
        MatrixCursor book = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME});
        book.addRow(new Object[] {"137 3000-0001", "Cousin Ada"});
        book.addRow(new Object[] {"13730000099", "Aunt May"});
        ContentProvider contacts = new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return book; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        };
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, contacts);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    @Test
    public void phoneBookIsMatchedToUsersAndAContactIsChattedWith() throws Exception {
        usePhoneBook();
        Application app = RuntimeEnvironment.getApplication();
        PhoneContactActivity screen = Robolectric.buildActivity(PhoneContactActivity.class,
                new Intent(app, PhoneContactActivity.class)).setup().get();
        TextView user = ImJobsTest.awaitIm(() -> Backend.findText(screen.findViewById(R.id.list), OTHER_NAME));
        assertNotNull("the number of a user is listed with the user's name", user);
        assertNotNull("the number of nobody on the app is listed to invite", Backend.findText(screen.findViewById(R.id.list), "Aunt May"));

        View row = user;
        while (row.findViewById(R.id.btn_invite_add) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.btn_invite_add).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue("the user becomes a stranger to chat with", StrangerDao.isStranger(otherId));
    }

    /**
     * Right after a login on the login screens (the me tab never opened), the user opens the phone contacts from the
     * messages tab and invites a contact who is not on the app: a text to the contact carries the user's number on
     * the app, from the profile that the login stored; the data dump shows that profile too.
     */
    @Test
    public void contactIsInvitedRightAfterTheLogin() throws Exception {
        usePhoneBook();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = backend.logInOnScreens("13730000003", "Wren Hale");
        main.findViewById(R.id.tab_message).performClick();
        Fragment tab = ImJobsTest.awaitIm(() -> main.getSupportFragmentManager()
                .findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_MESSAGE));
        ListView tags = tab.getView().findViewById(R.id.list_tags);
        View shortcut = ImJobsTest.awaitIm(() -> Backend.findText(tags, app.getString(R.string.phone_contact_tip)));
        while (shortcut.getParent() != tags) {
            shortcut = (View) shortcut.getParent();
        }
        tags.performItemClick(shortcut, tags.getPositionForView(shortcut), 0);
        PhoneContactActivity screen = backend.openNext(PhoneContactActivity.class);
        View row = ImJobsTest.awaitIm(() -> Backend.findText(screen.findViewById(R.id.list), "Aunt May"));
        while (row.findViewById(R.id.btn_invite_add) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.btn_invite_add).performClick();
        Intent text = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, text.getAction());
        assertEquals("smsto:13730000099", text.getDataString());
        assertEquals(app.getString(R.string.a_0795, MyApplication.getInstance().getGouhao()), text.getStringExtra("sms_body"));

        SecretActivity dump = backend.open(SecretActivity.class, new Intent(app, SecretActivity.class));
        dump.findViewById(R.id.btn_mine).performClick();
        assertEquals(UserInfoManager.getInstance().getUserInfo(UserSession.getUserId()).toString(),
                ((TextView) dump.findViewById(R.id.txt_show_data)).getText().toString());
    }

    @Test
    public void helloListShowsTheStrangersAndOpensTheirChat() throws Exception {
        // the other talked to the user and is kept as a stranger in the local cache
        V2Stranger stranger = new V2Stranger();
        stranger.setUserId(otherId);
        stranger.setNickName(OTHER_NAME);
        stranger.setTag("Star Arena");
        MyApplication.getInstance().addStranger(stranger);
        Application app = RuntimeEnvironment.getApplication();
        StrangerListActivity hello = Robolectric.buildActivity(StrangerListActivity.class,
                new Intent(app, StrangerListActivity.class)).setup().get();
        ListView list = hello.findViewById(R.id.stranger_list_listview);
        TextView name = Backend.findText(list, OTHER_NAME);
        assertNotNull("the stranger is listed", name);

        View row = name;
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(otherId, ((V2Stranger) chat.getSerializableExtra("chat_stranger")).getUserId());
    }

    @Test
    public void voiceMessageIsRecordedSentAndPlayed() throws Exception {
        SingleChatActivity chat = voiceChat();
        byte[] heard = "#!AMR\nvoice frames".getBytes(StandardCharsets.UTF_8);
        record(chat, heard, Duration.ofSeconds(2));

        String thread = privateThread();
        JSONObject sent = ImJobsTest.awaitIm(() -> {
            try {
                JSONArray items = pluto("/api/messages/" + thread, "").getJSONObject("data").getJSONArray("items");
                return items.isEmpty() ? null : items.getJSONObject(items.size() - 1);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertNotNull("the voice message reaches the chat's history", sent);
        VoiceMessageContent voice = JSON.parseObject(sent.toJavaObject(ContentMessage.class).getContent(), VoiceMessageContent.class);
        assertEquals(2, voice.getDuration());
        try (InputStream in = new URL(voice.getRemoteAACUrl()).openStream()) {
            assertTrue("the recording is uploaded", Arrays.equals(heard, in.readAllBytes()));
        }

        // the user taps the voice message in the chat to hear it
        ListView messages = chat.findViewById(R.id.message_list);
        Backend.findText(messages, "2\"");
        View row = messages.getChildAt(messages.getChildCount() - 1);
        row.findViewById(R.id.msg_content).performClick();
        assertTrue("the voice message plays", IMVoicePlayClickListener.playing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse("it stops at its end", IMVoicePlayClickListener.playing);
    }

    @Test
    public void recordingShorterThanASecondIsDropped() throws Exception {
        SingleChatActivity chat = voiceChat();
        String file = record(chat, "#!AMR\n".getBytes(StandardCharsets.UTF_8), Duration.ofMillis(500));
        assertFalse("the short recording is deleted", new File(file).exists());
        ListAdapter messages = ((ListView) chat.findViewById(R.id.message_list)).getAdapter();
        for (int i = 0; i < messages.getCount(); i++) {
            Object item = messages.getItem(i);
            // an earlier test's voice message to this user may still arrive on the shared IM port
            assertFalse("no voice message is sent", item instanceof ChatContentMessage && ((ChatContentMessage) item).getContentType() == 4
                    && ((ChatContentMessage) item).getDirect() == ChatContentMessage.ChatMessageDirect.Send);
        }
    }

    /**
     * Opens the chat with the other in voice input, on a device whose microphone the app may use,
     * whose storage is mounted and whose speaker plays any file.
     */
    private SingleChatActivity voiceChat() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        SingleChatActivity chat = ImJobsTest.openChat(otherId, OTHER_NAME);
        chat.findViewById(R.id.btn_keyboard_left0).performClick();
        return chat;
    }

    /** Holds the record button for the time while the microphone hears the bytes; gives the recording's file. */
    private static String record(SingleChatActivity chat, byte[] heard, Duration time) throws Exception {
        RecordingView hold = ((SimpleEmoticonsKeyBoard) chat.findViewById(R.id.ek_bar)).getBtnVoice();
        assertEquals(View.VISIBLE, hold.getVisibility());
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // what the microphone hears goes into the recorder's file
        Field recorder = RecordingView.class.getDeclaredField("mVoiceRecorderUtils");
        recorder.setAccessible(true);
        String file = ((VoiceRecorder) recorder.get(hold)).getFilePath();
        Files.write(Paths.get(file), heard);
        shadowOf(Looper.getMainLooper()).idleFor(time);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, time.toMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return file;
    }

    private String privateThread() {
        long a = Long.parseLong(userId);
        long b = Long.parseLong(otherId);
        return "2:" + Math.min(a, b) + ":" + Math.max(a, b);
    }

    @Test
    public void receivedVoiceMessageIsDownloadedThenPlayed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the other's device uploaded a recording (AAC only) and sends it
        byte[] recording = "voice of the other".getBytes(StandardCharsets.UTF_8);
        HttpURLConnection upload = (HttpURLConnection) new URL(backend.server.httpBase() + "/voice/other.aac").openConnection();
        upload.setRequestMethod("PUT");
        upload.setDoOutput(true);
        try (OutputStream out = upload.getOutputStream()) {
            out.write(recording);
        }
        assertEquals(200, upload.getResponseCode());
        String thread = privateThread();
        JSONObject voice = new JSONObject();
        voice.put("remoteAacUrl", backend.server.httpBase() + "/voice/other.aac");
        voice.put("duration", 3);
        ImJobsTest.pluto("/api/messages/send", otherId, other.getString("token"), "thread=" + thread
                + "&content_type=4&message=" + URLEncoder.encode(voice.toJSONString(), "UTF-8"));
        assertNotNull("the voice message arrives", ImJobsTest.awaitIm(() ->
                MessageStore.getChatMessages(app, thread).isEmpty() ? null : true));

        SingleChatActivity chat = voiceChat();
        ListView messages = chat.findViewById(R.id.message_list);
        assertNotNull("the listed voice message is downloaded", ImJobsTest.awaitIm(() -> {
            ChatContentMessage message = (ChatContentMessage) messages.getAdapter().getItem(messages.getAdapter().getCount() - 1);
            VoiceMessageContent content = message.getContentObject(VoiceMessageContent.class);
            return content.getDownloadStatus() == FileMessageContent.DownloadStatus.Success ? content : null;
        }));
        ((View) Backend.findText(messages, "3\"").getParent()).performClick();
        assertTrue("a tap plays it", IMVoicePlayClickListener.playing);
    }

    /** A form POST, as the app's user, to the social host of the stand-in; gives the whole reply. */
    private JSONObject pluto(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://" + StubServer.PLUTO + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("user_id=" + userId + "&token=" + URLEncoder.encode(UserSession.getToken(), "UTF-8") + "&" + form)
                    .getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
