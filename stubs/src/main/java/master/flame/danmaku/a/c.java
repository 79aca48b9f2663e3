/* Stand-in for the DanmakuFlameMaster draw handler (obfuscated name a.c; not served): only its callback interface is used. */
package master.flame.danmaku.a;

import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.f;

public class c {

    /** What the danmaku view reports to its owner. */
    public interface a {

        void prepared();

        void updateTimer(f timer);

        void danmakuShown(d danmaku);

        void drawingFinished();
    }
}
