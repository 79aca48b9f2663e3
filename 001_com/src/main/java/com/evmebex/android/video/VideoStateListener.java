package com.evmebex.android.video;

/**
 * A list row that holds a video: told when its video starts, stops and plays to the end.
 */
public interface VideoStateListener {

    void videoStart();

    void videoStop();

    /** The video at url played to its end. */
    void onAutoComplete(String url);
}
