package com.evmebex.apng.loader;

import android.view.View;

import com.evmebex.apng.ApngSurfaceView;
import com.evmebex.apng.task.ApngTask;

/**
 * Plays animated PNGs on the views; see ApngConfigurator. load(owner, view, source, callback)
 * plays the source once and tells the callback whether it played to its end.
 */
public class ApngLoader {

    /** Told whether the play went to its end. */
    public interface ResultCallback {
        void onResult(Boolean success);
    }

    private static ApngLoader instance;

    public static synchronized ApngLoader getInstance() {
        if (instance == null) {
            instance = new ApngLoader();
        }
        return instance;
    }

    public ApngConfigurator.Request load(String source) {
        return ApngConfigurator.getInstance().load(source);
    }

    /**
     * Plays the source once on the view; owner is the caller, which hides itself before the load (the big gift shows):
     * a View owner is shown when the play starts.
     */
    public static void load(Object owner, ApngSurfaceView view, String source, final ResultCallback callback) {
        ApngConfigurator.getInstance().load(source).setPlayCount(1).into(view, new ApngPlayListener() {
            @Override
            public void onPlayStart(ApngTask task) {
                if (owner instanceof View) {
                    ((View) owner).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPlayComplete(ApngTask task) {
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onPlayError(ApngTask task) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }
}
