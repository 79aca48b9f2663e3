/*
 * A serializable profile bundle. It holds a V2UserInfo together with game, image, tag, group and
 * medal lists, two integer counters and an account status string. Some lists start empty while
 * imagelist and medallist start null.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class V2UserInfoAndGameInfoList implements Serializable {


    private static final long serialVersionUID = 6099027626206831086L;
    private V2UserInfo userinfo;
    /**
     * The accessors are getGameInfo and setGameInfo. A binder that works by bean property sees
     * "gameInfo", while one that works by field, such as Gson, sees "gameinfo".
     */
    private ArrayList<V2GameInfoEntity> gameinfo = new ArrayList<>();
    private ArrayList<V2GameInfoEntity> play_game_list = new ArrayList<>();
    /**
     * Unlike the lists beside it, this one starts null, so callers must null-check it.
     */
    private ArrayList<String> imagelist;
    /**
     * The accessors are getTagList and setTagList, so the bean property name is "tagList" while
     * the field name is "taglist".
     */
    private ArrayList<V2Tags> taglist = new ArrayList<>();
    private ArrayList<V2QueryUserGroupDetail> grouplist = new ArrayList<>();
    /**
     * group_more and tag_more are ints that read 0 when never set.
     */
    private int group_more = 0;
    private int tag_more = 0;
    /**
     * Defaults to an empty string rather than null.
     */
    private String account_status = "";

    /**
     * Starts null, unlike the other typed lists.
     */
    private List<V2Medal> medallist;

    public V2UserInfo getUserinfo() {

        return userinfo;
    }

    public void setUserinfo(V2UserInfo userinfo) {

        this.userinfo = userinfo;
    }

    public ArrayList<V2GameInfoEntity> getGameInfo() {

        return gameinfo;
    }

    public void setGameInfo(ArrayList<V2GameInfoEntity> gameinfo) {

        this.gameinfo = gameinfo;
    }

    public ArrayList<String> getImagelist() {

        return imagelist;
    }

    public void setImagelist(ArrayList<String> imagelist) {

        this.imagelist = imagelist;
    }

    public ArrayList<V2Tags> getTagList() {

        return taglist;
    }

    public void setTagList(ArrayList<V2Tags> taglist) {

        this.taglist = taglist;
    }

    public ArrayList<V2QueryUserGroupDetail> getGrouplist() {

        return grouplist;
    }

    public void setGrouplist(ArrayList<V2QueryUserGroupDetail> grouplist) {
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

    public List<V2Medal> getMedallist() {
        return medallist;
    }

    public void setMedallist(List<V2Medal> medallist) {
        this.medallist = medallist;
    }

    public String getAccount_status() {
        return account_status;
    }

    public void setAccount_status(String account_status) {
        this.account_status = account_status;
    }

    public ArrayList<V2GameInfoEntity> getPlay_game_list() {
        return play_game_list;
    }

    public void setPlay_game_list(ArrayList<V2GameInfoEntity> play_game_list) {
        this.play_game_list = play_game_list;
    }

    /**
     * Prints the fields but not play_game_list.
     */
    @Override
    public String toString() {
        return "V2UserInfoAndGameInfoList{" +
                "userinfo=" + userinfo +
                ", gameinfo=" + gameinfo +
                ", imagelist=" + imagelist +
                ", taglist=" + taglist +
                ", grouplist=" + grouplist +
                ", group_more=" + group_more +
                ", tag_more=" + tag_more +
                ", account_status='" + account_status + '\'' +
                ", medallist=" + medallist +
                '}';
    }
}
