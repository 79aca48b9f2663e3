package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;

public class JoinRoomRoleInfo implements Serializable {
    private String room_id;
    private String topic_id;
    private String topic_name;
    private String name;
    private String role;
    private String count;
    private String mute;
    private String blocked;
    private String status;
    private String msg;
    private String thumb;
    private String note_type;
    private String note_view;
    private String last_chat_msg;
    private String last_chat_time;

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMute() {
        return mute;
    }

    public void setMute(String mute) {
        this.mute = mute;
    }

    public String getBlocked() {
        return blocked;
    }

    public void setBlocked(String blocked) {
        this.blocked = blocked;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getNote_type() {
        return note_type;
    }

    public void setNote_type(String note_type) {
        this.note_type = note_type;
    }

    public String getNote_view() {
        return note_view;
    }

    public void setNote_view(String note_view) {
        this.note_view = note_view;
    }

    public String getLast_chat_msg() {
        return last_chat_msg;
    }

    public void setLast_chat_msg(String last_chat_msg) {
        this.last_chat_msg = last_chat_msg;
    }

    public String getLast_chat_time() {
        return last_chat_time;
    }

    public void setLast_chat_time(String last_chat_time) {
        this.last_chat_time = last_chat_time;
    }
}
