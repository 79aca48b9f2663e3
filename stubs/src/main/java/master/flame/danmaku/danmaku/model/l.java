/* Stand-in for the DanmakuFlameMaster danmaku collection (obfuscated name model.l; not served). */
package master.flame.danmaku.danmaku.model;

public interface l {

    /** The first item, or null when empty. */
    d d();
}
