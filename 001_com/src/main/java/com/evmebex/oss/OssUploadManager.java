/*
 * Supplies the app-specific pieces the upload base class asks for: an ApiRoot carrying fixed
 * header values, the common request parameters, the request signature and the encoded query
 * string. getBaseParams returns a key-sorted TreeMap, so getSignString and makeParams walk the
 * parameters in the same alphabetical order.
 */
package com.evmebex.oss;

import android.content.Context;
import android.net.Uri;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.UrlEncodeUtils;
import com.evmebex.base.LocaleManager;
import com.evmebex.base.UserSession;
import com.evmebex.base.net.NetUserAgent;
import com.evmebex.im.sdk.http.ApiRoot;
import com.evmebex.oss.oss.BaseUploadManger;
import com.evmebex.utils.TimeZoneUtils;

import java.net.URLEncoder;
import java.util.Comparator;
import java.util.TreeMap;

public class OssUploadManager extends BaseUploadManger {
    /**
     * Cached by getApiRoot; it stays null until that method is first called.
     */
    private ApiRoot apiRoot;

    public OssUploadManager(Context context) {
        super(context, com.evmebex.common.R.raw.client);
    }

    @Override
    public ApiRoot getApiRoot() {
        // Built on the first call and reused afterwards, so the two header params are added only
        // once.
        if (apiRoot == null) {
            apiRoot = new ApiRoot(AppMaster.getInstance().getServiceAddr());
            apiRoot.addHeaderParam("Auth-Appkey", "YOUR_APP_ID");
            apiRoot.addHeaderParam("Client-Info", NetUserAgent.getClientInfo());
        }
        return apiRoot;
    }

    @Override
    public TreeMap<String, String> getBaseParams() {
        // String.compareTo gives plain alphabetical order: appfrom, appver, platform, region,
        // time_zone, token, user_id, version_code; a null value stays in the map but both
        // getSignString and makeParams skip it.
        TreeMap<String, String> params = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        params.put("appfrom", AppMaster.getInstance().getChannel());
        params.put("time_zone", AppMaster.getInstance().getTimeZone());
        params.put("platform", "2");
        params.put("region", LocaleManager.getInstance().getRegion());
        params.put("appver", AppMaster.getInstance().getVersionName());
        params.put("version_code", AppMaster.getInstance().getVersionCode() + "");
        params.put("user_id", UserSession.getUserId());
        params.put("token", UserSession.getToken());
        return params;
    }

    @Override
    public String getSignString(TreeMap<String, String> params, String method, long time, boolean isGetUrl) {
        StringBuilder builder = new StringBuilder();
        // The signed text is GET# or POST#, then the method with the service address and IM root
        // removed, then the time and the fixed fields, each ended by #.
        if (isGetUrl) {
            builder.append("GET#");
        } else {
            builder.append("POST#");
        }
        builder.append(method.replace(AppMaster.getInstance().getServiceAddr(), "").replace(AppMaster.getInstance().getAppImRoot(), "") + "#");
        builder.append(time + "#");
        builder.append("YOUR_APP_ID#");
        builder.append("YOUR_SIGN_APP_ID#");
        builder.append("YOUR_SIGN_TAG#");
        builder.append("YOUR_APP_ID#");
        builder.append("YOUR_AUTH_APP_KEY#");
        // Pairs are appended as key=value with no separator in key order; each value is decoded,
        // possibly decoded again, then re-encoded with UrlEncodeUtils.encode, so raw, once-encoded
        // and twice-encoded inputs produce the same text.
        if (params != null) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (value != null) {
                    String urlDecode = Uri.decode(value);
                    // If the UTF-8 check throws, the exception is ignored and the once-decoded
                    // value is signed.
                    try {
                        // values that were encoded twice get decoded once more
                        if (UrlEncodeUtils.isUtf8Url(urlDecode)) {
                            urlDecode = Uri.decode(urlDecode);
                        }
                    } catch (Exception e) {

                    }
                    if (urlDecode != null) {
                        builder.append(key + "=" + UrlEncodeUtils.encode(urlDecode));
                    }
                }
            }
        }
        // TimeZoneUtils.sign turns the assembled text into the signature that is returned.
        return TimeZoneUtils.sign(builder.toString());
    }

    @Override
    public String makeParams(TreeMap<String, String> params) {
        String result = "";
        // A null or empty map gives an empty string.
        if (params == null || params.size() == 0) {
            return result;
        }
        StringBuilder builder = new StringBuilder();
        try {
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (value != null) {
                    // Each non-null value is URL-encoded as UTF-8 and followed by &, so {a="x y",
                    // b="1"} gives "a=x+y&b=1&", with a trailing &; if encoding throws, the pairs
                    // built so far are returned.
                    builder.append(key + "=" + URLEncoder.encode(value, "utf-8") + "&");
                }
            }
        } catch (Exception e) {
        }
        result = builder.toString();
        return result;
    }

}
