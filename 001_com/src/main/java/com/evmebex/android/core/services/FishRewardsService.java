/*
 * Fetches a page of shake reward records with a GET built from the rewards address, '?' and
 * makeParams(). makeObject turns a JSON array reply into a list of V2Bags, one per object element.
 * setParams supplies the user, the token, the page number and the page size as text.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2Bags;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摇一摇获奖记录列表
 */
public class FishRewardsService extends BaseService
{
    public FishRewardsService(Context ctx)
    {
        super(ctx);
    }

    public FishRewardsService(Context ctx, IVolleyRequestResult cb)
    {
        super(ctx, cb);
    }

    @Override
    public String makeUrl()
    {
        return AppConstants.Service_Fish_Rewards +"?"+makeParams();
    }

    @Override
    public METHOD getRequestMethod()
    {
        return METHOD.GET_STRING;
    }

    @Override
    public Object makeObject(Object json)
    {
        // Bodies under four characters after trimming, including "{}" and "[]", give null;
        // anything longer gives a list, possibly empty.
        if(json == null || json.toString().trim().length() < 4) return null; //{} or []

        ArrayList<V2Bags> dataList = new ArrayList<V2Bags>();
        // A reply that is not an array returns the empty list, not null.
        if(json instanceof JSONArray)
        {
            JSONArray array = (JSONArray)json;
            if(array != null && array.length() > 0)
            {
                int length = array.length();
                for(int i=0; i<length; i++)
                {
                    JSONObject object = null;
                    try
                    {
                        // getJSONObject throws JSONException when the element is not an object;
                        // the catch logs it and the loop moves to the next element, so one bad
                        // entry does not drop the rest.
                        object = array.getJSONObject(i);
                        if(object != null)
                        {
                            V2Bags bag = new V2Bags();
                            // Missing fields fall back to 0 for game_id and to "" for the text
                            // fields.
                            bag.setGame_id(object.optInt("game_id"));
                            bag.setCreate_time(object.optString("create_time"));
                            bag.setId(object.optString("id"));
                            bag.setPic(object.optString("pic"));
                            bag.setTitle(object.optString("title"));
                            bag.setUrl(object.optString("url"));
                            dataList.add(bag);
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }

        return dataList;
    }

    @Override
    public String makeFileKey()
    {
        return null;
    }

    /*
    * user_id int 当前登录用户ID
    * token string 当前登录用户token
    * page int *页码
    * limit int *单页个数
    */
    public void setParams(String user_id, String token, String page, String limit)
    {
        mParams = new HashMap<String, String>();

        mParams.put("user_id", user_id);

        mParams.put("token", token);

        mParams.put("page", page);

        mParams.put("limit", limit);

    }
}
