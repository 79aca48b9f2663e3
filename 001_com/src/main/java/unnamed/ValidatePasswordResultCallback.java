/*
 * Handles the reply to the login request from the validate-password screen. It first cancels the
 * activity's pending service, messages the UI handler, and reads the error code, using -1 when no
 * error message came. On success with code 0 and a ResultLoginService body, it saves the login
 * state, caches the user info, updates the MAN analytics account and opens MainActivity. If the
 * id, password or token is missing, it sends a fixed failure toast instead. On failure, -7 queues
 * the not-registered dialog, -85 sends the server text as message 5, and other codes send it as
 * message 1.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.sdk.android.man.MANServiceProvider;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.LoginValidateCodeService;
import com.evmebex.android.core.utils.AppManager;
import com.evmebex.android.login.activity.LoginValidatePasswordActivity;
import com.evmebex.android.main.activity.MainActivity;

import java.util.ArrayList;

public final class ValidatePasswordResultCallback
  implements IVolleyRequestResult
{
  final LoginValidatePasswordActivity activity;

  public ValidatePasswordResultCallback(LoginValidatePasswordActivity paramLoginValidatePasswordActivity)
  {
    this.activity = paramLoginValidatePasswordActivity;
  }

  @Override
  public final void onRequestSuccess(boolean paramBoolean, Object paramObject, IVolleyRequestResult.ErrorMessage paramErrorMessage)
  {
    // This cancel step comes before any branch, so it runs on success and failure alike.
    LoginValidatePasswordActivity.cancelServiceOf(this.activity, LoginValidatePasswordActivity.loginAndInitHuanXin());
    if (LoginValidatePasswordActivity.getMainHandler(this.activity) != null)
      LoginValidatePasswordActivity.getUiHandler(this.activity).sendEmptyMessage(7);
    int i = -1;
    if (paramErrorMessage != null)
      i = paramErrorMessage.getErrorCode();
    if (paramBoolean)
    {
      // On success an error message with code 0 is still needed; without one, i stays -1 and the
      // call returns here with no feedback.
      if ((i != 0) || (paramObject == null) || (!(paramObject instanceof LoginValidateCodeService.ResultLoginService)))
        return;
      LoginValidateCodeService.ResultLoginService localResultLoginService = (LoginValidateCodeService.ResultLoginService)paramObject;
      V2UserInfo localV2UserInfo = localResultLoginService.getUserinfo();
      // With null user info these empty defaults reach the check below, and the empty id sends the
      // failure toast.
      String str1 = "";
      String str2 = "";
      String str3 = "";
      ArrayList<String> localArrayList = new ArrayList<>();
      String str4 = "";
      String str5 = localResultLoginService.getPassword();
      String str6 = localResultLoginService.getToken();
      if (localV2UserInfo != null)
      {
        str1 = localV2UserInfo.getUser_id();
        str3 = localV2UserInfo.getUsername();
        str4 = localV2UserInfo.getAvatar();
        localArrayList = localV2UserInfo.getGame_icons();
        str2 = localV2UserInfo.getGouhao();
      }
      // e.g. id "42", an empty password and token "t" fail, because the password is empty.
      if ((str1.equalsIgnoreCase("")) || (str5 == null) || (str5.equalsIgnoreCase("")) || (str6 == null) || (str6.equalsIgnoreCase("")))
      {
        if (LoginValidatePasswordActivity.getHandler(this.activity) != null)
          LoginValidatePasswordActivity.getHandler(this.activity).obtainMessage(1, "登录失败").sendToTarget();
      }
      else
      {
        MyApplication.getInstance().saveLoginState(str1, str3, str5, str6, str4, localArrayList, str2);
        com.evmebex.android.AppUtils.cacheUserInfo(localResultLoginService.getUserinfo());
        // Analytics gets the username and user id only after the login state has been saved and
        // the user info cached.
        MANServiceProvider.getService().getMANAnalytics().updateUserAccount(str3, str1);
        Intent localIntent = new Intent(this.activity, MainActivity.class);
        this.activity.startActivity(localIntent);
        AppManager.getAppManager().finishAllActivity();
        return;
      }
    }
    else
    {
      if (i == -7)
      {
        this.activity.runOnUiThread(new ValidatePasswordNotRegisteredTask(this));
        return;
      }
      if (i == -85)
      {
        // Code -85 uses what 5, the dialog code in ValidatePasswordHandler, rather than the toast
        // code 1.
        if (LoginValidatePasswordActivity.getHandler(this.activity) != null)
          LoginValidatePasswordActivity.getHandler(this.activity).obtainMessage(5, paramErrorMessage.getErrorMsg()).sendToTarget();
      }
      else if (LoginValidatePasswordActivity.getHandler(this.activity) != null)
        LoginValidatePasswordActivity.getHandler(this.activity).obtainMessage(1, paramErrorMessage.getErrorMsg()).sendToTarget();
    }
  }
}
