package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;

/**
 * One message of a public account (the secretary): its text, the extra data it carries (a link
 * or a share card, as JSON) and when it was sent (ms).
 */
public class PublicMsgEntity implements Serializable {
    private String content;
    private String ext;
    private long timestamp;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
