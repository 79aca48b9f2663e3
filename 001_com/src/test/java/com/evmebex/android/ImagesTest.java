package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.content.Intent;

import com.evmebex.android.common.MultiImgChooseActivity;
import com.evmebex.android.common.PhoneAlbumSelectActivity;
import com.evmebex.android.common.ShowBigImageActivity;
import com.evmebex.android.core.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The picture jobs: picking pictures from the phone's albums, and viewing a picture full screen and saving it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagesTest {
    private static final String PHONE = "13980000002";

    private Backend backend;

    @Before
    public void startBackendWithLoggedInUser() throws Exception {
        backend = Backend.start();
        backend.logIn(PHONE);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * The user opens the phone's albums, opens the album with the camera's pictures, ticks two of them and
     * confirms: the picker hands back copies of the two pictures.
     */
    @Test
    public void picturesPickedFromAnAlbumAreHandedBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File camera = Files.createTempDirectory("Camera").toFile();
        PhoneMedia.pictures.clear();
        for (String name : new String[] {"beach.png", "summit.png"}) {
            File picture = new File(camera, name);
            Files.write(picture.toPath(), pngBytes());
            PhoneMedia.pictures.add(picture);
        }
        Robolectric.setupContentProvider(PhoneMedia.class, MediaStore.AUTHORITY);

        PhoneAlbumSelectActivity albums = Robolectric.buildActivity(PhoneAlbumSelectActivity.class,
                new Intent(app, PhoneAlbumSelectActivity.class).putExtra("SELECT_TYPE", 4).putExtra("max_img_num", 2))
                .setup().get();
        ListView albumList = albums.findViewById(R.id.image_folder_listview);
        assertNotNull("the albums are listed", Backend.await(() ->
                albumList.getAdapter() != null && albumList.getAdapter().getCount() == 2 ? true : null));
        albumList.performItemClick(null, 1, 0);   // the first row takes a photo; the second is the album
        Intent toAlbum = shadowOf(albums).getNextStartedActivityForResult().intent;
        assertEquals(MultiImgChooseActivity.class.getName(), toAlbum.getComponent().getClassName());

        MultiImgChooseActivity chooser = backend.open(MultiImgChooseActivity.class, toAlbum);
        ListView grid = chooser.findViewById(R.id.lv_applylist);
        Adapter cells = Backend.await(() -> unwrap(grid.getAdapter()) != null && unwrap(grid.getAdapter()).getCount() == 3
                ? unwrap(grid.getAdapter()) : null);
        assertNotNull("the album's pictures are shown", cells);
        for (int position = 1; position <= 2; position++) {
            cells.getView(position, null, grid).findViewById(R.id.item_grida_image).performClick();
        }
        chooser.findViewById(R.id.header_right_btn).performClick();
        assertNotNull("the picker closes", Backend.await(() -> chooser.isFinishing() ? true : null));
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());

        shadowOf(albums).receiveResult(toAlbum, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(albums).getResultCode());
        ArrayList<String> picked = shadowOf(albums).getResultIntent().getStringArrayListExtra("RETURN_URLS");
        assertEquals(2, picked.size());
        for (String copy : picked) {
            assertTrue(copy, new File(copy).length() > 0);
        }
    }

    /** A picture shown full screen is saved to the phone's picture folder with the save button. */
    @Test
    public void bigPictureIsSavedToThePhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] png = pngBytes();
        String url = put("/cdn/feed/sunset.png", png);
        ShowBigImageActivity viewer = backend.open(ShowBigImageActivity.class,
                new Intent(app, ShowBigImageActivity.class).putExtra("url", url));

        viewer.findViewById(R.id.menu_save).performClick();
        File saved = new File(AppConstants.IMAGE_SAVE_DIR + "lyg_sunset.png.jpg");
        assertNotNull("the picture is saved", Backend.await(() -> saved.length() > 0 ? saved : null));
        assertEquals(png.length, saved.length());
    }

    /** A small picture file, as a phone's camera would leave it. */
    private static byte[] pngBytes() throws Exception {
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

    private static Adapter unwrap(Adapter adapter) {
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The phone's media store: the pictures of one camera album (no thumbnails made yet). */
    public static class PhoneMedia extends ContentProvider {
        static final List<File> pictures = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (!uri.getPath().contains("/images/media")) {
                return cursor;
            }
            for (int i = 0; i < pictures.size(); i++) {
                File picture = pictures.get(i);
                Object[] row = new Object[projection.length];
                for (int column = 0; column < projection.length; column++) {
                    switch (projection[column]) {
                        case MediaStore.Images.Media._ID: row[column] = i + 1; break;
                        case MediaStore.Images.Media.DATA: row[column] = picture.getPath(); break;
                        case MediaStore.Images.Media.BUCKET_ID: row[column] = "1"; break;
                        case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: row[column] = "Camera"; break;
                        case MediaStore.Images.Media.DISPLAY_NAME: row[column] = picture.getName(); break;
                        case MediaStore.Images.Media.SIZE: row[column] = picture.length(); break;
                        default: row[column] = null;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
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
