package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.fragment.BottomNavigateFragment;
import com.evmebex.android.manager.UserInfoManager;
import com.evmebex.android.me.activity.ProfileModifyActivity;
import com.evmebex.android.me.activity.ProfileModifyUserNameActivity;
import com.qualario.video.sdk.common.entity.TCVideoResult;
import com.qualario.video.sdk.edit.LYGVideoEditerActivity;
import com.qualario.video.sdk.record.LYGVideoRecordActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Left-over jobs of the core data, "me" and media: the VIP name plate that the server holds for a user is kept when
 * the app reads the user's profile with fastjson (the profile editor's save reply) and shows on the my page; a video
 * picked in the short-video recorder is handed on to the video editor.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreLeftJobsTest {
    private static final String PHONE = "13803000001";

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

    /** A user who became VIP saves the profile; the profile the server answers keeps the name plate on the my page. */
    @Test
    public void vipPlateShowsOnTheMyPageAfterTheProfileIsSaved() throws Exception {
        String userId = backend.logIn(PHONE);
        String session = "user_id=" + userId + "&token=" + MyApplication.getInstance().getToken();
        // the own profile as the app keeps it after the login, before the user became VIP
        UserInfoManager.getInstance().saveUserInfo(backend.get("/profile/detail?" + session)
                .getJSONObject("data").getObject("userinfo", V2UserInfoModel.class));
        String plate = putPicture("/cdn/vip/plate.png");
        backend.server.loadSeed("{\"users\":[{\"identity\":\"" + PHONE + "\",\"profile\":{\"vip_level\":1,\"vip_status\":1,"
                + "\"vip_plate_android\":\"{\\\"1x\\\":\\\"" + plate + "\\\",\\\"2x\\\":\\\"" + plate
                + "\\\",\\\"3x\\\":\\\"" + plate + "\\\"}\"}}]}");

        ProfileModifyActivity profile = backend.open(ProfileModifyActivity.class, new Intent());
        profile.findViewById(R.id.new_tips_privacy).performClick();
        profile.findViewById(R.id.nickname_layout).performClick();
        Intent toName = shadowOf(profile).getNextStartedActivityForResult().intent;
        ProfileModifyUserNameActivity name = backend.open(ProfileModifyUserNameActivity.class, toName);
        ((EditText) name.findViewById(R.id.setinfo_editor)).setText("VipNick");
        name.findViewById(R.id.txt_title_right).performClick();
        shadowOf(profile).receiveResult(toName, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        Backend.idle();
        profile.findViewById(R.id.txt_title_right).performClick();
        assertNotNull("the editor closes once saved", Backend.await(() -> profile.isFinishing() ? true : null));

        MainActivity main = backend.open(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.tab_me).performClick();
        Fragment tab = Backend.await(() -> main.getSupportFragmentManager()
                .findFragmentByTag("main_tab_" + BottomNavigateFragment.TAB_ME));
        TextView nameView = tab.getView().findViewById(R.id.mymain_header_name);
        assertNotNull("the name plate shows", Backend.await(() -> {
            Backend.findText(tab.getView(), "");
            return nameView.getBackground() != null ? true : null;
        }));
        assertEquals("VipNick", nameView.getText().toString());
    }

    /** In the short-video recorder the user picks a video from the phone instead; the editor opens on it. */
    @Test
    public void videoPickedInTheRecorderOpensInTheEditor() throws Exception {
        File video = MiscMoreJobsTest.PhoneMedia.hold("walk.mp4");

        LYGVideoRecordActivity recorder = Robolectric.buildActivity(LYGVideoRecordActivity.class).setup().get();
        recorder.findViewById(com.qualario.video.sdk.R.id.iv_video_selector).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(recorder).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(Class.forName(toPicker.intent.getComponent().getClassName())
                .asSubclass(Activity.class), toPicker.intent).setup().get();
        RecyclerView grid = picker.findViewById(com.luck.picture.lib.R.id.picture_video_recycler);
        RecyclerView.ViewHolder cell = Backend.await(() -> {
            Backend.findText(picker.getWindow().getDecorView(), "");   // lays the grid out
            return grid.findViewHolderForAdapterPosition(0);
        });
        cell.itemView.performClick();
        shadowOf(recorder).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Intent toEditor = shadowOf(recorder).getNextStartedActivity();
        assertNotNull("the editor opens", toEditor);
        assertEquals(LYGVideoEditerActivity.class.getName(), toEditor.getComponent().getClassName());
        assertEquals(video.getPath(), toEditor.getStringExtra("key_video_editer_path"));
    }

    /** A video previewed in the editor is over 20 MB; the editor closes with its tip and opens no other screen. */
    @Test
    public void editorOpensNothingForAnOversizedPreviewedVideo() throws Exception {
        File video = File.createTempFile("big", ".mp4");
        try (RandomAccessFile file = new RandomAccessFile(video, "rw")) {
            file.setLength(21L * 1024 * 1024);
        }
        Intent toEditor = new Intent(RuntimeEnvironment.getApplication(), LYGVideoEditerActivity.class)
                .putExtra("key_video_editer_path", video.getPath()).putExtra("only_preview", true)
                .putExtra("router_target", MainActivity.class.getName());
        ActivityController<LYGVideoEditerActivity> opened = Robolectric.buildActivity(LYGVideoEditerActivity.class, toEditor).setup();
        LYGVideoEditerActivity editor = opened.get();
        TCVideoResult result = new TCVideoResult();
        result.setTCVideoLocalFileInfo(video.getPath(), null, 1000);
        EventBus.getDefault().post(result);
        assertTrue("the editor closes", editor.isFinishing());
        assertNull("no screen opens", shadowOf(editor).getNextStartedActivity());
        opened.destroy(); // the editor leaves the app's event bus
    }

    /** Confirming in the short-video recorder joins what was recorded; its answer leaves the screen usable. */
    @Test
    public void confirmInTheRecorderLeavesTheScreenUsable() throws Exception {
        LYGVideoRecordActivity recorder = Robolectric.buildActivity(LYGVideoRecordActivity.class).setup().get();
        recorder.findViewById(com.qualario.video.sdk.R.id.btn_confirm).performClick();
        Backend.idle();
        assertFalse("no dialog blocks the recorder", ShadowDialog.getLatestDialog().isShowing());
    }

    /** Puts a small picture on the stand-in's picture host; gives its url there. */
    private String putPicture(String path) throws Exception {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 3, android.graphics.Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        HttpURLConnection put = (HttpURLConnection) new URL(backend.server.httpBase() + path).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setRequestProperty("Content-Type", "image/png");
        try (OutputStream out = put.getOutputStream()) {
            out.write(png.toByteArray());
        }
        assertEquals(200, put.getResponseCode());
        return "https://img.example" + path;
    }
}
