/* Stand-in for GSYVideoType of GSYVideoPlayer (not served): the process-wide video show type. */
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    private static int showType;

    public static void setShowType(int type) {
        showType = type;
    }
}
