package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog of the old bind screens, with its message.
 */
public final class ProgressDialogHolder {

  private final ProgressDialog dialog;

  public ProgressDialogHolder(Context context, String message) {
    dialog = new ProgressDialog(context);
    dialog.setMessage(message);
    dialog.setCancelable(false);
  }

  public void show() {
    dialog.show();
  }

  public void dismiss() {
    if (dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  public boolean isShowing() {
    return dialog.isShowing();
  }
}
