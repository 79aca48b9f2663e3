/*
 * Fetches one page of a topic's feed with a GET request and turns the JSON reply into a
 * TopicFeedListEntity. setParams fills the inherited parameter map, and makeUrl appends
 * makeParams() to the endpoint as a query string. makeObject then reads the reply section by
 * section, using fastjson for the nested feed, hot, topic and other-info parts.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.parse.entity.base.games.V2TopicOtherInfo;
import com.evmebex.android.core.parse.entity.base.games.V2TopicTopInfoEntity;
import com.evmebex.android.core.services.entitys.TopicFeedListEntity;
import com.evmebex.android.core.services.entitys.V2FeedGameTopicEntity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicFeedListService extends BaseService {

    public TopicFeedListService(Context c, IVolleyRequestResult vrr) {
        super(c, vrr);
    }

    public TopicFeedListService(Context c) {
        super(c);
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    /**
     * Yields null for a null reply or one whose text is "[]" or "{}". A non-empty reply that is
     * not a JSONObject still yields an entity, but with no fields set.
     */
    @Override
    public Object makeObject(Object jo) {
        TopicFeedListEntity entity = null;
        if (jo != null && !jo.toString().equalsIgnoreCase("[]") && !jo.toString().equalsIgnoreCase("{}")) {
            entity = new TopicFeedListEntity();
            if (jo instanceof JSONObject) {
                // If a JSONException occurs part-way, it is dropped and the entity keeps whatever
                // sections were set before it.
                try {
                    // The reply is re-read from its text. Each section below is optional, and a
                    // missing key leaves that field of the entity untouched.
                    JSONObject jsonObject = new JSONObject(jo.toString());
                    JSONArray feedListArr = jsonObject.optJSONArray("feedlist");
                    if (feedListArr != null) {
                        entity.setFeedlist((ArrayList<MomentItem>) JSON.parseArray(feedListArr.toString(), MomentItem.class));
                    }
                    JSONObject topicObject = jsonObject.optJSONObject("topicinfo");
                    if (topicObject != null) {
                        entity.setTopicinfo(JSON.parseObject(topicObject.toString(), V2FeedGameTopicEntity.class));
                    }
                    JSONObject topinfoObject = jsonObject.optJSONObject("topinfo");
                    if (topinfoObject != null) {
                        entity.setTopinfo(JSON.parseObject(topinfoObject.toString(), V2TopicTopInfoEntity.class));
                    }
                    JSONArray hotListArr = jsonObject.optJSONArray("hotlist");
                    if (hotListArr != null) {
                        entity.setHotlist((ArrayList<MomentItem>) JSON.parseArray(hotListArr.toString(), MomentItem.class));
                    }
                    JSONArray otherinfoArr = jsonObject.optJSONArray("otherinfo");
                    if (otherinfoArr != null) {
                        entity.setOtherinfo((ArrayList<V2TopicOtherInfo>) JSON.parseArray(otherinfoArr.toString(), V2TopicOtherInfo.class));
                    }
                    // optInt and optString fall back to 0 and an empty string when hotmore or
                    // title is absent.
                    entity.setHotmore(jsonObject.optInt("hotmore"));
                    entity.setTitle(jsonObject.optString("title"));
                } catch (JSONException e) {
                }
            }
        }
        return entity;
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Topic_Feed_List;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Topic_Feed_List + "?" + makeParams();
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    /**
     * page and limit are sent only when positive: for example, page 0 and limit 20 sends limit=20
     * and no page key. type is sent under the key sort, and topic_id is always put, even when
     * null.
     */
    public void setParams(String user_id, String token, int page, int limit, int type, String topic_id) {
        mParams = new HashMap<String, String>();
        mParams.put("user_id", user_id);
        mParams.put("token", token);
        if (page > 0) {
            mParams.put("page", page + "");
        }
        if (limit > 0) {
            mParams.put("limit", limit + "");
        }
        mParams.put("topic_id", topic_id);
        mParams.put("sort", type + "");
    }



}
