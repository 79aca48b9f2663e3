/* Stand-in for PLCameraSetting of the Qiniu short-video SDK (not served): which camera and preview size to use. */
package com.qiniu.pili.droid.shortvideo;

public class PLCameraSetting {

    public enum CAMERA_FACING_ID { CAMERA_FACING_BACK, CAMERA_FACING_FRONT }

    public enum CAMERA_PREVIEW_SIZE_RATIO { RATIO_16_9 }

    public enum CAMERA_PREVIEW_SIZE_LEVEL { PREVIEW_SIZE_LEVEL_720P }

    private CAMERA_FACING_ID facingId = CAMERA_FACING_ID.CAMERA_FACING_BACK;
    private CAMERA_PREVIEW_SIZE_RATIO ratio = CAMERA_PREVIEW_SIZE_RATIO.RATIO_16_9;
    private CAMERA_PREVIEW_SIZE_LEVEL level = CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_720P;

    public PLCameraSetting a(CAMERA_FACING_ID facingId) {
        this.facingId = facingId;
        return this;
    }

    public PLCameraSetting a(CAMERA_PREVIEW_SIZE_RATIO ratio) {
        this.ratio = ratio;
        return this;
    }

    public PLCameraSetting a(CAMERA_PREVIEW_SIZE_LEVEL level) {
        this.level = level;
        return this;
    }

    public CAMERA_FACING_ID getFacingId() {
        return facingId;
    }
}
