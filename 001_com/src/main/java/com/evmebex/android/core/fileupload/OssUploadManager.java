/*
 * Supplies the app-specific parts the OSS upload base class asks for: the API root with its fixed
 * headers, the common base parameters, and the request signature. getSignString joins the HTTP
 * method, the request path, the signing time and a run of fixed fields with "#". It then appends
 * the sorted, URL-encoded parameter pairs from buildSignPairs and passes the whole string to
 * DensityUtils.sign. The ApiRoot is built on first use and then reused.
 */
package com.evmebex.android.core.fileupload;

import android.content.Context;
import android.net.Uri;

import com.evmebex.android.R;
import com.evmebex.android.utils.ClientInfoUtils;
import com.evmebex.base.UserSession;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.UrlUtils;
import com.evmebex.im.sdk.http.ApiRoot;
import com.evmebex.oss.oss.BaseUploadManger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OssUploadManager extends BaseUploadManger {

    private ApiRoot apiRoot;

    public OssUploadManager(Context context) {
        super(context, R.raw.client);
    }

    @Override
    public ApiRoot getApiRoot() {
        // Built on the first call and reused afterwards, so its Client-Info header keeps the value
        // read at that first call.
        if (apiRoot == null) {
            apiRoot = new ApiRoot("https://api.example");
            apiRoot.addHeaderParam("Auth-Appkey", "YOUR_APP_KEY");
            apiRoot.addHeaderParam("Client-Info", ClientInfoUtils.getClientInfo());
        }
        return apiRoot;
    }

    @Override
    public List<NameValuePair> getBaseParams() {
        // A new list is built on each call, so user_id and token reflect the session at the moment
        // of the call.
        List<NameValuePair> pList = new ArrayList<NameValuePair>();
        pList.add(new BasicNameValuePair("appfrom", MyApplication.getInstance().getAppFrom()));
        pList.add(new BasicNameValuePair("time_zone", MyApplication.getInstance().getTimeZone()));
        pList.add(new BasicNameValuePair("platform", "2"));

        pList.add(new BasicNameValuePair("region", MyApplication.getInstance().getRegion()));

        pList.add(new BasicNameValuePair("appver", DensityUtils.getVersionName()));
        pList.add(new BasicNameValuePair("version_code", DensityUtils.getVersionCode() + ""));
        pList.add(new BasicNameValuePair("user_id", UserSession.getUserId()));
        pList.add(new BasicNameValuePair("token", UserSession.getToken()));
        return pList;
    }
    // Builds "name=encodedValue" pairs, decoding values that are already URL-encoded first
    private ArrayList<String> buildSignPairs(List<NameValuePair> params) {
        ArrayList<String> signPairs = new ArrayList<String>();
        try {
            for (NameValuePair np : params) {
                String valStr = np.getValue();
                // Null values are left out of the signature entirely rather than signed as
                // "name=".
                if (valStr == null) {
                    continue;
                }
                try {
                    // Decoding first means a caller may pass a value raw or already encoded, and
                    // it is still encoded exactly once in the signed pair.
                    if (UrlUtils.isEncoded(valStr)) {
                        valStr = Uri.decode(valStr);
                    }
                } catch (Exception e) {
                }
                if (valStr == null) {
                    continue;
                }
                signPairs.add(np.getName() + "=" + UrlUtils.encode(valStr));
            }
        } catch (Exception e) {
        }
        return signPairs;
    }
    @Override
    public String getSignString(List<NameValuePair> params, String url, long sigTime, boolean isGet) {
        StringBuilder sb = new StringBuilder();
        if (isGet) {
            sb.append("GET#");
        } else {
            sb.append("POST#");
        }
        sb.append(url.replace("https://api.example","").replace("http://im.example/api","") + "#");
        sb.append(sigTime + "#");
        sb.append("YOUR_APP_KEY#");
        sb.append("YOUR_SIGN_SECRET#");
        sb.append("acme#");
        sb.append("YOUR_APP_KEY#andapp#");
        ArrayList<String> signPairs = buildSignPairs(params);
        if (signPairs != null) {
            // Whole "name=value" strings are sorted, so pairs order by name first. They are then
            // joined with no separator: b=2 and a=1 end the string as "a=1b=2".
            Collections.sort(signPairs, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    return lhs.compareTo(rhs);
                }
            });
            int size = signPairs.size();
            for (int i = 0; i < size; i++) {
                sb.append(signPairs.get(i));
            }
        }
        // DensityUtils.sign receives the full text, the "#"-separated header fields followed by
        // the sorted pairs.
        return DensityUtils.sign(sb.toString());
    }
}
