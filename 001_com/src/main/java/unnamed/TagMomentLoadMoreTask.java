package unnamed;

import android.content.Context;

import java.util.HashMap;

/**
 * Records loading more of a tag's moment list (the tag's page of moments).
 */
public final class TagMomentLoadMoreTask {

    private final Context context;
    private String tagId = "";

    public TagMomentLoadMoreTask(Context context) {
        this.context = context;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void submit() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tag_id", tagId == null ? "" : tagId);
        BiEventTracker.getInstance().trackEvent("tag_moment_load_more", params);
    }
}
