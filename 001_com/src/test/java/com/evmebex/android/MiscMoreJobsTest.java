package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.common.MultiBigImageActivity;
import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.main.secret.SecretActivity;
import com.evmebex.android.main.secret.SwitchEnvironmentActivity;
import com.evmebex.android.manager.UserInfoManager;
import com.evmebex.android.regroup.db.converter.GroupDbHelper;
import com.evmebex.base.UserSession;
import com.evmebex.img.preview.MPreviewActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.evmebex.project.prefs.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * More misc jobs: viewing pictures full screen (swipe, delete), picking a video, the hidden debug data dump opened
 * by the secret chat string, and the debug screen that switches the server environment.
 */
@RunWith(RobolectricTestRunner.class)
public class MiscMoreJobsTest {
    private static final String PHONE = "13890000001";

    private Backend backend;
    private String userId;

    @Before
    public void startBackendWithLoggedInUser() throws Exception {
        backend = Backend.start();
        userId = backend.logIn(PHONE);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * The user views three pictures, sees which page is shown, deletes the shown one and goes back: the screen hands
     * back the pictures that are left.
     */
    @Test
    public void pictureDeletedInTheViewerIsLeftOutOfTheResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList("/sdcard/a.png", "/sdcard/b.png", "/sdcard/c.png"));
        MultiBigImageActivity viewer = backend.open(MultiBigImageActivity.class,
                new Intent(app, MultiBigImageActivity.class).putStringArrayListExtra("multi_images", pictures)
                        .putExtra("multi_big_img_type_key", 1).putExtra("curr_img_index", 1));
        TextView title = viewer.findViewById(R.id.txt_title);
        assertNotNull("the page number shows", Backend.await(() -> "2/3".contentEquals(title.getText()) ? true : null));

        viewer.findViewById(R.id.txt_title_right).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        Backend.findText(confirm.getWindow().getDecorView(), viewer.getString(R.string.a_0173)).performClick();
        assertNotNull("the page number follows", Backend.await(() -> "1/2".contentEquals(title.getText()) ? true : null));

        viewer.findViewById(R.id.iv_title_left).performClick();
        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        ArrayList<String> left = shadowOf(viewer).getResultIntent().getStringArrayListExtra("multi_images");
        assertEquals(Arrays.asList("/sdcard/a.png", "/sdcard/c.png"), left);

        // the pictures that are left, previewed: the preview shows the page number and hands them back
        MPreviewActivity preview = Robolectric.buildActivity(MPreviewActivity.class,
                new Intent(app, MPreviewActivity.class).putStringArrayListExtra("imagePaths", left).putExtra("position", 1))
                .setup().get();
        assertEquals(preview.getString(R.string.app_preview_image_num, 2, 2),
                ((TextView) preview.findViewById(R.id.tv_preview_num)).getText().toString());
        preview.onBackPressed();
        assertEquals(left, shadowOf(preview).getResultIntent().getStringArrayListExtra("multi_images"));
    }

    /** The video picker, opened as the recorder opens it, lists the phone's videos and not its pictures. */
    @Test
    public void videoPickerListsThePhonesVideos() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PhoneMedia.hold("walk.mp4", "party.mp4", "cat.jpg");

        Activity recorder = Robolectric.buildActivity(Activity.class).setup().get();
        PictureSelector.create(recorder).openGallery(PictureMimeType.ofVideo()).selectionMode(PictureConfig.SINGLE)
                .isCamera(false).imageSpanCount(3).forResultVideo(188);
        Intent toPicker = shadowOf(recorder).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(Class.forName(toPicker.getComponent().getClassName())
                .asSubclass(Activity.class), toPicker).setup().get();

        RecyclerView grid = picker.findViewById(com.luck.picture.lib.R.id.picture_video_recycler);
        assertNotNull("the videos are listed", Backend.await(() ->
                grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2 ? true : null));
        assertEquals(View.INVISIBLE, picker.findViewById(com.luck.picture.lib.R.id.tv_empty).getVisibility());
        picker.findViewById(com.luck.picture.lib.R.id.btv_cancel).performClick();
        assertTrue(picker.isFinishing());
    }

    /** The hidden data dump's "mine" button shows the profile that the device keeps of the user. */
    @Test
    public void secretDataDumpShowsTheStoredProfile() throws Exception {
        // the app keeps the profiles of the group members it loads (GroupInfoActivity), the user's own among them
        GroupDbHelper.cacheMembers(Collections.singletonList(userId));
        V2UserInfoModel kept = Backend.await(() -> UserInfoManager.getInstance().getUserInfo(userId));
        assertNotNull("the profile is kept", kept);

        // the room chat opens the dump for the secret string (CRIMChatActivity's send button) with a plain intent
        Intent toSecret = new Intent(RuntimeEnvironment.getApplication(), SecretActivity.class);
        SecretActivity secret = backend.open(SecretActivity.class, toSecret);
        secret.findViewById(R.id.btn_mine).performClick();
        assertEquals(UserInfoManager.getInstance().getUserInfo(UserSession.getUserId()).toString(),
                ((TextView) secret.findViewById(R.id.txt_show_data)).getText().toString());
    }

    /** Confirming an empty branch name on the environment switch is refused: a hint shows and nothing is stored. */
    @Test
    public void emptyEnvironmentNameIsRefused() throws Exception {
        SwitchEnvironmentActivity screen = Robolectric.buildActivity(SwitchEnvironmentActivity.class).setup().get();
        screen.findViewById(R.id.confirm_btn).performClick();
        assertEquals(screen.getString(R.string.switch_environment_input_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(null, PreferenceUtil.getString(screen, "X-Branch", null));
    }

    /** The phone's media store: the files of one camera folder. */
    public static class PhoneMedia extends ContentProvider {
        static final List<File> files = new ArrayList<>();

        /** Puts files of these names (".mp4" a video, else a picture) on the phone, which lists only them; gives the first. */
        static File hold(String... names) throws IOException {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            File camera = Files.createTempDirectory("Camera").toFile();
            files.clear();
            for (String name : names) {
                File file = new File(camera, name);
                Files.write(file.toPath(), new byte[] {1, 2, 3});
                files.add(file);
            }
            Robolectric.setupContentProvider(PhoneMedia.class, MediaStore.AUTHORITY);
            return files.get(0);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File file : files) {
                boolean video = file.getName().endsWith(".mp4");
                int type = video ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
                if (selection != null && !selection.contains(String.valueOf(type))) {
                    continue;
                }
                Object[] row = new Object[projection.length];
                for (int column = 0; column < projection.length; column++) {
                    switch (projection[column]) {
                        case MediaStore.MediaColumns.DATA: row[column] = file.getPath(); break;
                        case MediaStore.MediaColumns.MIME_TYPE: row[column] = video ? "video/mp4" : "image/jpeg"; break;
                        case "duration": row[column] = video ? 5000L : null; break;
                        default: row[column] = null;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
