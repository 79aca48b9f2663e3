package com.evmebex.android.core.services.entitys;

import java.io.Serializable;
import java.util.List;

public class V2GroupAdminsEntity implements Serializable {
    private String owner;
    private List<String> admins;

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public List<String> getAdmins() {
        return admins;
    }

    public void setAdmins(List<String> admins) {
        this.admins = admins;
    }
}
