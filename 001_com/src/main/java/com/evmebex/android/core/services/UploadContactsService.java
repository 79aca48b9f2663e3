/*
 * Posts the user's contacts data together with the user id and token, and ignores the response.
 * makeUrl adds no query string, unlike the GET services. The request relies only on the parameters
 * that setParams places in mParams.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;

import java.util.HashMap;

public class UploadContactsService extends BaseService {

    public UploadContactsService(Context context) {
        super(context);
    }


    @Override
    public METHOD getRequestMethod() {
        return METHOD.POST_STRING;
    }

    public void setParams(String user_id, String token, String contactsVal) {

        this.mParams = new HashMap<String, String>();

        // Null or empty values are left out of the map rather than sent as blanks, and
        // equalsIgnoreCase("") only matches the empty string.
        if (user_id != null && !user_id.equalsIgnoreCase("")) {
            this.mParams.put("user_id", user_id);
        }

        if (token != null && !token.equalsIgnoreCase("")) {
            this.mParams.put("token", token);
        }

        // The contacts value is sent under the key "avatar".
        if (contactsVal != null && !contactsVal.equalsIgnoreCase("")) {
            this.mParams.put("avatar", contactsVal);
        }


    }

    @Override
    public Object makeObject(Object o) {
        // Every response maps to null, so no parsed result reaches the caller.
        return null;
    }


    @Override
    public String makeFileKey() {
        return null;
    }


    @Override
    public String makeUrl() {
        return AppConstants.Service_profile_phoneContats;
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_profile_phoneContats;
    }
}
