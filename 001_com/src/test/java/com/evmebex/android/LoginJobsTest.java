package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.services.BaseService;
import com.evmebex.android.core.services.ForgetValidateCodeService;
import com.evmebex.android.core.services.LoginValidateCodeService;
import com.evmebex.android.core.utils.DESUtils;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.bindcharacter.activity.GameSelectActivity;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.login.activity.LoginActivity;
import com.evmebex.android.login.activity.LoginAndRegistSelectActivity;
import com.evmebex.android.login.activity.LoginValidatePasswordActivity;
import com.evmebex.android.login.activity.LoginValidatePhoneActivity;
import com.evmebex.android.main.activity.GuideActivity;
import com.evmebex.android.main.activity.WhiteActivity;
import com.evmebex.android.update.UpdateVersionDialog;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.android.main.activity.MainActivity;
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

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Jobs of the login screens beside the password login of LoginTest: a forgotten password reset
 * from the password page, the SMS code login, a number without a password that sets one on the
 * phone-first page, the forced logout when the server refuses the token; and the start jobs
 * beside the splash: the first-run guide, the update check and the deep link.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /** The key the registration screens encode the password with, and the one of the login screens. */
    private static final String REGISTER_KEY = "YOUR_DES_KEY";
    private static final String LOGIN_KEY = "DES_KEY_PLACEHOLDER";

    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        clearEarlierTests();
        backend = Backend.start();
    }

    /**
     * What earlier tests in the same process leave behind: the broadcast manager that holds the
     * receivers of their applications, and ButterKnife's click guard when a test ended before it
     * was re-armed (every later bound click would be dropped).
     */
    static void clearEarlierTests() throws Exception {
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void forgottenPasswordIsResetWithCodeAndTheNewOneLogsIn() throws Exception {
        String phone = "13910000011";
        String userId = registerWithPassword(phone, "secret123");
        Activity login = openFromPhonePage(phone);
        assertNotNull("a number with a password opens the password page",
                Backend.await(() -> view(login, R.id.login_validate_password_ET)));

        view(login, R.id.login_validate_password_forget_BN).performClick();
        assertNotNull(Backend.await(() -> view(login, R.id.login_set_password_code_ET)));
        setPassword(login, requestCode(login, phone), "newpass456");

        assertStartedMain(userId);
        assertEquals("the stand-in logs in with the new password", 0, loginErrcode(phone, "newpass456"));
        assertEquals("the old password is refused", -6, loginErrcode(phone, "secret123"));
    }

    @Test
    public void smsCodeLogsInNumberWithoutPassword() throws Exception {
        String phone = "13910000012";
        String userId = registerWithoutPassword(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterAndLoginActivity.class)
                .putExtra("pageTarget", 1).putExtra("countryCode", "+86").putExtra("phoneNumber", phone);
        Activity login = backend.open(RegisterAndLoginActivity.class, intent);
        Backend.idle();
        view(login, R.id.tv_register_phone_login).performClick();
        assertNotNull("a number without a password goes to the code page",
                Backend.await(() -> view(login, R.id.cet_register_phone_verification)));

        String before = backend.server.lastCode("+86" + phone);
        view(login, R.id.tv_bind_phone_send_verification_code).performClick();
        String code = Backend.await(() -> {
            String last = backend.server.lastCode("+86" + phone);
            return last == null || last.equals(before) ? null : last;
        });
        assertNotNull("a login code is sent to the number", code);
        type(login, R.id.cet_register_phone_verification, code);
        view(login, R.id.tv_register_phone_login).performClick();

        assertStartedMain(userId);
    }

    @Test
    public void phonePageKeepsTheCountryCodeItIsOpenedWith() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterAndLoginActivity.class)
                .putExtra("pageTarget", 1).putExtra("countryCode", "+1").putExtra("phoneNumber", "5550100");
        Activity login = backend.open(RegisterAndLoginActivity.class, intent);
        Backend.idle();
        assertEquals("the number is shown under the code it came with", "+1",
                ((TextView) view(login, R.id.dtv_register_phone_country_code)).getText().toString());
    }

    @Test
    public void numberWithoutPasswordSetsOneOnPhoneFirstPage() throws Exception {
        String phone = "13910000013";
        String userId = registerWithoutPassword(phone);
        Activity login = openFromPhonePage(phone);
        assertNotNull("a number without a password opens the set-password page",
                Backend.await(() -> view(login, R.id.login_set_password_code_ET)));
        assertNull(view(login, R.id.login_validate_password_ET));

        String code = backend.server.lastCode("+86" + phone);
        assertNotNull("the code for setting a password came with the check of the number", code);
        setPassword(login, code, "first789");

        assertStartedMain(userId);
        assertEquals("the number now logs in with the password", 0, loginErrcode(phone, "first789"));
    }

    @Test
    public void refusedTokenClearsSessionAndOpensLogin() throws Exception {
        backend.logIn("13910000014");
        MyApplication app = MyApplication.getInstance();
        Robolectric.buildActivity(SettingActivity.class, new Intent()).setup();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // what the IM sender broadcasts when the server answers -1001 / -1002
        BroadcastCenter.getInstance().action("ACTION_TOKEN_FAIL").broadcast();
        Intent next = Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        assertNotNull("the login screen opens", next);
        assertEquals(RegisterAndLoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse("the session is cleared", app.isLogin());
    }

    @Test
    public void refusedTokenAfterTheUserCameBackOpensLoginOnce() throws Exception {
        backend.logIn("13910000015");
        // the user leaves the settings screen for another app and comes back
        Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().pause().stop().restart().start().resume();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        BroadcastCenter.getInstance().action("ACTION_TOKEN_FAIL").broadcast();
        Backend.idle();

        assertNotNull("the login screen opens", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull("and only once", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void guideStartOpensLoginChoiceAndIsNotShownAgain() throws Exception {
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.tv_guide_start).performClick();

        Intent next = shadowOf(guide.getApplication()).getNextStartedActivity();
        assertNotNull("a logged-out user goes on to the login choice", next);
        assertEquals(LoginAndRegistSelectActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        assertTrue("the guide is marked as seen for this version",
                SettingUtil.readBoolean(guide, "guide_sp" + SysUtils.getVersion(guide), false));
    }

    @Test
    public void newerVersionOnServerIsOfferedOnLoginChoice() throws Exception {
        backend.server.loadSeed("{\"upgrade\":{\"new_version\":\"9.9.9\",\"version_code\":999999,"
                + "\"force_update\":0,\"update_title\":\"v9.9.9\",\"update_log\":\"fixes and speed\",\"apk_url\":\"\"}}");
        Robolectric.buildActivity(LoginAndRegistSelectActivity.class).setup();

        Dialog offer = Backend.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog
                && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        assertNotNull("the update the server offers is shown", offer);
        assertNotNull(Backend.findText(offer.getWindow().getDecorView(), "fixes and speed"));
    }

    @Test
    public void deepLinkOpensMainOnItsTabWithTheLink() throws Exception {
        Intent link = new Intent().putExtra("params", "lyg://yard/1");
        Activity white = backend.open(WhiteActivity.class, link);

        Intent next = shadowOf(white.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("lyg://yard/1", next.getStringExtra("params"));
        assertEquals(5, PreferenceUtil.getInt(white, "main_tab_fragment_postion", 0));
    }

    @Test
    public void deepLinkTrampolineClosesOnceMainIsStarted() throws Exception {
        Activity white = backend.open(WhiteActivity.class, new Intent().putExtra("params", "lyg://yard/1"));
        assertTrue("no blank screen stays behind the main screen", white.isFinishing());
    }

    @Test
    public void oldLoginScreensLogInWithPhoneThenPassword() throws Exception {
        String phone = "13910000015";
        String userId = registerWithPassword(phone, "secret123");
        Activity choice = Robolectric.buildActivity(LoginAndRegistSelectActivity.class).setup().get();
        choice.findViewById(R.id.btn_login).performClick();
        Intent next = shadowOf(choice.getApplication()).getNextStartedActivity();
        assertEquals(LoginValidatePhoneActivity.class.getName(), next.getComponent().getClassName());

        Activity phonePage = backend.open(LoginValidatePhoneActivity.class, next);
        ((EditText) phonePage.findViewById(R.id.username_edittext)).setText(phone);
        phonePage.findViewById(R.id.finish_button).performClick();
        Intent passwordStep = Backend.await(() -> shadowOf(phonePage.getApplication()).getNextStartedActivity());
        assertNotNull("a number with a password goes on to the password screen", passwordStep);
        assertEquals(LoginValidatePasswordActivity.class.getName(), passwordStep.getComponent().getClassName());

        Activity passwordPage = backend.open(LoginValidatePasswordActivity.class, passwordStep);
        ((EditText) passwordPage.findViewById(R.id.password_edittext)).setText("secret123");
        passwordPage.findViewById(R.id.finish_button).performClick();
        assertStartedMain(userId);
    }

    @Test
    public void oldLoginAndResetSendThePasswordInTheBodyNotTheUrl() {
        LoginValidateCodeService login = new LoginValidateCodeService(RuntimeEnvironment.getApplication());
        login.setParams("13910000017", "secret123");
        ForgetValidateCodeService reset = new ForgetValidateCodeService(RuntimeEnvironment.getApplication());
        reset.setParams("13910000017", "1234", "secret456");
        for (BaseService service : new BaseService[]{login, reset}) {
            Request<?> request = service.createRequest();
            assertEquals(Request.Method.POST, request.getMethod());
            assertFalse(request.getUrl(), request.getUrl().contains("password"));
        }
    }

    @Test
    public void oldPhonePageSendsAnotherCountrysNumberWithItsPlusCode() throws Exception {
        String phone = "2025550123";
        String identity = encode("+1" + phone);
        backend.post("/loyouser/registerSendCode", "identity=" + identity);
        backend.post("/loyouser/registerValidateCode", "identity=" + identity + "&code="
                + backend.server.lastCode("+1" + phone) + "&password=" + encode(DESUtils.encode(REGISTER_KEY, "secret123")));
        Activity phonePage = backend.open(LoginValidatePhoneActivity.class, new Intent());
        phonePage.findViewById(R.id.select_country_layout).performClick();
        Intent toCountries = shadowOf(phonePage.getApplication()).getNextStartedActivity();
        shadowOf(phonePage).receiveResult(toCountries, Activity.RESULT_OK, new Intent().putExtra("return_code", "1"));
        Backend.idle();
        assertEquals("+1", ((TextView) phonePage.findViewById(R.id.country_code)).getText().toString());

        ((EditText) phonePage.findViewById(R.id.username_edittext)).setText(phone);
        phonePage.findViewById(R.id.finish_button).performClick();
        Intent passwordStep = Backend.await(() -> shadowOf(phonePage.getApplication()).getNextStartedActivity());
        assertNotNull("the number is found with its country code", passwordStep);
        assertEquals(LoginValidatePasswordActivity.class.getName(), passwordStep.getComponent().getClassName());
        assertEquals("+1", passwordStep.getStringExtra("countryCode"));
    }

    @Test
    public void oldCodeLoginFromTheGamePickerLogsIn() throws Exception {
        String phone = "13910000016";
        String userId = backend.register(phone).getJSONObject("userinfo").getString("user_id");
        Activity games = backend.open(GameSelectActivity.class, new Intent());
        games.findViewById(R.id.button_login).performClick();
        LoginActivity login = backend.openNext(LoginActivity.class);

        ((EditText) login.findViewById(R.id.phone_input)).setText(phone);
        String before = backend.server.lastCode(phone);
        login.findViewById(R.id.get_code_button).performClick();
        String code = Backend.await(() -> {
            String last = backend.server.lastCode(phone);
            return last == null || last.equals(before) ? null : last;
        });
        assertNotNull("a login code is sent to the number", code);
        ((EditText) login.findViewById(R.id.code_input)).setText(code);
        login.findViewById(R.id.login_button).performClick();

        assertStartedMain(userId);
    }

    /** The login choice, "log in", then the number on the phone-first page. */
    private static Activity openFromPhonePage(String phone) throws Exception {
        Activity login = Robolectric.buildActivity(RegisterAndLoginActivity.class).setup().get();
        login.findViewById(R.id.login_BN).performClick();
        Backend.idle();
        type(login, R.id.login_validate_phone_username_ET, phone);
        view(login, R.id.login_validate_phone_finish_BN).performClick();
        return login;
    }

    /** On the set-password page: asks for a code and gives the one the number received. */
    private String requestCode(Activity login, String phone) throws Exception {
        String before = backend.server.lastCode("+86" + phone);
        view(login, R.id.login_set_password_getcode_BN).performClick();
        String code = Backend.await(() -> {
            String last = backend.server.lastCode("+86" + phone);
            return last == null || last.equals(before) ? null : last;
        });
        assertNotNull("a code is sent to the number with its country code", code);
        return code;
    }

    /** On the set-password page: types the code and the password, and finishes. */
    private static void setPassword(Activity login, String code, String password) throws Exception {
        type(login, R.id.login_set_password_code_ET, code);
        type(login, R.id.login_set_password_ET, password);
        view(login, R.id.login_set_password_finish_BN).performClick();
    }

    private void assertStartedMain(String userId) throws Exception {
        Intent next = Backend.await(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (started != null && !MainActivity.class.getName().equals(started.getComponent().getClassName())) {
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            return started;
        });
        assertNotNull("the main screen opens", next);
        MyApplication app = MyApplication.getInstance();
        assertEquals("the account's session is stored", userId, app.getUserId2());
        backend.get("/profile/query?user_id=" + userId + "&token=" + encode(app.getToken()));
    }

    /** Registers the number with a password through the server's routes; gives the user id. */
    private String registerWithPassword(String phone, String password) throws Exception {
        String identity = encode("+86" + phone);
        backend.post("/loyouser/registerSendCode", "identity=" + identity);
        JSONObject login = backend.post("/loyouser/registerValidateCode", "identity=" + identity + "&code="
                + backend.server.lastCode("+86" + phone) + "&password=" + encode(DESUtils.encode(REGISTER_KEY, password)));
        return login.getJSONObject("userinfo").getString("user_id");
    }

    /** An account made by a third-party login that then bound the number: it has no password. */
    private String registerWithoutPassword(String phone) throws Exception {
        JSONObject login = backend.post("/loyouser/loginExt", "type=1&identity=openid" + phone + "&nickname=n" + phone);
        String userId = login.getJSONObject("userinfo").getString("user_id");
        String session = "&user_id=" + userId + "&token=" + encode(login.getString("token"));
        String identity = encode("+86" + phone);
        backend.post("/loyouser/getBindCode", "identity=" + identity + session);
        backend.post("/profile/bindPhone", "identity=" + identity + "&code=" + backend.server.lastCode("+86" + phone) + session);
        return userId;
    }

    /** The errcode of a password login on the stand-in, as the login screens send it. */
    private int loginErrcode(String phone, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.server.httpBase() + "/loyouser/login").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("identity=" + encode("+86" + phone) + "&password=" + encode(DESUtils.encode(LOGIN_KEY, password)))
                    .getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getIntValue("errcode");
        }
    }

    /** The view of the shown page (the host's own layout holds views of the same ids). */
    private static View view(Activity activity, int id) {
        List<Fragment> pages = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        for (int i = pages.size() - 1; i >= 0; i--) {
            View found = pages.get(i).getView() == null ? null : pages.get(i).getView().findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void type(Activity activity, int field, String text) throws Exception {
        ((EditText) view(activity, field)).setText(text);
        Backend.idle();
    }

    private static String encode(String value) throws Exception {
        return URLEncoder.encode(value, StandardCharsets.UTF_8.name());
    }
}
