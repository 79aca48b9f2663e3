/*
 * Result callback for the register request. It first cancels the validate-code request and posts
 * what 7 to the event handler, then reads the error code, using -1 when errorMessage is null.
 * Success needs code 0 and a register result with a user id, password and token. Then it saves the
 * login state, records the registration with analytics and caches the user info. It also marks the
 * first login, opens the main screen, finishes the other activities and opens the game-binding web
 * page. Code -4 raises the already-registered prompt; other failures post the error text.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;

import com.alibaba.sdk.android.man.MANServiceProvider;
import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.RegisterValidateCodeService;
import com.evmebex.android.core.utils.AppManager;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.login.activity.RegisterActivity;
import com.evmebex.android.main.activity.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class RegisterResultListener implements IVolleyRequestResult {

	final RegisterActivity activity;

	public RegisterResultListener(RegisterActivity activity) {
		this.activity = activity;
	}
    public final void onRequestSuccess(boolean success, Object object, IVolleyRequestResult.ErrorMessage errorMessage) {
        // status becomes true only after login state is saved; a parsed result that leaves it
        // false posts the failure toast.
        boolean status = false;

        RegisterActivity.cancelRequest(activity, RegisterActivity.getValidateCodeService(activity));
        if (RegisterActivity.getTaskHandler(activity) != null) {
            RegisterActivity.getEventHandler(activity).sendEmptyMessage(7);
        }

        // Defaulting to -1 means a null errorMessage never matches the success code 0 or the
        // already-registered code -4.
        int size = -1;
        if(errorMessage != null) {
            size = errorMessage.getErrorCode();
        }

        if (success) {
            if (size == 0) {
                // A success whose object is null or not a ResultRegisterService ends here, with no
                // navigation and no toast.
                if (null != object
                        && object instanceof RegisterValidateCodeService.ResultRegisterService) {
                    RegisterValidateCodeService.ResultRegisterService result = (RegisterValidateCodeService.ResultRegisterService) object;

                    V2UserInfo userInfo = result.getUserinfo();
                    // These start empty, so a null user info keeps the user id empty and the
                    // credential check below refuses to save.
                    String userId = "";
                    String userName = "";
                    String userPassword;
                    String token;
                    String avatar = "";
                    ArrayList<String> gameIcons = new ArrayList<String>();
                    String gouhao = "";


                    if (userInfo != null) {
                        userId = userInfo.getUser_id();
                        userName = userInfo.getUsername();
                        avatar = userInfo.getAvatar();
                        gameIcons = userInfo.getGame_icons();
                        gouhao = userInfo.getGouhao();
                    }

                    userPassword = result.getPassword();
                    token = result.getToken();

                    // Saving needs a non-empty user id and password and a non-null, non-empty
                    // token. Example: a result with a token but an empty password skips this block
                    // and falls to the failure toast.
                    if (!(userId.equalsIgnoreCase("") || userPassword == null || userPassword
                            .equalsIgnoreCase(""))
                            && token != null && !token.equalsIgnoreCase("")) {
                        // 保存登陆信息
                        MyApplication.getInstance().saveLoginState(userId,
                                userName, userPassword, token, avatar, gameIcons, gouhao);

                        MANServiceProvider.getService().getMANAnalytics().userRegister(userName);
                        // 缓存用户信息
                        com.evmebex.android.AppUtils.cacheUserInfo(result.getUserinfo());
                        // The key is firstlogin followed by the user id, e.g. firstlogin123 for
                        // user id 123. The same key goes as a true extra on the main screen
                        // intent.
                        SettingUtil.write(
                                activity,
                                "firstlogin"
                                        + userId, true);

                        status = true;

                        // 进入到主页
                        Intent intent = new Intent(
                                activity,
                                MainActivity.class);
                        intent.putExtra("firstlogin" + userId, true);
                        // The main screen starts before the other activities are finished. The
                        // game-binding page starts last.
                        activity.startActivity(intent);

                        // 结束除主页以外的activity
                        AppManager.getAppManager()
                                .finishActivitysExceptAssign(
                                        MainActivity.class);
                        // 弹出游戏绑定列表
                        Intent intent1 = new Intent(
                                activity,
                                BaseGreenWebViewActivity.class);
                        // The web page receives a relative path, a title from resources and a
                        // params map of user_id, token and fresh=1.
                        intent1.putExtra(
                                "webview_url",
                                "/gameBind/gameList");
                        intent1.putExtra("webview_title", activity.getString(R.string.first_page_title));
                        HashMap<String, String> params1 = new HashMap<String, String>();
                        params1.put("user_id", userId);
                        params1.put("token", token);
                        params1.put("fresh", "1");
                        intent1.putExtra("webview_params", params1);
                        activity.startActivity(intent1);
                    }

                    if (!status) {
                        // toast 提示
                        if (RegisterActivity.getHandler(activity) != null) {
                            Message msgToast = RegisterActivity.getHandler(activity)
                                    .obtainMessage(1,
                                            "注册失败");
                            msgToast.sendToTarget();
                        }
                    }
                }
            }
        } else {
            // The dialog for -4 is built through runOnUiThread so its views are created on the UI
            // thread.
            if (size == -4) {
                activity.runOnUiThread(new RegisterAlreadyExistsRunnable(this));
            } else {
                // Any other failure posts message what 1 carrying the error text.
                if (RegisterActivity.getHandler(activity) != null) {
                    Message message = RegisterActivity.getHandler(activity)
                            .obtainMessage(1,
                                    errorMessage.getErrorMsg());
                    message.sendToTarget();
                }

            }
        }
    }
}
