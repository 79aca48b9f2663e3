package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.OrderPushDispatchBean;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.login.activity.FillOtherRegisterInfoActivity;
import com.evmebex.android.login.activity.LoginAndRegistSelectActivity;
import com.evmebex.android.login.activity.RegisterActivity;
import com.evmebex.android.login.bindgame.activity.ChooseGameActivity;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.activity.SettingActivity;
import com.evmebex.android.replay.activity.TakeOrderActivity;
import com.evmebex.android.replay.view.ReplayManager;
import com.evmebex.android.update.UpdateDownLoadService;
import com.evmebex.android.update.UpdateVersionDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Start and broadcast jobs left after the other job tests: the old registration (the login choice's register,
 * skipping the game choice, phone and code, then the password on the extra-info page), an order dispatched by a room
 * popping up on the current screen and leading to the order centre, the settings' update row showing the newest
 * version that the server offers, and an update taken from that row handing the APK to the download manager.
 */
@RunWith(RobolectricTestRunner.class)
public class MiscLeftJobsTest {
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
    public void oldRegistrationMakesTheAccountFromTheExtraInfoPage() throws Exception {
        String phone = "13790000001";
        Application app = RuntimeEnvironment.getApplication();
        Activity choice = Robolectric.buildActivity(LoginAndRegistSelectActivity.class).setup().get();
        choice.findViewById(R.id.btn_regist).performClick();
        Activity games = backend.open(ChooseGameActivity.class, shadowOf(app).getNextStartedActivity());
        games.findViewById(R.id.txt_title_right).performClick(); // skip the game
        Intent toRegister = shadowOf(app).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());

        Activity register = backend.open(RegisterActivity.class, toRegister);
        ((EditText) register.findViewById(R.id.phone_edittext)).setText(phone);
        register.findViewById(R.id.send_verification_code).performClick();
        String code = Backend.await(() -> backend.server.lastCode("+86" + phone));
        assertNotNull("a register code is sent to the number", code);
        ((EditText) register.findViewById(R.id.phone_verification_code)).setText(code);
        register.findViewById(R.id.finish_button).performClick();
        Intent toInfo = Backend.await(() -> shadowOf(register).getNextStartedActivity());
        assertNotNull("a checked code opens the extra-info page", toInfo);
        assertEquals(FillOtherRegisterInfoActivity.class.getName(), toInfo.getComponent().getClassName());

        Activity info = backend.open(FillOtherRegisterInfoActivity.class, toInfo);
        ((EditText) info.findViewById(R.id.password_edittext)).setText("secret123");
        info.findViewById(R.id.finish_button).performClick();
        Intent toMain = Backend.await(() -> shadowOf(app).getNextStartedActivity());
        assertNotNull(toMain);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        MyApplication session = MyApplication.getInstance();
        JSONObject detail = backend.get("/profile/detail?user_id=" + session.getUserId2() + "&token=" + session.getToken());
        assertEquals("the stored session is the new account's", session.getUserId2(),
                detail.getJSONObject("data").getJSONObject("userinfo").getString("user_id"));
    }

    @Test
    public void dispatchedOrderPopsUpOnTheCurrentScreenAndLeadsToTheOrderCentre() throws Exception {
        backend.logIn("13790000003");
        SettingActivity screen = backend.open(SettingActivity.class, new Intent());
        OrderPushDispatchBean order = new OrderPushDispatchBean();
        order.setRoom_id(42);
        order.setPd_id("pd-7");
        order.setRoom_title("Night Raid Room");
        order.setDesc("needs a jungler");
        order.setNum(1);
        // what the play push of a room's dispatch broadcasts (its sender is not in the source)
        BroadcastCenter.getInstance().intent(new Intent().putExtra("order_dispatch", order))
                .action("ACTION_ORDER_DISPATCH").broadcast();
        Backend.idle();

        assertTrue("the offer pops up on the screen the master is on", ReplayManager.isPopupShowing(screen));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("Night Raid Room", ((TextView) popup.getContentView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("needs a jungler", ((TextView) popup.getContentView().findViewById(R.id.pending_order_req)).getText().toString());
        popup.getContentView().findViewById(R.id.tv_more_details).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TakeOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("the order centre opens on its game orders", 0, next.getIntExtra("TARGET_FRAGMENT", -1));
    }

    @Test
    public void settingsUpdateRowShowsTheNewestVersionTheServerOffers() throws Exception {
        backend.logIn("13790000004");
        backend.server.loadSeed("{\"upgrade\":{\"new_version\":\"9.9.9\",\"version_code\":999999,"
                + "\"force_update\":0,\"update_title\":\"v9.9.9\",\"update_log\":\"fixes\",\"apk_url\":\"\"}}");
        SettingActivity settings = backend.open(SettingActivity.class, new Intent());
        TextView version = settings.findViewById(R.id.new_version_info);
        assertNotNull("the update row names the version the server offers",
                Backend.await(() -> "9.9.9".contentEquals(version.getText()) ? version : null));
    }

    @Test
    public void updateTakenFromTheSettingsRowDownloadsTheApk() throws Exception {
        String apk = "https://cdn.service.example/app/lyg-9.9.9.apk";
        backend.logIn("13790000005");
        SettingActivity settings = backend.open(SettingActivity.class, new Intent());
        Backend.idle(3);
        backend.server.loadSeed("{\"upgrade\":{\"new_version\":\"9.9.9\",\"version_code\":999999,"
                + "\"force_update\":0,\"update_title\":\"v9.9.9\",\"update_log\":\"fixes\",\"apk_url\":\"" + apk + "\"}}");
        settings.findViewById(R.id.update_layout).performClick();
        Dialog offer = Backend.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog
                && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        assertNotNull("the check the user asked for offers the new version", offer);
        shadowOf(settings.getApplication()).clearStartedServices(); // the IM service the login started
        offer.findViewById(com.evmebex.update_download_lib.R.id.immediate_update).performClick();

        Intent download = shadowOf(settings.getApplication()).getNextStartedService();
        assertEquals(UpdateDownLoadService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(UpdateDownLoadService.class, download).create().startCommand(0, 1);
        DownloadManager downloads = (DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("the APK is handed to the download manager", 1, shadowOf(downloads).getRequestCount());
        try (Cursor queued = downloads.query(new DownloadManager.Query())) {
            assertTrue(queued.moveToFirst());
            assertEquals(apk, queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
        }
    }
}
