/* Stand-in for the DanmakuFlameMaster danmaku view interface (obfuscated name a.f; not served). */
package master.flame.danmaku.a;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.l;

public interface f {

    void prepare(master.flame.danmaku.danmaku.a.a parser, DanmakuContext config);

    boolean isPrepared();

    void start();

    void pause();

    boolean isPaused();

    void resume();

    void release();

    long getCurrentTime();

    void addDanmaku(d item);

    void invalidateDanmaku(d item, boolean remeasure);

    void removeAllDanmakus(boolean isClearDanmakusOnScreen);

    void enableDanmakuDrawingCache(boolean enable);

    void setCallback(c.a callback);

    void setOnDanmakuClickListener(a listener);

    /** Click listener: a(f) for the view, a(l) and b(l) for a click and a long click on danmakus. */
    interface a {

        boolean a(l danmakus);

        boolean b(l danmakus);

        boolean a(f view);
    }
}
