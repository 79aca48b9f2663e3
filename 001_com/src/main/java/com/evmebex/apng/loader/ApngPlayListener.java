package com.evmebex.apng.loader;

import com.evmebex.apng.task.ApngTask;

/**
 * Told about the play of an animated PNG; override what is needed. onPlayEnd comes after the
 * last play (also when it failed), onPlayComplete only when it played to its end.
 */
public abstract class ApngPlayListener {

    public void onPlayStart(ApngTask task) {
    }

    public void onFrameUpdate(ApngTask task, int totalFrame, int currentFrame) {
    }

    public void onPlayComplete(ApngTask task) {
    }

    public void onPlayEnd(ApngTask task) {
    }

    public void onPlayError(ApngTask task) {
    }

    public void onPlayFailed(ApngTask task) {
    }
}
