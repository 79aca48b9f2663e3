package unnamed;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.chat.activity.TagMatchActivity;

/**
 * Analytics: a match succeeded and its group chat opens.
 */
public final class MatchTracker {

    private final TagMatchActivity activity;
    private String tagId;
    private String groupId;
    private String topicType;

    public MatchTracker(TagMatchActivity activity) {
        this.activity = activity;
    }

    public void setMatchInfo(String tagId, String groupId, String topicType) {
        this.tagId = tagId;
        this.groupId = groupId;
        this.topicType = topicType;
    }

    public void send() {
        new EventTracker().event("tag_match_success")
                .put("page", activity.getClass().getSimpleName())
                .put("tag_id", tagId)
                .put("group_id", groupId)
                .put("type", topicType)
                .track();
    }
}
