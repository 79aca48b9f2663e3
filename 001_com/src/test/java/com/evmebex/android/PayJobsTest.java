package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.fragment.BottomNavigateFragment;
import com.evmebex.android.pay.activity.ExtractDoteOnValueActivity;
import com.evmebex.android.pay.activity.GotoPrepaidActivity;
import com.evmebex.android.pay.activity.PayDiaLogActivity;
import com.evmebex.android.replay.activity.MyCouponActivity;
import com.evmebex.reactnative.activity.TestRnActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs of "wallet/pay/VIP": withdrawing the favour value to an account (a user who hasn't agreed to the protocol agrees first), the coupon list, the checkout's
 * WeChat gate (WeChat missing: nothing is ordered) and opening the VIP centre from the my page.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    private static final String PHONE = "13970000011";

    private Backend backend;

    @Before
    public void startBackendWithLoggedInUser() throws Exception {
        backend = Backend.start();
        backend.logIn(PHONE);
        // the wallet the backend holds: favour value, the withdraw protocol already agreed to, one usable
        // coupon; and one recharge choice
        backend.server.loadSeed("{\"users\":[{\"identity\":\"" + PHONE + "\",\"profile\":{\"wallet\":{"
                + "\"gou_liang\":10,\"favor\":1250,\"agreed\":true,\"coupons\":[{\"coupon_id\":3,\"coupon_name\":\"Play coupon\","
                + "\"status\":1,\"left_top_desc\":\"5\",\"left_bottom_desc\":\"Over 30 minus 5\",\"right_top_desc\":\"Companion play\","
                + "\"right_middle_desc\":\"All games\",\"right_bottom_desc\":\"Until 2099-12-31\"}]}}}],"
                + "\"rechargeList\":[{\"r_id\":7,\"gou_liang\":\"60\",\"cash\":\"6\"}]}");
    }

    @After
    public void stopBackend() {
        MyApplication.clearUserSession();
        backend.stop();
    }

    @Test
    public void favourValueIsWithdrawnToTheGivenAccount() throws Exception {
        ExtractDoteOnValueActivity withdraw = backend.open(ExtractDoteOnValueActivity.class, new Intent());
        EditText amount = withdraw.findViewById(R.id.mtolove);
        assertNotNull("the amount offered is the favour value in hundreds",
                Backend.await(() -> "1200".contentEquals(amount.getText()) ? amount : null));
        ((EditText) withdraw.findViewById(R.id.mAccount)).setText("mira@pay.example");
        ((EditText) withdraw.findViewById(R.id.mName)).setText("Mira Vale");
        ((EditText) withdraw.findViewById(R.id.mIdCard)).setText("110101199001011234");
        withdraw.findViewById(R.id.mRollout).performClick();

        clickInDialog(withdraw.getString(R.string.a3006));
        clickInDialog(withdraw.getString(R.string.a_1000084));
        assertNotNull("the screen closes", Backend.await(() -> withdraw.isFinishing() ? withdraw : null));
        assertEquals(Activity.RESULT_OK, shadowOf(withdraw).getResultCode());

        JSONObject wallet = backend.post("/wallet/info", session());
        assertEquals("the favour value left", 50, wallet.getIntValue("favor"));
        assertEquals("mira@pay.example", wallet.getString("withdraw_account"));
        assertEquals("Mira Vale", wallet.getString("account_name"));
        assertEquals("110101199001011234", wallet.getString("id_card"));
    }

    @Test
    public void userWhoHasNotAgreedAgreesToTheProtocolBeforeWithdrawing() throws Exception {
        backend.server.loadSeed("{\"users\":[{\"identity\":\"" + PHONE + "\",\"profile\":{\"wallet\":{\"favor\":1250}}}]}");
        ExtractDoteOnValueActivity withdraw = backend.open(ExtractDoteOnValueActivity.class, new Intent());
        EditText amount = withdraw.findViewById(R.id.mtolove);
        Backend.await(() -> "1200".contentEquals(amount.getText()) ? amount : null);
        ((EditText) withdraw.findViewById(R.id.mAccount)).setText("mira@pay.example");
        ((EditText) withdraw.findViewById(R.id.mName)).setText("Mira Vale");
        ((EditText) withdraw.findViewById(R.id.mIdCard)).setText("110101199001011234");
        withdraw.findViewById(R.id.mRollout).performClick();

        // the protocol's row: ticking it lets the user confirm
        TextView label = Backend.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog == null ? null : Backend.findText(dialog.getWindow().getDecorView(), withdraw.getString(R.string.agreement_first_label));
        });
        assertNotNull("the protocol to agree to is listed", label);
        ((android.view.View) label.getParent()).performClick();
        clickInDialog(withdraw.getString(R.string.a_0173));
        // once agreed, the withdrawal goes on to its confirmation
        clickInDialog(withdraw.getString(R.string.a3006));
    }

    @Test
    public void withdrawalWithoutAnIdNumberIsRefusedBeforeAnythingIsSent() throws Exception {
        ExtractDoteOnValueActivity withdraw = backend.open(ExtractDoteOnValueActivity.class, new Intent());
        EditText amount = withdraw.findViewById(R.id.mtolove);
        Backend.await(() -> "1200".contentEquals(amount.getText()) ? amount : null);
        ((EditText) withdraw.findViewById(R.id.mAccount)).setText("mira@pay.example");
        ((EditText) withdraw.findViewById(R.id.mName)).setText("Mira Vale");
        withdraw.findViewById(R.id.mRollout).performClick();
        for (int tick = 0; tick < 10; tick++) {
            Backend.idle();
        }
        assertEquals(withdraw.getString(R.string.a_1000081), ShadowToast.getTextOfLatestToast());
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue("no confirmation is asked", latest == null
                || Backend.findText(latest.getWindow().getDecorView(), withdraw.getString(R.string.a3006)) == null);
        assertEquals("the favour value stays", 1250, backend.post("/wallet/info", session()).getIntValue("favor"));
    }

    @Test
    public void couponListShowsTheUsersCoupon() throws Exception {
        MyCouponActivity coupons = backend.open(MyCouponActivity.class, new Intent());
        assertNotNull("the usable coupon is listed", Backend.await(() -> Backend.findText(coupons.getWindow().getDecorView(), "Over 30 minus 5")));
        assertNotNull(Backend.findText(coupons.getWindow().getDecorView(), "Companion play"));
    }

    @Test
    public void weChatCheckoutWithoutWeChatOrdersNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GotoPrepaidActivity recharge = backend.open(GotoPrepaidActivity.class, new Intent());
        Backend.await(() -> ((android.support.v7.widget.RecyclerView) recharge.findViewById(R.id.recyclerview))
                .getAdapter().getItemCount() > 0 ? recharge : null);
        recharge.findViewById(R.id.mRollout).performClick();
        Intent toPay = shadowOf(app).getNextStartedActivity();
        assertEquals(PayDiaLogActivity.class.getName(), toPay.getComponent().getClassName());
        PayDiaLogActivity pay = backend.open(PayDiaLogActivity.class, toPay);

        pay.findViewById(R.id.wechat_platform_layout).performClick();
        pay.findViewById(R.id.pay_btn).performClick();
        for (int tick = 0; tick < 20; tick++) {
            Backend.idle();
        }
        assertNull("no order is made", pay.orderId);
        assertEquals("the balance stays", 10, backend.post("/wallet/balance", session()).getIntValue("gou_liang"));
    }

    @Test
    public void vipEntryOfTheMyPageOpensTheVipCentre() throws Exception {
        MainActivity main = backend.open(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.tab_me).performClick();
        Fragment tab = Backend.await(() -> main.getSupportFragmentManager()
                .findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_ME));
        shadowOf((Application) RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tab.getView().findViewById(R.id.vip_view).performClick();
        Intent toVip = shadowOf(main).getNextStartedActivity();
        assertNotNull("a page opens", toVip);
        assertEquals(TestRnActivity.class.getName(), toVip.getComponent().getClassName());
        assertEquals("SCENE_VIP_CENTER", toVip.getStringExtra("endpoint"));
    }

    private static String session() {
        MyApplication session = MyApplication.getInstance();
        return "user_id=" + session.getUserId2() + "&token=" + session.getToken();
    }

    /** Taps the view of the newest dialog that shows the text. */
    private static void clickInDialog(String text) throws InterruptedException {
        TextView button = Backend.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog == null ? null : Backend.findText(dialog.getWindow().getDecorView(), text);
        });
        assertNotNull("a dialog offers " + text, button);
        button.performClick();
    }
}
