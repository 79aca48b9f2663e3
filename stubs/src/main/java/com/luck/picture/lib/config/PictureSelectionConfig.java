/*
 * Stand-in for PictureSelectionConfig of PictureSelector 2.x (not served): the options of the
 * current selection, shared by PictureSelector and the picker screens.
 */
package com.luck.picture.lib.config;

public final class PictureSelectionConfig {

    private static PictureSelectionConfig instance = new PictureSelectionConfig();

    public int mimeType = PictureMimeType.ofImage();
    public boolean camera;
    public int selectionMode = PictureConfig.MULTIPLE;
    public int maxSelectNum = 9;
    public int selectionVideoNum;
    public int imageSpanCount = 4;
    public int overrideWidth = 160;
    public int overrideHeight = 160;
    public int videoMaxSecond;
    public int videoMinSecond;
    public int compressMaxKB;
    public int aspectRatioX;
    public int aspectRatioY;
    public boolean isCamera = true;
    public boolean isGif;
    public boolean enablePreview = true;
    public boolean zoomAnim = true;
    public boolean isCompress;
    public boolean enableCrop;
    public boolean freeStyleCropEnabled;
    public boolean isDragFrame;
    public boolean scaleEnabled;
    public boolean rotateEnabled;
    public boolean showCropFrame;
    public boolean showCropGrid;
    public boolean isHeaderOrFooter;
    public boolean isEditVideo;
    public boolean isAllVideoTitle;
    public String startType;

    public static PictureSelectionConfig getInstance() {
        return instance;
    }

    /** Starts a new selection with the default options. */
    public static PictureSelectionConfig getCleanInstance() {
        instance = new PictureSelectionConfig();
        return instance;
    }
}
