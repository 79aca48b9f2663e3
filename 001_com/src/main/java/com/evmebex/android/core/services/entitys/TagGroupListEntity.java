/*
 * A Serializable recommended group list. It pairs an inner TagGroupEntity summary, which holds a
 * title and a timestamp, with a list of V2CreateGroupInfo. Both outer fields are null until set,
 * while the summary's strings default to "".
 */
package com.evmebex.android.core.services.entitys;

import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 推荐组队列表
 */
public class TagGroupListEntity implements Serializable {

    private static final long serialVersionUID = 3738724960489743994L;
    /**
     * No defaults here, so both getSummary and getList return null until a setter runs.
     */
    private TagGroupEntity summary; //summary
    private ArrayList<V2CreateGroupInfo> list; //组队列表

    public TagGroupEntity getSummary() {
        return summary;
    }

    public void setSummary(TagGroupEntity summary) {
        this.summary = summary;
    }

    public ArrayList<V2CreateGroupInfo> getList() {
        return list;
    }

    public void setList(ArrayList<V2CreateGroupInfo> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "TagGroupListEntity{" +
                "summary=" + summary +
                ", list=" + list +
                '}';
    }

    /**
     * A non-static inner class, so an instance needs an enclosing TagGroupListEntity and carries a
     * hidden reference to it, which serialization also writes. It keeps its own UID separate from
     * the outer class's.
     */
    public class TagGroupEntity implements Serializable {
        private static final long serialVersionUID = 5369386671570188347L;
        private String title = ""; //推荐组队标题

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * Declared after its accessors, but instance field initialisers run before any method, so
         * getTimestamp returns "" on a fresh object.
         */
        private String timestamp = ""; //时间戳

        @Override
        public String toString() {
            // Prints title and timestamp in single quotes, so an empty value shows as '' rather
            // than vanishing.
            return "TagGroupEntity{" +
                    "title='" + title + '\'' +
                    ", timestamp='" + timestamp + '\'' +
                    '}';
        }
    }
}
