/*
 * Adapts the ReactNativeManager base class to this app by overriding its hooks, each of which
 * passes work to an app helper or activity using the Context given at construction. Sharing takes
 * one of two routes, chosen by whether the parsed share entity carries a file path. getDataFromRN
 * returns a sorted map of device, app and account values taken from AppConfig, AppMaster,
 * RegionManager and preferences.
 */
package com.evmebex.android.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evmebex.android.bind.BindResultHelper;
import com.evmebex.android.bind.GameNavigator;
import com.evmebex.android.helper.UriUtils;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.app.ReactNativeManager;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.main.activity.GameFeedBackActivity;
import com.evmebex.android.share.ShareCallback;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.base.AppConfig;
import com.evmebex.base.RegionManager;
import com.evmebex.utils.TimeZoneUtils;
import com.evmebex.image.storage.ImageStorage;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.share.parser.ShareEntityParser;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

public class AppReactNativeManager extends ReactNativeManager {

    /**
     * The timestamp is read once, when the instance is created, so every file share made through
     * the same instance copies to this same path.
     */
    String tempImagePath = ImageStorage.IMAGE_DIR + "lyg_" + System.currentTimeMillis() + ".jpg";

    Context context;

    public AppReactNativeManager(Context context) {
        this.context = context;
    }


    @Override
    public void goGameFeedBack(int position) {
        // FLAG_ACTIVITY_NEW_TASK is required because the stored context may not be an Activity,
        // and Android rejects startActivity from a non-Activity context without it.
        Intent intent = new Intent(context, GameFeedBackActivity.class);
        // The position goes as a string extra: position 3 becomes "3".
        intent.putExtra("feed_from", position + "");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void openSchemeVCWithURLScheme(String url) {
        GameNavigator.openScheme(context, url);
    }

    @Override
    public void getShareUrlFromRN(String strShare) {
        ShareEntity entity = ShareEntityParser.parse(strShare);
        String fileName ;
        // With a file path, the URI is resolved to a filesystem path, the file is copied to
        // tempImagePath, and the copy is what gets shared.
        if (!TextUtils.isEmpty(entity.getFilePath())){
            fileName = UriUtils.getPath(context,Uri.parse(entity.getFilePath()));
            FileUtils.copyfile(new File(fileName), new File(tempImagePath), true);
            ShareHelper.share(context, tempImagePath, entity.getTitle(), entity.getShare_content(),
                    entity.getImageurl(), entity.getShare_url(),
                    17);
        }else {
            // Without a file path, the entity itself is shared: click type is set to 4 and ext
            // carries the share URL, and the callback's result is ignored.
            entity.setClick_type(4);
            entity.setExt(entity.getShare_url());
            ShareHelper.share(context, entity, new ShareCallback() {
                @Override
                public void onShareCallback(String result) {

                }
            });
        }
    }

    @Override
    public Map getDataFromRN() {
        // Each call to buildCommonParams builds a new map, so the check and the return use
        // separate builds, and the caller gets the last one.
        if(buildCommonParams() == null || buildCommonParams().isEmpty())
            return null;
        return buildCommonParams();
    }

    @Override
    public void updataBindGames() {
        BindResultHelper.updateBindGames();
    }

    private Map buildCommonParams() {
        // TreeMap keeps the keys in alphabetical order, so "appfrom" comes before "appver" and
        // "gender" when the map is iterated.
        Map<String, String> commonParams = new TreeMap<>();
        commonParams.put("appfrom", AppMaster.getInstance().getChannel());
        commonParams.put("time_zone", TimeZoneUtils.getTimeZone());
        commonParams.put("platform", "2");
        commonParams.put("region", RegionManager.getInstance().getRegion());
        commonParams.put("appver", AppMaster.getInstance().getVersionName());
        commonParams.put("version_code", AppMaster.getInstance().getVersionCode() + "");
        // Optional account values are put in only when they are non-empty, so a logged-out user's
        // map has no token or user_id key.
        String token = AppConfig.getToken();
        if (!TextUtils.isEmpty(token))
            commonParams.put("token", token);

        String user_id = AppConfig.getUserId();
        if (!TextUtils.isEmpty(user_id))
            commonParams.put("user_id", user_id);

        String nickName = AppConfig.getNickName();
        if (!TextUtils.isEmpty(nickName))
            commonParams.put("nickName", nickName);

        String gouHao = AppConfig.getGouHao();
        if (!TextUtils.isEmpty(gouHao))
            commonParams.put("gouHao", gouHao);

        String updateTime = AppConfig.getUpdateTime();
        if (!TextUtils.isEmpty(updateTime))
            commonParams.put("updateTime", updateTime);

        // Gender and hostVariable are always present: gender as its number in text, hostVariable
        // as an empty string.
        commonParams.put("gender", AppConfig.getGender() + "");

        commonParams.put("hostVariable", "");

        // The preference read defaults to an empty string, so a missing key leaves unlogin_token
        // out of the map.
        String unlogin_token = PreferenceUtil.getString(AppMaster.getInstance().getAppContext(), "un_login_key", "");
        if (!StringUtils.isEmpty(unlogin_token)) {
            commonParams.put("unlogin_token", unlogin_token);
        }

        return commonParams;
    }

}
