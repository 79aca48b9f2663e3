package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.SetGenderActivity;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.greendao.model.UserBlankModel;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.greendao.utils.UserUtil;
import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.main.activity.AboutActivity;
import com.evmebex.android.util.AppVersionUtil;
import com.evmebex.android.main.activity.FeedBackActivity;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.activity.ReportActivity;
import com.evmebex.android.main.activity.SettingActivity;
import com.evmebex.android.main.fragment.BottomNavigateFragment;
import com.evmebex.android.manager.UserInfoManager;
import com.evmebex.android.me.activity.ReBindPhoneActivity;
import com.evmebex.android.me.activity.ReProfileModifyActivity;
import com.evmebex.android.me.activity.ReUserInfoActivity;
import com.evmebex.android.me.fragment.MyMainFragment;
import com.evmebex.android.me.view.KeyValueView;
import com.evmebex.android.replay.activity.OrderRecordActivity;
import com.evmebex.base.UserSession;
import com.evmebex.widgets.TitleBarWhite;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.Envelope;
import stubserver.StubServer;

/**
 * Jobs of "me/profile/settings": the my page, another user's profile and following, editing the gender,
 * the settings' clear cache and about page, binding a phone, the old app feedback and reporting a user; and the
 * refusals these rest on: a report under ten characters, and a number that belongs to another account.
 */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    private static final String PHONE = "13970000001";
    private static final String OTHER_PHONE = "13970000002";
    private static final String NICKNAME = "Mira Vale";
    private static final String OTHER_NAME = "Orin Thale";

    private Backend backend;
    private String userId;

    @Before
    public void startBackendWithLoggedInUser() throws Exception {
        backend = Backend.start();
        userId = backend.logIn(PHONE);
        MyApplication session = MyApplication.getInstance();
        backend.post("/profile/modify", "user_id=" + userId + "&token=" + session.getToken()
                + "&username=" + URLEncoder.encode(NICKNAME, "UTF-8"));
        // the own profile as the app keeps it locally once it has been loaded
        JSONObject profile = backend.post("/profile/query", "user_id=" + userId + "&token=" + session.getToken());
        UserInfoManager.getInstance().saveUserInfo(profile.getJSONObject("userinfo").toJavaObject(V2UserInfoModel.class));
    }

    @After
    public void stopBackend() {
        MyApplication.clearUserSession();
        backend.stop();
    }

    @Test
    public void myPageShowsTheUsersNameAndGouhao() throws Exception {
        MainActivity main = backend.open(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.tab_me).performClick();
        Fragment tab = Backend.await(() -> main.getSupportFragmentManager()
                .findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_ME));
        assertEquals(MyMainFragment.class, tab.getClass());
        assertNotNull("the my page shows the nickname", Backend.await(() -> Backend.findText(tab.getView(), NICKNAME)));
        // the number the stand-in gave the user's account
        String gouhao = backend.post("/profile/query", "user_id=" + userId + "&token=" + MyApplication.getInstance().getToken())
                .getJSONObject("userinfo").getString("gouhao");
        assertNotNull("the account has its number", gouhao);
        assertNotNull("the my page shows the gouhao",
                Backend.findText(tab.getView(), main.getString(R.string.me_gouhao_format, gouhao)));
    }

    @Test
    public void myOrdersEntryOpensTheOrderRecords() throws Exception {
        MainActivity main = backend.open(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.tab_me).performClick();
        Fragment tab = Backend.await(() -> main.getSupportFragmentManager()
                .findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_ME));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tab.getView().findViewById(R.id.order_view).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the entry opens a screen", next);
        assertEquals(OrderRecordActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anotherUsersProfileShowsAndCanBeFollowed() throws Exception {
        String otherId = registerOther();
        ReUserInfoActivity profile = backend.open(ReUserInfoActivity.class,
                new Intent().putExtra("user_id", otherId));
        TextView follow = profile.findViewById(R.id.mTv_focuson);
        String notFollowed = profile.getString(R.string.a_1402);
        assertNotNull("the follow button offers to follow",
                Backend.await(() -> notFollowed.contentEquals(follow.getText()) ? follow : null));
        assertNotNull("the profile shows the user's name",
                Backend.findText(profile.getWindow().getDecorView(), OTHER_NAME));
        assertTrue("it offers a chat", profile.findViewById(R.id.mLin_chat).isShown());
        assertTrue("and a call", profile.findViewById(R.id.mLin_chat_call).isShown());

        profile.findViewById(R.id.mLin_focuson).performClick();
        String followed = profile.getString(R.string.a_1403);
        assertNotNull("the button shows that the user is followed",
                Backend.await(() -> followed.contentEquals(follow.getText()) ? follow : null));
        JSONObject again = backend.post("/profile/query", "user_id=" + userId + "&token="
                + MyApplication.getInstance().getToken() + "&query_user_id=" + otherId);
        assertEquals("the backend holds the follow", "2", again.getJSONObject("userinfo").getString("follow_type"));
    }

    @Test
    public void ownProfileOffersTheEditorButNoChatCallOrFollow() throws Exception {
        ReUserInfoActivity profile = backend.open(ReUserInfoActivity.class, new Intent().putExtra("user_id", userId));
        View chat = profile.findViewById(R.id.mLin_chat);
        assertNotNull("no chat with oneself", Backend.await(() -> chat.isShown() ? null : chat));
        assertFalse("no call to oneself", profile.findViewById(R.id.mLin_chat_call).isShown());
        assertFalse("no following oneself", profile.findViewById(R.id.mLin_focuson).isShown());
        assertTrue("but the editor", profile.findViewById(R.id.mTv_TheEditor).isShown());
    }

    @Test
    public void profileAnsweredWithoutUserInfoDoesNotCrash() throws Exception {
        String otherId = registerOther();
        AtomicInteger answered = new AtomicInteger();
        backend.server.route(StubServer.APPV2, "/profile/query", Envelope.ERRCODE, call -> {
            answered.incrementAndGet();
            return new JSONObject();
        });
        // the app's Rx hands an error thrown on the main thread to the thread's handler, which ends the app
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler own = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            backend.open(ReUserInfoActivity.class, new Intent().putExtra("user_id", otherId));
            Backend.await(() -> answered.get() >= 2 ? true : null);
            Backend.idle(10);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(own);
        }
        assertEquals("the page doesn't crash", new ArrayList<Throwable>(), crashes);
    }

    @Test
    public void callTappedBeforeTheProfileIsKnownDoesNothing() throws Exception {
        String otherId = registerOther();
        AtomicInteger answered = new AtomicInteger();
        backend.server.route(StubServer.APPV2, "/profile/query", Envelope.ERRCODE, call -> {
            answered.incrementAndGet();
            return new JSONObject();
        });
        ReUserInfoActivity profile = backend.open(ReUserInfoActivity.class, new Intent().putExtra("user_id", otherId));
        Backend.await(() -> answered.get() >= 2 ? true : null);
        Backend.idle(10);
        profile.findViewById(R.id.mLin_chat_call).performClick();
        Backend.idle(); // ButterKnife's click debounce is let go again
        assertFalse("the page stays open", profile.isFinishing());
    }

    /** Deleting a stored friend whose profile failed to load blacklists him without a crash. */
    @Test
    public void friendDeletedWhileHisProfileFailedToLoadIsBlacklisted() throws Exception {
        String otherId = registerOther();
        User friend = new User();
        friend.setUser_id(otherId);
        friend.setUsername(OTHER_NAME);
        UserUtil.insertUserFromDB(friend); // as the app stores a friend
        List<Throwable> crashes = relationActionWithoutProfile(otherId, R.string.user_more_relation,
                () -> DaoHelper.getBlankDao().contains(otherId));
        assertEquals("the page doesn't crash", new ArrayList<Throwable>(), crashes);
        assertFalse("he is no friend any more", DaoHelper.getFriendsDao().contains(otherId));
    }

    /** The blocked user's menu action, taken while his profile failed to load, takes him off the local blacklist. */
    @Test
    public void blockedUserWhoseProfileFailedToLoadLeavesTheBlacklist() throws Exception {
        String otherId = registerOther();
        UserBlankModel blocked = new UserBlankModel();
        blocked.setUser_id(otherId);
        blocked.setUsername(OTHER_NAME);
        DaoHelper.getBlankDao().insert(blocked);
        List<Throwable> crashes = relationActionWithoutProfile(otherId, R.string.user_more_unblock,
                () -> !DaoHelper.getBlankDao().contains(otherId));
        assertEquals("the page doesn't crash", new ArrayList<Throwable>(), crashes);
        assertFalse("he is off the blacklist", DaoHelper.getBlankDao().contains(otherId));
    }

    /** Another user's profile without pictures of his own shows his avatar alone, not the viewer's pictures. */
    @Test
    public void anotherUsersProfileWithoutPicturesShowsNotTheOwnOnes() throws Exception {
        String mine = "https://img.example/mine.jpg";
        backend.post("/profile/modify", "user_id=" + userId + "&token=" + MyApplication.getInstance().getToken()
                + "&avatars=" + URLEncoder.encode("[\"" + mine + "\"]", "UTF-8"));
        // the own profile as the app keeps it in the session once loaded
        UserSession.saveUserInfo(ownProfile().toJavaObject(UserInfoBean.class));
        String otherId = registerOther();
        ReUserInfoActivity profile = backend.open(ReUserInfoActivity.class, new Intent().putExtra("user_id", otherId));
        assertNotNull(Backend.await(() -> Backend.findText(profile.getWindow().getDecorView(), OTHER_NAME)));
        View pictures = ((ViewGroup) profile.findViewById(R.id.user_bannals)).getChildAt(0);
        pictures.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        pictures.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a tap on the pictures previews them", preview);
        List<String> shown = preview.getStringArrayListExtra("imagePaths");
        assertFalse("the viewer's own picture is not among his", shown.contains(mine));
        assertEquals("his avatar alone", 1, shown.size());
    }

    /** Taking a blocked user off the blacklist on his profile takes him off the server's blacklist too. */
    @Test
    public void blockedUserTakenOffTheBlacklistOnHisProfileLeavesTheServersBlacklist() throws Exception {
        String otherId = registerOther();
        String token = MyApplication.getInstance().getToken();
        ImJobsTest.pluto("/api/block", userId, token, "friend_id=" + otherId);
        UserBlankModel blocked = new UserBlankModel();
        blocked.setUser_id(otherId);
        blocked.setUsername(OTHER_NAME);
        DaoHelper.getBlankDao().insert(blocked); // as the app keeps the blacklist locally
        ReUserInfoActivity profile = backend.open(ReUserInfoActivity.class, new Intent().putExtra("user_id", otherId));
        assertNotNull(Backend.await(() -> Backend.findText(profile.getWindow().getDecorView(), OTHER_NAME)));
        profile.findViewById(R.id.user_title_init_right).performClick();
        clickInLatestDialog(profile.getString(R.string.user_more_unblock));
        clickInLatestDialog(profile.getString(R.string.a_0173));
        assertNotNull("he leaves the local blacklist",
                Backend.await(() -> DaoHelper.getBlankDao().contains(otherId) ? null : true));
        assertEquals("and the server's", 0,
                ImJobsTest.pluto("/api/blacklist", userId, token, "").getJSONArray("data").size());
    }

    @Test
    public void genderChosenInTheEditorIsSaved() throws Exception {
        ReProfileModifyActivity profile = backend.open(ReProfileModifyActivity.class, new Intent());
        KeyValueView gender = profile.findViewById(R.id.gender_item);
        gender.performClick();
        ShadowActivity.IntentForResult toGender = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(SetGenderActivity.class.getName(), toGender.intent.getComponent().getClassName());
        SetGenderActivity chooser = backend.open(SetGenderActivity.class, toGender.intent);
        chooser.findViewById(R.id.set_female_layout).performClick();
        assertNotNull("the chooser closes once saved", Backend.await(() -> chooser.isFinishing() ? chooser : null));
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());

        shadowOf(profile).receiveResult(toGender.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        String female = profile.getString(R.string.a_0062);
        assertNotNull("the editor shows the new gender",
                Backend.await(() -> female.contentEquals(gender.getText()) ? gender : null));
        assertEquals("the backend holds the gender", 2, ownProfile().getIntValue("gender"));
    }

    @Test
    public void settingsClearTheCacheAndShowTheAboutPage() throws Exception {
        SettingActivity settings = backend.open(SettingActivity.class, new Intent());
        File cached = new File(new File(settings.getCacheDir(), "volley"), "entry");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[] {1, 2, 3});

        settings.findViewById(R.id.clean_all_layout).performClick();
        clickInLatestDialog(settings.getString(R.string.a_0573));
        clickInLatestDialog(settings.getString(R.string.a_0173) + settings.getString(R.string.a_0573));
        Backend.idle();
        assertFalse("the request cache is gone", cached.getParentFile().exists());

        settings.findViewById(R.id.about_layout).performClick();
        Intent toAbout = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), toAbout.getComponent().getClassName());
        AboutActivity about = backend.open(AboutActivity.class, toAbout);
        assertEquals("the about page shows the app's version",
                about.getString(R.string.version_prefix) + AppVersionUtil.getAppVersion(),
                ((TextView) about.findViewById(R.ViewIds.version)).getText().toString());
    }

    @Test
    public void phoneIsBoundWithTheSentCode() throws Exception {
        String newPhone = "13970000003";
        ReBindPhoneActivity bind = backend.open(ReBindPhoneActivity.class,
                new Intent().putExtra("form", 2));
        ((EditText) bind.findViewById(R.id.register_phone_ET)).setText(newPhone);
        bind.findViewById(R.id.register_send_verification_code_TV).performClick();
        String code = Backend.await(() -> backend.server.lastCode(countryCode(bind) + newPhone));
        assertNotNull("a code was sent to the number", code);

        ((EditText) bind.findViewById(R.id.register_phone_verification_code_ET)).setText(code);
        bind.findViewById(R.id.register_finish_BN).performClick();
        assertNotNull("the screen closes once bound", Backend.await(() -> bind.isFinishing() ? bind : null));
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // the number now belongs to the user's account
        assertNotNull(backend.post("/loyouser/validatePhone", "identity=" + URLEncoder.encode(countryCode(bind) + newPhone, "UTF-8")));
    }

    /** The login's step that asks for a phone (no form) binds it and goes on to the community: the yards tab. */
    @Test
    public void phoneBoundAfterTheLoginOpensTheYardsTab() throws Exception {
        String newPhone = "13885000001";
        ReBindPhoneActivity bind = backend.open(ReBindPhoneActivity.class, new Intent().putExtra("pageType", 259));
        ((EditText) bind.findViewById(R.id.register_phone_ET)).setText(newPhone);
        bind.findViewById(R.id.register_send_verification_code_TV).performClick();
        String code = Backend.await(() -> backend.server.lastCode(countryCode(bind) + newPhone));
        ((EditText) bind.findViewById(R.id.register_phone_verification_code_ET)).setText(code);
        bind.findViewById(R.id.register_finish_BN).performClick();

        Intent next = Backend.await(() -> shadowOf(bind).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = backend.open(MainActivity.class, next);
        Fragment tab = Backend.await(() -> main.getSupportFragmentManager()
                .findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_YARD));
        assertNotNull("the yards tab shows", tab);
        assertTrue(tab.isVisible());
    }

    @Test
    public void appFeedbackReachesTheBackend() throws Exception {
        FeedBackActivity feedback = backend.open(FeedBackActivity.class, new Intent());
        ((EditText) feedback.findViewById(R.id.feedback_edittext)).setText("The map screen is too dark");
        feedback.findViewById(R.id.txt_title_right).performClick();
        assertNotNull("the screen closes once sent", Backend.await(() -> feedback.isFinishing() ? feedback : null));
        List<JSONObject> sent = backend.server.reports();
        assertEquals(1, sent.size());
        assertEquals("feedback", sent.get(0).getString("kind"));
        assertEquals("The map screen is too dark", sent.get(0).getString("content"));
        assertEquals(userId, sent.get(0).getString("user_id"));
    }

    @Test
    public void reportWithTextAndPictureReachesTheBackend() throws Exception {
        String otherId = registerOther();
        ReportActivity report = backend.open(ReportActivity.class, new Intent()
                .putExtra("REPORT_ID", otherId).putExtra("REPORT_TYPE", 1));
        ((EditText) report.findViewById(R.id.report_edittext)).setText("He keeps sending spam links");
        pickPicture(report);
        ((TitleBarWhite) report.findViewById(R.id.title_container)).getRightText().performClick();
        assertNotNull("the screen closes once sent", Backend.await(() -> report.isFinishing() ? report : null));
        List<JSONObject> sent = backend.server.reports();
        assertEquals(1, sent.size());
        assertEquals("report", sent.get(0).getString("kind"));
        assertEquals("He keeps sending spam links", sent.get(0).getString("content"));
        assertTrue("the report names the user", sent.get(0).toJSONString().contains(otherId));
    }

    @Test
    public void reportShorterThanTenCharactersIsRefused() throws Exception {
        String otherId = registerOther();
        ReportActivity report = backend.open(ReportActivity.class, new Intent()
                .putExtra("REPORT_ID", otherId).putExtra("REPORT_TYPE", 1));
        ((EditText) report.findViewById(R.id.report_edittext)).setText("Spam");
        pickPicture(report);
        ((TitleBarWhite) report.findViewById(R.id.title_container)).getRightText().performClick();
        String tooShort = report.getString(R.string.report_content_too_short);
        assertNotNull("the user is told the text is too short",
                Backend.await(() -> tooShort.equals(ShadowToast.getTextOfLatestToast()) ? tooShort : null));
        assertFalse("the screen stays open", report.isFinishing());
        assertTrue("nothing is reported", backend.server.reports().isEmpty());
    }

    @Test
    public void bindingANumberOfAnotherAccountIsRefused() throws Exception {
        ReBindPhoneActivity bind = backend.open(ReBindPhoneActivity.class,
                new Intent().putExtra("form", 2));
        String taken = countryCode(bind) + OTHER_PHONE;
        backend.post("/loyouser/registerSendCode", "identity=" + URLEncoder.encode(taken, "UTF-8"));
        String registerCode = backend.server.lastCode(taken);
        backend.post("/loyouser/registerValidateCode", "identity=" + URLEncoder.encode(taken, "UTF-8")
                + "&code=" + registerCode + "&password=secret1");
        ((EditText) bind.findViewById(R.id.register_phone_ET)).setText(OTHER_PHONE);
        bind.findViewById(R.id.register_send_verification_code_TV).performClick();
        String registered = bind.getString(R.string.a_0464);
        Dialog shown = Backend.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing()
                    && Backend.findText(dialog.getWindow().getDecorView(), registered) != null ? dialog : null;
        });
        assertNotNull("the user is told the number belongs to an account", shown);
        assertEquals("no code is sent", registerCode, backend.server.lastCode(taken));
        assertFalse("the screen stays open", bind.isFinishing());
    }

    /** Hands the screen one picked picture, as the picture picker it opens does. */
    private static void pickPicture(Activity screen) throws Exception {
        screen.findViewById(R.id.report_image).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("the picture picker opens", toPicker);
        File image = File.createTempFile("report", ".png");
        Files.write(image.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(image.getPath(), 0, 1, "image/png"));
        shadowOf(screen).receiveResult(toPicker.intent, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
    }

    /**
     * Opens the user's profile while its info fails to load, picks the more menu's relation item and then the
     * action of the menu it opens, and waits until done or a crash; gives what crashed.
     */
    private List<Throwable> relationActionWithoutProfile(String otherId, int relation, BooleanSupplier done) throws Exception {
        AtomicInteger answered = new AtomicInteger();
        backend.server.route(StubServer.APPV2, "/profile/query", Envelope.ERRCODE, call -> {
            answered.incrementAndGet();
            return new JSONObject();
        });
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler own = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            ReUserInfoActivity profile = backend.open(ReUserInfoActivity.class, new Intent().putExtra("user_id", otherId));
            Backend.await(() -> answered.get() >= 2 ? true : null);
            Backend.idle(10);
            profile.findViewById(R.id.user_title_init_right).performClick();
            clickInLatestDialog(profile.getString(relation));
            clickInLatestDialog(profile.getString(R.string.a_0173));
            Backend.await(() -> done.getAsBoolean() || !crashes.isEmpty() ? true : null);
            Backend.idle(10);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(own);
        }
        return crashes;
    }

    /** A second user, who names himself; gives his id. */
    private String registerOther() throws Exception {
        JSONObject other = backend.register(OTHER_PHONE);
        String otherId = other.getJSONObject("userinfo").getString("user_id");
        backend.post("/profile/modify", "user_id=" + otherId + "&token=" + other.getString("token")
                + "&username=" + URLEncoder.encode(OTHER_NAME, "UTF-8"));
        return otherId;
    }

    private JSONObject ownProfile() throws Exception {
        return backend.post("/profile/query", "user_id=" + userId + "&token=" + MyApplication.getInstance().getToken())
                .getJSONObject("userinfo");
    }

    private static String countryCode(ReBindPhoneActivity bind) {
        return ((TextView) bind.findViewById(R.id.register_country_code_TV)).getText().toString();
    }

    /** Taps the row of the newest dialog that shows the text. */
    private static void clickInLatestDialog(String text) throws InterruptedException {
        Backend.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        TextView row = Backend.findText(dialog.getWindow().getDecorView(), text);
        assertNotNull("the dialog offers " + text, row);
        row.performClick();
    }
}
