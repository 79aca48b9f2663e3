/*
 * Volley result handler for a tag's info: on success with V2Tags it stores the tags and sends
 * messages 1 and 4 in that order; on failure it sends message 3 only for error code -74. Other
 * outcomes, such as success with other data or a null error, do nothing.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.tag.activity.TagInfoActivity;

public final class TagInfoCallback implements IVolleyRequestResult {
    private TagInfoActivity activity;

    public TagInfoCallback(TagInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRequestSuccess(boolean result, Object data, ErrorMessage errorMessage) {
        if (result) {// 获取成功
            if (data != null && data instanceof V2Tags) {
                V2Tags tags = (V2Tags) data;

                TagInfoActivity.setTagInfo(activity, tags);

                // The tags are stored before this check, so the data is in place even when no
                // handler exists.
                if (TagInfoActivity.getHandler(activity) != null) {
                    TagInfoActivity.getHandler(activity).sendEmptyMessage(1);
                    TagInfoActivity.getHandler(activity).sendEmptyMessage(4);
                }
            }
        } else {
            if (errorMessage != null) {
                if (-74 == errorMessage.getErrorCode()
                        && TagInfoActivity.getHandler(activity) != null) {
                    TagInfoActivity.getHandler(activity)
                            .sendEmptyMessage(3);
                }
            }
        }
    }
}
