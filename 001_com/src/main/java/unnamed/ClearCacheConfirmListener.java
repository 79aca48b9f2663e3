/*
 * Clears the cache once the user confirms. It closes the confirmation sheet, calls
 * SettingActivity.onCacheCleared, deletes the volley folder under the app's cache directory and
 * shows a toast.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.main.activity.SettingActivity;

import java.io.File;

final class ClearCacheConfirmListener implements View.OnClickListener {
    private ClearCacheClickListener owner;

    ClearCacheConfirmListener(ClearCacheClickListener owner) {
        super();
        this.owner = owner;
    }

    public final void onClick(View view) {
        // The confirmation sheet was stored in the chat-sheet slot, so this is the slot dismissed
        // and cleared.
        if(SettingActivity.getChatSheet(this.owner.activity) != null && SettingActivity.getChatSheet(this.owner.activity).isShowing()) {
            SettingActivity.getChatSheet(this.owner.activity).dismiss();
            SettingActivity.setChatSheet(this.owner.activity, null);
        }

        SettingActivity.onCacheCleared(this.owner.activity);
        File volleyDir = new File(this.owner.activity.getCacheDir(), "volley");
        // The delete runs only when the folder exists. On a fresh install with no volley folder,
        // the click just reaches the toast.
        if(volleyDir != null && volleyDir.exists()) {
            com.evmebex.android.R.deleteFileOrDirectory(volleyDir.getAbsolutePath());
        }

        ToastUtil.show(this.owner.activity, 2130837820, "缓存已清空");
    }
}
