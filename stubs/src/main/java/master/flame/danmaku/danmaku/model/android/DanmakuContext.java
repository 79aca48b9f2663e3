/*
 * Stand-in for DanmakuContext of DanmakuFlameMaster (not served): holds the display settings and
 * creates danmaku items (field t). Setters have their obfuscated names and return the context.
 */
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.d;

public class DanmakuContext {

    public final Factory t = new Factory();

    private int style;
    private float[] styleValues;
    private boolean duplicateMerging;
    private float scrollSpeedFactor = 1f;
    private float scaleTextSize = 1f;
    private b cacheStuffer;
    private b.a cacheStufferProxy;
    private final Map<Integer, Integer> maxLines = new HashMap<>();
    private final Map<Integer, Boolean> preventOverlapping = new HashMap<>();
    private float danmakuMargin;

    public static DanmakuContext a() {
        return new DanmakuContext();
    }

    /** Text style and its values (e.g. stroke width). */
    public DanmakuContext a(int style, float... values) {
        this.style = style;
        this.styleValues = values;
        return this;
    }

    /** Whether equal danmakus are merged. */
    public DanmakuContext a(boolean enabled) {
        this.duplicateMerging = enabled;
        return this;
    }

    /** Scroll speed factor. */
    public DanmakuContext c(float factor) {
        this.scrollSpeedFactor = factor;
        return this;
    }

    /** Text scale. */
    public DanmakuContext b(float scale) {
        this.scaleTextSize = scale;
        return this;
    }

    public DanmakuContext a(b cacheStuffer, b.a proxy) {
        this.cacheStuffer = cacheStuffer;
        this.cacheStufferProxy = proxy;
        return this;
    }

    /** Maximum lines per danmaku type. */
    public DanmakuContext a(Map<Integer, Integer> maxLinesPair) {
        maxLines.clear();
        if (maxLinesPair != null) {
            maxLines.putAll(maxLinesPair);
        }
        return this;
    }

    /** Whether danmakus of a type may overlap. */
    public DanmakuContext b(Map<Integer, Boolean> overlappingPair) {
        preventOverlapping.clear();
        if (overlappingPair != null) {
            preventOverlapping.putAll(overlappingPair);
        }
        return this;
    }

    /** Margin between danmaku lines, in pixels. */
    public DanmakuContext a(float margin) {
        this.danmakuMargin = margin;
        return this;
    }

    public b getCacheStuffer() {
        return cacheStuffer;
    }

    public b.a getCacheStufferProxy() {
        return cacheStufferProxy;
    }

    /** Drops the stuffer and its caches. */
    public void h() {
        if (cacheStuffer != null) {
            cacheStuffer.a();
        }
        cacheStuffer = null;
        cacheStufferProxy = null;
    }

    /** Creates danmaku items. */
    public class Factory {

        public d a(int type) {
            return new d(type);
        }

        public d a(int type, DanmakuContext context) {
            return new d(type);
        }
    }
}
