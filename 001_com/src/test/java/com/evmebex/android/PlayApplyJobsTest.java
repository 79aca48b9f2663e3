package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.replay.activity.AskForMasterActivity;
import com.evmebex.android.replay.fragment.ApplyPlayCompleteFragment;
import com.evmebex.android.replay.fragment.ApplyPlayNext2Fragment;
import com.evmebex.android.replay.fragment.ApplyPlayNext3Fragment;
import com.evmebex.android.widgets.RecordViewShadow;
import com.evmebex.android.widgets.voice.RecordingView;
import com.evmebex.android.widgets.voice.VoiceRecorder;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ChatModel;

/**
 * Applying to become a master of a game past the real-name step (PlayMoreJobsTest): the game step
 * (region, highest level and its screenshot) and the introduction step (pictures, a voice sample
 * recorded with the microphone, tags, a description), whose files go to the object store before
 * the application is handed in for review.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayApplyJobsTest {
    private static final String APPLY_PHONE = "13813000001";
    private static final int GAME = 101;

    private Backend backend;
    private String userId;

    @Before
    public void startBackendWithAGameAndALoggedInUser() throws Exception {
        backend = Backend.start();
        MyApplication.prefs = new ChatModel();
        userId = backend.logIn(APPLY_PHONE);
        backend.server.loadSeed("{\"play\":{\"games\":[{\"game_id\":" + GAME + ",\"game_name\":\"Star Arena\","
                + "\"region1\":[{\"id\":1,\"name\":\"North\",\"region2\":[{\"id\":11,\"name\":\"Server One\"}]}],"
                + "\"god_highest_levels\":[{\"id\":3,\"name\":\"Gold\"}],\"god_tags\":[\"Calm\",\"Funny\"]}]}}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopBackend() {
        MyApplication.clearUserSession();
        backend.stop();
    }

    @Test
    public void completedApplicationIsHandedInWithItsVoiceSampleAndPictures() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the game step, as the app opens it for a user whose real name is known
        Intent intent = new Intent(app, AskForMasterActivity.class).putExtra("setting_next", 1).putExtra("max", 2)
                .putExtra("game_id", GAME).putExtra("game_name", "Star Arena");
        AskForMasterActivity steps = backend.open(AskForMasterActivity.class, intent);
        Fragment game = PlayJobsTest.waitFor(() -> steps.getSupportFragmentManager().findFragmentByTag(ApplyPlayNext2Fragment.TAG));
        View form = game.getView();
        choose(form.findViewById(R.id.tv_game_area));
        choose(form.findViewById(R.id.tv_max_grade));
        ((CheckBox) form.findViewById(R.id.checkbox_http)).setChecked(true);
        form.findViewById(R.id.iv_image).performClick();
        pick(steps, image("screenshot"));
        form.findViewById(R.id.btn_next).performClick();
        ApplyPlayNext3Fragment intro = PlayJobsTest.waitFor(() -> shown(steps, ApplyPlayNext3Fragment.class));
        assertNotNull("the screenshot is uploaded and the introduction step follows", intro);

        View page = intro.getView();
        RecyclerView pictures = page.findViewById(R.id.recycler);
        for (String name : new String[] {"first", "second"}) {
            Backend.findText(page, ""); // lays the page out, so that the grid shows its cells
            pictures.getChildAt(pictures.getChildCount() - 1).findViewById(R.id.fiv).performClick(); // the add tile
            pick(steps, image(name));
        }
        byte[] heard = "#!AMR\nsample voice".getBytes();
        record((RecordingView) ((RecordViewShadow) page.findViewById(R.id.record_view_shadow)).getTextView(), heard);
        ((ViewGroup) page.findViewById(R.id.flow_play)).getChildAt(0).performClick(); // the tag "Calm"
        ((EditText) page.findViewById(R.id.et_desc)).setText("Calm nights of play");
        assertNotNull("the application is handed in", PlayJobsTest.waitFor(() -> {
            if (shown(steps, ApplyPlayCompleteFragment.class) != null) {
                return true;
            }
            page.findViewById(R.id.btn_next).performClick(); // until the voice sample is uploaded
            return null;
        }));

        JSONObject application = backend.call("/play/apply/edit?game_id=" + GAME + "&user_id=" + userId
                + "&token=" + MyApplication.getInstance().getToken()).getJSONObject("data");
        assertEquals("the application is under review", 0, application.getIntValue("status"));
        assertEquals(11, application.getIntValue("region_id"));
        assertEquals(3, application.getIntValue("highest_level_id"));
        assertEquals(2, application.getJSONArray("god_imgs").size());
        assertEquals("[\"Calm\"]", application.getJSONArray("tags").toJSONString());
        assertTrue("the sample lasts the time held", application.getIntValue("voice_duration") >= 6);
        try (InputStream in = new URL(application.getString("aac")).openStream()) {
            assertTrue("the recorded voice sample is in the object store", Arrays.equals(heard, in.readAllBytes()));
        }
    }

    /** Taps the field (until the game's choices have loaded) and confirms the first choice of its picker. */
    private static void choose(View field) throws InterruptedException {
        Dialog picker = PlayJobsTest.waitFor(() -> {
            if (picker() == null) {
                field.performClick();
            }
            return picker();
        });
        picker.findViewById(R.id.tv_finish).performClick();
        Backend.idle();
    }

    private static Dialog picker() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.tv_finish) != null) {
                return shown;
            }
        }
        return null;
    }

    /** The gallery that the step opened hands back the one image file. */
    private static void pick(Activity steps, File image) throws InterruptedException {
        Intent toPicker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(image.getPath(), 0, 1, "image/png"));
        shadowOf(steps).receiveResult(toPicker, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        Backend.idle();
    }

    private static File image(String name) throws Exception {
        File image = File.createTempFile(name, ".png");
        Files.write(image.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', (byte) name.hashCode()});
        return image;
    }

    /** Holds the record button for six seconds while the microphone hears the bytes. */
    private static void record(RecordingView hold, byte[] heard) throws Exception {
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Field recorder = RecordingView.class.getDeclaredField("mVoiceRecorderUtils");
        recorder.setAccessible(true);
        Files.write(Paths.get(((VoiceRecorder) recorder.get(hold)).getFilePath()), heard);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 6000, MotionEvent.ACTION_UP, 10, 10, 0));
        Backend.idle();
    }

    private static <T> T shown(AskForMasterActivity steps, Class<T> kind) {
        for (Fragment fragment : steps.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return kind.cast(fragment);
            }
        }
        return null;
    }
}
