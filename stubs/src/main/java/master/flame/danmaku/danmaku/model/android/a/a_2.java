/* Stand-in for the DanmakuFlameMaster displayer settings (obfuscated name model.android.a.a_2; not served): passed to a cache stuffer's draw. */
package master.flame.danmaku.danmaku.model.android.a;

public class a_2 {
}
