/*
 * Stand-in for PictureSelector 2.x (not served): starts a selection from an activity or a
 * fragment and reads the selected media back from the result Intent or a saved Bundle.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** Picks from the device's media of the given kind (PictureMimeType.ofImage() and the like). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    /** Takes a new picture with the camera. */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType == PictureMimeType.ofAll() ? PictureMimeType.ofImage() : mimeType, true);
    }

    /** Starts the screen for a result, from the fragment when there is one. */
    void startForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    Activity getActivity() {
        return activity;
    }

    /** The result Intent carrying the selected media. */
    static Intent putIntentResult(List<LocalMedia> medias) {
        return new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(medias));
    }

    /** The selected media of a result Intent; empty when there is none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Serializable list = data != null ? data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION) : null;
        return list instanceof List ? (List<LocalMedia>) list : new ArrayList<LocalMedia>();
    }

    public static void saveSelectorList(Bundle outState, List<LocalMedia> selectedImages) {
        outState.putSerializable(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(selectedImages));
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainSelectorList(Bundle bundle) {
        Serializable list = bundle != null ? bundle.getSerializable(PictureConfig.EXTRA_RESULT_SELECTION) : null;
        return list instanceof List ? (List<LocalMedia>) list : new ArrayList<LocalMedia>();
    }
}
