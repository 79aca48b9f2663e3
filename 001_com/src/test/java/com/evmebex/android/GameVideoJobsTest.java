package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.LiveStreamListEntity;
import com.evmebex.android.core.parse.entity.PlayLiveEntity;
import com.evmebex.android.core.parse.entity.PlayVideoEntity;
import com.evmebex.android.core.parse.entity.VideoStreamListEntity;
import com.evmebex.android.replay.entity.MasterDanmuInfo;
import com.evmebex.android.link.AgreementNavigator;
import com.evmebex.android.video.LivePlayerActivity;
import com.evmebex.android.video.PlayActivity;
import com.evmebex.android.video.PlayShortVideoActivity;
import com.evmebex.android.video.VideoBackHandler;
import com.evmebex.android.video.VideoPlayerActivity;
import com.evmebex.android.video.YoukuPlayerActivity;
import com.evmebex.android.video.lygvideoplayer.video.SamplePlayShortVideo;
import com.evmebex.chatroom.download.GiftFileCache;
import com.evmebex.playvideo.activity.MasterDetailListActivity;
import com.evmebex.playvideo.adapter.MasterDetailListAdapter;
import com.evmebex.playvideo.view.MyCacheStuffer;
import com.evmebex.playvideo.widget.VerticalViewPager;
import com.evmebex.project.prefs.PreferenceUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.d;

/**
 * Jobs of the video screens: a video link opens the short video player or the full-screen player, a
 * web page's video plays with its streams, a Youku video opens the Youku player, a live room is followed
 * and left from its player, and the master video pages swipe through a game's masters and send one a gift
 * (not one dearer than the balance).
 */
