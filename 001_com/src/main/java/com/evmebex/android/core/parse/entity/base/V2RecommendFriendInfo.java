/*
 * Pairs a V2UserInfo with a tips string and an integer statues. userInfo starts null, tips starts
 * empty and statues starts at 0.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;

public class V2RecommendFriendInfo implements Serializable {
    private static final long serialVersionUID = -2895016586033388000L;
    private V2UserInfo userInfo;
    private String tips = "";
    /**
     * This is a plain int, so it reads 0 when never set.
     */
    private int statues;

    public V2UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(V2UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getStatues() {
        return statues;
    }

    public void setStatues(int statues) {
        this.statues = statues;
    }

    @Override
    public String toString() {
        return "V2RecommendFriendInfo{" +
                "userInfo=" + userInfo +
                ", tips='" + tips + '\'' +
                ", statues=" + statues +
                '}';
    }
}
