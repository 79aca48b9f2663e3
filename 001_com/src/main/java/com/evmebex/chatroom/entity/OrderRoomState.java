package com.evmebex.chatroom.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The order of an order-dispatch room as the current user sees it: the running order (pd_id), its
 * state (0 none, 1 being created, 2 running) and the seconds it has run, whether the user is a
 * god (a master who takes orders), the user's level and seat level that decide who may manage
 * whom, and the users creating or in the current order.
 */
public class OrderRoomState {

    @SerializedName("pd_id")
    private String pdId;
    private int state;
    private long timing;
    @SerializedName("is_god")
    private int isGod;
    @SerializedName("role_level")
    private int roleLevel;
    @SerializedName("seat_role_level")
    private int seatRoleLevel;
    @SerializedName("creating_ids")
    private List<String> creatingIds;
    @SerializedName("order_ids")
    private List<String> orderIds;

    public String getPdId() {
        return pdId;
    }

    public int getState() {
        return state;
    }

    public long getTiming() {
        return timing;
    }

    public boolean isGod() {
        return isGod == 1;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public int getSeatRoleLevel() {
        return seatRoleLevel;
    }

    public List<String> getCreatingIds() {
        return creatingIds;
    }

    public List<String> getOrderIds() {
        return orderIds;
    }

    public boolean isRunning() {
        return state == 2;
    }
}
