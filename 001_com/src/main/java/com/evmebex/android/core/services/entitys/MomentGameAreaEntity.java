/*
 * A Serializable container for three lists of FeedCommonAreaEntity: all_area, hot_area and
 * user_area. Each list starts empty, so it is non-null until a setter replaces it.
 */
package com.evmebex.android.core.services.entitys;

import java.io.Serializable;
import java.util.ArrayList;

public class MomentGameAreaEntity implements Serializable {

    private static final long serialVersionUID = -1452285318871834316L;
    /**
     * The empty lists mean a reply that lacks one of the three keys still leaves an iterable,
     * empty list.
     */
    private ArrayList<FeedCommonAreaEntity> all_area = new ArrayList<>();
    private ArrayList<FeedCommonAreaEntity> hot_area = new ArrayList<>();
    private ArrayList<FeedCommonAreaEntity> user_area = new ArrayList<>();

    public ArrayList<FeedCommonAreaEntity> getAll_area() {
        return all_area;
    }

    public void setAll_area(ArrayList<FeedCommonAreaEntity> all_area) {
        this.all_area = all_area;
    }

    public ArrayList<FeedCommonAreaEntity> getHot_area() {
        return hot_area;
    }

    public void setHot_area(ArrayList<FeedCommonAreaEntity> hot_area) {
        this.hot_area = hot_area;
    }

    public ArrayList<FeedCommonAreaEntity> getUser_area() {
        return user_area;
    }

    public void setUser_area(ArrayList<FeedCommonAreaEntity> user_area) {
        this.user_area = user_area;
    }

    @Override
    public String toString() {
        // Prints all three lists by calling each element's toString.
        return "MomentGameAreaEntity{" +
                "all_area=" + all_area +
                ", hot_area=" + hot_area +
                ", user_area=" + user_area +
                '}';
    }
}
