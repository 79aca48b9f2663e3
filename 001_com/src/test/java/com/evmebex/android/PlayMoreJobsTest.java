package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.fragment.BottomNavigateFragment;
import com.evmebex.android.pay.activity.PayDiaLogActivity;
import com.evmebex.android.replay.activity.ApplyPlayActivity;
import com.evmebex.android.replay.activity.AskForMasterActivity;
import com.evmebex.android.replay.activity.MasterDetailsActivity;
import com.evmebex.android.replay.activity.OrderDirectionalActivity;
import com.evmebex.android.replay.fragment.ApplyPlayNext1Fragment;
import com.evmebex.android.replay.fragment.ApplyPlayNext2Fragment;
import com.evmebex.android.replay.fragment.CustomerFragment;
import com.evmebex.android.replay.fragment.CustomerWaitFragment;
import com.evmebex.android.replay.fragment.DatePlaySelectFragment;
import com.evmebex.voice.activity.MatchingActivity;
import com.evmebex.voice.activity.MatchingLoadingActivity;
import com.evmebex.voice.activity.VoiceMasterListActivity;
import com.evmebex.voice.service.VoiceCallService;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import unnamed.ChatModel;

/**
 * Jobs of the play-companion service left after PlayJobsTest, through the play tab's order page:
 * rank boosting ordered through its picker dialogs (region, current and target level, then the
 * price; the pay screen leaves the order unpaid) and the companion form, whose request waits for
 * the masters; applying to become a master of a game; the voice masters list and the random voice
 * match that a master takes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "io.agora") // the RTC engine's native calls do nothing on the JVM
public class PlayMoreJobsTest {
    private static final String MASTER_PHONE = "13780000001";
    private static final String CUSTOMER_PHONE = "13780000002";
    private static final String APPLY_PHONE = "13780000003";
    private static final int GAME = 101;

    private Backend backend;
    private JSONObject masterLogin;
    private String masterId;
    private String customerId;

    @Before
    public void startBackendWithAMasterAndALoggedInCustomer() throws Exception {
        backend = Backend.start();
        // each test is a fresh process: the login store is made anew for this application
        MyApplication.prefs = new ChatModel();
        masterLogin = backend.register(MASTER_PHONE);
        masterId = masterLogin.getJSONObject("userinfo").getString("user_id");
        customerId = backend.logIn(CUSTOMER_PHONE);
        backend.server.loadSeed("{\"users\":[{\"identity\":\"" + MASTER_PHONE + "\",\"profile\":{\"username\":\"Luna\"}},"
                + "{\"identity\":\"" + CUSTOMER_PHONE + "\",\"profile\":{\"wallet\":{\"gou_liang\":100}}}],"
                + "\"play\":{\"games\":[{\"game_id\":" + GAME + ",\"game_name\":\"Star Arena\",\"dateplayType\":\"0,1\","
                + "\"playType\":1,\"ss\":[1],\"level_price\":750,"
                + "\"region1\":[{\"id\":1,\"name\":\"North\",\"region2\":[{\"id\":11,\"name\":\"Server One\"}]}],"
                + "\"level1\":[{\"id\":1,\"name\":\"Bronze\",\"score\":1,\"level2\":[]},{\"id\":2,\"name\":\"Silver\",\"score\":2,"
                + "\"level2\":[]},{\"id\":3,\"name\":\"Gold\",\"score\":3,\"level2\":[]}]}],"
                + "\"types\":[{\"id\":0,\"name\":\"Rank up\"},{\"id\":1,\"name\":\"Companion\"}]},"
                + "\"voice\":{\"price\":10,\"masters\":[{\"god_id\":" + masterId + ",\"game_id\":" + GAME
                + ",\"uniprice\":10,\"desc\":\"Calm night voice\"}]}}");
    }

    @After
    public void stopBackend() {
        MyApplication.clearUserSession();
        backend.stop();
    }

    @Test
    public void orderingThroughThePickersQuotesThePriceAndLeavesTheOrderUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Fragment select = openOrderPage();
        View region = PlayJobsTest.waitFor(() -> select.getView().findViewById(R.id.rank_region_tv));
        PlayJobsTest.waitFor(() -> region.isShown() ? region : null);

        tapUntilAPickerShows(region); // the region picker, then the current and the target level pickers open in turn
        pick(0);
        pick(0); // Bronze
        pick(2); // Gold
        TextView price = select.getView().findViewById(R.id.customer_price_order_tv);
        assertNotNull("two level steps are quoted", PlayJobsTest.waitFor(() -> price.getText().toString().contains("15") ? price : null));

        select.getView().findViewById(R.id.dateplay_target_orderbtn).performClick();
        Intent toPay = shadowOf(app).getNextStartedActivity();
        assertEquals(PayDiaLogActivity.class.getName(), toPay.getComponent().getClassName());
        PayDiaLogActivity pay = backend.open(PayDiaLogActivity.class, toPay);
        pay.findViewById(R.id.pay_btn).performClick();
        assertTrue("the pay screen closes when the payment answers unpaid", PlayJobsTest.waitFor(() -> pay.isFinishing() ? true : null));
        JSONObject made = backend.server.play().orders().get(0);
        assertEquals(customerId, made.getString("user_id"));
        assertEquals("the picked target level is ordered", 3, made.getJSONObject("params").getIntValue("end_level1"));
        assertFalse("the order stays unpaid", made.getBooleanValue("paid"));
    }

    @Test
    public void aTargetLevelBelowTheCurrentOneGetsNoPrice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Fragment select = openOrderPage();
        View region = PlayJobsTest.waitFor(() -> select.getView().findViewById(R.id.rank_region_tv));
        PlayJobsTest.waitFor(() -> region.isShown() ? region : null);
        tapUntilAPickerShows(region);
        pick(0);
        pick(2); // Gold now
        pick(0); // Bronze as the target
        assertEquals(app.getString(R.string.a_2039), ShadowToast.getTextOfLatestToast());

        select.getView().findViewById(R.id.dateplay_target_orderbtn).performClick();
        Backend.idle();
        for (Intent started = shadowOf(app).getNextStartedActivity(); started != null; started = shadowOf(app).getNextStartedActivity()) {
            assertNotEquals("nothing is offered to pay", new ComponentName(app, PayDiaLogActivity.class), started.getComponent());
        }
    }

    @Test
    public void orderingTheMasterAHigherTargetLevelOfOneLevelGroupIsNotRefused() throws Exception {
        backend.server.loadSeed("{\"play\":{\"games\":[{\"game_id\":" + GAME + ",\"game_name\":\"Star Arena\",\"dateplayType\":\"0,1\","
                + "\"playType\":1,\"ss\":[1],\"level_price\":750,"
                + "\"region1\":[{\"id\":1,\"name\":\"North\",\"region2\":[{\"id\":11,\"name\":\"Server One\"}]}],"
                + "\"level1\":[{\"id\":1,\"name\":\"Bronze\",\"score\":1,\"level2\":[{\"id\":11,\"name\":\"Bronze I\",\"score\":1},"
                + "{\"id\":12,\"name\":\"Bronze II\",\"score\":2}]}]}],\"types\":[{\"id\":0,\"name\":\"Rank up\"},{\"id\":1,\"name\":\"Companion\"}],"
                + "\"masters\":[{\"user_id\":\"" + masterId + "\",\"game_id\":" + GAME + ",\"highest_level_score\":2}]}}");
        openOrderPage(); // syncs the games that the order screen offers
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MasterDetailsActivity.class)
                .putExtra("god_id", Integer.parseInt(masterId)).putExtra("game_id", GAME);
        MasterDetailsActivity master = backend.open(MasterDetailsActivity.class, intent);
        PlayJobsTest.waitFor(() -> Backend.findText(master.getWindow().getDecorView(), "Luna"));
        master.findViewById(R.id.btn_place).performClick();
        OrderDirectionalActivity order = backend.openNext(OrderDirectionalActivity.class);
        View game = PlayJobsTest.waitFor(() -> Backend.findText(order.findViewById(R.id.recycle_game), "Star Arena"));
        while (!game.hasOnClickListeners()) {
            game = (View) game.getParent();
        }
        game.performClick(); // the rank game: its levels load
        tapUntilAPickerShows(order.findViewById(R.id.rank_current_select_ry));
        pick(0); // Bronze I now, then the target picker opens
        pick(1); // Bronze II as the target
        assertNotEquals("the higher target is not refused with a blanked price", "\uffe5- -", ((TextView) order.findViewById(R.id.sum_price_tv)).getText().toString());
    }

    /** A game tab of the master's order screen takes its own game's servers, also after a game the app has no play data for. */
    @Test
    public void orderingTheMasterAGameTabTakesItsOwnServers() throws Exception {
        String starArena = "{\"game_id\":" + GAME + ",\"game_name\":\"Star Arena\",\"dateplayType\":\"0,1\",\"playType\":1,\"ss\":[1],"
                + "\"level_price\":750,\"region1\":[{\"id\":1,\"name\":\"North\",\"region2\":[{\"id\":11,\"name\":\"Server One\"}]}],"
                + "\"level1\":[{\"id\":1,\"name\":\"Bronze\",\"score\":1,\"level2\":[]}]}";
        String rest = "\"types\":[{\"id\":0,\"name\":\"Rank up\"},{\"id\":1,\"name\":\"Companion\"}],\"masters\":[{\"user_id\":\""
                + masterId + "\",\"game_id\":102},{\"user_id\":\"" + masterId + "\",\"game_id\":" + GAME + "}]}}";
        backend.server.loadSeed("{\"play\":{\"games\":[" + starArena + "]," + rest);
        openOrderPage(); // the app keeps the play data of Star Arena alone
        backend.server.loadSeed("{\"play\":{\"games\":[{\"game_id\":102,\"game_name\":\"Dragon Trail\",\"level_price\":750,"
                + "\"region1\":[{\"id\":2,\"name\":\"South\",\"region2\":[{\"id\":21,\"name\":\"Server Two\"}]}]}," + starArena + "]," + rest);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MasterDetailsActivity.class)
                .putExtra("god_id", Integer.parseInt(masterId)).putExtra("game_id", GAME);
        MasterDetailsActivity master = backend.open(MasterDetailsActivity.class, intent);
        PlayJobsTest.waitFor(() -> Backend.findText(master.getWindow().getDecorView(), "Luna"));
        master.findViewById(R.id.btn_place).performClick();
        OrderDirectionalActivity order = backend.openNext(OrderDirectionalActivity.class);
        View game = PlayJobsTest.waitFor(() -> Backend.findText(order.findViewById(R.id.recycle_game), "Star Arena"));
        while (!game.hasOnClickListeners()) {
            game = (View) game.getParent();
        }
        game.performClick();
        Backend.idle();
        assertNull("the other game's server is not offered", Backend.findText(order.getWindow().getDecorView(), "Server Two"));
        assertNotNull("the tapped game's server is", Backend.findText(order.getWindow().getDecorView(), "Server One"));
    }

    @Test
    public void aHigherTargetInAGameOfOneLevelIsQuoted() throws Exception {
        // the game's ranks are the sub-levels of a single level
        backend.server.loadSeed("{\"play\":{\"games\":[{\"game_id\":" + GAME + ",\"game_name\":\"Star Arena\",\"dateplayType\":\"0,1\","
                + "\"playType\":1,\"ss\":[1],\"level_price\":750,"
                + "\"region1\":[{\"id\":1,\"name\":\"North\",\"region2\":[{\"id\":11,\"name\":\"Server One\"}]}],"
                + "\"level1\":[{\"id\":1,\"name\":\"Ranked\",\"score\":1,\"level2\":[{\"id\":11,\"name\":\"Bronze\",\"score\":1},"
                + "{\"id\":12,\"name\":\"Silver\",\"score\":2},{\"id\":13,\"name\":\"Gold\",\"score\":3}]}]}],"
                + "\"types\":[{\"id\":0,\"name\":\"Rank up\"},{\"id\":1,\"name\":\"Companion\"}]}}");
        Fragment select = openOrderPage();
        View region = PlayJobsTest.waitFor(() -> select.getView().findViewById(R.id.rank_region_tv));
        PlayJobsTest.waitFor(() -> region.isShown() ? region : null);
        tapUntilAPickerShows(region);
        pick(0);
        pick(0); // Bronze now
        pick(2); // Gold as the target
        TextView price = select.getView().findViewById(R.id.customer_price_order_tv);
        assertNotNull("two level steps are quoted", PlayJobsTest.waitFor(() -> price.getText().toString().contains("15") ? price : null));
    }

    @Test
    public void askingForCompanionsWaitsForTheMastersToAccept() throws Exception {
        Fragment select = openOrderPage();
        TabLayout types = PlayJobsTest.waitFor(() -> find(select.getView().findViewById(R.id.dateplay_tab_layout), TabLayout.class));
        PlayJobsTest.waitFor(() -> types.getTabCount() == 2 ? types : null);
        types.getTabAt(1).select(); // the companion form: how many masters, of which sex
        Backend.idle();
        select.getView().findViewById(R.id.dateplay_target_orderbtn).performClick();
        CustomerFragment orderPage = (CustomerFragment) select.getParentFragment();
        assertNotNull("the order page waits for the masters to accept",
                PlayJobsTest.waitFor(() -> orderPage.getChildFragment() instanceof CustomerWaitFragment ? orderPage : null));
        JSONObject request = backend.server.play().orders().get(0);
        assertEquals(customerId, request.getString("user_id"));
        assertEquals("a request to play, which costs nothing until a master is chosen", 1, request.getIntValue("type"));
        assertEquals(1, request.getJSONObject("params").getIntValue("num"));
    }

    /** The play tab's order page (which syncs the play data), for a user without an open order. */
    private Fragment openOrderPage() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = backend.open(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.tab_play).performClick();
        Backend.idle();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_PLAY);
        ((View) Backend.findText(tab.getView(), tab.getString(R.string.tab_title_customer)).getParent()).performClick();
        return PlayJobsTest.waitFor(() -> {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof CustomerFragment && ((CustomerFragment) page).getChildFragment() instanceof DatePlaySelectFragment) {
                    return ((CustomerFragment) page).getChildFragment();
                }
            }
            return null;
        });
    }

    /** Taps the view until a picker shows: a tap before the game's regions and levels have come shows nothing. */
    private static void tapUntilAPickerShows(View view) throws InterruptedException {
        assertNotNull("a picker opens", PlayJobsTest.waitFor(() -> {
            if (shownPicker() == null) {
                view.performClick();
            }
            return shownPicker();
        }));
    }

    /** The picker dialog that opened last, or null. */
    private static Dialog shownPicker() {
        Dialog picker = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.tv_finish) != null) {
                picker = shown;
            }
        }
        return picker;
    }

    /** Chooses the row of the picker dialog that opened last and confirms it. */
    private static void pick(int row) throws InterruptedException {
        Dialog picker = shownPicker();
        find(picker.findViewById(R.id.tv_finish).getRootView(), NumberPicker.class).setValue(row);
        picker.findViewById(R.id.tv_finish).performClick();
        Backend.idle();
    }

    /** The first view of the kind under the view, or null. */
    private static <T> T find(View view, Class<T> kind) {
        if (kind.isInstance(view)) {
            return kind.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), kind);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void applyingForAGameHandsInTheRealNameStep() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        openOrderPage(); // the play data syncs whether the user is a master yet
        ApplyPlayActivity games = backend.open(ApplyPlayActivity.class, new Intent());
        View item = PlayJobsTest.waitFor(() -> Backend.findText(games.getWindow().getDecorView(), "Star Arena"));
        assertNotNull("the games to apply for are listed", item);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Intent toApply = PlayJobsTest.waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(AskForMasterActivity.class.getName(), toApply.getComponent().getClassName());
        AskForMasterActivity steps = backend.open(AskForMasterActivity.class, toApply);
        Fragment realName = PlayJobsTest.waitFor(() -> steps.getSupportFragmentManager().findFragmentByTag(ApplyPlayNext1Fragment.TAG));
        assertNotNull("a user who is no master yet starts with the real-name step", realName);

        View form = realName.getView();
        ((EditText) form.findViewById(R.id.et_name)).setText("Lin Yue");
        ((EditText) form.findViewById(R.id.et_card)).setText("11010519491231002X");
        ((EditText) form.findViewById(R.id.et_phone)).setText(APPLY_PHONE);
        form.findViewById(R.id.tv_phone_code).performClick();
        ((EditText) form.findViewById(R.id.et_code)).setText(PlayJobsTest.waitFor(() -> backend.server.lastCode(APPLY_PHONE)));
        form.findViewById(R.id.iv_image).performClick(); // the ID photo: the picker hands back one image file
        Intent toPicker = shadowOf(app).getNextStartedActivity();
        File image = File.createTempFile("id_card", ".png");
        Files.write(image.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(image.getPath(), 0, 1, "image/png"));
        shadowOf(steps).receiveResult(toPicker, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        // the step goes on once the photo is uploaded (until then the button asks for the photo)
        assertNotNull("the real name is handed in and the game step follows", PlayJobsTest.waitFor(() -> {
            for (Fragment shown : steps.getSupportFragmentManager().getFragments()) {
                if (shown instanceof ApplyPlayNext2Fragment) {
                    return shown;
                }
            }
            form.findViewById(R.id.btn_next).performClick();
            return null;
        }));
    }

    @Test
    public void voiceMastersListShowsEachMastersRow() throws Exception {
        VoiceMasterListActivity list = backend.open(VoiceMasterListActivity.class, new Intent());
        View root = list.getWindow().getDecorView();
        assertNotNull("the row shows the master's name", PlayJobsTest.waitFor(() -> Backend.findText(root, "Luna")));
        assertNotNull("and the master's introduction", Backend.findText(root, "Calm night voice"));
        assertEquals("and the price of a minute", "10", ((TextView) root.findViewById(com.evmebex.voice.R.id.master_price_tv)).getText().toString());
    }

    @Test
    public void voiceMatchIsTakenByAMaster() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(VoiceCallService.class).create(); // the app starts its call service once it runs
        MatchingActivity matching = backend.open(MatchingActivity.class, new Intent());
        matching.findViewById(com.evmebex.voice.R.id.tv_matching).performClick();
        Intent toLoading = shadowOf(app).getNextStartedActivity();
        assertEquals(MatchingLoadingActivity.class.getName(), toLoading.getComponent().getClassName());
        MatchingLoadingActivity loading = backend.open(MatchingLoadingActivity.class, toLoading);
        String channel = PlayJobsTest.waitFor(() -> VoiceCallService.getInstance().getSession() == null ? null
                : VoiceCallService.getInstance().getSession().getChannel());
        assertNotNull("the match waits on a channel", channel);

        backend.post("/follow/call/grab", "user_id=" + masterId + "&token=" + masterLogin.getString("token")
                + "&channel_id=" + channel);
        TextView matched = loading.findViewById(com.evmebex.voice.R.id.tv_username2);
        assertNotNull("the caller sees the master who took the match",
                PlayJobsTest.waitFor(() -> "Luna".contentEquals(matched.getText()) ? matched : null));
    }
}
