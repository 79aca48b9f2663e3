/*
 * Stand-in for the DanmakuFlameMaster danmaku item (obfuscated name model.d; not served). Fields:
 * d tag, b text, e text colour, h border colour, m shadow colour, j text size, l padding,
 * n and o measured width and height, w whether the text is kept on screen.
 */
package master.flame.danmaku.danmaku.model;

public class d {

    public final int type;
    public Object d;
    public CharSequence b;
    public int e;
    public int h;
    public int m;
    public float j;
    public float l;
    public float n;
    public float o;
    public boolean w;
    private long time;

    public d(int type) {
        this.type = type;
    }

    /** Sets the time (ms of the view's timer) at which the item shows. */
    public void d(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
