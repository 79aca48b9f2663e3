/* Stand-in for GSYVideoManager of GSYVideoPlayer (not served): the same shared manager as c_2, under its plain name. */
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager extends c_2 {

    GSYVideoManager() {
    }

    public static c_2 instance() {
        return a();
    }

    public static void releaseAllVideos() {
        b();
    }
}
