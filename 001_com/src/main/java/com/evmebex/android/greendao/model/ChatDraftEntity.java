package com.evmebex.android.greendao.model;

/**
 * The unsent text of a chat. compositeId is the chat target (user or group id); parentId is the
 * signed-in user the draft belongs to.
 */
public class ChatDraftEntity {

    private String compositeId;
    private String parentId;
    private String draft;
    private long updateTime;

    public ChatDraftEntity() {
    }

    public String getCompositeId() {
        return compositeId;
    }

    public void setCompositeId(String compositeId) {
        this.compositeId = compositeId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
