/*
 * Stand-in for PictureSelectionModel of PictureSelector 2.x (not served): sets the options of a
 * new selection (PictureSelectionConfig) and starts the picker screen for a result. Cropping and
 * compression options are kept but not carried out.
 */
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureSelectionConfig;

public class PictureSelectionModel {

    /** The vendored video picker screen of the app. */
    private static final String VIDEO_SELECTION_ACTIVITY = "com.luck.picture.lib.PictureSelectionVideoActivity";

    private final PictureSelector selector;
    private final PictureSelectionConfig config;

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        this.config = PictureSelectionConfig.getCleanInstance();
        config.mimeType = mimeType;
        config.camera = camera;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        config.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        config.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel selectionVideoNum(int selectionVideoNum) {
        config.selectionVideoNum = selectionVideoNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        config.imageSpanCount = imageSpanCount;
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        config.isCamera = isCamera;
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        config.isGif = isGif;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        config.isCompress = compress;
        return this;
    }

    public PictureSelectionModel compressMaxKB(int compressMaxKB) {
        config.compressMaxKB = compressMaxKB;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        config.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        config.freeStyleCropEnabled = freeStyleCropEnabled;
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean isDragFrame) {
        config.isDragFrame = isDragFrame;
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean scaleEnabled) {
        config.scaleEnabled = scaleEnabled;
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean rotateEnabled) {
        config.rotateEnabled = rotateEnabled;
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        config.showCropFrame = showCropFrame;
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        config.showCropGrid = showCropGrid;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        config.aspectRatioX = aspectRatioX;
        config.aspectRatioY = aspectRatioY;
        return this;
    }

    public PictureSelectionModel isHeaderOrFooter(boolean isHeaderOrFooter) {
        config.isHeaderOrFooter = isHeaderOrFooter;
        return this;
    }

    public PictureSelectionModel isEditVideo(boolean isEditVideo) {
        config.isEditVideo = isEditVideo;
        return this;
    }

    public PictureSelectionModel startType(String startType) {
        config.startType = startType;
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int videoMaxSecond) {
        config.videoMaxSecond = videoMaxSecond;
        return this;
    }

    public PictureSelectionModel videoMinSecond(int videoMinSecond) {
        config.videoMinSecond = videoMinSecond;
        return this;
    }

    /** Opens the picker (or the camera); the result comes to onActivityResult with this code. */
    public void forResult(int requestCode) {
        selector.startForResult(new Intent(selector.getActivity(), PictureSelectorActivity.class), requestCode);
    }

    /** Opens the video picker screen. */
    public void forResultVideo(int requestCode) {
        selector.startForResult(new Intent().setClassName(selector.getActivity(), VIDEO_SELECTION_ACTIVITY), requestCode);
    }
}
