package com.evmebex.android.core.services.entitys;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The servers of a tag to choose a group list from, with the page title.
 */
public class TagSelectGroupListEntity implements Serializable {

    public static class Summary implements Serializable {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class TagSelectServerList implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    private Summary summary;
    private ArrayList<TagSelectServerList> list;

    public Summary getSummary() {
        return summary;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }

    public ArrayList<TagSelectServerList> getList() {
        return list;
    }

    public void setList(ArrayList<TagSelectServerList> list) {
        this.list = list;
    }
}
