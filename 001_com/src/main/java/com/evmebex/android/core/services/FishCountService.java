/*
 * Reads the current shake count and two text lines with a GET built from the count address plus
 * '?' and makeParams(). setParams supplies the user, the token and the is_read request type.
 * makeObject copies the reply object's fields into an inner Result.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 摇一摇次数接口
 */
public class FishCountService extends BaseService
{
    public FishCountService(Context ctx)
    {
        super(ctx);
    }

    public FishCountService(Context ctx, IVolleyRequestResult cb)
    {
        super(ctx, cb);
    }

    @Override
    public String makeUrl()
    {
        return AppConstants.Service_Fish_Count + "?" + makeParams();
    }

    @Override
    public METHOD getRequestMethod()
    {
        return METHOD.GET_STRING;
    }

    @Override
    public Object makeObject(Object json)
    {
        // After trimming, "{}" is two characters, so any body under four characters returns null
        // rather than a Result full of defaults.
        if(json == null || json.toString().trim().length() < 4) return null; //{}

        Result result = null;
        // A reply that is not a JSON object leaves result null.
        if(json instanceof JSONObject)
        {
            JSONObject jsonObject = (JSONObject) json;
            result = new Result();
            // optInt and optString fall back to 0 and "" when a key is missing, so a partial reply
            // still yields a Result with defaults.
            result.setCount(jsonObject.optInt("count"));
            result.setIs_read(jsonObject.optInt("is_read"));
            result.setWords_1(jsonObject.optString("words_1"));
            result.setWords_2(jsonObject.optString("words_2"));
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
    * is_read int 请求类型
    */
    public void setParams(String user_id, String token, int is_read)
    {
        mParams = new HashMap<String, String>();

        mParams.put("user_id", user_id);

        mParams.put("token", token);

        // Concatenating with "" turns the int into its decimal text, e.g. 1 becomes "1".
        mParams.put("is_read", "" + is_read);

    }

    /**
     * A non-static inner class, so an instance needs an enclosing FishCountService; makeObject
     * creates it with the current instance. Its fields default to 0 and "".
     */
    public class Result
    {
        private int count = 0;
        private String words_1 = "";
        private String words_2 = "";
        private int is_read = 0;

        public Result(){}

        public int getCount()
        {
            return count;
        }

        public int getIs_read()
        {
            return is_read;
        }

        public String getWords_1()
        {
            return words_1;
        }

        public String getWords_2()
        {
            return words_2;
        }

        public void setCount(int count)
        {
            this.count = count;
        }

        public void setIs_read(int is_read)
        {
            this.is_read = is_read;
        }

        public void setWords_1(String words_1)
        {
            this.words_1 = words_1;
        }

        public void setWords_2(String words_2)
        {
            this.words_2 = words_2;
        }
    }
}
