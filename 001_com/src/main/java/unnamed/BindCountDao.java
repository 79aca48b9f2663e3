package unnamed;

import android.content.Context;

import java.util.HashMap;

/**
 * The daily record of how many games the user has bound: commit hands it to the BI tracker as the
 * event "bind_game_count" with the property "count" (the side menu commits once per day).
 */
public final class BindCountDao {

    private final Context context;
    private int count;

    public BindCountDao(Context context) {
        this.context = context;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void commit() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("count", String.valueOf(count));
        BiEventTracker.getInstance().trackEvent("bind_game_count", params);
    }
}
