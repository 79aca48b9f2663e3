package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;
import java.util.ArrayList;

public class SelfieQuestionInfo implements Serializable {
    private String id;
    private String content;
    private String pic;
    private String create_time;
    private String total_reply;
    private String views;
    private ArrayList<SelfieQuestionAnswerEntity> answer;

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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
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

    public ArrayList<SelfieQuestionAnswerEntity> getAnswer() {
        return answer;
    }

    public void setAnswer(ArrayList<SelfieQuestionAnswerEntity> answer) {
        this.answer = answer;
    }
}
