package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.evmebex.android.common.MyApplication;
import com.evmebex.project.prefs.PreferenceUtil;

import org.json.JSONArray;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The server "event" marks (the red dots of tags, tabs and game roles) the signed-in user has
 * seen. A seen mark no longer shows or asks for a reload; a new mark from the server has a new
 * value and shows again. Kept per user; the oldest marks are dropped past {@link #MAX_EVENTS}.
 */
public final class EventFilter {

    private static final String KEY = "seen_events_";
    private static final int MAX_EVENTS = 500;

    private static EventFilter instance;

    private String userId;
    private final Set<String> events = new LinkedHashSet<>();

    public static synchronized EventFilter getInstance() {
        if (instance == null) {
            instance = new EventFilter();
        }
        return instance;
    }

    private EventFilter() {
    }

    /** Notes a mark as seen. */
    public synchronized void record(String event) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        load();
        if (events.add(event)) {
            while (events.size() > MAX_EVENTS) {
                events.remove(events.iterator().next());
            }
            JSONArray array = new JSONArray();
            for (String e : events) {
                array.put(e);
            }
            PreferenceUtil.putString(context(), KEY + userId, array.toString());
        }
    }

    /** Whether the mark was seen. */
    public synchronized boolean contains(String event) {
        if (TextUtils.isEmpty(event)) {
            return false;
        }
        load();
        return events.contains(event);
    }

    /** Same as {@link #contains(String)}: a seen mark is filtered out. */
    public boolean isFiltered(String event) {
        return contains(event);
    }

    private static Context context() {
        return MyApplication.getInstance();
    }

    /** Reads the marks of the signed-in user, again when the user changed. */
    private void load() {
        String current = MyApplication.getInstance().getUserId2();
        if (current == null) {
            current = "";
        }
        if (current.equals(userId)) {
            return;
        }
        userId = current;
        events.clear();
        String stored = PreferenceUtil.getString(context(), KEY + userId, "");
        if (TextUtils.isEmpty(stored)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                String e = array.optString(i);
                if (!TextUtils.isEmpty(e)) {
                    events.add(e);
                }
            }
        } catch (org.json.JSONException ignored) {
            // A broken entry counts as no marks seen.
        }
    }
}
