package com.evmebex.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.link.UrlParser;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.fragment.BottomNavigateFragment;
import com.evmebex.android.replay.activity.ChooseGameInfoActivity;
import com.evmebex.android.replay.activity.MasterActivity;
import com.evmebex.android.replay.activity.MasterCommentActivity;
import com.evmebex.android.replay.activity.MasterDetailsActivity;
import com.evmebex.android.replay.activity.VideoSelectActivity;
import com.evmebex.android.replay.activity.VideoUploadActivity;
import com.evmebex.android.replay.fragment.CustomerFragment;
import com.evmebex.android.replay.fragment.CustomerMasterFragment;
import com.evmebex.android.replay.fragment.DatePlaySelectFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

/**
 * Jobs of the play-companion service left after PlayJobsTest and PlayMoreJobsTest: once a master takes the
 * customer's request to play, the order page shows the masters who took it; in the master centre a master picks
 * the regions and levels of the orders of a game that they take, which the backend keeps with their setting, and
 * uploads videos of the phone for the game, which the reopened video picker lists again; a master's page leads to all
 * of their reviews.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayLeftJobsTest {
    private static final String MASTER_PHONE = "13812000001";
    private static final String CUSTOMER_PHONE = "13812000002";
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
                + "\"level1\":[{\"id\":1,\"name\":\"Bronze\",\"level2\":[]},{\"id\":2,\"name\":\"Silver\",\"level2\":[]}],"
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
    public void aMasterWhoTakesTheRequestToPlayIsShownOnTheOrderPage() throws Exception {
        String orderId = backend.post("/play/order/place", "user_id=" + customerId + "&token="
                + MyApplication.getInstance().getToken() + "&game_id=" + GAME + "&num=1").getString("order_id");
        backend.post("/play/order/grab", "user_id=" + masterId + "&token=" + masterLogin.getString("token")
                + "&order_id=" + orderId); // the master accepts it in the order centre

        Fragment masters = openOrderPage(CustomerMasterFragment.class);
        assertNotNull("the order page turns to the masters who accepted", masters);
        assertNotNull("listing the master who took it", PlayJobsTest.waitFor(() -> Backend.findText(masters.getView(), "Luna")));
    }

    @Test
    public void masterPicksTheRegionsAndLevelsOfTheOrdersTheyTake() throws Exception {
        MasterActivity centre = openMasterCentre();
        View choose = PlayJobsTest.waitFor(() -> centre.findViewById(R.id.tv_master_choose_gameinfo));
        choose.performClick(); // the game's row: which orders to take
        Intent toChoose = shadowOf(centre).getNextStartedActivity();
        assertEquals(ChooseGameInfoActivity.class.getName(), toChoose.getComponent().getClassName());
        ChooseGameInfoActivity picker = backend.open(ChooseGameInfoActivity.class, toChoose);
        View list = picker.findViewById(R.id.ganmeinfo_RV);
        ((View) PlayJobsTest.waitFor(() -> Backend.findText(list, "North")).getParent()).performClick();
        Backend.idle();
        ((View) Backend.findText(list, "Silver").getParent()).performClick();
        Backend.idle();
        picker.findViewById(R.id.title_bar_title_right_TV).performClick();

        String info = "/play/god/info?user_id=" + masterId + "&token=" + masterLogin.getString("token");
        JSONObject saved = PlayJobsTest.waitFor(() -> {
            try {
                JSONObject accept = backend.get(info).getJSONObject("data").getJSONArray("order_settings")
                        .getJSONObject(0).getJSONObject("accept_settings");
                return accept.containsKey("level_id") ? accept : null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertNotNull("the master's choice is saved with their setting", saved);
        assertEquals("the picked region", "[1]", saved.getJSONArray("region_id").toJSONString());
        assertEquals("the picked level", "[2]", saved.getJSONArray("level_id").toJSONString());
    }

    /**
     * The master picks a video of the phone for their game in the master centre and uploads it; the backend keeps
     * the address of the uploaded video with the master's game.
     */
    @Test
    public void masterUploadsAPickedVideoForTheirGame() throws Exception {
        MiscMoreJobsTest.PhoneMedia.hold("walk.mp4");
        MasterActivity centre = openMasterCentre();
        View toVideos = PlayJobsTest.waitFor(() -> centre.findViewById(R.id.tv_master_update_video));
        toVideos.performClick();

        VideoSelectActivity select = backend.openNext(VideoSelectActivity.class);
        RecyclerView grid = select.findViewById(R.id.picture_recycler);
        RecyclerView.ViewHolder cell = Backend.await(() -> {
            Backend.findText(select.getWindow().getDecorView(), ""); // lays the grid out
            return grid.findViewHolderForAdapterPosition(0);
        });
        assertNotNull("the phone's video is listed", cell);
        cell.itemView.performClick();
        select.findViewById(R.id.title_bar_title_right_TV).performClick();
        VideoUploadActivity upload = backend.openNext(VideoUploadActivity.class);
        View submit = upload.findViewById(R.id.title_bar_title_right_TV);
        assertNotNull("the video is uploaded", Backend.await(() -> submit.isEnabled() ? submit : null));
        submit.performClick();
        TextView done = Backend.await(() -> ShadowDialog.getLatestDialog() == null ? null
                : Backend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), upload.getString(R.string.a_0173)));
        done.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());

        JSONArray videos = backend.get("/play/apply/edit?user_id=" + masterId + "&token=" + masterLogin.getString("token")
                + "&game_id=" + GAME).getJSONObject("data").getJSONArray("videos");
        assertEquals("the master's game keeps the uploaded video", 1, videos.size());
        try (InputStream in = new URL(UrlParser.parsePlayVideo(videos.getString(0)).getVideoInfo().getUrl()).openStream()) {
            assertArrayEquals(new byte[] {1, 2, 3}, in.readAllBytes());
        }
    }

    /**
     * Reopened, the video picker lists the video the master handed in before, and handing the list in again keeps it.
     */
    @Test
    public void theVideoPickerKeepsTheVideosHandedInBefore() throws Exception {
        String auth = "user_id=" + masterId + "&token=" + masterLogin.getString("token");
        MasterActivity centre = openMasterCentre();
        backend.post("/play/god/videos?" + auth, "game_id=" + GAME + "&videos=[\"https://cdn.example/v/walk.mp4\"]");
        View toVideos = PlayJobsTest.waitFor(() -> centre.findViewById(R.id.tv_master_update_video));
        toVideos.performClick();

        VideoSelectActivity select = backend.openNext(VideoSelectActivity.class);
        RecyclerView picked = select.findViewById(R.id.content);
        assertNotNull("the handed-in video is listed", Backend.await(() -> picked.getAdapter().getItemCount() == 1 ? picked : null));
        select.findViewById(R.id.title_bar_title_right_TV).performClick();
        VideoUploadActivity upload = backend.openNext(VideoUploadActivity.class);
        View submit = upload.findViewById(R.id.title_bar_title_right_TV);
        Backend.await(() -> submit.isEnabled() ? submit : null).performClick();
        assertNotNull("the list is handed in again", Backend.await(() -> ShadowDialog.getLatestDialog() == null ? null
                : Backend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), upload.getString(R.string.a_0173))));

        JSONArray videos = backend.get("/play/apply/edit?" + auth + "&game_id=" + GAME).getJSONObject("data").getJSONArray("videos");
        assertEquals(1, videos.size());
        assertEquals("https://cdn.example/v/walk.mp4", UrlParser.parsePlayVideo(videos.getString(0)).getVideoInfo().getUrl());
    }

    /**
     * A master with more reviews than their page shows offers them all on the reviews page.
     */
    @Test
    public void allTheMastersReviewsOpenFromTheirPage() throws Exception {
        String customer = "user_id=" + customerId + "&token=" + MyApplication.getInstance().getToken();
        String master = "user_id=" + masterId + "&token=" + masterLogin.getString("token");
        for (int i = 0; i < 4; i++) { // four orders served, confirmed and reviewed
            String orderId = backend.post("/play/order/create", customer + "&kind=direct&god_id=" + masterId + "&game_id="
                    + GAME + "&hours=1&price=1000&payment_type=202").getString("order_id");
            backend.server.play().markPaid(orderId);
            backend.post("/play/order/operate", master + "&order_id=" + orderId + "&action=state&state=1");
            backend.post("/play/order/operate", master + "&order_id=" + orderId + "&action=state&state=3");
            backend.post("/play/order/operate", customer + "&order_id=" + orderId + "&action=state&state=5");
            backend.post("/play/order/comment", customer + "&order_id=" + orderId + "&score=5&comment=Review" + i);
        }
        Intent toPage = new Intent(RuntimeEnvironment.getApplication(), MasterDetailsActivity.class);
        toPage.putExtra("god_id", Integer.parseInt(masterId));
        toPage.putExtra("game_id", GAME);
        MasterDetailsActivity page = backend.open(MasterDetailsActivity.class, toPage);
        RecyclerView list = page.findViewById(R.id.recycle);
        View more = Backend.await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1); // down to the "more reviews" footer
            Backend.findText(page.getWindow().getDecorView(), ""); // lays the list out
            return page.findViewById(R.id.tvb_more_comment);
        });
        more.performClick();

        MasterCommentActivity reviews = backend.openNext(MasterCommentActivity.class);
        RecyclerView all = reviews.findViewById(R.id.comment_recyclerview);
        assertNotNull("the oldest review is listed", Backend.await(() -> {
            all.scrollToPosition(all.getAdapter().getItemCount() - 1);
            return Backend.findText(all, "Review0");
        }));
    }

    @Test
    public void turningTheSecondOrderModeOnAndOffLeavesTheMasterTakingOrders() throws Exception {
        MasterActivity centre = openMasterCentre();
        CheckBox accept = PlayJobsTest.waitFor(() -> {
            CheckBox shown = centre.findViewById(R.id.cb_master_accept_order);
            return shown != null && shown.isChecked() ? shown : null;
        });
        CheckBox mode = centre.findViewById(R.id.cb_master_accept_mode);
        mode.performClick();
        mode.performClick();
        assertTrue("the main switch still shows the master taking orders", accept.isChecked());
    }

    /** The master centre of the master, logged in after the play tab's visit that synced the games. */
    private MasterActivity openMasterCentre() throws Exception {
        JSONObject user = masterLogin.getJSONObject("userinfo");
        MyApplication.getInstance().setLoginInfo(masterId, user.getString("username"), masterLogin.getString("password"),
                masterLogin.getString("token"), masterLogin.getString("access_token"), user.getString("avatar"), null,
                user.getString("gouhao"));
        openOrderPage(DatePlaySelectFragment.class); // the master's visit of the play tab, which synced the games
        return backend.open(MasterActivity.class, new Intent());
    }

    /** The play tab's order page, once it shows the page of the given kind; gives that page. */
    private Fragment openOrderPage(Class<?> kind) throws InterruptedException {
        MainActivity main = backend.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.tab_play).performClick();
        Backend.idle();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_PLAY);
        ((View) Backend.findText(tab.getView(), tab.getString(R.string.tab_title_customer)).getParent()).performClick();
        return PlayJobsTest.waitFor(() -> {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof CustomerFragment && kind.isInstance(((CustomerFragment) page).getChildFragment())) {
                    return ((CustomerFragment) page).getChildFragment();
                }
            }
            return null;
        });
    }
}
