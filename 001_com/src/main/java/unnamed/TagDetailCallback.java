/*
 * Cache callback for a tag's detail: it sends message 7, then either stores a V2TagsDetail and
 * refreshes the screen, or, for null or other data, posts a runnable that shows the error view and
 * hides loading.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.parse.entity.base.V2TagsDetail;
import com.evmebex.android.tag.activity.TagDetailActivity;

public final class TagDetailCallback implements ICacheCallback {
    final TagDetailActivity activity;

    public TagDetailCallback(TagDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void result(Object data, boolean success, IVolleyRequestResult.ErrorMessage errorMessage) {
        if (TagDetailActivity.getMessageHandler(activity) != null) {
            TagDetailActivity.getUiHandler(activity).sendEmptyMessage(7);
        }

        // The success flag and errorMessage are ignored; only the data's type decides the branch,
        // and the V2Tags returned by setTagDetail becomes the tag info.
        if (data != null && data instanceof V2TagsDetail) {
            V2TagsDetail tagsDetail = (V2TagsDetail) data;
            V2Tags tags = TagDetailActivity.setTagDetail(activity, tagsDetail);
            TagDetailActivity.setTagInfo(activity, tags);
            TagDetailActivity.refreshUi(activity);
        } else {
            activity.runOnUiThread(new TagDetailShowRunnable(this));
        }
    }
}
