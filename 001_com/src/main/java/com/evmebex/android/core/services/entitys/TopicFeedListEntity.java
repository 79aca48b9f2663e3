/*
 * A Serializable payload for a topic page. It carries a title, the main feed list, the topic info,
 * a "hot" list with its has-more flag, a top-info entity and a list of V2TopicOtherInfo. Values
 * are stored and returned through getters and setters. Every field except hotmore is null until
 * set.
 */
package com.evmebex.android.core.services.entitys;

import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.parse.entity.base.games.V2TopicOtherInfo;
import com.evmebex.android.core.parse.entity.base.games.V2TopicTopInfoEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class TopicFeedListEntity implements Serializable {
    private static final long serialVersionUID = -1032004915395248930L;
    /**
     * The title and all list and entity fields have no initialiser, so callers must expect null
     * for anything the reply did not provide.
     */
    private String title; //Feed列表标题
    private ArrayList<MomentItem> feedlist; //Feed列表
    private V2FeedGameTopicEntity topicinfo;//话题信息
    private ArrayList<MomentItem> hotlist;//精彩列表
    /**
     * Defaults to 0, so a reply that omits it reads as "no next page" for the hot list.
     */
    private int hotmore = 0; //精彩列表是否有下一页 0:无  1:有
    /**
     * topinfo and otherinfo can be set and read like the others, but toString below does not
     * include them.
     */
    private V2TopicTopInfoEntity topinfo;
    private ArrayList<V2TopicOtherInfo> otherinfo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<MomentItem> getFeedlist() {
        return feedlist;
    }

    public void setFeedlist(ArrayList<MomentItem> feedlist) {
        this.feedlist = feedlist;
    }

    public V2FeedGameTopicEntity getTopicinfo() {
        return topicinfo;
    }

    public void setTopicinfo(V2FeedGameTopicEntity topicinfo) {
        this.topicinfo = topicinfo;
    }

    public ArrayList<MomentItem> getHotlist() {
        return hotlist;
    }

    public void setHotlist(ArrayList<MomentItem> hotlist) {
        this.hotlist = hotlist;
    }

    public int getHotmore() {
        return hotmore;
    }

    public void setHotmore(int hotmore) {
        this.hotmore = hotmore;
    }

    public V2TopicTopInfoEntity getTopinfo() {
        return topinfo;
    }

    public void setTopinfo(V2TopicTopInfoEntity topinfo) {
        this.topinfo = topinfo;
    }

    public ArrayList<V2TopicOtherInfo> getOtherinfo() {
        return otherinfo;
    }

    public void setOtherinfo(ArrayList<V2TopicOtherInfo> otherinfo) {
        this.otherinfo = otherinfo;
    }

    @Override
    public String toString() {
        // Prints five of the seven fields, so topinfo and otherinfo never show in this output.
        // Lists are printed through their elements' toString.
        return "TopicFeedListEntity{" +
                "title='" + title + '\'' +
                ", feedlist=" + feedlist +
                ", topicinfo=" + topicinfo +
                ", hotlist=" + hotlist +
                ", hotmore=" + hotmore +
                '}';
    }
}
