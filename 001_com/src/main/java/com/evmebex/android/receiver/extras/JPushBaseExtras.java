package com.evmebex.android.receiver.extras;

import java.io.Serializable;

/**
 * The fields every push message carries; type says which extras class reads the rest.
 */
public class JPushBaseExtras implements Serializable {

    private static final long serialVersionUID = 4316952733385627612L;
    private String id = "";
    private int type = -1;
    private long create_time = 0;
    private String content = "";
    private String default_title = "";
    private String default_content = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDefault_title() {
        return default_title;
    }

    public void setDefault_title(String default_title) {
        this.default_title = default_title;
    }

    public String getDefault_content() {
        return default_content;
    }

    public void setDefault_content(String default_content) {
        this.default_content = default_content;
    }
}
