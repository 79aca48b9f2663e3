package com.evmebex.android.core.services.entitys;

import java.io.Serializable;

public class UpdateResponse implements Serializable {
    private String new_version;
    private int force_update;
    private String update_title;
    private String update_log;
    private String target_size;
    private String apk_url;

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

    public String getUpdate_title() {
        return update_title;
    }

    public void setUpdate_title(String update_title) {
        this.update_title = update_title;
    }

    public String getUpdate_log() {
        return update_log;
    }

    public void setUpdate_log(String update_log) {
        this.update_log = update_log;
    }

    public String getTarget_size() {
        return target_size;
    }

    public void setTarget_size(String target_size) {
        this.target_size = target_size;
    }

    public String getApk_url() {
        return apk_url;
    }

    public void setApk_url(String apk_url) {
        this.apk_url = apk_url;
    }

    /**
     * A reply that names a new version.
     */
    public boolean isValid() {
        return new_version != null && new_version.length() > 0;
    }
}
