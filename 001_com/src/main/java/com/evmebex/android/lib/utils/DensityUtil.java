/*
 * Converts between dp and pixel values using the display density read from the application context
 * held by AppMaster, so AppMaster must already hold a context. dip2px and px2dip compute the same
 * results as dp2px and px2dp.
 */
package com.evmebex.android.lib.utils;

import com.evmebex.android.lib.app.AppMaster;

/**
 * 屏幕密度
 */
public class DensityUtil {

    /**
     * @param dpValue dp
     * @return int
     * @description 将dp值转换为px值
     */
    public static int dp2px(float dpValue) {
        final float scale = AppMaster.getInstance().getAppContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5, then 5.0, then 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * @param pxValue px值
     * @return float
     * @description 将px值转换为dp值
     */
    public static float px2dp(float pxValue) {
        final float scale = AppMaster.getInstance().getAppContext().getResources().getDisplayMetrics().density;
        return (pxValue / scale);
    }


    public static int dip2px(float dipValue) {
        final float scale = AppMaster.getInstance().getAppContext().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public static float px2dip(float pxValue) {
        final float scale = AppMaster.getInstance().getAppContext().getResources().getDisplayMetrics().density;
        return (pxValue / scale);
    }
}
