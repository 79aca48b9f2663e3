package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;

/**
 * A conversation row of the chat list: its kind, the tag it shows and the key that joins the
 * signed-in user's id with the tag's id.
 */
public class TagWithState implements Serializable {
    private TagType tagType;
    private V2Tags taginfo;
    private String userIdAndTagId;

    public TagType getTagType() {
        return tagType;
    }

    public void setTagType(TagType tagType) {
        this.tagType = tagType;
    }

    public V2Tags getTaginfo() {
        return taginfo;
    }

    public void setTaginfo(V2Tags taginfo) {
        this.taginfo = taginfo;
    }

    public String getUserIdAndTagId() {
        return userIdAndTagId;
    }

    public void setUserIdAndTagId(String userIdAndTagId) {
        this.userIdAndTagId = userIdAndTagId;
    }
}
