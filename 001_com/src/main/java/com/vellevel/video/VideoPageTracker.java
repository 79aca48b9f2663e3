package com.vellevel.video;

import android.app.Activity;
import android.content.Context;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the list videos in step with the screens that show them: a page that goes away pauses
 * the current video (a finishing screen releases it), and the same page resumes the video it
 * paused when it is shown again.
 */
public final class VideoPageTracker {

    /** Pages that paused the current video and may resume it. */
    private static final Set<String> PAUSED_BY = new HashSet<>();
    private static String currentPage;

    private VideoPageTracker() {
    }

    /** The page last shown, or null. */
    public static synchronized String getCurrentPage() {
        return currentPage;
    }

    public static synchronized void onPageResume(String page) {
        currentPage = page;
        if (PAUSED_BY.remove(page) && GSYVideoManager.instance().listener() != null) {
            GSYVideoManager.onResume();
        }
    }

    public static void onPageShow(String page) {
        onPageResume(page);
    }

    public static synchronized void onPagePause(String page, Context context) {
        if (page != null && page.equals(currentPage)) {
            currentPage = null;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            PAUSED_BY.remove(page);
            GSYVideoManager.releaseAllVideos();
            return;
        }
        if (GSYVideoManager.instance().listener() != null && GSYVideoManager.instance().isPlaying()) {
            GSYVideoManager.onPause();
            PAUSED_BY.add(page);
        }
    }

    public static void onPageHide(String page, Context context) {
        onPagePause(page, context);
    }

    public static void onPageLeave(String page, Context context) {
        onPagePause(page, context);
    }

    public static void onPageInvisible(String page, Context context) {
        onPagePause(page, context);
    }
}
