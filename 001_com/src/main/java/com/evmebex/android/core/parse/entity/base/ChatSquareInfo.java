/*
 * Holds two lists of ChatRoomInfo, temporary_rooms and always_rooms, inside one serializable
 * object.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;
import java.util.ArrayList;

//房间列表
public class ChatSquareInfo implements Serializable {
    private static final long serialVersionUID = 7725219921936003163L;
    /**
     * Both lists start empty, so they are non-null unless a setter passes null. The getters return
     * the stored lists, so adding to a returned list changes this object.
     */
    private ArrayList<ChatRoomInfo> temporary_rooms = new ArrayList<>();

    private ArrayList<ChatRoomInfo> always_rooms = new ArrayList<>();


    public ArrayList<ChatRoomInfo> getTemporary_rooms() {
        return temporary_rooms;
    }

    public void setTemporary_rooms(ArrayList<ChatRoomInfo> temporary_rooms) {
        this.temporary_rooms = temporary_rooms;
    }

    public ArrayList<ChatRoomInfo> getAlways_rooms() {
        return always_rooms;
    }

    public void setAlways_rooms(ArrayList<ChatRoomInfo> always_rooms) {
        this.always_rooms = always_rooms;
    }

    @Override
    public String toString() {
        return "ChatSquareInfo{" +
                "temporary_rooms=" + temporary_rooms +
                ", always_rooms=" + always_rooms +
                '}';
    }
}
