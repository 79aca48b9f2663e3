package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.pay.activity.GotoPrepaidActivity;
import com.evmebex.android.pay.activity.PayDiaLogActivity;
import com.evmebex.android.replay.activity.MyWalletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs "pay | Wallet overview" and "pay | Recharge dog food": a logged-in user opens the wallet and sees the dog
 * food the backend holds; a recharge of the picked choice through the app's pay screen, which the Alipay stand-in answers unpaid,
 * leaves the order unpaid and the balance as it was; a pay tapped while offline can be tried again once back online.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private static final String PHONE = "13800000077";

    private Backend backend;

    @Before
    public void startBackendWithLoggedInUser() throws Exception {
        backend = Backend.start();
        backend.logIn(PHONE);
        // the wallet the backend holds for this user, and two recharge choices
        backend.server.loadSeed("{\"users\":[{\"identity\":\"" + PHONE + "\",\"profile\":{\"wallet\":{\"gou_liang\":1234,"
                + "\"favor\":5,\"income\":0}}}],\"rechargeList\":[{\"r_id\":7,\"gou_liang\":\"60\",\"cash\":\"6\"},"
                + "{\"r_id\":8,\"gou_liang\":\"300\",\"cash\":\"30\"}]}");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void overviewShowsTheBackendsDogFood() throws Exception {
        Activity wallet = openWallet("1234");
        assertEquals("1234", ((TextView) wallet.findViewById(R.id.tv_dog_food_num)).getText().toString());
    }

    @Test
    public void rechargeThroughThePayScreenStaysUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity wallet = openWallet("1234");
        wallet.findViewById(R.id.tv_expect).performClick();
        Intent toRecharge = shadowOf(app).getNextStartedActivity();
        assertEquals(GotoPrepaidActivity.class.getName(), toRecharge.getComponent().getClassName());
        GotoPrepaidActivity recharge = backend.open(GotoPrepaidActivity.class, toRecharge);
        RecyclerView choices = recharge.findViewById(R.id.recyclerview);
        Backend.await(() -> choices.getAdapter().getItemCount() == 0 ? null : true);
        assertEquals("the stand-in's recharge choices are listed", 2, choices.getAdapter().getItemCount());
        // the user picks the second choice: its row shows the check, the first row no longer does
        assertNotNull("the choices' rows are drawn", Backend.await(() -> Backend.findText(choices, "300")));
        row(choices, "300").performClick();
        Backend.idle();
        assertEquals(View.GONE, row(choices, "60").findViewById(R.id.mImg_select).getVisibility());
        assertEquals(View.VISIBLE, row(choices, "300").findViewById(R.id.mImg_select).getVisibility());

        recharge.findViewById(R.id.mRollout).performClick();
        Intent toPay = shadowOf(app).getNextStartedActivity();
        assertEquals(PayDiaLogActivity.class.getName(), toPay.getComponent().getClassName());
        assertEquals("the picked choice is paid for", "30", toPay.getStringExtra("money"));
        PayDiaLogActivity pay = backend.open(PayDiaLogActivity.class, toPay);
        pay.findViewById(R.id.pay_btn).performClick();
        Backend.await(() -> pay.isFinishing() ? true : null);
        assertTrue("the pay screen closes when Alipay answers unpaid", pay.isFinishing());
        assertNotNull("an order was made", pay.orderId);
        MyApplication session = MyApplication.getInstance();
        JSONObject order = backend.post("/follow/order/result", "user_id=" + session.getUserId2()
                + "&token=" + session.getToken() + "&order_id=" + pay.orderId);
        assertEquals("the order stays unpaid", 1, order.getIntValue("status"));

        TextView shown = openWallet("1234").findViewById(R.id.tv_dog_food_num);
        assertEquals("the balance is unchanged", "1234", shown.getText().toString());
    }

    @Test
    public void payTappedWhileOfflineCanBeTriedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GotoPrepaidActivity recharge = backend.open(GotoPrepaidActivity.class, new Intent());
        RecyclerView choices = recharge.findViewById(R.id.recyclerview);
        assertNotNull(Backend.await(() -> Backend.findText(choices, "60")));
        row(choices, "60").performClick();
        recharge.findViewById(R.id.mRollout).performClick();
        PayDiaLogActivity pay = backend.open(PayDiaLogActivity.class, shadowOf(app).getNextStartedActivity());
        TextView payButton = pay.findViewById(R.id.pay_btn);

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        payButton.performClick();
        assertEquals(pay.getString(R.string.a_0210), ShadowToast.getTextOfLatestToast());
        assertTrue("the pay button is usable again", payButton.isEnabled());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        payButton.performClick();
        assertNotNull("once back online the retry makes the order", Backend.await(() -> pay.orderId));
    }

    /** The row of the list that shows the text. */
    private static View row(RecyclerView list, String text) {
        View row = Backend.findText(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Opens the wallet overview and lets the stand-in answer until the dog food shows the expected text. */
    private static Activity openWallet(String expected) throws InterruptedException {
        Activity wallet = Robolectric.buildActivity(MyWalletActivity.class, new Intent()).setup().get();
        TextView dogFood = wallet.findViewById(R.id.tv_dog_food_num);
        Backend.await(() -> expected.contentEquals(dogFood.getText()) ? dogFood : null);
        return wallet;
    }
}
