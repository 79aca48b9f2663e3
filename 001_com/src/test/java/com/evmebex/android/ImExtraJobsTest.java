package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.im.activity.SingleChatActivity;
import com.evmebex.android.link.AgreementNavigator;
import com.evmebex.android.main.activity.MsgPromptActivity;
import com.evmebex.android.main.activity.PossibleRecognizeActivity;
import com.evmebex.android.me.activity.MyMessageActivity;
import com.evmebex.android.news.activity.PublicActivity;
import com.evmebex.android.news.activity.RecommendActivity;
import com.evmebex.android.replay.activity.MyAboutPersonActivity;
import com.evmebex.android.replay.activity.OrderDirectionalActivity;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.constant.PublicType;
import com.evmebex.im.sdk.util.MessageStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

/**
 * More jobs of the IM chat and of finding people: in a one-to-one chat with a master, the master's
 * card offers an order, the voice-call button shows the master's price of a call and the order
 * panel lets the master accept a paid order; the master sees the users who booked them; a friend's
 * friend is offered as someone the user may know; the recommendations open with their first-visit tip;
 * the secretary's messages are listed; the message
 * centre lists a comment on the user's moment; the message prompt settings are kept. A master (with
 * a game and a call price) and a customer are registered on the backend stand-in; each test signs
 * in as the one whose job it is.
 */
@RunWith(RobolectricTestRunner.class)
public class ImExtraJobsTest {
    static {
        // each test's stand-in may listen on another loopback address: host names are looked up anew
        java.security.Security.setProperty("networkaddress.cache.ttl", "0");
    }

