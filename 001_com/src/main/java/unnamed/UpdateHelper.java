package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evmebex.android.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateConfig;
import com.umeng.update.UpdateResponse;

/**
 * The app update check of the game choice screens (the Umeng update agent): the listener hears
 * whether an update is offered, and showUpdateDialog offers it.
 */
public final class UpdateHelper {

  private final Activity activity;

  public UpdateHelper(Activity activity) {
    this.activity = activity;
  }

  public void checkUpdate(UmengUpdateListener listener) {
    UmengUpdateAgent.setUpdateAutoPopup(false);
    UmengUpdateAgent.setUpdateListener(listener);
    UmengUpdateAgent.update(activity);
  }

  public void checkForceUpdate(UmengUpdateListener listener) {
    UmengUpdateAgent.setUpdateAutoPopup(false);
    UmengUpdateAgent.setUpdateListener(listener);
    UmengUpdateAgent.forceUpdate(activity);
  }

  /**
   * Offers the update with its notes; a forced update can't be put off.
   */
  public static void showUpdateDialog(final Activity activity, final UpdateResponse updateInfo) {
    if (activity == null || activity.isFinishing() || updateInfo == null) {
      return;
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(activity)
        .setMessage(updateInfo.a(activity, false))
        .setPositiveButton(R.string.a_0161, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            UmengUpdateAgent.startDownload(activity, updateInfo);
          }
        });
    if (!UpdateConfig.isUpdateForce()) {
      builder.setNegativeButton(R.string.a_0160, null);
    }
    builder.setCancelable(!UpdateConfig.isUpdateForce()).show();
  }
}
