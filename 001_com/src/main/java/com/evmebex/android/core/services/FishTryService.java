/*
 * Performs one shake attempt by POST to the try address with no query string, sending the user,
 * the token and the chosen tag ids through mParams. makeObject turns the reply object into a
 * FishTryResult holding the prize bag, the tag set with its text lines and items, and a count.
 * Each part is filled only when its key is present, and tag items are mapped to V2Tags with
 * fastjson.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2Bags;
import com.evmebex.android.core.parse.entity.base.V2LylTags;
import com.evmebex.android.core.parse.entity.base.V2Tags;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摇一摇试手气
 */
public class FishTryService extends BaseService
{
    public FishTryService(Context ctx)
    {
        super(ctx);
    }

    public FishTryService(Context ctx, IVolleyRequestResult cb)
    {
        super(ctx, cb);
    }

    @Override
    public String makeUrl()
    {
        return AppConstants.Service_Fish_Try;
    }

    @Override
    public METHOD getRequestMethod()
    {
        return METHOD.POST_STRING;
    }

    @Override
    public Object makeObject(Object json)
    {
        // Only the exact texts "[]" and "{}" (in any case) return null; any other body goes on to
        // the cast.
        if(json == null || json.toString().equalsIgnoreCase("[]") || json.toString().equalsIgnoreCase("{}"))
        {
            return null;
        }

        FishTryResult result = null;
        if(json != null)
        {
            // The reply must be a JSON object for this cast.
            JSONObject object = (JSONObject) json;
            if(object != null)
            {
                result = new FishTryResult();

                JSONObject bagJson = object.optJSONObject("bag");
                // bag stays null in the result when the reply has no bag object; missing fields
                // inside it fall back to 0 or "".
                if(bagJson != null)
                {
                    V2Bags bags = new V2Bags();
                    bags.setUrl(bagJson.optString("url"));
                    bags.setGame_id(bagJson.optInt("game_id"));
                    bags.setTitle(bagJson.optString("title"));
                    bags.setPic(bagJson.optString("pic"));
                    bags.setId(bagJson.optString("id"));
                    bags.setCreate_time(bagJson.optString("create_time"));
                    result.setBag(bags);
                }

                JSONObject tagsJson = object.optJSONObject("tags");
                if(tagsJson != null)
                {
                    V2LylTags tags = new V2LylTags();
                    tags.setWords_1(tagsJson.optString("words_1"));
                    tags.setWords_2(tagsJson.optString("words_2"));

                    JSONArray array = tagsJson.optJSONArray("items");
                    // The list is created even when items is absent, so the tags get an empty list
                    // rather than null whenever the tags object exists.
                    ArrayList<V2Tags> dataList = new ArrayList<V2Tags>();
                    if(array != null)
                    {
                        int length = array.length();
                        for(int i=0; i<length; i++)
                        {
                            try
                            {
                                // get throws JSONException if the element is missing; the catch
                                // logs it and continues with the next item.
                                JSONObject itemObject = (JSONObject) array.get(i);
                                if(itemObject != null)
                                {
                                    JSONObject tagInfoObject = itemObject.optJSONObject("taginfo");
                                    if(tagInfoObject != null)
                                    {
                                        // fastjson fills V2Tags from the taginfo object's text by
                                        // matching property names; items without a taginfo object
                                        // are skipped.
                                        dataList.add(JSON.parseObject(tagInfoObject.toString(), V2Tags.class));
                                    }
                                }
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    tags.setItems(dataList);

                    result.setTags(tags);
                }

                // count is set whether or not bag and tags exist, and it defaults to 0 when
                // absent.
                result.setCount(object.optInt("count"));
            }
        }

        return result;
    }

    @Override
    public String makeFileKey()
    {
        return null;
    }

    /*
    * user_id int 当前登录用户ID
    * token string 当前登录用户token
    * tag_ids string 标签ID组合
    */
    public void setParams(String user_id, String token, String tag_ids)
    {
        mParams = new HashMap<String, String>();

        mParams.put("user_id", user_id);

        mParams.put("token", token);

        mParams.put("tag_ids", tag_ids);

    }

    /**
     * A non-static inner Serializable class; every field stays null or 0 until makeObject sets it.
     */
    public class FishTryResult implements Serializable
    {
        private static final long serialVersionUID = 8500869945295450742L;

        private V2Bags bag;
        private V2LylTags tags;
        private int count;

        public V2Bags getBag()
        {
            return bag;
        }

        public int getCount()
        {
            return count;
        }

        public V2LylTags getTags()
        {
            return tags;
        }

        public void setBag(V2Bags bag)
        {
            this.bag = bag;
        }

        public void setCount(int count)
        {
            this.count = count;
        }

        public void setTags(V2LylTags tags)
        {
            this.tags = tags;
        }
    }
}
