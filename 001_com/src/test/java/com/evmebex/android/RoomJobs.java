package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.chat.activity.ChatRoomManagerListActivity;
import com.evmebex.android.chat.activity.LYGSquareActivity;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.im.activity.RoomChatActivity;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.broadcast.ProcessBroadcastCenter;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.activity.ReportActivity;
import com.evmebex.android.share.ShareActivity;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.android.main.fragment.BottomNavigateFragment;
import com.evmebex.android.pay.activity.GotoPrepaidActivity;
import com.evmebex.android.replay.activity.OrderDispatchActivity;
import com.evmebex.android.redpacket.activity.GlobalRedPacketDetailsActivity;
import com.evmebex.android.redpacket.fragment.GlobalRedPacketDialogFragment;
import com.evmebex.android.redpacket.fragment.RedPacketDialogFragment;
import com.evmebex.android.redpacket.fragment.SendRedPacketDialogFragment;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.activity.BottomDialogPDConfirmOrder;
import com.evmebex.chatroom.bigemoji.BigExpressionDialog;
import com.evmebex.chatroom.activity.ChatRoom4MatchActivity;
import com.evmebex.chatroom.activity.ChatRoom4OrderActivity;
import com.evmebex.chatroom.activity.ChatRoomActivity;
import com.evmebex.chatroom.activity.ChatRoomCloseActivity;
import com.evmebex.chatroom.activity.ChatRoomEditHouseActivity;
import com.evmebex.chatroom.activity.ChatRoomEditNoticeActivity;
import com.evmebex.chatroom.activity.ChatRoomManagerActivity;
import com.evmebex.chatroom.activity.ChatRoomMemberManagerActivity;
import com.evmebex.chatroom.activity.ChatRoomLoadingActivity;
import com.evmebex.chatroom.activity.DialogMatchGenderSelect;
import com.evmebex.chatroom.activity.DialogNotice;
import com.evmebex.chatroom.activity.ChatRoomRankActivity;
import com.evmebex.chatroom.entity.Seat;
import com.evmebex.chatroom.floatwindow.ChatRoomFloatWindowLayout;
import com.evmebex.chatroom.helper.ChatRoomNavigator;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.dialog.ChatRoomMoneyFirstChargeDialog;
import com.evmebex.chatroom.download.GiftFileCache;
import com.evmebex.chatroom.download.GiftManageUtil;
import com.evmebex.chatroom.service.GiftDownloadService;
import com.evmebex.chatroom.dialog.ChatRoomUserDialog;
import com.evmebex.chatroom.widgets.SeatView;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.banner.CBLoopViewPager;
import com.evmebex.project.prefs.PreferenceUtil;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ChatModel;

/**
 * Jobs of the voice chat rooms, each through the screens as the app opens them (the loading screen, then the room):
 * queueing for the mic, being seated by the owner and leaving the seat; chatting; sending a gift the balance covers,
 * and the refusal of one it does not; a gift to all on mic; a batch of one gift; a gift from the knapsack; sending a red packet and grabbing one; the day rank; the owner editing the
 * notice, muting, kicking, blacklisting a user or making them an admin, and closing the room; the room's blacklist and banned
 * lists; a member reporting a user; sharing the room; the room's pendant opening its page; big expressions, locked or not; the closed room's page; a global red
 * packet; the first-charge offer, from the gift panel and from the balance tip; the owner renaming the room and
 * picking its tag, or a new cover, from the room's management; "my room" on the chat-room tab; the gift package download;
 * the dating room's gender check, heart choice, publishing and a pair's success page, and the order-dispatch room; the boss
 * seat; a super admin making the owner the auctioneer; the room's ranks dialog; the owner closing a seat's mic; the chat-room tab's banner; the floating window of a room whose screen is left; a line in an old
 * text room joined from the square, and that room's admin list. Rooms, wallets and what the other users do live in the stand-in.
 */
public abstract class RoomJobs {
    // Each job runs in a test class of its own (RoomSeatsTest ...), so in a JVM of its own: the room's singletons
    // would otherwise carry one test's room into the next.
    private static final long ROOM_ID = 9301;
    private static final String OWNER_PHONE = "13930000001";
    /** A room of the user who is logged in the app, in the tests of managing one's own room. */
    private static final long MY_ROOM_ID = 9302;
    private static final String MY_PHONE = "13930000018";
    private static final long DATING_ROOM_ID = 9303;
    private static final long ORDER_ROOM_ID = 9304;

    private Backend backend;
    private ActivityController<? extends ChatRoomActivity> roomScreen;
    private ChatRoomActivity room;
    private JSONObject owner;
    /** The stand-in's rooms, gifts and other room settings. */
    private JSONObject chatroomSeed;

    @Before
    public void startBackendWithARoom() throws Exception {
        MyApplication.prefs = new ChatModel();
        backend = Backend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        owner = backend.register(OWNER_PHONE);
        chatroomSeed = JSON.parseObject("{\"tags\":[{\"text\":\"Music\",\"img\":\"\"}],\"rooms\":[{\"id\":" + ROOM_ID
                + ",\"title\":\"Evening Songs\",\"template\":1,\"owner\":\"" + OWNER_PHONE + "\",\"tag\":[\"Music\"]},"
                + "{\"id\":" + MY_ROOM_ID + ",\"title\":\"My Corner\",\"template\":1,\"owner\":\"" + MY_PHONE + "\",\"tag\":[\"Music\"]}],"
                + "\"gifts\":[{\"gid\":11,\"name\":\"Rose\",\"gou_liang\":30,\"type\":1},"
                + "{\"gid\":12,\"name\":\"Castle\",\"gou_liang\":150,\"type\":1}],"
                + "\"sync\":{\"money_detail\":{\"use_type\":\"1\",\"hb_name\":\"RedBag\"}},"
                + "\"red_packet\":{\"config\":{\"number_min\":1,\"number_max\":10,\"dog_food_min\":10,\"dog_food_max\":1000,\"deac_length\":20}}}");
        seedRooms();
    }

    @After
    public void stopBackend() {
        if (roomScreen != null) {
            // the way the room menu's "leave" does it: the screen closes, then the user leaves the room
            roomScreen.get().finish();
            roomScreen.pause().stop().destroy();
            roomScreen.get().leaveRoom();
        }
        backend.stop();
    }

