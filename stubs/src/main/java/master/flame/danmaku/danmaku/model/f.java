/* Stand-in for the DanmakuFlameMaster timer (obfuscated name model.f; not served): the current time of a danmaku view. */
package master.flame.danmaku.danmaku.model;

public class f {

    public long currMillisecond;
}
