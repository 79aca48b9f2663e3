package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.bind.GameNavigator;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;
import com.evmebex.android.login.activity.SelectCountryActivity;
import com.evmebex.android.main.activity.AccountSecurityAcitivity;
import com.evmebex.android.me.activity.MyGameInfoActivity;
import com.evmebex.android.me.activity.MySteamAccountActivity;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.android.relogins.activity.UpdataPassWordActivity;
import com.evmebex.android.share.ShareActivity;
import com.evmebex.base.UserSession;
import com.evmebex.widgets.TitleBarWhite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Jobs of the account, role and share pages: from the account security page the user moves the account to another number with a
 * code sent to it, and is then logged out to log in again; the page of the user's Steam account shows it and unbinds
 * it; the game data card of a role bound at registration loads the role's page; a share to the share data's own
 * (custom) target is told to that target.
 */
@RunWith(RobolectricTestRunner.class)
public class MiscOldJobsTest {
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
    }

    @After
    public void stopBackend() {
        MyApplication.clearUserSession();
        backend.stop();
    }

    @Test
    public void accountSecurityMovesTheAccountToANewNumberAndLogsOut() throws Exception {
        backend.logIn("13802000001");
        String newPhone = "13802000002";
        AccountSecurityAcitivity security = Robolectric.buildActivity(AccountSecurityAcitivity.class).setup().get();
        security.findViewById(R.id.change_phone_rl).performClick();
        Intent toChange = shadowOf(security).getNextStartedActivity();
        assertEquals(UpdataPassWordActivity.class.getName(), toChange.getComponent().getClassName());

        UpdataPassWordActivity page = backend.open(UpdataPassWordActivity.class, toChange);
        page.findViewById(R.id.dtv_register_phone_country_code).performClick();
        ShadowActivity.IntentForResult toCountry = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(SelectCountryActivity.class.getName(), toCountry.intent.getComponent().getClassName());
        shadowOf(page).receiveResult(toCountry.intent, Activity.RESULT_OK, new Intent().putExtra("return_code", "86"));
        ((EditText) page.findViewById(R.id.cet_register_phone)).setText(newPhone);
        Backend.idle();
        page.findViewById(R.id.tv_bind_phone_send_verification_code).performClick();
        String code = Backend.await(() -> backend.server.lastCode("+86" + newPhone));
        assertNotNull("a code is sent to the new number", code);
        ((EditText) page.findViewById(R.id.cet_register_phone_verification)).setText(code);
        Backend.idle();
        page.findViewById(R.id.tv_register).performClick();

        Intent next = Backend.await(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (started != null && !RegisterAndLoginActivity.class.getName().equals(started.getComponent().getClassName())) {
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            return started;
        });
        assertNotNull("the login screen opens", next);
        assertFalse("the user is logged out", MyApplication.getInstance().isLogin());
        assertEquals("the new number has an account", 0, backend.call("/loyouser/validatePhone?identity="
                + URLEncoder.encode("+86" + newPhone, "UTF-8")).getIntValue("errcode"));
        assertNotEquals("the old number has none", 0, backend.call("/loyouser/validatePhone?identity=13802000001")
                .getIntValue("errcode"));
    }

    @Test
    public void steamAccountPageShowsTheAccountAndUnbindsIt() throws Exception {
        String userId = backend.logInWithUserInfo("13802000003");
        String heroId = backend.post("/bind/bind", "gameId=11&name=Gordon&user_id=" + userId).getString("heroId");
        // the way the Steam card of the roles section opens the account (nothing hosts that section now)
        GameNavigator.startSteamDetail(RuntimeEnvironment.getApplication(), "11", heroId, false);
        Intent toSteam = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MySteamAccountActivity.class.getName(), toSteam.getComponent().getClassName());

        MySteamAccountActivity steam = backend.open(MySteamAccountActivity.class, toSteam);
        assertNotNull("the account page shows the account", Backend.await(() -> Backend.findText(
                steam.findViewById(R.id.mysteam_headview), "Gordon")));
        ((TitleBarWhite) steam.findViewById(R.id.mysteam_titlebar)).getRightText().performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        Backend.findText(options.getWindow().getDecorView(), steam.getString(R.string.unbind)).performClick();
        assertNotNull("the page closes once unbound", Backend.await(() -> steam.isFinishing() ? steam : null));
        assertNull("the account is no longer bound", backend.get("/profile/bindList?user_id=" + userId + "&token="
                + URLEncoder.encode(UserSession.getToken(), "UTF-8")).getJSONObject("data").get("steam_info"));
    }

    @Test
    public void gameCardOfARoleBoundAtRegistrationLoadsTheRolesPage() throws Exception {
        String userId = backend.logInWithUserInfo("13802000004");
        JSONObject bound = backend.post("/bind/bind", "gameId=4&name=Teemo&user_id=" + userId);
        // the card as the last registration step opens it once the role is bound
        V2GameInfoEntity role = new V2GameInfoEntity();
        role.setHero_name(bound.getString("name"));
        role.setUrl(bound.getString("url"));
        role.setHero_id(bound.getString("heroId"));
        MyGameInfoActivity card = backend.open(MyGameInfoActivity.class, new Intent()
                .putExtra("gameinfo", role).putExtra("frist", true));

        WebView page = Backend.await(() -> findWebView(card.findViewById(R.id.webContainer)));
        assertNotNull("the card shows a web page", page);
        String loaded = shadowOf(page).getLastLoadedUrl();
        assertTrue("the role's page is loaded: " + loaded, loaded.contains("/gameRole/detail?hero_id=" + bound.getString("heroId")));
        assertTrue("for the user: " + loaded, loaded.contains("user_id=" + userId));
        assertFalse(card.isFinishing());
    }

    @Test
    public void shareToTheCustomTargetIsToldToThatTarget() throws Exception {
        String userId = backend.logIn("13802000005");
        ShareEntity entity = new ShareEntity();
        entity.setTitle("Raid night recap");
        entity.setShare_url("https://h5.example/x/recap.html");
        entity.setClick_type(3);
        entity.setCustomLogo("https://h5.example/x/logo.png");
        entity.setCustomTitle("Guild board");
        entity.setCustomUrl("/share/custom");
        ShareActivity panel = backend.open(ShareActivity.class,
                new Intent().putExtra("share_lyg_entity", entity));
        View row = Backend.findText(panel.getWindow().getDecorView(), "Guild board");
        assertNotNull("the panel offers the custom target", row);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();

        Map<String, String> told = Backend.await(() -> {
            List<Map<String, String>> shares = backend.server.misc().uploads("/share/custom");
            return shares.isEmpty() ? null : shares.get(0);
        });
        assertNotNull("the custom target is told of the share", told);
        assertEquals("https://h5.example/x/recap.html", told.get("url"));
        assertEquals(userId, told.get("user_id"));
        assertNotNull("the user is told it worked", Backend.await(() ->
                "\u5206\u4eab\u6210\u529f".equals(ShadowToast.getTextOfLatestToast()) ? true : null));
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
