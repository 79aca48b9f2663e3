/*
 * Fetches with GET a count for the user given by user_id and token and returns it as an Integer
 * read from the reply's "number" field. setParams must run before makeUrl, which puts makeParams()
 * after a '?'.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendPhoneContactsNumberService extends BaseService {
    public FriendPhoneContactsNumberService(Context context) {
        super(context);
    }

    public FriendPhoneContactsNumberService(Context context, IVolleyRequestResult result) {
        super(context, result);
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    @Override
    public Object makeObject(Object result) {
        Integer number = null;
        if (null != result) {
            String str = result.toString();
            if (str.length() >= 6) {
                try {
                    // The text is parsed again here. For example, {"a":1} has length 7 but no
                    // number key, so getInt throws and 0 is returned.
                    JSONObject json = new JSONObject(str);
                    number = json.getInt("number");
                } catch (JSONException e) {
                    number = 0;
                    e.printStackTrace();
                }
            }
        }
        return number;
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Friend_PhoneContactsNumber;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Friend_PhoneContactsNumber + "?" + this.makeParams();
    }

    public void setParams(String uid, String token) {
        mParams = new HashMap<>();
        mParams.put("user_id", uid);
        mParams.put("token", token);
    }
}
