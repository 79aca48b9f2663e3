/*
 * Pairs a list of group topics with a timestamp in one Serializable object.
 */
package com.evmebex.android.core.services.entitys;

import com.evmebex.android.core.parse.entity.base.V2GroupThemeInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupTopicListCacheEntity implements Serializable {

    private long timeStamp;//时间戳

    /**
     * Starts as an empty list, but the two-argument constructor and the setter store whatever they
     * are given, null included.
     */
    private ArrayList<V2GroupThemeInfo> groupTopicList = new ArrayList<>();

    public GroupTopicListCacheEntity(){};

    public GroupTopicListCacheEntity(long timeStamp,ArrayList<V2GroupThemeInfo> groupTopicList){
        this.timeStamp = timeStamp;
        this. groupTopicList =  groupTopicList;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public ArrayList<V2GroupThemeInfo> getGroupTopicList() {
        return groupTopicList;
    }

    public void setGroupTopicList(ArrayList<V2GroupThemeInfo> groupTopicList) {
        this.groupTopicList = groupTopicList;
    }

}
