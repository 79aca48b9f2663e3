/*
 * A Serializable holder for one feed's detail: a user's info, the feed itself, a list of users in
 * likelist, and share info. It is filled and read only through getters and setters.
 */
package com.evmebex.android.core.services.entitys;

import com.evmebex.android.core.parse.entity.base.V2FeedInfo;
import com.evmebex.android.core.parse.entity.base.V2ShareInfo;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedDetailEntity implements Serializable {
    /**
     * The fixed UID keeps streams written by earlier builds readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 2243964006413238987L;
    private V2UserInfo userinfo;//用户基本信息
    private V2FeedInfo feedinfo;
    /**
     * Unlike the refresh result entities, no field here is initialised, so likelist and the others
     * stay null until set.
     */
    private ArrayList<V2UserInfo> likelist;
    private V2ShareInfo shareinfo;

    public V2ShareInfo getShareinfo() {
        return shareinfo;
    }

    public void setShareinfo(V2ShareInfo shareinfo) {
        this.shareinfo = shareinfo;
    }

    public V2UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(V2UserInfo userinfo) {
        this.userinfo = userinfo;
    }

    public V2FeedInfo getFeedinfo() {
        return feedinfo;
    }

    public void setFeedinfo(V2FeedInfo feedinfo) {
        this.feedinfo = feedinfo;
    }

    public ArrayList<V2UserInfo> getLikelist() {
        return likelist;
    }

    public void setLikelist(ArrayList<V2UserInfo> likelist) {
        this.likelist = likelist;
    }
}
