package unnamed;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.chat.activity.TagMatchActivity;

/**
 * Analytics: the match screen of a tag was opened, from search (1) or elsewhere (0).
 */
public final class EntryTracker {

    private final TagMatchActivity activity;
    private String tagId;
    private int fromSearch;

    public EntryTracker(TagMatchActivity activity) {
        this.activity = activity;
    }

    public void setEntryInfo(String tagId, int fromSearch) {
        this.tagId = tagId;
        this.fromSearch = fromSearch;
    }

    public void send() {
        new EventTracker().event("tag_match_entry")
                .put("page", activity.getClass().getSimpleName())
                .put("tag_id", tagId)
                .put("from_search", fromSearch)
                .track();
    }
}
