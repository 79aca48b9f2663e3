/* Stand-in for the GSYVideoPlayer player listener (not served): what the manager tells the current player. */
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {

    void onVideoPause();

    void onVideoResume();

    void onCompletion();
}
