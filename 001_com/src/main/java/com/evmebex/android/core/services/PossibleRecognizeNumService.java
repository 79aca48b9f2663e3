/*
 * Fetches a single count with a GET request carrying user_id and token in the query string.
 * makeObject reads the "number" field of the reply and returns it as an Integer, or null for an
 * empty or negative result.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

import org.json.JSONObject;

public class PossibleRecognizeNumService extends BaseService {
    public PossibleRecognizeNumService(Context context) {
        super(context);
    }

    public PossibleRecognizeNumService(Context context, IVolleyRequestResult handler) {
        super(context, handler);
    }

    public void setParams(String user_id, String token) {

        mParams = new HashMap<>();
        mParams.put("user_id", user_id);
        mParams.put("token", token);
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public Object makeObject(Object dataJson) {
        if (dataJson != null && !dataJson.toString().equalsIgnoreCase("[]") && !dataJson.toString().equalsIgnoreCase("{}")) {
            // The payload must be an org.json JSONObject here. optInt gives 0 when "number" is
            // missing or not numeric, so such a reply yields 0, not null.
            int num = ((JSONObject) dataJson).optInt("number");
            // Example: {"number":5} returns the boxed 5, while {"number":-1} returns null.
            return num >= 0 ? num : null;
        }
        return null;

    }


    @Override
    public String makeUrl() {
        return AppConstants.Service_Maybe_Recognize_Num + "?" + makeParams();
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Maybe_Recognize_Num;
    }
    @Override
    public String makeFileKey() {
        return null;
    }
}
