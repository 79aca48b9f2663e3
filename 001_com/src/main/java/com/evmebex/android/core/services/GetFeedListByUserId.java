/*
 * Fetches one page of feed posts for a queried user, together with that user's profile. setParams
 * fills mParams with the caller's user id and token, page and limit as decimal strings, and
 * query_user_id. makeUrl appends makeParams() after "?" because the request is a GET. makeObject
 * parses the reply text into a V2UserInfoAndFeedList with fastjson and leaves the profile or the
 * feed list unset when its key is absent.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.parse.entity.base.V2UserInfoAndFeedList;
import com.evmebex.android.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFeedListByUserId extends BaseService{

    public GetFeedListByUserId(Context context) {
        super(context);
    }

    public GetFeedListByUserId(Context context, IVolleyRequestResult result) {
        super(context, result);
    }


    public void setParams(String user_id,String token,int page,int limit,String query_user_id) {
        mParams = new HashMap<String , String>();
        mParams.put("user_id", user_id);
        mParams.put("token", token);
        // Numbers are sent as their decimal text; for example, page 3 and limit 20 become "3" and
        // "20".
        mParams.put("page", page+"");
        mParams.put("limit", limit+"");
        mParams.put("query_user_id",query_user_id);
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public Object makeObject(Object dataJson) {

        if (dataJson == null) {
            return null;
        } else {
            String jsonStr = dataJson.toString();
            // Reply text shorter than six characters, such as [] or {}, counts as empty and
            // returns null before any parsing.
            if(jsonStr.length()<6)
                return null;
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                V2UserInfoAndFeedList v2UserInfoAndFeedList = new V2UserInfoAndFeedList();
                String userInfoStr = jsonObject.optString("userinfo");
                // The profile is parsed only when the userinfo text is non-empty, so a reply
                // without that key still returns an object, just with no user info.
                if (!StringUtils.isEmptyOrNull(userInfoStr)) {
                    V2UserInfo v2UserInfo = JSON.parseObject(userInfoStr, V2UserInfo.class);
                    v2UserInfoAndFeedList.setUserinfo(v2UserInfo);
                }
                JSONArray jsonFeedList = jsonObject.optJSONArray("feedlist");
                if(jsonFeedList!=null)
                {
                    // The feed array is turned back into text so fastjson can map each element to
                    // a MomentItem; if feedlist is missing, the feed list stays unset.
                    ArrayList<MomentItem> items = (ArrayList<MomentItem>) JSON.parseArray(jsonFeedList.toString(), MomentItem.class);
                    v2UserInfoAndFeedList.setFeedlist(items);
                }
              return v2UserInfoAndFeedList;
            } catch (JSONException e) {
                return null;
            }
        }
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Feed_GetFeedList + "?"+makeParams();
    }

    @Override
    public String makeOriginUrl() {
        return  AppConstants.Service_Feed_GetFeedList;
    }
}
