/*
 * Handles the reply to the forgot-password request on the set-password screen. It first cancels
 * any pending validate-code service, messages the activity, and reads the error code. On success
 * with code 0 and a ResultForgetService body, it either saves the returned login state and opens
 * MainActivity, or sends a fixed failure text as message 1. On failure, code -7 queues a
 * not-registered dialog, -85 sends the server text as message 4, and other codes send it as
 * message 1.
 */
package unnamed;

import android.content.Intent;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.ForgetValidateCodeService;
import com.evmebex.android.core.utils.AppManager;
import com.evmebex.android.login.activity.LoginSetPasswordActivity;
import com.evmebex.android.main.activity.MainActivity;

import java.util.ArrayList;

public final class ForgetPasswordResultCallback
  implements IVolleyRequestResult
{
  final LoginSetPasswordActivity activity;

  public ForgetPasswordResultCallback(LoginSetPasswordActivity paramLoginSetPasswordActivity)
  {
    this.activity = paramLoginSetPasswordActivity;
  }

  @Override
  public final void onRequestSuccess(boolean paramBoolean, Object paramObject, IVolleyRequestResult.ErrorMessage paramErrorMessage)
  {
    // Cancelling and clearing the service comes before any branch, so it happens on success and
    // failure alike.
    if (LoginSetPasswordActivity.getValidateCodeService(this.activity) != null)
    {
      LoginSetPasswordActivity.getValidateCodeService(this.activity).cancel();
      LoginSetPasswordActivity.clearValidateCodeService(this.activity, null);
    }
    if (LoginSetPasswordActivity.getCallbackHandler(this.activity) != null)
      LoginSetPasswordActivity.getDismissHandler(this.activity).sendEmptyMessage(7);
    // -1 marks a missing error message; when paramBoolean is true, that value fails the code-0
    // check below and the call returns silently.
    int i = -1;
    if (paramErrorMessage != null)
      i = paramErrorMessage.getErrorCode();
    if (paramBoolean)
    {
      // A nonzero code, a null body or a body of another type ends the call with no feedback to
      // the user.
      if ((i != 0) || (paramObject == null) || (!(paramObject instanceof ForgetValidateCodeService.ResultForgetService)))
        return;
      ForgetValidateCodeService.ResultForgetService localResultForgetService = (ForgetValidateCodeService.ResultForgetService)paramObject;
      V2UserInfo localV2UserInfo = localResultForgetService.getUserinfo();
      // These defaults let a null user info reach the check below, where its empty user id sends
      // the failure branch.
      String str1 = "";
      String str2 = "";
      String str3 = "";
      ArrayList<String> localArrayList = new ArrayList<>();
      String str4 = "";
      String str5 = localResultForgetService.getPassword();
      String str6 = localResultForgetService.getToken();
      if (localV2UserInfo != null)
      {
        str1 = localV2UserInfo.getUser_id();
        str3 = localV2UserInfo.getUsername();
        str4 = localV2UserInfo.getAvatar();
        localArrayList = localV2UserInfo.getGame_icons();
        str2 = localV2UserInfo.getGouhao();
      }
      // User id, password and token must all be non-empty; e.g. a reply with a token but an empty
      // password takes the failure message.
      if ((str1.equalsIgnoreCase("")) || (str5 == null) || (str5.equalsIgnoreCase("")) || (str6 == null) || (str6.equalsIgnoreCase("")))
      {
        if (LoginSetPasswordActivity.getHandler(this.activity) != null)
          LoginSetPasswordActivity.getHandler(this.activity).obtainMessage(1, "重置失败").sendToTarget();
      }
      else
      {
        MyApplication.getInstance().saveLoginState(str1, str3, str5, str6, str4, localArrayList, str2);
        com.evmebex.android.AppUtils.cacheUserInfo(localResultForgetService.getUserinfo());
        Intent localIntent = new Intent(this.activity, MainActivity.class);
        this.activity.startActivity(localIntent);
        AppManager.getAppManager().finishAllActivity();
        return;
      }
    }
    else
    {
      // The dialog work goes through runOnUiThread, so it runs on the activity's UI thread
      // whichever thread delivers this reply.
      if (i == -7)
      {
        this.activity.runOnUiThread(new ShowNotRegisteredDialogTask(this));
        return;
      }
      if (i == -85)
      {
        if (LoginSetPasswordActivity.getHandler(this.activity) != null)
          LoginSetPasswordActivity.getHandler(this.activity).obtainMessage(4, paramErrorMessage.getErrorMsg()).sendToTarget();
      }
      else if (LoginSetPasswordActivity.getHandler(this.activity) != null)
        LoginSetPasswordActivity.getHandler(this.activity).obtainMessage(1, paramErrorMessage.getErrorMsg()).sendToTarget();
    }
  }
}
