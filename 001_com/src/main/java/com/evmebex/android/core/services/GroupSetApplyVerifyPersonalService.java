/*
 * Sends a POST_STRING to /group/setApplyVerifyPersonal with a verify setting, optionally for one
 * group, and ignores the reply.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.utils.StringUtils;

import java.util.HashMap;

public class GroupSetApplyVerifyPersonalService extends BaseService {
    public GroupSetApplyVerifyPersonalService( Context context ) {
        super( context );
    }

    public void buildSetApplyVerifyParams( String userId, String token, String groupId,  int verify ) {
        this.requestParams = new HashMap<String, String>();
        this.requestParams.put( "user_id", userId );
        this.requestParams.put( "token", token );
        // group_id is left out when StringUtils.isEmpty reports it empty, so the request can be
        // sent without a group.
        if(!StringUtils.isEmpty(groupId)) {
            this.requestParams.put("group_id", groupId);
        }
        // verify is always sent as decimal text, e.g. 1 becomes "1". Unlike
        // GroupModifyPersonalService, there is no -1 check here.
        this.requestParams.put( "verify", verify + "" );
    }

    @Override
    public String getCustomUrl() {
        return null;
    }

    @Override
    public METHOD getMethod() {
        return METHOD.POST_STRING;
    }

    @Override
    public Object parseResponse( Object response ) {
        // The reply is discarded, and null is returned for every response.
        return null;
    }

    @Override
    public String getPathWithQuery() {
        return "/group/setApplyVerifyPersonal";
    }

    @Override
    public String getPath() {
        return "/group/setApplyVerifyPersonal";
    }
}
