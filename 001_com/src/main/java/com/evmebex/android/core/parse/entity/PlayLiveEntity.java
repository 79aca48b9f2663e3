package com.evmebex.android.core.parse.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PlayLiveEntity implements Serializable {
    private String id;
    private String title;
    private String type;
    private String src;
    private String room_id;
    private String owner_uid;
    private String owner_sub_uid;
    private String focus;
    private String share_url;
    private ArrayList<LiveStreamListEntity> stream_list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getOwner_uid() {
        return owner_uid;
    }

    public void setOwner_uid(String owner_uid) {
        this.owner_uid = owner_uid;
    }

    public String getOwner_sub_uid() {
        return owner_sub_uid;
    }

    public void setOwner_sub_uid(String owner_sub_uid) {
        this.owner_sub_uid = owner_sub_uid;
    }

    public String getFocus() {
        return focus;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public ArrayList<LiveStreamListEntity> getStream_list() {
        return stream_list;
    }

    public void setStream_list(ArrayList<LiveStreamListEntity> stream_list) {
        this.stream_list = stream_list;
    }
}
