package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.im.activity.SingleChatActivity;
import com.evmebex.android.replay.activity.FeedbackComplaintActivity;
import com.evmebex.android.replay.activity.OrderDetailActivity;
import com.evmebex.android.replay.activity.UploadGameScreenshotActivity;
import com.evmebex.base.LocaleManager;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Jobs of an order in service, from its detail as the order list opens it: the customer complains about it, which
 * puts it under complaint; the customer confirms the service done, which completes it; the master hands in the
 * screenshot of the result, which marks the service done; in the chat with the customer the master asks for a price
 * difference.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayOrderJobsTest {
    static {
        // each test's stand-in may listen on another loopback address: host names are looked up anew
        java.security.Security.setProperty("networkaddress.cache.ttl", "0");
    }

    private static final String MASTER_PHONE = "13854000001";
    private static final String CUSTOMER_PHONE = "13854000002";
    private static final int GAME = 101;

    private Backend backend;
    private JSONObject master;
    private JSONObject customer;
    private String masterId;
    private String customerId;

    @Before
    public void masterAndCustomer() throws Exception {
        backend = Backend.start();
        master = backend.register(MASTER_PHONE);
        customer = backend.register(CUSTOMER_PHONE);
        masterId = master.getJSONObject("userinfo").getString("user_id");
        customerId = customer.getJSONObject("userinfo").getString("user_id");
        backend.server.loadSeed("{\"users\":[{\"identity\":\"" + MASTER_PHONE + "\",\"profile\":{\"username\":\"Luna\"}},"
                + "{\"identity\":\"" + CUSTOMER_PHONE + "\",\"profile\":{\"username\":\"Wren\"}}],"
                + "\"play\":{\"games\":[{\"game_id\":" + GAME + ",\"game_name\":\"Star Arena\",\"unit\":\"round\","
                + "\"playType\":1,\"ss\":[1],\"hour_price\":1000,\"level1\":[],\"region1\":[],"
                + "\"peiwan_price\":[{\"unit_price_id\":1,\"name\":\"hour\",\"avalible_price\":[1000]}]}],"
                + "\"masters\":[{\"user_id\":\"" + masterId + "\",\"game_id\":" + GAME + ",\"desc\":\"Calm support\"}]}}");
        // the upload manager keeps the server root it first saw, once per process; each test has a backend of its own
        Field uploads = LocaleManager.class.getDeclaredField("uploadManager");
        uploads.setAccessible(true);
        uploads.set(LocaleManager.getInstance(), null);
    }

    @After
    public void stopBackend() throws Exception {
        ImJobsTest.stopImService();
        MyApplication.clearUserSession();
        backend.stop();
    }

    @Test
    public void customerComplainsAboutTheOrderFromItsDetail() throws Exception {
        String orderId = rankOrderInService();
        signIn(customer);
        OrderDetailActivity detail = openDetail(orderId);
        View complaints = detail.findViewById(R.id.order_detail_feedback_LL);
        assertNotNull(PlayJobsTest.waitFor(() -> complaints.getVisibility() == View.VISIBLE ? complaints : null));
        detail.findViewById(R.id.order_detail_feedback_TV).performClick();
        Intent toComplaint = shadowOf(detail).getNextStartedActivity();
        assertEquals(FeedbackComplaintActivity.class.getName(), toComplaint.getComponent().getClassName());
        FeedbackComplaintActivity complaint = backend.open(FeedbackComplaintActivity.class, toComplaint);

        complaint.findViewById(R.id.rb_reason_tag1).performClick();
        ((EditText) complaint.findViewById(R.id.et_content)).setText("The master left after ten minutes.");
        RecyclerView images = complaint.findViewById(R.id.recycler);
        Backend.findText(images, ""); // lays the images out
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fiv).performClick();
        pickScreenshot(complaint);
        complaint.findViewById(R.id.btn_view).performClick();

        assertEquals("the order is under complaint", Integer.valueOf(5),
                Backend.await(() -> order().getIntValue("status") == 5 ? 5 : null));
        assertEquals(complaint.getString(R.string.a_1751), order().getString("complain_reason"));
        assertEquals(Activity.RESULT_OK, shadowOf(complaint).getResultCode());
        shadowOf(detail).receiveResult(toComplaint, Activity.RESULT_OK, shadowOf(complaint).getResultIntent());
        assertEquals("and its detail shows it", detail.getString(R.string.a_1614),
                ((TextView) detail.findViewById(R.id.order_status_title_TV)).getText().toString());
    }

    @Test
    public void customerConfirmsTheServiceDoneFromTheDetail() throws Exception {
        String orderId = rankOrderInService();
        backend.post("/play/order/operate", auth(master) + "&order_id=" + orderId + "&action=state&state=3");
        signIn(customer);
        OrderDetailActivity detail = openDetail(orderId);
        TextView confirm = detail.findViewById(R.id.order_detail_btn_one_TV);
        PlayJobsTest.waitFor(() -> confirm.isShown() ? Backend.findText(confirm, detail.getString(R.string.a_1790)) : null)
                .performClick();
        Backend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(R.string.a_1816))
                .performClick();

        assertEquals("the order is completed", Integer.valueOf(8),
                Backend.await(() -> order().getIntValue("status") == 8 ? 8 : null));
        TextView status = detail.findViewById(R.id.order_status_title_TV);
        assertNotNull("its detail shows it completed, offering a review", Backend.await(() ->
                detail.getString(R.string.a_1850).equals(status.getText().toString())
                        ? Backend.findText(detail.getWindow().getDecorView(), detail.getString(R.string.a_1640)) : null));
    }

    @Test
    public void masterHandsInTheResultScreenshotFromTheDetail() throws Exception {
        String orderId = directOrderInService();
        signIn(master);
        OrderDetailActivity detail = openDetail(orderId);
        TextView done = detail.findViewById(R.id.order_detail_btn_one_TV);
        PlayJobsTest.waitFor(() -> done.isShown() ? Backend.findText(done, detail.getString(R.string.a_1648)) : null)
                .performClick();
        Intent toUpload = shadowOf(detail).getNextStartedActivity();
        assertEquals(UploadGameScreenshotActivity.class.getName(), toUpload.getComponent().getClassName());
        UploadGameScreenshotActivity upload = backend.open(UploadGameScreenshotActivity.class, toUpload);
        RecyclerView images = upload.findViewById(R.id.game_recycle);
        Backend.findText(images, ""); // lays the images out
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image).performClick();
        pickScreenshot(upload);
        upload.findViewById(R.id.btn_ok).performClick();

        assertEquals("the service is done", Integer.valueOf(4),
                Backend.await(() -> order().getIntValue("status") == 4 ? 4 : null));
        assertEquals("with the uploaded screenshot", 1, JSON.parseArray(order().getString("screen_list_url")).size());
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
    }

    @Test
    public void masterAsksForAPriceDifferenceInTheChat() throws Exception {
        String orderId = directOrderInService();
        signIn(master);
        SingleChatActivity chat = ImJobsTest.openChat(customerId, "Wren");
        TextView ask = chat.findViewById(R.id.btn_button1);
        ImJobsTest.awaitIm(() -> ask.isShown() ? Backend.findText(ask, chat.getString(R.string.a_1890)) : null).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_price)).setText("12.5");
        ((EditText) popup.findViewById(R.id.et_reason)).setText("Two more rounds");
        popup.findViewById(R.id.btn_ok).performClick();

        assertEquals("the backend keeps the price asked", "1250",
                Backend.await(() -> order().getString("price_difference")));
        assertEquals(orderId, order().getString("order_id"));
    }

    /** A rank-boosting order of the customer, paid and taken by the master in the order centre. */
    private String rankOrderInService() throws Exception {
        String orderId = backend.post("/play/order/create", auth(customer) + "&kind=rank&game_id=" + GAME
                + "&price=1500&payment_type=202").getString("order_id");
        backend.server.play().markPaid(orderId); // as the payment provider would report it
        backend.post("/play/order/grab", auth(master) + "&order_id=" + orderId);
        return orderId;
    }

    /** The customer's order of the master, paid and accepted by the master. */
    private String directOrderInService() throws Exception {
        String orderId = backend.post("/play/order/create", auth(customer) + "&kind=direct&god_id=" + masterId
                + "&game_id=" + GAME + "&hours=1&price=1000&payment_type=202").getString("order_id");
        backend.server.play().markPaid(orderId); // as the payment provider would report it
        backend.post("/play/order/operate", auth(master) + "&order_id=" + orderId + "&action=state&state=1");
        return orderId;
    }

    /** The order's detail, opened as the order list opens it. */
    private OrderDetailActivity openDetail(String orderId) {
        return backend.open(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", orderId));
    }

    /** Answers the picture picker the screen started with a picked screenshot. */
    private static void pickScreenshot(Activity screen) throws Exception {
        Intent toPicker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the picture picker opens", toPicker);
        File image = File.createTempFile("result", ".png");
        Files.write(image.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(image.getPath(), 0, 1, "image/png"));
        shadowOf(screen).receiveResult(toPicker, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
    }

    private JSONObject order() {
        return backend.server.play().orders().get(0);
    }

    private static String auth(JSONObject login) {
        return "user_id=" + login.getJSONObject("userinfo").getString("user_id") + "&token=" + login.getString("token");
    }

    /** Stores the registered user's session as the app does after a login. */
    private static void signIn(JSONObject login) {
        JSONObject user = login.getJSONObject("userinfo");
        MyApplication.getInstance().setLoginInfo(user.getString("user_id"), user.getString("username"),
                login.getString("password"), login.getString("token"), login.getString("access_token"),
                user.getString("avatar"), null, user.getString("gouhao"));
    }
}
