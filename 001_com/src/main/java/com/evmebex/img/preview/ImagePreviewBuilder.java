package com.evmebex.img.preview;

import android.app.Activity;
import android.content.Intent;

import com.evmebex.android.common.entity.PhotoImageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Opens the picture preview (MPreviewActivity) on a list of pictures at a position. The mode
 * decides the action of the screen: 0 delete, 1 save, 3 select and send (with the camera roll
 * items, the items selected so far and the most that may be selected).
 */
public class ImagePreviewBuilder {

    private final Activity activity;
    private final Intent intent;

    private ImagePreviewBuilder(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, MPreviewActivity.class);
    }

    public static ImagePreviewBuilder from(Activity activity) {
        return new ImagePreviewBuilder(activity);
    }

    public static ImagePreviewBuilder with(Activity activity) {
        return new ImagePreviewBuilder(activity);
    }

    /** Picture paths or URLs, showing the one at position first. */
    public ImagePreviewBuilder setImages(List<String> images, int position) {
        intent.putStringArrayListExtra("imagePaths", images == null ? null : new ArrayList<>(images));
        intent.putExtra("position", position);
        return this;
    }

    /** Camera roll items (for mode 3), showing the one at position first. */
    public ImagePreviewBuilder setImages(ArrayList<PhotoImageItem> items, int position) {
        intent.putParcelableArrayListExtra("imagePaths", items);
        intent.putExtra("position", position);
        return this;
    }

    public ImagePreviewBuilder images(List<String> images, int position) {
        return setImages(images, position);
    }

    /** The camera roll items selected so far, by item id (mode 3). */
    public ImagePreviewBuilder setSelectedImages(HashMap<String, PhotoImageItem> selected) {
        intent.putExtra("checkedMap", (Serializable) selected);
        return this;
    }

    public ImagePreviewBuilder setMode(int mode) {
        intent.putExtra("mode", mode);
        return this;
    }

    public ImagePreviewBuilder mode(int mode) {
        return setMode(mode);
    }

    /** The kind of pictures; 1 marks pictures of a user's profile. */
    public ImagePreviewBuilder setType(int type) {
        intent.putExtra("type", type);
        return this;
    }

    public ImagePreviewBuilder setPreviewType(int type) {
        return setType(type);
    }

    /** The user the pictures belong to. */
    public ImagePreviewBuilder setTag(String userId) {
        intent.putExtra("userId", userId);
        return this;
    }

    /** 1 when the list is a stand-in for no pictures. */
    public ImagePreviewBuilder setEmptyFlag(int emptyFlag) {
        intent.putExtra("emptyFlag", emptyFlag);
        return this;
    }

    public ImagePreviewBuilder setMaxSelectCount(int count) {
        intent.putExtra("maxImgNum", count);
        return this;
    }

    public void start() {
        activity.startActivity(intent);
    }

    public void show() {
        start();
    }

    /** Opens the preview for a result to the activity. */
    public void startForResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public void start(int requestCode) {
        startForResult(requestCode);
    }
}
