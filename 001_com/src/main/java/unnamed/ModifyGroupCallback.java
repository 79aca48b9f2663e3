package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.group.activity.CreateGroupDetailActivity;

/**
 * The answer to a change of the group from the group detail: the changed group is shown.
 */
public final class ModifyGroupCallback implements ICacheCallback {

    private final CreateGroupDetailActivity activity;

    public ModifyGroupCallback(CreateGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void result(Object data, boolean isSuccess, IVolleyRequestResult.ErrorMessage errorMessage) {
        activity.dismissLoading();
        if (data instanceof V2CreateGroupInfo) {
            CreateGroupDetailActivity.setGroupInfo(activity, (V2CreateGroupInfo) data);
            CreateGroupDetailActivity.refreshGroupViews(activity);
        } else {
            String message = errorMessage == null ? null : errorMessage.getErrorMsg();
            ToastUtil.show(activity, message == null || message.isEmpty() ? "修改失败" : message);
        }
    }
}
