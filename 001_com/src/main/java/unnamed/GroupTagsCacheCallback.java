/*
 * Loads group tag data into the activity. It keeps the raw result, the tag list, the names of tags
 * flagged as selected and the impression categories, with the first category's type as the default
 * selected type. On failure it posts the error text to the tip handler. In every case it ends by
 * calling showImpressions.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.V2GroupTagsResult;
import com.evmebex.android.group.activity.SetGroupTagActivity;

import java.util.ArrayList;

public final class GroupTagsCacheCallback implements ICacheCallback {
    private SetGroupTagActivity activity;

    public GroupTagsCacheCallback(final SetGroupTagActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void result(Object result, boolean isDiffData, IVolleyRequestResult.ErrorMessage errorMsg) {
        // When isDiffData is set, empty message 7 goes to the inner handler before the result
        // itself is looked at.
        if (isDiffData && SetGroupTagActivity.getHandler(this.activity) != null) {
            SetGroupTagActivity.getInnerHandler(this.activity).sendEmptyMessage(7);
        }

        if (result != null && result instanceof V2GroupTagsResult) {
            SetGroupTagActivity.setTagResult(this.activity, (V2GroupTagsResult) result);
            SetGroupTagActivity.setGroupTags(this.activity, SetGroupTagActivity.getTagResult(this.activity).getTags());
            // An existing names list is cleared rather than replaced, so any holder of that list
            // sees the new contents; a new list is made only when none exists.
            if (SetGroupTagActivity.getSelectedTagNames(this.activity) == null) {
                SetGroupTagActivity.setSelectedTagNames(this.activity, new ArrayList());
            } else {
                SetGroupTagActivity.getSelectedTagNames(this.activity).clear();
            }
            if (SetGroupTagActivity.getGroupTags(this.activity) != null && SetGroupTagActivity.getGroupTags(this.activity).size() > 0) {
                for (int i = 0; i < SetGroupTagActivity.getGroupTags(this.activity).size(); i++) {
                    // Only tags whose selected field equals 1 are collected; for example, tags
                    // flagged 1, 0, 1 add the first and third names.
                    if (SetGroupTagActivity.getGroupTags(this.activity).get(i).getSelected() == 1) {
                        SetGroupTagActivity.getSelectedTagNames(this.activity).add(SetGroupTagActivity.getGroupTags(this.activity).get(i).getName());
                    }
                }
            }

            SetGroupTagActivity.setImpressionTags(this.activity, SetGroupTagActivity.getTagResult(this.activity).getCategories());
            if (SetGroupTagActivity.getImpressionTags(this.activity) != null && SetGroupTagActivity.getImpressionTags(this.activity).size() > 0) {
                SetGroupTagActivity.setSelectedType(this.activity, SetGroupTagActivity.getImpressionTags(this.activity).get(0).getType());
                SetGroupTagActivity.getImpressionTags(this.activity).get(0).getTip();
            }
        } else if (SetGroupTagActivity.getTipHandler(this.activity) != null && errorMsg != null) {
            // Message what 1 carries the error text, which GroupTagMessageHandler shows as a
            // toast; with no error message nothing is posted.
            SetGroupTagActivity.getTipHandler(this.activity).obtainMessage(1, errorMsg.getErrorMsg()).sendToTarget();
        }

        SetGroupTagActivity.showImpressions(this.activity);
    }
}
