/*
 * Holds a tag news response: one summary plus a list of dated news groups. Every class in the tree
 * is Serializable, so the whole response can be written as one object graph.
 */
package com.evmebex.android.core.services.entitys;

import java.io.Serializable;
import java.util.ArrayList;

public class V2TagNewsEntity implements Serializable{
    private NewsSummary summary;
    /**
     * Starts empty rather than null, so getList can be iterated before any setList call; setList
     * may still store null.
     */
    private ArrayList<V2TagNewsInformation> list = new ArrayList<>();

    public V2TagNewsEntity() {
    }

    public NewsSummary getSummary() {
        return summary;
    }

    public void setSummary(NewsSummary summary) {
        this.summary = summary;
    }

    public ArrayList<V2TagNewsInformation> getList() {
        return list;
    }

    public void setList(ArrayList<V2TagNewsInformation> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "V2TagNewsEntity{" +
                "summary=" + summary +
                ", list=" + list +
                '}';
    }

    /**
     * Inner, not static: each instance keeps a hidden reference to its V2TagNewsEntity, which is
     * serialized along with it and must exist before one can be constructed.
     */
    public class NewsSummary implements Serializable{
        private static final long serialVersionUID = -111317654165238189L;
        /**
         * Both strings default to empty, so getters and toString give "" instead of null until a
         * value is set.
         */
        private String timestamp ="";
        private String tip = "";

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        @Override
        public String toString() {
            return "NewsSummary{" +
                    "timestamp='" + timestamp + '\'' +
                    ", tip='" + tip + '\'' +
                    '}';
        }
    }
}
