package com.evmebex.android.common.entity;

import java.io.Serializable;

/**
 * One picture of the phone's media store: its id and its file path.
 */
public class PhotoImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String imageId;
    private String imagePath;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * The file to show, the same as getImagePath.
     */
    public String getPath() {
        return imagePath;
    }
}
