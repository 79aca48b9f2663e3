package com.evmebex.android.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.UpgradeAndroidService;
import com.evmebex.android.core.services.entitys.UpdateResponse;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.utils.AppManager;

/**
 * Asks the server whether a newer version exists (/upgrade/androidUpdateTip) and offers it in the
 * update dialog on the current screen; the APK is downloaded by UpdateDownLoadService.
 */
public class UpdateManager {

    private static UpdateManager instance;

    private UpgradeAndroidService upgradeService;
    private boolean userTriggered = false;
    private boolean autoCheck = true;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * Whether the user asked for the download in the dialog.
     */
    public void setUserTriggered(boolean userTriggered) {
        this.userTriggered = userTriggered;
    }

    public boolean isUserTriggered() {
        return userTriggered;
    }

    /**
     * Whether checks the user did not ask for (manual false) run at all.
     */
    public void setAutoCheck(boolean autoCheck) {
        this.autoCheck = autoCheck;
    }

    /**
     * @param manual the user asked; "already the newest" is then shown when there is no update
     */
    public synchronized void checkUpdate(final boolean manual) {
        if (!manual && !autoCheck) {
            return;
        }
        cancel();
        Context context = MyApplication.getInstance().getApplicationContext();
        upgradeService = new UpgradeAndroidService(context);
        upgradeService.setUpgradeParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getToken());
        upgradeService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onResult(final boolean success, final Object model, ErrorMessage message) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onChecked(success, model, manual);
                    }
                });
            }
        });
        ServiceManager.getInstance(context).addRequest(upgradeService);
    }

    private void onChecked(boolean success, Object model, boolean manual) {
        upgradeService = null;
        if (success) {
            // the settings screen shows the newest version in its update row (SETTING_NEW_VERSION)
            boolean newer = model instanceof UpdateResponse && ((UpdateResponse) model).isValid();
            BroadcastCenter.getInstance().action("SETTING_NEW_VERSION")
                    .put("UPDATE_INFO", newer ? ((UpdateResponse) model).getNew_version() : "").broadcast();
        }
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (success && model instanceof UpdateResponse && ((UpdateResponse) model).isValid()) {
            UpdateResponse response = (UpdateResponse) model;
            new UpdateVersionDialog.Builder(activity)
                    .setResponse(response)
                    .setForceUpdate(response.getForce_update() == 1)
                    .show();
        } else if (manual) {
            Toast.makeText(activity, success ? "已是最新版本" : "网络不给力", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads the APK at url into the public downloads folder; savePath and filename are where
     * the dialog looks for an APK already downloaded.
     */
    public void startDownload(String url, String savePath, String filename) {
        Context context = MyApplication.getInstance().getApplicationContext();
        Intent intent = new Intent(context, UpdateDownLoadService.class);
        intent.putExtra("filepath", url);
        context.startService(intent);
    }

    private void cancel() {
        if (upgradeService != null) {
            upgradeService.cancel();
            upgradeService = null;
        }
    }
}