    public void queueingForTheMicSeatsTheUserOnceTheOwnerAcceptsAndTheUserCanLeaveTheSeat() throws Exception {
        String me = backend.logIn("13930000011");
        enterRoom();

        room.findViewById(R.id.btnApplySeat).performClick();
        assertNotNull("the stand-in has the user waiting for an ordinary seat", Backend.await(() ->
                queueHas(me) ? Boolean.TRUE : null));
        assertEquals("1", Backend.await(() -> room.findViewById(R.id.btnApplySort).getVisibility() == View.VISIBLE
                ? ((android.widget.TextView) room.findViewById(R.id.btnApplySort)).getText().toString() : null));

        ownerPost("/chatroom/queue/accept", "room_id=" + ROOM_ID + "&user_id=" + me + "&seat_type=3");
        Seat mine = Backend.await(() -> ChatRoomManager.getInstance().getSeatByUserId(me));
        assertNotNull("the room screen shows the user on a seat", mine);
        assertEquals(View.GONE, room.findViewById(R.id.btnApplySeat).getVisibility());

        // tapping the own seat opens the user card; its first action takes the user off the seat
        View mySeat = Backend.await(() -> seatViewOf(room.findViewById(R.id.seatsLayout), me));
        assertNotNull("the seat shows the user", mySeat);
        mySeat.performClick();
        Dialog card = Backend.await(() -> ShadowDialog.getLatestDialog() instanceof ChatRoomUserDialog
                && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        assertNotNull("the own seat opens the user card", card);
        card.findViewById(R.id.tv_Info).performClick();
        assertNotNull("the seat is empty again", Backend.await(() -> ChatRoomManager.getInstance().getSeatByUserId(me) == null
                && ownerPostQuietly("/chatroom/info", "room_id=" + ROOM_ID).getJSONObject("data").getJSONArray("seats").toJSONString().indexOf(me) < 0
                ? Boolean.TRUE : null));
        assertEquals(View.VISIBLE, room.findViewById(R.id.btnApplySeat).getVisibility());
    }

    public void aLineTypedInTheRoomReachesTheRoomsMessageList() throws Exception {
        backend.logIn("13930000012");
        enterRoom();
        EditText input = room.findViewById(R.id.ek_bar).findViewById(R.id.et_chat);
        input.setText("Anyone up for a duet?");
        room.findViewById(R.id.ek_bar).findViewById(R.id.btn_send).performClick();
        RecyclerView list = room.findViewById(R.id.recyclerView);
        assertNotNull("the line comes back from the room and shows in its message list",
                Backend.await(() -> Backend.findText(list, "Anyone up for a duet?")));
    }

    public void aGiftTheBalanceCoversGoesToTheSeatedOwnerAndLowersTheBalance() throws Exception {
        String me = backend.logIn("13930000013");
        giveDogFood("13930000013", 100);
        ownerSitsOnTheHostSeat();
        enterRoom();

        sendGift("Rose");
        assertNotNull("the stand-in has charged the gift to the sender in the room's ranks", Backend.await(() ->
                ownerPostQuietly("/chatroom/rank", "room_id=" + ROOM_ID + "&type=day").getJSONArray("data").toJSONString().contains("\"shz\":\"30\"")
                        ? Boolean.TRUE : null));
        TextView balance = room.findViewById(R.id.gou_liang_balance);
        assertNotNull("the panel shows what is left, as the stand-in tells it",
                Backend.await(() -> "70".contentEquals(balance.getText()) ? Boolean.TRUE : null));
        RecyclerView list = room.findViewById(R.id.recyclerView);
        assertNotNull("the gift shows in the room's messages", Backend.await(() -> Backend.findText(list, "Rose")));
    }

    public void aGiftDearerThanTheBalanceIsRefusedWithTheRechargeTip() throws Exception {
        backend.logIn("13930000014");
        giveDogFood("13930000014", 100);
        ownerSitsOnTheHostSeat();
        enterRoom();

        sendGift("Castle");
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull("a tip tells the balance is too low", tip);
        assertNotNull(Backend.findText(tip.getWindow().getDecorView(),
                RuntimeEnvironment.getApplication().getString(R.string.chat_room_balance_not_enough)));
        Backend.idle();
        assertEquals("nothing is sent: no ranks", "[]", ownerPost("/chatroom/rank", "room_id=" + ROOM_ID + "&type=day")
                .getJSONArray("data").toJSONString());
    }

    public void aGiftToAllOnMicGoesToEverySeatedUserAndIsChargedForEach() throws Exception {
        backend.logIn("13784000001");
        giveDogFood("13784000001", 100);
        JSONObject singer = backend.register("13784000002");
        ownerSitsOnTheHostSeat();
        signedPost(singer, "/chatroom/join", "room_id=" + ROOM_ID);
        signedPost(singer, "/chatroom/seat/take", "room_id=" + ROOM_ID + "&seat_id=3");
        ownerPost("/chatroom/queue/accept", "room_id=" + ROOM_ID + "&user_id="
                + singer.getJSONObject("userinfo").getString("user_id") + "&seat_type=3");
        enterRoom();
        assertNotNull("the room shows both on their seats", Backend.await(() ->
                ChatRoomManager.getInstance().getAllGiftUserCount() == 2 ? Boolean.TRUE : null));

        pickGift("Rose");
        View panel = room.findViewById(R.id.giftpanel_layout);
        panel.findViewById(R.id.gift_receiver_layout).performClick();
        ListView receivers = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("the receiver row offers all on mic first", "\u5168\u9ea6", receivers.getAdapter().getItem(0));
        receivers.performItemClick(null, 0, 0);
        panel.findViewById(R.id.send_gift_btn).performClick();
        assertNotNull("the stand-in has charged one gift per seat", Backend.await(() ->
                ownerPostQuietly("/chatroom/rank", "room_id=" + ROOM_ID + "&type=day").getJSONArray("data").toJSONString().contains("\"shz\":\"60\"")
                        ? Boolean.TRUE : null));
        assertEquals("the owner got one", "30.0", ownerPost("/chatroom/balance", "").getJSONObject("data").getString("favor"));
        assertEquals("the singer got one", "30.0", signedPost(singer, "/chatroom/balance", "").getJSONObject("data").getString("favor"));
        TextView balance = room.findViewById(R.id.gou_liang_balance);
        assertNotNull("the panel shows what is left", Backend.await(() -> "40".contentEquals(balance.getText()) ? Boolean.TRUE : null));
    }

    public void aGiftFromTheKnapsackIsTakenFromItAndNotFromTheBalance() throws Exception {
        String me = backend.logIn("13784000003");
        backend.server.loadSeed("{\"users\":[{\"identity\":\"13784000003\",\"profile\":{\"wallet\":{\"gou_liang\":100},"
                + "\"knapsack\":[{\"pg_id\":\"11\",\"pg_name\":\"Lucky Rose\",\"pg_gl\":\"30\",\"pg_use_num\":1,"
                + "\"pg_use_num_txt\":\"x1\",\"pg_use_type\":\"1\",\"pg_user_link_id\":\"501\"}]}}]}");
        ownerSitsOnTheHostSeat();
        enterRoom();
        // the room lays the panel out once, hidden, when its first gift list has come (a user's tap comes later)
        assertNotNull(Backend.await(() -> GiftFileCache.getInstance().getGiftList().isEmpty() ? null : Boolean.TRUE));
        Backend.idle(3);

        pickGift("Rose");
        View panel = room.findViewById(R.id.giftpanel_layout);
        panel.findViewById(R.id.knapsack_text).performClick();
        assertNotNull("the knapsack tab shows what the user owns", Backend.await(() -> {
            TextView item = Backend.findText(panel, "Lucky Rose");
            return item != null && item.isShown() ? item : null;
        }));
        panel.findViewById(R.id.send_gift_btn).performClick();
        assertNotNull("the owner gets the gift", Backend.await(() ->
                "30.0".equals(ownerPostQuietly("/chatroom/balance", "").getJSONObject("data").getString("favor")) ? Boolean.TRUE : null));
        JSONObject login = JSON.parseObject("{\"userinfo\":{\"user_id\":\"" + me + "\"}}");
        login.put("token", MyApplication.getInstance().getToken());
        assertEquals("the balance is not spent", 100, signedPost(login, "/chatroom/balance", "").getJSONObject("data").getIntValue("gou_liang_num"));
        assertNotNull("the used item leaves the knapsack", Backend.await(() -> Backend.findText(panel, "Lucky Rose") == null ? Boolean.TRUE : null));
    }

    public void aBatchOfOneGiftPickedInTheCountPickerIsChargedAndGivenTimesTheCount() throws Exception {
        backend.logIn("13785000001");
        giveDogFood("13785000001", 100);
        chatroomSeed.put("batch_gift", JSON.parseArray("[{\"id\":1,\"text\":\"One\",\"gift_num\":1},{\"id\":2,\"text\":\"Bunch\",\"gift_num\":3}]"));
        seedRooms();
        ownerSitsOnTheHostSeat();
        enterRoom();

        pickGift("Rose");
        View panel = room.findViewById(R.id.giftpanel_layout);
        panel.findViewById(R.id.gift_num_layout).performClick();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView bunch = Backend.await(() -> Backend.findText(picker, "Bunch"));
        assertNotNull("the count picker offers the room's batches", bunch);
        ((View) bunch.getParent()).performClick();
        assertNotNull("the panel shows the count picked", Backend.findText(panel, RuntimeEnvironment.getApplication().getString(R.string.a_1000111, 3)));
        panel.findViewById(R.id.send_gift_btn).performClick();
        assertNotNull("the owner gets three roses", Backend.await(() ->
                "90.0".equals(ownerPostQuietly("/chatroom/balance", "").getJSONObject("data").getString("favor")) ? Boolean.TRUE : null));
        TextView balance = room.findViewById(R.id.gou_liang_balance);
        assertNotNull("the panel shows what is left", Backend.await(() -> "10".contentEquals(balance.getText()) ? Boolean.TRUE : null));
    }

    public void aUserAppliesForTheOpenedBossSeatAndSitsOnTheBossChairOnceAccepted() throws Exception {
        String me = backend.logIn("13896000001");
        enterRoom();
        assertEquals("the boss seat is closed at first", View.GONE, room.findViewById(R.id.btnApplyBossSeat).getVisibility());
        ownerPost("/chatroom/seat/boss", "room_id=" + ROOM_ID + "&state=2");
        assertNotNull("the owner opens it: the room offers it", Backend.await(() ->
                room.findViewById(R.id.btnApplyBossSeat).getVisibility() == View.VISIBLE ? Boolean.TRUE : null));
        room.findViewById(R.id.btnApplyBossSeat).performClick();
        assertNotNull("the user waits for the boss seat", Backend.await(() -> ownerPostQuietly("/chatroom/queue/list",
                "room_id=" + ROOM_ID).getJSONObject("data").getJSONArray("boss_pending").toJSONString().contains(me) ? Boolean.TRUE : null));
        ownerPost("/chatroom/queue/accept", "room_id=" + ROOM_ID + "&user_id=" + me + "&seat_type=2");
        View chair = Backend.await(() -> seatViewOf(room.findViewById(R.id.seatsLayout), me));
        assertNotNull("the boss chair shows the user", chair);
        assertEquals(2, ((SeatView) chair).getData().getType());
    }

    public void aSuperAdminMakesTheOwnerTheAuctioneerFromTheRoomMenu() throws Exception {
        String me = backend.logIn("13896000004");
        chatroomSeed.put("super_admins", JSON.parseArray("[\"" + me + "\"]"));
        seedRooms();
        ownerPost("/chatroom/join", "room_id=" + ROOM_ID);
        enterRoom();
        confirmFromRoomMenu("\u8bbe\u7f6e\u62cd\u5356\u4eba");
        // the app names the owner by the number the stand-in gave the owner's account
        String ownerId = owner.getJSONObject("userinfo").getString("user_id");
        View chair = Backend.await(() -> seatViewOf(room.findViewById(R.id.seatsLayout), ownerId));
        assertNotNull("the host seat shows the owner", chair);
        assertEquals(1, ((SeatView) chair).getData().getType());
    }

    public void theMonthRankPageOfTheRoomListsTheGiver() throws Exception {
        backend.logIn("13896000002");
        JSONObject fan = backend.register("13896000003");
        backend.server.loadSeed("{\"users\":[{\"identity\":\"13896000003\",\"profile\":{\"username\":\"Mona\",\"wallet\":{\"gou_liang\":100}}}]}");
        ownerSitsOnTheHostSeat();
        signedPost(fan, "/chatroom/join", "room_id=" + ROOM_ID);
        signedPost(fan, "/chatroom/gift/send", "room_id=" + ROOM_ID + "&gift_id=11&receiver_id="
                + owner.getJSONObject("userinfo").getString("user_id"));
        enterRoom();
        room.findViewById(R.id.tvCongaiValue).performClick();
        android.support.v4.app.DialogFragment ranks = Backend.await(() ->
                (android.support.v4.app.DialogFragment) room.getSupportFragmentManager().findFragmentByTag("monthTopDialog"));
        assertNotNull("the room's ranks open", ranks);
        Backend.idle();
        ranks.getView().findViewById(R.id.ll_right).performClick();
        View month = Backend.await(() -> {
            for (android.support.v4.app.Fragment page : ranks.getChildFragmentManager().getFragments()) {
                if (page.getArguments().getInt("type") == 1 && page.getView() != null && Backend.findText(page.getView(), "Mona") != null) {
                    return page.getView();
                }
            }
            return null;
        });
        assertNotNull("the second page lists the giver", month);
    }

    public void aGuestOnASeatPicksAHeartWhenTheHostOpensTheHeartChoice() throws Exception {
        String me = backend.logIn("13896000004");
        JSONObject guest = backend.register("13896000005");
        backend.server.loadSeed("{\"users\":[{\"identity\":\"13896000004\",\"profile\":{\"gender\":2}},"
                + "{\"identity\":\"13896000005\",\"profile\":{\"username\":\"Leo\",\"gender\":1}}]}");
        addRoom(DATING_ROOM_ID, 2);
        ownerPost("/chatroom/join", "room_id=" + DATING_ROOM_ID);
        ownerPost("/chatroom/seat/take", "room_id=" + DATING_ROOM_ID + "&seat_id=1");
        signedPost(guest, "/chatroom/join", "room_id=" + DATING_ROOM_ID);
        ownerPost("/chatroom/seat/hug", "room_id=" + DATING_ROOM_ID + "&user_id="
                + guest.getJSONObject("userinfo").getString("user_id") + "&seat_id=4");
        ChatRoomActivity dating = enterRoom(DATING_ROOM_ID);
        ownerPost("/chatroom/seat/hug", "room_id=" + DATING_ROOM_ID + "&user_id=" + me + "&seat_id=3");
        assertNotNull(Backend.await(() -> ChatRoomManager.getInstance().getSeatByUserId(me)));

        // the host moves on to the heart choice: the guests on the seats are asked for theirs
        ownerPost("/chatroom/match/procedure", "room_id=" + DATING_ROOM_ID + "&procedure=2");
        android.support.v4.app.DialogFragment hearts = Backend.await(() -> (android.support.v4.app.DialogFragment)
                dating.getSupportFragmentManager().findFragmentByTag("dialogMatchSeatOperate"));
        assertNotNull("the heart choice opens", hearts);
        tapItem(Backend.await(() -> Backend.findText(hearts.getView(), "Leo")));
        assertNotNull("the stand-in has the heart for the guest", Backend.await(() -> ownerPostQuietly("/chatroom/messages",
                "room_id=" + DATING_ROOM_ID + "&last_id=0").toJSONString().contains("\"fav_name\":\"Leo\"") ? Boolean.TRUE : null));
    }

    public void aSeatItsGuestLeftDuringTheHeartChoiceOffersNoHeart() throws Exception {
        String me = backend.logIn("13896000012");
        JSONObject leo = backend.register("13896000013");
        JSONObject max = backend.register("13896000014");
        backend.server.loadSeed("{\"users\":[{\"identity\":\"13896000012\",\"profile\":{\"gender\":2}},"
                + "{\"identity\":\"13896000013\",\"profile\":{\"username\":\"Leo\",\"gender\":1}},"
                + "{\"identity\":\"13896000014\",\"profile\":{\"username\":\"Max\",\"gender\":1}}]}");
        long roomId = 9312;
        addRoom(roomId, 2);
        ownerPost("/chatroom/join", "room_id=" + roomId);
        ownerPost("/chatroom/seat/take", "room_id=" + roomId + "&seat_id=1");
        signedPost(leo, "/chatroom/join", "room_id=" + roomId);
        ownerPost("/chatroom/seat/hug", "room_id=" + roomId + "&user_id=" + leo.getJSONObject("userinfo").getString("user_id") + "&seat_id=4");
        signedPost(max, "/chatroom/join", "room_id=" + roomId);
        ownerPost("/chatroom/seat/hug", "room_id=" + roomId + "&user_id=" + max.getJSONObject("userinfo").getString("user_id") + "&seat_id=6");
        ChatRoomActivity dating = enterRoom(roomId);
        ownerPost("/chatroom/seat/hug", "room_id=" + roomId + "&user_id=" + me + "&seat_id=3");
        assertNotNull(Backend.await(() -> ChatRoomManager.getInstance().getSeatByUserId(me)));
        ownerPost("/chatroom/match/procedure", "room_id=" + roomId + "&procedure=2");
        android.support.v4.app.DialogFragment hearts = Backend.await(() -> (android.support.v4.app.DialogFragment)
                dating.getSupportFragmentManager().findFragmentByTag("dialogMatchSeatOperate"));
        assertNotNull("the heart choice opens", hearts);
        View leosSeat = Backend.await(() -> Backend.findText(hearts.getView(), "Leo"));
        while (!(leosSeat instanceof com.evmebex.chatroom.widgets.SeatView4MatchOperate)) {
            leosSeat = (View) leosSeat.getParent();
        }
        View leosHeart = leosSeat.findViewById(R.id.xdxzCheck);
        assertEquals("Leo's seat offers a heart", View.VISIBLE, leosHeart.getVisibility());

        // Leo leaves his seat while the choice is open; the user then picks Max
        signedPost(leo, "/chatroom/seat/leave", "room_id=" + roomId + "&seat_id=4");
        assertNotNull(Backend.await(() -> Backend.findText(hearts.getView(), "Leo") == null ? Boolean.TRUE : null));
        tapItem(Backend.findText(hearts.getView(), "Max"));
        assertEquals("the seat Leo left offers no heart", View.GONE, leosHeart.getVisibility());
    }

    public void aHeartAGuestGivesTheHostFliesInTheRoom() throws Exception {
        backend.logIn("13896000015");
        JSONObject ann = backend.register("13896000016");
        String annId = ann.getJSONObject("userinfo").getString("user_id");
        backend.server.loadSeed("{\"users\":[{\"identity\":\"13896000016\",\"profile\":{\"username\":\"Ann\",\"gender\":2}}]}");
        long roomId = 9313;
        addRoom(roomId, 2);
        ownerPost("/chatroom/join", "room_id=" + roomId);
        ownerPost("/chatroom/seat/take", "room_id=" + roomId + "&seat_id=1");
        signedPost(ann, "/chatroom/join", "room_id=" + roomId);
        ownerPost("/chatroom/seat/hug", "room_id=" + roomId + "&user_id=" + annId + "&seat_id=4");
        ChatRoomActivity dating = enterRoom(roomId);
        ownerPost("/chatroom/match/procedure", "room_id=" + roomId + "&procedure=2");

        View annsCover = ((com.evmebex.chatroom.widgets.SeatsLayoutCoverAnim4Match) dating.findViewById(R.id.coverAnim))
                .findView(ChatRoomManager.getInstance().indexOfSeat(ChatRoomManager.getInstance().getSeatByUserId(annId)));
        assertNull("nothing plays over Ann's seat yet", annsCover.getBackground());

        // Ann picks the host: the heart sets off from her seat towards the host's
        signedPost(ann, "/chatroom/match/heart", "room_id=" + roomId + "&user_id=" + owner.getJSONObject("userinfo").getString("user_id"));
        assertNotNull("the heart sets off from Ann's seat", Backend.await(annsCover::getBackground));
    }

    public void theHostPublishesAGuestsHeartAndAPairThatChoseEachOtherGetsTheSuccessPage() throws Exception {
        String me = backend.logIn("13896000006");
        JSONObject myLogin = JSON.parseObject("{\"userinfo\":{\"user_id\":\"" + me + "\"}}");
        myLogin.put("token", MyApplication.getInstance().getToken());
        JSONObject ann = backend.register("13896000007");
        JSONObject ben = backend.register("13896000008");
        backend.server.loadSeed("{\"users\":[{\"identity\":\"13896000007\",\"profile\":{\"username\":\"Ann\",\"gender\":2}},"
                + "{\"identity\":\"13896000008\",\"profile\":{\"username\":\"Ben\",\"gender\":1}}]}");
        long roomId = 9310;
        chatroomSeed.getJSONArray("rooms").add(JSON.parseObject("{\"id\":" + roomId
                + ",\"title\":\"Blind Date\",\"template\":2,\"owner\":\"13896000006\",\"tag\":[\"Music\"]}"));
        seedRooms();
        ChatRoomActivity dating = enterRoom(roomId);
        signedPost(myLogin, "/chatroom/seat/take", "room_id=" + roomId + "&seat_id=1");
        for (JSONObject guest : Arrays.asList(ann, ben)) {
            signedPost(guest, "/chatroom/join", "room_id=" + roomId);
            signedPost(myLogin, "/chatroom/seat/hug", "room_id=" + roomId + "&user_id=" + guest.getJSONObject("userinfo").getString("user_id"));
        }
        assertNotNull("the host sits on the host seat", Backend.await(() -> ChatRoomManager.getInstance().isCompere()
                && ChatRoomManager.getInstance().getSeatByUserId(ben.getJSONObject("userinfo").getString("user_id")) != null ? Boolean.TRUE : null));

        // the host's flow button: first the heart choice, in which the two choose each other, then publishing
        Backend.idle(20);
        dating.findViewById(R.id.ibFlowSmall).performClick();
        assertNotNull(Backend.await(() -> ChatRoomManager.getInstance().getRoomInfo().getRoom().getProcedure() == 2 ? Boolean.TRUE : null));
        signedPost(ann, "/chatroom/match/heart", "room_id=" + roomId + "&user_id=" + ben.getJSONObject("userinfo").getString("user_id"));
        signedPost(ben, "/chatroom/match/heart", "room_id=" + roomId + "&user_id=" + ann.getJSONObject("userinfo").getString("user_id"));
        Backend.idle(20);
        dating.findViewById(R.id.ibFlowSmall).performClick();
        android.support.v4.app.DialogFragment publish = Backend.await(() -> (android.support.v4.app.DialogFragment)
                dating.getSupportFragmentManager().findFragmentByTag("dialogMatchSeatOperate"));
        assertNotNull("the publishing opens", publish);
        tapItem(Backend.await(() -> Backend.findText(publish.getView(), "Ann")));
        Intent ok = Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull("the pair's success page opens", ok);
        assertEquals(com.evmebex.chatroom.activity.ChatRoom4MatchOKActivity.class.getName(), ok.getComponent().getClassName());
        Activity page = backend.open(com.evmebex.chatroom.activity.ChatRoom4MatchOKActivity.class, ok);
        assertEquals("Ann", ((TextView) page.findViewById(R.id.tvName0)).getText().toString());
        assertEquals("Ben", ((TextView) page.findViewById(R.id.tvName1)).getText().toString());
    }

    public void theOwnerClosesTheMicOfASeatFromItsUsersCard() throws Exception {
        String me = backend.logIn("13896000009");
        JSONObject myLogin = JSON.parseObject("{\"userinfo\":{\"user_id\":\"" + me + "\"}}");
        myLogin.put("token", MyApplication.getInstance().getToken());
        JSONObject singer = backend.register("13896000010");
        String singerId = singer.getJSONObject("userinfo").getString("user_id");
        long roomId = 9311;
        chatroomSeed.getJSONArray("rooms").add(JSON.parseObject("{\"id\":" + roomId
                + ",\"title\":\"Open Mic\",\"template\":1,\"owner\":\"13896000009\",\"tag\":[\"Music\"]}"));
        seedRooms();
        enterRoom(roomId);
        signedPost(singer, "/chatroom/join", "room_id=" + roomId);
        signedPost(myLogin, "/chatroom/seat/hug", "room_id=" + roomId + "&user_id=" + singerId + "&seat_id=3");
        View seat = Backend.await(() -> seatViewOf(room.findViewById(R.id.seatsLayout), singerId));
        assertNotNull("the singer's seat shows", seat);
        seat.performClick();
        Dialog card = Backend.await(() -> ShadowDialog.getLatestDialog() instanceof ChatRoomUserDialog
                && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        assertNotNull("the seat opens the singer's card", card);
        card.findViewById(R.id.tv_soundwheat).performClick();
        assertNotNull("the seat's mic is closed, in the stand-in and in the room", Backend.await(() ->
                ownerPostQuietly("/chatroom/info", "room_id=" + roomId).getJSONObject("data").getJSONArray("seats").getJSONObject(2).getIntValue("mute") == 1
                        && ChatRoomManager.getInstance().getSeatByUserId(singerId).isMute() ? Boolean.TRUE : null));
    }

    public void aBannerOfTheChatRoomTabOpensItsPage() throws Exception {
        backend.logIn("13896000011");
        chatroomSeed.put("banners", JSON.parseArray("[{\"id\":5,\"title\":\"Spring Party\",\"img\":\"\",\"jump\":\"https://h5.example/spring.html\"}]"));
        seedRooms();
        // the main screen opens on the tab the user left it on: the chat rooms
        PreferenceUtil.putInt(RuntimeEnvironment.getApplication(), "main_tab_fragment_postion", BottomNavigateFragment.TAB_CHAT_ROOM);
        MainActivity main = backend.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_CHAT_ROOM).getView();
        View pager = Backend.await(() -> tab.findViewById(R.id.banner).getVisibility() == View.VISIBLE
                ? ((ViewGroup) tab.findViewById(R.id.banner)).getChildAt(0) : null);
        assertTrue("the tab shows the banner", pager instanceof CBLoopViewPager);
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        BaseGreenWebViewActivity page = backend.openNext(BaseGreenWebViewActivity.class);
        assertFalse("the web view stays open on the banner's page", page.isFinishing());
        assertEquals("https://h5.example/spring.html", page.getIntent().getStringExtra("webview_url"));
    }

    public void theDayRankListsWhoGaveTheMostToday() throws Exception {
        backend.logIn("13930000016");
        JSONObject fan = backend.register("13930000017");
        backend.server.loadSeed("{\"users\":[{\"identity\":\"13930000017\",\"profile\":{\"username\":\"Rosa\",\"wallet\":{\"gou_liang\":100}}}]}");
        ownerSitsOnTheHostSeat();
        signedPost(fan, "/chatroom/join", "room_id=" + ROOM_ID);
        signedPost(fan, "/chatroom/gift/send", "room_id=" + ROOM_ID + "&gift_id=11&receiver_id="
                + owner.getJSONObject("userinfo").getString("user_id"));

        // the chat-room tab's guard ranking entry
        IntentManager.get().setClass(RuntimeEnvironment.getApplication(), ChatRoomRankActivity.class)
                .put("key_chatroom_rank_type", 0).startActivity(RuntimeEnvironment.getApplication());
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatRoomRankActivity ranks = backend.open(ChatRoomRankActivity.class, open);
        View page = ranks.findViewById(R.id.chatroom_rank_view_pager);
        TextView name = Backend.await(() -> Backend.findText(page, "Rosa"));
        assertNotNull("the giver is on the day rank", name);
    }

    public void theOwnerEditsTheRoomNoticeFromTheRoom() throws Exception {
        backend.logIn(MY_PHONE);
        enterRoom(MY_ROOM_ID);
        room.findViewById(R.id.tvNotice).performClick();
        DialogNotice notice = Backend.await(() -> (DialogNotice) room.getSupportFragmentManager().findFragmentByTag("dialogNotice"));
        assertNotNull("the notice opens", notice);
        notice.getView().findViewById(R.id.tvEdit).performClick();
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatRoomEditNoticeActivity.class.getName(), edit.getComponent().getClassName());
        ChatRoomEditNoticeActivity editor = backend.open(ChatRoomEditNoticeActivity.class, edit);
        ((EditText) editor.findViewById(R.id.et_input_room_name)).setText("Our rules");
        ((EditText) editor.findViewById(R.id.editTextContent)).setText("Be kind, take turns on the mic.");
        editor.findViewById(R.id.title_bar_title_right_TV).performClick();
        assertNotNull("the stand-in keeps the new notice", Backend.await(() -> {
            JSONObject info = signedPostQuietly(null, "/chatroom/info", "room_id=" + MY_ROOM_ID);
            return info == null ? null : "Our rules".equals(info.getJSONObject("data").getJSONObject("room").getString("notice_title"))
                    && "Be kind, take turns on the mic.".equals(info.getJSONObject("data").getJSONObject("room").getString("notice_content"))
                    ? Boolean.TRUE : null;
        }));
        assertNotNull("the editor closes once saved", Backend.await(() -> editor.isFinishing() ? Boolean.TRUE : null));
    }

