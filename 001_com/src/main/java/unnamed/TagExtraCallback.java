/*
 * Reads tag display settings from a successful response with error code 0 and copies them into
 * fields on the application object: the emoji count into retryCount, the group invite maximum into
 * pageSize and the alert delay into timeoutMs. It then posts a tag-list refresh event. A failure,
 * a non-zero code or a null payload is logged and leaves the fields unchanged.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2TagExtra;
import com.evmebex.android.events.tag.EventRefreshTagList;

import de.greenrobot.event.EventBus;

final class TagExtraCallback implements IVolleyRequestResult {
    TagExtraCallback() {
    }

    /**
     * 获取“标签”展示信息
     */
    @Override
    public final void onRequestSuccess(boolean isSuccess, Object value, ErrorMessage errMsg) {
        if (!isSuccess) {
            MyApplication.logger.e("getTagExtra:" + errMsg);
            return;
        }

        if (errMsg == null) {
            MyApplication.logger.e("getTagExtra:errMsg is null");
            return;
        }

        int errorCode = errMsg.getErrorCode();

        if (errorCode != 0) {
            MyApplication.logger.e("getTagExtra:" + errMsg.getErrorMsg());
            return;
        }
        if (value == null) {
            MyApplication.logger.i("内容为null");
            return;
        }
        V2TagExtra tagextra = (V2TagExtra) value;
        if (tagextra != null) {
            int emoji_count = tagextra.getSend_emoji_count();

            MyApplication myapp = MyApplication.getInstance();
            // Non-positive emoji counts fall back to 2: 0 gives 2, and 5 stays 5.
            if (emoji_count <= 0) {
                myapp.retryCount = 2;
            } else {
                myapp.retryCount = emoji_count;
            }

            int group_invite_max = tagextra.getGroup_invite_max();
            MyApplication myapp1 = MyApplication.getInstance();
            // Invite maximums of 1 or less fall back to 50, so a maximum of exactly 1 is replaced
            // too.
            if (group_invite_max <= 1) {
                myapp1.pageSize = 50;
            } else {
                myapp1.pageSize = group_invite_max;
            }

            int delay = tagextra.getAlert_delay();
            MyApplication myapp2 = MyApplication.getInstance();
            // The delay is copied with no bound check, so zero or negative values are stored as
            // given.
            myapp2.timeoutMs = delay;

            EventBus.getDefault().post(new EventRefreshTagList());
        }
    }
}
