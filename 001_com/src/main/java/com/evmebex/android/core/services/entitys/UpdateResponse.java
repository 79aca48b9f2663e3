package com.evmebex.android.core.services.entitys;

import java.io.Serializable;

public class UpdateResponse implements Serializable {
    private String new_version;
    private int force_update;
    private String url;
    private String desc;

    public String getNew_version() {
        return new_version;
    }

    public void setNew_version(String new_version) {
        this.new_version = new_version;
    }

    public int getForce_update() {
        return force_update;
    }

    public void setForce_update(int force_update) {
        this.force_update = force_update;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * A reply that names a new version.
     */
    public boolean isValid() {
        return new_version != null && new_version.length() > 0;
    }
}
