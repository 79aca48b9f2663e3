package com.evmebex.android.core.services.entitys;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestioninfoEntity implements Serializable {
    private String id;
    private String content;
    private String pic;
    private String total_reply;
    private String views;
    private ArrayList<AnswerEntity> answer;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTotal_reply() {
        return total_reply;
    }

    public void setTotal_reply(String total_reply) {
        this.total_reply = total_reply;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public ArrayList<AnswerEntity> getAnswer() {
        return answer;
    }

    public void setAnswer(ArrayList<AnswerEntity> answer) {
        this.answer = answer;
    }
}
