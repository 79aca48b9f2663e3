package com.evmebex.android.common.entity;

/**
 * A link of kind "2" to a reply of a selfie question: qid is the question, rid the reply.
 */
public class SelfieHighlightClickTextEntity extends HighlightClickTextEntity {
    private String qid;
    private String rid;

    public SelfieHighlightClickTextEntity() {
    }

    public SelfieHighlightClickTextEntity(String display, String qid, String rid) {
        setD(display);
        setT("2");
        this.qid = qid;
        this.rid = rid;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }
}
