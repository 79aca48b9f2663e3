package com.evmebex.apng.loader;

import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.UIHandler;
import com.evmebex.apng.ApngImageView;
import com.evmebex.apng.ApngSurfaceView;
import com.evmebex.apng.cache.ApngCachePaths;
import com.evmebex.apng.task.ApngTask;

import java.io.File;

/**
 * Plays animated PNGs on the views: load(source) sets up a play, into (or display) starts it on a
 * view and reports to the listener on the main thread.
 */
public class ApngConfigurator {

    private static ApngConfigurator instance;

    public static synchronized ApngConfigurator getInstance() {
        if (instance == null) {
            instance = new ApngConfigurator();
        }
        return instance;
    }

    /** A play of the source (a path, or a SourceWapper assets:// or file:// source). */
    public Request load(String source) {
        return new Request(source);
    }

    /** Drops the cached copy of an asset source. */
    public void removeCache(String source) {
        String name = SourceWapper.get(source);
        if (name != null && !name.startsWith(File.separator)) {
            new File(ApngCachePaths.getCacheFilePath(name)).delete();
        }
    }

    public void release(String source) {
        removeCache(source);
    }

    /**
     * The settings of one play.
     */
    public static class Request {

        private final ApngTask task;

        Request(String source) {
            task = new ApngTask(source);
        }

        /** How often the animation plays (0: until stopped). */
        public Request setPlayCount(int count) {
            task.playCount = count;
            task.loopCount = count;
            return this;
        }

        public Request setLoopCount(int count) {
            return setPlayCount(count);
        }

        public Request loopCount(int count) {
            return setPlayCount(count);
        }

        public Request setRepeatCount(int count) {
            return setPlayCount(count);
        }

        public void into(ApngSurfaceView view, ApngPlayListener listener) {
            view.setAnimationListener(adapt(listener, null));
            view.addApngForPlay(task);
        }

        public void into(ApngSurfaceView view, ApngAnimationListener listener) {
            view.setAnimationListener(adapt(null, listener));
            view.addApngForPlay(task);
        }

        public void into(ApngImageView view, ApngPlayListener listener) {
            view.setAnimationListener(adapt(listener, null));
            view.addApngForPlay(task);
        }

        public void display(ApngSurfaceView view, ApngPlayListener listener) {
            into(view, listener);
        }
    }

    static ApngSurfaceView.Listener adapt(final ApngPlayListener play, final ApngAnimationListener animation) {
        return new ApngSurfaceView.Listener() {
            @Override
            public void onLoopStart(ApngTask task) {
            }

            @Override
            public void onLoopEnd() {
            }

            @Override
            public void onFrameChanged(final ApngTask task, final int totalFrameCount, final int currentIndex) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (play != null) {
                            play.onFrameUpdate(task, totalFrameCount, currentIndex);
                        }
                    }
                });
            }

            @Override
            public void onError(final ApngTask task) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (play != null) {
                            play.onPlayError(task);
                            play.onPlayFailed(task);
                            play.onPlayEnd(task);
                        }
                        if (animation != null) {
                            animation.onStop(task);
                        }
                    }
                });
            }

            @Override
            public void onStart(final ApngTask task) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (play != null) {
                            play.onPlayStart(task);
                        }
                        if (animation != null) {
                            animation.onStart(task);
                        }
                    }
                });
            }

            @Override
            public void onPlayFinished(final ApngTask task) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (play != null) {
                            play.onPlayComplete(task);
                            play.onPlayEnd(task);
                        }
                        if (animation != null) {
                            animation.onStop(task);
                        }
                    }
                });
            }
        };
    }

    private static void post(Runnable runnable) {
        UIHandler.get().post(runnable);
    }
}
