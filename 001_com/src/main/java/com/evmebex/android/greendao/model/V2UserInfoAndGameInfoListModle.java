package com.evmebex.android.greendao.model;

import com.evmebex.android.reyard.bean.YardItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A user card as the profile reply gives it: the user, the bound roles, the liked games, the
 * pictures, tags and groups (with flags for more of them), the account status and the first
 * feeds. It is also what UserInfoModel stores as JSON.
 */
public class V2UserInfoAndGameInfoListModle {

    private V2UserInfoModel userinfo;
    private List<V2GameInfoEntityModel> gameinfo;
    private List<PlayGameListEntityModel> play_game_list;
    private List<UserInfoFeedImage> imagelist;
    private List<V2TagsModel> taglist;
    private List<V2QueryUserGroupDetailModel> grouplist;
    private int group_more;
    private int tag_more;
    private String account_status;
    private int feed_more;
    private ArrayList<YardItemBean> feed_list;

    public V2UserInfoAndGameInfoListModle() {
    }

    public V2UserInfoModel getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(V2UserInfoModel userinfo) {
        this.userinfo = userinfo;
    }

    public List<V2GameInfoEntityModel> getGameinfo() {
        return gameinfo;
    }

    public void setGameinfo(List<V2GameInfoEntityModel> gameinfo) {
        this.gameinfo = gameinfo;
    }

    public List<PlayGameListEntityModel> getPlay_game_list() {
        return play_game_list;
    }

    public void setPlay_game_list(List<PlayGameListEntityModel> play_game_list) {
        this.play_game_list = play_game_list;
    }

    public List<UserInfoFeedImage> getImagelist() {
        return imagelist;
    }

    public void setImagelist(List<UserInfoFeedImage> imagelist) {
        this.imagelist = imagelist;
    }

    public List<V2TagsModel> getTaglist() {
        return taglist;
    }

    public void setTaglist(List<V2TagsModel> taglist) {
        this.taglist = taglist;
    }

    public List<V2QueryUserGroupDetailModel> getGrouplist() {
        return grouplist;
    }

    public void setGrouplist(List<V2QueryUserGroupDetailModel> grouplist) {
        this.grouplist = grouplist;
    }

    public int getGroup_more() {
        return group_more;
    }

    public void setGroup_more(int group_more) {
        this.group_more = group_more;
    }

    public int getTag_more() {
        return tag_more;
    }

    public void setTag_more(int tag_more) {
        this.tag_more = tag_more;
    }

    public String getAccount_status() {
        return account_status;
    }

    public void setAccount_status(String account_status) {
        this.account_status = account_status;
    }

    public int getFeed_more() {
        return feed_more;
    }

    public void setFeed_more(int feed_more) {
        this.feed_more = feed_more;
    }

    public ArrayList<YardItemBean> getFeed_list() {
        return feed_list;
    }

    public void setFeed_list(ArrayList<YardItemBean> feed_list) {
        this.feed_list = feed_list;
    }

}
