/*
 * A Serializable holder for one group recruitment record: the group info, an activity, and a user.
 * It is read and written only through getters and setters.
 */
package com.evmebex.android.core.services.entitys;

import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;

import java.io.Serializable;

/**
 * 组队基本信息
 */
public class GroupRecruitInfoEntity implements Serializable {

    /**
     * The fixed UID keeps older serialized instances readable while the fields stay compatible.
     */
    private static final long serialVersionUID = -2983301320063546257L;

    /**
     * None of the three fields has a default, so each is null until set.
     */
    private V2CreateGroupInfo groupinfo; //组队信息

    private ActivityInfoEntity activityinfo; //活动信息

    private V2UserInfo userinfo; //用户基本信息

    public V2CreateGroupInfo getGroupinfo() {
        return groupinfo;
    }

    public void setGroupinfo(V2CreateGroupInfo groupinfo) {
        this.groupinfo = groupinfo;
    }

    public ActivityInfoEntity getActivityinfo() {
        return activityinfo;
    }

    public void setActivityinfo(ActivityInfoEntity activityinfo) {
        this.activityinfo = activityinfo;
    }

    public V2UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(V2UserInfo userinfo) {
        this.userinfo = userinfo;
    }
}
