/*
 * Requests the detail of one tag's realm by GET and turns the JSON reply into a V2TagServerInfo
 * with fastjson. setParams must run before the request is built, because makeUrl appends the
 * parameters it stores as a query string.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2TagServerInfo;

import java.util.HashMap;

/*
请求标签大区详情
 */
public class TagServerDetailService extends BaseService {

    public TagServerDetailService(Context context) {
        super(context);
    }

    public TagServerDetailService(Context context, IVolleyRequestResult mResult) {
        super(context, mResult);
    }

    /**
     * Each call builds a new parameter map, so values from an earlier call never carry over.
     */
    public void setParams(String user_id, String token, String tag_id) {
        mParams = new HashMap<String, String>();
        mParams.put("user_id", user_id);
        mParams.put("token", token);
        mParams.put("tag_id", tag_id);
    }

    @Override
    public Object makeObject(Object obj) {
        V2TagServerInfo info = null;
        // A reply whose text is exactly two characters, such as {} or [], is treated as empty and
        // gives null instead of an object.
        if (obj != null && obj.toString().length() != 2) {
            info = JSON.parseObject(obj.toString(), V2TagServerInfo.class);
        }
        return info;
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Tag_RealmDetail + "?" + makeParams();
    }

    @Override
    public String makeFileKey() {
        return null;
    }

}
