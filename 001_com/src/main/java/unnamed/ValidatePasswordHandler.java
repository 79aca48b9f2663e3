/*
 * Turns handler messages into UI changes on LoginValidatePasswordActivity, reaching its views and
 * dialog only through the activity's static accessors.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.login.activity.LoginValidatePasswordActivity;

/**
 * UI handler for the validate-password screen. Message 1 toasts obj, 2 shows the logo and bottom
 * views, 3 hides them, and 5 opens a message dialog. Other codes are ignored.
 */
public final class ValidatePasswordHandler
  implements Handler.Callback
{
  private LoginValidatePasswordActivity activity;

  public ValidatePasswordHandler(LoginValidatePasswordActivity paramLoginValidatePasswordActivity)
  {
    this.activity = paramLoginValidatePasswordActivity;
  }

  @Override
  public final boolean handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1:
      // obj is turned into text by string concatenation, so any object type works.
      if (paramMessage.obj != null)
        ToastUtil.show(this.activity, "" + paramMessage.obj);
      break;
    case 2:
      // Each view is null-checked separately, so a missing logo view does not stop the bottom view
      // from changing.
      if (LoginValidatePasswordActivity.getLogoView(this.activity) != null)
        LoginValidatePasswordActivity.getLogoView(this.activity).setVisibility(View.VISIBLE);
      if (LoginValidatePasswordActivity.getBottomView(this.activity) != null)
        LoginValidatePasswordActivity.getBottomView(this.activity).setVisibility(View.VISIBLE);
      break;
    case 3:
      if (LoginValidatePasswordActivity.getLogoView(this.activity) != null)
        LoginValidatePasswordActivity.getLogoView(this.activity).setVisibility(View.GONE);
      if (LoginValidatePasswordActivity.getBottomView(this.activity) != null)
        LoginValidatePasswordActivity.getBottomView(this.activity).setVisibility(View.GONE);
      break;
    case 5:
      // Message 5 without obj opens no dialog.
      if (paramMessage.obj != null)
        LoginValidatePasswordActivity.showMessageDialog(this.activity, "" + paramMessage.obj);
      break;
    default:
      break;
    }
    // Returning false leaves the message unhandled, so the Handler's own handleMessage still runs
    // after this callback.
    return false;
  }
}
