package unnamed;

import android.content.Intent;

import com.alibaba.sdk.android.man.MANServiceProvider;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.LoginValidateCodeService;
import com.evmebex.android.login.activity.LoginActivity;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.utils.UserInfoAndGameInfoUtils;

import java.util.ArrayList;

/**
 * Result of the code login: the login is stored and the main screen opens; otherwise the error is
 * shown (-85 in a tip dialog).
 */
public final class ValidateCodeCallback implements IVolleyRequestResult {

    private final LoginActivity activity;

    public ValidateCodeCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(boolean isSuccess, Object result, final ErrorMessage errorMessage) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissLoading();
            }
        });
        if (isSuccess && result instanceof LoginValidateCodeService.ResultLoginService) {
            LoginValidateCodeService.ResultLoginService login = (LoginValidateCodeService.ResultLoginService) result;
            V2UserInfo userInfo = login.getUserinfo();
            String userId = userInfo == null ? "" : userInfo.getUser_id();
            String password = login.getPassword();
            String token = login.getToken();
            if (userId == null || userId.equals("") || password == null || password.equals("")
                    || token == null || token.equals("")) {
                toast("登录失败");
                return;
            }
            ArrayList<String> gameIcons = userInfo.getGame_icons();
            MyApplication.getInstance().saveLoginState(userId, userInfo.getUsername(), password, token,
                    userInfo.getAvatar(), gameIcons == null ? new ArrayList<String>() : gameIcons, userInfo.getGouhao());
            UserInfoAndGameInfoUtils.getInstance().setUserInfoInCache(userInfo);
            MANServiceProvider.getService().getMANAnalytics().updateUserAccount(userInfo.getUsername(), userId);
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
            return;
        }
        if (errorMessage != null && errorMessage.getErrorCode() == -85) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoginActivity.showTipDialog(activity, errorMessage.getErrorMsg());
                }
            });
        } else {
            toast(errorMessage == null ? "登录失败" : errorMessage.getErrorMsg());
        }
    }

    private void toast(String msg) {
        if (LoginActivity.getHandler(activity) != null) {
            LoginActivity.getHandler(activity).obtainMessage(LoginActivity.HANDLER_MSG_TOAST, msg).sendToTarget();
        }
    }
}
