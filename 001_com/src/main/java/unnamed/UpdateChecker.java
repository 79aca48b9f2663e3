/*
 * Drives app updates through the update SDK. checkUpdate and forceCheckUpdate set up the same
 * agent options, differing only in the download relay they install and the final update call.
 * showUpdateDialog decides between silent download and a dialog, and one static holder makes sure
 * at most one dialog is open. getCachedUpdate and cacheUpdate share the "new_version" cache key.
 */
package unnamed;

import android.app.Activity;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateConfig;
import com.umeng.update.UpdateResponse;

import java.io.File;

public final class UpdateChecker {

    /**
     * 当前Activity
     */
    public Activity activity; 

    public UpdateChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * 获取缓存的版本信息
     */
    public static UpdateResponse getCachedUpdate() {
        // Returns null when nothing was cached or the entry is no longer valid.
        CacheData cacheData = CacheManager.getInstance()
                .getCache("new_version");
        if (cacheData != null && cacheData.isValid()) {
            return (UpdateResponse) cacheData.getData();
        }
        return null;
    }

    /**
     * Shared by all instances, so a dialog opened from one activity blocks another from opening
     * while it is showing.
     */
    private static UpdateDialogHolder sharedDialog = new UpdateDialogHolder();

    /**
     * 手工检查版本更新
     */
    public final void checkUpdate(UmengUpdateListener listener) {
        if (listener != null) {
            // 设置更新监听
            UmengUpdateAgent.setUpdateListener(listener);
        }
        UmengUpdateAgent.setChannel(MyApplication.getInstance().getChannel());
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setDownloadListener(new UpdateDownloadRelay(this));

        // The listener and download settings are applied even when no check is started because the
        // activity is gone or finishing.
        if (activity != null && !activity.isFinishing()) {
            // 开启更新检查
            UmengUpdateAgent.update(activity);
        }
    }

    /**
     * 强制更新检查
     */
    public final void forceCheckUpdate(UmengUpdateListener listener) {
        if (listener != null) {
            // 设置更新监听
            UmengUpdateAgent.setUpdateListener(listener);
        }
        UmengUpdateAgent.setChannel(MyApplication.getInstance().getChannel());
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setDownloadListener(new ForceUpdateDownloadRelay(this));

        if (activity != null && !activity.isFinishing()) {
            // 开启强制更新检查
            UmengUpdateAgent.forceUpdate(activity);
        }
    }

    /**
     * 显示版本更新的提示框
     */
    public static synchronized void showUpdateDialog(
            Activity activity, UpdateResponse updateResponse) {
        try {
            if (UmengUpdateAgent.isIgnore(activity, updateResponse)){
                return; // 用户忽略了该版本
            }
            File file = UmengUpdateAgent.downloadedFile(activity, updateResponse);
            boolean complete = file != null;
            // A package that is already downloaded always leads to the dialog; a missing package
            // goes to silent download only when that mode is on, and then no dialog is shown.
            if (!complete && UpdateConfig.isSilentDownload()) {
                // 静默下载
                UmengUpdateAgent.startDownload(activity, updateResponse);
            } else {
                // A new dialog is built only when none exists or the last one is no longer
                // showing.
                if (sharedDialog.dialog == null
                        || !sharedDialog.dialog.isShowing()) {
                    UpdateDialog.UpdateDialogBuilder builder
                            = new UpdateDialog.UpdateDialogBuilder(activity);
                    if (complete) { // 已下载的安装包路径
                        builder.setUpdateLog(file.getAbsolutePath());
                    } else {
                        builder.setUpdateLog(null);
                    }
                    builder.params.forceUpdate = UpdateConfig.isUpdateForce();
                    builder.params.response = updateResponse;
                    sharedDialog.dialog = builder.create();
                }
            }
        } catch (Exception e) {
            // Any failure closes whatever dialog is held, rather than leaving a half-built one on
            // screen.
            sharedDialog.dismiss();
        }
    }

    /**
     * 缓存版本更新信息，有效期一天
     */
    public static void cacheUpdate(UpdateResponse response) {
        if (response != null) {
            CacheData cacheData = new CacheData("new_version",
                    response, 86400000L);
            CacheManager.getInstance().addCache(cacheData);
        }
    }

}
