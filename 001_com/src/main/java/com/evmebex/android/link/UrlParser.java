package com.evmebex.android.link;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.entity.ChatEntity;
import com.evmebex.android.common.entity.GoBackEntity;
import com.evmebex.android.common.entity.H5LoadedEntity;
import com.evmebex.android.common.entity.OpenNewWebEntity;
import com.evmebex.android.common.entity.RightButtonEntity;
import com.evmebex.android.common.entity.SavePhotoEntity;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.common.entity.WebScriptButtonEntity;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.parse.entity.BrowsePhotoEntity;
import com.evmebex.android.core.parse.entity.PlayLiveEntity;
import com.evmebex.android.core.parse.entity.PlayVideoEntity;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2FeedInfo;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.greendao.model.V2UserInfoModel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.RightButtonInfo;
import unnamed.StringPair;
import unnamed.StringQuad;

/**
 * Reads the links that web pages and server data hand to the app, and opens the ones the app
 * handles itself.
 * <p>
 * A bridge link reads "evmebex://action?..." and is URL-encoded. Its query is either
 * "result=JSON" (or "params=JSON"), or "key=value" pairs joined by "&&". The action comes from
 * R.parseWebviewAction; an action that it does not know is the WEBVIEW_ACTION whose name,
 * without "_", equals the action ignoring case (e.g. "savePhoto" is SAVE_PHOTO).
 */
public class UrlParser {

    private static final String SCHEME = "evmebex:";

    // ---- actions ----

    public static AppConstants.WEBVIEW_ACTION getWebViewAction(String url) {
        AppConstants.WEBVIEW_ACTION action = R.parseWebviewAction(url);
        if (url == null) {
            return action;
        }
        if (action == AppConstants.WEBVIEW_ACTION.LYG_DEFAULT && url.startsWith(SCHEME)) {
            String host = host(url).replaceAll("[^A-Za-z0-9]", "");
            for (AppConstants.WEBVIEW_ACTION value : AppConstants.WEBVIEW_ACTION.values()) {
                if (value.name().replace("_", "").equalsIgnoreCase(host)) {
                    return value;
                }
            }
        } else if (action == AppConstants.WEBVIEW_ACTION.DEFAULT && isThirdParty(url)) {
            // Links of other apps (weixin://, alipays://, ...) are left to the system.
            action = AppConstants.WEBVIEW_ACTION.THIRDPARTY;
        }
        return action;
    }

    public static AppConstants.WEBVIEW_ACTION getWebviewAction(String url) {
        return getWebViewAction(url);
    }

    public static AppConstants.WEBVIEW_ACTION getAction(String url) {
        return getWebViewAction(url);
    }

    public static AppConstants.WEBVIEW_ACTION getCmdType(String url) {
        return getWebViewAction(url);
    }

    public static AppConstants.WEBVIEW_ACTION parseAction(String url) {
        return getWebViewAction(url);
    }

    public static AppConstants.WEBVIEW_ACTION parseScheme(String url) {
        return getWebViewAction(url);
    }

    public static AppConstants.WEBVIEW_ACTION parseUrlType(String url) {
        return getWebViewAction(url);
    }

    // ---- entities ----

    public static ShareEntity parseShareEntity(String url) {
        return R.parseShareLink(url);
    }

    public static ShareEntity parseShare(String url) {
        return parseShareEntity(url);
    }

    public static OpenNewWebEntity parseOpenNewWebEntity(String url) {
        StringQuad quad = R.parseOpenLink(url);
        if (quad.url == null && quad.title == null) {
            return null;
        }
        OpenNewWebEntity entity = new OpenNewWebEntity();
        entity.setTitle(quad.title);
        entity.setUrl(quad.url);
        entity.setExt(quad.ext);
        entity.setType(quad.type);
        JSONObject params = parseParams(url);
        if (params != null) {
            entity.setMd5(params.getString("md5"));
        }
        return entity;
    }

    public static OpenNewWebEntity parseOpenNewWeb(String url) {
        return parseOpenNewWebEntity(url);
    }

    public static OpenNewWebEntity parseOpenNew(String url) {
        return parseOpenNewWebEntity(url);
    }

    /**
     * As parseOpenNewWebEntity; when the link carries the parameter named localPathKey, that
     * local file replaces the url.
     */
    public static OpenNewWebEntity parseOpenNewWeb(String url, String localPathKey) {
        OpenNewWebEntity entity = parseOpenNewWebEntity(url);
        JSONObject params = parseParams(url);
        if (entity != null && params != null && localPathKey != null) {
            String localPath = params.getString(localPathKey);
            if (localPath != null && localPath.length() > 0) {
                entity.setUrl(localPath);
            }
        }
        return entity;
    }

