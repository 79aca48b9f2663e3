package com.evmebex.android.core.parse.entity;

import java.io.Serializable;

public class BrowsePhotoEntity implements Serializable {
    private int currentIdx;
    private int success;

    public int getCurrentIdx() {
        return currentIdx;
    }

    public void setCurrentIdx(int currentIdx) {
        this.currentIdx = currentIdx;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }
}
