package com.evmebex.android.core.parse.entity;

import java.io.Serializable;

public class SelfieQuestionPublishEntity implements Serializable {
    private String content;
    private String r;
    private String w1;
    private String w2;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }

    public String getW1() {
        return w1;
    }

    public void setW1(String w1) {
        this.w1 = w1;
    }

    public String getW2() {
        return w2;
    }

    public void setW2(String w2) {
        this.w2 = w2;
    }
}
