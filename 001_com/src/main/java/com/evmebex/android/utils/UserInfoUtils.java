/*
 * Reads and writes the logged-in user's settings. The id and token sit in the default
 * SharedPreferences, while the nickname, access token, gouhao, share URL and question photo go
 * through SettingUtil under a base key joined with getUserId(). Game icons come from the user's
 * database record and mark lists from CacheManager, and each has a JSONArray form. Because the
 * per-user keys depend on getUserId(), setUserId must run before those setters, or their values
 * land under the previous account's keys.
 */
package com.evmebex.android.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.parse.entity.base.UserMarkInfo;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.greendao.utils.UserUtil;
import com.evmebex.android.greendao.utils.V2StrangerUtil;

import java.util.ArrayList;

import org.json.JSONArray;

public class UserInfoUtils {

    private static final String USER_ID_KEY = "hx_user_id";
    private static final String USER_TOKEN_KEY = "hx_user_token";
    private static final String USER_NAME_KEY = "hx_user_nick";

    private static final String GAME_ICONS_KEY = "game_icons";

    /**
     * This key, USER_NAME_KEY, USER_ACCESS_TOKEN_KEY, USER_QUESTION_PHOTO_KEY, USER_MARKS_KEY and
     * the literal "user_share_url" are joined with getUserId() at each use, so each account gets
     * its own entries; with no stored id the bare key is used.
     */
    private static final String USER_GOUHAO_KEY = "user_gouhao";

    private static final String USER_ACCESS_TOKEN_KEY = "access_token";
    private static final String USER_QUESTION_PHOTO_KEY = "user_question_photo";

    private static final String USER_MARKS_KEY = "user_marks";


    private static String userId;

    private static String applicationtoken;

    /**
     * 获取用户nick
     * @return
     */
    public static String getmNickName() {
        String nieckName = "";
        // Falls back to the string resource a_0127 when no nickname is stored for the current id.
        nieckName = SettingUtil.readString(MyApplication.getInstance().getApplicationContext(), USER_NAME_KEY + getUserId(), MyApplication.getInstance().getResources().getString(R.string.a_0127));
        return nieckName;
    }

    /**
     * 获取用户access token
     * @return
     */
    public static String getmAccessToken() {
        String sAccessToken = "";
        sAccessToken = SettingUtil.readString(MyApplication.getInstance().getApplicationContext(), USER_ACCESS_TOKEN_KEY + getUserId(), "");
        return sAccessToken;
    }

    public static synchronized void setmAccessToken(String access_token){
        // Null is stored as "", so a later read returns "" just as it does when nothing was
        // stored.
        SettingUtil.write(MyApplication.getInstance().getApplicationContext(), USER_ACCESS_TOKEN_KEY + getUserId(), access_token == null ? "" : access_token);
    }

    public static synchronized String getGouHao(){
        String _gouHao;
        _gouHao = SettingUtil.readString(MyApplication.getInstance().getApplicationContext(), USER_GOUHAO_KEY + getUserId(), "");
        return _gouHao;
    }

    public static synchronized void setGouHao(String gouhao){
        // Null or empty input is ignored, so an earlier gouhao survives; setmQuestionPhoto instead
        // overwrites with "".
        if(!StringUtils.isEmptyOrNull(gouhao)){
            SettingUtil.write(MyApplication.getInstance().getApplicationContext(), USER_GOUHAO_KEY + getUserId(), gouhao);
        }
    }

    public static synchronized void setUserShareUrl(String share_url){
        if(!StringUtils.isEmptyOrNull(share_url)){
            SettingUtil.write(MyApplication.getInstance().getApplicationContext(), "user_share_url" + getUserId(), share_url);
        }
    }

    public static synchronized String getUserShareUrl(){
        String _share_url;
        _share_url = SettingUtil.readString(MyApplication.getInstance().getApplicationContext(), "user_share_url" + getUserId(), "");
        return _share_url;
    }

    /**
     * 获取question photo
     */
    public static String getmQuestionPhoto() {
        String mQuestionPhoto = "";
        mQuestionPhoto = SettingUtil.readString(MyApplication.getInstance().getApplicationContext(), USER_QUESTION_PHOTO_KEY + getUserId(), "");
        return mQuestionPhoto;
    }


