package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import unnamed.ChatModel;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.greendao.model.V2StrangerModel;
import com.evmebex.android.greendao.utils.V2StrangerUtil;
import com.evmebex.android.im.activity.SingleChatActivity;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.activity.SearchActivity;
import com.evmebex.android.main.activity.SettingActivity;
import com.evmebex.android.main.fragment.BottomNavigateFragment;
import com.evmebex.android.me.activity.ReUserInfoActivity;
import com.evmebex.android.pay.activity.GotoPrepaidActivity;
import com.evmebex.android.regroup.activity.GroupInfoActivity;
import com.evmebex.android.replay.activity.MyWalletActivity;
import com.evmebex.android.replay.activity.OrderDetailActivity;
import com.evmebex.android.reyard.activity.YardDetailActivity;
import com.evmebex.android.reyard.activity.YardMomentDetailActivity;
import com.evmebex.android.reyard.activity.YardNewMomentActivity;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.android.reyard.util.FeedNavigator;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.android.widgets.keyboard.SimpleEmoticonsKeyBoard;
import com.evmebex.chatroom.activity.ChatRoomActivity;
import com.evmebex.chatroom.activity.ChatRoomLoadingActivity;
import com.evmebex.chatroom.helper.ChatRoomNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

/**
 * The screens a person sees, drawn as the README's start draws them (native graphics, the decor view into
 * target/screens/*.png), with data in them: what a person reads or taps there is on the screen and has a size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        MyApplication.prefs = new ChatModel(); // each test is a fresh process: the login store is made anew
    }

    @After
    public void stopBackend() throws Exception {
        ImJobsTest.stopImService();
        MyApplication.clearUserSession();
        backend.stop();
    }

    @Test
    public void mainScreenShowsItsBottomTabs() throws Exception {
        backend.logIn("13866000001");
        MainActivity main = backend.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        TextView feed = Backend.await(() -> find(main.getWindow().getDecorView(), "Season 3 patch notes"));
        Backend.idle(10);
        View screen = shoot(main, "main");
        onScreen(screen, feed);
        onScreen(screen, main.findViewById(R.id.tab_game_area));
        onScreen(screen, main.findViewById(R.id.tab_me));
    }

    @Test
    public void settingsShowTheirRows() throws Exception {
        backend.logIn("13866000002");
        SettingActivity settings = backend.open(SettingActivity.class, new Intent());
        Backend.idle(10);
        View screen = shoot(settings, "settings");
        onScreen(screen, settings.findViewById(R.id.about_layout));
        onScreen(screen, settings.findViewById(R.id.logout_button));
    }

    @Test
    public void walletAndRechargeShowTheirDataAndChoices() throws Exception {
        String phone = "13866000003";
        backend.logIn(phone);
        backend.server.loadSeed("{\"users\":[{\"identity\":\"" + phone + "\",\"profile\":{\"wallet\":{\"gou_liang\":1234,"
                + "\"favor\":5,\"income\":0}}}],\"rechargeList\":[{\"r_id\":7,\"gou_liang\":\"60\",\"cash\":\"6\"},"
                + "{\"r_id\":8,\"gou_liang\":\"300\",\"cash\":\"30\"}]}");
        MyWalletActivity wallet = backend.open(MyWalletActivity.class, new Intent());
        TextView dogFood = wallet.findViewById(R.id.tv_dog_food_num);
        Backend.await(() -> "1234".contentEquals(dogFood.getText()) ? dogFood : null);
        View screen = shoot(wallet, "wallet");
        onScreen(screen, dogFood);

        wallet.findViewById(R.id.tv_expect).performClick();
        GotoPrepaidActivity recharge = backend.openNext(GotoPrepaidActivity.class);
        TextView choice = Backend.await(() -> find(recharge.getWindow().getDecorView(), "300"));
        assertNotNull(choice);
        screen = shoot(recharge, "recharge");
        onScreen(screen, choice);
    }

    @Test
    public void groupInfoShowsTheGroup() throws Exception {
        String userId = backend.logIn("13866000004");
        String groupId = backend.post("/groups/create", "user_id=" + userId + "&token=" + MyApplication.getInstance().getToken()
                + "&title=Night Owls&game_id=1").getString("group_id");
        GroupInfoActivity info = backend.open(GroupInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GroupInfoActivity.class).putExtra("group_id", groupId).putExtra("group_title", "Night Owls"));
        Backend.await(() -> find(info.getWindow().getDecorView(), "Night Owls"));
        Backend.idle(10);
        View screen = shoot(info, "group-info");
        onScreen(screen, info.findViewById(R.id.group_notice_layout));
    }

    @Test
    public void oneToOneChatShowsTwoMessages() throws Exception {
        JSONObject b = backend.register("13866000006").getJSONObject("userinfo");
        backend.logIn("13866000005");
        V2StrangerModel stranger = new V2StrangerModel();
        stranger.setUserId(b.getLongValue("user_id"));
        stranger.setNickName("Wren");
        stranger.setTag("");
        V2StrangerUtil.insertStranger(stranger);
        SingleChatActivity.start(RuntimeEnvironment.getApplication(), b.getString("user_id"), ChatConsts.ChatType.Stranger);
        SingleChatActivity chat = backend.openNext(SingleChatActivity.class);
        Backend.idle(5);
        SimpleEmoticonsKeyBoard keyboard = chat.findViewById(R.id.ek_bar);
        for (String text : new String[] {"hello from A", "are you there?"}) {
            EditText input = keyboard.getEtChat();
            input.setText(text);
            keyboard.getBtnSend().performClick();
            Backend.idle(5);
        }
        TextView second = Backend.await(() -> find(chat.getWindow().getDecorView(), "are you there?"));
        Backend.idle(10);
        View screen = shoot(chat, "chat");
        onScreen(screen, find(screen, "hello from A"));
        onScreen(screen, second);
    }

    @Test
    public void orderDetailShowsTheOrder() throws Exception {
        JSONObject master = backend.register("13866000007");
        JSONObject customer = backend.register("13866000008");
        String masterId = master.getJSONObject("userinfo").getString("user_id");
        backend.server.loadSeed("{\"users\":[{\"identity\":\"13866000007\",\"profile\":{\"username\":\"Luna\"}},"
                + "{\"identity\":\"13866000008\",\"profile\":{\"username\":\"Wren\"}}],"
                + "\"play\":{\"games\":[{\"game_id\":101,\"game_name\":\"Star Arena\",\"unit\":\"round\","
                + "\"playType\":1,\"ss\":[1],\"hour_price\":1000,\"level1\":[],\"region1\":[],"
                + "\"peiwan_price\":[{\"unit_price_id\":1,\"name\":\"hour\",\"avalible_price\":[1000]}]}],"
                + "\"masters\":[{\"user_id\":\"" + masterId + "\",\"game_id\":101,\"desc\":\"Calm support\"}]}}");
        String orderId = backend.post("/play/order/create", auth(customer) + "&kind=direct&god_id=" + masterId
                + "&game_id=101&hours=1&price=1000&payment_type=202").getString("order_id");
        backend.server.play().markPaid(orderId);
        backend.post("/play/order/operate", auth(master) + "&order_id=" + orderId + "&action=state&state=1");
        JSONObject user = customer.getJSONObject("userinfo");
        MyApplication.getInstance().setLoginInfo(user.getString("user_id"), user.getString("username"),
                customer.getString("password"), customer.getString("token"), customer.getString("access_token"),
                user.getString("avatar"), null, user.getString("gouhao"));
        OrderDetailActivity detail = backend.open(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", orderId));
        TextView game = Backend.await(() -> find(detail.getWindow().getDecorView(), "Star Arena"));
        Backend.idle(10);
        View screen = shoot(detail, "order-detail");
        onScreen(screen, game);
    }

    @Test
    public void chatRoomTabListsARoom() throws Exception {
        backend.server.loadSeed("{\"chatroom\":{\"tags\":[{\"text\":\"Music\",\"img\":\"\"},{\"text\":\"Games\",\"img\":\"\"}],"
                + "\"rooms\":[{\"id\":7001,\"title\":\"Night Tunes\",\"template\":1,\"tag\":[\"Music\"]}]}}");
        backend.logIn("13866000009");
        PreferenceUtil.putInt(RuntimeEnvironment.getApplication(), "main_tab_fragment_postion", BottomNavigateFragment.TAB_CHAT_ROOM);
        MainActivity main = backend.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_CHAT_ROOM);
        TextView room = Backend.await(() -> find(tab.getView(), "Night Tunes"));
        Backend.idle(10);
        View screen = shoot(main, "chat-room-tab");
        onScreen(screen, room);
    }

    @Test
    public void momentPageShowsItsLikeControl() throws Exception {
        JSONObject author = backend.register("13866000010");
        String feedId = backend.post("/yard/feed/create", auth(author) + "&yard_id=1002&title=Jungle routes&content="
                + URLEncoder.encode("[{\"type\":\"txt\",\"content\":\"Start at the blue buff\"}]", "UTF-8"))
                .getString("feed_id");
        backend.logIn("13866000011");
        FeedNavigator.openFeedDetail(RuntimeEnvironment.getApplication(), feedId, "YardDetailActivity");
        YardMomentDetailActivity detail = backend.openNext(YardMomentDetailActivity.class);
        TextView title = Backend.await(() -> find(detail.getWindow().getDecorView(), "Jungle routes"));
        Backend.idle(10);
        View screen = shoot(detail, "moment");
        onScreen(screen, title);
        View like = detail.findViewById(R.id.moment_praise_btn);
        onScreen(screen, like);
        onScreen(screen, like.findViewById(R.id.txt_praise_num)); // the like control shows the likes
    }

    @Test
    public void searchResultRowOpensTheUsersCard() throws Exception {
        JSONObject other = backend.register("13866000013");
        backend.post("/profile/modify", auth(other) + "&username=" + URLEncoder.encode("Zephyrine Quill", "UTF-8"));
        backend.logIn("13866000012");
        SearchActivity search = backend.open(SearchActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.query_edit)).setText("phyri");
        search.findViewById(R.id.query_btn).performClick();
        TextView name = Backend.await(() -> find(search.findViewById(R.id.recycler), "Zephyrine Quill"));
        Backend.idle(10);
        View screen = shoot(search, "search");
        View row = (View) name.getParent();
        assertEquals("the name lies in the row that takes the tap", R.id.item_bg, row.getId());
        onScreen(screen, row);
        row.performClick();
        Intent card = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReUserInfoActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(other.getJSONObject("userinfo").getString("user_id"), card.getStringExtra("user_id"));
    }

    @Test
    public void searchClearButtonEmptiesTheField() throws Exception {
        backend.logIn("13866000017");
        SearchActivity search = backend.open(SearchActivity.class, new Intent());
        EditText field = search.findViewById(R.id.query_edit);
        field.setText("phyri");
        Backend.idle(10);
        ImageButton clear = search.findViewById(R.id.search_clear);
        onScreen(shoot(search, "search-typed"), clear);
        assertNotNull("the clear button shows its picture", clear.getDrawable());
        clear.performClick();
        assertEquals("", field.getText().toString());
    }

    @Test
    public void newMomentEditorStandsUnderItsTitleBar() throws Exception {
        backend.logIn("13866000014");
        MyFocusonYardBean yard = new MyFocusonYardBean();
        yard.setYard_id("1002");
        yard.setYard_name("Hero guides");
        YardDetailActivity page = backend.open(YardDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YardDetailActivity.class).putExtra("YardBean", yard));
        Backend.idle(10);
        page.findViewById(R.id.yard_detail_new_feed_IV).performClick();
        YardNewMomentActivity editor = backend.openNext(YardNewMomentActivity.class);
        Backend.idle(10);
        View screen = shoot(editor, "new-moment");
        TitleBarWhite bar = editor.findViewById(R.id.new_moment_TB);
        View content = editor.findViewById(R.id.feed_content_edit);
        onScreen(screen, bar);
        onScreen(screen, bar.getRightText()); // publish
        onScreen(screen, content);
        onScreen(screen, editor.findViewById(R.id.feed_photo_image));
        Rect barRect = new Rect();
        Rect contentRect = new Rect();
        bar.getGlobalVisibleRect(barRect);
        content.getGlobalVisibleRect(contentRect);
        assertTrue("the title bar " + barRect + " stands above the editor " + contentRect, barRect.bottom <= contentRect.top);
    }

    @Test
    public void anotherUsersPageShowsItsHeadThenScrollsItAwayToItsMoments() throws Exception {
        JSONObject other = backend.register("13866000017");
        backend.post("/yard/feed/create", auth(other) + "&yard_id=1002&title=Dragon pit timings&content="
                + URLEncoder.encode("[{\"type\":\"txt\",\"content\":\"Take it at eight\"}]", "UTF-8"));
        backend.logIn("13866000018");
        LoginHelper.openUserProfile(RuntimeEnvironment.getApplication(), other.getJSONObject("userinfo").getString("user_id"), false);
        ReUserInfoActivity page = backend.openNext(ReUserInfoActivity.class);
        View moments = Backend.await(() -> page.findViewById(R.id.recycle_feed));
        assertNotNull("the user's moment is in the page", Backend.await(() -> find(moments, "Dragon pit timings")));
        Backend.idle(10);
        View screen = shoot(page, "user-page");
        Rect head = new Rect();
        page.findViewById(R.id.user_head_images).getGlobalVisibleRect(head);
        assertEquals("the head stands at the top", 0, head.top);
        View back = page.findViewById(R.id.user_title_init_back);
        onScreen(screen, back);
        onScreen(screen, page.findViewById(R.id.mLin_chat));

        drag(screen, -1); // the head scrolls away under the pinned title bar, the moments come up
        screen = shoot(page, "user-page-scrolled");
        onScreen(screen, moments);
        onScreen(screen, page.findViewById(R.id.userinfo_titlebar));
        assertEquals("the title bar has faded in", 1f, page.findViewById(R.id.userinfo_toolbar).getAlpha(), 0f);
        drag(screen, 1); // and back
        onScreen(screen, back);
        back.performClick();
        assertTrue("the back arrow closes the page", page.isFinishing());
    }

    /** A finger drawn four times over the middle half of the screen, up (direction -1) or down (1), as a person scrolls a page. */
    private static void drag(View screen, int direction) throws InterruptedException {
        float x = screen.getWidth() / 2f;
        float from = screen.getHeight() * (0.5f - direction / 4f);
        float dy = direction * screen.getHeight() / 2f;
        for (int times = 0; times < 4; times++) {
            long start = SystemClock.uptimeMillis();
            screen.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, from, 0));
            for (int step = 1; step <= 20; step++) {
                screen.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 50, MotionEvent.ACTION_MOVE, x, from + dy * step / 20, 0));
            }
            screen.dispatchTouchEvent(MotionEvent.obtain(start, start + 1050, MotionEvent.ACTION_UP, x, from + dy, 0));
            Backend.idle(10);
        }
    }

    /** The first TextView shown under the view that shows the text, as the window laid it out; or null. */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String auth(JSONObject login) {
        return "user_id=" + login.getJSONObject("userinfo").getString("user_id") + "&token=" + login.getString("token");
    }

    /** Lays the window out as the device does, draws it into target/screens/NAME.png and gives its decor view. */
    private static View shoot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return root;
    }

    /** The view is shown, has a size and lies within the window. */
    private static void onScreen(View screen, View view) {
        assertNotNull(view);
        assertTrue(view + " is shown", view.isShown());
        Rect rect = new Rect();
        assertTrue(view + " lies on the screen", view.getGlobalVisibleRect(rect) && rect.height() > 0 && rect.width() > 0
                && rect.bottom <= screen.getHeight());
    }

    @Test
    public void voiceRoomShowsItsSeatsMessagesAndBottomBar() throws Exception {
        JSONObject owner = backend.register("13866000014");
        JSONObject singer = backend.register("13866000015");
        backend.server.loadSeed("{\"chatroom\":{\"tags\":[{\"text\":\"Music\",\"img\":\"\"}],\"rooms\":[{\"id\":7101,"
                + "\"title\":\"Evening Songs\",\"template\":1,\"owner\":\"13866000014\",\"tag\":[\"Music\"],"
                + "\"admins\":[\"" + singer.getJSONObject("userinfo").getString("user_id") + "\"]}]}}");
        String[][] seats = {{auth(owner), "1", "Luna"}, {auth(singer), "3", "Wren"}}; // the owner on the host's seat, an admin on another
        for (String[] seat : seats) {
            backend.post("/profile/modify", seat[0] + "&username=" + seat[2]);
            backend.post("/chatroom/join", seat[0] + "&room_id=7101");
            backend.post("/chatroom/seat/take", seat[0] + "&room_id=7101&seat_id=" + seat[1]);
        }
        backend.logIn("13866000016");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        ChatRoomNavigator.enterRoom(RuntimeEnvironment.getApplication(), 7101L, 1, "test");
        backend.openNext(ChatRoomLoadingActivity.class);
        ChatRoomActivity room = backend.openNext(ChatRoomActivity.class);
        View keyboard = room.findViewById(R.id.ek_bar);
        ((EditText) keyboard.findViewById(com.evmebex.chatroom.R.id.et_chat)).setText("Anyone up for a duet?");
        keyboard.findViewById(R.id.btn_send).performClick();
        TextView message = Backend.await(() -> find(room.findViewById(R.id.recyclerView), "Anyone up for a duet?"));
        View seatsLayout = room.findViewById(com.evmebex.chatroom.R.id.seatsLayout);
        TextView seated = Backend.await(() -> find(seatsLayout, "Wren"));
        Backend.idle(10);
        View screen = shoot(room, "voice-room");
        onScreen(screen, message);
        onScreen(screen, seated);
        onScreen(screen, find(seatsLayout, "Luna"));
        View[] controls = {room.findViewById(com.evmebex.chatroom.R.id.tvChat), room.findViewById(com.evmebex.chatroom.R.id.ibGift),
                room.findViewById(com.evmebex.chatroom.R.id.seat0)};
        Rect[] places = new Rect[controls.length];
        for (int i = 0; i < controls.length; i++) {
            onScreen(screen, controls[i]);
            places[i] = new Rect();
            controls[i].getGlobalVisibleRect(places[i]);
            for (int j = 0; j < i; j++) {
                assertFalse(controls[i] + " lies apart from " + controls[j], Rect.intersects(places[i], places[j]));
            }
        }
        room.finish();
        room.leaveRoom();
    }
}
