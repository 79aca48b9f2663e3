package com.evmebex.android.replay.entity;

/**
 * A master's card for one game, stored by OkAmiInfoEntityDao (table of masters the user has seen).
 */
public class OkAmiInfoEntity {

    private Long _id;
    private int accept_num;
    private String user_id;
    private String user_name;
    private String game_icon;
    private int game_id;
    private int status;
    private String score;
    private String title;
    private String highest_segment_name;
    private int highest_segment;
    private long update_time;
    private String highest_level_desc;
    private int ut;

    public OkAmiInfoEntity() {
    }

    public OkAmiInfoEntity(Long _id, int accept_num, String user_id, String user_name, String game_icon, int game_id,
                           int status, String score, String title, String highest_segment_name, int highest_segment,
                           long update_time, String highest_level_desc, int ut) {
        this._id = _id;
        this.accept_num = accept_num;
        this.user_id = user_id;
        this.user_name = user_name;
        this.game_icon = game_icon;
        this.game_id = game_id;
        this.status = status;
        this.score = score;
        this.title = title;
        this.highest_segment_name = highest_segment_name;
        this.highest_segment = highest_segment;
        this.update_time = update_time;
        this.highest_level_desc = highest_level_desc;
        this.ut = ut;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getAccept_num() {
        return accept_num;
    }

    public void setAccept_num(int accept_num) {
        this.accept_num = accept_num;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public void setGame_icon(String game_icon) {
        this.game_icon = game_icon;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHighest_segment_name() {
        return highest_segment_name;
    }

    public void setHighest_segment_name(String highest_segment_name) {
        this.highest_segment_name = highest_segment_name;
    }

    public int getHighest_segment() {
        return highest_segment;
    }

    public void setHighest_segment(int highest_segment) {
        this.highest_segment = highest_segment;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public String getHighest_level_desc() {
        return highest_level_desc;
    }

    public void setHighest_level_desc(String highest_level_desc) {
        this.highest_level_desc = highest_level_desc;
    }

    public int getUt() {
        return ut;
    }

    public void setUt(int ut) {
        this.ut = ut;
    }


}
