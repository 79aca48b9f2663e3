package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.group.activity.GroupNameModifyActivity;

/**
 * The answer to renaming the group: the renamed group goes back to the caller as "group_info".
 */
public final class NameModifyCallback implements ICacheCallback {

    private final GroupNameModifyActivity activity;

    public NameModifyCallback(GroupNameModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void result(Object data, boolean isSuccess, IVolleyRequestResult.ErrorMessage errorMessage) {
        activity.dismissLoading();
        if (data instanceof V2CreateGroupInfo) {
            Intent intent = new Intent();
            intent.putExtra("group_info", (java.io.Serializable) (V2CreateGroupInfo) data);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (GroupNameModifyActivity.getHandler(activity) != null) {
            String message = errorMessage == null ? null : errorMessage.getErrorMsg();
            GroupNameModifyActivity.getHandler(activity).obtainMessage(1,
                    message == null || message.isEmpty() ? "修改群聊名称失败" : message).sendToTarget();
        }
    }
}
