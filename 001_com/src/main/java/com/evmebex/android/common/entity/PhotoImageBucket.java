package com.evmebex.android.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One album of the phone's media store: its name, how many pictures it holds and the pictures.
 */
public class PhotoImageBucket implements Serializable {

    private static final long serialVersionUID = 1L;

    public int count = 0;
    public String bucketName;
    public List<PhotoImageItem> imageList;

    public int getCount() {
        return count;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public List<PhotoImageItem> getImageList() {
        return imageList;
    }
}