    public static PlayVideoEntity parsePlayVideo(String url) {
        return parseEntity(url, PlayVideoEntity.class);
    }

    public static PlayVideoEntity parseVideo(String url) {
        return parsePlayVideo(url);
    }

    public static PlayVideoEntity parseVideoEntity(String url) {
        return parsePlayVideo(url);
    }

    public static PlayLiveEntity parsePlayLive(String url) {
        return parseEntity(url, PlayLiveEntity.class);
    }

    public static BrowsePhotoEntity parseBrowsePhotos(String url) {
        return parseEntity(url, BrowsePhotoEntity.class);
    }

    public static BrowsePhotoEntity parseBrowsePhoto(String url) {
        return parseBrowsePhotos(url);
    }

    public static SavePhotoEntity parseSavePhoto(String url) {
        return parseEntity(url, SavePhotoEntity.class);
    }

    public static MixedFlowEntity parseMixedFlow(String url) {
        return parseEntity(url, MixedFlowEntity.class);
    }

    public static ChatEntity parseChatEntity(String url) {
        return parseEntity(url, ChatEntity.class);
    }

    public static V2UserInfoModel parseUserInfo(String url) {
        return parseEntity(url, V2UserInfoModel.class);
    }

    public static V2CreateGroupInfo parseGroupInfo(String url) {
        return R.parseGroupInfo(url);
    }

    public static V2CreateGroupInfo parseCreateGroup(String url) {
        return parseGroupInfo(url);
    }

    public static V2FeedInfo parseFeedInfo(String url) {
        return parseEntity(url, V2FeedInfo.class);
    }

    public static H5LoadedEntity parseH5Loaded(String url) {
        return R.parseH5LoadedEntity(url);
    }

    public static GoBackEntity parseGoBackEntity(String url) {
        StringPair pair = R.parseGoBackEvent(url);
        if (pair.first == null && pair.second == null) {
            return null;
        }
        GoBackEntity entity = new GoBackEntity();
        entity.setTitle(pair.first);
        entity.setUrl(pair.second);
        return entity;
    }

    public static GoBackEntity parseGoBack(String url) {
        return parseGoBackEntity(url);
    }

    /**
     * A "multiButtonEvent" link gives its several-button form, any other its single button.
     */
    public static RightButtonEntity parseRightButton(String url) {
        String decoded = decode(url);
        RightButtonInfo info;
        if (decoded != null && decoded.startsWith("evmebex://multiButtonEvent")) {
            info = R.parseMultiButtonEvent(url);
        } else if (decoded != null && decoded.startsWith("evmebex://rightButtonEvent")) {
            info = R.parseRightButtonEvent(url);
        } else {
            return null;
        }
        RightButtonEntity entity = new RightButtonEntity();
        entity.setTitle(info.title == null ? "" : info.title);
        entity.setUrl(info.url == null ? "" : info.url);
        entity.setButtonTitle(info.buttonTitle == null ? "" : info.buttonTitle);
        entity.setButtonImageUrl(info.buttonImageUrl == null ? "" : info.buttonImageUrl);
        entity.setShowIcon(info.showIcon == null ? "" : info.showIcon);
        if (info.loadCurrentWindow != null) {
            entity.setLoadCurrentWindow(info.loadCurrentWindow);
        }
        return entity;
    }

    public static RightButtonEntity parseShowRight(String url) {
        return parseRightButton(url);
    }

    public static RightButtonEntity parseMultiShowRight(String url) {
        return parseRightButton(url);
    }

    /**
     * The feedback button of a page: its title and the page it opens, from the link parameters.
     */
    public static RightButtonEntity parseFeedbackEntity(String url) {
        return parseEntity(url, RightButtonEntity.class);
    }

    public static RightButtonEntity parseFeedBack(String url) {
        return parseFeedbackEntity(url);
    }

