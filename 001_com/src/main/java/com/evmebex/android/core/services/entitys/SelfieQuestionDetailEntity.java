/*
 * A Serializable detail view of one question. It holds a user, a QuestioninfoEntity, a list of
 * SelfieAnswerListEntity pairs and an inner SummaryEntity whose only field is a timestamp string.
 * Only the list starts non-null; the other three begin as null.
 */
package com.evmebex.android.core.services.entitys;

import com.evmebex.android.core.parse.entity.base.V2UserInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class SelfieQuestionDetailEntity implements Serializable {
    /**
     * This UID value is also used by FeedRefreshResultEntity and SelfieQuestionEntity. UIDs are
     * checked per class, so sharing the value causes no clash.
     */
    private static final long serialVersionUID = -5362704162288669954L;
    private V2UserInfo userinfo = null;
    private QuestioninfoEntity questioninfo = null;
    /**
     * Starts empty, so callers can iterate it even when no answers were set.
     */
    private ArrayList<SelfieAnswerListEntity> list = new ArrayList<SelfieAnswerListEntity>();
    private SummaryEntity summary = null;

    public V2UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(V2UserInfo userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * Exposes the static UID through a static getter. It is not a bean property of an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public QuestioninfoEntity getQuestioninfo() {
        return questioninfo;
    }

    public void setQuestioninfo(QuestioninfoEntity questioninfo) {
        this.questioninfo = questioninfo;
    }

    public ArrayList<SelfieAnswerListEntity> getList() {
        return list;
    }

    public void setList(ArrayList<SelfieAnswerListEntity> list) {
        this.list = list;
    }

    public SummaryEntity getSummary() {
        return summary;
    }

    public void setSummary(SummaryEntity summary) {
        this.summary = summary;
    }

    /**
     * A non-static inner class: each instance is tied to an enclosing SelfieQuestionDetailEntity,
     * and Java serialization writes that enclosing object along with it. timestamp defaults to "".
     */
    public class SummaryEntity implements Serializable {
        private String timestamp = "";

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

    }
}
