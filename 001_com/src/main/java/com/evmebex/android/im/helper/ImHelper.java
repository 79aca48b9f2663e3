package com.evmebex.android.im.helper;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.evmebex.android.common.entity.PhotoImageItem;
import com.evmebex.android.im.http.MessageSender;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Picture helper of the chat input: the newest photos of the phone for the quick-pick strip, and
 * sending the picked ones.
 */
public class ImHelper {

    private final ArrayList<PhotoImageItem> recentPhotos = new ArrayList<>();

    public void init() {
        reset();
    }

    /**
     * Forgets the photos read so far, so the next load reads the media store again.
     */
    public void reset() {
        recentPhotos.clear();
    }

    /**
     * The newest pictures of the media store, at most limit of them, newest first. Files that no
     * longer exist are skipped.
     */
    public ArrayList<PhotoImageItem> loadRecentPhotos(Context context, int limit) {
        if (!recentPhotos.isEmpty()) {
            return recentPhotos;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext() && recentPhotos.size() < limit) {
                String path = cursor.getString(1);
                if (path != null && new File(path).isFile()) {
                    PhotoImageItem item = new PhotoImageItem();
                    item.setImageId(cursor.getString(0));
                    item.setImagePath(path);
                    recentPhotos.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return recentPhotos;
    }

    public ArrayList<String> getSelectedPaths(HashMap<String, PhotoImageItem> selectedMap) {
        ArrayList<String> paths = new ArrayList<>();
        if (selectedMap != null) {
            for (PhotoImageItem item : selectedMap.values()) {
                if (item != null && item.getImagePath() != null) {
                    paths.add(item.getImagePath());
                }
            }
        }
        return paths;
    }

    /**
     * Sends each picture as its own picture message.
     */
    public void sendPhotos(MessageSender messageSender, List<String> paths) {
        if (messageSender == null || paths == null) {
            return;
        }
        for (String path : paths) {
            messageSender.sendPicture(path);
        }
    }
}
