/*
 * Stand-in for the DanmakuFlameMaster cache stuffer (obfuscated name model.android.b; not served):
 * subclasses measure and draw one danmaku. The proxy hears when an item is about to be drawn and
 * when it is let go.
 */
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.d;

public abstract class b {

    /** Measures the item into its n (width) and o (height) fields. */
    public abstract void a(d danmaku, TextPaint paint, boolean fromWorkerThread);

    /** Clears the caches. */
    public abstract void a();

    /** Draws the item at left, top. */
    public abstract void a(d danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread,
                           master.flame.danmaku.danmaku.model.android.a.a_2 displayerConfig);

    public interface a {

        /** The item is about to be drawn. */
        void a(d danmaku, boolean fromWorkerThread);

        /** The item is let go. */
        void a(d danmaku);
    }
}
