/*
 * Stand-in for DanmakuView of DanmakuFlameMaster (not served): the view behind the danmaku view
 * interface (a.f). It keeps the danmakus, the play state and the timer, and hands each added item
 * to the cache stuffer's proxy; the scrolling renderer is not rebuilt, so nothing is drawn.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.a.c;
import master.flame.danmaku.a.f;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.e;
import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.l;

public class DanmakuView extends View implements f {

    private DanmakuContext config;
    private e danmakus = new e();
    private c.a callback;
    private f.a clickListener;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    /** Timer base: uptime at timer 0 while running; the frozen time while paused. */
    private long baseTime;
    private long pausedTime;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void prepare(master.flame.danmaku.danmaku.a.a parser, DanmakuContext config) {
        this.config = config;
        l parsed = parser.getDanmakus();
        danmakus = parsed instanceof e ? (e) parsed : new e();
        prepared = true;
        post(() -> {
            if (callback != null && prepared) {
                callback.prepared();
            }
        });
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void start() {
        started = true;
        paused = false;
        baseTime = SystemClock.uptimeMillis();
    }

    @Override
    public void pause() {
        if (started && !paused) {
            pausedTime = getCurrentTime();
            paused = true;
        }
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void resume() {
        if (paused) {
            baseTime = SystemClock.uptimeMillis() - pausedTime;
            paused = false;
        }
    }

    @Override
    public void release() {
        removeAllDanmakus(true);
        prepared = false;
        started = false;
        callback = null;
    }

    @Override
    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        return paused ? pausedTime : SystemClock.uptimeMillis() - baseTime;
    }

    @Override
    public void addDanmaku(d item) {
        danmakus.add(item);
        if (config != null && config.getCacheStufferProxy() != null) {
            config.getCacheStufferProxy().a(item, false);
        }
    }

    @Override
    public void invalidateDanmaku(d item, boolean remeasure) {
        invalidate();
    }

    @Override
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        for (d item : danmakus.clear()) {
            if (config != null && config.getCacheStufferProxy() != null) {
                config.getCacheStufferProxy().a(item);
            }
        }
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    public void setCallback(c.a callback) {
        this.callback = callback;
    }

    @Override
    public void setOnDanmakuClickListener(f.a listener) {
        this.clickListener = listener;
    }
}
