package com.evmebex.android.common.entity;

/**
 * A clickable piece of chat text, kept as JSON in the message: d is the text shown, t the kind
 * of link ("1" a user, "2" a selfie question reply) and e what it points to (a user id).
 */
public class HighlightClickTextEntity {
    private String t;
    private String d;
    private String e;

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }
}