    public static synchronized void  setmQuestionPhoto(String questionPhoto){
        SettingUtil.write(MyApplication.getInstance().getApplicationContext(), USER_QUESTION_PHOTO_KEY + getUserId(), questionPhoto == null ? "" : questionPhoto);
    }

    /** The user id and token live where the login stores them: the chat model's preferences. */
    private static SharedPreferences hxPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
    }

    /**
     * 获取userId
     * @return
     */
    public static String getUserId() {
        String userId = "";
        // Returns "" when no id is stored, and the per-user keys above then fall back to their
        // bare names.
        userId = hxPrefs().getString(USER_ID_KEY, "");
        return userId;
    }

    public static synchronized void  setUserId(String userid){
        UserInfoUtils.userId = userid;
        // Null or empty removes the key, so getUserId returns "" afterwards. apply() updates the
        // in-memory preferences at once and writes to disk in the background.
        if(StringUtils.isEmptyOrNull(userid)){
            hxPrefs().edit().remove(USER_ID_KEY).apply();
        }else{
            hxPrefs().edit().putString(USER_ID_KEY, userid).apply();
        }
    }

    /**
     * 获取application token
     * @return
     */
    public static String getToken() {
        String applicationtoken = "";
        applicationtoken = hxPrefs().getString(USER_TOKEN_KEY, "");
        return applicationtoken;
    }

    public static synchronized void  setToken(String token){
        UserInfoUtils.applicationtoken = token;
        // Same rule as setUserId: null or empty removes the stored token, and getToken then
        // returns "".
        if(StringUtils.isEmptyOrNull(token)){
            hxPrefs().edit().remove(USER_TOKEN_KEY).apply();
        }else{
            hxPrefs().edit().putString(USER_TOKEN_KEY, token).apply();
        }
    }

    public static ArrayList<String> getmGameIcons(){

        ArrayList<String> sGameIcons;
        // Looks up the database record for the current id; with no record the result is an empty
        // list.
        User user = UserUtil.getUserFromDB(getUserId());
        if(null != user){
            sGameIcons = V2StrangerUtil.getGameIcons(user.getGame_ids());
        }else{
            sGameIcons = new ArrayList<>();
        }

        return sGameIcons;
    }

    public static JSONArray getmGameIconsArray(){
        JSONArray sGameIconsArray = new JSONArray();
        ArrayList<String> game_icons = getmGameIcons();
        if(game_icons != null && game_icons.size()>0){
            for (String game_icon : game_icons) {
                // Null or empty icon strings are left out of the array.
                if(!StringUtils.isEmptyOrNull(game_icon))
                    sGameIconsArray.put(game_icon);
            }
        }
        return sGameIconsArray;
    }

    public static void setUserMarkList(ArrayList<UserMarkInfo> markList){
        // Kept in CacheManager under USER_MARKS_KEY plus the current id, not in preferences.
        CacheManager.getInstance().addCache(new CacheData<ArrayList<UserMarkInfo>>(USER_MARKS_KEY + getUserId(), markList, -1));
    }

    public static ArrayList<UserMarkInfo> getUserMarkList(){
        ArrayList<UserMarkInfo> sMarkList = null;
        CacheData<ArrayList<UserMarkInfo>> cache = CacheManager.getInstance().getCache(USER_MARKS_KEY + getUserId());
        if(null != cache){
            sMarkList = cache.getData();
        }
        // Never returns null: with no cache entry, or null data in it, the result is a new empty
        // list.
        if(sMarkList == null){
            sMarkList = new ArrayList<UserMarkInfo>();
        }
        return sMarkList;
    }

    public static JSONArray getUserMarkArray(){
        JSONArray sUserMarkArray = new JSONArray();
        ArrayList<UserMarkInfo> markList = getUserMarkList();
        if(markList != null && markList.size()>0){
            for( int i = 0; i < markList.size(); i++) {
                if(markList.get(i) != null){
                    String color = markList.get(i).getColor();
                    String text = markList.get(i).getText();
                    if(!StringUtils.isEmptyOrNull(color) && !StringUtils.isEmptyOrNull(text)){
                        // Each mark becomes "color::text", so color "#FF0000" and text "VIP" give
                        // "#FF0000::VIP"; a mark that is missing either part is dropped.
                        String markStr = color + "::" + text;
                        sUserMarkArray.put(markStr);
                    }
                }
            }
        }
        return sUserMarkArray;
    }


}
