/*
 * Copies the user's profile from a successful V2UserInfo response into the application. The
 * avatar, game icons, username, gouhao and share URL go to MyApplication, the user id goes to its
 * prefs, and the whole object goes to AppState.saveUserInfo.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;

import java.util.ArrayList;

final class UserInfoCacheWriter implements IVolleyRequestResult {
    UserInfoCacheWriter() {
    }

    @Override
    public final void onRequestSuccess(boolean isSuccess, Object value, ErrorMessage errMsg) {
        String userId = "";
        String username = "";
        ArrayList gameList = new ArrayList();
        String avatar_url = "";
        String gouhao = "";
        String shareurl =  "";

        // Nothing is written unless the request succeeded, an error-message object is present and
        // the payload is a V2UserInfo, so the existing profile stays in place on any other
        // response.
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
