/*
 * Handler callback for the validate-phone screen. Message 1 toasts obj; 2 and 3 show or hide the
 * clear icon and tip view; 5 opens an error dialog with obj. Message 6 checks the typed number
 * against the country code in obj and writes that code to the country-code view. Other codes are
 * ignored, and it always returns false.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.login.activity.LoginValidatePhoneActivity;

public final class ValidatePhoneHandler
  implements Handler.Callback
{
  private LoginValidatePhoneActivity activity;

  public ValidatePhoneHandler(LoginValidatePhoneActivity paramLoginValidatePhoneActivity)
  {
    this.activity = paramLoginValidatePhoneActivity;
  }

  @Override
  public final boolean handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1:
      if (paramMessage.obj != null)
        ToastUtil.show(this.activity, "" + paramMessage.obj);
      break;
    case 2:
      if (LoginValidatePhoneActivity.getClearIcon(this.activity) != null)
        LoginValidatePhoneActivity.getClearIcon(this.activity).setVisibility(View.VISIBLE);
      if (LoginValidatePhoneActivity.getTipView(this.activity) != null)
        LoginValidatePhoneActivity.getTipView(this.activity).setVisibility(View.VISIBLE);
      break;
    case 3:
      if (LoginValidatePhoneActivity.getClearIcon(this.activity) != null)
        LoginValidatePhoneActivity.getClearIcon(this.activity).setVisibility(View.GONE);
      if (LoginValidatePhoneActivity.getTipView(this.activity) != null)
        LoginValidatePhoneActivity.getTipView(this.activity).setVisibility(View.GONE);
      break;
    case 5:
      if (paramMessage.obj != null)
        LoginValidatePhoneActivity.showErrorDialog(this.activity, "" + paramMessage.obj);
      break;
    case 6:
      // Message 6 without obj changes nothing, not even the country-code text.
      if (paramMessage.obj != null)
      {
        // The legality check runs only when the phone input and its text exist; otherwise only the
        // country-code text is set.
        if ((LoginValidatePhoneActivity.getPhoneInput(this.activity) != null) && (LoginValidatePhoneActivity.getPhoneInput(this.activity).getText() != null) && (LoginValidatePhoneActivity.getPhoneInput(this.activity).getText().toString() != null))
        {
          // obj's text is passed first and the typed number second. A legal number shows the clear
          // icon and leaves the submit background unchanged.
          if (StringUtils.isMobileNumLegalNew(paramMessage.obj.toString(), LoginValidatePhoneActivity.getPhoneInput(this.activity).getText().toString()))
          {
            LoginValidatePhoneActivity.getPhoneClearIcon(this.activity).setVisibility(View.VISIBLE);
          }
          else
          {
            LoginValidatePhoneActivity.getPhoneClearIcon(this.activity).setVisibility(View.GONE);
            // This is the same resource id that ValidatePasswordTextWatcher applies when its check
            // fails.
            LoginValidatePhoneActivity.getSubmitButton(this.activity).setBackgroundResource(2130837571);
          }
        }
        // The country-code view is updated after the check, so the check reads the code from obj
        // rather than from the view's old text.
        if (LoginValidatePhoneActivity.getCountryCodeText(this.activity) != null)
          LoginValidatePhoneActivity.getCountryCodeText(this.activity).setText(paramMessage.obj.toString());
      }
      break;
    default:
      break;
    }
    return false;
  }
}
