/*
 * Refreshes the signed-in user's profile from a successful V2UserInfo response. It pushes the
 * avatar, game icons, username, gouhao and share URL into MyApplication, stores the user id in its
 * prefs and hands the full object to AppState.saveUserInfo.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;

import java.util.ArrayList;

public final class UserInfoRefreshCallback implements IVolleyRequestResult {
    public UserInfoRefreshCallback() {
    }

    @Override
    public final void onRequestSuccess(boolean isSuccess, Object value, ErrorMessage errMsg) {
        String userId = "";
        String username = "";
        ArrayList gameList = new ArrayList();
        String avatar_url = "";
        String gouhao = "";
        String shareurl =  "";

        // Any failed request, a missing error-message object, or a null or non-V2UserInfo payload
        // returns early, leaving every stored profile field unchanged.
        if (!isSuccess || errMsg == null || value == null || !(value instanceof V2UserInfo)) {
            return;
        }

        V2UserInfo userinfo = (V2UserInfo) value;

        if(userinfo != null){
            userId = userinfo.getUser_id();
            username = userinfo.getUsername();
            avatar_url = userinfo.getAvatar();
            gameList = userinfo.getGame_icons();
            gouhao = userinfo.getGouhao();
            shareurl = userinfo.getShareurl();
        }
        MyApplication.getInstance().setAvatar(avatar_url);
        MyApplication.getInstance().setGameIcons(gameList);
        MyApplication.getInstance().setUsername(username);
        MyApplication.prefs.setUserId(userId);
        MyApplication.getInstance().setGouhao(gouhao);
        MyApplication.getInstance().setShareUrl(shareurl);
        com.evmebex.android.AppState.saveUserInfo(userinfo);
    }
}
