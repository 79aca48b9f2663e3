/* Stand-in for the DanmakuFlameMaster danmaku list (obfuscated name model.android.e; not served). */
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.l;

public class e implements l {

    private final List<d> items = new ArrayList<>();

    public void add(d item) {
        items.add(item);
    }

    /** Removes every item and returns them. */
    public List<d> clear() {
        List<d> removed = new ArrayList<>(items);
        items.clear();
        return removed;
    }

    @Override
    public d d() {
        return items.isEmpty() ? null : items.get(0);
    }
}
