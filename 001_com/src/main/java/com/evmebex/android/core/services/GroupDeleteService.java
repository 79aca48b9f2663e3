/*
 * Describes a group-deletion request for BaseService. It is a GET to the delete endpoint, and the
 * user id, token and group id set through setParams go into its query string. The response is
 * never turned into an object, because makeObject returns null whatever arrives.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

public class GroupDeleteService extends BaseService {

    public GroupDeleteService(Context context) {
        super(context);
    }

    public GroupDeleteService(Context context, IVolleyRequestResult result) {
        super(context, result);
    }

    @Override
    public BaseService.METHOD getRequestMethod() {
        return BaseService.METHOD.GET_STRING;
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    @Override
    public Object makeObject(Object object) {
        return null;
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Group_Delete;
    }

    @Override
    public String makeUrl() {
        // The query part comes from makeParams() and follows "?", whereas makeOriginUrl returns
        // the same endpoint bare.
        return AppConstants.Service_Group_Delete + "?" + makeParams();
    }

    public void setParams(String userId, String token, String groupId) {
        // Each call builds a fresh map, so calling setParams twice keeps only the second set.
        this.mParams = new HashMap();
        this.mParams.put("user_id", userId);
        this.mParams.put("token", token);
        this.mParams.put("group_id", groupId);
    }
}
