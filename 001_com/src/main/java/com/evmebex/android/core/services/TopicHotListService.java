/*
 * Loads one topic's feed page by GET, gathering the topic info, a regular feed list, a hot list
 * and paging fields into a TopicFeedListEntity. setParams decides which query fields are sent and
 * makeUrl appends them. makeObject reads each section separately, so a missing section leaves its
 * setter uncalled.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.services.entitys.TopicFeedListEntity;
import com.evmebex.android.core.services.entitys.V2FeedGameTopicEntity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicHotListService extends BaseService {

    public TopicHotListService(Context context) {
        super(context);
    }

    public TopicHotListService(Context context, IVolleyRequestResult mRequestB) {
        super(context, mRequestB);
    }

    public void setParams(String id, String token, int page, int limit, int sort, String topic_id) {
        mParams = new HashMap<String, String>();
        mParams.put("user_id", id);
        mParams.put("token", token);
        // page and limit are sent only when positive, so 0 or a negative value leaves them out,
        // while topic_id and sort are always sent.
        if (page > 0)
            mParams.put("page", page + "");
        if (limit > 0)
            mParams.put("limit", limit + "");
        mParams.put("topic_id", topic_id);
        mParams.put("sort", sort + "");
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
        TopicFeedListEntity data = null;
        // An empty "[]" or "{}" reply gives null, whereas any other reply that is not a JSONObject
        // gets an empty entity.
        if (dataJson == null || dataJson.toString().equalsIgnoreCase("[]") || dataJson.toString().equalsIgnoreCase("{}"))
            return data;
        data = new TopicFeedListEntity();
        if (dataJson instanceof JSONObject) {
            // If a JSONException is thrown, the sections already set stay in place and the entity
            // is still returned.
            try {
                // A new JSONObject is parsed from the reply's text before its fields are read.
                JSONObject obj = new JSONObject(dataJson.toString());
                JSONArray feedlistArry = obj.optJSONArray("feedlist");
                if (feedlistArry != null) {
                    ArrayList<MomentItem> feedArry = (ArrayList<MomentItem>) JSON.parseArray(feedlistArry.toString(), MomentItem.class);
                    data.setFeedlist(feedArry);
                }
                JSONObject topicinfoObj = obj.optJSONObject("topicinfo");
                if (topicinfoObj != null) {
                    V2FeedGameTopicEntity topicinfo = JSON.parseObject(topicinfoObj.toString(), V2FeedGameTopicEntity.class);
                    data.setTopicinfo(topicinfo);
                }
                JSONArray hotlistArry = obj.optJSONArray("hotlist");
                if (hotlistArry != null) {
                    ArrayList<MomentItem> hotlist = (ArrayList<MomentItem>) JSON.parseArray(hotlistArry.toString(), MomentItem.class);
                    data.setHotlist(hotlist);
                }
                // optInt and optString fall back to 0 and an empty string when hotmore or title is
                // absent.
                data.setHotmore(obj.optInt("hotmore"));
                data.setTitle(obj.optString("title"));
            } catch (JSONException e) {
            }
        }
        return data;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Topic_Hot_List + "?" + makeParams();
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Topic_Hot_List;
    }
}
