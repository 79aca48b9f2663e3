/*
 * Event describing a comment change on a feed item: a refresh type, the feed id, its position in
 * the list, the change in comment count and the affected comment.
 */
package com.evmebex.android.events.yard;

import com.evmebex.android.core.entitys.FeedCommentEntity;

public class EventRefreshComment {
    /**
     * 刷新类型
     */
    private int type = 0;
    /**
     * 动态ID
     */
    private String feedId;
    /**
     * 动态在集合中的位置postion
     */
    private int position;
    /**
     * 评论数变化量
     */
    private int commentChange;
    /**
     * 某一条评论变换内容
     */
    private FeedCommentEntity commentEntity;

    /**
     * Leaves type, position and commentChange at 0 and feedId and commentEntity null until the
     * setters fill them in.
     */
    public EventRefreshComment() {
    }

    /**
     * Leaves feedId null and commentChange 0, so only type, position and commentEntity carry data.
     */
    public EventRefreshComment(int type, int position, FeedCommentEntity commentEntity) {
        this.type = type;
        this.position = position;
        this.commentEntity = commentEntity;
    }

    /**
     * Sets every field at once and is the only constructor that supplies feedId and commentChange.
     */
    public EventRefreshComment(int type, String feedId, int position, int commentChange, FeedCommentEntity commentEntity) {
        this.type = type;
        this.feedId = feedId;
        this.position = position;
        this.commentChange = commentChange;
        this.commentEntity = commentEntity;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCommentChange() {
        return commentChange;
    }

    public void setCommentChange(int commentChange) {
        this.commentChange = commentChange;
    }

    public FeedCommentEntity getCommentEntity() {
        return commentEntity;
    }

    public void setCommentEntity(FeedCommentEntity commentEntity) {
        this.commentEntity = commentEntity;
    }
}
