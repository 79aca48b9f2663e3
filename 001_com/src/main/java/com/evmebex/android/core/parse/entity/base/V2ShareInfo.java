/*
 * Holds share details as a serializable bean: a click type plus title, content, picture and extra
 * strings, each with a plain getter and setter that does no checking.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;

/**
 * Because the class is Serializable, adding, removing or renaming fields changes its serialized
 * form.
 */
public class V2ShareInfo implements Serializable {
    /**
     * Reads as 0 until set, while the String fields read as null.
     */
    private int click_type;
    private String title;
    private String content;
    private String pic;
    private String ext;

    public int getClick_type() {
        return click_type;
    }

    public void setClick_type(int click_type) {
        this.click_type = click_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
