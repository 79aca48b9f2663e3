/* Stand-in for the DanmakuFlameMaster base parser (obfuscated name danmaku.a.a; not served): subclasses build the first danmakus in b(). */
package master.flame.danmaku.danmaku.a;

import master.flame.danmaku.danmaku.model.l;

public abstract class a {

    private l danmakus;

    /** Parses the source into danmakus. */
    protected abstract l b();

    /** The parsed danmakus, parsed once. */
    public l getDanmakus() {
        if (danmakus == null) {
            danmakus = b();
        }
        return danmakus;
    }

    /** Releases the parsed danmakus. */
    public void h() {
        danmakus = null;
    }
}
