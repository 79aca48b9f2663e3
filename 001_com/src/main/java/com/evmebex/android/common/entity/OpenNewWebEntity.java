package com.evmebex.android.common.entity;

import java.io.Serializable;

/**
 * A page that a web page asks to open: title, url, extra data, type ("1" is a file to download)
 * and the md5 of that file.
 */
public class OpenNewWebEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String url;
    private String ext;
    private String type;
    private String md5;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
