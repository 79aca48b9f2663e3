/*
 * Stand-in for LocalMediaLoader of PictureSelector 2.x (not served): reads the device's pictures
 * and/or videos (by the config's mime type) from MediaStore on a worker thread, newest first, and
 * hands back the folders on the main thread: first one folder with everything, then one per
 * directory. GIFs are left out unless the config takes them; videos outside the config's
 * minimum/maximum seconds are left out.
 */
package com.luck.picture.lib.model;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocalMediaLoader {

    private static final String COLUMN_DURATION = "duration";

    private final Activity activity;
    private final PictureSelectionConfig config;

    public LocalMediaLoader(Activity activity, PictureSelectionConfig config) {
        this.activity = activity;
        this.config = config;
    }

    public void loadAllMedia(final LocalMediaLoadListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final List<LocalMediaFolder> folders = load();
            main.post(() -> listener.loadComplete(folders));
        }).start();
    }

    private List<LocalMediaFolder> load() {
        boolean video = config.mimeType == PictureMimeType.ofVideo();
        String allName = video || config.isAllVideoTitle ? "所有视频" : "相机胶卷";
        LocalMediaFolder all = new LocalMediaFolder(allName);
        Map<String, LocalMediaFolder> byDirectory = new LinkedHashMap<>();
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, COLUMN_DURATION};
        String selection;
        if (config.mimeType == PictureMimeType.ofImage()) {
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        } else if (video) {
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        } else {
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + " IN (" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                    + "," + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")";
        }
        try (Cursor cursor = activity.getContentResolver().query(uri, projection, selection, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                String type = cursor.getString(1);
                long duration = cursor.isNull(2) ? 0 : cursor.getLong(2);
                if (path == null || !accept(type, duration)) {
                    continue;
                }
                LocalMedia media = new LocalMedia(path, duration, PictureMimeType.isPictureType(type), type);
                all.getImages().add(media);
                File parent = new File(path).getParentFile();
                String directory = parent != null ? parent.getName() : "";
                LocalMediaFolder folder = byDirectory.get(directory);
                if (folder == null) {
                    folder = new LocalMediaFolder(directory);
                    byDirectory.put(directory, folder);
                }
                folder.getImages().add(media);
            }
        } catch (RuntimeException e) {
            android.util.Log.w("LocalMediaLoader", "media query failed", e);
        }
        List<LocalMediaFolder> folders = new ArrayList<>();
        if (!all.getImages().isEmpty()) {
            folders.add(all);
            folders.addAll(byDirectory.values());
        }
        return folders;
    }

    private boolean accept(String type, long durationMs) {
        if (PictureMimeType.isGif(type) && !config.isGif) {
            return false;
        }
        if (PictureMimeType.isPictureType(type) == PictureMimeType.ofVideo()) {
            long seconds = durationMs / 1000;
            if (config.videoMinSecond > 0 && seconds < config.videoMinSecond) {
                return false;
            }
            if (config.videoMaxSecond > 0 && seconds > config.videoMaxSecond) {
                return false;
            }
        }
        return true;
    }

    public interface LocalMediaLoadListener {
        void loadComplete(List<LocalMediaFolder> folders);
    }
}
