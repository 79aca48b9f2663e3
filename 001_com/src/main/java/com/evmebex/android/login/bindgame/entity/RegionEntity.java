package com.evmebex.android.login.bindgame.entity;

import com.evmebex.android.rebindgames.widget.NameInitialHelper;

import java.io.Serializable;
import java.util.List;

/**
 * A region of a game's server list, with its realms (servers).
 */
public class RegionEntity implements Serializable {

    private String regionId;
    private String regionName;
    private List<Realm> serverList;

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public List<Realm> getServerList() {
        return serverList;
    }

    public void setServerList(List<Realm> serverList) {
        this.serverList = serverList;
    }

    /**
     * A realm; name_cn is the first letter of its name's spelling, or "#", for the letter index.
     */
    public static class Realm implements Serializable {
        private int realmId;
        private String realmName;
        private String name_cn = "";

        public int getRealmId() {
            return realmId;
        }

        public void setRealmId(int realmId) {
            this.realmId = realmId;
        }

        public String getRealmName() {
            return realmName;
        }

        public void setRealmName(String realmName) {
            this.realmName = realmName;
            String name = NameInitialHelper.toPinyin(realmName);
            String first = name.length() > 0 ? name.substring(0, 1).toUpperCase() : "";
            name_cn = first.matches("[A-Z]") ? first : "#";
        }

        public String getName_cn() {
            return name_cn;
        }

        public void setName_cn(String name_cn) {
            this.name_cn = name_cn;
        }
    }
}
