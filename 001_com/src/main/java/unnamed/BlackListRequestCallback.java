package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.friends.BlackListActivity;

import java.util.ArrayList;
import java.util.List;

public final class BlackListRequestCallback implements IVolleyRequestResult {
	private BlackListActivity activity;
	
	public BlackListRequestCallback(BlackListActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onRequestSuccess(boolean isCache, Object response, IVolleyRequestResult.ErrorMessage errorMsg) {
		if (BlackListActivity.getLoadingHandler(activity) != null) {
           	BlackListActivity.getUiHandler(activity).sendEmptyMessage(7);
        }
        // Only a result flagged isCache is used. A result without that flag shows the failure
        // toast even if it carries a list.
        if (isCache) {
            if (response != null && (response instanceof List)) {
            	BlackListActivity.setBlackList(activity, (ArrayList) response);
            	BlackListActivity.showBlackList(activity);
            } else ToastUtil.show(activity, "获取黑名单列表失败");
        } else ToastUtil.show(activity, "获取黑名单列表失败");
	}

}
