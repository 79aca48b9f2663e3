package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.SelectMultiBigImageActivity;
import com.evmebex.android.common.entity.PhotoImageItem;
import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.lyl.activity.LYLActivity;
import com.evmebex.android.lyl.activity.LYLBagListActivity;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.fragment.BottomNavigateFragment;
import com.evmebex.android.manager.UserInfoManager;
import com.evmebex.android.me.activity.CityActivity;
import com.evmebex.android.me.activity.ProvinceActivity;
import com.evmebex.android.me.activity.ReProfileModifyActivity;
import com.evmebex.android.me.activity.SetPrivancyActivity;
import com.evmebex.android.me.view.KeyValueView;
import com.evmebex.android.pay.activity.WalletActivity;
import com.evmebex.widgets.imageview.VIPHeaderImageView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * More jobs of "me", the wallet and the pictures: a video picked in the video picker is handed back, pictures
 * ticked in the big picture preview are sent, the VIP frame, icon and name plate show on the my page, the fishing
 * game's tries, catch and bag, the avatar and the area chosen in the profile editor, the privacy choice, the income wallet's
 * balance and bills, and a web page's payment handed to WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class MePayMoreJobsTest {
    private static final String PHONE = "13720000001";

    private Backend backend;
    private String userId;

    @Before
    public void startBackendWithLoggedInUser() throws Exception {
        backend = Backend.start();
        userId = backend.logIn(PHONE);
    }

    @After
    public void stopBackend() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        MyApplication.clearUserSession();
        backend.stop();
    }

    /**
     * The video picker, opened as the recorder (LYGVideoRecordActivity) opens it: tapping a video hands it back to
     * the screen that opened the picker.
     */
    @Test
    public void pickedVideoIsHandedBackToTheRecorder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = MiscMoreJobsTest.PhoneMedia.hold("walk.mp4", "cat.jpg");

        Activity recorder = Robolectric.buildActivity(Activity.class).setup().get();
        PictureSelector.create(recorder).openGallery(PictureMimeType.ofVideo()).selectionMode(PictureConfig.SINGLE)
                .isCamera(false).imageSpanCount(3).forResultVideo(188);
        Intent toPicker = shadowOf(recorder).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(Class.forName(toPicker.getComponent().getClassName())
                .asSubclass(Activity.class), toPicker).setup().get();
        RecyclerView grid = picker.findViewById(com.luck.picture.lib.R.id.picture_video_recycler);
        RecyclerView.ViewHolder cell = Backend.await(() -> {
            Backend.findText(picker.getWindow().getDecorView(), "");   // lays the grid out
            return grid.findViewHolderForAdapterPosition(0);
        });
        assertNotNull("the video is listed", cell);

        cell.itemView.performClick();
        assertTrue("the picker closes", picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<LocalMedia> picked = PictureSelector.obtainMultipleResult(shadowOf(picker).getResultIntent());
        assertEquals(1, picked.size());
        assertEquals(video.getPath(), picked.get(0).getPath());
    }

    /**
     * The big picture preview of the phone's pictures: the user ticks the shown picture, moves to the next and ticks
     * it, and sends; the preview hands back copies of both in the given folder. A third is over the limit.
     */
    @Test
    public void picturesTickedInTheBigPreviewAreSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File camera = Files.createTempDirectory("Camera").toFile();
        ArrayList<PhotoImageItem> pictures = new ArrayList<>();
        for (String name : new String[] {"beach.png", "summit.png", "river.png"}) {
            File picture = new File(camera, name);
            Files.write(picture.toPath(), pngBytes());
            PhotoImageItem item = new PhotoImageItem();
            item.setImageId(name);
            item.setImagePath(picture.getPath());
            pictures.add(item);
        }
        File folder = Files.createTempDirectory("picked").toFile();
        // the gallery tells of a new selection when it is laid out, as on a phone (not at once, inside onCreate)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");

        SelectMultiBigImageActivity preview = backend.open(SelectMultiBigImageActivity.class,
                new Intent(app, SelectMultiBigImageActivity.class).putExtra("multi_images", pictures)
                        .putExtra("curr_img_index", 1).putExtra("max_select", 2)
                        .putExtra("FILE_DIR", folder.getPath() + "/"));
        android.widget.Gallery gallery = preview.findViewById(R.id.pic_gallery);
        preview.findViewById(R.id.select_checkbox).performClick();
        gallery.setSelection(2);
        preview.findViewById(R.id.select_checkbox).performClick();
        TextView send = preview.findViewById(R.id.send_images);
        assertEquals(preview.getString(R.string.a_0161) + "(2)", send.getText().toString());
        // a third picture is over the limit of two: it stays unticked
        gallery.setSelection(0);
        preview.findViewById(R.id.select_checkbox).performClick();
        assertEquals(preview.getString(R.string.a_0161) + "(2)", send.getText().toString());

        send.performClick();
        assertNotNull("the preview sends", Backend.await(() -> preview.isFinishing() ? true : null));
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        ArrayList<String> sent = shadowOf(preview).getResultIntent().getStringArrayListExtra("RETURN_URLS");
        assertEquals(2, sent.size());
        for (String copy : sent) {
            assertTrue(copy, copy.startsWith(folder.getPath()) && new File(copy).length() > 0);
        }
    }

    /** A VIP user's my page shows the VIP frame around the avatar, the VIP icon and the name plate. */
    @Test
    public void vipFrameIconAndPlateShowOnTheMyPage() throws Exception {
        String frame = put("/cdn/vip/frame.png", pngBytes());
        String icon = put("/cdn/vip/icon.png", pngBytes());
        String plate = put("/cdn/vip/plate.png", pngBytes());
        // what the server holds of a user who became VIP in the VIP centre
        backend.server.loadSeed("{\"users\":[{\"identity\":\"" + PHONE + "\",\"profile\":{\"vip_level\":2,\"vip_status\":1,"
                + "\"vip_frame\":\"" + frame + "\",\"vip_icon\":\"" + icon + "\",\"vip_plate_android\":"
                + "\"{\\\"1x\\\":\\\"" + plate + "\\\",\\\"2x\\\":\\\"" + plate + "\\\",\\\"3x\\\":\\\"" + plate + "\\\"}\"}}]}");
        // the own profile as the app keeps it once loaded (its entities read the server's names)
        UserInfoManager.getInstance().saveUserInfo(new Gson().fromJson(ownProfile().toJSONString(), V2UserInfoModel.class));

        MainActivity main = backend.open(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.tab_me).performClick();
        Fragment tab = Backend.await(() -> main.getSupportFragmentManager()
                .findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_ME));
        VIPHeaderImageView avatar = tab.getView().findViewById(R.id.mymain_header_avatar);
        ImageView frameView = (ImageView) avatar.getChildAt(1);
        ImageView iconView = (ImageView) avatar.getChildAt(2);
        TextView name = tab.getView().findViewById(R.id.mymain_header_name);
        assertNotNull("the frame, icon and plate show", Backend.await(() -> {
            Backend.findText(tab.getView(), "");
            return frameView.getDrawable() != null && iconView.getDrawable() != null && name.getBackground() != null
                    ? true : null;
        }));
        assertEquals(View.VISIBLE, frameView.getVisibility());
        assertEquals(View.VISIBLE, iconView.getVisibility());
    }

    /**
     * The fishing game shows today's tries; a try shakes the net and shows the catch, which is then in the bag;
     * with the day's tries used the next try is refused.
     */
    @Test
    public void fishingTryCatchesAPrizeIntoTheBagUntilTheTriesAreUsed() throws Exception {
        backend.server.loadSeed("{\"fish\":{\"daily\":1,\"words_1\":\"Free\",\"words_2\":\"One try a day\","
                + "\"prizes\":[{\"id\":\"7\",\"title\":\"Golden koi\",\"pic\":\"\",\"url\":\"\",\"game_id\":\"1\"}]}}");
        ShadowChoreographer.setPaused(true);   // the fish swim frame by frame as the clock goes, not all at once
        LYLActivity game = Robolectric.buildActivity(LYLActivity.class).setup().get();
        TextView price = game.findViewById(R.id.tv_price);
        assertNotNull("today's price shows", Backend.await(() ->
                (game.getString(R.string.lyl_price) + "Free").contentEquals(price.getText()) ? true : null));
        assertEquals("One try a day", ((TextView) game.findViewById(R.id.tv_time)).getText().toString());

        game.findViewById(R.id.btn_action).performClick();
        TextView result = game.findViewById(R.id.tv_result);
        assertNotNull("the catch shows", Backend.await(() ->
                result.getText().toString().contains("Golden koi") ? true : null));

        game.findViewById(R.id.btn_iv_menu).performClick();
        Intent toBag = shadowOf(game).getNextStartedActivity();
        LYLBagListActivity bag = backend.open(LYLBagListActivity.class, toBag);
        assertNotNull("the bag lists the catch", Backend.await(() -> {
            ListView list = bag.findViewById(R.id.lv_bags);
            return list.getAdapter() != null && list.getAdapter().getCount() == 1
                    && Backend.findText(list.getAdapter().getView(0, null, list), "Golden koi") != null ? true : null;
        }));

        ShadowToast.reset();
        game.findViewById(R.id.btn_action).performClick();
        assertEquals("今天捞一捞次数使用完毕，请明日再来", ShadowToast.getTextOfLatestToast());
    }

    /** The income wallet, opened from the wallet's income entry, shows the income balance and the bills. */
    @Test
    public void incomeWalletShowsTheBalanceAndTheBills() throws Exception {
        backend.server.loadSeed("{\"users\":[{\"identity\":\"" + PHONE + "\",\"profile\":{\"wallet\":{\"income\":12345,"
                + "\"bills\":[{\"biz_desc\":\"Order income\",\"biz_type\":\"income\",\"trade_time\":\"2026-12-01 10:00\","
                + "\"trade_fee_str\":\"+50\"}]}}}]}");
        WalletActivity wallet = backend.open(WalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class));
        View screen = wallet.getWindow().getDecorView();
        assertNotNull("the income balance shows", Backend.await(() -> Backend.findText(screen, "123.45")));
        TextView bill = Backend.await(() -> Backend.findText(screen, "Order income"));
        assertNotNull("the bill is listed", bill);
        assertNotNull(Backend.findText((View) bill.getParent(), "+50"));
    }

    /** The area chosen in the profile editor, a province and then one of its cities, is saved and shown. */
    @Test
    public void areaChosenInTheEditorIsSaved() throws Exception {
        UserInfoManager.getInstance().saveUserInfo(ownProfile().toJavaObject(V2UserInfoModel.class));
        ReProfileModifyActivity profile = backend.open(ReProfileModifyActivity.class, new Intent());
        KeyValueView area = profile.findViewById(R.id.area_item);
        area.performClick();
        ShadowActivity.IntentForResult toProvinces = shadowOf(profile).getNextStartedActivityForResult();
        ProvinceActivity provinces = backend.open(ProvinceActivity.class, toProvinces.intent);
        ListView provinceList = provinces.findViewById(R.id.select_list);
        provinceList.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult toCities = shadowOf(provinces).getNextStartedActivityForResult();
        CityActivity cities = backend.open(CityActivity.class, toCities.intent);
        ListView cityList = cities.findViewById(R.id.select_list);
        cityList.performItemClick(null, 0, 0);
        assertTrue(cities.isFinishing());

        shadowOf(provinces).receiveResult(toCities.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        shadowOf(profile).receiveResult(toProvinces.intent, Activity.RESULT_OK, shadowOf(provinces).getResultIntent());
        String chosen = profile.getResources().getStringArray(R.array.province_item)[0] + " "
                + profile.getResources().getStringArray(R.array.beijin_province_item)[0];
        assertNotNull("the editor shows the area", Backend.await(() -> chosen.contentEquals(area.getText()) ? true : null));
        assertNotNull("the backend holds the area", Backend.await(() -> {
            try {
                return chosen.equals(ownProfile().getString("position")) ? true : null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
    }

    /** A new avatar picked in the profile editor is uploaded and saved as the user's avatar. */
    @Test
    public void avatarPickedInTheEditorIsUploadedAndSaved() throws Exception {
        JSONObject before = ownProfile();
        UserInfoManager.getInstance().saveUserInfo(before.toJavaObject(V2UserInfoModel.class));
        ReProfileModifyActivity profile = backend.open(ReProfileModifyActivity.class, new Intent());
        profile.findViewById(R.id.head_layout).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(profile).getNextStartedActivityForResult();
        File image = File.createTempFile("avatar", ".png");
        Files.write(image.toPath(), pngBytes());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(image.getPath(), 0, PictureMimeType.ofImage(), "image/png"));
        shadowOf(profile).receiveResult(toPicker.intent, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));

        Backend.idle();   // the screen takes one tap at a time
        profile.findViewById(R.id.save).performClick();
        String avatar = Backend.await(() -> {
            try {
                String now = ownProfile().getString("avatar");
                return now != null && !now.isEmpty() && !now.equals(before.getString("avatar")) ? now : null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertNotNull("the backend holds the new avatar", avatar);
        assertTrue(avatar, avatar.contains("/u_head/"));
    }

    /** The privacy setting: choosing "only me" hands the choice back to the settings and closes. */
    @Test
    public void privacyChoiceIsHandedBack() throws Exception {
        SetPrivancyActivity privacy = backend.open(SetPrivancyActivity.class,
                new Intent().putExtra("curr_privancy", "0"));
        privacy.findViewById(R.id.only_self_item).performClick();
        assertTrue(privacy.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(privacy).getResultCode());
        assertEquals("2", shadowOf(privacy).getResultIntent().getStringExtra("curr_privancy"));
    }

    /**
     * A web page's WeChat payment link hands the payment to the WeChat app and closes the page; nothing is paid
     * until WeChat answers.
     */
    @Test
    public void webPagePaymentIsHandedToWeChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseGreenWebViewActivity page = backend.open(BaseGreenWebViewActivity.class,
                new Intent(app, BaseGreenWebViewActivity.class).putExtra("webview_title", "VIP")
                        .putExtra("webview_url", backend.server.httpBase() + "/h5/vip.html"));
        WebView webView = (WebView) ((LinearLayout) page.findViewById(R.id.webContainer)).getChildAt(0);
        String pay = "weixin://wap/pay?prepayid=wx2026&package=2718&noncestr=1608&sign=c0ffee";

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, pay));
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, toWeChat.getAction());
        assertEquals(pay, toWeChat.getDataString());
        assertTrue(page.isFinishing());
    }

    /** The own profile as the backend holds it. */
    private JSONObject ownProfile() throws Exception {
        return backend.post("/profile/query", "user_id=" + userId + "&token=" + MyApplication.getInstance().getToken())
                .getJSONObject("userinfo");
    }

    /** A small picture file. */
    private static byte[] pngBytes() {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 3, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Puts a file on the stand-in's picture host; gives its url there. */
    private String put(String path, byte[] bytes) throws Exception {
        HttpURLConnection put = (HttpURLConnection) new URL(backend.server.httpBase() + path).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setRequestProperty("Content-Type", "image/png");
        try (OutputStream out = put.getOutputStream()) {
            out.write(bytes);
        }
        assertEquals(200, put.getResponseCode());
        return "https://img.example" + path;
    }
}
