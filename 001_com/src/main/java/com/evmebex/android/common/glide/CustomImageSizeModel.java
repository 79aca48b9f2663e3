package com.evmebex.android.common.glide;

/**
 * 用来获取自定义尺寸图片的url
 */
public interface CustomImageSizeModel {
    /**
     * 获取指定宽高的图片URL
     */
    public String requestCustomSizeUrl(int width, int height);
}
