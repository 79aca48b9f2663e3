/*
 * Groups news items under one display time: each instance carries a show_time, a split_time and
 * the NewsInformation entries shown beneath them. The whole structure is Serializable. toString
 * nests each item's own toString inside the list output.
 */
package com.evmebex.android.core.services.entitys;

import java.io.Serializable;
import java.util.ArrayList;

public class V2TagNewsInformation implements Serializable{
    /**
     * Fixed so that serialized forms stay readable after compatible recompilation of the class.
     */
    private static final long serialVersionUID = 7809227282727597589L;
    private String show_time= "";
    private String split_time = "";
    /**
     * Initialised empty, so a fresh group can be iterated and appended to without a null check;
     * setList replaces the reference, not the contents.
     */
    private ArrayList<NewsInformation> list = new ArrayList<>();

    public String getShow_time() {
        return show_time;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    public String getSplit_time() {
        return split_time;
    }

    public void setSplit_time(String split_time) {
        this.split_time = split_time;
    }

    public ArrayList<NewsInformation> getList() {
        return list;
    }

    public void setList(ArrayList<NewsInformation> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "V2TagNewsInformation{" +
                "show_time='" + show_time + '\'' +
                ", split_time='" + split_time + '\'' +
                ", list=" + list +
                '}';
    }

    /**
     * Non-static inner class: an item can only be created through an existing group, as outer.new
     * NewsInformation(). Serializing an item also serializes that enclosing group.
     */
    public class NewsInformation implements Serializable{
        private static final long serialVersionUID = -6148353483931522474L;
        /**
         * All four fields default to empty strings, so getters return "" rather than null until a
         * setter stores something else.
         */
        private String information_id = "";
        private String information_des = "";
        private String information_img = "";
        private String information_content = "";

        public String getInformation_id() {
            return information_id;
        }

        public void setInformation_id(String information_id) {
            this.information_id = information_id;
        }

        public String getInformation_des() {
            return information_des;
        }

        public void setInformation_des(String information_des) {
            this.information_des = information_des;
        }

        public String getInformation_img() {
            return information_img;
        }

        public void setInformation_img(String information_img) {
            this.information_img = information_img;
        }

        public String getInformation_content() {
            return information_content;
        }

        public void setInformation_content(String information_content) {
            this.information_content = information_content;
        }

        @Override
        public String toString() {
            // Each value is single-quoted, so an empty field prints as '' and stays visible in the
            // output.
            return "NewsInformation{" +
                    "information_id='" + information_id + '\'' +
                    ", information_des='" + information_des + '\'' +
                    ", information_img='" + information_img + '\'' +
                    ", information_content='" + information_content + '\'' +
                    '}';
        }
    }
}
