/*
 * Hands each update-check result, status code and response unchanged, to BaseActivity.checkUpdate
 * for the held activity, always passing false as the second argument.
 */
package unnamed;

import com.evmebex.android.common.BaseActivity;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public final class UpdateListener implements UmengUpdateListener {

    private BaseActivity activity;

    public UpdateListener(BaseActivity newActivity) {
        activity = newActivity;
    }

    @Override
    public final void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        BaseActivity.checkUpdate(activity, false, updateStatus, updateInfo);
    }
}
