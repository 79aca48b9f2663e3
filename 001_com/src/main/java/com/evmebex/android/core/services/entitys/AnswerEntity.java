package com.evmebex.android.core.services.entitys;

import java.io.Serializable;

public class AnswerEntity implements Serializable {
    private String t;
    private String title;

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
