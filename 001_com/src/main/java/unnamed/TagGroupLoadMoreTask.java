package unnamed;

import android.content.Context;

import java.util.HashMap;

/**
 * Records loading more of a tag's group list (the tag's page of groups).
 */
public final class TagGroupLoadMoreTask {

    private final Context context;
    private String tagId = "";

    public TagGroupLoadMoreTask(Context context) {
        this.context = context;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void submit() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tag_id", tagId == null ? "" : tagId);
        BiEventTracker.getInstance().trackEvent("tag_group_load_more", params);
    }
}