@RunWith(RobolectricTestRunner.class)
public class GameVideoJobsTest {
    private static final String MASTER_PHONE = "13770000001";
    private static final String SECOND_MASTER_PHONE = "13770000002";
    private static final String VIEWER_PHONE = "13770000010";
    private static final int GAME = 7;

    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
    }

    @After
    public void stopBackend() {
        MyApplication.clearUserSession();
        backend.stop();
    }

    @Test
    public void videoLinkPlaysInTheShortPlayerOrFullScreen() throws Exception {
        backend.logIn(VIEWER_PHONE);
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        VideoBackHandler.playVideo(start, new View(start), "http://127.0.0.1/clip.mp4");
        PlayShortVideoActivity shortPlayer = backend.open(PlayShortVideoActivity.class,
                shadowOf(start).getNextStartedActivity());
        SamplePlayShortVideo player = shortPlayer.findViewById(R.id.video_short_player);
        player.getStartButton().performClick();
        assertEquals("the short player plays the link", 2, player.getCurrentPlayer().getCurrentState());

        VideoBackHandler.playVideo(start, null, "http://127.0.0.1/clip.mp4");
        PlayActivity full = backend.open(PlayActivity.class,
                shadowOf(start).getNextStartedActivity());
        StandardGSYVideoPlayer fullPlayer = full.findViewById(com.vellevel.video.R.id.video_player);
        assertEquals("without a view to grow from, the full-screen player plays it", 2,
                fullPlayer.getCurrentPlayer().getCurrentState());
    }

    @Test
    public void webVideoPlaysItsStreamWithItsTitle() throws Exception {
        backend.logIn(VIEWER_PHONE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        PlayVideoEntity video = new PlayVideoEntity();
        video.setTitle("Finals highlights");
        video.setSrc("2");
        VideoStreamListEntity stream = new VideoStreamListEntity();
        stream.setUrl("http://127.0.0.1/finals.mp4");
        video.setStream_list(new ArrayList<>(Collections.singletonList(stream)));
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementNavigator.playVideo(start, video);
        VideoPlayerActivity player = backend.open(VideoPlayerActivity.class,
                shadowOf(start).getNextStartedActivity());
        assertNotNull("the player shows the video's title", Backend.await(() ->
                Backend.findText(player.getWindow().getDecorView(), "Finals highlights")));
    }

    @Test
    public void youkuVideoOpensTheYoukuPlayer() throws Exception {
        backend.logIn(VIEWER_PHONE);
        PlayVideoEntity video = new PlayVideoEntity();
        video.setTitle("Patch notes");
        video.setSrc("1");
        video.setVid("XMzk1");
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementNavigator.playVideo(start, video);
        YoukuPlayerActivity player = backend.open(YoukuPlayerActivity.class,
                shadowOf(start).getNextStartedActivity());
        assertNotNull("the Youku player shows the video's title", Backend.await(() ->
                Backend.findText(player.getWindow().getDecorView(), "Patch notes")));
    }

    @Test
    public void liveRoomIsFollowedAndLeftFromItsPlayer() throws Exception {
        backend.logIn(VIEWER_PHONE);
        PlayLiveEntity live = new PlayLiveEntity();
        live.setTitle("Night league");
        live.setRoom_id("5501");
        live.setSrc("3");
        live.setFocus("0");
        LiveStreamListEntity stream = new LiveStreamListEntity();
        stream.setUrl("http://127.0.0.1/live.flv");
        live.setStream_list(new ArrayList<>(Collections.singletonList(stream)));
        LivePlayerActivity player = backend.open(LivePlayerActivity.class,
                new Intent().putExtra("live_entity", live));
        assertNotNull(Backend.findText(player.getWindow().getDecorView(), "Night league"));

        player.findViewById(R.id.ivLivePlayerFocus).performClick();
        String followed = RuntimeEnvironment.getApplication().getString(R.string.a_0069);
        assertNotNull("the room is followed", Backend.await(() ->
                followed.equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null));
        player.findViewById(R.id.ivLivePlayerFocus).performClick();
        String left = RuntimeEnvironment.getApplication().getString(R.string.a_0070);
        assertNotNull("the followed room is left again", Backend.await(() ->
                left.equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null));
    }

    @Test
    public void masterVideoPagesSwipeThroughTheGamesMastersAndSendAGift() throws Exception {
        MasterDetailListActivity pages = openVideoPagesOfTwoMasters(100);
        View panel = pickTheGiftOnTheSecondMastersPage(pages);
        panel.findViewById(com.evmebex.chatroomres.R.id.send_gift_btn).performClick();
        assertNotNull("the backend has paid the gift to the master from the balance", Backend.await(() ->
                dogFoodLeft() == 70 ? Boolean.TRUE : null));
    }

    /** The first visit of the master video pages shows the tip over them and marks it shown for later visits. */
    @Test
    public void firstVisitOfTheMasterVideoPagesShowsTheTip() throws Exception {
        MasterDetailListActivity pages = openVideoPagesOfTwoMasters(0);
        assertNull("the tip is put in place of its stub", pages.findViewById(com.evmebex.playvideo.R.id.tip));
        assertTrue("later visits skip it", PreferenceUtil.getBoolean(pages, "master_new_tips_2", false));
    }

    @Test
    public void aGiftDearerThanTheBalanceIsNotSentFromTheVideoPages() throws Exception {
        MasterDetailListActivity pages = openVideoPagesOfTwoMasters(10);
        View panel = pickTheGiftOnTheSecondMastersPage(pages);
        panel.findViewById(com.evmebex.chatroomres.R.id.send_gift_btn).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull("a tip tells the balance is too low", tip);
        assertNotNull(Backend.findText(tip.getWindow().getDecorView(),
                RuntimeEnvironment.getApplication().getString(com.evmebex.chatroom.R.string.chat_room_balance_not_enough)));
        Backend.idle(5);
        assertEquals("nothing is charged", 10, dogFoodLeft());
    }

    /** A danmu of one type drawn after one of the other type was sized is drawn at its own size. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text widths follow the text size
    public void aDanmuIsDrawnAtItsOwnTypesSizeAfterAnotherTypeWasSized() {
        MyCacheStuffer stuffer = new MyCacheStuffer(RuntimeEnvironment.getApplication());
        d large = danmu(1, "Great play, Luna!");
        d small = danmu(0, "Great play, Luna!");
        stuffer.a(large, new TextPaint(), false);
        stuffer.a(small, new TextPaint(), false);
        RectF[] bar = new RectF[1];
        Canvas canvas = new Canvas(Bitmap.createBitmap(800, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                bar[0] = new RectF(rect);
            }
        };
        stuffer.a(large, canvas, 0, 0, false, null);
        assertEquals("the bar is as wide as the danmu was sized", large.n, bar[0].right, 1f);
    }

    private static d danmu(int type, String text) {
        MasterDanmuInfo info = new MasterDanmuInfo();
        info.setType(type);
        Map<String, Object> values = new HashMap<>();
        values.put("content", text);
        values.put("data", info);
        d item = new d(1);
        item.d = values;
        return item;
    }

    /** A master followed from the video pages and left again elsewhere is followed anew from the pages. */
    @Test
    public void aMasterLeftElsewhereIsFollowedAgainFromTheVideoPages() throws Exception {
        MasterDetailListActivity pages = openVideoPagesOfTwoMasters(0);
        String luna = String.valueOf(pages.getIntent().getIntExtra("god_id", 0));
        MasterDetailListAdapter adapter = tapFollowOnTheFirstPage(pages);
        assertNotNull("the page shows the master followed", Backend.await(() ->
                adapter.getEntity(0).getSub() == 1 ? Boolean.TRUE : null));
        MyApplication session = MyApplication.getInstance();
        backend.post("/play/god/subscribe", "user_id=" + session.getUserId2() + "&token=" + session.getToken()
                + "&god_id=" + luna + "&follow=0");
        MasterDetailListActivity again = backend.open(MasterDetailListActivity.class, new Intent(pages.getIntent()));
        assertNotNull(Backend.await(() -> Backend.findText(again.getWindow().getDecorView(), "Luna")));
        Thread.sleep(800); // the pages drop a tap within 800 ms of the last
        tapFollowOnTheFirstPage(again);
        assertNotNull("a tap follows it again", Backend.await(() -> follows(luna) ? Boolean.TRUE : null));
    }

    private static MasterDetailListAdapter tapFollowOnTheFirstPage(MasterDetailListActivity pages) {
        VerticalViewPager pager = pages.findViewById(com.evmebex.playvideo.R.id.vertical_viewpager);
        MasterDetailListAdapter adapter = (MasterDetailListAdapter) pager.getAdapter();
        adapter.getFragmentAt(0).getView().findViewById(com.evmebex.playvideo.R.id.view_master_follow).performClick();
        return adapter;
    }

    /** Two masters of the game, the viewer logged in with the dog food given; opens the pages at the first master. */
    private MasterDetailListActivity openVideoPagesOfTwoMasters(int dogFood) throws Exception {
        String luna = backend.register(MASTER_PHONE).getJSONObject("userinfo").getString("user_id");
        String nova = backend.register(SECOND_MASTER_PHONE).getJSONObject("userinfo").getString("user_id");
        backend.logIn(VIEWER_PHONE);
        backend.server.loadSeed("{\"users\":[{\"identity\":\"" + MASTER_PHONE + "\",\"profile\":{\"username\":\"Luna\"}},"
                + "{\"identity\":\"" + SECOND_MASTER_PHONE + "\",\"profile\":{\"username\":\"Nova\"}},"
                + "{\"identity\":\"" + VIEWER_PHONE + "\",\"profile\":{\"wallet\":{\"gou_liang\":" + dogFood + "}}}],"
                + "\"play\":{\"games\":[{\"game_id\":" + GAME + ",\"game_name\":\"Star Arena\"}],"
                + "\"masters\":[{\"user_id\":\"" + luna + "\",\"game_id\":" + GAME + ",\"desc\":\"Calm support\"},"
                + "{\"user_id\":\"" + nova + "\",\"game_id\":" + GAME + ",\"desc\":\"Fast jungler\"}],"
                + "\"gift_prices\":{\"11\":30}},"
                + "\"chatroom\":{\"gifts\":[{\"gid\":11,\"name\":\"Rose\",\"gou_liang\":30,\"type\":1}]}}");
        MasterDetailListActivity pages = backend.open(MasterDetailListActivity.class, new Intent()
                .putExtra("god_id", Integer.parseInt(luna)).putExtra("game_id", GAME));
        assertNotNull("the first page shows the master", Backend.await(() ->
                Backend.findText(pages.getWindow().getDecorView(), "Luna")));
        return pages;
    }

    /** Swipes on to the second master's page, opens its gift panel and picks the gift there. */
    private static View pickTheGiftOnTheSecondMastersPage(MasterDetailListActivity pages) throws Exception {
        VerticalViewPager pager = pages.findViewById(com.evmebex.playvideo.R.id.vertical_viewpager);
        pager.setCurrentItem(1);
        View novaPage = ((MasterDetailListAdapter) pager.getAdapter()).getFragmentAt(1).getView();
        assertNotNull("swiping on shows the game's next master", Backend.await(() -> Backend.findText(novaPage, "Nova")));
        // reaching a new page loads the gifts and the balance
        Backend.await(() -> GiftFileCache.getInstance().getGiftList().isEmpty() ? null : Boolean.TRUE);
        novaPage.findViewById(com.evmebex.playvideo.R.id.master_gift_btn).performClick();
        View panel = pages.findViewById(com.evmebex.playvideo.R.id.view_giftpanel);
        TextView rose = Backend.await(() -> Backend.findText(panel, "Rose"));
        assertNotNull("the gift panel lists the gifts", rose);
        View item = rose;
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        return panel;
    }

    /** Whether the viewer follows the master, as the backend holds it. */
    private boolean follows(String godId) {
        MyApplication session = MyApplication.getInstance();
        try {
            return backend.post("/play/god/details", "user_id=" + session.getUserId2() + "&token=" + session.getToken()
                    + "&god_id=" + godId + "&game_id=" + GAME).getIntValue("sub") == 1;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The viewer's dog food, as the backend holds it. */
    private int dogFoodLeft() {
        MyApplication session = MyApplication.getInstance();
        try {
            return backend.post("/wallet/balance", "user_id=" + session.getUserId2() + "&token=" + session.getToken())
                    .getIntValue("gou_liang_num");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