    /**
     * The buttons of a "registerButton" link, given as a JSON array, either as the whole
     * parameter or under "buttons".
     */
    public static List<WebScriptButtonEntity> parseScriptButtons(String url) {
        String json = jsonPart(decode(url));
        if (json == null) {
            JSONObject params = parseParams(url);
            json = params == null ? null : params.getString("buttons");
        }
        if (json == null) {
            return null;
        }
        try {
            Object parsed = JSON.parse(json);
            if (parsed instanceof JSONObject) {
                parsed = ((JSONObject) parsed).getJSONArray("buttons");
            }
            if (parsed instanceof JSONArray) {
                return ((JSONArray) parsed).toJavaList(WebScriptButtonEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<WebScriptButtonEntity>();
    }

    /**
     * The title bar style of an "immersive" link, as the JSON text of its parameters.
     */
    public static String parseTitleBarStyle(String url) {
        JSONObject params = parseParams(url);
        return params == null ? null : params.toJSONString();
    }

    /**
     * The name of the JavaScript function that receives the uploaded image.
     */
    public static String parseUploadCallback(String url) {
        return callback(url);
    }

    public static String parseUploadCallbackName(String url) {
        return callback(url);
    }

    /**
     * The script that refreshes the role data of a page.
     */
    public static String parseRefreshScript(String url) {
        return callback(url);
    }

    public static String parseRoleUpdateScript(String url) {
        return callback(url);
    }

    /**
     * All parameters of a link: its JSON part, or its "key=value" pairs. Null when it has none.
     */
    public static JSONObject parseParams(String url) {
        String decoded = decode(url);
        if (decoded == null || decoded.indexOf('?') < 0) {
            return null;
        }
        String json = jsonPart(decoded);
        if (json != null) {
            try {
                Object parsed = JSON.parse(json);
                return parsed instanceof JSONObject ? (JSONObject) parsed : null;
            } catch (Exception e) {
                return null;
            }
        }
        String query = decoded.substring(decoded.indexOf('?') + 1);
        String[] pairs = query.contains("&&") ? query.split("&&") : query.split("&");
        JSONObject params = new JSONObject();
        for (String pair : pairs) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    // ---- opening links ----

    /**
     * Opens the links that the app handles itself: "open" pages in the in-app browser and
     * "enteruser" profiles. Returns false for any other link, which the caller then loads.
     */
    public static boolean handleUrl(Context context, String url) {
        if (context == null || url == null || !url.startsWith(SCHEME)) {
            return false;
        }
        switch (getWebViewAction(url)) {
            case OPEN:
                OpenNewWebEntity entity = parseOpenNewWebEntity(url);
                if (entity == null || entity.getUrl() == null) {
                    return false;
                }
                openWeb(context, entity.getTitle(), entity.getUrl());
                return true;
            case ENTER_USER:
                V2UserInfoModel user = parseUserInfo(url);
                if (user == null || user.getUser_id() == null) {
                    return false;
                }
                LoginHelper.openUserProfile(context, user.getUser_id(), false);
                return true;
            default:
                return false;
        }
    }

    public static boolean dispatch(Context context, String url) {
        return handleUrl(context, url);
    }

    public static boolean openLink(Context context, String url) {
        return handleUrl(context, url);
    }

    public static boolean parse(Context context, String url) {
        return handleUrl(context, url);
    }

    public static boolean handleScheme(Context context, String url) {
        return handleUrl(context, url);
    }

    /**
     * Opens a link: the app's own links natively, anything else in the in-app browser.
     */
    public static void jump(Context context, String url) {
        if (context == null || url == null || url.length() == 0) {
            return;
        }
        if (!handleUrl(context, url)) {
            openWeb(context, null, url);
        }
    }

    public static void open(Context context, String url) {
        jump(context, url);
    }

    public static void openUrl(Context context, String url) {
        jump(context, url);
    }

    // ---- helpers ----

    private static void openWeb(Context context, String title, String url) {
        Intent intent = new Intent(context, BaseGreenWebViewActivity.class);
        if (title != null) {
            intent.putExtra("webview_title", title);
        }
        intent.putExtra("webview_url", url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static <T> T parseEntity(String url, Class<T> type) {
        JSONObject params = parseParams(url);
        if (params == null) {
            return null;
        }
        try {
            return params.toJavaObject(type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String callback(String url) {
        JSONObject params = parseParams(url);
        return params == null ? null : params.getString("callback");
    }

    private static String jsonPart(String decoded) {
        if (decoded == null) {
            return null;
        }
        String query = decoded.substring(decoded.indexOf('?') + 1);
        for (String key : new String[]{"result=", "params="}) {
            if (query.startsWith(key)) {
                return query.substring(key.length());
            }
        }
        return null;
    }

    private static String host(String url) {
        String rest = url.substring(url.indexOf(':') + 1);
        while (rest.startsWith("/")) {
            rest = rest.substring(1);
        }
        int end = rest.length();
        for (char c : new char[]{'?', '/', '#'}) {
            int i = rest.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        return rest.substring(0, end);
    }

    private static boolean isThirdParty(String url) {
        int colon = url.indexOf(':');
        if (colon <= 0) {
            return false;
        }
        String scheme = url.substring(0, colon).toLowerCase(Locale.US);
        return scheme.matches("[a-z][a-z0-9+.-]*") && !scheme.equals("http") && !scheme.equals("https")
                && !scheme.equals("file") && !scheme.equals("javascript") && !scheme.equals("about")
                && !scheme.equals("data");
    }

    static String decode(String url) {
        if (url == null) {
            return null;
        }
        try {
            return URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return url;
        }
    }
}