    private static final String MASTER_PHONE = "13731000001";
    private static final String CUSTOMER_PHONE = "13731000002";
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
                + "\"masters\":[{\"user_id\":\"" + masterId + "\",\"game_id\":" + GAME + ",\"desc\":\"Calm support\"}]},"
                + "\"voice\":{\"price\":10,\"masters\":[{\"god_id\":\"" + masterId + "\",\"uniprice\":30}]}}");
    }

    @After
    public void stopBackend() throws Exception {
        ImJobsTest.stopImService();
        backend.stop();
    }

    /** Stores the registered user's session as the app does after a login. */
    private static void signIn(JSONObject login) {
        JSONObject user = login.getJSONObject("userinfo");
        MyApplication.getInstance().setLoginInfo(user.getString("user_id"), user.getString("username"),
                login.getString("password"), login.getString("token"), login.getString("access_token"),
                user.getString("avatar"), null, user.getString("gouhao"));
    }

    /** The customer's order with the master, paid (waiting for the master to accept it). */
    private String paidOrderWithTheMaster() throws Exception {
        String orderId = backend.post("/play/order/create", "user_id=" + customerId + "&token=" + customer.getString("token")
                + "&kind=direct&god_id=" + masterId + "&game_id=" + GAME + "&hours=1&price=1000&payment_type=202")
                .getString("order_id");
        backend.server.play().markPaid(orderId); // as the payment provider would report it
        return orderId;
    }

    @Test
    public void mastersCardInTheChatOpensTheOrderForThatGame() throws Exception {
        signIn(customer);
        SingleChatActivity chat = ImJobsTest.openChat(masterId, "Luna");
        View cards = chat.findViewById(R.id.master_vp);
        assertNotNull("the chat shows the master's game card",
                ImJobsTest.awaitIm(() -> cards.getVisibility() == View.VISIBLE ? Backend.findText(cards, "Star Arena") : null));

        View card = Backend.findText(cards, "Star Arena");
        while (card.findViewById(R.id.btn_order) == null) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.btn_order).performClick();
        Intent order = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderDirectionalActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(GAME, order.getIntExtra("game_id", 0));
    }

    @Test
    public void voiceCallButtonShowsTheMastersPriceOfACall() throws Exception {
        signIn(customer);
        SingleChatActivity chat = ImJobsTest.openChat(masterId, "Luna");
        View call = chat.findViewById(R.id.btnVoiceCall);
        TextView price = chat.findViewById(R.id.tvVoicePrice);
        // the call itself runs in the voice service, whose audio engine (a native library) is not rebuilt
        assertNotNull("the chat offers to call the master at the master's price", ImJobsTest.awaitIm(() ->
                call.getVisibility() == View.VISIBLE && "30".equals(price.getText().toString()) ? true : null));
    }

    @Test
    public void masterAcceptsThePaidOrderFromTheChatsOrderPanel() throws Exception {
        String orderId = paidOrderWithTheMaster();
        signIn(master);
        SingleChatActivity chat = ImJobsTest.openChat(customerId, "Wren");
        View accept = chat.findViewById(R.id.btn_button2);
        assertNotNull("the order panel offers the master to accept the order", ImJobsTest.awaitIm(() ->
                chat.findViewById(R.id.rl_play_content).getVisibility() == View.VISIBLE && accept.getVisibility() == View.VISIBLE
                        ? Backend.findText(accept, chat.getString(R.string.a_1787)) : null));

        accept.performClick();
        assertEquals("the order is in service", Integer.valueOf(3), ImJobsTest.awaitIm(() -> {
            int status = backend.server.play().orders().get(0).getIntValue("status");
            return status == 3 ? status : null;
        }));
        assertEquals(orderId, backend.server.play().orders().get(0).getString("order_id"));
    }

    @Test
    public void masterSeesTheUsersWhoBookedThem() throws Exception {
        paidOrderWithTheMaster();
        signIn(master);
        Application app = RuntimeEnvironment.getApplication();
        AgreementNavigator.openArrangedList(app);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MyAboutPersonActivity.class.getName(), open.getComponent().getClassName());
        MyAboutPersonActivity list = Robolectric.buildActivity(MyAboutPersonActivity.class, open).setup().get();
        assertNotNull("the customer who booked the master is listed",
                Backend.await(() -> Backend.findText(list.getWindow().getDecorView(), "Wren")));
    }

    @Test
    public void friendOfAFriendIsOfferedAsSomeoneTheUserMayKnow() throws Exception {
        JSONObject third = backend.register("13731000003");
        String thirdId = third.getJSONObject("userinfo").getString("user_id");
        backend.post("/profile/modify", "user_id=" + thirdId + "&token=" + third.getString("token") + "&username=Orla");
        befriend(customer, master);
        befriend(master, third);
        signIn(customer);
        Application app = RuntimeEnvironment.getApplication();
        PossibleRecognizeActivity people = Robolectric.buildActivity(PossibleRecognizeActivity.class,
                new Intent(app, PossibleRecognizeActivity.class)).setup().get();
        TextView name = Backend.await(() -> Backend.findText(people.findViewById(R.id.list_possible_recognize), "Orla"));
        assertNotNull("the master's friend is offered", name);
        assertNotNull("with the friend in common", Backend.findText((View) name.getParent(), "Luna"));
    }

    /** The first invites the second, who accepts. */
    private static void befriend(JSONObject first, JSONObject second) throws Exception {
        String firstId = first.getJSONObject("userinfo").getString("user_id");
        String secondId = second.getJSONObject("userinfo").getString("user_id");
        ImJobsTest.pluto("/api/friends/add", firstId, first.getString("token"), "friend_id=" + secondId);
        ImJobsTest.pluto("/api/friends/agree", secondId, second.getString("token"), "friend_id=" + firstId);
    }

    /** The recommendations (the messages tab's entry) open with their first-visit tip, which a tap hides. */
    @Test
    public void recommendationsOpenWithTheirFirstVisitTip() throws Exception {
        signIn(customer);
        Application app = RuntimeEnvironment.getApplication();
        RecommendActivity list = Robolectric.buildActivity(RecommendActivity.class, new Intent(app, RecommendActivity.class))
                .setup().get();
        assertNull("the tip's stub is inflated", list.findViewById(R.id.vs_new_tips));
        ViewGroup page = (ViewGroup) list.findViewById(R.id.refreshLayout).getParent();
        View tip = page.getChildAt(page.getChildCount() - 1); // in the stub's place
        tip.performClick();
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void secretaryMessagesAreListed() throws Exception {
        signIn(customer);
        // the secretary's message reaches the user over the IM socket
        ContentMessage.Payload payload = new ContentMessage.Payload();
        payload.setContentType(1);
        payload.setContentSonType("1");
        payload.setContent("Welcome aboard, Wren");
        ContentMessage message = new ContentMessage();
        message.setUuid(UUID.randomUUID().toString());
        message.setSenderId(PublicType.Secretary.getValue());
        message.setReceiverId(Long.parseLong(customerId));
        message.setMessageTypeValue(MessageType.Public.getValue());
        message.setConversationId("4:" + PublicType.Secretary.getValue() + ":0");
        message.setTimestamp(System.currentTimeMillis());
        message.setPayload(payload);
        backend.server.im().deliver(Long.parseLong(customerId), message);
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull("the message arrives", ImJobsTest.awaitIm(() ->
                MessageStore.getAllChatMessages(app, MessageType.Public).isEmpty() ? null : true));

        PublicActivity secretary = Robolectric.buildActivity(PublicActivity.class, new Intent(app, PublicActivity.class))
                .setup().get();
        assertNotNull("the secretary's message is listed",
                Backend.findText(secretary.getWindow().getDecorView(), "Welcome aboard, Wren"));
    }

    @Test
    public void messageCentreListsACommentOnTheUsersMoment() throws Exception {
        signIn(customer);
        String feedId = backend.post("/feed/create", "user_id=" + customerId + "&token=" + customer.getString("token")
                + "&game_id=" + GAME + "&content=Ranked at last").getJSONObject("feedinfo").getString("id");
        backend.post("/feed/commentPost", "user_id=" + masterId + "&token=" + master.getString("token")
                + "&feed_id=" + feedId + "&content=Well played");
        Application app = RuntimeEnvironment.getApplication();
        MyMessageActivity centre = Robolectric.buildActivity(MyMessageActivity.class, new Intent(app, MyMessageActivity.class))
                .setup().get();
        View root = centre.getWindow().getDecorView();
        assertNotNull("the comment is listed", Backend.await(() -> Backend.findText(root, "Well played")));
        assertNotNull("with its author", Backend.findText(root, "Luna"));
        assertNotNull("and the moment", Backend.findText(root, "Ranked at last"));
    }

    @Test
    public void turnedOffPrivateChatPromptsStayOff() throws Exception {
        signIn(customer);
        Application app = RuntimeEnvironment.getApplication();
        MsgPromptActivity settings = Robolectric.buildActivity(MsgPromptActivity.class, new Intent(app, MsgPromptActivity.class))
                .setup().get();
        View privateChat = settings.findViewById(R.id.privatechat_layout);
        privateChat.performClick();
        assertEquals(R.drawable.switch_off, shadowOf(switchOf(privateChat).getDrawable()).getCreatedFromResId());

        MsgPromptActivity again = Robolectric.buildActivity(MsgPromptActivity.class, new Intent(app, MsgPromptActivity.class))
                .setup().get();
        assertEquals("the setting is kept for the user", R.drawable.switch_off,
                shadowOf(switchOf(again.findViewById(R.id.privatechat_layout)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.switch_on,
                shadowOf(switchOf(again.findViewById(R.id.groupchat_layout)).getDrawable()).getCreatedFromResId());
    }

    /** The switch image of a settings row. */
    private static ImageView switchOf(View row) {
        ViewGroup group = (ViewGroup) row;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ImageView) {
                return (ImageView) group.getChildAt(i);
            }
        }
        return null;
    }
}
