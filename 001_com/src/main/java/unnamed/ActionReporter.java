package unnamed;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.chat.activity.TagMatchActivity;

/**
 * Analytics: the user started a match on a tag topic.
 */
public final class ActionReporter {

    private final TagMatchActivity activity;
    private String tagId;
    private String topicType;

    public ActionReporter(TagMatchActivity activity) {
        this.activity = activity;
    }

    public void setActionInfo(String tagId, String topicType) {
        this.tagId = tagId;
        this.topicType = topicType;
    }

    public void send() {
        new EventTracker().event("tag_match_action")
                .put("page", activity.getClass().getSimpleName())
                .put("tag_id", tagId)
                .put("type", topicType)
                .track();
    }
}
