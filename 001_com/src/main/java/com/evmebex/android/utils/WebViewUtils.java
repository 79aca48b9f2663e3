package com.evmebex.android.utils;

import com.evmebex.android.R;
import com.evmebex.android.common.entity.GoBackEntity;
import com.evmebex.android.common.entity.H5LoadedEntity;
import com.evmebex.android.common.entity.OpenNewWebEntity;
import com.evmebex.android.common.entity.RightButtonEntity;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.parse.entity.BrowsePhotoEntity;
import com.evmebex.android.core.parse.entity.PlayLiveEntity;
import com.evmebex.android.core.parse.entity.PlayVideoEntity;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.parse.entity.base.V2FeedInfo;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.link.UrlParser;

/**
 * The web page bridge links of the older screens, read with the same rules as UrlParser:
 * "evmebex://action?result=JSON" or "evmebex://action?key=value&&key=value".
 */
public class WebViewUtils {

    public static AppConstants.WEBVIEW_ACTION getWebViewAction(String url) {
        return UrlParser.getWebViewAction(url);
    }

    public static ShareEntity getShareEntity(String url) {
        return R.parseShareLink(url);
    }

    public static OpenNewWebEntity getOpenEntity(String url) {
        return UrlParser.parseOpenNewWebEntity(url);
    }

    public static GoBackEntity getGoBackEntity(String url) {
        return UrlParser.parseGoBackEntity(url);
    }

    public static V2UserInfo getUserInfo(String url) {
        return R.parseUserInfo(url);
    }

    public static V2CreateGroupInfo getGroupInfo(String url) {
        return R.parseGroupInfo(url);
    }

    public static V2TagWithState getOpenTagEntity(String url) {
        return R.parseTagWithState(url);
    }

    public static V2FeedInfo getOpenFeedEntity(String url) {
        return UrlParser.parseFeedInfo(url);
    }

    public static int getTopicFeedCreateId(String url) {
        return R.parseTopicId(url);
    }

    public static H5LoadedEntity getH5LoadedEntity(String url) {
        return R.parseH5LoadedEntity(url);
    }

    public static PlayVideoEntity getPlayVideoEntity(String url) {
        return UrlParser.parsePlayVideo(url);
    }

    public static PlayLiveEntity getPlayLiveEntity(String url) {
        return UrlParser.parsePlayLive(url);
    }

    public static BrowsePhotoEntity getBrowsePhotos(String url) {
        return UrlParser.parseBrowsePhotos(url);
    }

    public static MixedFlowEntity getMixedInfo(String url) {
        return UrlParser.parseMixedFlow(url);
    }

    public static RightButtonEntity getRightButtonEntity(String url) {
        return UrlParser.parseRightButton(url);
    }

    public static RightButtonEntity getMoreRightButtonEntity(String url) {
        return UrlParser.parseRightButton(url);
    }

    public static RightButtonEntity getMultiRightButtonEntity(String url) {
        return UrlParser.parseRightButton(url);
    }

    /**
     * The JavaScript function that receives the uploaded file.
     */
    public static String getFileUploadParams(String url) {
        return UrlParser.parseUploadCallback(url);
    }

    /**
     * The script that refreshes the role data of a page.
     */
    public static String getRefreshRoleJs(String url) {
        return UrlParser.parseRefreshScript(url);
    }
}
