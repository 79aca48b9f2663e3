package com.evmebex.android.core.services.entitys;

import java.io.Serializable;

public class JsBundleUpdateConfig implements Serializable {
    private String version;
    private String url;
    private String md5;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
