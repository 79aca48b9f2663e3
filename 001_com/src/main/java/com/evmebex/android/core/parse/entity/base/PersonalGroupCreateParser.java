package com.evmebex.android.core.parse.entity.base;

import com.evmebex.android.core.parse.BaseParseJson;

/**
 * The reply to creating a personal group: the created group when the server accepted it.
 */
public class PersonalGroupCreateParser extends BaseParseJson {

    private V2CreateGroupInfo groupInfo;

    public V2CreateGroupInfo getGroupInfo() {
        return groupInfo;
    }

    @Override
    public void setData(Object data) {
        groupInfo = data instanceof V2CreateGroupInfo ? (V2CreateGroupInfo) data : null;
    }

    @Override
    public boolean isDataReady() {
        return groupInfo != null;
    }
}
