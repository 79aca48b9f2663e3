package com.evmebex.chatroom.cmd.bean;

import com.google.gson.JsonElement;

/**
 * One room event pulled from the server: its id (increasing per room), its name and its data.
 */
public class ChatRoomCommand {
    private long id;
    private String cmd;
    private JsonElement data;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
