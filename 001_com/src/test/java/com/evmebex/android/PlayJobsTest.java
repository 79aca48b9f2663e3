package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.fragment.BottomNavigateFragment;
import com.evmebex.android.pay.activity.PayDiaLogActivity;
import com.evmebex.android.replay.activity.MasterDetailsActivity;
import com.evmebex.android.replay.activity.OrderDetailActivity;
import com.evmebex.android.replay.activity.OrderDirectionalActivity;
import com.evmebex.android.replay.activity.OrderRecordActivity;
import com.evmebex.android.replay.activity.TakeOrderActivity;
import com.evmebex.android.replay.fragment.CustomerFragment;
import com.evmebex.android.replay.fragment.CustomerWaitFragment;
import com.evmebex.android.replay.fragment.DatePlaySelectFragment;
import com.evmebex.android.replay.fragment.PlayMainTabFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs of the play-companion service ("play" rows): the play tab lists the masters and, without an open order,
 * offers the games to order; with a paid order open, its order page waits for the masters; a master's page shows
 * the master; ordering that master (for two hours, "+1 h") makes an order on the backend that the pay screen leaves unpaid; a paid order is
 * listed among the user's orders and its detail opens; a master takes a paid rank-boosting order in the order centre.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {
    private static final String MASTER_PHONE = "13960000001";
    private static final String CUSTOMER_PHONE = "13960000002";
    private static final int GAME = 101;

    private Backend backend;
    private JSONObject masterLogin;
    private String masterId;
    private String customerId;

    @Before
    public void startBackendWithAMasterAndALoggedInCustomer() throws Exception {
        backend = Backend.start();
        masterLogin = backend.register(MASTER_PHONE);
        masterId = masterLogin.getJSONObject("userinfo").getString("user_id");
        backend.server.loadSeed("{\"users\":[{\"identity\":\"" + MASTER_PHONE + "\",\"profile\":{\"username\":\"Luna\"}}],"
                + "\"play\":{\"games\":[{\"game_id\":" + GAME + ",\"game_name\":\"Star Arena\",\"unit\":\"round\","
                + "\"playType\":1,\"ss\":[1],\"hour_price\":1000,"
                + "\"region1\":[{\"id\":1,\"name\":\"North\",\"region2\":[{\"id\":11,\"name\":\"Server One\"}]}],"
                + "\"level1\":[{\"id\":1,\"name\":\"Bronze\",\"level2\":[]},{\"id\":2,\"name\":\"Silver\",\"level2\":[]},"
                + "{\"id\":3,\"name\":\"Gold\",\"level2\":[]}],"
                + "\"peiwan_price\":[{\"unit_price_id\":1,\"name\":\"hour\",\"avalible_price\":[1000]}]}],"
                + "\"types\":[{\"id\":1,\"name\":\"Companion\"}],"
                + "\"masters\":[{\"user_id\":\"" + masterId + "\",\"game_id\":" + GAME + ",\"desc\":\"Calm support\"}]}}");
        customerId = backend.logIn(CUSTOMER_PHONE);
    }

    @After
    public void stopBackend() {
        MyApplication.clearUserSession();
        backend.stop();
    }

    @Test
    public void playTabListsTheMastersAndOffersTheGamesToOrder() throws Exception {
        MainActivity main = backend.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.tab_play).performClick();
        Backend.idle();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_PLAY);
        assertEquals(PlayMainTabFragment.class, tab.getClass());
        clickTabTitle(tab, R.string.tab_title_play);
        assertNotNull("the play list shows the seeded master", waitFor(() -> Backend.findText(tab.getView(), "Luna")));

        Fragment orderPage = openOrderPage(tab);
        assertNotNull("without an open order, the order page offers the games",
                waitFor(() -> Backend.findText(orderPage.getView(), "Star Arena")));
    }

    @Test
    public void paidRankOrderWaitsForTheMastersOnTheOrderPage() throws Exception {
        openPlayTab(); // an earlier visit, which synced the games
        MyApplication session = MyApplication.getInstance();
        String orderId = backend.post("/play/order/create", "user_id=" + customerId + "&token=" + session.getToken()
                + "&kind=rank&game_id=" + GAME + "&price=1500&payment_type=202").getString("order_id");
        backend.server.play().markPaid(orderId); // as the payment provider would report it

        MainActivity main = backend.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.tab_play).performClick();
        Backend.idle();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_PLAY);
        clickTabTitle(tab, R.string.tab_title_play);
        Fragment waiting = openOrderPage(tab, CustomerWaitFragment.class);
        assertNotNull("with a paid order open, the order page waits for the masters", waiting);
        assertNotNull("showing the order's game", waitFor(() -> Backend.findText(waiting.getView(), "Star Arena")));
    }

    @Test
    public void paidOrderIsListedAndItsDetailOpens() throws Exception {
        MyApplication session = MyApplication.getInstance();
        String orderId = backend.post("/play/order/create", "user_id=" + customerId + "&token=" + session.getToken()
                + "&kind=direct&god_id=" + masterId + "&game_id=" + GAME + "&hours=1&price=1000&payment_type=202")
                .getString("order_id");
        backend.server.play().markPaid(orderId); // as the payment provider would report it

        OrderRecordActivity records = backend.open(OrderRecordActivity.class, new Intent());
        View root = records.getWindow().getDecorView();
        TextView master = waitFor(() -> Backend.findText(root, "Luna"));
        assertNotNull("the order list shows the order with its master", master);
        View item = master;
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Intent toDetail = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals(orderId, toDetail.getStringExtra("orderId"));
        OrderDetailActivity detail = backend.open(OrderDetailActivity.class, toDetail);
        assertNotNull("the detail shows the paid order waiting for its master to accept",
                waitFor(() -> Backend.findText(detail.getWindow().getDecorView(), detail.getString(R.string.a_1611))));
    }

    @Test
    public void masterTakesAPaidRankOrderInTheOrderCentre() throws Exception {
        MyApplication session = MyApplication.getInstance();
        String orderId = backend.post("/play/order/create", "user_id=" + customerId + "&token=" + session.getToken()
                + "&kind=rank&game_id=" + GAME + "&price=1500&payment_type=202").getString("order_id");
        backend.server.play().markPaid(orderId); // as the payment provider would report it
        // the master's session, stored as after a login
        JSONObject user = masterLogin.getJSONObject("userinfo");
        session.setLoginInfo(masterId, user.getString("username"), masterLogin.getString("password"),
                masterLogin.getString("token"), masterLogin.getString("access_token"), user.getString("avatar"), null,
                user.getString("gouhao"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeOrderActivity.class);
        intent.putExtra("TARGET_FRAGMENT", 1); // the game orders
        TakeOrderActivity centre = backend.open(TakeOrderActivity.class, intent);
        View root = centre.getWindow().getDecorView();
        assertNotNull("the order centre offers the customer's paid order",
                waitFor(() -> Backend.findText(root, "\u00a515.00")));
        root.findViewById(R.id.ll_button).performClick();
        assertEquals("the master took the order", masterId,
                waitFor(() -> backend.server.play().orders().get(0).getString("god_id")));
        assertEquals("and it is in service", 3, backend.server.play().orders().get(0).getIntValue("status"));
    }

    private static void clickTabTitle(Fragment tab, int title) throws InterruptedException {
        ((View) Backend.findText(tab.getView(), tab.getString(title)).getParent()).performClick();
        Backend.idle();
    }

    /** The play tab's second page, the customer's order page; gives its page for a user without an open order. */
    private Fragment openOrderPage(Fragment tab) throws InterruptedException {
        return openOrderPage(tab, DatePlaySelectFragment.class);
    }

    /** The play tab's order page, once it shows the page of the given kind. */
    private Fragment openOrderPage(Fragment tab, Class<?> kind) throws InterruptedException {
        clickTabTitle(tab, R.string.tab_title_customer);
        return waitFor(() -> {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof CustomerFragment && kind.isInstance(((CustomerFragment) page).getChildFragment())) {
                    return ((CustomerFragment) page).getChildFragment();
                }
            }
            return null;
        });
    }

    @Test
    public void masterPageShowsTheMastersProfile() throws Exception {
        MasterDetailsActivity page = openMasterPage();
        assertNotNull("the master page shows the master's name",
                waitFor(() -> Backend.findText(page.getWindow().getDecorView(), "Luna")));
        assertNotNull("and the master's introduction",
                waitFor(() -> Backend.findText(page.getWindow().getDecorView(), "Calm support")));
        assertEquals("the list with the master's header stands under the banner, which it scrolls away",
                page.findViewById(R.id.appbar_layout).getBottom(), page.findViewById(R.id.rl_content).getTop());
    }

    @Test
    public void orderingTheMasterCreatesAnUnpaidOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        openPlayTab(); // the play tab syncs the games that the order screen offers
        MasterDetailsActivity page = openMasterPage();
        waitFor(() -> Backend.findText(page.getWindow().getDecorView(), "Luna"));
        page.findViewById(R.id.btn_place).performClick();
        Intent toOrder = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDirectionalActivity.class.getName(), toOrder.getComponent().getClassName());
        OrderDirectionalActivity order = backend.open(OrderDirectionalActivity.class, toOrder);
        assertNotNull("the hourly price of the master shows",
                waitFor(() -> Backend.findText(order.getWindow().getDecorView(), "10")));
        order.findViewById(R.id.btn_increase).performClick(); // +1 h
        assertEquals("2", ((TextView) order.findViewById(R.id.tv_times)).getText().toString());
        assertNotNull("the price of two hours shows", waitFor(() -> Backend.findText(order.findViewById(R.id.sum_price_tv), "20")));

        order.findViewById(R.id.btn_view).performClick();
        Intent toPay = shadowOf(app).getNextStartedActivity();
        assertEquals(PayDiaLogActivity.class.getName(), toPay.getComponent().getClassName());
        PayDiaLogActivity pay = backend.open(PayDiaLogActivity.class, toPay);
        pay.findViewById(R.id.pay_btn).performClick();
        assertTrue("the pay screen closes when the payment answers unpaid", waitFor(() -> pay.isFinishing() ? true : null));
        JSONObject made = backend.server.play().orders().get(0);
        assertEquals(masterId, made.getString("god_id"));
        assertEquals(customerId, made.getString("user_id"));
        assertEquals("two hours are ordered", 2, made.getIntValue("goods_num"));
        assertFalse("the order stays unpaid", made.getBooleanValue("paid"));
    }

    /** Idles until the value is there (up to about a minute, the app's first requests are slow); gives it, or null. */
    static <T> T waitFor(java.util.function.Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int round = 0; round < 4 && result == null; round++) {
            result = Backend.await(value);
        }
        return result;
    }

    private MainActivity openPlayTab() throws Exception {
        MainActivity main = backend.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.tab_play).performClick();
        Backend.idle();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_PLAY);
        Fragment orderPage = openOrderPage(tab);
        waitFor(() -> Backend.findText(orderPage.getView(), "Star Arena"));
        return main;
    }

    private MasterDetailsActivity openMasterPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MasterDetailsActivity.class);
        intent.putExtra("god_id", Integer.parseInt(masterId));
        intent.putExtra("game_id", GAME);
        return backend.open(MasterDetailsActivity.class, intent);
    }
}
