package com.evmebex.android.greendao.model;

/**
 * A muted chat. The key is the user or group id of the chat; parentId is the signed-in user who
 * muted it.
 */
public class MessageGagEntity {

    private String mGagUserIdOrGroup;
    private String parentId;

    public MessageGagEntity() {
    }

    public MessageGagEntity(String mGagUserIdOrGroup, String parentId) {
        this.mGagUserIdOrGroup = mGagUserIdOrGroup;
        this.parentId = parentId;
    }

    public String getMGagUserIdOrGroup() {
        return mGagUserIdOrGroup;
    }

    public void setMGagUserIdOrGroup(String mGagUserIdOrGroup) {
        this.mGagUserIdOrGroup = mGagUserIdOrGroup;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
