package com.evmebex.apng.loader;

import com.evmebex.apng.task.ApngTask;

/**
 * Told when an animated PNG starts and when it stops (played out or failed).
 */
public class ApngAnimationListener {

    public void onStart(ApngTask apngTask) {
    }

    public void onStop(ApngTask apngTask) {
    }
}