    public void theOwnerMutesAUserFromTheirLineInTheChat() throws Exception {
        backend.logIn(MY_PHONE);
        JSONObject fan = backend.register("13930000019");
        backend.server.loadSeed("{\"users\":[{\"identity\":\"13930000019\",\"profile\":{\"username\":\"Milo\"}}]}");
        enterRoom(MY_ROOM_ID);
        signedPost(fan, "/chatroom/join", "room_id=" + MY_ROOM_ID);
        signedPost(fan, "/chatroom/message/send", "room_id=" + MY_ROOM_ID + "&content=hello+there&type=1");

        manageFromTheirLine("hello there", R.string.chatroom_admin_mute);
        Dialog confirm = ShadowDialog.getLatestDialog();
        Backend.findText(confirm.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.a_2476)).performClick();
        assertNotNull("the muted user can no longer chat in the room", Backend.await(() ->
                signedPostQuietly(fan, "/chatroom/message/send", "room_id=" + MY_ROOM_ID + "&content=still+here&type=1") == null
                        ? Boolean.TRUE : null));
    }

    /** Opens the room's menu (the close button), taps the item and confirms its dialog. */
    private void confirmFromRoomMenu(String item) {
        room.findViewById(R.id.ibClose).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the room menu opens", menu);
        Backend.findText(menu.getContentView(), item).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        Backend.findText(confirm.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.a_2476)).performClick();
    }

    public void theOwnerClosesTheRoomFromItsMenu() throws Exception {
        backend.logIn(MY_PHONE);
        enterRoom(MY_ROOM_ID);
        confirmFromRoomMenu("\u5173\u95ed\u623f\u95f4");
        assertNotNull("the room screen closes", Backend.await(() -> room.isFinishing() ? Boolean.TRUE : null));
        assertNotNull("members can no longer enter", Backend.await(() ->
                signedPostQuietly(null, "/chatroom/info", "room_id=" + MY_ROOM_ID) == null ? Boolean.TRUE : null));
    }

    public void aRedPacketSentFromTheGiftPanelIsPaidAndOfferedInTheRoom() throws Exception {
        String me = backend.logIn("13930000020");
        giveDogFood("13930000020", 100);
        enterRoom();

        pickGift("RedBag");
        room.findViewById(R.id.giftpanel_layout).findViewById(R.id.send_gift_btn).performClick();
        SendRedPacketDialogFragment form = Backend.await(() -> (SendRedPacketDialogFragment)
                room.getSupportFragmentManager().findFragmentByTag("sendRedPacketDialogFragment"));
        assertNotNull("the red packet form opens", form);
        Backend.idle();
        ((EditText) form.getView().findViewById(R.id.et_red_packet_num)).setText("3");
        ((EditText) form.getView().findViewById(R.id.et_red_food_num)).setText("30");
        form.getView().findViewById(R.id.tvb_send).performClick();
        // the stand-in takes the dog food before it lays the packet out
        assertNotNull("the room offers the packet", Backend.await(() -> {
            JSONObject list = signedPostQuietly(null, "/redpacket/list", "room_id=" + ROOM_ID + "&mold=1");
            return list != null && list.toJSONString().contains(me) ? Boolean.TRUE : null;
        }));
    }

    public void aRedPacketSpendsTheBalanceToppedUpWhileItsFormIsOpen() throws Exception {
        backend.logIn("13930000023");
        giveDogFood("13930000023", 100);
        enterRoom();
        pickGift("RedBag");
        room.findViewById(R.id.giftpanel_layout).findViewById(R.id.send_gift_btn).performClick();
        SendRedPacketDialogFragment form = Backend.await(() -> (SendRedPacketDialogFragment)
                room.getSupportFragmentManager().findFragmentByTag("sendRedPacketDialogFragment"));
        assertNotNull("the red packet form opens", form);
        Backend.idle();
        giveDogFood("13930000023", 200);
        ProcessBroadcastCenter.getInstance().action("com.evmebex.android.pay.activity.gotoPrepaidActivity.suc").broadcast(room);
        assertNotNull("the form shows the new balance", Backend.await(() ->
                Backend.findText(form.getView(), "200")));
        ((EditText) form.getView().findViewById(R.id.et_red_packet_num)).setText("3");
        ((EditText) form.getView().findViewById(R.id.et_red_food_num)).setText("150");
        form.getView().findViewById(R.id.tvb_send).performClick();
        assertNotNull("the room offers a packet of all 150", Backend.await(() -> {
            JSONObject list = signedPostQuietly(null, "/redpacket/list", "room_id=" + ROOM_ID + "&mold=1");
            return list != null && list.toJSONString().contains("\"dog_food\":150") ? Boolean.TRUE : null;
        }));
    }

    public void aUserGrabsTheRedPacketTheOwnerSentFromTheRoomsPendant() throws Exception {
        String me = backend.logIn("13930000021");
        giveDogFood(OWNER_PHONE, 100);
        ownerPost("/chatroom/join", "room_id=" + ROOM_ID);
        ownerPost("/redpacket/send", "room_id=" + ROOM_ID + "&mold=1&number=2&dog_food=20&desc=cheers");
        enterRoom();

        View pendant = room.findViewById(R.id.red_packet_pendant);
        assertNotNull("the room shows the packet's pendant", Backend.await(() -> pendant.getVisibility() == View.VISIBLE ? Boolean.TRUE : null));
        pendant.findViewById(R.id.iv_red_packet_pendant).performClick();
        RedPacketDialogFragment packet = Backend.await(() -> (RedPacketDialogFragment)
                room.getSupportFragmentManager().findFragmentByTag("redPacketDialogFragment"));
        assertNotNull("the packet opens", packet);
        Backend.idle();
        packet.getView().findViewById(R.id.iv_open_anim).performClick();
        assertNotNull("the stand-in gave the user a share", Backend.await(() -> {
            JSONObject details = signedPostQuietly(null, "/redpacket/details", "red_package_id=1");
            return details != null && details.getJSONObject("data").getJSONArray("receive_list").toJSONString().contains(me)
                    ? Boolean.TRUE : null;
        }));
    }

    public void theOwnerMakesAUserAnAdminFromTheirLineInTheChat() throws Exception {
        backend.logIn(MY_PHONE);
        JSONObject fan = backend.register("13740000001");
        enterRoom(MY_ROOM_ID);
        signedPost(fan, "/chatroom/join", "room_id=" + MY_ROOM_ID);
        signedPost(fan, "/chatroom/message/send", "room_id=" + MY_ROOM_ID + "&content=can+I+help&type=1");

        manageFromTheirLine("can I help", R.string.chatroom_admin_set_manager);
        String fanId = fan.getJSONObject("userinfo").getString("user_id");
        assertNotNull("the room's admins list the user", Backend.await(() ->
                signedPostQuietly(null, "/chatroom/members", "room_id=" + MY_ROOM_ID + "&role=3").toJSONString().contains(fanId)
                        ? Boolean.TRUE : null));
    }

    public void theOwnerMakesAMemberAnAdminFromTheRoomsMemberList() throws Exception {
        backend.logIn(MY_PHONE);
        JSONObject fan = backend.register("13740000031");
        backend.server.loadSeed("{\"users\":[{\"identity\":\"13740000031\",\"profile\":{\"username\":\"Lena\"}}]}");
        enterRoom(MY_ROOM_ID);
        signedPost(fan, "/chatroom/join", "room_id=" + MY_ROOM_ID);
        room.findViewById(R.id.ibClose).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Backend.findText(menu.getContentView(), "\u623f\u95f4\u7ba1\u7406").performClick();
        backend.openNext(ChatRoomManagerActivity.class).findViewById(R.id.rl_member_manager).performClick();
        Activity members = backend.openNext(com.evmebex.chatroom.activity.AdministrationMemberActivity.class);
        View name = Backend.await(() -> Backend.findText(members.getWindow().getDecorView(), "Lena"));
        assertNotNull("the member list shows the user", name);
        tapItem(name);
        Dialog card = Backend.await(() -> ShadowDialog.getLatestDialog() instanceof ChatRoomUserDialog
                && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        assertNotNull("the row opens the user's card", card);
        card.findViewById(R.id.tvb_tag).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        String label = RuntimeEnvironment.getApplication().getString(R.string.chatroom_admin_set_manager);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(i);
            }
        }
        assertNotNull("the user's row shows the admin badge", Backend.await(() -> {
            View row = Backend.findText(members.getWindow().getDecorView(), "Lena");
            while (row != null && row.findViewById(R.id.ivRole) == null) {
                row = (View) row.getParent();
            }
            return row != null && row.findViewById(R.id.ivRole).getVisibility() == View.VISIBLE ? Boolean.TRUE : null;
        }));
    }

    public void theOwnerKicksAUserOutFromTheirLineInTheChat() throws Exception {
        backend.logIn(MY_PHONE);
        JSONObject fan = backend.register("13740000002");
        enterRoom(MY_ROOM_ID);
        signedPost(fan, "/chatroom/join", "room_id=" + MY_ROOM_ID);
        signedPost(fan, "/chatroom/message/send", "room_id=" + MY_ROOM_ID + "&content=spam+spam&type=1");

        manageFromTheirLine("spam spam", R.string.chatroom_admin_kick);
        Dialog confirm = ShadowDialog.getLatestDialog();
        Backend.findText(confirm.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.a_2476)).performClick();
        String fanId = fan.getJSONObject("userinfo").getString("user_id");
        assertNotNull("the user is out of the room", Backend.await(() ->
                !signedPostQuietly(null, "/chatroom/members", "room_id=" + MY_ROOM_ID + "&role=1").toJSONString().contains(fanId)
                        ? Boolean.TRUE : null));
        assertNull("and may not come back for a while", signedPostQuietly(fan, "/chatroom/join", "room_id=" + MY_ROOM_ID));
    }

    public void aMemberSeesTheClosedRoomsPageAndSubscribesTheRoom() throws Exception {
        backend.logIn("13740000003");
        JSONObject fan = backend.register("13740000004");
        backend.server.loadSeed("{\"users\":[{\"identity\":\"13740000004\",\"profile\":{\"username\":\"Rosa\",\"wallet\":{\"gou_liang\":100}}}]}");
        ownerSitsOnTheHostSeat();
        signedPost(fan, "/chatroom/join", "room_id=" + ROOM_ID);
        signedPost(fan, "/chatroom/gift/send", "room_id=" + ROOM_ID + "&gift_id=11&receiver_id="
                + owner.getJSONObject("userinfo").getString("user_id"));
        enterRoom();

        ownerPost("/chatroom/close", "room_id=" + ROOM_ID);
        Intent closed = Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull("the room screen opens the closed-room page", closed);
        assertEquals(ChatRoomCloseActivity.class.getName(), closed.getComponent().getClassName());
        ChatRoomCloseActivity page = backend.open(ChatRoomCloseActivity.class, closed);
        assertEquals("the room's love value", "30", ((TextView) page.findViewById(R.id.tv_favor)).getText().toString());
        assertNotNull("the top giver", Backend.findText(page.findViewById(R.id.ll_top3), "Rosa"));
        View subscribe = page.findViewById(R.id.tv_subscribe);
        assertNotNull(Backend.await(() -> subscribe.getVisibility() == View.VISIBLE ? Boolean.TRUE : null));
        subscribe.performClick();
        assertNotNull("the page shows the room subscribed, as the stand-in answered",
                Backend.await(() -> !subscribe.isEnabled() ? Boolean.TRUE : null));
    }

    public void aGlobalRedPacketOfferedOnEnteringARoomPaysDogFood() throws Exception {
        backend.logIn("13740000005");
        chatroomSeed.put("global_red_packets", JSON.parseArray("[{\"position\":\"1\",\"type\":\"1\",\"value\":\"50\",\"number\":1}]"));
        seedRooms();
        enterRoom();

        GlobalRedPacketDialogFragment packet = Backend.await(() -> (GlobalRedPacketDialogFragment)
                room.getSupportFragmentManager().findFragmentByTag("global_red_packet_1"));
        assertNotNull("entering the room offers the global packet", packet);
        Backend.idle();
        packet.getView().findViewById(R.id.iv_open_anim).performClick();
        Intent opened = Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull("the packet opens what it gave", opened);
        assertEquals(GlobalRedPacketDetailsActivity.class.getName(), opened.getComponent().getClassName());
        GlobalRedPacketDetailsActivity details = backend.open(GlobalRedPacketDetailsActivity.class, opened);
        assertEquals("50", ((TextView) details.findViewById(R.id.tv_gift_name)).getText().toString());
        assertEquals("the packet is had: there is no second one", "0", backend.post("/redpacket/receiveGlobal",
                "position=1&relation_id=" + ROOM_ID + "&token=" + owner.getString("token") + "&user_id="
                        + owner.getJSONObject("userinfo").getString("user_id")).getString("type"));
    }

    public void theFirstChargeOfferInTheGiftPanelLeadsToTheRechargeScreen() throws Exception {
        backend.logIn("13740000006");
        giveDogFood("13740000006", 100);
        JSONObject sync = chatroomSeed.getJSONObject("sync");
        sync.put("buy_first", "2");
        sync.put("android_620", putFile("/cdn/chatroom/first_charge.png", png()));
        seedRooms();
        enterRoom();

        pickGift("Rose");
        View offer = room.findViewById(R.id.giftpanel_layout).findViewById(R.id.iv_first_charge);
        assertEquals("the panel offers the first charge in place of the recharge button", View.VISIBLE, offer.getVisibility());
        offer.performClick();
        ChatRoomMoneyFirstChargeDialog guide = Backend.await(() -> (ChatRoomMoneyFirstChargeDialog)
                room.getSupportFragmentManager().findFragmentByTag("firstChargeDialog"));
        assertNotNull("the first-charge guide opens", guide);
        View apply = guide.getView().findViewById(R.id.tv_apply);
        assertNotNull("its offer picture loads", Backend.await(() -> apply.getVisibility() == View.VISIBLE ? Boolean.TRUE : null));
        apply.performClick();
        Intent recharge = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GotoPrepaidActivity.class.getName(), recharge.getComponent().getClassName());
    }

    public void theBalanceTipOfAGiftDearerThanTheBalanceLeadsThroughTheFirstChargeGuideToTheRechargeScreen() throws Exception {
        backend.logIn("13783000001");
        giveDogFood("13783000001", 100);
        JSONObject sync = chatroomSeed.getJSONObject("sync");
        sync.put("buy_first", "2");
        sync.put("android_620", putFile("/cdn/chatroom/first_charge.png", png()));
        seedRooms();
        ownerSitsOnTheHostSeat();
        enterRoom();

        sendGift("Castle");
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull("a tip tells the balance is too low", tip);
        Backend.findText(tip.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.chat_room_go_recharge)).performClick();
        ChatRoomMoneyFirstChargeDialog guide = Backend.await(() -> (ChatRoomMoneyFirstChargeDialog)
                room.getSupportFragmentManager().findFragmentByTag("firstChargeDialog"));
        assertNotNull("while the first charge is open, \"go recharge\" opens the first-charge guide", guide);
        View apply = Backend.await(() -> guide.getView() != null && guide.getView().findViewById(R.id.tv_apply).getVisibility() == View.VISIBLE
                ? guide.getView().findViewById(R.id.tv_apply) : null);
        assertNotNull("its offer picture loads", apply);
        apply.performClick();
        Intent recharge = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GotoPrepaidActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("the recharge screen starts from the balance", 100L, recharge.getLongExtra("money", -1));
    }

    public void theOwnerRenamesTheRoomAndPicksAnotherTagFromTheRoomsManagement() throws Exception {
        backend.logIn(MY_PHONE);
        chatroomSeed.getJSONArray("tags").add(JSON.parseObject("{\"text\":\"Games\",\"img\":\"\"}"));
        seedRooms();
        enterRoom(MY_ROOM_ID);
        room.findViewById(R.id.ibClose).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the room menu opens", menu);
        Backend.findText(menu.getContentView(), "\u623f\u95f4\u7ba1\u7406").performClick();
        Intent manage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatRoomManagerActivity.class.getName(), manage.getComponent().getClassName());
        ChatRoomManagerActivity manager = backend.open(ChatRoomManagerActivity.class, manage);
        manager.findViewById(R.id.rl_edit_chatroom).performClick();
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatRoomEditHouseActivity.class.getName(), edit.getComponent().getClassName());
        ChatRoomEditHouseActivity editor = backend.open(ChatRoomEditHouseActivity.class, edit);
        TextView games = Backend.await(() -> Backend.findText(editor.findViewById(R.id.flow), "Games"));
        assertNotNull("the editor offers the tags", games);
        ((EditText) editor.findViewById(R.id.et_input_room_name)).setText("Late Night Games");
        ((EditText) editor.findViewById(R.id.editTextContent)).setText("Welcome, grab a seat.");
        games.performClick();
        editor.findViewById(R.id.title_bar_title_right_TV).performClick();
        assertNotNull("the stand-in keeps the new name and tag", Backend.await(() -> {
            JSONObject info = signedPostQuietly(null, "/chatroom/info", "room_id=" + MY_ROOM_ID);
            JSONObject stored = info == null ? null : info.getJSONObject("data").getJSONObject("room");
            return stored != null && "Late Night Games".equals(stored.getString("title"))
                    && "[\"Games\"]".equals(stored.getJSONArray("tag").toJSONString()) ? Boolean.TRUE : null;
        }));
        assertNotNull("the editor closes once saved", Backend.await(() -> editor.isFinishing() ? Boolean.TRUE : null));
    }

    public void renamingARoomWhoseTagHoldsAnotherTagsTextKeepsItsOneTag() throws Exception {
        chatroomSeed.getJSONArray("tags").add(JSON.parseObject("{\"text\":\"Pop Music\",\"img\":\"\"}"));
        chatroomSeed.getJSONArray("rooms").getJSONObject(1).put("tag", JSON.parseArray("[\"Pop Music\"]"));
        ChatRoomEditHouseActivity editor = openTheRoomEditor("Pop Music");
        ((EditText) editor.findViewById(R.id.et_input_room_name)).setText("Late Night Songs");
        ((EditText) editor.findViewById(R.id.editTextContent)).setText("Welcome, grab a seat.");
        editor.findViewById(R.id.title_bar_title_right_TV).performClick();
        JSONObject stored = Backend.await(() -> {
            JSONObject info = signedPostQuietly(null, "/chatroom/info", "room_id=" + MY_ROOM_ID);
            JSONObject saved = info == null ? null : info.getJSONObject("data").getJSONObject("room");
            return saved != null && "Late Night Songs".equals(saved.getString("title")) ? saved : null;
        });
        assertNotNull("the stand-in keeps the new name", stored);
        assertEquals("[\"Pop Music\"]", stored.getJSONArray("tag").toJSONString());
    }

    public void aTagPickedForARoomWithoutOneLetsTheOwnerSave() throws Exception {
        chatroomSeed.getJSONArray("rooms").getJSONObject(1).put("tag", JSON.parseArray("[]"));
        ChatRoomEditHouseActivity editor = openTheRoomEditor("Music");
        ((EditText) editor.findViewById(R.id.et_input_room_name)).setText("Late Night Songs");
        ((EditText) editor.findViewById(R.id.editTextContent)).setText("Welcome, grab a seat.");
        Backend.findText(editor.findViewById(R.id.flow), "Music").performClick();
        assertTrue("the save button is enabled", editor.findViewById(R.id.title_bar_title_right_TV).isEnabled());
    }

    public void theOwnerPicksANewCoverFromTheRoomsManagementAndTheRoomShowsTheUploadedPicture() throws Exception {
        backend.logIn(MY_PHONE);
        enterRoom(MY_ROOM_ID);
        room.findViewById(R.id.ibClose).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Backend.findText(menu.getContentView(), "\u623f\u95f4\u7ba1\u7406").performClick();
        backend.openNext(ChatRoomManagerActivity.class).findViewById(R.id.rl_edit_chatroom).performClick();
        ChatRoomEditHouseActivity editor = backend.openNext(ChatRoomEditHouseActivity.class);
        assertNotNull("the room's tag is chosen", Backend.await(() -> Backend.findText(editor.findViewById(R.id.flow), "Music")));
        editor.findViewById(R.id.iv_room_icon).performClick();
        Intent toPicker = shadowOf(editor).getNextStartedActivityForResult().intent;
        File image = File.createTempFile("cover", ".png");
        byte[] picture = png();
        Files.write(image.toPath(), picture);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(image.getPath(), 0, PictureMimeType.ofImage(), "image/png"));
        shadowOf(editor).receiveResult(toPicker, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        ((EditText) editor.findViewById(R.id.editTextContent)).setText("Welcome, grab a seat.");
        editor.findViewById(R.id.title_bar_title_right_TV).performClick();
        assertNotNull("the editor closes once saved", Backend.await(() -> editor.isFinishing() ? Boolean.TRUE : null));

        // the cover as the room list, the loading screen and the editor show it: the room's id and update time
        JSONObject stored = ownerPost("/chatroom/info", "room_id=" + MY_ROOM_ID)
                .getJSONObject("data").getJSONObject("room");
        URL cover = new URL(ImageLoader.getInstance().getRoomAvatarUrl(String.valueOf(MY_ROOM_ID), stored.getString("t")));
        HttpURLConnection get = (HttpURLConnection) new URL(backend.server.httpBase() + cover.getFile()).openConnection();
        assertEquals(cover.toString(), 200, get.getResponseCode());
        try (InputStream in = get.getInputStream()) {
            assertTrue("the room's cover is the uploaded picture", Arrays.equals(picture, in.readAllBytes()));
        }
    }

    public void theOwnerEntersTheirRoomFromMyRoomOnTheRoomTab() throws Exception {
        backend.logIn(MY_PHONE);
        // the main screen opens on the tab the user left it on: the chat rooms
        PreferenceUtil.putInt(RuntimeEnvironment.getApplication(), "main_tab_fragment_postion", BottomNavigateFragment.TAB_CHAT_ROOM);
        MainActivity main = backend.open(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View roomTab = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_CHAT_ROOM).getView();
        ViewGroup mine = roomTab.findViewById(com.evmebex.android.R.id.ll_mine_room);
        TextView mineRoom = Backend.await(() -> Backend.findText(mine, "My Corner"));
        assertNotNull("\"my room\" shows the user's own room", mineRoom);
        assertNull("and no room of another owner", Backend.findText(mine, "Evening Songs"));
        mine.getChildAt(0).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("a tap enters it", ChatRoomLoadingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MY_ROOM_ID, ((ChatRoomEntity) next.getParcelableExtra("ChatRoomEntity")).getId());
    }

    public void aNewerGiftPackageIsFetchedFromTheCdnAndUnpacked() throws Exception {
        backend.logIn("13740000007");
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            out.putNextEntry(new java.util.zip.ZipEntry("11/rose.png"));
            out.write(png());
            out.closeEntry();
        }
        String md5 = String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(zip.toByteArray())));
        JSONObject giftPackage = new JSONObject();
        giftPackage.put("v", md5);
        giftPackage.put("url", putFile("/cdn/chatroom/gifts-" + md5 + ".zip", zip.toByteArray()));
        chatroomSeed.put("gift_package", giftPackage);
        seedRooms();
        enterRoom();

        Intent download = Backend.await(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            return started != null && GiftDownloadService.class.getName().equals(started.getComponent().getClassName()) ? started : null;
        });
        assertNotNull("the room starts the gift download", download);
        Robolectric.buildService(GiftDownloadService.class, download).create().startCommand(0, 1);
        File unpacked = new File(GiftManageUtil.getInstance().getGiftUnzipDir(md5), "11/rose.png");
        assertNotNull("the package is fetched, checked and unpacked", Backend.await(() -> unpacked.isFile() ? Boolean.TRUE : null));
        // the service records the package's version back on the main thread, after the unzip
        assertNotNull("its version is recorded", Backend.await(() ->
                md5.equals(GiftManageUtil.getInstance().getGiftSyncEntity().getVersion()) ? Boolean.TRUE : null));
    }

    public void aDatingRoomAsksForTheGenderBeforeTheUserJoinsTheMatch() throws Exception {
        String me = backend.logIn("13740000008");
        addRoom(DATING_ROOM_ID, 2);
        ChatRoomActivity dating = enterRoom(DATING_ROOM_ID);
        assertTrue("the dating template opens the dating room", dating instanceof ChatRoom4MatchActivity);

        // "I want to join": the user has told no gender yet
        dating.findViewById(R.id.ibFlowSmall).performClick();
        DialogMatchGenderSelect gender = Backend.await(() -> (DialogMatchGenderSelect)
                dating.getSupportFragmentManager().findFragmentByTag("dialogMatchGenderSelect"));
        assertNotNull("the room asks for the gender first", gender);
        assertFalse("nobody joins without one", queueHas(DATING_ROOM_ID, me));
        Backend.idle();
        gender.getView().findViewById(R.id.ibWoman).performClick();
        assertNotNull("the gender is saved and the question closes", Backend.await(() -> !gender.isAdded() ? Boolean.TRUE : null));
        Backend.idle(20);
        dating.findViewById(R.id.ibFlowSmall).performClick();
        assertNotNull("now the user waits for a seat in the match", Backend.await(() -> queueHas(DATING_ROOM_ID, me) ? Boolean.TRUE : null));
    }

    public void anOrderDispatchedInTheOrderRoomListsTheMastersWhoGrabbedIt() throws Exception {
        backend.logIn("13740000009");
        JSONObject master = backend.register("13740000010");
        backend.server.loadSeed("{\"users\":[{\"identity\":\"13740000010\",\"profile\":{\"username\":\"Kai\"}}]}");
        String masterId = master.getJSONObject("userinfo").getString("user_id");
        addRoom(ORDER_ROOM_ID, 3);
        ownerPost("/chatroom/join", "room_id=" + ORDER_ROOM_ID);
        ownerPost("/chatroom/seat/take", "room_id=" + ORDER_ROOM_ID + "&seat_id=1");
        signedPost(master, "/chatroom/join", "room_id=" + ORDER_ROOM_ID);
        ownerPost("/chatroom/seat/hug", "room_id=" + ORDER_ROOM_ID + "&user_id=" + masterId + "&seat_id=2");
        ChatRoomActivity orders = enterRoom(ORDER_ROOM_ID);
        assertTrue("the order template opens the order-dispatch room", orders instanceof ChatRoom4OrderActivity);

        // the host dispatches a play order; the master on the god seat grabs it
        ownerPost("/chatroom/order/dispatch", "room_id=" + ORDER_ROOM_ID + "&game_id=15&num=1&price=66");
        signedPost(master, "/chatroom/order/grab", "room_id=" + ORDER_ROOM_ID + "&god_id=" + masterId);
        BottomDialogPDConfirmOrder order = Backend.await(() -> (BottomDialogPDConfirmOrder)
                orders.getSupportFragmentManager().findFragmentByTag("bottomDialogPDConfirmOrder"));
        assertNotNull("the room shows the order", order);
        assertNotNull("with the master who grabbed it", Backend.await(() -> order.getView() == null ? null
                : Backend.findText(order.getView().findViewById(R.id.rv_list), "Kai")));
        order.getView().findViewById(R.id.btnBottom).performClick();
        Intent dispatch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("the order goes on to the dispatch screen", OrderDispatchActivity.class.getName(), dispatch.getComponent().getClassName());
    }

    public void leavingTheRoomScreenWhileStayingInTheRoomShowsAFloatingWindowThatBringsTheRoomBack() throws Exception {
        backend.logIn("13782000001");
        ShadowSettings.setCanDrawOverlays(true);
        enterRoom();

        // the user goes elsewhere (home) without leaving the room: the room screen stops, unfinished
        roomScreen.pause().stop();
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        View floating = Backend.await(() -> {
            View shown = null;
            for (View window : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
                shown = window instanceof ChatRoomFloatWindowLayout ? window : shown;
            }
            return shown;
        });
        assertNotNull("a floating window shows over other screens", floating);
        assertNotNull("with the room's title", Backend.findText(floating, "Evening Songs"));
        floating.performClick();
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("a tap brings the room screen back", ChatRoomActivity.class.getName(), back.getComponent().getClassName());
        assertFalse("and the floating window goes", ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().contains(floating));
        roomScreen.restart().resume();
    }

    public void aLineTypedInAnOldTextRoomJoinedFromTheSquareShowsInItsChat() throws Exception {
        backend.logIn("13741000002");
        chatroomSeed.put("topics", JSON.parseArray("[{\"id\":\"8101\",\"name\":\"Tavern\",\"rooms\":[{\"id\":\"8111\",\"name\":\"Tavern 1\"}]}]"));
        seedRooms();
        RoomChatActivity chat = joinTextRoomFromTheSquare();
        ((EditText) chat.findViewById(R.id.tv_input)).setText("Who is up for a raid?");
        chat.findViewById(R.id.btn_send).performClick();
        assertNotNull("the line shows in the room's chat", Backend.await(() ->
                Backend.findText(chat.findViewById(R.id.message_list), "Who is up for a raid?")));
        assertNotNull("and the room's host keeps it", Backend.await(() -> textRoomHolds("8111", "Who is up for a raid?") ? Boolean.TRUE : null));
    }

    public void theMoreButtonOfAnOldTextRoomListsItsAdmins() throws Exception {
        backend.logIn("13784000004");
        backend.server.loadSeed("{\"users\":[{\"identity\":\"" + OWNER_PHONE + "\",\"profile\":{\"username\":\"Hostess\"}}]}");
        chatroomSeed.put("topics", JSON.parseArray("[{\"id\":\"8101\",\"name\":\"Tavern\",\"admins\":[\""
                + owner.getJSONObject("userinfo").getString("user_id") + "\"],\"rooms\":[{\"id\":\"8111\",\"name\":\"Tavern 1\"}]}]"));
        seedRooms();
        RoomChatActivity chat = joinTextRoomFromTheSquare();
        ViewGroup icons = chat.findViewById(R.id.layout_admin_icons);
        assertNotNull("the room's title bar shows its admin and who is in", Backend.await(() -> icons.getChildCount() == 2 ? Boolean.TRUE : null));
        chat.findViewById(R.id.image_room_more).performClick();
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatRoomManagerListActivity.class.getName(), list.getComponent().getClassName());
        ChatRoomManagerListActivity admins = backend.open(ChatRoomManagerListActivity.class, list);
        assertNotNull("the list shows the topic's admin", Backend.await(() -> Backend.findText(admins.findViewById(R.id.manager_recycle), "Hostess")));
    }

    public void theOwnerBlacklistsAUserFromTheirLineAndTakesThemOffTheRoomsBlacklist() throws Exception {
        backend.logIn(MY_PHONE);
        JSONObject fan = backend.register("13895000001");
        backend.server.loadSeed("{\"users\":[{\"identity\":\"13895000001\",\"profile\":{\"username\":\"Nora\"}}]}");
        enterRoom(MY_ROOM_ID);
        signedPost(fan, "/chatroom/join", "room_id=" + MY_ROOM_ID);
        signedPost(fan, "/chatroom/message/send", "room_id=" + MY_ROOM_ID + "&content=cheap+coins+here&type=1");

        manageFromTheirLine("cheap coins here", R.string.chatroom_admin_black);
        assertNotNull("the blacklisted user may not come back", Backend.await(() ->
                signedPostQuietly(fan, "/chatroom/join", "room_id=" + MY_ROOM_ID) == null ? Boolean.TRUE : null));
        listedIn(R.id.rl_blacklist_mamager, "Nora").performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        Backend.findText(confirm.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.a_0173)).performClick();
        assertNotNull("off the blacklist, the user may come in again", Backend.await(() ->
                signedPostQuietly(fan, "/chatroom/join", "room_id=" + MY_ROOM_ID) != null ? Boolean.TRUE : null));
    }

    public void theOwnerLetsAMutedUserWriteAgainFromTheRoomsBannedList() throws Exception {
        backend.logIn(MY_PHONE);
        JSONObject fan = backend.register("13895000002");
        backend.server.loadSeed("{\"users\":[{\"identity\":\"13895000002\",\"profile\":{\"username\":\"Ivo\"}}]}");
        enterRoom(MY_ROOM_ID);
        signedPost(fan, "/chatroom/join", "room_id=" + MY_ROOM_ID);
        signedPost(fan, "/chatroom/message/send", "room_id=" + MY_ROOM_ID + "&content=loud+and+rude&type=1");
        manageFromTheirLine("loud and rude", R.string.chatroom_admin_mute);
        Dialog mute = ShadowDialog.getLatestDialog();
        Backend.findText(mute.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.a_2476)).performClick();
        assertNotNull("the muted user can no longer chat in the room", Backend.await(() ->
                signedPostQuietly(fan, "/chatroom/message/send", "room_id=" + MY_ROOM_ID + "&content=still+here&type=1") == null
                        ? Boolean.TRUE : null));
        listedIn(R.id.rl_banned_mamager, "Ivo").performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        Backend.findText(confirm.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.a_0173)).performClick();
        assertNotNull("off the banned list, the user may write again", Backend.await(() ->
                signedPostQuietly(fan, "/chatroom/message/send", "room_id=" + MY_ROOM_ID + "&content=sorry&type=1") != null
                        ? Boolean.TRUE : null));
    }

    public void aMemberReportsAUserFromTheirLineInTheChat() throws Exception {
        backend.logIn("13895000003");
        JSONObject other = backend.register("13895000004");
        enterRoom();
        signedPost(other, "/chatroom/join", "room_id=" + ROOM_ID);
        signedPost(other, "/chatroom/message/send", "room_id=" + ROOM_ID + "&content=free+coins+link&type=1");

        openTheirCard("free coins link").findViewById(R.id.tvb_tag).performClick();
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("the report names the user", other.getJSONObject("userinfo").getString("user_id"), report.getStringExtra("REPORT_ID"));
    }

    public void aMemberSharesTheRoomFromItsMenu() throws Exception {
        backend.logIn("13895000005");
        chatroomSeed.put("share_url", "evmebex://share?title=EveningSongs&&share_url=https://h5.example/room/");
        seedRooms();
        enterRoom();
        room.findViewById(R.id.ibClose).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Backend.findText(menu.getContentView(), "\u5206\u4eab\u623f\u95f4").performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        ShareEntity entity = share.getParcelableExtra(ShareHelper.EXTRA_SHARE_ENTITY);
        assertEquals("the room's page", "https://h5.example/room/" + ROOM_ID, entity.getShare_url());
        assertEquals("a tap on the shared card enters the room", "{\"room_id\":\"" + ROOM_ID + "\"}", entity.getExt());
    }

    public void aTapOnTheRoomsPendantOpensItsPageInTheWebView() throws Exception {
        backend.logIn("13895000006");
        chatroomSeed.put("pendants", JSON.parseArray("[{\"id\":1,\"img\":\"\",\"jump_url\":\"https://h5.example/week-event.html\"}]"));
        seedRooms();
        enterRoom();
        View pager = Backend.await(() -> room.findViewById(R.id.pendant).getVisibility() == View.VISIBLE
                ? ((ViewGroup) room.findViewById(R.id.pendant)).getChildAt(0) : null);
        assertTrue("the room shows its pendant", pager instanceof CBLoopViewPager);
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        BaseGreenWebViewActivity page = backend.openNext(BaseGreenWebViewActivity.class);
        // the screen closes at once when it is handed no page
        assertFalse("the web view stays open on the pendant's page", page.isFinishing());
        assertEquals("https://h5.example/week-event.html", IntentManager.get().getData(page).get("webview_url"));
    }

    public void aLockedBigExpressionIsRefusedAndAnUnlockedOneIsSentToTheRoom() throws Exception {
        String me = backend.logIn("13895000007");
        chatroomSeed.put("expressions", JSON.parseObject("{\"v\":\"1\",\"items\":[{\"id\":71,\"name\":\"Cheers\",\"slt\":\"\",\"gif\":\"\"},"
                + "{\"id\":72,\"name\":\"Crown\",\"slt\":\"\",\"gif\":\"\"}],\"mine\":[71]}"));
        seedRooms();
        enterRoom();
        // the room screen keeps the expressions and which the user has unlocked
        assertNotNull(Backend.await(() -> PreferenceUtil.getString(RuntimeEnvironment.getApplication(), "expression_unlock_data_" + me, "")
                .contains("71") ? Boolean.TRUE : null));
        room.findViewById(R.id.ibBigEmoji).performClick();
        BigExpressionDialog panel = Backend.await(() -> (BigExpressionDialog) room.getSupportFragmentManager().findFragmentByTag("emojiDialog"));
        assertNotNull("the expressions open", panel);
        tapItem(Backend.await(() -> Backend.findText(panel.getView(), "Crown")));
        String locked = RuntimeEnvironment.getApplication().getString(R.string.big_expression_locked);
        assertNotNull("a locked one is refused", Backend.await(() -> locked.equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null));
        tapItem(Backend.findText(panel.getView(), "Cheers"));
        assertNotNull("the room gets the unlocked expression, and only that one", Backend.await(() -> {
            String events = ownerPostQuietly("/chatroom/messages", "room_id=" + ROOM_ID + "&last_id=0").toJSONString();
            return events.contains("\"content\":\"71\"") && !events.contains("\"content\":\"72\"") ? Boolean.TRUE : null;
        }));
    }

    /** Taps the item of a list or grid that holds the view. */
    private static void tapItem(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Opens the list behind the entry of the room's management and gives the row of the named user. */
    private View listedIn(int entry, String name) throws Exception {
        room.findViewById(R.id.ibClose).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Backend.findText(menu.getContentView(), "\u623f\u95f4\u7ba1\u7406").performClick();
        backend.openNext(ChatRoomManagerActivity.class).findViewById(entry).performClick();
        ChatRoomMemberManagerActivity list = backend.openNext(ChatRoomMemberManagerActivity.class);
        View row = Backend.await(() -> Backend.findText(list.findViewById(R.id.rv_member), name));
        assertNotNull("the list shows the user", row);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The owner of MY_ROOM_ID opens the room's editor from its management; gives it once it offers the tag. */
    private ChatRoomEditHouseActivity openTheRoomEditor(String tag) throws Exception {
        backend.logIn(MY_PHONE);
        seedRooms();
        enterRoom(MY_ROOM_ID);
        room.findViewById(R.id.ibClose).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Backend.findText(menu.getContentView(), "\u623f\u95f4\u7ba1\u7406").performClick();
        backend.openNext(ChatRoomManagerActivity.class).findViewById(R.id.rl_edit_chatroom).performClick();
        ChatRoomEditHouseActivity editor = backend.openNext(ChatRoomEditHouseActivity.class);
        assertNotNull("the editor offers the tags", Backend.await(() -> Backend.findText(editor.findViewById(R.id.flow), tag)));
        return editor;
    }

    /** Opens the square, taps its first topic and opens the old text room that the app joins. */
    private RoomChatActivity joinTextRoomFromTheSquare() throws Exception {
        LYGSquareActivity square = Robolectric.buildActivity(LYGSquareActivity.class).setup().get();
        View list = square.findViewById(R.id.room_chat_recycle_view);
        View topic = Backend.await(() -> Backend.findText(list, "Tavern"));
        assertNotNull("the square lists the room", topic);
        while (!(topic.getParent() instanceof RecyclerView)) {
            topic = (View) topic.getParent();
        }
        topic.performClick();
        Intent join = Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull("the joined room opens", join);
        assertEquals(RoomChatActivity.class.getName(), join.getComponent().getClassName());
        return backend.open(RoomChatActivity.class, join);
    }

    /**
     * The owner taps the name on a user's line in the room's chat, opens "manage" on the user's card and picks the
     * action with the given label from the manage menu.
     */
    private void manageFromTheirLine(String text, int action) throws Exception {
        openTheirCard(text).findViewById(R.id.tvb_tag).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        String label = RuntimeEnvironment.getApplication().getString(action);
        ListView items = menu.getListView();
        int item = -1;
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                item = i;
            }
        }
        assertTrue("the manage menu offers " + label, item >= 0);
        shadowOf(menu).clickOnItem(item);
    }

    /** Taps the name on a user's line in the room's chat; gives the user's card. */
    private Dialog openTheirCard(String text) throws Exception {
        RecyclerView list = room.findViewById(R.id.recyclerView);
        TextView line = Backend.await(() -> Backend.findText(list, text));
        assertNotNull("the user's line shows in the room", line);
        ((View) line.getParent()).findViewById(R.id.tv_name).performClick();
        Dialog card = Backend.await(() -> ShadowDialog.getLatestDialog() instanceof ChatRoomUserDialog
                && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        assertNotNull("the user's card opens", card);
        return card;
    }

    /** Opens the gift panel, picks the gift by its name and sends it to the receiver the panel offers. */
    private void sendGift(String name) throws Exception {
        pickGift(name);
        room.findViewById(R.id.giftpanel_layout).findViewById(R.id.send_gift_btn).performClick();
    }

    /** Opens the gift panel and picks the gift by its name. */
    private void pickGift(String name) throws Exception {
        // the balance the panel starts from
        assertNotNull(Backend.await(() -> "100".contentEquals(((TextView) room.findViewById(R.id.gou_liang_balance)).getText())
                ? Boolean.TRUE : null));
        room.findViewById(R.id.ibGift).performClick();
        View panel = room.findViewById(R.id.giftpanel_layout);
        TextView gift = Backend.await(() -> Backend.findText(panel, name));
        assertNotNull("the panel lists the gift", gift);
        View item = gift;
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    /** One more room of the owner, with the given template (2 dating, 3 order dispatch). */
    private void addRoom(long id, int template) {
        chatroomSeed.getJSONArray("rooms").add(JSON.parseObject("{\"id\":" + id + ",\"title\":\"Room " + id + "\",\"template\":"
                + template + ",\"owner\":\"" + OWNER_PHONE + "\",\"tag\":[\"Music\"]}"));
        seedRooms();
    }

    /** Whether the host of the old text rooms holds the line among the room's messages (its history, read by the owner). */
    private boolean textRoomHolds(String roomId, String line) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("https://chatroom.service.example/api/history?id=" + roomId
                    + "&user_id=" + owner.getJSONObject("userinfo").getString("user_id") + "&token=" + owner.getString("token")).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(line);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the room settings to the stand-in again, after a job changed them. */
    private void seedRooms() {
        JSONObject seed = new JSONObject();
        seed.put("chatroom", chatroomSeed);
        backend.server.loadSeed(seed.toJSONString());
    }

    /** Puts a file on the stand-in's file host (the CDN); gives its url there. */
    private String putFile(String path, byte[] bytes) throws Exception {
        HttpURLConnection put = (HttpURLConnection) new URL(backend.server.httpBase() + path).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(bytes);
        }
        assertEquals(200, put.getResponseCode());
        return "https://img.example" + path;
    }

    private static byte[] png() {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 3, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private void giveDogFood(String phone, int amount) {
        backend.server.loadSeed("{\"users\":[{\"identity\":\"" + phone + "\",\"profile\":{\"wallet\":{\"gou_liang\":" + amount + "}}}]}");
    }

    private void ownerSitsOnTheHostSeat() throws Exception {
        ownerPost("/chatroom/join", "room_id=" + ROOM_ID);
        ownerPost("/chatroom/seat/take", "room_id=" + ROOM_ID + "&seat_id=1");
    }

    private static View seatViewOf(View view, String userId) {
        if (view instanceof SeatView && ((SeatView) view).getData() != null && ((SeatView) view).getData().getUser() != null
                && userId.equals(((SeatView) view).getData().getUser().getId())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = seatViewOf(((ViewGroup) view).getChildAt(i), userId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A signed call (the owner's for a null login) whose failure counts as not there yet. */
    private JSONObject signedPostQuietly(JSONObject login, String path, String form) {
        try {
            return signedPost(login == null ? owner : login, path, form);
        } catch (Exception | AssertionError e) {
            return null;
        }
    }

    private JSONObject ownerPostQuietly(String path, String form) {
        try {
            return ownerPost(path, form);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private boolean queueHas(String userId) {
        return queueHas(ROOM_ID, userId);
    }

    private boolean queueHas(long roomId, String userId) {
        try {
            return ownerPost("/chatroom/queue/list", "room_id=" + roomId).getJSONObject("data").getJSONArray("normal_pending").toJSONString().contains(userId);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A call of the room's owner. */
    private JSONObject ownerPost(String path, String form) throws Exception {
        return signedPost(owner, path, form);
    }

    /** A call of a registered user (the login the stand-in answered), signed the way the app signs room calls; gives the reply. */
    private JSONObject signedPost(JSONObject login, String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.server.httpBase() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setRequestProperty("Client-Info", "uid/" + login.getJSONObject("userinfo").getString("user_id")
                + " t/" + login.getString("token"));
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            JSONObject reply = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertEquals(reply.toJSONString(), 0, reply.getIntValue("errcode"));
            return reply;
        }
    }

    /** Enters the room the way a tap on it does: the loading screen, then the room screen once the room is loaded. */
    private ChatRoomActivity enterRoom() throws Exception {
        return enterRoom(ROOM_ID);
    }

    private ChatRoomActivity enterRoom(long roomId) throws Exception {
        ChatRoomNavigator.enterRoom(RuntimeEnvironment.getApplication(), roomId, 1, "test");
        Intent loading = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(ChatRoomLoadingActivity.class, loading).setup();
        Intent next = Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull("the loading screen opens the room", next);
        // the room screen of the room's template
        @SuppressWarnings("unchecked")
        Class<? extends ChatRoomActivity> screen = (Class<? extends ChatRoomActivity>) Class.forName(next.getComponent().getClassName());
        roomScreen = Robolectric.buildActivity(screen, next).setup();
        room = roomScreen.get();
        assertNotNull("the room's seats are loaded", Backend.await(() ->
                ChatRoomManager.getInstance().getSeats() != null && !ChatRoomManager.getInstance().getSeats().isEmpty() ? Boolean.TRUE : null));
        // the loading screen has stored the seats already; the room screen's join answers later (later still on a busy
        // machine), and a room closed or left before it would never be joined
        assertNotNull("the app has joined the room", Backend.await(() ->
                ChatRoomManager.getInstance().getCurrentRoomId() == roomId ? Boolean.TRUE : null));
        return room;
    }
}
