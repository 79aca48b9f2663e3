package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;
import java.util.ArrayList;

public class UpdateChatRoomStatusEntity  implements Serializable {
    /**
     * The fixed id keeps older serialized copies loadable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1739681476789428046L;

    /**
     * all_member_count_view :
     * all_member_count :
     * room_list : []
     */

    private String all_member_count_view = "";
    /**
     * Both member counts are strings, so a caller that needs a number must parse them and handle
     * the empty default, which means the value was never set.
     */
    private String all_member_count = "";
    /**
     * The list starts empty rather than null. setRoom_list replaces the reference, and
     * getRoom_list returns that same list.
     */
    private ArrayList<JoinRoomRoleInfo> room_list = new ArrayList<JoinRoomRoleInfo>();

    public String getAll_member_count_view() {
        return all_member_count_view;
    }

    public void setAll_member_count_view(String all_member_count_view) {
        this.all_member_count_view = all_member_count_view;
    }

    public String getAll_member_count() {
        return all_member_count;
    }

    public void setAll_member_count(String all_member_count) {
        this.all_member_count = all_member_count;
    }

    public ArrayList<JoinRoomRoleInfo> getRoom_list() {
        return room_list;
    }

    public void setRoom_list(ArrayList<JoinRoomRoleInfo> room_list) {
        this.room_list = room_list;
    }

    @Override
    public String toString() {
        return "UpdateChatRoomStatusEntity{" +
                "all_member_count_view='" + all_member_count_view + '\'' +
                ", all_member_count='" + all_member_count + '\'' +
                ", room_list=" + room_list +
                '}';
    }
}
