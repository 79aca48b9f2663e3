package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;
import java.util.ArrayList;

public class V2NewsDetailEntity implements Serializable {
    private String id;
    private String title;
    private String body;
    private String shareurl;
    private String comments_total;
    private String comments_total_count;
    private ArrayList<String> images;
    private ArrayList<V2NewsCommentMarqueeEntity> comment_list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getComments_total() {
        return comments_total;
    }

    public void setComments_total(String comments_total) {
        this.comments_total = comments_total;
    }

    public String getComments_total_count() {
        return comments_total_count;
    }

    public void setComments_total_count(String comments_total_count) {
        this.comments_total_count = comments_total_count;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public ArrayList<V2NewsCommentMarqueeEntity> getComment_list() {
        return comment_list;
    }

    public void setComment_list(ArrayList<V2NewsCommentMarqueeEntity> comment_list) {
        this.comment_list = comment_list;
    }
}
